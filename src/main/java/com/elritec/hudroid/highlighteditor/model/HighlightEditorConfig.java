/*
 * Gathers what the highlight editor needs to open: mode, source media, owners, privacy, clip
 * limits and optional metadata. It is carried between Android components as a Parcelable. Callers
 * start from a configForCreate, configForEdit or configForPreviewList factory, which fills a
 * Builder with the common fields. Optional with* calls add team id, thumbnail, clip limits or
 * metadata, and Builder.build checks for the metadata that hudlVersion requires and for at least
 * one owner. writeToParcel and the Parcel constructor must keep the same field order. The finished
 * config derives logging properties, a highlight type, a unique id and video player content from
 * its fields.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.highlights.apiv3.requests.HighlightOwner;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.highlights.logging.HighlightLog;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import com.google.common.collect.Maps;

public class HighlightEditorConfig implements Parcelable {

    /**
     * Defaults are in milliseconds, with DateUtils.SECOND_IN_MILLIS at 1000: 20000 for the longest
     * clip, 2000 for the shortest and 15000 for the margin.
     */
    public static final long DEFAULT_MAX_CLIP_SIZE_MILLIS = 20 * DateUtils.SECOND_IN_MILLIS;
    public static final long DEFAULT_MIN_CLIP_SIZE_MILLIS = 2 * DateUtils.SECOND_IN_MILLIS;

    public static final long DEFAULT_CLIP_MARGIN_MILLIS = 15 * DateUtils.SECOND_IN_MILLIS;

    private static final int UNUSED_HIGHLIGHTED_VIDEO_POSITION = -1;

    /*** Basic Properties ***/

    public EditorType editorType;
    public HighlightLog.HighlightOrigin origin;
    public HudlVersion hudlVersion;

    /**
     * The factories always set this through configFor; configForCreate passes 0, the same as this
     * default.
     */
    public int themeType = 0;

    /*** Highlight Ownership ***/

    public List<HighlightOwner> highlightOwners = new ArrayList<>();
    /**
     * Absent unless Builder.withTeamId gets a non-null id; a parcel round trip turns the null slot
     * back into absent.
     */
    public Optional<String> teamId = Optional.absent();

    /*** Media Properties ***/

    public String path;

    /**
     * Starts as the empty string, so it stays non-null unless withThumbnail is given null.
     */
    public String thumbnailPath = "";

    public String localPath;

    /**
     * The factories set this: the caller's position for create, the midpoint of the trim handles
     * for edit, and -1 for preview list.
     */
    public long highlightedVideoPosition;

    public long maxClipSizeMillis = DEFAULT_MAX_CLIP_SIZE_MILLIS;
    public long minClipSizeMillis = DEFAULT_MIN_CLIP_SIZE_MILLIS;
    public long clipMarginMillis = DEFAULT_CLIP_MARGIN_MILLIS;

    public HighlightPrivacy privacyLevel;

    public File localAssetsDir;

    /*** Metadata ***/

    public Optional<HighlightMeta> editHighlightMeta = Optional.absent();
    /**
     * Each metadata slot is an Optional that is written to the parcel as null when absent and read
     * back as absent.
     */
    public Optional<ClassicMeta> classicClipMeta = Optional.absent();
    public Optional<V3Meta> v3ClipMeta = Optional.absent();
    public Optional<PreviewHighlightListMeta> previewHighlightListMeta = Optional.absent();

    public HighlightEditorConfig() {
    }

    public HighlightEditorConfig(Parcel parcel) {
        // Every read here must mirror writeToParcel at the same position; enums travel by name and
        // are restored with valueOf, which throws IllegalArgumentException for a name not in the
        // enum.
        this.editorType = EditorType.valueOf(parcel.readString());
        this.origin = HighlightLog.HighlightOrigin.valueOf(parcel.readString());
        this.hudlVersion = HudlVersion.valueOf(parcel.readString());
        this.highlightOwners = new ArrayList<>();
        // Fills the fresh list in place, using HighlightOwner's class loader to recreate the
        // entries.
        parcel.readList(highlightOwners, HighlightOwner.class.getClassLoader());
        this.teamId = Optional.fromNullable(parcel.readString());
        this.path = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.localPath = parcel.readString();
        this.highlightedVideoPosition = parcel.readLong();
        this.maxClipSizeMillis = parcel.readLong();
        this.minClipSizeMillis = parcel.readLong();
        this.clipMarginMillis = parcel.readLong();
        this.privacyLevel = HighlightPrivacy.valueOf(parcel.readString());
        this.themeType = parcel.readInt();
        // Rebuilt from the path string that writeToParcel wrote for the directory.
        this.localAssetsDir = new File(parcel.readString());
        this.editHighlightMeta = Optional.fromNullable((HighlightMeta) parcel.readParcelable(HighlightMeta.class.getClassLoader()));
        this.classicClipMeta = Optional.fromNullable((ClassicMeta) parcel.readParcelable(ClassicMeta.class.getClassLoader()));
        this.v3ClipMeta = Optional.fromNullable((V3Meta) parcel.readParcelable(V3Meta.class.getClassLoader()));
        this.previewHighlightListMeta = Optional.fromNullable((PreviewHighlightListMeta) parcel.readParcelable(PreviewHighlightListMeta.class.getClassLoader()));
    }

    public static final Creator<HighlightEditorConfig> CREATOR = new Creator<HighlightEditorConfig>() {
        public HighlightEditorConfig createFromParcel(Parcel in) {
            return new HighlightEditorConfig(in);
        }

        public HighlightEditorConfig[] newArray(final int size) {
            return new HighlightEditorConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getExtraLoggingProperties() {
        Map<String, String> loggingProperties = Maps.newHashMap();

        // Classic properties go in first and V3 properties second, so on a shared key the V3 value
        // is kept.
        if (this.classicClipMeta.isPresent()) {
            loggingProperties.putAll(((ClassicMeta) classicClipMeta.get()).getLoggingProperties());
        }
        if (this.v3ClipMeta.isPresent()) {
            loggingProperties.putAll(((V3Meta) v3ClipMeta.get()).getLoggingProperties());
        }
        return loggingProperties;
    }

    public static Builder configForCreate(User user, String sourcePath, long highlightedVideoPosition, HighlightLog.HighlightOrigin origin, HudlVersion hudlVersion, HighlightOwner owner, HighlightPrivacy privacyLevel, File localAssetsDir) {
        // Create mode with one owner; themeType is 0 and no edit metadata is attached.
        return configFor(user, EditorType.Create, sourcePath, highlightedVideoPosition, origin, hudlVersion, owner, privacyLevel, 0, Optional.absent(), localAssetsDir);
    }

    public static Builder configForCreate(User user, String sourcePath, long highlightedVideoPosition, HighlightLog.HighlightOrigin origin, HudlVersion hudlVersion, List<HighlightOwner> owners, HighlightPrivacy privacyLevel, File localAssetsDir) {
        return configFor(user, EditorType.Create, sourcePath, highlightedVideoPosition, origin, hudlVersion, owners, privacyLevel, 0, Optional.absent(), localAssetsDir);
    }

    public static Builder configForEdit(User user, String sourcePath, HighlightPrivacy privacyLevel, int themeType, HighlightMeta editHighlightMeta, HighlightLog.HighlightOrigin origin, File localAssetsDir) {
        // Opens the player at the middle of the existing trim. For example, handles at 1000 and
        // 5000 give 3000, and an odd sum such as 1000 plus 4001 truncates to 2500 by integer
        // division.
        long centerPosition = (editHighlightMeta.leftTrimHandlePosition + editHighlightMeta.rightTrimHandlePosition) / 2;
        // Edit mode always targets HudlVersion.None, so Builder.build checks only for owners; the
        // single owner is the user, with the User owner type.
        return configFor(user, EditorType.Edit, sourcePath, centerPosition, origin, HudlVersion.None, new HighlightOwner(user.userId, HighlightOwnerType.User.getCode()), privacyLevel, themeType, Optional.of(editHighlightMeta), localAssetsDir);
    }

    public static Builder configForPreviewList(User user, int themeType, List<HighlightMeta> highlightList, File localAssetsDir) {
        // Preview list mode has no source path, a position of -1, ReelEditor origin, public
        // privacy and one owner of the Unknown type, then attaches the given highlights as preview
        // metadata.
        return configFor(user, EditorType.PreviewList, "", -1, HighlightLog.HighlightOrigin.ReelEditor, HudlVersion.None, new HighlightOwner(user.userId, HighlightOwnerType.Unknown.getCode()), HighlightPrivacy.PUBLIC, themeType, Optional.absent(), localAssetsDir)
                .withPreviewHighlightListMeta(highlightList);
    }

    private static Builder configFor(User user, EditorType editorType, String sourcePath, long highlightedVideoPosition, HighlightLog.HighlightOrigin origin, HudlVersion hudlVersion, HighlightOwner highlightOwner, HighlightPrivacy privacyLevel, int themeType, Optional highlightMeta, File localAssetsDir) {
        // Wraps the single owner in a one-element list and delegates to the list version.
        return configFor(user, editorType, sourcePath, highlightedVideoPosition, origin, hudlVersion, Arrays.asList(highlightOwner), privacyLevel, themeType, highlightMeta, localAssetsDir);
    }

    private static Builder configFor(User user, EditorType editorType, String sourcePath, long highlightedVideoPosition, HighlightLog.HighlightOrigin origin, HudlVersion hudlVersion, List<HighlightOwner> highlightOwners, HighlightPrivacy privacyLevel, int themeType, Optional highlightMeta, File localAssetsDir) {
        Builder builder = new Builder();

        builder.config.editorType = editorType;
        builder.config.origin = origin;
        builder.config.hudlVersion = hudlVersion;
        // Copies the owners into the config's own list, so later changes to the caller's list do
        // not reach the config.
        builder.config.highlightOwners.addAll(highlightOwners);
        builder.config.path = sourcePath;
        builder.config.highlightedVideoPosition = highlightedVideoPosition;
        builder.config.privacyLevel = privacyLevel;
        builder.config.themeType = themeType;
        // A raw Optional, so its contents are cast back to HighlightMeta where they are read.
        builder.config.editHighlightMeta = highlightMeta;
        builder.config.localAssetsDir = localAssetsDir;

        return builder;
    }

    public HighlightType getHighlightType() {
        // An edited highlight has type None regardless of its owners.
        if (EditorType.Edit.equals(editorType)) {
            return HighlightType.None;
        }

        if (!highlightOwners.isEmpty()) {
            // Collects distinct owner types, so several owners of one type count once.
            Set<HighlightOwnerType> ownerTypes = EnumSet.noneOf(HighlightOwnerType.class);
            for (HighlightOwner owner : highlightOwners) {
                ownerTypes.add(owner.getOwnerTypeEnum());
            }

            // Two or more distinct types give TeamAndAthlete, e.g. a Team owner plus a User owner;
            // with exactly one type, only Team gives Team.
            if (ownerTypes.size() > 1) {
                return HighlightType.TeamAndAthlete;
            } else {
                Object ownerType = ownerTypes.toArray()[0];
                if (ownerType.equals(HighlightOwnerType.Team)) {
                    return HighlightType.Team;
                }
            }
        }
        // Reached with no owners, or with a single owner type other than Team, such as User or
        // Unknown.
        return HighlightType.Athlete;
    }

    public HudlPlayer.FeatureSet getFeatureSet() {
        return HudlPlayer.FeatureSet.DEFAULT;
    }

    public EnumSet<HudlPlayer.Option> getOptions() {
        return EnumSet.of(HudlPlayer.Option.SLOW_MOTION);
    }

    public String getUniqueId() {
        String uniqueId = null;

        // Precedence is the edit metadata id in edit mode, then the classic clip id, then the V3
        // event id, and null when none applies; edit mode without edit metadata falls through to
        // the other slots.
        if (EditorType.Edit.equals(editorType) && editHighlightMeta.isPresent()) {
            uniqueId = ((HighlightMeta) editHighlightMeta.get()).uniqueId;
        } else if (classicClipMeta.isPresent()) {
            uniqueId = ((ClassicMeta) classicClipMeta.get()).clipId;
        } else if (v3ClipMeta.isPresent()) {
            uniqueId = ((V3Meta) v3ClipMeta.get()).eventId;
        }

        return uniqueId;
    }

    public VideoPlayerContent toVideoPlayerContent(int playerId, String playerSource) {
        // The label joins a fixed prefix, the runtime simple class name and the app version name;
        // the player gets the fixed feature set and options, with this.path as its clip.
        return new VideoPlayerContent.Builder(
                playerId,
                playerSource,
                "Hudroid " + this.getClass().getSimpleName() + " " + HudlApplication.getVersionName()
        )
                .withFeatureSet(getFeatureSet())
                .withOptions(getOptions())
                .withClip(this.path)
                .build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum fields, privacyLevel and localAssetsDir are dereferenced while writing, so they
        // must be non-null before the config is parcelled.
        dest.writeString(this.editorType.name());
        dest.writeString(this.origin.name());
        dest.writeString(this.hudlVersion.name());
        dest.writeList(this.highlightOwners);
        // When teamId.isPresent() is false, null is written in that slot.
        dest.writeString(this.teamId.isPresent() ? this.teamId.get() : null);
        dest.writeString(this.path);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.localPath);
        dest.writeLong(this.highlightedVideoPosition);
        dest.writeLong(this.maxClipSizeMillis);
        dest.writeLong(this.minClipSizeMillis);
        dest.writeLong(this.clipMarginMillis);
        dest.writeString(this.privacyLevel.name());
        dest.writeInt(this.themeType);
        dest.writeString(this.localAssetsDir.getPath());
        // An absent slot is written as null so that the reader's fromNullable restores it as
        // absent; these four writes must keep the constructor's order.
        dest.writeParcelable(this.editHighlightMeta.isPresent() ? this.editHighlightMeta.get() : null, flags);
        dest.writeParcelable(this.classicClipMeta.isPresent() ? this.classicClipMeta.get() : null, flags);
        dest.writeParcelable(this.v3ClipMeta.isPresent() ? this.v3ClipMeta.get() : null, flags);
        dest.writeParcelable(this.previewHighlightListMeta.isPresent() ? this.previewHighlightListMeta.get() : null, flags);
    }

    public static class Builder {
        private final HighlightEditorConfig config;

        public Builder() {
            config = new HighlightEditorConfig();
        }

        public HighlightEditorConfig build() {
            // Classic needs classic metadata, Version3 accepts either V3 or classic metadata, and
            // other versions need none; a failed check throws IllegalArgumentException with the
            // given message.
            switch (config.hudlVersion) {
                case Classic:
                    Preconditions.checkArgument(config.classicClipMeta.isPresent(), "Classic API targeted without Classic Clip Meta.");
                    break;
                case Version3:
                    Preconditions.checkArgument(config.v3ClipMeta.isPresent() || config.classicClipMeta.isPresent(), "V3 API targeted without V3 or Classic Event Meta.");
                    break;
                default:
                    break;
            }
            // Checked for every version, so a built config always carries at least one owner.
            Preconditions.checkArgument(!config.highlightOwners.isEmpty(), "No Highlight Owners supplied");

            // Returns the builder's own instance rather than a copy, so further with* calls on the
            // same builder change a config already returned.
            return config;
        }

        public Builder withTeamId(String id) {
            config.teamId = Optional.fromNullable(id);
            return this;
        }

        public Builder withThumbnail(String path) {
            config.thumbnailPath = path;
            return this;
        }

        public Builder withPreviewHighlightListMeta(List<HighlightMeta> highlightList) {
            // Replaces any earlier preview metadata with the given list.
            config.previewHighlightListMeta = Optional.fromNullable(new PreviewHighlightListMeta(highlightList));
            return this;
        }

        public Builder withMaxClipSize(long maxClipSizeMillis) {
            config.maxClipSizeMillis = maxClipSizeMillis;
            return this;
        }

        public Builder withMinClipSize(long minClipSizeMillis) {
            config.minClipSizeMillis = minClipSizeMillis;
            return this;
        }

        public Builder withClipMargin(long clipMarginMillis) {
            config.clipMarginMillis = clipMarginMillis;
            return this;
        }

        public Builder withClassicMeta(String angleId, String clipId, String playlistId) {
            // The angle id is stored as ClassicMeta's angleName; the arguments follow that
            // constructor's angle, clip, playlist order.
            config.classicClipMeta = Optional.fromNullable(new ClassicMeta(angleId, clipId, playlistId));
            return this;
        }

        public Builder withV3Meta(String eventId) {
            config.v3ClipMeta = Optional.fromNullable(new V3Meta(eventId));
            return this;
        }
    }
}
