/*
 * Carries the five navigation arguments of the immersive fullscreen player between a Bundle, a
 * SavedStateHandle and typed getters, all backed by one HashMap keyed by argument name. Instances
 * come from fromBundle or fromSavedStateHandle, which read and check each key in turn, or from
 * Builder, which checks values as they are set and copies its map on build. toBundle and
 * toSavedStateHandle write the map back out under the same key names, so the output of one can be
 * fed to the matching from method. equals and hashCode walk the five arguments in the same fixed
 * order as the readers and writers.
 */
package com.elritec.hudroid.feed.immersive;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the five arguments of the immersive fullscreen player as a key-to-value map. Keys are the
 * argument names used in the Bundle and in SavedStateHandle. Every instance built by fromBundle,
 * fromSavedStateHandle or the full Builder constructor holds all five keys. Only pixelTrackingData
 * may map to null.
 */
public class ImmersiveFullscreenBasicPlayerArgs {
    /**
     * Raw map from argument name to value. The getters cast on read, so a value stored under a key
     * must match that getter's type or the getter throws ClassCastException. Only the two
     * factories and the copying constructor write to it; no method changes it after construction.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the two factories, which fill the map themselves before returning.
     */
    private ImmersiveFullscreenBasicPlayerArgs() {
    }

    /**
     * Copies the builder's entries, so later Builder setter calls do not change an instance that
     * was already built. The values themselves are shared, not cloned, and that includes the
     * String array.
     */
    private ImmersiveFullscreenBasicPlayerArgs(HashMap map) {
        this.arguments.putAll(map);
    }

