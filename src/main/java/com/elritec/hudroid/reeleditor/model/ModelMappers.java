/*
 * Converts between the reel editor's server DTOs, its view models, the highlight editor's meta and
 * config, and playback items, mostly as RxJava 1 Func1 instances that can be used as stream
 * operators. Reel timelines are split by entry kind (video clip or slide), mapped one entry at a
 * time, and rebuilt in an IndexedHashMap keyed by each entry's order value. Editing a clip is a
 * round trip: fromReelViewModelInfoToHighlightEditorConfig pairs a reel video with an editor
 * config, and fromHighlightEditorConfigToReelViewModel takes that same pair type back, merging the
 * edited trims and effects into a new video model. Inner Rx chains run over in-memory lists and
 * are collected with toBlocking().first(), so every mapper returns synchronously. All members are
 * static and no state is shared between calls.
 */
package com.elritec.hudroid.reeleditor.model;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.reeleditor.server.v3.response.EffectDto;
import com.elritec.base.models.reeleditor.server.v3.response.EffectSlowMotionDto;
import com.elritec.base.models.reeleditor.server.v3.response.EffectSpotShadowDto;
import com.elritec.base.models.reeleditor.server.v3.response.EffectTextOverlayDto;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightMusicReferenceDto;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto;
import com.elritec.base.models.reeleditor.server.v3.response.OriginVideoDto;
import com.elritec.base.models.reeleditor.server.v3.response.ReelDto;
import com.elritec.base.models.reeleditor.server.v3.response.SongDto;
import com.elritec.base.models.reeleditor.server.v3.response.VideoDto;
import com.elritec.base.models.reeleditor.server.v3.response.VideoReelDto;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.ThumbnailUtils;
import com.elritec.base.utilities.VideoUtils;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.utilities.IndexedHashMap;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.HighlightMeta;
import com.elritec.hudroid.highlighteditor.model.SlowMotionMeta;
import com.elritec.hudroid.highlighteditor.model.SpotShadowMeta;
import com.elritec.hudroid.highlighteditor.model.TextOverlayMeta;
import com.elritec.hudroid.highlights.logging.HighlightLog;
import com.elritec.hudroid.reeleditor.model.server.v2.Image;
import com.elritec.hudroid.reeleditor.model.server.v2.TitleSlideImageOnly;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SlideReelDto;
import com.elritec.hudroid.reeleditor.model.view.ReelHeaderViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelRemotePictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideIntroViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideMatchupViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideSectionViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideTitleViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamClipsViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.legacy_playback.core.model.PlaylistItem;
import com.elritec.legacy_playback.ui.deprecated.internal.model.PlaylistContentItem;
import com.elritec.logging.Hudlog;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import com.google.common.base.Optional;

import rx.functions.Func1;

public final class ModelMappers {
    private static final String URL_NO_ELEMENT = "";
    /**
     * Text that formatDate returns in place of a date when parsing or formatting throws, so
     * callers get a string rather than an exception.
     */
    private static final String DATE_NOT_AVAILABLE = " - ";
    /**
     * Two placeholders: the opponent first, then the date text that formatDate produced, as filled
     * by fromGameInfoToGameTitle.
     */
    private static final String HEADER_STRING = "vs %s | %s";

    /**
     * Looks up the team whose id equals the clip's team id and returns that team's highlight
     * visibility. It returns true when teamInfo is empty or has no matching team. The loop stops
     * at the first match, so if two entries share an id, the earlier one decides.
     */
    private static boolean areHighlightsPublicForTeam(List<TeamInfoViewModel> teamInfo, VideoReelDto video) {

        boolean areHighlightsPublic = true;
        boolean isTeamFound = false;

        for (final TeamInfoViewModel team : teamInfo) {
            if (team.getId().equals(video.getTeamId())) {
                areHighlightsPublic = team.getAreHighlightsPublic();
                isTeamFound = true;
            }

            // escape team match and just return the default if there's not match
            if (isTeamFound)
                break;
        }

        return areHighlightsPublic;
    }

    /**
     * Parses the string with Joda's DateTime constructor, converts it to a java.util.Date and
     * renders it with the default-style date format of the default locale. Any exception along the
     * way, such as from an unparseable string, is caught, and DATE_NOT_AVAILABLE is returned
     * instead.
     */
    private static String formatDate(String date) {
        try {
            DateTime dateTime = new DateTime(date);
            Date naiveDate = dateTime.toDate();
            return DateFormat.getDateInstance().format(naiveDate);
        } catch (Exception e) {
            return DATE_NOT_AVAILABLE;
        }
    }

