/*
 * Holds two required arguments, a HudlLinkType under "hudlLinkType" and a HashMap under
 * "linkData", in one string-keyed map that every getter, equals, hashCode and converter reads.
 * Instances come from fromBundle or fromSavedStateHandle, which reject a missing or null value.
 * They can also come from Builder, which rejects nulls as values are set. toBundle and
 * toSavedStateHandle write each present key back under the same name, which lets the matching
 * factory read it again.
 */
package com.elritec.hudroid.feed.video;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.feed.enums.HudlLinkType;

import java.io.Serializable;
import java.util.HashMap;

public class VideoWithReactionsFragmentArgs {
    /**
     * Values are read back only through casts in the getters. A wrong-typed value put here
     * therefore fails with ClassCastException when it is read, not when it is inserted.
     */
    private final HashMap arguments = new HashMap();

    /**
     * An empty instance, used only by the two factory methods, which fill the map themselves.
     */
    private VideoWithReactionsFragmentArgs() {
    }

    /**
     * Used by Builder.build. putAll copies the entries into this instance's own map, so later
     * Builder setters do not change args already built, though the HashMap under "linkData" is the
     * same object in both.
     */
    private VideoWithReactionsFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Each key must be present and non-null, or IllegalArgumentException is thrown and no instance
     * is returned. hudlLinkType is checked first, so a bundle missing both keys reports
     * hudlLinkType.
     */
    @NonNull
    public static VideoWithReactionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HudlLinkType hudlLinkType;
        VideoWithReactionsFragmentArgs videoWithReactionsFragmentArgs = new VideoWithReactionsFragmentArgs();
        // Lets the bundle unmarshal app classes such as HudlLinkType with this class's loader
        // before any value is read.
        bundle.setClassLoader(VideoWithReactionsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("hudlLinkType")) {
            // The test is on the declared class, not on the value, so its outcome is the same on
            // every call. bundle.get then returns the stored object, which is cast without further
            // checks.
            if (Parcelable.class.isAssignableFrom(HudlLinkType.class) || Serializable.class.isAssignableFrom(HudlLinkType.class)) {
                hudlLinkType = (HudlLinkType) bundle.get("hudlLinkType");
                if (hudlLinkType == null) {
                    throw new IllegalArgumentException("Argument \"hudlLinkType\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(HudlLinkType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"hudlLinkType\" is missing and does not have an android:defaultValue");
        }
        videoWithReactionsFragmentArgs.arguments.put("hudlLinkType", hudlLinkType);
        if (bundle.containsKey("linkData")) {
            // HashMap implements Serializable, so this test passes and the stored map is read back
            // as it is.
            if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
                HashMap linkData = (HashMap) bundle.get("linkData");
                if (linkData != null) {
                    videoWithReactionsFragmentArgs.arguments.put("linkData", linkData);
                } else {
                    throw new IllegalArgumentException("Argument \"linkData\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"linkData\" is missing and does not have an android:defaultValue");
        }
        return videoWithReactionsFragmentArgs;
    }

    /**
     * Follows the same rules as fromBundle, but a SavedStateHandle holds plain objects, so no
     * class loader or Parcelable/Serializable test is needed.
     */
    @NonNull
    public static VideoWithReactionsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        HudlLinkType hudlLinkType;
        VideoWithReactionsFragmentArgs videoWithReactionsFragmentArgs = new VideoWithReactionsFragmentArgs();
        if (savedStateHandle.contains("hudlLinkType")) {
            hudlLinkType = (HudlLinkType) savedStateHandle.get("hudlLinkType");
            if (hudlLinkType == null) {
                throw new IllegalArgumentException("Argument \"hudlLinkType\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"hudlLinkType\" is missing and does not have an android:defaultValue");
        }
        videoWithReactionsFragmentArgs.arguments.put("hudlLinkType", hudlLinkType);
        if (savedStateHandle.contains("linkData")) {
            HashMap linkData = (HashMap) savedStateHandle.get("linkData");
            if (linkData != null) {
                videoWithReactionsFragmentArgs.arguments.put("linkData", linkData);
            } else {
                throw new IllegalArgumentException("Argument \"linkData\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"linkData\" is missing and does not have an android:defaultValue");
        }
        return videoWithReactionsFragmentArgs;
    }

    /**
     * Two args are equal when each key is present in both or absent in both, and the values match
     * by equals, with null matching null. linkData is compared as maps, so entry order does not
     * matter.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoWithReactionsFragmentArgs videoWithReactionsFragmentArgs = (VideoWithReactionsFragmentArgs) obj;
        if (this.arguments.containsKey("hudlLinkType") != videoWithReactionsFragmentArgs.arguments.containsKey("hudlLinkType")) {
            return false;
        }
        // The getters return null for an absent key, which this ternary treats as equal only to
        // another null.
        if (getHudlLinkType() == null ? videoWithReactionsFragmentArgs.getHudlLinkType() != null : !getHudlLinkType().equals(videoWithReactionsFragmentArgs.getHudlLinkType())) {
            return false;
        }
        if (this.arguments.containsKey("linkData") != videoWithReactionsFragmentArgs.arguments.containsKey("linkData")) {
            return false;
        }
        if (getLinkData() == null ? videoWithReactionsFragmentArgs.getLinkData() != null : !getLinkData().equals(videoWithReactionsFragmentArgs.getLinkData())) {
            return false;
        }
        return true;
    }

    /**
     * Returns null if the key is absent, and throws ClassCastException if the map holds another
     * type under this key.
     */
    public HudlLinkType getHudlLinkType() {
        return (HudlLinkType) this.arguments.get("hudlLinkType");
    }

    /**
     * The returned map is the stored object, so changes to it also change these args, their
     * hashCode and what toBundle writes.
     */
    public HashMap getLinkData() {
        return (HashMap) this.arguments.get("linkData");
    }

    /**
     * Combines the two hashes as (h + 31) * 31 + d, using 0 for a null value; for example, h = 2
     * and d = 5 give 33 * 31 + 5 = 1028. Args that are equal have equal values and so produce
     * equal results.
     */
    @Override
    public int hashCode() {
        int hudlLinkTypeHash;
        int linkDataHash = 0;
        if (getHudlLinkType() != null) {
            hudlLinkTypeHash = getHudlLinkType().hashCode();
        } else {
            hudlLinkTypeHash = 0;
        }
        int result = (hudlLinkTypeHash + 31) * 31;
        if (getLinkData() != null) {
            linkDataHash = getLinkData().hashCode();
        }
        return result + linkDataHash;
    }

    /**
     * Writes only the keys present in the map. An absent key is left out of the bundle, and
     * fromBundle would then reject that bundle.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("hudlLinkType")) {
            HudlLinkType hudlLinkType = (HudlLinkType) this.arguments.get("hudlLinkType");
            // A null value takes the Parcelable branch, because casting null succeeds and
            // putParcelable stores null under the key. Otherwise the declared class decides
            // between putParcelable and putSerializable.
            if (Parcelable.class.isAssignableFrom(HudlLinkType.class) || hudlLinkType == null) {
                bundle.putParcelable("hudlLinkType", (Parcelable) Parcelable.class.cast(hudlLinkType));
            } else if (Serializable.class.isAssignableFrom(HudlLinkType.class)) {
                bundle.putSerializable("hudlLinkType", (Serializable) Serializable.class.cast(hudlLinkType));
            } else {
                throw new UnsupportedOperationException(HudlLinkType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("linkData")) {
            HashMap linkData = (HashMap) this.arguments.get("linkData");
            // HashMap is Serializable but not Parcelable, so a non-null linkData is stored with
            // putSerializable.
            if (Parcelable.class.isAssignableFrom(HashMap.class) || linkData == null) {
                bundle.putParcelable("linkData", (Parcelable) Parcelable.class.cast(linkData));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                bundle.putSerializable("linkData", (Serializable) Serializable.class.cast(linkData));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    /**
     * Mirrors toBundle, setting the same keys on a new SavedStateHandle so that
     * fromSavedStateHandle can read them back.
     */
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("hudlLinkType")) {
            HudlLinkType hudlLinkType = (HudlLinkType) this.arguments.get("hudlLinkType");
            if (Parcelable.class.isAssignableFrom(HudlLinkType.class) || hudlLinkType == null) {
                savedStateHandle.set("hudlLinkType", (Parcelable) Parcelable.class.cast(hudlLinkType));
            } else if (Serializable.class.isAssignableFrom(HudlLinkType.class)) {
                savedStateHandle.set("hudlLinkType", (Serializable) Serializable.class.cast(hudlLinkType));
            } else {
                throw new UnsupportedOperationException(HudlLinkType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("linkData")) {
            HashMap linkData = (HashMap) this.arguments.get("linkData");
            if (Parcelable.class.isAssignableFrom(HashMap.class) || linkData == null) {
                savedStateHandle.set("linkData", (Parcelable) Parcelable.class.cast(linkData));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                savedStateHandle.set("linkData", (Serializable) Serializable.class.cast(linkData));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return savedStateHandle;
    }

    @Override
    public String toString() {
        // Goes through the getters, so an absent key prints as null.
        return "VideoWithReactionsFragmentArgs{hudlLinkType=" + getHudlLinkType() + ", linkData=" + getLinkData() + "}";
    }

    /**
     * Collects values in its own map until build(). Setters return this so calls can chain, and
     * each set replaces the earlier value for that key.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies every entry of existing args, so one field can be changed with a setter while the
         * other is kept.
         */
        public Builder(VideoWithReactionsFragmentArgs videoWithReactionsFragmentArgs) {
            this.arguments.putAll(VideoWithReactionsFragmentArgs.getArguments(videoWithReactionsFragmentArgs));
        }

        @NonNull
        public VideoWithReactionsFragmentArgs build() {
            return new VideoWithReactionsFragmentArgs(this.arguments);
        }

        /**
         * Checks hudlLinkType first, then linkData, and either null throws
         * IllegalArgumentException. A Builder made this way therefore always holds both keys.
         */
        public Builder(@NonNull HudlLinkType hudlLinkType, @NonNull HashMap linkData) {
            if (hudlLinkType != null) {
                this.arguments.put("hudlLinkType", hudlLinkType);
                if (linkData != null) {
                    this.arguments.put("linkData", linkData);
                    return;
                }
                throw new IllegalArgumentException("Argument \"linkData\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"hudlLinkType\" is marked as non-null but was passed a null value.");
        }

        /**
         * Null is rejected rather than stored, which keeps the same non-null rule that fromBundle
         * enforces.
         */
        @NonNull
        public Builder setHudlLinkType(@NonNull HudlLinkType hudlLinkType) {
            if (hudlLinkType != null) {
                this.arguments.put("hudlLinkType", hudlLinkType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"hudlLinkType\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public Builder setLinkData(@NonNull HashMap linkData) {
            if (linkData != null) {
                this.arguments.put("linkData", linkData);
                return this;
            }
            throw new IllegalArgumentException("Argument \"linkData\" is marked as non-null but was passed a null value.");
        }

        /**
         * Reads the Builder's pending value, which may differ from any args built from it earlier.
         */
        public HudlLinkType getHudlLinkType() {
            return (HudlLinkType) this.arguments.get("hudlLinkType");
        }

        public HashMap getLinkData() {
            return (HashMap) this.arguments.get("linkData");
        }
    }

    /**
     * Returns the instance's own map, not a copy, so entries put or removed through it change that
     * instance. The copying Builder constructor uses it to read existing values.
     */
    @NonNull
    public static HashMap getArguments(VideoWithReactionsFragmentArgs videoWithReactionsFragmentArgs) {
        return videoWithReactionsFragmentArgs.arguments;
    }
}
