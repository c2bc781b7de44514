/*
 * Response holding the single clip id that Gson reads from the clipId JSON field.
 */
package com.elritec.base.models.highlights.apiv3.responses;

import com.google.gson.annotations.SerializedName;

public class CreateTrimmedHighlightWithEffectsResponse {
    @SerializedName("clipId")
    public String clipId;
}
