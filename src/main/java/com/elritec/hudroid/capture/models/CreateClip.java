/*
 * Clip data: clip number, a privacy flag and order position.
 */
package com.elritec.hudroid.capture.models;

public class CreateClip {
	public int clipNumber;
	public boolean isPrivate;
	public int order;
}
