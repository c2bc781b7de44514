/*
 * Converts between JSON and objects with a single Gson instance, made per provider and used in
 * both directions.
 */
package com.elritec.network.internal.defaults;

import com.google.gson.Gson;

import com.elritec.network.interfaces.SerializationProvider;

public class DefaultSerializationProvider implements SerializationProvider {
    private Gson mGson;

    public DefaultSerializationProvider() {
        mGson = new Gson();
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        // Gson already returns T for a Class<T>, so the cast changes nothing.
        return (T) this.mGson.fromJson(json, classOfT);
    }

    @Override
    public String toJson(Object src) {
        return this.mGson.toJson(src);
    }
}
