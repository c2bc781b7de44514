/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.elritec.hudroid.video.ui;

public abstract class VideoUiMarkerE {
}
