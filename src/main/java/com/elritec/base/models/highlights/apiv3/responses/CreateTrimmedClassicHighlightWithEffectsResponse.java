/*
 * Response listing the clip ids that Gson reads from the clipIds JSON field.
 */
package com.elritec.base.models.highlights.apiv3.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateTrimmedClassicHighlightWithEffectsResponse {
    @SerializedName("clipIds")
    public List<String> clipIds;
}
