/*
 * Describes one selectable effect by log name, id, thumbnail URL, icon loader and optional overlay
 * config, with NONE as the empty choice.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.view.View;

import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectBarButton;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

public class EffectOption {

    public static final int INVALID_RSC_ID = -1;

    /**
     * The empty choice has the invalid id, no thumbnail URL and an icon loader that does nothing.
     */
    public static final EffectOption NONE = new EffectOption(
            "None",
            INVALID_RSC_ID,
            null,
            new IconLoader() {
                @Override
                public void loadIcon(EffectBarButton effectBarButton, boolean scrollNearButton, View.OnClickListener clickListener) {
                    // do nothing
                }
            });

    public final int id;
    public final IconLoader iconLoader;
    public final String logName;
    /**
     * Wraps the nullable overlay config given to the constructor; it is absent when null was
     * passed.
     */
    public final Optional overlayConfig;
    public final String thumbUrl;


    public EffectOption(String logName, int id, String thumbUrl, IconLoader iconLoader) {
        this(logName, id, thumbUrl, iconLoader, null);
    }

    public EffectOption(String logName, int id, String thumbUrl, IconLoader iconLoader, Object overlayConfig) {
        this.logName = logName;
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.iconLoader = iconLoader;
        this.overlayConfig = Optional.fromNullable(overlayConfig);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EffectOption option = (EffectOption) o;

        // Equality uses only logName and id, so options that differ only in thumbnail, icon loader
        // or overlay config count as equal; hashCode uses the same two fields to stay consistent.
        return Objects.equal(logName, option.logName)
                && Objects.equal(id, option.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(logName, id);
    }
}
