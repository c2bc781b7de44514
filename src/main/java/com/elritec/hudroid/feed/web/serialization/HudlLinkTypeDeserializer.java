/*
 * Maps a JSON integer to a HudlLinkType by its ordinal position among the declared constants.
 */
package com.elritec.hudroid.feed.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.feed.enums.HudlLinkType;

import java.lang.reflect.Type;

public class HudlLinkTypeDeserializer implements JsonDeserializer<HudlLinkType> {

    @Override
    public HudlLinkType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        try {
            // A non-numeric value or an index outside 0 to values().length - 1 both fall to the
            // catch and yield Unknown.
            return HudlLinkType.values()[json.getAsInt()];
        } catch (Exception e) {
            return HudlLinkType.Unknown;
        }
    }
}
