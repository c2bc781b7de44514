/*
 * Declares an empty abstract class that carries no fields or methods.
 */
package com.elritec.hudroid.video.utilities;

public abstract class TrackingThreadMarker {
}
