/*
 * Pairs trimmed clip requests with owners in one request body.
 */
package com.elritec.base.models.highlights.apiv3.requests

class CreateHighlightsFromClipsRequest(
        val clips: Array<CreateTrimmedHighlightWithEffectsRequest>,
        val owners: Array<HighlightOwner>)
