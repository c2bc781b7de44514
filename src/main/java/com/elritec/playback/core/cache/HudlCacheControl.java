package com.elritec.playback.core.cache;

/**
 * Controls whether the player uses a file cache.
 */
public final class HudlCacheControl {

    private boolean mIsEnabled;

    public boolean isCacheEnabled() {
        return mIsEnabled;
    }

    /**
     * The flag is copied at build time, so later setEnabled calls on the builder leave built
     * instances unchanged.
     */
    private HudlCacheControl(Builder builder) {
        mIsEnabled = builder.mIsEnabled;
    }

    /**
     * Builder class for HudlCacheControl. Chain this to provide the
     * parameters, then call build() to get a new immutable class.
     */
    public static final class Builder {

        /**
         * Defaults to false, so caching stays off unless setEnabled(true) is called.
         */
        public boolean mIsEnabled;

        public Builder setEnabled(boolean enabled) {
            mIsEnabled = enabled;
            return this;
        }

        /**
         * Construct a new immutable HudlCacheControl instance based on the Builder configuration.
         */
        public HudlCacheControl build() {
            return new HudlCacheControl(this);
        }

    }
}
