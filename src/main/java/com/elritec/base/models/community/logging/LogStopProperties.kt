package com.elritec.base.models.community.logging

/**
 * Field order differs from LogShareProperties, so positional arguments can't be reused between
 * them. All eleven fields are constructor vars, so equals and copy cover each.
 */
data class LogStopProperties(
    var player: Int = 0,							// Player ID where the stopped video is playing
    var container: Int = 0,							// Container ID of the stopped video
    var containerSection: String = "",		// Section of the container where the stopped video is visible
    var containerType: String = "",			    // Type of the container where the stopped video is visible
    var adTrackingId: String = "",
    var isVideoComplete: Boolean = false,    	// Whether or not the entire video was watched
    var durationWatchedInSeconds: Float = 0.0f, // Duration(seconds) that the video is watched for
    var isInlinePlay: Boolean = false,  	 	// Whether or not the video plays inline
    var isAutoPlay: Boolean = false,	 	    // Whether or not the video is autoplayed
    var isAutoAdvance: Boolean = false,	     	// Whether or not the player advances/moves to the next video
    var isMuted: Boolean = false				// Whether or not the video is muted
)
