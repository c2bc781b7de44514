/*
 * Carries the two required navigation arguments of the immersive feed screen, a CommunityContentId
 * and a LogBaseCommContentProperties, in one string-keyed map and converts them to and from an
 * Android Bundle or a SavedStateHandle. The two static readers and the Builder each reject a
 * missing or null value for either key, so every instance they produce holds both entries. The
 * Builder collects values, and build copies them into a new immutable-by-API instance. Equality,
 * hashing and text form all read the same map through the getters.
 */
package com.elritec.hudroid.feed.immersive;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.hudroid.feed.models.db.CommunityContentId;

import java.io.Serializable;
import java.util.HashMap;

public class ImmersiveFeedFragmentArgs {
    /**
     * Raw map keyed by the literal strings "communityContentId" and "parentProps"; every reader,
     * writer, getter and the Builder repeat these exact strings, so renaming a key means changing
     * it everywhere, and getters must cast because the map is untyped.
     */
    private final HashMap arguments = new HashMap();

    private ImmersiveFeedFragmentArgs() {
    }

    /**
     * The class loader is set before any get so the Bundle can rebuild the app's own classes while
     * unmarshalling; the id is checked before the properties, so a Bundle missing both fails with
     * the message about communityContentId.
     */
    public static ImmersiveFeedFragmentArgs fromBundle(Bundle bundle) {
        ImmersiveFeedFragmentArgs immersiveFeedFragmentArgs = new ImmersiveFeedFragmentArgs();
        bundle.setClassLoader(ImmersiveFeedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("communityContentId")) {
            // This tests the declared class, not the stored value, so it gives the same answer on
            // every call; if the type implemented neither interface the method would throw before
            // reading the entry.
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                // Bundle.get returns Object, so a value of another type under this key fails here
                // with ClassCastException rather than with the argument messages below.
                CommunityContentId communityContentId = (CommunityContentId) bundle.get("communityContentId");
                if (communityContentId != null) {
                    immersiveFeedFragmentArgs.arguments.put("communityContentId", communityContentId);
                } else {
                    throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"communityContentId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("parentProps")) {
            if (Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) || Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
                // Same cast as for the id: a wrongly typed entry under "parentProps" surfaces as
                // ClassCastException.
                LogBaseCommContentProperties logBaseCommContentProperties = (LogBaseCommContentProperties) bundle.get("parentProps");
                if (logBaseCommContentProperties != null) {
                    immersiveFeedFragmentArgs.arguments.put("parentProps", logBaseCommContentProperties);
                } else {
                    throw new IllegalArgumentException("Argument \"parentProps\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"parentProps\" is missing and does not have an android:defaultValue");
        }
        return immersiveFeedFragmentArgs;
    }

    /**
     * Unlike fromBundle, no class loader is set and no Parcelable or Serializable check is made;
     * the same missing-key and null-value rules apply, in the same order.
     */
    public static ImmersiveFeedFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        ImmersiveFeedFragmentArgs immersiveFeedFragmentArgs = new ImmersiveFeedFragmentArgs();
        if (savedStateHandle.contains("communityContentId")) {
            CommunityContentId communityContentId = (CommunityContentId) savedStateHandle.get("communityContentId");
            if (communityContentId != null) {
                immersiveFeedFragmentArgs.arguments.put("communityContentId", communityContentId);
            } else {
                throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"communityContentId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("parentProps")) {
            LogBaseCommContentProperties logBaseCommContentProperties = (LogBaseCommContentProperties) savedStateHandle.get("parentProps");
            if (logBaseCommContentProperties != null) {
                immersiveFeedFragmentArgs.arguments.put("parentProps", logBaseCommContentProperties);
            } else {
                throw new IllegalArgumentException("Argument \"parentProps\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"parentProps\" is missing and does not have an android:defaultValue");
        }
        return immersiveFeedFragmentArgs;
    }

    /**
     * Returns null only if the key is absent, which the factories and Builder never allow.
     */
    public CommunityContentId getCommunityContentId() {
        return (CommunityContentId) this.arguments.get("communityContentId");
    }

    public LogBaseCommContentProperties getParentProps() {
        return (LogBaseCommContentProperties) this.arguments.get("parentProps");
    }

    /**
     * Keys are compared for presence first and then values with a null-safe equals, so the result
     * depends on the equals of CommunityContentId and LogBaseCommContentProperties.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImmersiveFeedFragmentArgs immersiveFeedFragmentArgs = (ImmersiveFeedFragmentArgs) obj;
        if (this.arguments.containsKey("communityContentId") != immersiveFeedFragmentArgs.arguments.containsKey("communityContentId")) {
            return false;
        }
        if (getCommunityContentId() == null ? immersiveFeedFragmentArgs.getCommunityContentId() != null : !getCommunityContentId().equals(immersiveFeedFragmentArgs.getCommunityContentId())) {
            return false;
        }
        if (this.arguments.containsKey("parentProps") != immersiveFeedFragmentArgs.arguments.containsKey("parentProps")) {
            return false;
        }
        if (getParentProps() == null ? immersiveFeedFragmentArgs.getParentProps() != null : !getParentProps().equals(immersiveFeedFragmentArgs.getParentProps())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Null values count as 0; for hashes a=2 and b=5 the result is (2 + 31) * 31 + 5 = 1028,
        // and equal argument values always yield equal results, which keeps this consistent with
        // equals.
        return (((getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0) + 31) * 31) + (getParentProps() != null ? getParentProps().hashCode() : 0);
    }

    /**
     * Writes only keys present in the map, into a fresh Bundle each call; Parcelable is preferred
     * over Serializable when the class implements both.
     */
    public Bundle toBundle() {
        CommunityContentId communityContentId;
        LogBaseCommContentProperties logBaseCommContentProperties;
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("communityContentId")) {
            communityContentId = (CommunityContentId) this.arguments.get("communityContentId");
            // A null value also takes this branch, because Parcelable.class.cast(null) returns
            // null without error, so a null entry would be stored as a null Parcelable instead of
            // reaching the Serializable or exception branches.
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
                bundle.putParcelable("communityContentId", (Parcelable) Parcelable.class.cast(communityContentId));
            } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                bundle.putSerializable("communityContentId", (Serializable) Serializable.class.cast(communityContentId));
            } else {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("parentProps")) {
            logBaseCommContentProperties = (LogBaseCommContentProperties) this.arguments.get("parentProps");
            // Same order as for the id: Parcelable first, null stored as a null Parcelable, then
            // Serializable, otherwise UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) || logBaseCommContentProperties == null) {
                bundle.putParcelable("parentProps", (Parcelable) Parcelable.class.cast(logBaseCommContentProperties));
            } else if (Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
                bundle.putSerializable("parentProps", (Serializable) Serializable.class.cast(logBaseCommContentProperties));
            } else {
                throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    /**
     * Mirrors toBundle key by key and branch by branch, but fills a new SavedStateHandle; the
     * result can be read back by fromSavedStateHandle.
     */
    public SavedStateHandle toSavedStateHandle() {
        CommunityContentId communityContentId;
        LogBaseCommContentProperties logBaseCommContentProperties;
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("communityContentId")) {
            communityContentId = (CommunityContentId) this.arguments.get("communityContentId");
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
                savedStateHandle.set("communityContentId", (Parcelable) Parcelable.class.cast(communityContentId));
            } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                savedStateHandle.set("communityContentId", (Serializable) Serializable.class.cast(communityContentId));
            } else {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("parentProps")) {
            logBaseCommContentProperties = (LogBaseCommContentProperties) this.arguments.get("parentProps");
            // A null value would be set as a null entry here, which fromSavedStateHandle would
            // then reject as a null value rather than a missing one.
            if (Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) || logBaseCommContentProperties == null) {
                savedStateHandle.set("parentProps", (Parcelable) Parcelable.class.cast(logBaseCommContentProperties));
            } else if (Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
                savedStateHandle.set("parentProps", (Serializable) Serializable.class.cast(logBaseCommContentProperties));
            } else {
                throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return savedStateHandle;
    }

    public String toString() {
        return "ImmersiveFeedFragmentArgs{communityContentId=" + getCommunityContentId() + ", parentProps=" + getParentProps() + "}";
    }

    /**
     * Mutable holder of the same two keys; it can be started from fresh values or from an existing
     * instance, changed with the setters, and turned into a new instance with build.
     */
    public static final class Builder {
        private final HashMap arguments;

        /**
         * The id is validated and stored before the properties are checked, so when both are null
         * the exception names communityContentId.
         */
        public Builder(CommunityContentId communityContentId, LogBaseCommContentProperties logBaseCommContentProperties) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (communityContentId == null) {
                throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
            }
            hashMap.put("communityContentId", communityContentId);
            if (logBaseCommContentProperties != null) {
                hashMap.put("parentProps", logBaseCommContentProperties);
                return;
            }
            throw new IllegalArgumentException("Argument \"parentProps\" is marked as non-null but was passed a null value.");
        }

        /**
         * putAll copies the entries into this Builder's own map, so setter calls here do not
         * change the source instance, though the value objects themselves are shared.
         */
        public Builder(ImmersiveFeedFragmentArgs immersiveFeedFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(immersiveFeedFragmentArgs.arguments);
        }

        /**
         * Each call produces a separate instance through the private map constructor, so later
         * setter calls do not change instances already built.
         */
        public ImmersiveFeedFragmentArgs build() {
            return new ImmersiveFeedFragmentArgs(this.arguments);
        }

        public CommunityContentId getCommunityContentId() {
            return (CommunityContentId) this.arguments.get("communityContentId");
        }

        public LogBaseCommContentProperties getParentProps() {
            return (LogBaseCommContentProperties) this.arguments.get("parentProps");
        }

        /**
         * Null is rejected with IllegalArgumentException; a valid value replaces any earlier one
         * and the Builder is returned for chaining.
         */
        public Builder setCommunityContentId(CommunityContentId communityContentId) {
            if (communityContentId != null) {
                this.arguments.put("communityContentId", communityContentId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
        }

        /**
         * Same rule as setCommunityContentId: null throws, otherwise the value replaces the stored
         * one and the Builder is returned.
         */
        public Builder setParentProps(LogBaseCommContentProperties logBaseCommContentProperties) {
            if (logBaseCommContentProperties != null) {
                this.arguments.put("parentProps", logBaseCommContentProperties);
                return this;
            }
            throw new IllegalArgumentException("Argument \"parentProps\" is marked as non-null but was passed a null value.");
        }
    }

    /**
     * Copies the given map's entries rather than keeping a reference to it, which is what keeps
     * built instances independent of the Builder's map.
     */
    private ImmersiveFeedFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }
}
