/*
 * Gson-mapped response body holding the list of clip ids read from its "clipIds" key.
 */
package com.elritec.hudroid.highlights.models.apiv3.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateTrimmedClassicHighlightWithEffectsResponse {

    @SerializedName("clipIds")
    public List<String> clipIds;
}
