/*
 * Lists the origins a played video can be attributed to, starting with Unknown.
 */
package com.elritec.hudroid.video.logging;

public enum VideoOrigin
{
	Unknown,
	Feed,
	UserTimeline,
	VideoPage,
	Highlights,
	ImmersiveExperience
}
