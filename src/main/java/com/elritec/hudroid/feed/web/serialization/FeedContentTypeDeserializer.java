package com.elritec.hudroid.feed.web.serialization;

import bi.g_2;
import bi.h_2;
import bi.i_2;

import com.elritec.base.models.feed.enums.FeedContentType;

import java.lang.reflect.Type;

public class FeedContentTypeDeserializer implements h_2<FeedContentType> {


    @Override
    public FeedContentType deserialize(i_2 json, Type typeOfT, g_2 context) {

        try {
            // Both the read and the ordinal lookup are inside the try, so any failure, including a
            // negative or too-large index, yields Unknown.
            return FeedContentType.values()[json.c()];
        } catch (Exception e) {

            // value is out of our handled range...
            // just return unknown
            return FeedContentType.Unknown;

        }
    }
}
