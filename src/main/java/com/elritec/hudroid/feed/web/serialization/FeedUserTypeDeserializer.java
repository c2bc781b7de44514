package com.elritec.hudroid.feed.web.serialization;

import bi.g_2;
import bi.h_2;
import bi.i_2;

import com.elritec.base.models.feed.enums.FeedUserType;

import java.lang.reflect.Type;

public class FeedUserTypeDeserializer implements h_2<FeedUserType> {

    @Override
    public FeedUserType deserialize(i_2 json, Type typeOfT, g_2 context) {

        try {
            // Constants are matched by declaration order. Any value outside 0 to values().length -
            // 1 falls through to Unknown.
            return FeedUserType.values()[json.c()];
        } catch (Exception e) {
            // if conversion fails, just return unknown
            return FeedUserType.Unknown;
        }
    }
}
