/*
 * Maps a JSON integer to a FeedUserType by ordinal, so the order of the enum's constants fixes the
 * wire values.
 */
package com.elritec.hudroid.feed.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.feed.enums.FeedUserType;

import java.lang.reflect.Type;

public class FeedUserTypeDeserializer implements JsonDeserializer<FeedUserType> {

    @Override
    public FeedUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        try {
            // For example, -1 throws ArrayIndexOutOfBoundsException, and the catch turns that into
            // Unknown, as it does for non-numeric input.
            return FeedUserType.values()[json.getAsInt()];
        } catch (Exception e) {
            // if conversion fails, just return unknown
            return FeedUserType.Unknown;
        }
    }
}
