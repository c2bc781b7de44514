/*
 * Holds two required string navigation arguments, urlSuffix and feedLinkTeamId, in a map keyed by
 * those names. They can be read from a Bundle or a SavedStateHandle, written back to either, or
 * assembled through the nested Builder. Both factory methods and the Builder reject a missing or
 * null value with IllegalArgumentException. As a result, every instance they produce holds both
 * keys with non-null values. equals and hashCode compare the two arguments by presence and by
 * value.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class HudlLinkWebViewFragmentArgs {
    /**
     * Values are Strings stored under their argument names. The private no-arg constructor leaves
     * this map empty, so the getters return null until a factory fills it.
     */
    private final HashMap arguments = new HashMap<>();

    private HudlLinkWebViewFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so changes a Builder makes after build() do
     * not reach the built instance.
     */
    private HudlLinkWebViewFragmentArgs(HashMap hashMap) {
        arguments.putAll(hashMap);
    }

    public static HudlLinkWebViewFragmentArgs fromBundle(Bundle bundle) {
        HudlLinkWebViewFragmentArgs hudlLinkWebViewFragmentArgs = new HudlLinkWebViewFragmentArgs();
        // Sets the class loader on the bundle before any reads, so unparcelling uses this class's
        // loader.
        bundle.setClassLoader(HudlLinkWebViewFragmentArgs.class.getClassLoader());
        // urlSuffix is checked first, so a bundle missing both keys reports urlSuffix as the
        // missing one.
        if (bundle.containsKey("urlSuffix")) {
            String urlSuffix = bundle.getString("urlSuffix");
            if (urlSuffix != null) {
                hudlLinkWebViewFragmentArgs.arguments.put("urlSuffix", urlSuffix);
            } else {
                throw new IllegalArgumentException("Argument \"urlSuffix\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"urlSuffix\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("feedLinkTeamId")) {
            String feedLinkTeamId = bundle.getString("feedLinkTeamId");
            if (feedLinkTeamId != null) {
                hudlLinkWebViewFragmentArgs.arguments.put("feedLinkTeamId", feedLinkTeamId);
                // Returns only after both values are stored; every other path out of this method
                // throws.
                return hudlLinkWebViewFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"feedLinkTeamId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"feedLinkTeamId\" is missing and does not have an android:defaultValue");
    }

    public static HudlLinkWebViewFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        HudlLinkWebViewFragmentArgs hudlLinkWebViewFragmentArgs = new HudlLinkWebViewFragmentArgs();
        if (savedStateHandle.contains("urlSuffix")) {
            // The cast to String throws ClassCastException if a value of another type was saved
            // under this key.
            String urlSuffix = (String) savedStateHandle.get("urlSuffix");
            if (urlSuffix != null) {
                hudlLinkWebViewFragmentArgs.arguments.put("urlSuffix", urlSuffix);
            } else {
                throw new IllegalArgumentException("Argument \"urlSuffix\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"urlSuffix\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("feedLinkTeamId")) {
            String feedLinkTeamId = (String) savedStateHandle.get("feedLinkTeamId");
            if (feedLinkTeamId != null) {
                hudlLinkWebViewFragmentArgs.arguments.put("feedLinkTeamId", feedLinkTeamId);
                return hudlLinkWebViewFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"feedLinkTeamId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"feedLinkTeamId\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HudlLinkWebViewFragmentArgs hudlLinkWebViewFragmentArgs = (HudlLinkWebViewFragmentArgs) obj;
        // Compares presence before value. get returns null for an absent key, so a value check
        // alone could not tell an absent key from a null entry.
        if (arguments.containsKey("urlSuffix") != hudlLinkWebViewFragmentArgs.arguments.containsKey("urlSuffix")) {
            return false;
        }
        if (getUrlSuffix() == null ? hudlLinkWebViewFragmentArgs.getUrlSuffix() != null : !getUrlSuffix().equals(hudlLinkWebViewFragmentArgs.getUrlSuffix())) {
            return false;
        }
        if (arguments.containsKey("feedLinkTeamId") != hudlLinkWebViewFragmentArgs.arguments.containsKey("feedLinkTeamId")) {
            return false;
        }
        return getFeedLinkTeamId() == null ? hudlLinkWebViewFragmentArgs.getFeedLinkTeamId() == null : getFeedLinkTeamId().equals(hudlLinkWebViewFragmentArgs.getFeedLinkTeamId());
    }

    public String getFeedLinkTeamId() {
        return (String) arguments.get("feedLinkTeamId");
    }

    public String getUrlSuffix() {
        return (String) arguments.get("urlSuffix");
    }

    public int hashCode() {
        // Combines the two hashes in a fixed order. For example, when both values are null the
        // result is (0 + 31) * 31 + 0 = 961.
        return (((getUrlSuffix() != null ? getUrlSuffix().hashCode() : 0) + 31) * 31) + (getFeedLinkTeamId() != null ? getFeedLinkTeamId().hashCode() : 0);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Writes only keys present in the map. Instances built by the factories or the Builder
        // hold both, so both are written and fromBundle can read this bundle back.
        if (arguments.containsKey("urlSuffix")) {
            bundle.putString("urlSuffix", (String) arguments.get("urlSuffix"));
        }
        if (arguments.containsKey("feedLinkTeamId")) {
            bundle.putString("feedLinkTeamId", (String) arguments.get("feedLinkTeamId"));
        }
        return bundle;
    }

    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        // Mirrors toBundle, so the result round-trips through fromSavedStateHandle.
        if (arguments.containsKey("urlSuffix")) {
            savedStateHandle.set("urlSuffix", (String) arguments.get("urlSuffix"));
        }
        if (arguments.containsKey("feedLinkTeamId")) {
            savedStateHandle.set("feedLinkTeamId", (String) arguments.get("feedLinkTeamId"));
        }
        return savedStateHandle;
    }

    public String toString() {
        return "HudlLinkWebViewFragmentArgs{urlSuffix=" + getUrlSuffix() + ", feedLinkTeamId=" + getFeedLinkTeamId() + "}";
    }

    public static final class Builder {
        /**
         * The builder's own map, kept separate from any source instance's map.
         */
        private final HashMap arguments;

        public Builder(HudlLinkWebViewFragmentArgs hudlLinkWebViewFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Copies the source's entries, so the setters below leave the source instance
            // unchanged.
            hashMap.putAll(hudlLinkWebViewFragmentArgs.arguments);
        }

        public Builder(String urlSuffix, String feedLinkTeamId) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // urlSuffix is checked first; when both values are null, the error names urlSuffix.
            if (urlSuffix != null) {
                hashMap.put("urlSuffix", urlSuffix);
                if (feedLinkTeamId != null) {
                    hashMap.put("feedLinkTeamId", feedLinkTeamId);
                    return;
                }
                throw new IllegalArgumentException("Argument \"feedLinkTeamId\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"urlSuffix\" is marked as non-null but was passed a null value.");
        }

        public HudlLinkWebViewFragmentArgs build() {
            // The constructor copies this map, so the builder can keep being changed and reused
            // after build().
            return new HudlLinkWebViewFragmentArgs(this.arguments);
        }

        public String getFeedLinkTeamId() {
            return (String) this.arguments.get("feedLinkTeamId");
        }

        public String getUrlSuffix() {
            return (String) this.arguments.get("urlSuffix");
        }

        public Builder setFeedLinkTeamId(String feedLinkTeamId) {
            // Rejects null to keep the non-null rule the factories enforce. Returns this so calls
            // can be chained.
            if (feedLinkTeamId != null) {
                this.arguments.put("feedLinkTeamId", feedLinkTeamId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"feedLinkTeamId\" is marked as non-null but was passed a null value.");
        }

        public Builder setUrlSuffix(String urlSuffix) {
            if (urlSuffix != null) {
                this.arguments.put("urlSuffix", urlSuffix);
                return this;
            }
            throw new IllegalArgumentException("Argument \"urlSuffix\" is marked as non-null but was passed a null value.");
        }
    }
}
