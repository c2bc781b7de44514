/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.elritec.hudroid.video.views;

public abstract class PlaybackControlsHost {
}