    public static ImmersiveFullscreenBasicPlayerArgs fromBundle(Bundle bundle) {
        VideoPlayerContent video;
        // Built empty and filled one key at a time. If any check throws, the partly filled
        // instance is dropped with the exception.
        ImmersiveFullscreenBasicPlayerArgs immersiveFullscreenBasicPlayerArgs = new ImmersiveFullscreenBasicPlayerArgs();
        // Sets the loader so that the app's own Parcelable classes stored in the bundle can be
        // rebuilt when bundle.get unparcels them. Without it, a bundle restored from a parcel may
        // fail to find those classes.
        bundle.setClassLoader(ImmersiveFullscreenBasicPlayerArgs.class.getClassLoader());
        // Arguments are read in a fixed order, and the first one that is absent or wrongly null
        // throws. For example, a bundle missing both contentId and playTrackingPixels reports only
        // contentId.
        if (bundle.containsKey("videoPlayerContent")) {
            // Tests the declared class, not the stored value, so the outcome depends on the type
            // alone and is the same whatever the bundle holds.
            if (!Parcelable.class.isAssignableFrom(VideoPlayerContent.class) && !Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns Object. A value of another type stored under this key fails here
            // with ClassCastException rather than with the IllegalArgumentException below.
            video = (VideoPlayerContent) bundle.get("videoPlayerContent");
            if (video == null) {
                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("videoPlayerContent", video);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPlayerContent\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("contentId")) {
            if (!Parcelable.class.isAssignableFrom(CommunityContentId.class) && !Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            CommunityContentId video2 = (CommunityContentId) bundle.get("contentId");
            if (video2 == null) {
                throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("contentId", video2);
        } else {
            throw new IllegalArgumentException("Required argument \"contentId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("logBaseCommContentProperties")) {
            if (!Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) && !Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
                throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            LogBaseCommContentProperties video3 = (LogBaseCommContentProperties) bundle.get("logBaseCommContentProperties");
            if (video3 == null) {
                throw new IllegalArgumentException("Argument \"logBaseCommContentProperties\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("logBaseCommContentProperties", video3);
        } else {
            throw new IllegalArgumentException("Required argument \"logBaseCommContentProperties\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("playTrackingPixels")) {
            // getStringArray returns null both when the stored value is null and when it is not a
            // String array, so either case ends in the exception below.
            String[] playTrackingPixels = bundle.getStringArray("playTrackingPixels");
            if (playTrackingPixels == null) {
                throw new IllegalArgumentException("Argument \"playTrackingPixels\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("playTrackingPixels", playTrackingPixels);
        } else {
            throw new IllegalArgumentException("Required argument \"playTrackingPixels\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("pixelTrackingData")) {
            if (!Parcelable.class.isAssignableFrom(PixelTrackingData.class) && !Serializable.class.isAssignableFrom(PixelTrackingData.class)) {
                throw new UnsupportedOperationException(PixelTrackingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // pixelTrackingData is the one nullable argument. The key must be present, but a null
            // value is stored as is, and a null is also what toBundle writes for a null field.
            PixelTrackingData pixelTrackingData = (PixelTrackingData) bundle.get("pixelTrackingData");
            immersiveFullscreenBasicPlayerArgs.arguments.put("pixelTrackingData", pixelTrackingData);
        } else {
            throw new IllegalArgumentException("Required argument \"pixelTrackingData\" is missing and does not have an android:defaultValue");
        }
        return immersiveFullscreenBasicPlayerArgs;
    }

    public static ImmersiveFullscreenBasicPlayerArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        VideoPlayerContent video;
        ImmersiveFullscreenBasicPlayerArgs immersiveFullscreenBasicPlayerArgs = new ImmersiveFullscreenBasicPlayerArgs();
        // Follows the same order and null rules as fromBundle, but sets no class loader and skips
        // the Parcelable/Serializable checks. A wrongly typed stored value surfaces only as
        // ClassCastException from the casts.
        if (savedStateHandle.contains("videoPlayerContent")) {
            video = (VideoPlayerContent) savedStateHandle.get("videoPlayerContent");
            if (video == null) {
                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("videoPlayerContent", video);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPlayerContent\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("contentId")) {
            CommunityContentId video2 = (CommunityContentId) savedStateHandle.get("contentId");
            if (video2 == null) {
                throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("contentId", video2);
        } else {
            throw new IllegalArgumentException("Required argument \"contentId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("logBaseCommContentProperties")) {
            LogBaseCommContentProperties video3 = (LogBaseCommContentProperties) savedStateHandle.get("logBaseCommContentProperties");
            if (video3 == null) {
                throw new IllegalArgumentException("Argument \"logBaseCommContentProperties\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("logBaseCommContentProperties", video3);
        } else {
            throw new IllegalArgumentException("Required argument \"logBaseCommContentProperties\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("playTrackingPixels")) {
            // The cast goes straight from Object, so a stored value of any other type throws
            // ClassCastException instead of becoming null as it does in fromBundle.
            String[] playTrackingPixels = (String[]) savedStateHandle.get("playTrackingPixels");
            if (playTrackingPixels == null) {
                throw new IllegalArgumentException("Argument \"playTrackingPixels\" is marked as non-null but was passed a null value.");
            }
            immersiveFullscreenBasicPlayerArgs.arguments.put("playTrackingPixels", playTrackingPixels);
        } else {
            throw new IllegalArgumentException("Required argument \"playTrackingPixels\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("pixelTrackingData")) {
            // Null is accepted here just as in fromBundle; only a missing key throws.
            PixelTrackingData pixelTrackingData = (PixelTrackingData) savedStateHandle.get("pixelTrackingData");
            immersiveFullscreenBasicPlayerArgs.arguments.put("pixelTrackingData", pixelTrackingData);
        } else {
            throw new IllegalArgumentException("Required argument \"pixelTrackingData\" is missing and does not have an android:defaultValue");
        }
        return immersiveFullscreenBasicPlayerArgs;
    }

    /**
     * Compares each argument in two steps: first whether both maps hold the key, then the values
     * read through the getters, where null matches only null. Because the presence check comes
     * first, a key that is absent in one map and mapped to null in the other still counts as
     * different.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImmersiveFullscreenBasicPlayerArgs immersiveFullscreenBasicPlayerArgs = (ImmersiveFullscreenBasicPlayerArgs) obj;
        if (this.arguments.containsKey("videoPlayerContent") != immersiveFullscreenBasicPlayerArgs.arguments.containsKey("videoPlayerContent")) {
            return false;
        }
        if (getVideoPlayerContent() != null ? !getVideoPlayerContent().equals(immersiveFullscreenBasicPlayerArgs.getVideoPlayerContent()) : immersiveFullscreenBasicPlayerArgs.getVideoPlayerContent() != null) {
            return false;
        }
        if (this.arguments.containsKey("contentId") != immersiveFullscreenBasicPlayerArgs.arguments.containsKey("contentId")) {
            return false;
        }
        if (getContentId() != null ? !getContentId().equals(immersiveFullscreenBasicPlayerArgs.getContentId()) : immersiveFullscreenBasicPlayerArgs.getContentId() != null) {
            return false;
        }
        if (this.arguments.containsKey("logBaseCommContentProperties") != immersiveFullscreenBasicPlayerArgs.arguments.containsKey("logBaseCommContentProperties")) {
            return false;
        }
        if (getLogBaseCommContentProperties() != null ? !getLogBaseCommContentProperties().equals(immersiveFullscreenBasicPlayerArgs.getLogBaseCommContentProperties()) : immersiveFullscreenBasicPlayerArgs.getLogBaseCommContentProperties() != null) {
            return false;
        }
        if (this.arguments.containsKey("playTrackingPixels") != immersiveFullscreenBasicPlayerArgs.arguments.containsKey("playTrackingPixels")) {
            return false;
        }
        if (getPlayTrackingPixels() != null ? !getPlayTrackingPixels().equals(immersiveFullscreenBasicPlayerArgs.getPlayTrackingPixels()) : immersiveFullscreenBasicPlayerArgs.getPlayTrackingPixels() != null) {
            return false;
        }
        if (this.arguments.containsKey("pixelTrackingData") != immersiveFullscreenBasicPlayerArgs.arguments.containsKey("pixelTrackingData")) {
            return false;
        }
        // The last argument decides the result directly, instead of falling through to a final
        // return true.
        if (getPixelTrackingData() != null) {
            return getPixelTrackingData().equals(immersiveFullscreenBasicPlayerArgs.getPixelTrackingData());
        }
        return immersiveFullscreenBasicPlayerArgs.getPixelTrackingData() == null;
    }

    /**
     * Like every getter here, returns null both when the key is missing and when it maps to null;
     * the getters cannot tell these two cases apart.
     */
    public CommunityContentId getContentId() {
        return (CommunityContentId) this.arguments.get("contentId");
    }

    public LogBaseCommContentProperties getLogBaseCommContentProperties() {
        return (LogBaseCommContentProperties) this.arguments.get("logBaseCommContentProperties");
    }

    public PixelTrackingData getPixelTrackingData() {
        return (PixelTrackingData) this.arguments.get("pixelTrackingData");
    }

    /**
     * Returns the stored array itself, so writes to its elements change the value held by this
     * instance.
     */
    public String[] getPlayTrackingPixels() {
        return (String[]) this.arguments.get("playTrackingPixels");
    }

    public VideoPlayerContent getVideoPlayerContent() {
        return (VideoPlayerContent) this.arguments.get("videoPlayerContent");
    }

    /**
     * Folds the five hashes in equals order. It starts with the video hash (0 for null) and adds
     * 31. For each later argument it multiplies by 31 and adds that argument's hash, using 0 for
     * null and Arrays.hashCode for the array. For example, with hashes 1, 2, 3, 4, 5 the steps are
     * (1+31)*31=992, +2=994, *31+3=30817, *31+4=955331, *31+5=29615266. Int arithmetic wraps on
     * overflow.
     */
    public int hashCode() {
        return (((((((((getVideoPlayerContent() != null ? getVideoPlayerContent().hashCode() : 0) + 31) * 31) + (getContentId() != null ? getContentId().hashCode() : 0)) * 31) + (getLogBaseCommContentProperties() != null ? getLogBaseCommContentProperties().hashCode() : 0)) * 31) + Arrays.hashCode(getPlayTrackingPixels())) * 31) + (getPixelTrackingData() != null ? getPixelTrackingData().hashCode() : 0);
    }

    /**
     * Writes only the keys present in the map, so the bundle holds exactly this instance's keys
     * under the names fromBundle reads.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent video = (VideoPlayerContent) this.arguments.get("videoPlayerContent");
            // A null value always goes through putParcelable, even for a type that is only
            // Serializable, so the key is still written with a null value. Non-null values use
            // putParcelable when the type is Parcelable and putSerializable otherwise.
            if (!Parcelable.class.isAssignableFrom(VideoPlayerContent.class) && video != null) {
                if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                    // Serializable.class.cast checks the type at run time and returns the same
                    // object; it does not copy it.
                    bundle.putSerializable("videoPlayerContent", (Serializable) Serializable.class.cast(video));
                } else {
                    throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("videoPlayerContent", (Parcelable) Parcelable.class.cast(video));
            }
        }
        if (this.arguments.containsKey("contentId")) {
            CommunityContentId communityContentId = (CommunityContentId) this.arguments.get("contentId");
            if (!Parcelable.class.isAssignableFrom(CommunityContentId.class) && communityContentId != null) {
                if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                    bundle.putSerializable("contentId", (Serializable) Serializable.class.cast(communityContentId));
                } else {
                    throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("contentId", (Parcelable) Parcelable.class.cast(communityContentId));
            }
        }
        if (this.arguments.containsKey("logBaseCommContentProperties")) {
            LogBaseCommContentProperties logBaseCommContentProperties = (LogBaseCommContentProperties) this.arguments.get("logBaseCommContentProperties");
            if (!Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) && logBaseCommContentProperties != null) {
                if (Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
                    bundle.putSerializable("logBaseCommContentProperties", (Serializable) Serializable.class.cast(logBaseCommContentProperties));
                } else {
                    throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("logBaseCommContentProperties", (Parcelable) Parcelable.class.cast(logBaseCommContentProperties));
            }
        }
        if (this.arguments.containsKey("playTrackingPixels")) {
            // Put as is, without the per-type checks used for the other four arguments.
            bundle.putStringArray("playTrackingPixels", (String[]) this.arguments.get("playTrackingPixels"));
        }
        if (this.arguments.containsKey("pixelTrackingData")) {
            PixelTrackingData pixelTrackingData = (PixelTrackingData) this.arguments.get("pixelTrackingData");
            if (!Parcelable.class.isAssignableFrom(PixelTrackingData.class) && pixelTrackingData != null) {
                if (Serializable.class.isAssignableFrom(PixelTrackingData.class)) {
                    bundle.putSerializable("pixelTrackingData", (Serializable) Serializable.class.cast(pixelTrackingData));
                } else {
                    throw new UnsupportedOperationException(PixelTrackingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // For a null pixelTrackingData, this stores the key with a null value. fromBundle
                // accepts that because, for this argument, it checks only containsKey.
                bundle.putParcelable("pixelTrackingData", (Parcelable) Parcelable.class.cast(pixelTrackingData));
            }
        }
        return bundle;
    }

    /**
     * Mirrors toBundle key for key, including the null handling, but fills a new SavedStateHandle through h
     * instead of a Bundle.
     */
    public SavedStateHandle toSavedStateHandle() {
        // Starts from an empty handle, so only the keys present in the map end up in it.
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("videoPlayerContent")) {
            VideoPlayerContent video = (VideoPlayerContent) this.arguments.get("videoPlayerContent");
            // Both branches call the same generic set method. The casts only choose the static
            // type, and a null value takes the Parcelable branch, just as in toBundle.
            if (!Parcelable.class.isAssignableFrom(VideoPlayerContent.class) && video != null) {
                if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
                    savedStateHandle.set("videoPlayerContent", (Serializable) Serializable.class.cast(video));
                } else {
                    throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("videoPlayerContent", (Parcelable) Parcelable.class.cast(video));
            }
        }
        if (this.arguments.containsKey("contentId")) {
            CommunityContentId communityContentId = (CommunityContentId) this.arguments.get("contentId");
            if (!Parcelable.class.isAssignableFrom(CommunityContentId.class) && communityContentId != null) {
                if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
                    savedStateHandle.set("contentId", (Serializable) Serializable.class.cast(communityContentId));
                } else {
                    throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("contentId", (Parcelable) Parcelable.class.cast(communityContentId));
            }
        }
        if (this.arguments.containsKey("logBaseCommContentProperties")) {
            LogBaseCommContentProperties logBaseCommContentProperties = (LogBaseCommContentProperties) this.arguments.get("logBaseCommContentProperties");
            if (!Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) && logBaseCommContentProperties != null) {
                if (Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
                    savedStateHandle.set("logBaseCommContentProperties", (Serializable) Serializable.class.cast(logBaseCommContentProperties));
                } else {
                    throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("logBaseCommContentProperties", (Parcelable) Parcelable.class.cast(logBaseCommContentProperties));
            }
        }
        if (this.arguments.containsKey("playTrackingPixels")) {
            // Stored without the class checks used for the other four arguments.
            savedStateHandle.set("playTrackingPixels", (String[]) this.arguments.get("playTrackingPixels"));
        }
        if (this.arguments.containsKey("pixelTrackingData")) {
            PixelTrackingData pixelTrackingData = (PixelTrackingData) this.arguments.get("pixelTrackingData");
            if (!Parcelable.class.isAssignableFrom(PixelTrackingData.class) && pixelTrackingData != null) {
                if (Serializable.class.isAssignableFrom(PixelTrackingData.class)) {
                    savedStateHandle.set("pixelTrackingData", (Serializable) Serializable.class.cast(pixelTrackingData));
                } else {
                    throw new UnsupportedOperationException(PixelTrackingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("pixelTrackingData", (Parcelable) Parcelable.class.cast(pixelTrackingData));
            }
        }
        return savedStateHandle;
    }

    /**
     * Lists the five arguments in the same order as equals and hashCode; null values print as
     * null.
     */
    public String toString() {
        return "ImmersiveFullscreenBasicPlayerArgs{videoPlayerContent=" + getVideoPlayerContent() + ", contentId=" + getContentId() + ", logBaseCommContentProperties=" + getLogBaseCommContentProperties() + ", playTrackingPixels=" + getPlayTrackingPixels() + ", pixelTrackingData=" + getPixelTrackingData() + "}";
    }

    /**
     * Mutable staging area for an args instance. Setters replace entries in place and return this
     * for chaining, and build takes a snapshot of the current entries.
     */
    public static final class Builder {
        /**
         * Created in either constructor. Every setter writes here, and build copies the map so the
         * Builder can keep being changed afterwards.
         */
        private final HashMap arguments;

        /**
         * Each call creates a new instance with its own copy of the current entries, so two builds
         * from one Builder do not share a map.
         */
        public ImmersiveFullscreenBasicPlayerArgs build() {
            return new ImmersiveFullscreenBasicPlayerArgs(this.arguments);
        }

        public CommunityContentId getContentId() {
            return (CommunityContentId) this.arguments.get("contentId");
        }

        public LogBaseCommContentProperties getLogBaseCommContentProperties() {
            return (LogBaseCommContentProperties) this.arguments.get("logBaseCommContentProperties");
        }

        /**
         * May return null, since this is the one argument the setters and constructor let through
         * as null.
         */
        public PixelTrackingData getPixelTrackingData() {
            return (PixelTrackingData) this.arguments.get("pixelTrackingData");
        }

        public String[] getPlayTrackingPixels() {
            return (String[]) this.arguments.get("playTrackingPixels");
        }

        public VideoPlayerContent getVideoPlayerContent() {
            return (VideoPlayerContent) this.arguments.get("videoPlayerContent");
        }

        /**
         * Throws before touching the map, so a rejected null leaves the previous value in place.
         */
        public Builder setContentId(CommunityContentId communityContentId) {
            if (communityContentId == null) {
                throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contentId", communityContentId);
            return this;
        }

        public Builder setLogBaseCommContentProperties(LogBaseCommContentProperties logBaseCommContentProperties) {
            if (logBaseCommContentProperties == null) {
                throw new IllegalArgumentException("Argument \"logBaseCommContentProperties\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("logBaseCommContentProperties", logBaseCommContentProperties);
            return this;
        }

        /**
         * No null check: passing null stores the key with a null value rather than removing it, so
         * toBundle still writes the key.
         */
        public Builder setPixelTrackingData(PixelTrackingData pixelTrackingData) {
            this.arguments.put("pixelTrackingData", pixelTrackingData);
            return this;
        }

        /**
         * Stores the caller's array itself, so later edits to that array show up in this Builder
         * and in any instance built from it.
         */
        public Builder setPlayTrackingPixels(String[] playTrackingPixels) {
            if (playTrackingPixels == null) {
                throw new IllegalArgumentException("Argument \"playTrackingPixels\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("playTrackingPixels", playTrackingPixels);
            return this;
        }

        public Builder setVideoPlayerContent(VideoPlayerContent videoPlayerContent) {
            if (videoPlayerContent == null) {
                throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPlayerContent", videoPlayerContent);
            return this;
        }

        /**
         * Copies the entries of an existing instance, so the Builder can produce a modified copy
         * while the source instance stays unchanged.
         */
        public Builder(ImmersiveFullscreenBasicPlayerArgs immersiveFullscreenBasicPlayerArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(immersiveFullscreenBasicPlayerArgs.arguments);
        }

        /**
         * Tests videoPlayerContent first. If it is null, the constructor skips to the throw at the
         * end without checking the others. Otherwise it stores the remaining arguments in order,
         * and the first null among contentId, logBaseCommContentProperties and playTrackingPixels
         * throws. pixelTrackingData is stored even when null.
         */
        public Builder(VideoPlayerContent videoPlayerContent, CommunityContentId communityContentId, LogBaseCommContentProperties logBaseCommContentProperties, String[] playTrackingPixels, PixelTrackingData pixelTrackingData) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (videoPlayerContent != null) {
                hashMap.put("videoPlayerContent", videoPlayerContent);
                if (communityContentId == null) {
                    throw new IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("contentId", communityContentId);
                if (logBaseCommContentProperties == null) {
                    throw new IllegalArgumentException("Argument \"logBaseCommContentProperties\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("logBaseCommContentProperties", logBaseCommContentProperties);
                if (playTrackingPixels == null) {
                    throw new IllegalArgumentException("Argument \"playTrackingPixels\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("playTrackingPixels", playTrackingPixels);
                hashMap.put("pixelTrackingData", pixelTrackingData);
                // The early return keeps the throw below for the null-video case only.
                return;
            }
            throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
        }
    }
}
