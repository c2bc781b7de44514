/*
 * Carries what the player needs: a user id, an auth token, an imp version, a feature set, option
 * flags, plugins and an ordered list of clips. Callers fill it through the Builder, whose build
 * rejects an empty clip list and switches the feature set to PLAYLIST when there is more than one
 * clip. It travels as a Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * field order. Each clip writes its PlaylistItem fields first, then its title and description.
 */
package com.elritec.legacy_playback.ui.deprecated.external;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.legacy_playback.core.model.PlaylistItem;
import com.elritec.legacy_playback.ui.deprecated.internal.model.PlaylistContentItem;

import java.util.EnumSet;
import java.util.List;

import com.google.common.base.Preconditions;

import com.google.common.collect.Lists;

public class VideoPlayerContent implements Parcelable {
    public static final String EXTRA_PLAYER_CONTENT = "extra_player_content";
    private int userId;
    private String authToken;
    private String impVersion;
    private HudlPlayer.FeatureSet featureSet = HudlPlayer.FeatureSet.DEFAULT;
    private List<VideoPlayerClip> clips = Lists.newArrayList();
    private EnumSet<HudlPlayer.Option> options = EnumSet.noneOf(HudlPlayer.Option.class);
    /**
     * Plugins are not written to the parcel, so an instance rebuilt from a parcel starts with an
     * empty plugin list.
     */
    private List<HudlPlayerPlugin> plugins = Lists.newArrayList();

    /**
     * A PlaylistItem extended with a title and a description, both carried in the parcel after the
     * base fields.
     */
    public static class VideoPlayerClip extends PlaylistItem {
        public static final Parcelable.Creator<VideoPlayerClip> CREATOR = new Parcelable.Creator<VideoPlayerClip>() {
            @Override
            public VideoPlayerClip createFromParcel(Parcel parcel) {
                return new VideoPlayerClip(parcel);
            }

            @Override
            public VideoPlayerClip[] newArray(int size) {
                return new VideoPlayerClip[size];
            }
        };

        private String title;
        private String desc;

        public VideoPlayerClip(String videoPath, String titleValue, String descriptionValue) {
            // Passes an empty thumbnail path, start 0 and end -1, the same values the Builder
            // passes for clips without times.
            super(videoPath, "", 0, -1);
            this.title = titleValue;
            this.desc = descriptionValue;
        }

        public VideoPlayerClip(String videoPath, String titleValue, String descriptionValue,
                               long start, long end, String thumbnailPath) {
            super(videoPath, thumbnailPath, start, end);
            this.title = titleValue;
            this.desc = descriptionValue;
        }

        /**
         * Must read in the order writeToParcel writes: base fields, then title, then desc.
         */
        public VideoPlayerClip(Parcel source) {
            super(source);
            title = source.readString();
            desc = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(title);
            dest.writeString(desc);
        }
    }

    public VideoPlayerContent() {}

    /**
     * Reads in exactly the order writeToParcel writes. valueOf throws IllegalArgumentException if
     * the stored name is not a FeatureSet constant.
     */
    public VideoPlayerContent(Parcel in) {
        userId = in.readInt();
        authToken = in.readString();
        impVersion = in.readString();
        featureSet = HudlPlayer.FeatureSet.valueOf(in.readString());
        // Appends to the list created by the field initializer, using the clip class loader so
        // VideoPlayerClip entries can be recreated.
        in.readList(clips, VideoPlayerClip.class.getClassLoader());
        options = (EnumSet<HudlPlayer.Option>) in.readSerializable();
    }

    public static class Builder {

        /**
         * build returns this same object, so with calls made after build still change the content
         * already returned.
         */
        private VideoPlayerContent config = new VideoPlayerContent();

        public Builder(int userId, String authToken, String impVersion) {
            config.setUserId(userId);
            config.setAuthToken(authToken);
            config.setImpVersion(impVersion);
        }

        public VideoPlayerContent build() {
            // For example, one clip keeps whatever feature set was set, or DEFAULT. Two clips make
            // it PLAYLIST even if withFeatureSet chose another value, because this check runs
            // last.
            Preconditions.checkArgument(!config.clips.isEmpty(), "VideoPlayerContent created without any clips.");

            if (config.clips.size() > 1) {
                config.setFeatureSet(HudlPlayer.FeatureSet.PLAYLIST);
            }

            return config;
        }

