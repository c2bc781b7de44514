/*
 * Maps a JSON integer to a HighlightOwnerType by ordinal, so 0 gives the first declared constant
 * and reordering the constants changes the mapping.
 */
package com.elritec.hudroid.feed.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.highlights.HighlightOwnerType;

import java.lang.reflect.Type;

public class HighlightOwnerTypeDeserializer implements JsonDeserializer<HighlightOwnerType> {

    @Override
    public HighlightOwnerType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // A non-numeric value or an index outside 0 to values().length - 1 throws inside this try
        // and yields Unknown.
        try {
            //noinspection UnnecessaryLocalVariable
            HighlightOwnerType type = HighlightOwnerType.values()[json.getAsInt()];
            return type;
        } catch (Exception e) {

            // else, just return unknown
            return HighlightOwnerType.Unknown;
        }
    }
}