    /**
     * The date passes through formatDate first, so a bad date appears as DATE_NOT_AVAILABLE inside
     * the title and does not make the call fail.
     */
    public static String fromGameInfoToGameTitle(String opponent, String date) {
        return StringUtils.defaultFormat(HEADER_STRING, opponent, formatDate(date));
    }

    /**
     * Maps one highlight and its team to a one-element list holding a ReelVideoViewModel. The
     * clip's own visibility comes from the highlight and the team visibility from the paired team.
     * The final argument is -1 in the slot where fromClipToReelVideoViewModel passes the reel's
     * theme type.
     */
    public static Func1<Pair<HighlightDto, TeamInfoViewModel>, List<ReelViewModel>> fromHighlightDtoToReelVideoAndReelHeaderViewModel() {
        return new Func1<Pair<HighlightDto, TeamInfoViewModel>, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(Pair<HighlightDto, TeamInfoViewModel> highlightAndTeam) {
                HighlightDto highlight = highlightAndTeam.getValue0();
                TeamInfoViewModel team = highlightAndTeam.getValue1();
                OriginVideoDto originVideo = highlight.getOriginVideo();
                long startTimeMs = highlight.getStartTimeMs();
                long stopTimeMs = highlight.getStopTimeMs();
                // getRenderedFile() and getOriginVideo() are dereferenced without checks, so the
                // DTO must carry both objects.
                List<VideoDto> renderedVideos = highlight.getRenderedFile().getVideos();
                List<VideoDto> originVideos = originVideo.getVideo();

                // an untrimmed highlight spans the whole origin video
                long endTimeMs = startTimeMs == 0L && stopTimeMs == 0L ? originVideo.getDurationMs() : stopTimeMs;

                // fall back to the origin video when nothing has been rendered
                List<VideoDto> videos = renderedVideos.isEmpty() ? originVideos : renderedVideos;

                return Collections.<ReelViewModel>singletonList(new ReelVideoViewModel(highlight.getId(),
                        ThumbnailUtils.chooseBestThumbnailUrl(highlight.getThumbnails()), startTimeMs, endTimeMs,
                        originVideos, videos, highlight.getEffects(), highlight.isPublic(),
                        team.getAreHighlightsPublic(), -1));
            }
        };
    }

    /**
     * Merges edits from the highlight editor back into the reel video that was paired with its
     * config. Without editHighlightMeta, the video's own start, end and effect list are reused
     * unchanged. With it, the trims come from the meta's handle positions, and each effect kind is
     * either replaced by the meta's version or removed.
     */
    public static Func1<Pair<ReelVideoViewModel, HighlightEditorConfig>, ReelViewModel> fromHighlightEditorConfigToReelViewModel() {
        return new Func1<Pair<ReelVideoViewModel, HighlightEditorConfig>, ReelViewModel>() {
            @Override
            public ReelViewModel call(Pair<ReelVideoViewModel, HighlightEditorConfig> videoAndConfig) {
                HighlightEditorConfig config = videoAndConfig.getValue1();
                ReelVideoViewModel reelVideo = videoAndConfig.getValue0();
                Optional<HighlightMeta> editHighlightMeta = config.editHighlightMeta;
                List<EffectDto> effects = reelVideo.effects;
                long leftTrimHandlePosition;
                long rightTrimHandlePosition;

                if (editHighlightMeta.isPresent()) {
                    HighlightMeta meta = editHighlightMeta.get();
                    leftTrimHandlePosition = meta.leftTrimHandlePosition;
                    rightTrimHandlePosition = meta.rightTrimHandlePosition;

                    // The three effect kinds are rewritten in sequence, and each step works on the
                    // previous step's list. Each update prepends its new effect, so the result
                    // runs text overlay, slow motion, spot shadow, then the other effects.
                    // Example: [spot A, slow B, other C] with a meta holding spot S and text T but
                    // no slow motion gives [S, B, C], then [S, C], then [T, S, C].
                    List<EffectDto> spotShadowEffects;
                    if (meta.spotShadow.isPresent()) {
                        spotShadowEffects = updateSpotShadow(effects, meta.spotShadow.get());
                    } else {
                        spotShadowEffects = removeSpotShadow(effects);
                    }

                    List<EffectDto> slowMotionEffects;
                    if (meta.slowMotion.isPresent()) {
                        slowMotionEffects = updateSlowMotion(spotShadowEffects, meta.slowMotion.get());
                    } else {
                        slowMotionEffects = removeSlowMotion(spotShadowEffects);
                    }

                    effects = meta.textOverlay.isPresent()
                            ? updateTextOverlay(slowMotionEffects, meta.textOverlay.get())
                            : removeTextOverlay(slowMotionEffects);
                } else {
                    leftTrimHandlePosition = reelVideo.startMillis;
                    rightTrimHandlePosition = reelVideo.endMillis;
                }

                // A new view model is built and the input is not changed. Id, thumbnail path, both
                // video lists, privacy level and rendered theme type carry over from the input.
                return new ReelVideoViewModel(reelVideo.id, reelVideo.path, leftTrimHandlePosition,
                        rightTrimHandlePosition, reelVideo.originVideos, reelVideo.videos, effects,
                        reelVideo.privacyLevel, reelVideo.renderedThemeType);
            }
        };
    }

    /**
     * Turns a reel into a header entry, built from the reel's id and title, followed by its video
     * clips. Any timeline entry that isn't a VideoReelDto is skipped. Each clip is keyed by its
     * order value narrowed to int, then read out of the IndexedHashMap by position 0 to size-1, so
     * the header always sits at index 0.
     */
    public static Func1<HighlightReelDto, List<ReelViewModel>> fromReelDtoToReelVideoAndReelHeaderViewModel(final List<TeamViewModel> teams) {
        return new Func1<HighlightReelDto, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(HighlightReelDto reels) {

                List<ReelDto> reelObjects = reels.getVideoTimeline();

                IndexedHashMap<Integer, ReelViewModel> indexedResults = new IndexedHashMap<>();

                for (int i = 0; i < reelObjects.size(); i++) {

                    final ReelDto reel = reelObjects.get(i);

                    ReelVideoViewModel model = null;

                    if (reel instanceof VideoReelDto) {
                        VideoReelDto videoReel = (VideoReelDto) reel;
                        // fromClipToReelVideoViewModel rebuilds the team info list from teams on
                        // every clip, so the work grows with clips times teams.
                        model = fromClipToReelVideoViewModel(videoReel, teams, reels.getThemeType());
                        indexedResults.put((int) videoReel.getOrder(), model);
                    }
                }

                List<ReelViewModel> models = new ArrayList<>();
                models.add(new ReelHeaderViewModel(reels.getId(), reels.getTitle()));
                for (int i = 0; i < indexedResults.size(); i++) {
                    models.add(indexedResults.getPosition(i));
                }

                return models;
            }
        };
    }

    /**
     * Builds the timeline the same way as the header variant, but without a header and with slides
     * included. Slide type codes pick the view model: 1 intro, 2 title, 3 section, 4 remote
     * picture, 5 matchup. Any other code leaves model null, and the null check below keeps such
     * slides out of the result rather than storing a null.
     */
    public static Func1<HighlightReelDto, List<ReelViewModel>> fromReelDtoToReelViewModel(final List<TeamViewModel> teams) {
        return new Func1<HighlightReelDto, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(HighlightReelDto reels) {

                List<ReelDto> reelObjects = reels.getVideoTimeline();

                IndexedHashMap<Integer, ReelViewModel> indexedResults = new IndexedHashMap<>();

                for (int i = 0; i < reelObjects.size(); i++) {

                    final ReelDto reel = reelObjects.get(i);

                    ReelViewModel model = null;

                    if (reel instanceof VideoReelDto) {
                        VideoReelDto videoReel = (VideoReelDto) reel;
                        model = fromClipToReelVideoViewModel(videoReel, teams, reels.getThemeType());
                        indexedResults.put((int) videoReel.getOrder(), model);
                    }
                    else if (reel instanceof SlideReelDto) {
                        SlideReelDto slideReel = (SlideReelDto) reel;
                        // getSlideType returns a boxed Long, so the checks call equals with long
                        // literals. Long.equals against an Integer is always false, so int
                        // literals here would never match.
                        Long type = slideReel.getSlideType();

                        if (type.equals(4L)) {
                            model = fromSlideToReelRemotePictureViewModel(slideReel);
                        } else if (type.equals(1L)) {
                            model = fromSlideToReelSlideIntroViewModel(slideReel);
                        } else if (type.equals(5L)) {
                            model = fromSlideToReelSlideMatchupModel(slideReel);
                        } else if (type.equals(3L)) {
                            model = fromSlideToReelSlideSectionModel(slideReel);
                        } else if (type.equals(2L)) {
                            model = fromSlideToReelSlideTitleModel(slideReel);
                        }

                        if (model != null) {
                            indexedResults.put((int) slideReel.getOrder(), model);
                        }
                    }
                }

                // concatenate
                List<ReelViewModel> results = new ArrayList<>();

                for (int i = 0; i < indexedResults.size(); i++) {
                    results.add(indexedResults.getPosition(i));
                }

                return results;
            }
        };
    }

    /**
     * Exposes only the reel's theme type, so it can be mapped over a stream of reels.
     */
    public static Func1<HighlightReelDto, Integer> fromReelDtoToThemeType() {
        return new Func1<HighlightReelDto, Integer>() {
            @Override
            public Integer call(HighlightReelDto reel) {
                return reel.getThemeType();
            }
        };
    }

    /**
     * Exposes only the reel's title in the same way as fromReelDtoToThemeType.
     */
    public static Func1<HighlightReelDto, String> fromReelDtoToTitle() {
        return new Func1<HighlightReelDto, String>() {
            @Override
            public String call(HighlightReelDto reel) {
                return reel.getTitle();
            }
        };
    }

    /**
     * Wraps the local picture's url in an Image and sets it on a new image-only title slide.
     * Nothing else from the picture is copied.
     */
    public static Func1<ReelLocalPictureViewModel, TitleSlideImageOnly> fromReelPictureViewModelToImageSlide() {
        return new Func1<ReelLocalPictureViewModel, TitleSlideImageOnly>() {
            @Override
            public TitleSlideImageOnly call(ReelLocalPictureViewModel picture) {
                return new TitleSlideImageOnly().setImage(new Image().setImageUri(picture.url));
            }
        };
    }

    /**
     * Builds the song list from the reel's audio timeline, keyed by each entry's order narrowed to
     * int and read back by position, as the video timeline is. The music id of each reference
     * becomes the song id.
     */
    public static Func1<HighlightReelDto, List<SongViewModel>> fromReelDtoToSongViewModel() {
        return new Func1<HighlightReelDto, List<SongViewModel>>() {
            @Override
            public List<SongViewModel> call(HighlightReelDto reel) {
                List<HighlightMusicReferenceDto> audioTimeline = reel.getAudioTimeline();

                IndexedHashMap<Integer, SongViewModel> indexedResults = new IndexedHashMap<>();

                for (HighlightMusicReferenceDto audio : audioTimeline) {
                    SongViewModel model = fromHighlightMusicReferenceDtoToSongViewModel(audio);
                    indexedResults.put((int) audio.getOrder(), model);
                }

                // concatenate
                List<SongViewModel> results = new ArrayList<>();

                for (int i = 0; i < indexedResults.size(); i++) {
                    results.add(indexedResults.getPosition(i));
                }

                return results;
            }
        };
    }

    /**
     * Converts each SongDto and then passes it through validateSong. The chain runs over an
     * in-memory list and is collected synchronously. An empty input still yields an empty list,
     * because toList emits once on completion even when no items arrived.
     */
    public static Func1<List<SongDto>, List<SongViewModel>> fromSongDtoToSongViewModel() {
        return new Func1<List<SongDto>, List<SongViewModel>>() {
            @Override
            public List<SongViewModel> call(List<SongDto> songs) {
                return rx.Observable.from(songs)
                        .map(new Func1<SongDto, SongViewModel>() {
                            @Override
                            public SongViewModel call(SongDto song) {
                                return fromSongDtoToSongViewModel(song);
                            }
                        })
                        .filter(validateSong())
                        .toList()
                        .toBlocking()
                        .first();
            }
        };
    }

    /**
     * Wraps only the view model's URL in a PlaylistItem; trims and effects are not carried over.
     */
    public static Func1<ReelVideoViewModel, PlaylistItem> fromReelVideoViewModelToPlaylistItem() {
        return new Func1<ReelVideoViewModel, PlaylistItem>() {
            @Override
            public PlaylistItem call(ReelVideoViewModel reel) {

                PlaylistItem item = new PlaylistItem(reel.getUrl());

                return item;
            }
        };
    }

    /**
     * Same as fromReelVideoViewModelToPlaylistItem, but produces the legacy PlaylistContentItem
     * type.
     */
    public static Func1<ReelVideoViewModel, PlaylistContentItem> fromReelVideoViewModelToPlaylistContentItem() {
        return new Func1<ReelVideoViewModel, PlaylistContentItem>() {
            @Override
            public PlaylistContentItem call(ReelVideoViewModel reel) {

                PlaylistContentItem item = new PlaylistContentItem(reel.getUrl());

                return item;
            }
        };
    }

    /**
     * Prepares a reel video for the highlight editor. The meta takes the video's start and end as
     * trim bounds and, for each effect kind, the first matching effect in the list. Times pass
     * through unchanged, unlike fromReelViewModelsToHighlightMetas, which rebases them to the trim
     * start. The returned pair keeps the original view model, so
     * fromHighlightEditorConfigToReelViewModel can merge the editor's result back into it.
     */
    public static Func1<Triplet<User, ThemeViewModel, ReelVideoViewModel>, Pair<ReelVideoViewModel, HighlightEditorConfig>> fromReelViewModelInfoToHighlightEditorConfig(final File localAssetsDir) {
        return new Func1<Triplet<User, ThemeViewModel, ReelVideoViewModel>, Pair<ReelVideoViewModel, HighlightEditorConfig>>() {
            @Override
            public Pair<ReelVideoViewModel, HighlightEditorConfig> call(Triplet<User, ThemeViewModel, ReelVideoViewModel> reel) {
                final User user = reel.getValue0();
                final ThemeViewModel theme = reel.getValue1();
                final ReelVideoViewModel reelVideo = reel.getValue2();

                HighlightMeta.Builder highlightInfoBuilder = HighlightMeta.newHighlightMeta(reelVideo.id)
                        .withTrimDetails(reelVideo.startMillis, reelVideo.endMillis);

                // only the first effect of each kind is carried over
                final List<EffectSpotShadowDto> spotShadows = rx.Observable.from(reelVideo.effects)
                        .ofType(EffectSpotShadowDto.class)
                        .toList()
                        .toBlocking()
                        .first();

                if (!spotShadows.isEmpty()) {
                    EffectSpotShadowDto spotShadowDto = spotShadows.get(0);
                    // The spot shadow style code is mapped through the theme before it reaches the
                    // builder. The builder's argument order (start, x, y, style, scale, rotation)
                    // differs from the EffectSpotShadowDto constructor order used in
                    // updateSpotShadow.
                    int spotShadowStyle = theme.getMappedSpotShadowStyle(spotShadowDto.getStyle());

                    highlightInfoBuilder.withSpotShadow(
                            spotShadowDto.getStartTimeMs(),
                            spotShadowDto.getPercentX(),
                            spotShadowDto.getPercentY(),
                            spotShadowStyle,
                            spotShadowDto.getScale(),
                            spotShadowDto.getRotation()
                    );
                }

                final List<EffectSlowMotionDto> slowMotions = rx.Observable.from(reelVideo.effects)
                        .ofType(EffectSlowMotionDto.class)
                        .toList()
                        .toBlocking()
                        .first();

                if (!slowMotions.isEmpty()) {
                    EffectSlowMotionDto slowMotionDto = slowMotions.get(0);

                    // Only start and stop are read here. The style and playback rate that
                    // updateSlowMotion writes from SlowMotionMeta are not taken from the DTO.
                    highlightInfoBuilder.withSlowMotion(
                            slowMotionDto.getStartTimeMs(),
                            slowMotionDto.getStopTimeMs()
                    );
                }

                final List<EffectTextOverlayDto> textOverlays = rx.Observable.from(reelVideo.effects)
                        .ofType(EffectTextOverlayDto.class)
                        .toList()
                        .toBlocking()
                        .first();

                if (!textOverlays.isEmpty()) {
                    EffectTextOverlayDto textOverlayDto = textOverlays.get(0);

                    // Style and position arrive as ints and are decoded with the two fromInt
                    // calls. updateTextOverlay encodes them back with getCode and getValue.
                    highlightInfoBuilder.withTextOverlay(
                            textOverlayDto.getStartTimeMs(),
                            textOverlayDto.getStopTimeMs(),
                            TextOverlayStyle.fromInt(textOverlayDto.getStyle()),
                            textOverlayDto.getText(),
                            TextOverlayPosition.Companion.fromInt(textOverlayDto.getPosition())
                    );
                }

                final HighlightMeta meta = highlightInfoBuilder.build();

                // The editor gets the origin video, picked by VideoUtils.chooseBestVideoUrl,
                // rather than a rendered one. The view model's path serves as the thumbnail.
                String highlightUrl = VideoUtils.chooseBestVideoUrl(reelVideo.originVideos);
                String thumbnailUrl = reelVideo.path;

                return Pair.with(reelVideo,
                        HighlightEditorConfig.configForEdit(user, highlightUrl, reelVideo.privacyLevel, theme.type, meta, HighlightLog.HighlightOrigin.ReelEditor, localAssetsDir)
                            .withThumbnail(thumbnailUrl)
                            .build());
            }
        };
    }

    /**
     * Builds one HighlightMeta per reel entry, so the output matches the input's size and
     * positions. A null input gives an empty list. Any entry that isn't a ReelVideoViewModel gets
     * a HighlightMeta from its no-argument constructor.
     */
    public static List<HighlightMeta> fromReelViewModelsToHighlightMetas(final ThemeViewModel themeViewModel,
                                                                         final List<ReelViewModel> reelViewModels) {
        List<HighlightMeta> models = new ArrayList<>();

        if (reelViewModels == null) {
            return models;
        }

        for (final ReelViewModel reel : reelViewModels) {
            HighlightMeta model;

            if (reel instanceof ReelVideoViewModel) {
                final ReelVideoViewModel videoReelViewModel = (ReelVideoViewModel) reel;

                long realStart = videoReelViewModel.startMillis;
                long realEnd = videoReelViewModel.endMillis;

                // Invalid bounds are logged and replaced by a one-millisecond span at the clamped
                // start. Example: start 3000 and end 3000 give 3000 to 3001. Start -200 with end
                // 5000 also trips the check and gives 0 to 1, so the end 5000 is not kept.
                if (realStart < 0 || realEnd <= realStart) {
                    Hudlog.e("Video with id " + videoReelViewModel.id + " has invalid start/end times (start=" + realStart + ", end=" + realEnd + ")");
                    realStart = (realStart < 0) ? 0L : realStart;
                    realEnd = realStart + 1L;
                }

                // Trims are rebased to zero: start 2000 and end 7000 become 0 to 5000. Every
                // effect time below is shifted by the same realStart.
                HighlightMeta.Builder highlightInfoBuilder = HighlightMeta.newHighlightMeta(videoReelViewModel.id)
                        .withPrivacyLevel(videoReelViewModel.privacyLevel)
                        .withRenderedThemeType(videoReelViewModel.renderedThemeType)
                        .withTrimDetails(0L, realEnd - realStart);

                // Every effect is passed to the builder in list order, including repeats of one
                // kind, and unknown effect types are skipped. Example with realStart 2000: a slow
                // motion from 2500 to 4000 becomes 500 to 2000. Times earlier than realStart come
                // out negative, because nothing clamps them.
                for (final EffectDto effect : videoReelViewModel.effects) {
                    if (effect instanceof EffectSpotShadowDto) {
                        final EffectSpotShadowDto effectSpotShadowDto = (EffectSpotShadowDto) effect;
                        final int spotShadowStyle = themeViewModel.getMappedSpotShadowStyle(effectSpotShadowDto.getStyle());

                        highlightInfoBuilder.withSpotShadow(
                                effectSpotShadowDto.getStartTimeMs() - realStart,
                                effectSpotShadowDto.getPercentX(),
                                effectSpotShadowDto.getPercentY(),
                                spotShadowStyle,
                                effectSpotShadowDto.getScale(),
                                effectSpotShadowDto.getRotation()
                        );
                    }

                    else if (effect instanceof EffectSlowMotionDto) {
                        final EffectSlowMotionDto effectSlowMotionDto = (EffectSlowMotionDto) effect;

                        highlightInfoBuilder.withSlowMotion(
                                effectSlowMotionDto.getStartTimeMs() - realStart,
                                effectSlowMotionDto.getStopTimeMs() - realStart
                        );
                    }

                    else if (effect instanceof EffectTextOverlayDto) {
                        final EffectTextOverlayDto effectTextOverlayDto = (EffectTextOverlayDto) effect;

                        highlightInfoBuilder.withTextOverlay(
                                effectTextOverlayDto.getStartTimeMs() - realStart,
                                effectTextOverlayDto.getStopTimeMs() - realStart,
                                TextOverlayStyle.fromInt(effectTextOverlayDto.getStyle()),
                                effectTextOverlayDto.getText(),
                                TextOverlayPosition.Companion.fromInt(effectTextOverlayDto.getPosition())
                        );
                    }
                }

                model = highlightInfoBuilder.build();
            } else {
                model = new HighlightMeta();
            }

            models.add(model);
        }

        return models;
    }

    /**
     * Only the song id is copied into the DTO; url, title, genre and duration are left unset.
     */
    public static Func1<SongViewModel, SongDto> fromSongViewModelToSongDto() {
        return new Func1<SongViewModel, SongDto>() {
            @Override
            public SongDto call(SongViewModel song) {
                SongDto songDto = new SongDto();

                songDto.setId(song.id);

                return songDto;
            }
        };
    }

    /**
     * Remote picture slides (type 4) keep id, duration, title and image.
     */
    private static ReelRemotePictureViewModel fromSlideToReelRemotePictureViewModel(SlideReelDto model) {
        return new ReelRemotePictureViewModel(model.getId(), model.getDurationMs(), model.getTitle(), model.getImage());
    }

    /**
     * Intro slides (type 1) carry separate reel and owner titles and subtitles, plus one image.
     */
    private static ReelSlideIntroViewModel fromSlideToReelSlideIntroViewModel(SlideReelDto model) {
        return new ReelSlideIntroViewModel(model.getId(), model.getDurationMs(), model.getReelTitle(), model.getReelSubtitle(), model.getOwnerTitle(), model.getOwnerSubtitle(), model.getImage());
    }

    /**
     * Matchup slides (type 5) carry a left and a right image alongside the title and subtitle.
     */
    private static ReelSlideMatchupViewModel fromSlideToReelSlideMatchupModel(SlideReelDto model) {
        return new ReelSlideMatchupViewModel(model.getId(), model.getDurationMs(), model.getTitle(), model.getSubtitle(), model.getLeftImage(), model.getRightImage());
    }

    /**
     * Section slides (type 3) and title slides (type 2) take the same four fields; only the view
     * model class differs.
     */
    private static ReelSlideSectionViewModel fromSlideToReelSlideSectionModel(SlideReelDto model) {
        return new ReelSlideSectionViewModel(model.getId(), model.getDurationMs(), model.getTitle(), model.getSubtitle());
    }

    private static ReelSlideTitleViewModel fromSlideToReelSlideTitleModel(SlideReelDto model) {
        return new ReelSlideTitleViewModel(model.getId(), model.getDurationMs(), model.getTitle(), model.getSubtitle());
    }

    /**
     * Copies the fields directly. fromHighlightMusicReferenceDtoToSongViewModel does the same for
     * audio timeline entries but uses the music id as the song id.
     */
    private static SongViewModel fromSongDtoToSongViewModel(SongDto model) {
        return new SongViewModel(model.getId(), model.getUrl(), model.getTitle(), model.getGenre(), model.getDurationMs());
    }

    private static SongViewModel fromHighlightMusicReferenceDtoToSongViewModel(HighlightMusicReferenceDto model) {
        return new SongViewModel(model.getMusicId(), model.getUrl(), model.getTitle(), model.getGenre(), model.getDurationMs());
    }

    /**
     * Builds a video model from a timeline clip. The team list is first flattened to
     * TeamInfoViewModel: join is given one function per variant, passing an info model through
     * unchanged and taking getTeamInfo from a clips model. Unlike the highlight mapper, start and
     * stop are used as given with no untrimmed fallback. Rendered videos are passed without
     * falling back to the origin list.
     */
    private static ReelVideoViewModel fromClipToReelVideoViewModel(VideoReelDto video, List<TeamViewModel> teams, Integer theme) {

        List<TeamInfoViewModel> teamInfo = rx.Observable.from(teams).map(new Func1<TeamViewModel, TeamInfoViewModel>() {
            @Override
            public TeamInfoViewModel call(TeamViewModel model) {
                return model.join(new Func1<TeamInfoViewModel, TeamInfoViewModel>() {
                    @Override
                    public TeamInfoViewModel call(TeamInfoViewModel model) {
                        return model;
                    }
                }, new Func1<TeamClipsViewModel, TeamInfoViewModel>() {
                    @Override
                    public TeamInfoViewModel call(TeamClipsViewModel model) {
                        return model.getTeamInfo();
                    }
                });
            }
        })
        .toList()
        .toBlocking()
        .first();

        // Clip visibility comes from the DTO. Team visibility comes from
        // areHighlightsPublicForTeam, which defaults to true when the clip's team is not in the
        // list.
        return new ReelVideoViewModel(video.getId(), ThumbnailUtils.chooseBestThumbnailUrl(video.getThumbnails()),
                video.getStartTimeMs(), video.getStopTimeMs(), video.getOriginVideo().getVideo(),
                video.getRenderedFile().getVideos(), video.getEffects(),
                video.isPublic(), areHighlightsPublicForTeam(teamInfo, video), theme);
    }

    /**
     * Returns a new list without the effects that Preconditions.isOfClass matches as slow motion,
     * keeping the rest in their order. The input list is read but not modified.
     */
    private static List<EffectDto> removeSlowMotion(List<EffectDto> effects) {
        return rx.Observable.from(effects)
                .filter(new Func1<EffectDto, Boolean>() {
                    @Override
                    public Boolean call(EffectDto effect) {
                        return !Preconditions.isOfClass(EffectSlowMotionDto.class, effect);
                    }
                })
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Same filter as removeSlowMotion, applied to spot shadow effects.
     */
    private static List<EffectDto> removeSpotShadow(List<EffectDto> effects) {
        return rx.Observable.from(effects)
                .filter(new Func1<EffectDto, Boolean>() {
                    @Override
                    public Boolean call(EffectDto effect) {
                        return !Preconditions.isOfClass(EffectSpotShadowDto.class, effect);
                    }
                })
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Same filter as removeSlowMotion, applied to text overlay effects.
     */
    private static List<EffectDto> removeTextOverlay(List<EffectDto> effects) {
        return rx.Observable.from(effects)
                .filter(new Func1<EffectDto, Boolean>() {
                    @Override
                    public Boolean call(EffectDto effect) {
                        return !Preconditions.isOfClass(EffectTextOverlayDto.class, effect);
                    }
                })
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Drops the existing slow motion effects and prepends one built from the meta, so the meta's
     * effect comes first, ahead of all kept effects.
     */
    private static List<EffectDto> updateSlowMotion(List<EffectDto> effects, final SlowMotionMeta slowMotionMeta) {
        return rx.Observable.from(effects)
                .filter(new Func1<EffectDto, Boolean>() {
                    @Override
                    public Boolean call(EffectDto effect) {
                        return !Preconditions.isOfClass(EffectSlowMotionDto.class, effect);
                    }
                })
                .startWith(new EffectSlowMotionDto(
                        slowMotionMeta.style,
                        slowMotionMeta.playbackRate,
                        slowMotionMeta.startTimeMs,
                        slowMotionMeta.stopTimeMs))
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * The constructor takes style, scale, rotation, x, y and start in that order, which differs
     * from the argument order of HighlightMeta.Builder.withSpotShadow. Keep the two in step when
     * editing either one.
     */
    private static List<EffectDto> updateSpotShadow(List<EffectDto> effects, final SpotShadowMeta spotShadowMeta) {
        return rx.Observable.from(effects)
                .filter(new Func1<EffectDto, Boolean>() {
                    @Override
                    public Boolean call(EffectDto effect) {
                        return !Preconditions.isOfClass(EffectSpotShadowDto.class, effect);
                    }
                })
                .startWith(new EffectSpotShadowDto(
                        spotShadowMeta.style,
                        spotShadowMeta.scale,
                        spotShadowMeta.rotation,
                        spotShadowMeta.percentX,
                        spotShadowMeta.percentY,
                        spotShadowMeta.startTimeMs))
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Style and position are encoded to ints with getCode and getValue, the reverse of the fromInt
     * calls used when effects are read back into a HighlightMeta.
     */
    private static List<EffectDto> updateTextOverlay(List<EffectDto> effects, final TextOverlayMeta textOverlayMeta) {
        return rx.Observable.from(effects)
                .filter(new Func1<EffectDto, Boolean>() {
                    @Override
                    public Boolean call(EffectDto effect) {
                        return !Preconditions.isOfClass(EffectTextOverlayDto.class, effect);
                    }
                })
                .startWith(new EffectTextOverlayDto(
                        textOverlayMeta.style.getCode(),
                        textOverlayMeta.startTimeMs,
                        textOverlayMeta.stopTimeMs,
                        textOverlayMeta.text,
                        textOverlayMeta.position.getValue()))
                .toList()
                .toBlocking()
                .first();
    }

    // every song passes
    private static Func1<SongViewModel, Boolean> validateSong() {
        // Serves as the filter in the SongDto list mapper, so changing this predicate changes
        // which songs that list keeps.
        return RxMappers.toValue(true);
    }

    /**
     * The private constructor blocks instantiation; every member of the class is static.
     */
    private ModelMappers() {}

}
