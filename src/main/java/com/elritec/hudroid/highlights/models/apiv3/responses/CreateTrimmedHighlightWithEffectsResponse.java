/*
 * Gson-mapped response body holding one clip id read from the "clipId" key.
 */
package com.elritec.hudroid.highlights.models.apiv3.responses;

import com.google.gson.annotations.SerializedName;

public class CreateTrimmedHighlightWithEffectsResponse {

    @SerializedName("clipId")
    public String clipId;
}
