/*
 * Sends premium reel create and edit requests to the highlights API, after first uploading any
 * pictures that are still local. Each request takes a quartet of title, theme type, timeline items
 * and songs. The timeline is rewritten so that every uploaded picture becomes a remote picture at
 * the same position. That timeline and the song list are then turned into ordered DTOs inside a
 * ReelCreationDto, which is posted with the user id or the auth token captured when the service is
 * built.
 */
package com.elritec.hudroid.reeleditor.services.view

import android.net.Uri
import com.elritec.base.clients.api.rest.HighlightsApiClient
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.models.reeleditor.server.v3.ImageDto
import com.elritec.base.models.reeleditor.server.v3.request.ClipDto
import com.elritec.base.models.reeleditor.server.v3.request.ReelCreationDto
import com.elritec.base.models.reeleditor.server.v3.request.SlideImageDto
import com.elritec.base.models.reeleditor.server.v3.request.SlideIntroDto
import com.elritec.base.models.reeleditor.server.v3.request.SlideMatchupDto
import com.elritec.base.models.reeleditor.server.v3.request.SlideSectionDto
import com.elritec.base.models.reeleditor.server.v3.request.SlideTitleDto
import com.elritec.base.models.reeleditor.server.v3.request.SongDto
import com.elritec.base.models.reeleditor.server.v3.request.VideoTimelineDto
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelRemotePictureViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideIntroViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideMatchupViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideSectionViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideTitleViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel
import com.elritec.hudroid.reeleditor.model.view.SongViewModel
import com.pacoworks.rxtuples.RxTuples
import org.koin.core.context.GlobalContext
import org.javatuples.Pair
import org.javatuples.Quartet
import rx.Observable

/**
 * Construction throws IllegalStateException from checkNotNull when the user has no auth token, so
 * a built instance always holds a non-null token for uploads.
 */
class PremiumReelNetworkService(user: User, internal val imageService: Contract.ImageService) : Contract.ReelService {

    companion object {
        /**
         * Passed to retry(), so a failed picture upload is attempted at most four times in total
         * before its error ends the whole request.
         */
        internal const val UPLOAD_RETRY_COUNT = 3L
        /**
         * Used by nameFromUri when the URI has no last path segment or cannot be parsed.
         */
        private const val DEFAULT_UPLOAD_FILE_NAME = "android_image_upload.png"

        /**
         * Duration given to each freshly uploaded picture, and to generic slides that have no
         * duration mapping of their own.
         */
        internal const val IMAGE_SLIDE_DURATION_MS = 4000L
    }

    internal val mUserId: String = user.userId
    internal val mToken: String = checkNotNull(user.authToken)

    /**
     * The zip emits once because every source emits a single item. If any picture upload still
     * fails after its retries, the zip errors and the creation endpoint is never called.
     */
    override fun requestReelCreation(request: Quartet<String, Int, List<ReelViewModel>, List<SongViewModel>>): Observable<*> {
        val titleRequest = Observable.just(request.value0)
        val reelTypeRequest = Observable.just(request.value1)
        val videoTimelineRequest = imageUploads(request.value2)
        val audioTimelineRequest = Observable.just(request.value3)


        return Observable
                .zip(titleRequest, reelTypeRequest, videoTimelineRequest, audioTimelineRequest, RxTuples.toQuartet())
                .map {
                    // toVideoTimeline and toAudioTimeline block, but only on in-memory lists, so
                    // they return at once on the zip's emitting thread.
                    ReelCreationDto(
                            title = it.value0,
                            themeType = it.value1,
                            videoTimeline = toVideoTimeline(it.value2),
                            audioTimeline = toAudioTimeline(it.value3)
                    )
                }
                .flatMap {
                    // The API client is resolved from Injections on every call rather than held as
                    // a field.
                    RxNetworkRequest
                            .toObservable(
                                    com.elritec.base.di.Injections.get<HighlightsApiClient>()
                                            .createPremiumAthleteHighlightv3(
                                                    userId = mUserId,
                                                    premiumHighlight = it
                                            )
                            )
                }
    }

