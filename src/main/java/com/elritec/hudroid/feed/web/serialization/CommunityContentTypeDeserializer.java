/*
 * Maps a JSON integer to a CommunityContentType by ordinal, so 0 gives the first declared constant
 * and reordering the constants changes the mapping.
 */
package com.elritec.hudroid.feed.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.feed.enums.CommunityContentType;

import java.lang.reflect.Type;

public class CommunityContentTypeDeserializer implements JsonDeserializer<CommunityContentType> {

    @Override
    public CommunityContentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // This is read outside the try, so a non-numeric value throws instead of becoming Unknown.
        int iVal = json.getAsInt();

        try {
            return CommunityContentType.values()[iVal];
        } catch (Exception e) {

            // value is out of our handled range...
            // just return unknown
            CommunityContentType type = CommunityContentType.Unknown;
            // Reached for an index below 0 or at or past values().length; the received integer is
            // handed to setOrigValue on Unknown.
            type.setOrigValue(iVal);
            return  type;

        }

    }
}
