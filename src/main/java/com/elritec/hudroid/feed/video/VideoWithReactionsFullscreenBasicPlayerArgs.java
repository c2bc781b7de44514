/*
 * Holds six navigation arguments for a fullscreen video-with-reactions player (two int container
 * values, a community content type, two highlight id strings and a video player content object)
 * and converts them to and from a Bundle or a SavedStateHandle. All values live in one
 * string-keyed map, and every read, comparison, serialization and string form goes through that
 * map. The two factory methods read the six keys in a fixed order and throw on the first missing
 * key or null value. The nested Builder builds a fresh instance, or copies an existing one and
 * changes single values before calling build.
 */
package com.elritec.hudroid.feed.video;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Instances are only made by the two factory methods and by Builder.build, and every one of those
 * paths stores all six keys with non-null values, so the getters below always find their key.
 */
public class VideoWithReactionsFullscreenBasicPlayerArgs {
    /**
     * The single store for all arguments, keyed by the same strings used in the Bundle and
     * SavedStateHandle. It is final and no setter reaches it, so after construction an instance's
     * values do not change.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map that fromBundle or fromSavedStateHandle then fills key by key.
     */
    private VideoWithReactionsFullscreenBasicPlayerArgs() {
    }

    /**
     * Used only by Builder.build; putAll copies the entries, so later calls to Builder setters do
     * not reach an instance that was already built.
     */
    private VideoWithReactionsFullscreenBasicPlayerArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Throws IllegalArgumentException if any of the six keys is missing or if an object value is
     * null. It throws UnsupportedOperationException if an object type is neither Parcelable nor
     * Serializable. It returns only when all six are present.
     */
    public static VideoWithReactionsFullscreenBasicPlayerArgs fromBundle(Bundle bundle) {
        VideoWithReactionsFullscreenBasicPlayerArgs videoWithReactionsFullscreenBasicPlayerArgs = new VideoWithReactionsFullscreenBasicPlayerArgs();
        // Sets the app's class loader so that Parcelable or Serializable values of app classes,
        // such as the content type and the video content, can be rebuilt when the Bundle is read.
        bundle.setClassLoader(VideoWithReactionsFullscreenBasicPlayerArgs.class.getClassLoader());
        // Keys are checked in a fixed order: containerPlayer, containerType, communityContentType,
        // highlightReelId, highlightOwnerId, videoPlayerContent. A failure at any step throws, and
        // the half-filled instance is dropped.
        if (bundle.containsKey("containerPlayer")) {
            // The value is boxed into an Integer because the map holds objects, and
            // getContainerPlayer unboxes it again.
            videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("containerPlayer", Integer.valueOf(bundle.getInt("containerPlayer")));
            if (bundle.containsKey("containerType")) {
                videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("containerType", Integer.valueOf(bundle.getInt("containerType")));
                if (bundle.containsKey("communityContentType")) {
                    // The type must be Parcelable or Serializable for Bundle.get to return it.
                    // Otherwise the else branch throws UnsupportedOperationException, even though
                    // the key is present.
                    if (Parcelable.class.isAssignableFrom(CommunityContentType.class) || Serializable.class.isAssignableFrom(CommunityContentType.class)) {
                        // Bundle.get returns an untyped Object. If the stored value has a
                        // different type, this cast throws ClassCastException instead of one of
                        // the IllegalArgumentExceptions below.
                        CommunityContentType communityContentType = (CommunityContentType) bundle.get("communityContentType");
                        if (communityContentType != null) {
                            videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("communityContentType", communityContentType);
                            if (bundle.containsKey("highlightReelId")) {
                                String highlightReelId = bundle.getString("highlightReelId");
                                if (highlightReelId != null) {
                                    videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("highlightReelId", highlightReelId);
                                    if (bundle.containsKey("highlightOwnerId")) {
                                        String highlightOwnerId = bundle.getString("highlightOwnerId");
                                        if (highlightOwnerId != null) {
                                            videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("highlightOwnerId", highlightOwnerId);
                                            // videoPlayerContent is the last key read and goes
                                            // through the same Parcelable-or-Serializable check as
                                            // communityContentType.
                                            if (!bundle.containsKey("videoPlayerContent")) {
                                                throw new IllegalArgumentException("Required argument \"videoPlayerContent\" is missing and does not have an android:defaultValue");
                                            } else if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                                                VideoPlayerContent videoPlayerContent = (VideoPlayerContent) bundle.get("videoPlayerContent");
                                                if (videoPlayerContent != null) {
                                                    videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("videoPlayerContent", videoPlayerContent);
                                                    // The only return in the method, reached after all
                                                    // six keys have been stored.
                                                    return videoWithReactionsFullscreenBasicPlayerArgs;
                                                }
                                                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
                                            } else {
                                                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Argument \"highlightOwnerId\" is marked as non-null but was passed a null value.");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("Required argument \"highlightOwnerId\" is missing and does not have an android:defaultValue");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Argument \"highlightReelId\" is marked as non-null but was passed a null value.");
                                }
                            } else {
                                throw new IllegalArgumentException("Required argument \"highlightReelId\" is missing and does not have an android:defaultValue");
                            }
                        } else {
                            throw new IllegalArgumentException("Argument \"communityContentType\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        throw new UnsupportedOperationException(CommunityContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"communityContentType\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"containerType\" is missing and does not have an android:defaultValue");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"containerPlayer\" is missing and does not have an android:defaultValue");
        }
    }

    /**
     * Follows the same key order and error messages as fromBundle. It sets no class loader and has
     * no Parcelable-or-Serializable check, because the handle already holds typed objects.
     */
    public static VideoWithReactionsFullscreenBasicPlayerArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        VideoWithReactionsFullscreenBasicPlayerArgs videoWithReactionsFullscreenBasicPlayerArgs = new VideoWithReactionsFullscreenBasicPlayerArgs();
        if (savedStateHandle.contains("containerPlayer")) {
            // If the key is present but holds null, the Integer cast succeeds and intValue throws
            // NullPointerException. A non-Integer value throws ClassCastException.
            videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("containerPlayer", Integer.valueOf(((Integer) savedStateHandle.get("containerPlayer")).intValue()));
            if (savedStateHandle.contains("containerType")) {
                videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("containerType", Integer.valueOf(((Integer) savedStateHandle.get("containerType")).intValue()));
                if (savedStateHandle.contains("communityContentType")) {
                    // Unlike fromBundle, this cast runs with no type check, so a value of another
                    // type fails here with ClassCastException.
                    CommunityContentType communityContentType = (CommunityContentType) savedStateHandle.get("communityContentType");
                    if (communityContentType != null) {
                        videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("communityContentType", communityContentType);
                        if (savedStateHandle.contains("highlightReelId")) {
                            String highlightReelId = (String) savedStateHandle.get("highlightReelId");
                            if (highlightReelId != null) {
                                videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("highlightReelId", highlightReelId);
                                if (savedStateHandle.contains("highlightOwnerId")) {
                                    String highlightOwnerId = (String) savedStateHandle.get("highlightOwnerId");
                                    if (highlightOwnerId != null) {
                                        videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("highlightOwnerId", highlightOwnerId);
                                        if (!savedStateHandle.contains("videoPlayerContent")) {
                                            throw new IllegalArgumentException("Required argument \"videoPlayerContent\" is missing and does not have an android:defaultValue");
                                        }
                                        // The contains check just above means a null here comes
                                        // from a stored null, not from a missing key, and it gets
                                        // the non-null error message.
                                        VideoPlayerContent videoPlayerContent = (VideoPlayerContent) savedStateHandle.get("videoPlayerContent");
                                        if (videoPlayerContent != null) {
                                            videoWithReactionsFullscreenBasicPlayerArgs.arguments.put("videoPlayerContent", videoPlayerContent);
                                            return videoWithReactionsFullscreenBasicPlayerArgs;
                                        }
                                        throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
                                    }
                                    throw new IllegalArgumentException("Argument \"highlightOwnerId\" is marked as non-null but was passed a null value.");
                                }
                                throw new IllegalArgumentException("Required argument \"highlightOwnerId\" is missing and does not have an android:defaultValue");
                            }
                            throw new IllegalArgumentException("Argument \"highlightReelId\" is marked as non-null but was passed a null value.");
                        }
                        throw new IllegalArgumentException("Required argument \"highlightReelId\" is missing and does not have an android:defaultValue");
                    }
                    throw new IllegalArgumentException("Argument \"communityContentType\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"communityContentType\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Required argument \"containerType\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"containerPlayer\" is missing and does not have an android:defaultValue");
    }

    /**
     * Two instances are equal when each key is present in both or absent in both and the values
     * match. Ints are compared with !=, and objects are compared with equals, with both-null
     * counting as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoWithReactionsFullscreenBasicPlayerArgs videoWithReactionsFullscreenBasicPlayerArgs = (VideoWithReactionsFullscreenBasicPlayerArgs) obj;
        // For each int key, presence is compared before the value. Because every construction path
        // stores both ints, the getters never unbox a missing entry here.
        if (this.arguments.containsKey("containerPlayer") != videoWithReactionsFullscreenBasicPlayerArgs.arguments.containsKey("containerPlayer") || getContainerPlayer() != videoWithReactionsFullscreenBasicPlayerArgs.getContainerPlayer() || this.arguments.containsKey("containerType") != videoWithReactionsFullscreenBasicPlayerArgs.arguments.containsKey("containerType") || getContainerType() != videoWithReactionsFullscreenBasicPlayerArgs.getContainerType() || this.arguments.containsKey("communityContentType") != videoWithReactionsFullscreenBasicPlayerArgs.arguments.containsKey("communityContentType")) {
            return false;
        }
        // This null-safe comparison repeats for each object argument: if this side is non-null,
        // use its equals, otherwise the other side must be null too.
        if (getCommunityContentType() != null) {
            if (!getCommunityContentType().equals(videoWithReactionsFullscreenBasicPlayerArgs.getCommunityContentType())) {
                return false;
            }
        } else if (videoWithReactionsFullscreenBasicPlayerArgs.getCommunityContentType() != null) {
            return false;
        }
        if (this.arguments.containsKey("highlightReelId") != videoWithReactionsFullscreenBasicPlayerArgs.arguments.containsKey("highlightReelId")) {
            return false;
        }
        if (getHighlightReelId() != null) {
            if (!getHighlightReelId().equals(videoWithReactionsFullscreenBasicPlayerArgs.getHighlightReelId())) {
                return false;
            }
        } else if (videoWithReactionsFullscreenBasicPlayerArgs.getHighlightReelId() != null) {
            return false;
        }
        if (this.arguments.containsKey("highlightOwnerId") != videoWithReactionsFullscreenBasicPlayerArgs.arguments.containsKey("highlightOwnerId")) {
            return false;
        }
        if (getHighlightOwnerId() != null) {
            if (!getHighlightOwnerId().equals(videoWithReactionsFullscreenBasicPlayerArgs.getHighlightOwnerId())) {
                return false;
            }
        } else if (videoWithReactionsFullscreenBasicPlayerArgs.getHighlightOwnerId() != null) {
            return false;
        }
        if (this.arguments.containsKey("videoPlayerContent") != videoWithReactionsFullscreenBasicPlayerArgs.arguments.containsKey("videoPlayerContent")) {
            return false;
        }
        if (getVideoPlayerContent() != null) {
            if (!getVideoPlayerContent().equals(videoWithReactionsFullscreenBasicPlayerArgs.getVideoPlayerContent())) {
                return false;
            }
        } else if (videoWithReactionsFullscreenBasicPlayerArgs.getVideoPlayerContent() != null) {
            return false;
        }
        return true;
    }

    public CommunityContentType getCommunityContentType() {
        return (CommunityContentType) this.arguments.get("communityContentType");
    }

    /**
     * Unboxes the stored Integer. The key is always present on every shown construction path, so
     * this does not meet a null.
     */
    public int getContainerPlayer() {
        return ((Integer) this.arguments.get("containerPlayer")).intValue();
    }

    public int getContainerType() {
        return ((Integer) this.arguments.get("containerType")).intValue();
    }

    public String getHighlightOwnerId() {
        return (String) this.arguments.get("highlightOwnerId");
    }

    public String getHighlightReelId() {
        return (String) this.arguments.get("highlightReelId");
    }

    public VideoPlayerContent getVideoPlayerContent() {
        return (VideoPlayerContent) this.arguments.get("videoPlayerContent");
    }

    /**
     * Folds the six values with the factor 31 and treats a null object as 0, so instances that
     * equals calls equal get equal hashes. For example, with containerPlayer 2, containerType 5
     * and all four object hashes 0: (2+31)*31=1023, +5=1028, *31=31868, then *31 three times gives
     * 949379588, and *31 with +0 adds nothing to the last step. Larger values wrap around silently
     * in int arithmetic.
     */
    public int hashCode() {
        return ((((((((((getContainerPlayer() + 31) * 31) + getContainerType()) * 31) + (getCommunityContentType() != null ? getCommunityContentType().hashCode() : 0)) * 31) + (getHighlightReelId() != null ? getHighlightReelId().hashCode() : 0)) * 31) + (getHighlightOwnerId() != null ? getHighlightOwnerId().hashCode() : 0)) * 31) + (getVideoPlayerContent() != null ? getVideoPlayerContent().hashCode() : 0);
    }

    /**
     * Writes back only the keys that are present in the map, under the same names fromBundle
     * reads, so fromBundle(toBundle()) gives an instance that is equal to this one.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("containerPlayer")) {
            bundle.putInt("containerPlayer", ((Integer) this.arguments.get("containerPlayer")).intValue());
        }
        if (this.arguments.containsKey("containerType")) {
            bundle.putInt("containerType", ((Integer) this.arguments.get("containerType")).intValue());
        }
        if (this.arguments.containsKey("communityContentType")) {
            CommunityContentType communityContentType = (CommunityContentType) this.arguments.get("communityContentType");
            // Parcelable is chosen first. A null value also takes the putParcelable path, because
            // null casts to any type. Serializable is the fallback, and a type that is neither
            // throws.
            if (Parcelable.class.isAssignableFrom(CommunityContentType.class) || communityContentType == null) {
                bundle.putParcelable("communityContentType", (Parcelable) Parcelable.class.cast(communityContentType));
            } else if (Serializable.class.isAssignableFrom(CommunityContentType.class)) {
                bundle.putSerializable("communityContentType", (Serializable) Serializable.class.cast(communityContentType));
            } else {
                throw new UnsupportedOperationException(CommunityContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("highlightReelId")) {
            bundle.putString("highlightReelId", (String) this.arguments.get("highlightReelId"));
        }
        if (this.arguments.containsKey("highlightOwnerId")) {
            bundle.putString("highlightOwnerId", (String) this.arguments.get("highlightOwnerId"));
        }
        // Handled the same way as communityContentType above: Parcelable or null first, then
        // Serializable, otherwise UnsupportedOperationException.
        if (this.arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent videoPlayerContent = (VideoPlayerContent) this.arguments.get("videoPlayerContent");
            if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
                bundle.putParcelable("videoPlayerContent", (Parcelable) Parcelable.class.cast(videoPlayerContent));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                bundle.putSerializable("videoPlayerContent", (Serializable) Serializable.class.cast(videoPlayerContent));
            } else {
                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    /**
     * Mirrors toBundle, but stores into a new SavedStateHandle with set, under the same keys that
     * fromSavedStateHandle reads.
     */
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("containerPlayer")) {
            // The Integer is unboxed and boxed again before storing, so the handle holds a plain
            // Integer for fromSavedStateHandle to cast back.
            savedStateHandle.set("containerPlayer", Integer.valueOf(((Integer) this.arguments.get("containerPlayer")).intValue()));
        }
        if (this.arguments.containsKey("containerType")) {
            savedStateHandle.set("containerType", Integer.valueOf(((Integer) this.arguments.get("containerType")).intValue()));
        }
        if (this.arguments.containsKey("communityContentType")) {
            CommunityContentType communityContentType = (CommunityContentType) this.arguments.get("communityContentType");
            // Same type choice as toBundle. Both branches hand the same object to set, and only
            // the static type of the argument differs.
            if (Parcelable.class.isAssignableFrom(CommunityContentType.class) || communityContentType == null) {
                savedStateHandle.set("communityContentType", (Parcelable) Parcelable.class.cast(communityContentType));
            } else if (Serializable.class.isAssignableFrom(CommunityContentType.class)) {
                savedStateHandle.set("communityContentType", (Serializable) Serializable.class.cast(communityContentType));
            } else {
                throw new UnsupportedOperationException(CommunityContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("highlightReelId")) {
            savedStateHandle.set("highlightReelId", (String) this.arguments.get("highlightReelId"));
        }
        if (this.arguments.containsKey("highlightOwnerId")) {
            savedStateHandle.set("highlightOwnerId", (String) this.arguments.get("highlightOwnerId"));
        }
        if (this.arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent videoPlayerContent = (VideoPlayerContent) this.arguments.get("videoPlayerContent");
            if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
                savedStateHandle.set("videoPlayerContent", (Parcelable) Parcelable.class.cast(videoPlayerContent));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                savedStateHandle.set("videoPlayerContent", (Serializable) Serializable.class.cast(videoPlayerContent));
            } else {
                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return savedStateHandle;
    }

    /**
     * Reads through the getters, so the int values are unboxed. Object values are printed with
     * their own toString, or as "null".
     */
    public String toString() {
        return "VideoWithReactionsFullscreenBasicPlayerArgs{containerPlayer=" + getContainerPlayer() + ", containerType=" + getContainerType() + ", communityContentType=" + getCommunityContentType() + ", highlightReelId=" + getHighlightReelId() + ", highlightOwnerId=" + getHighlightOwnerId() + ", videoPlayerContent=" + getVideoPlayerContent() + "}";
    }

    /**
     * Collects values in its own map and turns them into an immutable instance with build. Either
     * pass all six values at once, or copy an existing instance and change some of them.
     */
    public static final class Builder {
        /**
         * Kept apart from any built instance. build copies it, so the same Builder can be changed
         * again and built more than once.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Copies the source's entries into this builder's map. Later setter calls then change only
         * the builder, not the source instance.
         */
        public Builder(VideoWithReactionsFullscreenBasicPlayerArgs videoWithReactionsFullscreenBasicPlayerArgs) {
            this.arguments.putAll(videoWithReactionsFullscreenBasicPlayerArgs.arguments);
        }

        /**
         * containerPlayer and containerType are not range-checked. The object
         * arguments are checked in order, and the first null throws before any builder is
         * returned.
         */
        public Builder(int containerPlayer, int containerType, CommunityContentType communityContentType, String highlightReelId, String highlightOwnerId, VideoPlayerContent videoPlayerContent) {
            // The two ints go in first and are boxed. If any object check below throws, the
            // constructor fails and no builder is returned.
            this.arguments.put("containerPlayer", Integer.valueOf(containerPlayer));
            this.arguments.put("containerType", Integer.valueOf(containerType));
            if (communityContentType != null) {
                this.arguments.put("communityContentType", communityContentType);
                if (highlightReelId != null) {
                    this.arguments.put("highlightReelId", highlightReelId);
                    if (highlightOwnerId != null) {
                        this.arguments.put("highlightOwnerId", highlightOwnerId);
                        if (videoPlayerContent != null) {
                            this.arguments.put("videoPlayerContent", videoPlayerContent);
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"highlightOwnerId\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"highlightReelId\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"communityContentType\" is marked as non-null but was passed a null value.");
        }

        /**
         * Every builder comes from one of the two constructors, and both store all six keys with
         * non-null values. So the result always has the full set that fromBundle and
         * fromSavedStateHandle also require.
         */
        public VideoWithReactionsFullscreenBasicPlayerArgs build() {
            return new VideoWithReactionsFullscreenBasicPlayerArgs(this.arguments);
        }

        public CommunityContentType getCommunityContentType() {
            return (CommunityContentType) this.arguments.get("communityContentType");
        }

        /**
         * Unboxes the stored Integer. Both constructors store this key, so it is always present.
         */
        public int getContainerPlayer() {
            return ((Integer) this.arguments.get("containerPlayer")).intValue();
        }

        public int getContainerType() {
            return ((Integer) this.arguments.get("containerType")).intValue();
        }

        public String getHighlightOwnerId() {
            return (String) this.arguments.get("highlightOwnerId");
        }

        public String getHighlightReelId() {
            return (String) this.arguments.get("highlightReelId");
        }

        public VideoPlayerContent getVideoPlayerContent() {
            return (VideoPlayerContent) this.arguments.get("videoPlayerContent");
        }

        /**
         * Like the other object setters, this rejects null with IllegalArgumentException and
         * leaves the stored value as it was. On success it returns this, so calls can be chained.
         */
        public Builder setCommunityContentType(CommunityContentType communityContentType) {
            if (communityContentType != null) {
                this.arguments.put("communityContentType", communityContentType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"communityContentType\" is marked as non-null but was passed a null value.");
        }

        /**
         * Any int is accepted with no range check and replaces the previous value. It returns this
         * for chaining.
         */
        public Builder setContainerPlayer(int containerPlayer) {
            this.arguments.put("containerPlayer", Integer.valueOf(containerPlayer));
            return this;
        }

        public Builder setContainerType(int containerType) {
            this.arguments.put("containerType", Integer.valueOf(containerType));
            return this;
        }

        public Builder setHighlightOwnerId(String highlightOwnerId) {
            if (highlightOwnerId != null) {
                this.arguments.put("highlightOwnerId", highlightOwnerId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"highlightOwnerId\" is marked as non-null but was passed a null value.");
        }

        public Builder setHighlightReelId(String highlightReelId) {
            if (highlightReelId != null) {
                this.arguments.put("highlightReelId", highlightReelId);
                return this;
            }
            throw new IllegalArgumentException("Argument \"highlightReelId\" is marked as non-null but was passed a null value.");
        }

        public Builder setVideoPlayerContent(VideoPlayerContent videoPlayerContent) {
            if (videoPlayerContent != null) {
                this.arguments.put("videoPlayerContent", videoPlayerContent);
                return this;
            }
            throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
        }
    }
}
