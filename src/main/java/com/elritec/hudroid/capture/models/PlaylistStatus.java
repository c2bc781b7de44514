/*
 * Wraps a single integer playlist status supplied to the constructor.
 */
package com.elritec.hudroid.capture.models;

public class PlaylistStatus {
	public int status;

	public PlaylistStatus(int status) {
		this.status = status;
	}
}
