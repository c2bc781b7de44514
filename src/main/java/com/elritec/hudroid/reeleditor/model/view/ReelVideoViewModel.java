/*
 * Holds one video clip of a reel in final fields: its id, file path, start and end in
 * milliseconds, two lists of video variants, effects, a privacy level, a user-upload flag and a
 * rendered theme type. The three convenience constructors funnel into the ten-argument one, which
 * is the only place the fields are assigned, and each of them passes false for isUserUpload.
 * getOriginUrl and getUrl hand originVideos and videos to VideoUtils to pick one URL. equals,
 * hashCode and toString cover every field.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.response.EffectDto;
import com.elritec.base.models.reeleditor.server.v3.response.VideoDto;
import com.elritec.base.utilities.VideoUtils;

import java.util.List;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelVideoViewModel implements ReelViewModel {

    public final String                         id;
    public final String                         path;
    public final long                           endMillis;
    public final long                           startMillis;
    /**
     * The lists are stored as given, not copied, so later changes the caller makes to them show up
     * here and in equals and hashCode.
     */
    public final List<VideoDto>                 originVideos;
    public final List<VideoDto>                 videos;
    public final List<EffectDto>                effects;
    public final HighlightPrivacy               privacyLevel;
    public final boolean                        isUserUpload;
    public final int                            renderedThemeType;
    /**
     * Derives privacyLevel from the two flags through determinePrivacyLevel. renderedThemeType is
     * an Integer that is unboxed into the int parameter of the full constructor, so passing null
     * throws NullPointerException.
     */
    public ReelVideoViewModel(String           id,
                              String           videoPath,
                              long             startMillis,
                              long             endMillis,
                              List<VideoDto>   originVideos,
                              List<VideoDto>   videos,
                              List<EffectDto>  effects,
                              boolean          isPublic,
                              boolean          isPrivateAngle,
                              Integer          renderedThemeType) {
        this(id, videoPath, startMillis, endMillis, originVideos, videos, effects,
             determinePrivacyLevel(isPublic, isPrivateAngle), false, renderedThemeType);
    }


    public ReelVideoViewModel(String           id,
                              String           videoPath,
                              long             startMillis,
                              long             endMillis,
                              List<VideoDto>   originVideos,
                              List<VideoDto>   videos,
                              List<EffectDto>  effects,
                              HighlightPrivacy privacyLevel) {
      // Passes -1 as renderedThemeType, unlike the nine-argument form, which takes it from the
      // caller.
      this(id, videoPath, startMillis, endMillis, originVideos, videos, effects, privacyLevel, false,
            -1);
    }

    public ReelVideoViewModel(String           id,
                              String           videoPath,
                              long             startMillis,
                              long             endMillis,
                              List<VideoDto>   originVideos,
                              List<VideoDto>   videos,
                              List<EffectDto>  effects,
                              HighlightPrivacy privacyLevel,
                              int              renderedThemeType) {
      this(id, videoPath, startMillis, endMillis, originVideos, videos, effects, privacyLevel, false,
            renderedThemeType);
    }

    public ReelVideoViewModel(String           id,
                              String           videoPath,
                              long             startMillis,
                              long             endMillis,
                              List<VideoDto>   originVideos,
                              List<VideoDto>   videos,
                              List<EffectDto>  effects,
                              HighlightPrivacy privacyLevel,
                              boolean          isUserUpload,
                              int              renderedThemeType) {
        this.id = id;
        this.path = videoPath;
        this.endMillis = endMillis;
        this.startMillis = startMillis;
        this.originVideos = originVideos;
        this.videos = videos;
        this.effects = effects;
        this.privacyLevel = privacyLevel;
        this.isUserUpload = isUserUpload;
        this.renderedThemeType = renderedThemeType;
    }
    /**
     * isPublic takes precedence, so (true, true) gives PUBLIC. Only when isPublic is false does
     * isPrivateAngle decide: (false, true) gives PRIVATE_ANGLE and (false, false) gives
     * PRIVATE_TEAM.
     */
    private static HighlightPrivacy determinePrivacyLevel(boolean isPublic, boolean isPrivateAngle) {
        if (isPublic) {
            return HighlightPrivacy.PUBLIC;
        }

        return !isPrivateAngle ? HighlightPrivacy.PRIVATE_TEAM : HighlightPrivacy.PRIVATE_ANGLE;
    }

    // ----------------------------------------------------------------------------------
    // Methods: Public
    // ----------------------------------------------------------------------------------

    public String getOriginUrl() {
        // originVideos and videos are resolved separately, so the two URLs come from different
        // lists. The selection rule lives in VideoUtils.chooseBestVideoUrl.
        return VideoUtils.chooseBestVideoUrl(originVideos);
    }

    public String getUrl() {
        return VideoUtils.chooseBestVideoUrl(videos);
    }

    // ----------------------------------------------------------------------------------
    // Methods: Java Object
    // ----------------------------------------------------------------------------------

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        ReelVideoViewModel that = (ReelVideoViewModel) o;
        // The primitives are compared with ==. privacyLevel is also compared with ==, that is, by
        // identity. The lists use their own equals, so element order matters.
        return endMillis == that.endMillis &&
               startMillis == that.startMillis &&
               isUserUpload == that.isUserUpload &&
               Objects.equal(id, that.id) &&
               Objects.equal(path, that.path) &&
               Objects.equal(originVideos, that.originVideos) &&
               Objects.equal(videos, that.videos) &&
               Objects.equal(effects, that.effects) &&
               privacyLevel == that.privacyLevel &&
               Objects.equal(renderedThemeType, that.renderedThemeType);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id,
                                path,
                                endMillis,
                                startMillis,
                                originVideos,
                                videos,
                                effects,
                                privacyLevel,
                                isUserUpload,
                                renderedThemeType);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("path", path)
                .add("endMillis", endMillis)
                .add("startMillis", startMillis)
                .add("originVideos", originVideos)
                .add("videos", videos)
                .add("effects", effects)
                .add("privacyLevel", privacyLevel)
                .add("isUserUpload", isUserUpload)
                .add("renderedThemeType", renderedThemeType)
                .toString();
    }
}
