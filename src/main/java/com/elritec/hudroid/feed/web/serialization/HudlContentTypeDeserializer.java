package com.elritec.hudroid.feed.web.serialization;

import bi.g_2;
import bi.h_2;
import bi.i_2;

import com.elritec.hudroid.feed.models.enums.HudlContentType;

import java.lang.reflect.Type;

public class HudlContentTypeDeserializer implements h_2<HudlContentType> {

    @Override
    public HudlContentType deserialize(i_2 json, Type typeOfT, g_2 context) {

        // This is read before the try, so a failure here propagates and is not mapped to Unknown.
        int iVal = json.c();

        try {
            //noinspection UnnecessaryLocalVariable
            HudlContentType ct = HudlContentType.values()[iVal];
            return ct;
        } catch (Exception e) {

            // value is out of our handled range...
            // just return unknown
            HudlContentType type = HudlContentType.Unknown;
            // Every Unknown shares this one constant, so the stored original value is overwritten
            // by each out-of-range read.
            type.setOrigValue(iVal);
            return  type;

        }

    }
}
