/*
 * Describes a video to play as a Parcelable value: a user id, auth token and imp version, a
 * feature set, an option set, an ordered clip list and a plugin list. Callers create it through
 * Builder, which fills one instance through chained with* calls and switches the feature set to
 * PLAYLIST in build when more than one clip was added. The parcel form carries the same fields
 * except plugins, written and read in a fixed order, and each VideoPlayerClip adds its title and
 * description after its PlaylistItem data.
 */
package com.elritec.playback.ui.deprecated.external;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.playback.core.model.PlaylistItem;
import com.elritec.playback.ui.deprecated.internal.model.PlaylistContentItem;

import e.l.c.a.m_2;
import e.l.c.b.v;

import java.util.EnumSet;
import java.util.List;

/**
 * This class holds all information about the video to be played. This includes the video URLs,
 * title, and description to display, authentication credentials, and any extra flags or features
 * that should be enabled for this specific video.
 * <p/>
 * Instances of this class should be created by the builder pattern where possible to ensure
 * that appropriate data is always provided.
 */
public class VideoPlayerContent implements Parcelable {

    /**
     * Bundle key under which BasicPlayer saves and restores an instance across recreation.
     */
    public static final String EXTRA_PLAYER_CONTENT = "extra_player_content";
    private String authToken;
    private String impVersion;

    private int userId;
    /**
     * Stays DEFAULT unless withFeatureSet sets it or build switches it to PLAYLIST.
     */
    private HudlPlayer.FeatureSet featureSet = HudlPlayer.FeatureSet.DEFAULT;

    /**
     * Starts empty; the Builder only adds to it, and an EnumSet keeps each option once.
     */
    private EnumSet<HudlPlayer.Option> options = EnumSet.noneOf(HudlPlayer.Option.class);

    private List<VideoPlayerClip> clips = v.g();
    private List<HudlPlayerPlugin> plugins = v.g();


    public VideoPlayerContent() {
    }

    /**
     * Shortcut to the Builder constructor, taking the three values every instance carries.
     */
    public static Builder newVideoPlayerContent(int userId, String authToken, String impVersion) {
        return new Builder(userId, authToken, impVersion);
    }

    public static final Creator<VideoPlayerContent> CREATOR = new Creator<VideoPlayerContent>() {
        @Override
        public VideoPlayerContent createFromParcel(Parcel parcel) {
            return new VideoPlayerContent(parcel);
        }

        @Override
        public VideoPlayerContent[] newArray(int size) {
            return new VideoPlayerContent[size];
        }
    };

    public String getAuthToken() {
        return authToken;
    }

    public List<VideoPlayerClip> getClips() {
        return clips;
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

    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Only the user id, auth token and imp version appear; clips, options and feature set are
        // left out.
        StringBuilder builder = new StringBuilder(" userId:");
        builder.append(userId)
                .append(" auth:")
                .append(authToken)
                .append(" imp:")
                .append(impVersion);

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor exactly, since a parcel carries no
        // field names; plugins are not written.
        parcel.writeInt(userId);
        parcel.writeString(authToken);
        parcel.writeString(impVersion);
        // Written by enum name and rebuilt with valueOf, so a null feature set throws here and a
        // name the reader does not know throws IllegalArgumentException there.
        parcel.writeString(featureSet.name());
        parcel.writeList(clips);
        // The EnumSet goes through Java serialization, which is why the reader casts it back.
        parcel.writeSerializable(options);
    }

    public VideoPlayerContent(Parcel parcel) {
        userId = parcel.readInt();
        authToken = parcel.readString();
        impVersion = parcel.readString();
        featureSet = HudlPlayer.FeatureSet.valueOf(parcel.readString());
        // Fills the list the field already holds, using the clip class loader so
        // VideoPlayerClip.CREATOR can be found.
        parcel.readList(clips, VideoPlayerClip.class.getClassLoader());
        options = (EnumSet<HudlPlayer.Option>) parcel.readSerializable();
    }

    public static class VideoPlayerClip extends PlaylistItem implements Parcelable {

        private String desc;
        private String title;


