/*
 * Reports one clip-and-owner outcome: event id, success flag and error message.
 */
package com.elritec.base.models.highlights.apiv3.requests

class CreateHighlightsFromClipsResponse(
        val clipId: String,
        val ownerId: String,
        val ownerType: Int,
        val eventId: String,
        val success: Boolean,
        val errorMessage: String
)
