package com.elritec.hudroid.feed.web.serialization;

import bi.g_2;
import bi.h_2;
import bi.i_2;

import com.elritec.base.models.feed.enums.HudlLinkType;

import java.lang.reflect.Type;

public class HudlLinkTypeDeserializer implements h_2<HudlLinkType> {

    @Override
    public HudlLinkType deserialize(i_2 json, Type typeOfT, g_2 context) {

        try {
            // A value outside the declared range, or a failed read, returns Unknown instead of
            // propagating.
            return HudlLinkType.values()[json.c()];
        } catch (Exception e) {
            return HudlLinkType.Unknown;
        }
    }
}
