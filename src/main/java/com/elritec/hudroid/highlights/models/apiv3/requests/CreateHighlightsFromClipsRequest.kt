/*
 * Bundles trimmed clip requests with the highlight owners they are sent for.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests

class CreateHighlightsFromClipsRequest(
        val clips: Array<CreateTrimmedHighlightWithEffectsRequest>,
        val owners: Array<HighlightOwner>)
