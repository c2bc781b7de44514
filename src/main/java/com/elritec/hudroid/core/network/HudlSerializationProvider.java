package com.elritec.hudroid.core.network;

import com.elritec.hudroid.core.utilities.SerializationUtility;
import com.elritec.network.interfaces.SerializationProvider;

/**
 * The network library's serializer over the app's Gson (SerializationUtility.getGson()), whose type
 * adapters read the interface-typed fields of the responses (reels, effects).
 */
public class HudlSerializationProvider implements SerializationProvider {

    @Override
    public <T> T fromJson(String json, Class<T> dataClass) {
        return SerializationUtility.getGson().fromJson(json, dataClass);
    }

    @Override
    public String toJson(Object data) {
        return SerializationUtility.getGson().toJson(data);
    }
}
