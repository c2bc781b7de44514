/*
 * Carries six navigation arguments (video content, content id, feed content, position, timeline
 * type and feed user id) in one untyped map and converts them to and from a Bundle and a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read each key in a fixed order and throw
 * on the first one that is absent or null, so every instance they return holds all six keys. The
 * nested Builder keeps the same rule through its full constructor and non-null setters. Getters,
 * equals, hashCode and toString all read that map, and toBundle and toSavedStateHandle write it
 * back under the same key strings that the factories read.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.Serializable;
import java.util.HashMap;

public class FeedFullscreenBasicPlayerArgs {
    /**
     * Keys are the argument names as strings and values are the argument objects, with position
     * held as a boxed Integer. The map is raw-typed, so every getter casts, and a value of the
     * wrong type under a key only fails at that cast.
     */
    private final HashMap arguments;

    /**
     * Used only by the two static factories, which then fill the map key by key or throw before
     * returning.
     */
    private FeedFullscreenBasicPlayerArgs() {
        this.arguments = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private FeedFullscreenBasicPlayerArgs(@NonNull HashMap argumentsMap) {
        // Copies the builder's map, so later setter calls on that Builder do not change this
        // instance; the values themselves are shared, not copied.
        this.arguments = new HashMap<>();
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static FeedFullscreenBasicPlayerArgs fromBundle(@NonNull Bundle bundle) {
        FeedFullscreenBasicPlayerArgs __result = new FeedFullscreenBasicPlayerArgs();
        // Bundle.get must unparcel the app's own Parcelable classes, which needs this class
        // loader; without it reading those values can fail with ClassNotFoundException.
        bundle.setClassLoader(FeedFullscreenBasicPlayerArgs.class.getClassLoader());
        // Keys are checked in a fixed order, and the first missing or null one throws. For
        // example, a Bundle lacking both feedContent and position reports feedContent.
        if (bundle.containsKey("videoPlayerContent")) {
            // The class test is on the declared type, not the value; a present key that holds null
            // is rejected just like a missing key, since no argument here is optional.
            if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                VideoPlayerContent videoPlayerContent = (VideoPlayerContent) bundle.get("videoPlayerContent");
                if (videoPlayerContent == null) {
                    throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("videoPlayerContent", videoPlayerContent);
            } else {
                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"videoPlayerContent\" is missing and does not have an android:defaultValue");
        }
        // The key is "contentId " with a trailing space. Every read and write in this file uses
        // that exact string, so changing it in one place would make lookups miss values stored by
        // the others.
        if (bundle.containsKey("contentId ")) {
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                CommunityContentId contentId = (CommunityContentId) bundle.get("contentId ");
                if (contentId == null) {
                    throw new IllegalArgumentException("Argument \"contentId \" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("contentId ", contentId);
            } else {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"contentId \" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("feedContent")) {
            if (Parcelable.class.isAssignableFrom(FeedContent.class) || Serializable.class.isAssignableFrom(FeedContent.class)) {
                FeedContent feedContent = (FeedContent) bundle.get("feedContent");
                if (feedContent == null) {
                    throw new IllegalArgumentException("Argument \"feedContent\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("feedContent", feedContent);
            } else {
                throw new UnsupportedOperationException(FeedContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"feedContent\" is missing and does not have an android:defaultValue");
        }
        // containsKey is needed because getInt returns 0 for an absent key, which could not be
        // told apart from a real position of 0. Being a primitive, position has no null check.
        if (bundle.containsKey("position")) {
            int position = bundle.getInt("position");
            __result.arguments.put("position", position);
        } else {
            throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("timelineType")) {
            if (Parcelable.class.isAssignableFrom(TimelineType.class) || Serializable.class.isAssignableFrom(TimelineType.class)) {
                TimelineType timelineType = (TimelineType) bundle.get("timelineType");
                if (timelineType == null) {
                    throw new IllegalArgumentException("Argument \"timelineType\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("timelineType", timelineType);
            } else {
                throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"timelineType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("feedUserId")) {
            if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
                FeedUserIdDto feedUserId = (FeedUserIdDto) bundle.get("feedUserId");
                if (feedUserId == null) {
                    throw new IllegalArgumentException("Argument \"feedUserId\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("feedUserId", feedUserId);
            } else {
                throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"feedUserId\" is missing and does not have an android:defaultValue");
        }
        // Reaching here means all six keys were found non-null, so every getter on the result
        // returns a value.
        return __result;
    }

    @NonNull
    public static FeedFullscreenBasicPlayerArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        // Mirrors fromBundle, but SavedStateHandle already holds the objects, so there is no
        // class-loader setup and no Parcelable or Serializable test before each cast.
        FeedFullscreenBasicPlayerArgs __result = new FeedFullscreenBasicPlayerArgs();
        if (savedStateHandle.contains("videoPlayerContent")) {
            VideoPlayerContent videoPlayerContent;
            videoPlayerContent = (VideoPlayerContent) savedStateHandle.get("videoPlayerContent");
            if (videoPlayerContent == null) {
                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoPlayerContent", videoPlayerContent);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPlayerContent\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("contentId ")) {
            CommunityContentId contentId;
            contentId = (CommunityContentId) savedStateHandle.get("contentId ");
            if (contentId == null) {
                throw new IllegalArgumentException("Argument \"contentId \" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("contentId ", contentId);
        } else {
            throw new IllegalArgumentException("Required argument \"contentId \" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("feedContent")) {
            FeedContent feedContent;
            feedContent = (FeedContent) savedStateHandle.get("feedContent");
            if (feedContent == null) {
                throw new IllegalArgumentException("Argument \"feedContent\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("feedContent", feedContent);
        } else {
            throw new IllegalArgumentException("Required argument \"feedContent\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("position")) {
            // The cast to Integer is unboxed to int, so a null stored under position surfaces as a
            // NullPointerException rather than the IllegalArgumentException used for the other
            // keys.
            int position = (Integer) savedStateHandle.get("position");
            __result.arguments.put("position", position);
        } else {
            throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("timelineType")) {
            TimelineType timelineType;
            timelineType = (TimelineType) savedStateHandle.get("timelineType");
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"timelineType\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("timelineType", timelineType);
        } else {
            throw new IllegalArgumentException("Required argument \"timelineType\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("feedUserId")) {
            FeedUserIdDto feedUserId;
            feedUserId = (FeedUserIdDto) savedStateHandle.get("feedUserId");
            if (feedUserId == null) {
                throw new IllegalArgumentException("Argument \"feedUserId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("feedUserId", feedUserId);
        } else {
            throw new IllegalArgumentException("Required argument \"feedUserId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CommunityContentId getContentId() {
        // Marked nullable, yet every instance built by the two factories or the Builder holds a
        // non-null value under this key.
        return (CommunityContentId) arguments.get("contentId ");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FeedContent getFeedContent() {
        return (FeedContent) arguments.get("feedContent");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FeedUserIdDto getFeedUserId() {
        return (FeedUserIdDto) arguments.get("feedUserId");
    }

    public int getPosition() {
        // Unboxes the stored Integer. Each construction path puts position, so this cast does not
        // meet a missing value on instances built here.
        return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public TimelineType getTimelineType() {
        return (TimelineType) arguments.get("timelineType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public VideoPlayerContent getVideoPlayerContent() {
        return (VideoPlayerContent) arguments.get("videoPlayerContent");
    }

    @Override
    public boolean equals(Object object) {
        // Same reference is equal without comparing any key.
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        //noinspection unchecked
        FeedFullscreenBasicPlayerArgs that = (FeedFullscreenBasicPlayerArgs) object;
        // For each of the six keys the two maps must first agree on whether it is present, and
        // only then are the values compared with equals, where two nulls count as equal.
        if (arguments.containsKey("videoPlayerContent") != that.arguments.containsKey("videoPlayerContent")) {
            return false;
        }
        if (getVideoPlayerContent() != null ? !getVideoPlayerContent().equals(that.getVideoPlayerContent()) : that.getVideoPlayerContent() != null) {
            return false;
        }
        if (arguments.containsKey("contentId ") != that.arguments.containsKey("contentId ")) {
            return false;
        }
        if (getContentId() != null ? !getContentId().equals(that.getContentId()) : that.getContentId() != null) {
            return false;
        }
        if (arguments.containsKey("feedContent") != that.arguments.containsKey("feedContent")) {
            return false;
        }
        if (getFeedContent() != null ? !getFeedContent().equals(that.getFeedContent()) : that.getFeedContent() != null) {
            return false;
        }
        if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
            return false;
        }
        // position is a primitive int, so it is compared with != instead of equals.
        if (getPosition() != that.getPosition()) {
            return false;
        }
        if (arguments.containsKey("timelineType") != that.arguments.containsKey("timelineType")) {
            return false;
        }
        if (getTimelineType() != null ? !getTimelineType().equals(that.getTimelineType()) : that.getTimelineType() != null) {
            return false;
        }
        if (arguments.containsKey("feedUserId") != that.arguments.containsKey("feedUserId")) {
            return false;
        }
        if (getFeedUserId() != null ? !getFeedUserId().equals(that.getFeedUserId()) : that.getFeedUserId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same six values in the same order as equals, so equal instances get equal
        // hashes; a null adds 0 and position adds its int value directly. For example, if the
        // first three fields added 0, the running value would be 1, 31, 961, 29791, and position 5
        // then gives 31 * 29791 + 5 = 923526.
        int result = 1;
        result = 31 * result + (getVideoPlayerContent() != null ? getVideoPlayerContent().hashCode() : 0);
        result = 31 * result + (getContentId() != null ? getContentId().hashCode() : 0);
        result = 31 * result + (getFeedContent() != null ? getFeedContent().hashCode() : 0);
        result = 31 * result + getPosition();
        result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
        result = 31 * result + (getFeedUserId() != null ? getFeedUserId().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Writes only the keys present in the map. The type test is on the declared class, so a
        // Parcelable class is stored with putParcelable and otherwise a Serializable one with
        // putSerializable. A null value takes the putParcelable branch, where casting null
        // succeeds and the key is stored holding null.
        Bundle __result = new Bundle();
        if (arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent videoPlayerContent = (VideoPlayerContent) arguments.get("videoPlayerContent");
            if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
                __result.putParcelable("videoPlayerContent", Parcelable.class.cast(videoPlayerContent));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                __result.putSerializable("videoPlayerContent", Serializable.class.cast(videoPlayerContent));
            } else {
                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("contentId ")) {
            CommunityContentId contentId = (CommunityContentId) arguments.get("contentId ");
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || contentId == null) {
                __result.putParcelable("contentId ", Parcelable.class.cast(contentId));
            } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                __result.putSerializable("contentId ", Serializable.class.cast(contentId));
            } else {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("feedContent")) {
            FeedContent feedContent = (FeedContent) arguments.get("feedContent");
            if (Parcelable.class.isAssignableFrom(FeedContent.class) || feedContent == null) {
                __result.putParcelable("feedContent", Parcelable.class.cast(feedContent));
            } else if (Serializable.class.isAssignableFrom(FeedContent.class)) {
                __result.putSerializable("feedContent", Serializable.class.cast(feedContent));
            } else {
                throw new UnsupportedOperationException(FeedContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Stored as a primitive int so that fromBundle's getInt reads it back unchanged.
        if (arguments.containsKey("position")) {
            int position = (int) arguments.get("position");
            __result.putInt("position", position);
        }
        if (arguments.containsKey("timelineType")) {
            TimelineType timelineType = (TimelineType) arguments.get("timelineType");
            if (Parcelable.class.isAssignableFrom(TimelineType.class) || timelineType == null) {
                __result.putParcelable("timelineType", Parcelable.class.cast(timelineType));
            } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
                __result.putSerializable("timelineType", Serializable.class.cast(timelineType));
            } else {
                throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("feedUserId")) {
            FeedUserIdDto feedUserId = (FeedUserIdDto) arguments.get("feedUserId");
            if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || feedUserId == null) {
                __result.putParcelable("feedUserId", Parcelable.class.cast(feedUserId));
            } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
                __result.putSerializable("feedUserId", Serializable.class.cast(feedUserId));
            } else {
                throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Uses the same branching as toBundle. The cast to Parcelable or Serializable only checks
        // the value's type, since set stores the object itself under the key.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent videoPlayerContent = (VideoPlayerContent) arguments.get("videoPlayerContent");
            if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
                __result.set("videoPlayerContent", Parcelable.class.cast(videoPlayerContent));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                __result.set("videoPlayerContent", Serializable.class.cast(videoPlayerContent));
            } else {
                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("contentId ")) {
            CommunityContentId contentId = (CommunityContentId) arguments.get("contentId ");
            if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || contentId == null) {
                __result.set("contentId ", Parcelable.class.cast(contentId));
            } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                __result.set("contentId ", Serializable.class.cast(contentId));
            } else {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("feedContent")) {
            FeedContent feedContent = (FeedContent) arguments.get("feedContent");
            if (Parcelable.class.isAssignableFrom(FeedContent.class) || feedContent == null) {
                __result.set("feedContent", Parcelable.class.cast(feedContent));
            } else if (Serializable.class.isAssignableFrom(FeedContent.class)) {
                __result.set("feedContent", Serializable.class.cast(feedContent));
            } else {
                throw new UnsupportedOperationException(FeedContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("position")) {
            int position = (int) arguments.get("position");
            // Autoboxed to Integer on set; fromSavedStateHandle reads it back with an Integer
            // cast.
            __result.set("position", position);
        }
        if (arguments.containsKey("timelineType")) {
            TimelineType timelineType = (TimelineType) arguments.get("timelineType");
            if (Parcelable.class.isAssignableFrom(TimelineType.class) || timelineType == null) {
                __result.set("timelineType", Parcelable.class.cast(timelineType));
            } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
                __result.set("timelineType", Serializable.class.cast(timelineType));
            } else {
                throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("feedUserId")) {
            FeedUserIdDto feedUserId = (FeedUserIdDto) arguments.get("feedUserId");
            if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || feedUserId == null) {
                __result.set("feedUserId", Parcelable.class.cast(feedUserId));
            } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
                __result.set("feedUserId", Serializable.class.cast(feedUserId));
            } else {
                throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public String toString() {
        // Calls getPosition, so like the other methods it relies on the position key being
        // present.
        return "FeedFullscreenBasicPlayerArgs{"
                + "videoPlayerContent=" + getVideoPlayerContent()
                + ", contentId=" + getContentId()
                + ", feedContent=" + getFeedContent()
                + ", position=" + getPosition()
                + ", timelineType=" + getTimelineType()
                + ", feedUserId=" + getFeedUserId()
                + "}";
    }

    /**
     * Collects the same six keys for a new args instance. The full constructor needs all of them,
     * so build never yields a partial map, and the setters then replace single values.
     */
    public static final class Builder {
        private final HashMap arguments;

        /**
         * Validates in parameter order and throws on the first null with that argument's name.
         * position is a primitive, so it needs no check.
         */
        public Builder(@NonNull VideoPlayerContent videoPlayerContent, @NonNull CommunityContentId contentId, @NonNull FeedContent feedContent, int position, @NonNull TimelineType timelineType, @NonNull FeedUserIdDto feedUserId) {
            this.arguments = new HashMap<>();
            if (videoPlayerContent == null) {
                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPlayerContent", videoPlayerContent);
            if (contentId == null) {
                throw new IllegalArgumentException("Argument \"contentId \" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contentId ", contentId);
            if (feedContent == null) {
                throw new IllegalArgumentException("Argument \"feedContent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("feedContent", feedContent);
            this.arguments.put("position", position);
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"timelineType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("timelineType", timelineType);
            if (feedUserId == null) {
                throw new IllegalArgumentException("Argument \"feedUserId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("feedUserId", feedUserId);
        }

        public Builder(@NonNull FeedFullscreenBasicPlayerArgs original) {
            // Copies the map, so setters called on this Builder leave original untouched; the
            // values themselves are shared.
            this.arguments = new HashMap<>(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FeedFullscreenBasicPlayerArgs build() {
            // The private constructor copies the map again, so this Builder can still be changed
            // and reused after build without affecting instances already built.
            FeedFullscreenBasicPlayerArgs result = new FeedFullscreenBasicPlayerArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public CommunityContentId getContentId() {
            // Returns the value currently held, reflecting any setter calls made since
            // construction.
            return (CommunityContentId) arguments.get("contentId ");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public FeedContent getFeedContent() {
            return (FeedContent) arguments.get("feedContent");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public FeedUserIdDto getFeedUserId() {
            return (FeedUserIdDto) arguments.get("feedUserId");
        }

        public int getPosition() {
            return (int) arguments.get("position");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public TimelineType getTimelineType() {
            return (TimelineType) arguments.get("timelineType");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public VideoPlayerContent getVideoPlayerContent() {
            return (VideoPlayerContent) arguments.get("videoPlayerContent");
        }

        @NonNull
        public FeedFullscreenBasicPlayerArgs.Builder setContentId(@NonNull CommunityContentId contentId) {
            // The @NonNull annotation is not enforced at runtime, so this check rejects null
            // explicitly and keeps the map free of null values. Returning this lets calls be
            // chained before build.
            if (contentId == null) {
                throw new IllegalArgumentException("Argument \"contentId \" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contentId ", contentId);
            return this;
        }

        @NonNull
        public FeedFullscreenBasicPlayerArgs.Builder setFeedContent(@NonNull FeedContent feedContent) {
            if (feedContent == null) {
                throw new IllegalArgumentException("Argument \"feedContent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("feedContent", feedContent);
            return this;
        }

        @NonNull
        public FeedFullscreenBasicPlayerArgs.Builder setFeedUserId(@NonNull FeedUserIdDto feedUserId) {
            if (feedUserId == null) {
                throw new IllegalArgumentException("Argument \"feedUserId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("feedUserId", feedUserId);
            return this;
        }

        @NonNull
        public FeedFullscreenBasicPlayerArgs.Builder setPosition(int position) {
            // No check is made, as an int cannot be null; any value, including a negative one, is
            // stored as given.
            this.arguments.put("position", position);
            return this;
        }

        @NonNull
        public FeedFullscreenBasicPlayerArgs.Builder setTimelineType(@NonNull TimelineType timelineType) {
            if (timelineType == null) {
                throw new IllegalArgumentException("Argument \"timelineType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("timelineType", timelineType);
            return this;
        }

        @NonNull
        public FeedFullscreenBasicPlayerArgs.Builder setVideoPlayerContent(@NonNull VideoPlayerContent videoPlayerContent) {
            if (videoPlayerContent == null) {
                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPlayerContent", videoPlayerContent);
            return this;
        }
    }
}
