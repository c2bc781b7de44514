/*
 * Immutable holder for whether caching is enabled, made through its nested Builder: setEnabled
 * stores the flag, which is false unless set, build copies it into a new instance, and
 * isCacheEnabled returns it.
 */
package com.elritec.legacy_playback.core.cache;

public final class HudlCacheControl {
    public static final class Builder {

        boolean mIsEnabled;

        public Builder setEnabled(boolean isEnabled) {
            mIsEnabled = isEnabled;
            return this;
        }

        public HudlCacheControl build() { return new HudlCacheControl(this); }

    }


    private boolean mIsEnabled;

    /**
     * Constructor.
     *
     * @param builder Builder for constructing the class
     */
    private HudlCacheControl(Builder builder) {
        mIsEnabled = builder.mIsEnabled;
    }



    public boolean isCacheEnabled() { return mIsEnabled; }

}