    /**
     * Builds the same DTO as requestReelCreation but sends it to the edit endpoint with reelId.
     * Both pipelines are copies, so a change to how the DTO is built must be made in both.
     */
    override fun requestReelEdit(reelId: String, request: Quartet<String, Int, List<ReelViewModel>, List<SongViewModel>>): Observable<*> {
        val titleRequest = Observable.just(request.value0)
        val reelTypeRequest = Observable.just(request.value1)
        val videoTimelineRequest = imageUploads(request.value2)
        val audioTimelineRequest = Observable.just(request.value3)

        return Observable
                .zip(titleRequest, reelTypeRequest, videoTimelineRequest, audioTimelineRequest, RxTuples.toQuartet())
                .map {
                    ReelCreationDto(
                            title = it.value0,
                            themeType = it.value1,
                            videoTimeline = toVideoTimeline(it.value2),
                            audioTimeline = toAudioTimeline(it.value3)
                    )
                }
                .flatMap {
                    RxNetworkRequest
                            .toObservable(
                                    com.elritec.base.di.Injections.get<HighlightsApiClient>()
                                            .editPremiumAthleteHighlightv3(
                                                    userId = mUserId,
                                                    reelId = reelId,
                                                    premiumHighlight = it
                                            )
                            )
                }
    }

    // Uploads the local pictures and puts their remote counterparts at the same positions in a copy of the reel
    private fun imageUploads(reelViewModels: List<ReelViewModel>): Observable<List<ReelViewModel>> {
        // Pairs each item with its position; the huge range is lazy, and zipWith stops when the
        // list ends. For example, [video, localA, slide, localB] keeps (localA,1) and (localB,3)
        // after the filter.
        return Observable.from(reelViewModels)
                .zipWith(Observable.range(0, Int.MAX_VALUE), RxTuples.toPair())
                .filter { it.value0 is ReelLocalPictureViewModel }
                .map { it.setAt0(it.value0 as ReelLocalPictureViewModel) }
                .toList()
                .flatMap {
                    Observable.from(it)
                            .flatMap(toPictureUpload())
                            .toList()
                }
                .zipWith(Observable.just(reelViewModels), RxTuples.toPair())
                .map {
                    val updatedPictureList = it.value0
                    // Copies the original list so the caller's list is never modified.
                    val updatedReel = ArrayList<ReelViewModel>(it.value1)
                    for (newPicture in updatedPictureList) {
                        // With (remoteA,1) and (remoteB,3), slots 1 and 3 are replaced and the
                        // video and slide stay where they were.
                        updatedReel[newPicture.value1] = newPicture.value0
                    }
                    updatedReel
                }
    }

    /**
     * Builds the flatMap function that turns a (local picture, index) pair into a (remote picture,
     * same index) pair. The id is kept and the duration is reset to IMAGE_SLIDE_DURATION_MS.
     */
    private fun toPictureUpload(): (Pair<ReelLocalPictureViewModel, Int>) -> Observable<Pair<ReelViewModel, Int>> {
        return { localPicture ->
            imageService.fromUriToBinary(localPicture.value0)
                    .flatMap {
                        // Uploads the binary with the auth token and a file name taken from the
                        // picture's URL. The response is cast to the v2 ImageUploadDto, so any
                        // other response type fails with ClassCastException.
                        com.elritec.base.di.Injections.get<HighlightsApiClient>()
                                .uploadPicture(nameFromUri(localPicture.value0.url), it, mToken)
                                .map { it as com.elritec.base.models.reeleditor.server.v2.ImageUploadDto
                                    localPicture.setAt0<ReelViewModel>(
                                            ReelRemotePictureViewModel(
                                                    localPicture.value0.id,
                                                    IMAGE_SLIDE_DURATION_MS,
                                                    ImageDto(
                                                            serverId = it.imageServerId.toLong(),
                                                            url = it.imageBaseUri,
                                                            path = it.imageUri,
                                                            version = 0
                                                    )
                                            )
                                    )
                                }
                                .retry(UPLOAD_RETRY_COUNT)
                    }
        }
    }

