/*
 * Converts objects to JSON and parses JSON back into the requested class.
 */
package com.elritec.network.interfaces;

public interface SerializationProvider {

    <T> T fromJson(String json, Class<T> dataClass);
    String toJson(Object data);

}
