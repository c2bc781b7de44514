/*
 * Turns a JSON object whose keys are clip ids and whose values are numbers into a Realm list of
 * SlideMapping entries. Gson first reads the object into a map, then each key is parsed as a long
 * and paired with its value truncated to a long.
 */
package com.elritec.hudroid.reeleditor.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;
import com.elritec.logging.Hudlog;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SlideMappingListDeserializer implements JsonDeserializer<RealmList<SlideMapping>> {

    @Override
    public RealmList<SlideMapping> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        // Because a raw HashMap class is passed, Gson reads the numbers as Double, and the loop
        // follows HashMap order, which need not match the JSON order.
        Map<String, Double> map = gson.fromJson(json, new HashMap<String, Double>().getClass());
        RealmList<SlideMapping> mappings = new RealmList<>();
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            try {
                long clipId = Long.parseLong(entry.getKey());
                // longValue drops any fraction, so a value of 12.9 is stored as 12.
                SlideMapping mapping = new SlideMapping(clipId, entry.getValue().longValue());
                mappings.add(mapping);
            } catch (NumberFormatException e) {
                // A key that is not a valid long, such as "abc", is reported and skipped, so the
                // result can hold fewer entries than the JSON object.
                Hudlog.reportException(e);
            }
        }
        return mappings;
    }
}
