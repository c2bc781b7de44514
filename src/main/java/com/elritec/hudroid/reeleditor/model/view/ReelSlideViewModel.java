/*
 * Abstract base for reel slides that holds an id, duration, slide type and rendered theme type.
 * Its seven string getters all return an empty string until a subclass overrides them.
 * getRenderKeyToValueMap calls those getters and gathers the accepted values under fixed keys, so
 * a subclass adds a render value just by overriding the matching getter. Equality, hashing and
 * toString cover only the four fields declared here.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.request.HighlightSlideType;
import com.elritec.base.utilities.StringUtils;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public abstract class ReelSlideViewModel implements ReelViewModel {

    public final  String        id;
    /**
     * duration, slideType and renderedThemeType can be reassigned and they feed equals and
     * hashCode, so changing them while the object is a key in a hash-based collection makes it
     * unreachable there.
     */
    public        Long          duration;
    @HighlightSlideType public Long slideType;
    public int renderedThemeType;

    public ReelSlideViewModel(String       id,
                              Long         duration,
                              @HighlightSlideType Long slideType) {
        // Passes 0 as renderedThemeType.
        this(id, duration, slideType, 0);
    }

    public ReelSlideViewModel(String       id,
                              Long         duration,
                              @HighlightSlideType Long slideType,
                              int renderedThemeType) {
        this.id = id;
        this.duration = duration;
        this.slideType = slideType;
        this.renderedThemeType = renderedThemeType;
    }

    public String getPictureFile() {
        return "";
    }


    public String getInfoTitle() {
        return "";
    }


    public String getInfoSubtitle() {
        return "";
    }


    public String getOwnerTitle() {
        return "";
    }


    public String getOwnerSubtitle() {
        return "";
    }

    /**
     * Builds a map of the slide's non-empty render values, keyed by render key.
     */
    public Map<String, String> getRenderKeyToValueMap() {
        // A new map is built on each call, so callers may modify it. A key is added only when
        // StringUtils.isNotEmpty accepts the getter's value: for example, a subclass whose
        // getInfoTitle returns "Goal" yields a map holding infoTitle → Goal.
        Map<String, String> map = new HashMap<>();
        String infoTitle = getInfoTitle();
        if (StringUtils.isNotEmpty(infoTitle)) {
            map.put("infoTitle", infoTitle);
        }

        String infoSubtitle = getInfoSubtitle();
        if (StringUtils.isNotEmpty(infoSubtitle)) {
            map.put("infoSubtitle", infoSubtitle);
        }

        String ownerTitle = getOwnerTitle();
        if (StringUtils.isNotEmpty(ownerTitle)) {
            map.put("ownerTitle", ownerTitle);
        }

        String ownerSubtitle = getOwnerSubtitle();
        if (StringUtils.isNotEmpty(ownerSubtitle)) {
            map.put("ownerSubtitle", ownerSubtitle);
        }

        String picFile = getPictureFile();
        if (StringUtils.isNotEmpty(picFile)) {
            map.put("pictureFile", picFile);
        }

        String vsPicLeft = getVsPicLeft();
        if (StringUtils.isNotEmpty(vsPicLeft)) {
            map.put("vsPicLeft", vsPicLeft);
        }

        String vsPicRight = getVsPicRight();
        if (StringUtils.isNotEmpty(vsPicRight)) {
            map.put("vsPicRight", vsPicRight);
        }

        return map;
    }

    public String getVsPicLeft() {
        return "";
    }

    public String getVsPicRight() {
        return "";
    }

    // ----------------------------------------------------------------------------------
    // Methods: Java Object
    // ----------------------------------------------------------------------------------

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // getClass must match, so instances of two different subclasses never compare equal even
        // when these four fields match. Fields that a subclass adds are not compared here.
        if (o == null || getClass() != o.getClass()) { return false; }
        ReelSlideViewModel that = (ReelSlideViewModel) o;
        return Objects.equal(id, that.id) &&
               Objects.equal(duration, that.duration) &&
               Objects.equal(slideType, that.slideType) &&
               Objects.equal(renderedThemeType, that.renderedThemeType);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, duration, slideType, renderedThemeType);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("duration", duration)
                .add("slideType", slideType)
                .add("renderedThemeType", renderedThemeType)
                .toString();
    }
}
