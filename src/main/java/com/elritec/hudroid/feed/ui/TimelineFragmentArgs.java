/*
 * Carries the five arguments of a timeline screen in one string-keyed map and converts them to and
 * from an Android Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle require all
 * five keys and reject null for TimelineType and SingleFeedCardType, while FeedUserIdDto and the
 * two strings may be null. The Builder fills its own map, either from five values or by copying an
 * existing instance. build copies that map into a new instance, so the two share no map afterward.
 * toBundle and toSavedStateHandle write only the keys present in the map, choosing Parcelable or
 * Serializable storage per type, and equals, hashCode and toString read every value through the
 * getters.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Values can be read but not changed from outside, because the map is filled only by the
 * constructors and factories. To change an argument, pass the instance to
 * Builder(TimelineFragmentArgs), call a setter, then call build.
 */
public class TimelineFragmentArgs {
    /**
     * Keyed by the exact Bundle keys, mixed case included ("TimelineType" beside
     * "singleFeedContentId"). equals compares whether each key is present, and toBundle writes a
     * key only when it is present, so a renamed key must change in every method here at once. The
     * map is raw, so each getter casts what it reads.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the two factories, which fill the map themselves key by key.
     */
    private TimelineFragmentArgs() {
    }

    /**
     * Used by Builder.build. putAll copies the entries, so later setter calls on the builder do
     * not reach this instance.
     */
    private TimelineFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Reads the keys in the fixed order TimelineType, FeedUserIdDto, SingleFeedCardType,
     * singleFeedContentId, notFoundErrorMsg, and throws IllegalArgumentException at the first one
     * missing. For example, a Bundle lacking both string keys fails with the singleFeedContentId
     * message.
     */
    @NonNull
    public static TimelineFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FeedUserIdDto feedUserIdDto;
        SingleFeedCardType singleFeedCardType;
        String string;
        TimelineFragmentArgs timelineFragmentArgs = new TimelineFragmentArgs();
        // Set before any get, so Parcelable or Serializable values in the Bundle are unpacked with
        // this class's loader and their classes can be found.
        bundle.setClassLoader(TimelineFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("TimelineType")) {
            TimelineType timelineType;
            // The check looks at the class, not the value, so it either passes for every Bundle or
            // fails for every Bundle. Any Java enum passes, since enums are Serializable.
            if (!Parcelable.class.isAssignableFrom(TimelineType.class) && !Serializable.class.isAssignableFrom(TimelineType.class)) {
                throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Bundle.get returns Object, so a value of another type under this key throws
            // ClassCastException here rather than IllegalArgumentException.
            timelineType = (TimelineType)((Object)bundle.get("TimelineType"));
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
            }
            timelineFragmentArgs.arguments.put("TimelineType", timelineType);
        } else {
            throw new IllegalArgumentException("Required argument \"TimelineType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("FeedUserIdDto")) {
            if (!Parcelable.class.isAssignableFrom(FeedUserIdDto.class) && !Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
                throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Unlike the other two object arguments, null is accepted and stored here, so
            // getFeedUserIdDto can return null.
            feedUserIdDto = (FeedUserIdDto)bundle.get("FeedUserIdDto");
            timelineFragmentArgs.arguments.put("FeedUserIdDto", feedUserIdDto);
        } else {
            throw new IllegalArgumentException("Required argument \"FeedUserIdDto\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("SingleFeedCardType")) {
            if (!Parcelable.class.isAssignableFrom(SingleFeedCardType.class) && !Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
                throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            singleFeedCardType = (SingleFeedCardType)bundle.get("SingleFeedCardType");
            if (singleFeedCardType == null) {
                throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
            }
            timelineFragmentArgs.arguments.put("SingleFeedCardType", singleFeedCardType);
        } else {
            throw new IllegalArgumentException("Required argument \"SingleFeedCardType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("singleFeedContentId")) {
            // getString returns null when the key holds null or a non-String value. Both string
            // arguments can therefore end up null even though their keys are required.
            string = bundle.getString("singleFeedContentId");
            timelineFragmentArgs.arguments.put("singleFeedContentId", string);
        } else {
            throw new IllegalArgumentException("Required argument \"singleFeedContentId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("notFoundErrorMsg")) {
            string = bundle.getString("notFoundErrorMsg");
            timelineFragmentArgs.arguments.put("notFoundErrorMsg", string);
        } else {
            throw new IllegalArgumentException("Required argument \"notFoundErrorMsg\" is missing and does not have an android:defaultValue");
        }
        return timelineFragmentArgs;
    }

    /**
     * Uses the same key order, null rules and error messages as fromBundle, but sets no class
     * loader and runs no Parcelable/Serializable check. Values are cast straight from get.
     */
    @NonNull
    public static TimelineFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        TimelineFragmentArgs timelineFragmentArgs = new TimelineFragmentArgs();
        if (savedStateHandle.contains("TimelineType")) {
            TimelineType timelineType = (TimelineType)((Object)savedStateHandle.get("TimelineType"));
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
            }
            timelineFragmentArgs.arguments.put("TimelineType", timelineType);
        } else {
            throw new IllegalArgumentException("Required argument \"TimelineType\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("FeedUserIdDto")) {
            FeedUserIdDto feedUserIdDto = (FeedUserIdDto)savedStateHandle.get("FeedUserIdDto");
            timelineFragmentArgs.arguments.put("FeedUserIdDto", feedUserIdDto);
        } else {
            throw new IllegalArgumentException("Required argument \"FeedUserIdDto\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("SingleFeedCardType")) {
            SingleFeedCardType singleFeedCardType = (SingleFeedCardType)((Object)savedStateHandle.get("SingleFeedCardType"));
            if (singleFeedCardType == null) {
                throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
            }
            timelineFragmentArgs.arguments.put("SingleFeedCardType", singleFeedCardType);
        } else {
            throw new IllegalArgumentException("Required argument \"SingleFeedCardType\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("singleFeedContentId")) {
            // Read with get and a cast instead of getString, so a non-String value throws
            // ClassCastException here instead of becoming null as in fromBundle.
            String singleFeedContentId = (String)savedStateHandle.get("singleFeedContentId");
            timelineFragmentArgs.arguments.put("singleFeedContentId", singleFeedContentId);
        } else {
            throw new IllegalArgumentException("Required argument \"singleFeedContentId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("notFoundErrorMsg")) {
            String notFoundErrorMsg = (String)savedStateHandle.get("notFoundErrorMsg");
            timelineFragmentArgs.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
        } else {
            throw new IllegalArgumentException("Required argument \"notFoundErrorMsg\" is missing and does not have an android:defaultValue");
        }
        return timelineFragmentArgs;
    }

    /**
     * For each key it first compares whether both maps contain the key, then compares the values
     * null-safely. For example, two instances that differ only in notFoundErrorMsg, "a" against
     * null, are unequal. The last check returns its comparison directly.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass equality rather than instanceof, so only objects of exactly this class can
        // be equal.
        if (object != null && this.getClass() == object.getClass()) {
            object = (TimelineFragmentArgs)object;
            if (this.arguments.containsKey("TimelineType") != ((TimelineFragmentArgs)object).arguments.containsKey("TimelineType")) {
                return false;
            }
            if (this.getTimelineType() != null ? !this.getTimelineType().equals(((TimelineFragmentArgs)object).getTimelineType()) : ((TimelineFragmentArgs)object).getTimelineType() != null) {
                return false;
            }
            if (this.arguments.containsKey("FeedUserIdDto") != ((TimelineFragmentArgs)object).arguments.containsKey("FeedUserIdDto")) {
                return false;
            }
            if (this.getFeedUserIdDto() != null ? !this.getFeedUserIdDto().equals(((TimelineFragmentArgs)object).getFeedUserIdDto()) : ((TimelineFragmentArgs)object).getFeedUserIdDto() != null) {
                return false;
            }
            if (this.arguments.containsKey("SingleFeedCardType") != ((TimelineFragmentArgs)object).arguments.containsKey("SingleFeedCardType")) {
                return false;
            }
            if (this.getSingleFeedCardType() != null ? !this.getSingleFeedCardType().equals(((TimelineFragmentArgs)object).getSingleFeedCardType()) : ((TimelineFragmentArgs)object).getSingleFeedCardType() != null) {
                return false;
            }
            if (this.arguments.containsKey("singleFeedContentId") != ((TimelineFragmentArgs)object).arguments.containsKey("singleFeedContentId")) {
                return false;
            }
            if (this.getSingleFeedContentId() != null ? !this.getSingleFeedContentId().equals(((TimelineFragmentArgs)object).getSingleFeedContentId()) : ((TimelineFragmentArgs)object).getSingleFeedContentId() != null) {
                return false;
            }
            if (this.arguments.containsKey("notFoundErrorMsg") != ((TimelineFragmentArgs)object).arguments.containsKey("notFoundErrorMsg")) {
                return false;
            }
            return this.getNotFoundErrorMsg() != null ? this.getNotFoundErrorMsg().equals(((TimelineFragmentArgs)object).getNotFoundErrorMsg()) : ((TimelineFragmentArgs)object).getNotFoundErrorMsg() == null;
        }
        return false;
    }

    /**
     * Returns null both when the key is absent and when it holds null. The getters do not tell
     * these cases apart, but equals does, through containsKey.
     */
    public FeedUserIdDto getFeedUserIdDto() {
        return (FeedUserIdDto)this.arguments.get("FeedUserIdDto");
    }

    public String getNotFoundErrorMsg() {
        return (String)this.arguments.get("notFoundErrorMsg");
    }

    @NonNull
    public SingleFeedCardType getSingleFeedCardType() {
        return (SingleFeedCardType)this.arguments.get("SingleFeedCardType");
    }

    public String getSingleFeedContentId() {
        return (String)this.arguments.get("singleFeedContentId");
    }

    @NonNull
    public TimelineType getTimelineType() {
        return (TimelineType)((Object)this.arguments.get("TimelineType"));
    }

    /**
     * Combines the five values in a fixed order with multiplier 31, with null counting as 0. The
     * first step adds 31 before multiplying, so if every value hashed to 0 the result would be
     * 31*31*31*31*31 = 28,629,151. Equal instances hash alike because equals compares these same
     * five values.
     */
    public int hashCode() {
        int n = this.getTimelineType() != null ? this.getTimelineType().hashCode() : 0;
        n = (n + 31) * 31 + (this.getFeedUserIdDto() != null ? this.getFeedUserIdDto().hashCode() : 0);
        n = n * 31 + (this.getSingleFeedCardType() != null ? this.getSingleFeedCardType().hashCode() : 0);
        n = n * 31 + (this.getSingleFeedContentId() != null ? this.getSingleFeedContentId().hashCode() : 0);
        return n * 31 + (this.getNotFoundErrorMsg() != null ? this.getNotFoundErrorMsg().hashCode() : 0);
    }

    /**
     * Writes only the keys present in the map. Instances from the factories or a Builder always
     * hold all five keys, so the Bundle then holds all five, possibly with null values.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("TimelineType")) {
            TimelineType timelineType = (TimelineType)((Object)this.arguments.get("TimelineType"));
            // Parcelable types take the putParcelable branch, and so do null values of any type.
            // Parcelable.class.cast(null) returns null, so a null FeedUserIdDto is stored as a
            // null entry rather than dropped, which keeps the key present for fromBundle.
            if (!Parcelable.class.isAssignableFrom(TimelineType.class) && timelineType != null) {
                if (Serializable.class.isAssignableFrom(TimelineType.class)) {
                    bundle.putSerializable("TimelineType", (Serializable)Serializable.class.cast(timelineType));
                } else {
                    // Reached only when the type is neither Parcelable nor Serializable and the
                    // value is non-null.
                    throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("TimelineType", (Parcelable)Parcelable.class.cast(timelineType));
            }
        }
        if (this.arguments.containsKey("FeedUserIdDto")) {
            FeedUserIdDto feedUserIdDto = (FeedUserIdDto)this.arguments.get("FeedUserIdDto");
            if (!Parcelable.class.isAssignableFrom(FeedUserIdDto.class) && feedUserIdDto != null) {
                if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
                    bundle.putSerializable("FeedUserIdDto", (Serializable)Serializable.class.cast(feedUserIdDto));
                } else {
                    throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("FeedUserIdDto", (Parcelable)Parcelable.class.cast(feedUserIdDto));
            }
        }
        if (this.arguments.containsKey("SingleFeedCardType")) {
            SingleFeedCardType singleFeedCardType = (SingleFeedCardType)this.arguments.get("SingleFeedCardType");
            if (!Parcelable.class.isAssignableFrom(SingleFeedCardType.class) && singleFeedCardType != null) {
                if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
                    bundle.putSerializable("SingleFeedCardType", (Serializable)Serializable.class.cast(singleFeedCardType));
                } else {
                    throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("SingleFeedCardType", (Parcelable)Parcelable.class.cast(singleFeedCardType));
            }
        }
        if (this.arguments.containsKey("singleFeedContentId")) {
            // Strings are written directly, null included. fromBundle reads them back with
            // getString under the same keys.
            bundle.putString("singleFeedContentId", (String)this.arguments.get("singleFeedContentId"));
        }
        if (this.arguments.containsKey("notFoundErrorMsg")) {
            bundle.putString("notFoundErrorMsg", (String)this.arguments.get("notFoundErrorMsg"));
        }
        return bundle;
    }

    /**
     * Mirrors toBundle key by key into a new SavedStateHandle with the same
     * Parcelable/Serializable branch. Here the casts only select which type is passed to set.
     */
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("TimelineType")) {
            TimelineType timelineType = (TimelineType)((Object)this.arguments.get("TimelineType"));
            if (!Parcelable.class.isAssignableFrom(TimelineType.class) && timelineType != null) {
                if (Serializable.class.isAssignableFrom(TimelineType.class)) {
                    savedStateHandle.set("TimelineType", (Serializable)Serializable.class.cast(timelineType));
                } else {
                    throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // As in toBundle, a null value lands here and is stored under its key, so
                // fromSavedStateHandle's contains check still passes.
                savedStateHandle.set("TimelineType", (Parcelable)Parcelable.class.cast(timelineType));
            }
        }
        if (this.arguments.containsKey("FeedUserIdDto")) {
            FeedUserIdDto feedUserIdDto = (FeedUserIdDto)this.arguments.get("FeedUserIdDto");
            if (!Parcelable.class.isAssignableFrom(FeedUserIdDto.class) && feedUserIdDto != null) {
                if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
                    savedStateHandle.set("FeedUserIdDto", (Serializable)Serializable.class.cast(feedUserIdDto));
                } else {
                    throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("FeedUserIdDto", (Parcelable)Parcelable.class.cast(feedUserIdDto));
            }
        }
        if (this.arguments.containsKey("SingleFeedCardType")) {
            SingleFeedCardType singleFeedCardType = (SingleFeedCardType)this.arguments.get("SingleFeedCardType");
            if (!Parcelable.class.isAssignableFrom(SingleFeedCardType.class) && singleFeedCardType != null) {
                if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
                    savedStateHandle.set("SingleFeedCardType", (Serializable)Serializable.class.cast(singleFeedCardType));
                } else {
                    throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("SingleFeedCardType", (Parcelable)Parcelable.class.cast(singleFeedCardType));
            }
        }
        if (this.arguments.containsKey("singleFeedContentId")) {
            // A null string is stored as well, which keeps the key present for the required-key
            // check on the way back.
            savedStateHandle.set("singleFeedContentId", (String)this.arguments.get("singleFeedContentId"));
        }
        if (this.arguments.containsKey("notFoundErrorMsg")) {
            savedStateHandle.set("notFoundErrorMsg", (String)this.arguments.get("notFoundErrorMsg"));
        }
        return savedStateHandle;
    }

    /**
     * Built from the getters in the same order as hashCode, so a null value appears as the text
     * "null".
     */
    public String toString() {
        return "TimelineFragmentArgs{TimelineType=" + this.getTimelineType() + ", FeedUserIdDto=" + this.getFeedUserIdDto() + ", SingleFeedCardType=" + this.getSingleFeedCardType() + ", singleFeedContentId=" + this.getSingleFeedContentId() + ", notFoundErrorMsg=" + this.getNotFoundErrorMsg() + "}";
    }

    /**
     * Keeps its own map, separate from any built instance. It is the only way to change an
     * argument: copy an instance, call setters, then build. Every setter returns the builder for
     * chaining.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * putAll copies the entries, so the builder and the source get separate maps that hold the
         * same value objects. Setters on the builder leave the source instance unchanged.
         */
        public Builder(@NonNull TimelineFragmentArgs timelineFragmentArgs) {
            this.arguments.putAll(timelineFragmentArgs.arguments);
        }

        /**
         * The order of checks matters for partial state. TimelineType is checked before anything
         * is stored, but SingleFeedCardType is checked only after TimelineType and FeedUserIdDto
         * are in the map. A null in either throws IllegalArgumentException and no builder is
         * returned, while the other three parameters accept null.
         */
        public Builder(@NonNull TimelineType timelineType, FeedUserIdDto feedUserIdDto, @NonNull SingleFeedCardType singleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("TimelineType", timelineType);
            this.arguments.put("FeedUserIdDto", feedUserIdDto);
            if (singleFeedCardType == null) {
                throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("SingleFeedCardType", singleFeedCardType);
            this.arguments.put("singleFeedContentId", singleFeedContentId);
            this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
        }

        /**
         * Each call returns a new instance with a copy of the current map. One builder can
         * therefore build several different instances, with setter calls in between.
         */
        @NonNull
        public TimelineFragmentArgs build() {
            return new TimelineFragmentArgs(this.arguments);
        }

        /**
         * Read from the builder's own map, so it reflects setter calls made since construction.
         */
        public FeedUserIdDto getFeedUserIdDto() {
            return (FeedUserIdDto)this.arguments.get("FeedUserIdDto");
        }

        public String getNotFoundErrorMsg() {
            return (String)this.arguments.get("notFoundErrorMsg");
        }

        @NonNull
        public SingleFeedCardType getSingleFeedCardType() {
            return (SingleFeedCardType)this.arguments.get("SingleFeedCardType");
        }

        public String getSingleFeedContentId() {
            return (String)this.arguments.get("singleFeedContentId");
        }

        @NonNull
        public TimelineType getTimelineType() {
            return (TimelineType)((Object)this.arguments.get("TimelineType"));
        }

        /**
         * Has no null check, matching fromBundle and the constructor, which also accept null for
         * this key.
         */
        @NonNull
        public Builder setFeedUserIdDto(FeedUserIdDto feedUserIdDto) {
            this.arguments.put("FeedUserIdDto", feedUserIdDto);
            return this;
        }

        @NonNull
        public Builder setNotFoundErrorMsg(String notFoundErrorMsg) {
            this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
            return this;
        }

        @NonNull
        public Builder setSingleFeedCardType(@NonNull SingleFeedCardType singleFeedCardType) {
            if (singleFeedCardType == null) {
                throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("SingleFeedCardType", singleFeedCardType);
            return this;
        }

        /**
         * Accepts null. toBundle will then write a null string under this key.
         */
        @NonNull
        public Builder setSingleFeedContentId(String singleFeedContentId) {
            this.arguments.put("singleFeedContentId", singleFeedContentId);
            return this;
        }

        /**
         * Rejects null before storing, like the five-argument constructor, so a failed call leaves
         * the previous TimelineType in place.
         */
        @NonNull
        public Builder setTimelineType(@NonNull TimelineType timelineType) {
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("TimelineType", timelineType);
            return this;
        }
    }
}
