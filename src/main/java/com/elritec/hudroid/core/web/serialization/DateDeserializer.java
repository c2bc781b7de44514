/*
 * Gson deserializer that reads the JSON element as a string and converts it to a Date with the
 * shared ISO 8601 parsing helper, returning whatever that helper produces.
 */
package com.elritec.hudroid.core.web.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.elritec.base.utilities.FormatUtility;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override public Date deserialize(final JsonElement jsonElement, final Type typeOf,
                                      final JsonDeserializationContext context) {
        return FormatUtility.iso8601StringToDate(jsonElement.getAsString());
    }
}
