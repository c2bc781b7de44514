/*
 * Reads a JSON object of numeric keys and numeric values into a SpotShadowMappingResponseList,
 * building one SpotShadowMappingResponse for each key that parses as an int. Keys that fail to
 * parse are reported and skipped, and the other entries are still returned.
 */
package com.elritec.hudroid.reeleditor.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.reeleditor.server.v3.response.SpotShadowMappingResponse;
import com.elritec.base.models.reeleditor.server.v3.response.SpotShadowMappingResponseList;
import com.elritec.logging.Hudlog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SpotShadowMappingResponseListDeserializer implements JsonDeserializer<SpotShadowMappingResponseList> {

    @Override
    public SpotShadowMappingResponseList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        // This produces a map of Double values in HashMap order. The context parameter is ignored
        // in favour of a fresh Gson.
        Map<String, Double> map = gson.fromJson(json, new HashMap<String, Double>().getClass());
        SpotShadowMappingResponseList mappings = new SpotShadowMappingResponseList();
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            try {
                // Both numbers are narrowed to int: the key by parsing, which throws on
                // non-numeric or out-of-range text, and the value by intValue, which truncates 4.9
                // to 4.
                SpotShadowMappingResponse mapping = new SpotShadowMappingResponse(Integer.parseInt(entry.getKey()), entry.getValue().intValue());
                mappings.add(mapping);
            } catch (NumberFormatException e) {
                Hudlog.reportException(e);
            }
        }
        return mappings;
    }
}