        /**
         * Uses an empty replay URL with start 0 and end -1, the same values the Builder passes
         * when no times are given.
         */
        public VideoPlayerClip(String videoUrl, String title, String desc) {
            super(videoUrl, "", 0, -1);
            this.title = title;
            this.desc = desc;
        }

        public VideoPlayerClip(String videoUrl, String title, String desc, long startTime, long endTime, String replayUrl) {
            super(videoUrl, replayUrl, startTime, endTime);
            this.title = title;
            this.desc = desc;
        }

        public static final Creator<VideoPlayerClip> CREATOR = new Creator<VideoPlayerClip>() {
            @Override
            public VideoPlayerClip createFromParcel(Parcel parcel) {
                return new VideoPlayerClip(parcel);
            }

            @Override
            public VideoPlayerClip[] newArray(int size) {
                return new VideoPlayerClip[size];
            }
        };

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        /**
         * PlaylistItem data goes first and is read first by the Parcel constructor; title and desc
         * follow in that order.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeString(title);
            parcel.writeString(desc);
        }

        public VideoPlayerClip(Parcel parcel) {
            super(parcel);
            title = parcel.readString();
            desc = parcel.readString();
        }

        public int describeContents() {
            return 0;
        }
    }

    public static class Builder {

        /**
         * One instance mutated by every with* call and returned as is by build, so calls made
         * after build change the built object.
         */
        private VideoPlayerContent config;

        public Builder(int userId, String authToken, String impVersion) {
            config = new VideoPlayerContent();

            config.userId = userId;
            config.authToken = authToken;
            config.impVersion = impVersion;
        }

        public VideoPlayerContent build() {
            m_2.e(!config.clips.isEmpty(), "VideoPlayerContent created without any clips.");
            // More than one clip overrides any withFeatureSet call: two withClip calls plus
            // withFeatureSet(DEFAULT) still build as PLAYLIST, while with one clip the chosen
            // feature set is kept.
            if (config.clips.size() > 1) {
                config.featureSet = HudlPlayer.FeatureSet.PLAYLIST;
            }
            return config;
        }

        public Builder withClip(String videoUrl) {
            // The int literals widen to long, so this reaches the start/end overload with no
            // title, description or replay URL.
            withClip(videoUrl, 0, -1);
            return this;
        }

        public Builder withClip(String videoUrl, String replayUrl) {
            config.clips.add(new VideoPlayerClip(videoUrl, "", "", 0, -1, replayUrl));
            return this;
        }

        public Builder withClip(String videoUrl, String title, String desc) {
            // Delegates with an empty replay URL.
            return withClip(videoUrl, title, desc, "");
        }

        public Builder withClip(String videoUrl, String title, String desc, String replayUrl) {
            config.clips.add(new VideoPlayerClip(videoUrl, title, desc, 0, -1, replayUrl));
            return this;
        }

        public Builder withClip(String videoUrl, long startTime, long endTime) {
            withClip(videoUrl, "", "", startTime, endTime);
            return this;
        }

        public Builder withClip(String videoUrl, String title, String desc, long startTime, long endTime) {
            config.clips.add(new VideoPlayerClip(videoUrl, title, desc, startTime, endTime, ""));
            return this;
        }

        /**
         * Appends one clip per item in list order, copying path, title, description and times,
         * with an empty replay URL.
         */
        public Builder withClips(List<PlaylistContentItem> contentItems) {
            for (PlaylistContentItem item : contentItems) {
                config.clips.add(new VideoPlayerClip(item.getVideoPath(), item.getTitle(), item.getDescription(),
                        item.getStartTimeMs(), item.getEndTimeMs(), ""));
            }
            return this;
        }

        public Builder withFeatureSet(HudlPlayer.FeatureSet featureSet) {
            config.featureSet = featureSet;
            return this;
        }

        /**
         * Adds each given option and removes none, so repeated calls accumulate.
         */
        public Builder withOptions(HudlPlayer.Option... options) {

            for (HudlPlayer.Option option : options) {
                config.options.add(option);
            }
            return this;
        }

        public Builder withOptions(EnumSet<HudlPlayer.Option> options) {
            config.options.addAll(options);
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
    }
}