        public Builder withClips(List<PlaylistContentItem> clips) {
            for (PlaylistContentItem item : clips) {
                // Each item becomes a clip with an empty thumbnail path; an empty list adds
                // nothing.
                config.clips.add(new VideoPlayerClip(item.getVideoPath(), item.getTitle(), item.getDescription(), item.getStartTimeMs(), item.getEndTimeMs(), ""));
            }
            return this;
        }

        /**
         * Chains to the timed overload and then to the five-argument one, so the clip gets an
         * empty title, description and thumbnail, start 0 and end -1.
         */
        public Builder withClip(String filepath) {
            withClip(filepath, 0, -1);
            return this;
        }

        public Builder withClip(String filepath, String imagepath) {
            config.clips.add(new VideoPlayerClip(filepath, "", "", 0, -1, imagepath));
            return this;
        }

        public Builder withClip(String filepath, String partitlepath, String descpath) {
            // Same as the four-argument overload with an empty thumbnail path, start 0 and end -1.
            return withClip(filepath, partitlepath, descpath, "");
        }

        public Builder withClip(String filepath, String partitlepath, String descpath, String thumbnailpath) {
            config.clips.add(new VideoPlayerClip(filepath, partitlepath, descpath, 0, -1, thumbnailpath));
            return this;
        }

        public Builder withClip(String filepath, long start, long end) {
            withClip(filepath, "", "", start, end);
            return this;
        }

        public Builder withClip(String filepath, String partitlepath, String descpath, long start, long end) {
            config.clips.add(new VideoPlayerClip(filepath, partitlepath, descpath, start, end, ""));
            return this;
        }

        public Builder withFeatureSet(HudlPlayer.FeatureSet featureSet) {
            config.setFeatureSet(featureSet);
            return this;
        }

        /**
         * Options go into an EnumSet, so repeating an option has no effect.
         */
        public Builder withOptions(HudlPlayer.Option... options) {
            for (HudlPlayer.Option option : options) {
                config.options.add(option);
            }

            return this;
        }

        public Builder withPlugin(HudlPlayerPlugin plugin) {
            config.plugins.add(plugin);
            return this;
        }

        public Builder withPlugins(List<HudlPlayerPlugin> plugins) {
            for (HudlPlayerPlugin plugin : plugins) {
                config.plugins.add(plugin);
            }

            return this;
        }

        public Builder withOptions(EnumSet<HudlPlayer.Option> options) {
            config.options.addAll(options);
            return this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the list held by this object rather than a copy, so changes made by callers show up
     * in this content.
     */
    public List<VideoPlayerClip> getClips() {
        return clips;
    }

    public int getUserId() {
        return userId;
    }

    public HudlPlayer.FeatureSet getFeatureSet() {
        return featureSet;
    }

    public String getImpVersion() {
        return impVersion;
    }

    public EnumSet<HudlPlayer.Option> getOptions() {
        return options;
    }

    public List<HudlPlayerPlugin> getPlugins() {
        return plugins;
    }

    private void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    private void setUserId(int userId) {
        this.userId = userId;
    }

    private void setFeatureSet(HudlPlayer.FeatureSet featureSet) {
        this.featureSet = featureSet;
    }

    private void setImpVersion(String impVersion) {
        this.impVersion = impVersion;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(" userId:" + userId +
                " auth:" + authToken +
                " imp:" + impVersion);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. Clips are written as a list and
        // the options EnumSet as a Serializable.
        dest.writeInt(userId);
        dest.writeString(authToken);
        dest.writeString(impVersion);
        dest.writeString(featureSet.name());
        dest.writeList(clips);
        dest.writeSerializable(options);
    }

    /**
     * Parcel uses this to rebuild instances, including the one BasicPlayer reads back from its
     * arguments or saved state.
     */
    public static final Parcelable.Creator<VideoPlayerContent> CREATOR = new Parcelable.Creator<VideoPlayerContent>() {
        public VideoPlayerContent createFromParcel(Parcel in) {
            return new VideoPlayerContent(in);
        }

        public VideoPlayerContent[] newArray(int size) {
            return new VideoPlayerContent[size];
        }
    };

    public static Builder newVideoPlayerContent(int userId, String authToken, String impVersion) {
        return new Builder(userId, authToken, impVersion);
    }
}
