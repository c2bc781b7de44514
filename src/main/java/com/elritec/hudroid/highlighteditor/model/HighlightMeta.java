/*
 * Holds the editable state of one highlight (trim handle positions, privacy level, rendered theme
 * type and up to three optional effects: spot shadow, slow motion and text overlay) and carries it
 * across Android Parcels. The nested Builder fills one instance in place, and build returns that
 * same instance, so builder calls made after build still change the returned object. writeToParcel
 * and the Parcel constructor must handle fields in the same order. An absent effect is written as
 * a null parcelable and read back as Optional.absent().
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.SlowMotionStyle;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;

import com.google.common.base.Optional;

public class HighlightMeta implements Parcelable {
    public String uniqueId;
    public long leftTrimHandlePosition;
    public long rightTrimHandlePosition;
    /**
     * Defaults to PUBLIC. It must stay non-null because writeToParcel calls name() on it.
     */
    public HighlightPrivacy privacyLevel = HighlightPrivacy.PUBLIC;
    /**
     * Stays at -1 unless withRenderedThemeType sets another value.
     */
    public int renderedThemeType = -1;
    /**
     * Each effect starts absent rather than null, so writeToParcel can call isPresent on it
     * directly.
     */
    public Optional<SpotShadowMeta> spotShadow = Optional.absent();
    public Optional<SlowMotionMeta> slowMotion = Optional.absent();
    public Optional<TextOverlayMeta> textOverlay = Optional.absent();

    public static class Builder {
        /**
         * Every builder call mutates this single instance, and build returns it without copying.
         */
        private final HighlightMeta meta = new HighlightMeta();

        public Builder(String id) {
            this.meta.uniqueId = id;
        }

        public Builder withTrimDetails(long leftTrimHandlePosition, long rightTrimHandlePosition) {
            this.meta.leftTrimHandlePosition = leftTrimHandlePosition;
            this.meta.rightTrimHandlePosition = rightTrimHandlePosition;
            return this;
        }

        public Builder withPrivacyLevel(HighlightPrivacy highlightPrivacy) {
            this.meta.privacyLevel = highlightPrivacy;
            return this;
        }

        public Builder withRenderedThemeType(int themeType) {
            this.meta.renderedThemeType = themeType;
            return this;
        }

        /**
         * x and y are stored unchanged as percentX and percentY, with no range check.
         */
        public Builder withSpotShadow(long startTimeMs, float x, float y, int style, float scale, float rotation) {
            SpotShadowMeta spotShadow = new SpotShadowMeta();
            spotShadow.startTimeMs = startTimeMs;
            spotShadow.percentX = x;
            spotShadow.percentY = y;
            spotShadow.rotation = rotation;
            spotShadow.style = style;
            spotShadow.scale = scale;
            this.meta.spotShadow = Optional.of(spotShadow);
            return this;
        }

        /**
         * The style is always the INLINE code and the playback rate is always 0.4f, because
         * neither is a parameter; only the two times come from the caller.
         */
        public Builder withSlowMotion(long startTimeMs, long stopTimeMs) {
            SlowMotionMeta slowMotion = new SlowMotionMeta();
            slowMotion.startTimeMs = startTimeMs;
            slowMotion.stopTimeMs = stopTimeMs;
            slowMotion.style = SlowMotionStyle.INLINE.getCode();
            slowMotion.playbackRate = 0.4f;
            this.meta.slowMotion = Optional.of(slowMotion);
            return this;
        }

        /**
         * style and position are not checked here, but TextOverlayMeta.writeToParcel calls name()
         * on both, so they must be non-null before the meta is parceled.
         */
        public Builder withTextOverlay(long startTimeMs, long stopTimeMs, TextOverlayStyle style, String text, TextOverlayPosition position) {
            TextOverlayMeta textOverlay = new TextOverlayMeta();
            textOverlay.startTimeMs = startTimeMs;
            textOverlay.stopTimeMs = stopTimeMs;
            textOverlay.style = style;
            textOverlay.text = text;
            textOverlay.position = position;
            this.meta.textOverlay = Optional.of(textOverlay);
            return this;
        }

        public HighlightMeta build() {
            return this.meta;
        }
    }

    public HighlightMeta() {
    }

    public HighlightMeta(Parcel in) {
        uniqueId = in.readString();
        leftTrimHandlePosition = in.readLong();
        rightTrimHandlePosition = in.readLong();
        // The name written by writeToParcel is turned back into the constant; a string that is not
        // a constant name makes valueOf throw IllegalArgumentException.
        privacyLevel = HighlightPrivacy.valueOf(in.readString());
        renderedThemeType = in.readInt();
        // readParcelable returns null where writeToParcel wrote a null, and fromNullable maps that
        // back to absent.
        spotShadow = Optional.fromNullable((SpotShadowMeta) in.readParcelable(SpotShadowMeta.class.getClassLoader()));
        slowMotion = Optional.fromNullable((SlowMotionMeta) in.readParcelable(SlowMotionMeta.class.getClassLoader()));
        textOverlay = Optional.fromNullable((TextOverlayMeta) in.readParcelable(TextOverlayMeta.class.getClassLoader()));
    }

    public static HighlightMeta.Builder newHighlightMeta(String id) {
        return new HighlightMeta.Builder(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeLong(leftTrimHandlePosition);
        dest.writeLong(rightTrimHandlePosition);
        dest.writeString(privacyLevel.name());
        dest.writeInt(renderedThemeType);
        // A null is written for an absent effect, so the reader can tell present from absent.
        dest.writeParcelable(spotShadow.isPresent() ? spotShadow.get() : null, flags);
        dest.writeParcelable(slowMotion.isPresent() ? slowMotion.get() : null, flags);
        dest.writeParcelable(textOverlay.isPresent() ? textOverlay.get() : null, flags);
    }

    public static final Parcelable.Creator<HighlightMeta> CREATOR = new Parcelable.Creator<HighlightMeta>() {
        @Override
        public HighlightMeta createFromParcel(Parcel in) {
            return new HighlightMeta(in);
        }

        @Override
        public HighlightMeta[] newArray(int size) {
            return new HighlightMeta[size];
        }
    };
}
