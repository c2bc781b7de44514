/*
 * Builds a Gson type adapter factory that chooses the concrete TitleSlide class from the JSON
 * "layout" field. This lets slides of different kinds be read as their own subclasses.
 */
package com.elritec.hudroid.reeleditor.model;

import com.elritec.hudroid.core.utilities.RuntimeTypeAdapterFactory;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlide;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideImageOnly;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlidePremiumIntro;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideSeasonIntro;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideTitleSubtitle;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideTitleText;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideTopPlayIntro;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideVersus;

public final class TitleSlideTypeAdapterFactory {
    /**
     * The private constructor leaves the static create method as the only entry point.
     */
    private TitleSlideTypeAdapterFactory() {
        // No construction
    }

    public static RuntimeTypeAdapterFactory<TitleSlide> create() {
        // Layout labels are matched as strings, hence Integer.toString. Layouts 0 through 6 each
        // map to one subclass, registered out of numeric order, and TitleSlide itself is passed to
        // registerDefaultType. A new layout needs its own unused label.
        return RuntimeTypeAdapterFactory.of(TitleSlide.class, "layout")
            .registerDefaultType(TitleSlide.class)
            .registerSubtype(TitleSlideImageOnly.class, Integer.toString(3))
            .registerSubtype(TitleSlideTitleSubtitle.class, Integer.toString(0))
            .registerSubtype(TitleSlideVersus.class, Integer.toString(2))
            .registerSubtype(TitleSlideTitleText.class, Integer.toString(1))
            .registerSubtype(TitleSlidePremiumIntro.class, Integer.toString(5))
            .registerSubtype(TitleSlideSeasonIntro.class, Integer.toString(6))
            .registerSubtype(TitleSlideTopPlayIntro.class, Integer.toString(4));
    }
}
