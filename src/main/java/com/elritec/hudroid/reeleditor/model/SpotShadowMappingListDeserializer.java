/*
 * Converts a JSON object of numeric string keys and numeric values into a Realm list of
 * SpotShadowMapping pairs, with both the key and the value narrowed to int.
 */
package com.elritec.hudroid.reeleditor.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping;
import com.elritec.logging.Hudlog;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SpotShadowMappingListDeserializer implements JsonDeserializer<RealmList<SpotShadowMapping>> {

    @Override
    public RealmList<SpotShadowMapping> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        // Values arrive as Double, and the loop visits them in HashMap order.
        Map<String, Double> map = gson.fromJson(json, new HashMap<String, Double>().getClass());
        RealmList<SpotShadowMapping> mappings = new RealmList<>();
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            try {
                // Integer.parseInt rejects keys outside the int range, such as "3000000000", which
                // then go to the catch. intValue drops the fraction and clamps values beyond the
                // int range to the nearest int limit.
                SpotShadowMapping mapping = new SpotShadowMapping(Integer.parseInt(entry.getKey()), entry.getValue().intValue());
                mappings.add(mapping);
            } catch (NumberFormatException e) {
                Hudlog.reportException(e);
            }
        }
        return mappings;
    }
}
