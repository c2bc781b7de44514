/*
 * Maps a JSON integer to a HudlContentType by ordinal, so 0 gives the first declared constant and
 * reordering the constants changes the mapping.
 */
package com.elritec.hudroid.feed.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.hudroid.feed.models.enums.HudlContentType;

import java.lang.reflect.Type;

public class HudlContentTypeDeserializer implements JsonDeserializer<HudlContentType> {

    @Override
    public HudlContentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // This is read before the try, so a non-numeric value throws out of deserialize rather
        // than becoming Unknown.
        int iVal = json.getAsInt();

        try {
            //noinspection UnnecessaryLocalVariable
            HudlContentType ct = HudlContentType.values()[iVal];
            return ct;
        } catch (Exception e) {

            // value is out of our handled range...
            // just return unknown
            HudlContentType type = HudlContentType.Unknown;
            // Reached for an index below 0 or at or past values().length; the received integer is
            // passed to setOrigValue on Unknown before it is returned.
            type.setOrigValue(iVal);
            return  type;

        }

    }
}
