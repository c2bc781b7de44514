/*
 * Holds a per-clip result: which clip, owner and event it concerns, a success flag and an error
 * message, with the owner type as an integer code.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests

class CreateHighlightsFromClipsResponse (

        val clipId: String,
        val ownerId: String,
        val ownerType: Int,
        val eventId: String,
        val success: Boolean,
        val errorMessage: String
)
