/*
 * Reads a JSON object of clip id keys and numeric values into a SlideMappingResponseList, adding
 * one SlideMappingResponse for each key that parses as a long. It builds its own Gson to get an
 * intermediate map, so the supplied context is not used.
 */
package com.elritec.hudroid.reeleditor.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.models.reeleditor.server.v3.response.SlideMappingResponse;
import com.elritec.base.models.reeleditor.server.v3.response.SlideMappingResponseList;
import com.elritec.logging.Hudlog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SlideMappingResponseListDeserializer implements JsonDeserializer<SlideMappingResponseList> {

    @Override
    public SlideMappingResponseList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        // Numbers come back as Double, and the entries are visited in HashMap order rather than in
        // the order they appear in the JSON.
        Map<String, Double> map = gson.fromJson(json, new HashMap<String, Double>().getClass());
        SlideMappingResponseList mappings = new SlideMappingResponseList();
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            try {
                long clipId = Long.parseLong(entry.getKey());
                // The Double value is truncated toward zero by longValue, so 7.6 becomes 7.
                SlideMappingResponse mapping = new SlideMappingResponse(clipId, entry.getValue().longValue());
                mappings.add(mapping);
            } catch (NumberFormatException e) {
                // A bad key is reported and that entry is left out, so one bad key does not abort
                // the whole list.
                Hudlog.reportException(e);
            }
        }
        return mappings;
    }
}