    internal fun nameFromUri(url: String): String {
        return try {
            Uri.parse(url).lastPathSegment!!
        } catch (e: Exception) {
            DEFAULT_UPLOAD_FILE_NAME
        }
    }

    /**
     * The order field is the item's index in the full list, counted before filtering. Any dropped
     * item type therefore leaves a gap, for example [video, other, slide] gives orders 0 and 2.
     * Local pictures should already have been replaced by imageUploads; any left over are dropped
     * here.
     */
    private fun toVideoTimeline(reelViewModels: List<ReelViewModel>): List<VideoTimelineDto> {
        return Observable.from(reelViewModels)
                .zipWith(Observable.range(0, Int.MAX_VALUE), RxTuples.toPair())
                .filter { it.value0 is ReelVideoViewModel || it.value0 is ReelRemotePictureViewModel || it.value0 is ReelSlideViewModel }
                .map {
                    val clip = it.value0
                    val index = it.value1
                    // The specific slide subclasses are checked before else, so only slides
                    // without their own branch fall through to the generic image slide.
                    when (clip) {
                        is ReelVideoViewModel -> {
                            ClipDto(
                                    id = clip.id,
                                    order = index.toLong(),
                                    startTimeMs = clip.startMillis,
                                    stopTimeMs = clip.endMillis,
                                    effects = clip.effects
                            )
                        }
                        is ReelRemotePictureViewModel -> {
                            SlideImageDto(
                                    id = clip.id,
                                    order = index.toLong(),
                                    durationMs = clip.duration,
                                    image = clip.image
                            )
                        }
                        is ReelSlideIntroViewModel -> {
                            SlideIntroDto(
                                    id = clip.id,
                                    order = index.toLong(),
                                    durationMs = clip.duration,
                                    reelTitle = clip.reelTitle,
                                    reelSubtitle = clip.reelSubtitle,
                                    ownerTitle = clip.ownerTitle,
                                    ownerSubtitle = clip.ownerSubtitle,
                                    image = clip.image
                            )
                        }
                        is ReelSlideMatchupViewModel -> {
                            SlideMatchupDto(
                                    id = clip.id,
                                    order = index.toLong(),
                                    durationMs = clip.duration,
                                    title = clip.title,
                                    subtitle = clip.subtitle,
                                    leftImage = clip.leftImage,
                                    rightImage = clip.rightImage
                            )
                        }
                        is ReelSlideSectionViewModel -> {
                            SlideSectionDto(
                                    id = clip.id,
                                    order = index.toLong(),
                                    durationMs = clip.duration,
                                    title = clip.title,
                                    subtitle = clip.subtitle
                            )
                        }
                        is ReelSlideTitleViewModel -> {
                            SlideTitleDto(
                                    id = clip.id,
                                    order = index.toLong(),
                                    durationMs = clip.duration,
                                    title = clip.title,
                                    subtitle = clip.subtitle
                            )
                        }
                        else -> {
                            // The filter guarantees this cast. Videos and remote pictures were
                            // handled above, so only a ReelSlideViewModel can reach here. It is
                            // sent as an image slide with the fixed duration and no image.
                            SlideImageDto(
                                    id = (clip as ReelSlideViewModel).id,
                                    order = index.toLong(),
                                    durationMs = IMAGE_SLIDE_DURATION_MS
                            )
                        }

                    }
                }
                .toList()
                .toBlocking()
                .first()
    }

    /**
     * Songs keep their list position as order, so [s1, s2] becomes (s1.id, 0) and (s2.id, 1). An
     * empty list yields an empty timeline.
     */
    private fun toAudioTimeline(songViewModels: List<SongViewModel>): List<SongDto> {
        return Observable.from(songViewModels)
                .zipWith(Observable.range(0, Int.MAX_VALUE), RxTuples.toPair())
                .map { SongDto(it.value0.id, it.value1.toLong()) }
                .toList()
                .toBlocking()
                .first()
    }
}
