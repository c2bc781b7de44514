package com.elritec.hudroid.feed.web.serialization;

import bi.g_2;
import bi.h_2;
import bi.i_2;

import com.elritec.base.models.highlights.HighlightOwnerType;

import java.lang.reflect.Type;

public class HighlightOwnerTypeDeserializer implements h_2<HighlightOwnerType> {

    @Override
    public HighlightOwnerType deserialize(i_2 json, Type typeOfT, g_2 context) {

        try {
            //noinspection UnnecessaryLocalVariable
            HighlightOwnerType type = HighlightOwnerType.values()[json.c()];
            return type;
        } catch (Exception e) {

            // else, just return unknown
            return HighlightOwnerType.Unknown;
        }
    }
}
