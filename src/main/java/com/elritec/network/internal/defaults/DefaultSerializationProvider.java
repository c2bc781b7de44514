package com.elritec.network.internal.defaults;

import bi.d_2;

import com.elritec.network.interfaces.SerializationProvider;

public class DefaultSerializationProvider implements SerializationProvider {
    private d_2 mGson;

    public DefaultSerializationProvider() {
        mGson = new d_2();
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        // Unchecked cast: a type mismatch is not caught here and only surfaces where the caller
        // uses the result.
        return (T) this.mGson.k(json, classOfT);
    }

    @Override
    public String toJson(Object src) {
        return this.mGson.t(src);
    }
}
