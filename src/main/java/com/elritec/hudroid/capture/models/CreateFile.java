/*
 * One file: its name, quality, audio flag, size and status.
 */
package com.elritec.hudroid.capture.models;

public class CreateFile {
	public String fileName;
	public int quality;

	public boolean hasAudio;
	public long fileSize;
	public int status;
}
