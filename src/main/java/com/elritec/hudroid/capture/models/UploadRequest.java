package com.elritec.hudroid.capture.models;

public class UploadRequest {
	public class Options {
		public String quality;
		public String teamId;
	}
	public Options options;
	public UploadRequest(int qualityCode, String teamId) {
		options = new Options();

		// Map the numeric quality code to the server's quality name; unknown codes leave it unset
		switch (qualityCode) {
			case 49:
				options.quality = "ANDROID_BAD_FRAMERATE_HD";
				break;
			case 24:
				options.quality = "ANDROID_BAD_FRAMERATE_SD";
				break;
			case 50:
				options.quality = "HD_H264_3000KB";
				break;
			case 25:
				options.quality = "SD_H264_1100KB";
				break;
		}

		// teamId is set regardless of whether the quality code matched.
		options.teamId = teamId;
	}
}
