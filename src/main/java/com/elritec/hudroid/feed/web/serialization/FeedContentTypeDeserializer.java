/*
 * Maps a JSON integer to a FeedContentType by ordinal position, so 0 yields the first declared
 * constant.
 */
package com.elritec.hudroid.feed.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.feed.enums.FeedContentType;

import java.lang.reflect.Type;

public class FeedContentTypeDeserializer implements JsonDeserializer<FeedContentType> {


    @Override
    public FeedContentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        try {
            // Parsing sits inside the try, so both a non-numeric value and an index outside 0 to
            // values().length - 1 end in Unknown.
            return FeedContentType.values()[json.getAsInt()];
        } catch (Exception e) {

            // value is out of our handled range...
            // just return unknown
            return FeedContentType.Unknown;

        }
    }
}
