/*
 * Defines the reel editor's contracts as interfaces only: services for reels, highlights, strings,
 * music, local videos, uploads, logging and images; a DependencyInjector that yields an
 * Orchestrator; a ViewInjector that hands out a ViewServicesLocator and accessors for the editor's
 * views; and Interactor0 to Interactor6. The Orchestrator's subscribe receives an Observable, the
 * ViewInjector and an edit-mode flag. Views mostly expose user input as Observables and take
 * output through Action1 or Action0 sinks, so editor logic can be built as streams that push into
 * views. Interactors take the locator, the ActivityView and up to six more views, and return a
 * Subscription the caller can unsubscribe.
 */
package com.elritec.hudroid.reeleditor;

import android.content.Context;
import android.view.Surface;

import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto;
import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxMediaPlayer;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorResources;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.model.view.AddPictureResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscription;

import rx.functions.Action0;
import rx.functions.Action1;

public interface Contract {

    /* Shared Services */

    interface ReelService {
        /**
         * Takes one Quartet that groups a String, an Integer, the reel items and the songs; the
         * returned Observable is raw, so callers get no compile-time type for what it emits.
         */
        Observable requestReelCreation(org.javatuples.Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>> reel);
        /**
         * Takes the same Quartet shape as requestReelCreation plus a String id, so creation and
         * editing build the same payload and differ only in that id.
         */
        Observable requestReelEdit(String id, org.javatuples.Quartet<String, Integer, List<ReelViewModel>, List<SongViewModel>> reel);
    }

    interface HighlightsService {
        /**
         * Emits a whole list of HighlightDto for the given athlete id rather than one item per
         * emission.
         */
        Observable<List<HighlightDto>> requestAthleteHighlights(String athleteId);
    }

    /**
     * Every method takes no argument and returns a finished String, so these messages cannot carry
     * formatted values supplied by the caller.
     */
    interface StringsService {
        String getAllGenresFilter();
        String getNoVideoTimelineTip();
        String getNoSongTimelineTip();
        String getNoSongTip();
        String getNoOpponentHeader();
        String getUserHighlightsFailure();
        String getPlayMusicFailure();
        String loadReelError();
        String getMusicFailure();
        String getSaveSuccess();
        String genericError();
        String otherHighlightsHeader();
        String invalidTitle();
        String invalidReel();
        String cantEditSlide();
        String videoFileTypeNotSupported();
        String videoFileTypeNotSupportedTitle();
        String portraitVideoNotSupported();
        String portraitVideoNotSupportedTitle();
        String videoNotSupported();
        String videoTooLong();
        String videoTooLongTitle();
        String connectToWifiToUpload();
    }

    interface MusicService {
        Observable getSongs();
    }

    interface LocalVideoService {
        Observable getLocalVideos();
    }

    interface UploadVideoService {
        /**
         * Takes the local video together with an int parent reel id, so the reel id must be known
         * before an upload can start.
         */
        Observable uploadLocalVideo(ReelLocalVideoViewModel localVideo, int parentReelId);
        <T> Observable deleteUserUploadedHighlightClipSilently(ReelVideoViewModel item);
    }

    /**
     * Each method returns an Action1 instead of logging directly, so a call produces a side-effect
     * step that a stream applies to each element; arguments such as reelId, reelSize or pictures
     * are fixed when the action is built, not when it runs.
     */
    interface LoggingService {
        <T> Action1<T> logEditReel(String reelId);

        Action1 logSaveReel();
        <T> Action1<T> logCancelReel();

        Action1 logDeleteReel();
        <T> Action1<T> logUpdateTitle();
        <T> Action1<T> logInsertTitle();

        Action1 logEditLocalPhoto();
        Action1 logEditSlide();
        Action1 logEditClip();
        Action1 logReorderReel(Integer reelSize);
        Action1 logAddVideos();
        Action1 logAddPictures(List<ReelLocalPictureViewModel> pictures);
        <T> Action1<T> logOpenThemeSelector();
        <T> Action1<T> logDismissThemeSelector();
        Action1 logThemeSelected();
        Action1 logAddSongs();
        Action1 logDeleteSong();
        Action1 logReorderSong(Integer songSize);

        <T> Action1<T> logSelectLocalVideoImport();
        <T> Action1<T> logStartLocalVideoImport();
        <T> Action1<T> logCompleteLocalVideoImport();
        <T> Action1<T> logNoWifiLocalVideoImport();
        <T> Action1<T> logCancelLocalVideoImport();
        Action1 logFailLocalVideoImport();

        <T> Action1<T> logCancelLocalVideoUpload();
        <T> Action1<T> logFailLocalVideoUpload();

        <T> Action1<T> logViewThemePrompt();
        <T> Action1<T> logDismissThemePrompt();
    }

    interface ImageService {
        /**
         * Emits the picture's contents as a byte array, read from the view model that is passed
         * in.
         */
        Observable<byte[]> fromUriToBinary(ReelLocalPictureViewModel viewModel);
        /**
         * Takes the full theme list, the reel id as a long and the picked picture; its raw
         * Observable return type leaves the emitted value untyped.
         */
        Observable processAndCopyPicture(List<ThemeViewModel> allThemes, long reelId, AddPictureResult picture);

        /**
         * Answers synchronously, while the copy below returns a Single for the same Pair, so a
         * caller can check for the file first and copy only when it is absent.
         */
        boolean localPictureExistsInThemedSlideDir(org.javatuples.Pair<ReelLocalPictureViewModel, ThemeViewModel> file);
        Single copyLocalPictureToThemedSlideDir(org.javatuples.Pair<ReelLocalPictureViewModel, ThemeViewModel> file);
        Single clearImagesFromCache();
    }

    /* Contracts */

    interface DependencyInjector {
        /**
         * The only member of DependencyInjector, so the Orchestrator is the single object obtained
         * from it.
         */
        Orchestrator getOrchestrator();
    }

    /**
     * Each method takes a Func1 that maps a stream element to a HashMap of String to Object and
     * returns an Action1 of the same element type, so the logged properties come from each element
     * as it passes, unlike LoggingService, whose arguments are fixed up front.
     */
    interface Logger {
        <T> Action1<T> logAddPictures(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logAddSongs(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logAddVideos(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logCancelLocalVideoImport(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logCancelLocalVideoUpload(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logCancelReel(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logCompleteLocalVideoImport(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logDeleteReel(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logDeleteSong(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logDismissThemePrompt(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logDismissThemeSelector(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logEditClip(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logEditPhoto(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logEditReel(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logEditSlide(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logFailLocalVideoImport(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logFailLocalVideoUpload(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logInsertTitle(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logNoWifiLocalVideoImport(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logOpenThemeSelector(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logReorderReel(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logReorderSong(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logSaveReel(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logSelectLocalVideoImport(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logStartLocalVideoImport(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logThemeSelected(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logUpdateTitle(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
        <T> Action1<T> logViewThemePrompt(rx.functions.Func1<T, java.util.HashMap<String, Object>> source);
    }

    interface Orchestrator {
        /**
         * Returns void, so the Subscription it builds is never handed back to the caller; editMode
         * is a plain flag passed alongside the launch Observable and the ViewInjector.
         */
        void subscribe(Observable launchedFromExtras, ViewInjector viewInjector, boolean editMode);
    }

    interface ViewInjector {
        /**
         * The locator for services and schedulers comes from the same injector as the views, so
         * one ViewInjector supplies everything an interactor needs.
         */
        ViewServicesLocator getViewServicesLocator();

        ActivityView getActivityView();
        MediaPlayerView getMediaPlayerView();
        ReelTimelineView getReelTimelineView();
        MusicTimelineView getMusicTimelineView();
        TimelineView getTimelineView();
        MusicPreviewPlayerView getMusicPlayerView();
        AddMenuView getAddMenuView();
        AddVideoView getAddVideoView();
        AddMusicView getAddMusicView();
        AddPictureView getAddPictureView();
        SaveReelView getSaveReelView();
        AddMusicFilterView getAddMusicFilterView();
        AddLocalVideoView getAddLocalVideoView();
        AddClipFilterView getAddClipFilterView();
        TitleView getTitleView();
        ThemeView getThemeView();
        EditThemeView getEditThemeView();
        HighlightEditorView getHighlightEditorView();
    }

    /**
     * Extends ViewContract, so the locator satisfies the ViewContract bound on the Interactor type
     * parameters as well as being passed as their first argument.
     */
    interface ViewServicesLocator extends ViewContract {
        ReelService getPremiumReelService();
        HighlightsService getHighlightsService();
        LocalVideoService getLocalVideoService();
        UploadVideoService getUploadVideoService();
        ImageService getImageService();
        StringsService getStringResources();

        /**
         * Two schedulers are exposed so streams can do work on the computation scheduler and
         * switch to the main-thread scheduler before touching views.
         */
        Scheduler getMainThreadScheduler();
        Scheduler getComputationThreadScheduler();
        HighlightEditorResources getHighlightEditorResources();
        /**
         * Emits an RxMediaPlayer for the url; the done flag is passed straight through to the
         * player's creation.
         */
        Observable<RxMediaPlayer> createAudioPlayer(String url, boolean done);
    }

    /**
     * Marker with no methods, used as the upper bound for every view type parameter in Interactor1
     * to Interactor6.
     */
    interface ViewContract {}

    interface ActivityView extends ViewContract {
        Action1 showLoading();
        Action1 hideLoading();

        Action1 showTitleSnack();
        Action1 showTipAlert();

        Action1 showShortToast();
        Action1 showLongToast();
        Action1 showErrorSnack();
        Action1 showShortSnack();
        <T> Action1<T> dismissUploadVideoRestrictionsSnackIfUp();
        <T> Action1<T> showUploadVideoRestrictionsSnackIfNeeded();
        Action1 showAlert();

        Action1 previewLocalVideo();
        Action0 showNoLocalVideosIfEmpty();
        Action1 showLocalVideoUploading();
        <T> Action1<T> hideLocalVideoUploading();
        /**
         * Confirmations come back as Observables rather than sinks, so a stream can wait for the
         * user's answer before continuing.
         */
        Observable showExitConfirmation();
        Observable showUploadCancelationConfirmation();

        Action1 connectToWifiForUploadAlert();

        <T> Action1<T> endWithCancel();
        Action1 endWithResultAndData();

        Observable oneTimeShot(String action);

        Observable lifecycleObservable();

        /**
         * Synchronous check meant to be read before requestReadVideoPermission, which is an
         * Action1 that a stream triggers.
         */
        boolean needReadVideoPermission();
        Action1 requestReadVideoPermission();

        Observable backKeyObservable();

        Observable cancelUploadObservable();
    }

    interface MediaPlayerView extends ViewContract {
        /**
         * Takes an Observable of state when the action is built and returns an Action1 that
         * receives a Pair of HighlightEditorState and VideoPlayerContent; unloadVideoList below is
         * an Action0 because it needs no value.
         */
        Action1<org.javatuples.Pair<HighlightEditorState, com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent>> loadVideoList(Observable state);
        Action0 unloadVideoList();

        Action1 showLocalPictureOverlay();
        Action1 showSlideOverlay();
        Action1 showVideo();
        Action1 showSong();
        <T> Action1<T> showGenericSlide();
        <T> Action1<T> showProgress();
        <T> Action1<T> hideProgress();

        <T> Action1<T> play();
        <T> Action1<T> pause();
        Action1 setClientSidePreviewEnabled();

        <T> Action1<T> showEmptyVideoScreen();
        <T> Action1<T> showEmptySongScreen();

        /**
         * Returns a boxed Boolean, so a null result would throw NullPointerException wherever it
         * is unboxed to boolean.
         */
        Boolean getClientSidePreviewEnabled();

        Observable playbackStateObservable();
        void onDestroy();
        /**
         * Emits the Context and Surface together as a Pair, so consumers get both values at once.
         */
        Observable<org.javatuples.Pair<Context, Surface>> contextSurfaceObservable();
    }

    /**
     * Also implements Onboardable, so the theme view exposes onboard and onboardDismissed
     * alongside its theme sinks.
     */
    interface ThemeView extends ViewContract, Onboardable {
        Action1 showView();

        Action1 setTheme();
        Observable editObservable();
    }

    interface EditThemeView extends ViewContract {
        Action1 selectTheme();
        Action1 requestEditThemeScreen();
        Action1 swapAdapter();
        Action1 moveToCenter();
        Action1 jumpToCenter();
        Action1 end();
        Observable getThemeTaps();
        Observable getDoneTaps();
    }

    /**
     * Pairs a sink that starts onboarding with an Observable that signals its dismissal, letting a
     * stream show onboarding and then wait for the user.
     */
    interface Onboardable {
        Observable onboardDismissed();
        Action1 onboard();
    }

    interface HighlightEditorView extends ViewContract {
        /**
         * Takes a HighlightEditorConfig and returns an Observable, so the result of the edit
         * arrives as an emission rather than a return value.
         */
        Observable requestEdit(HighlightEditorConfig config);
    }

    interface TitleView extends ViewContract {
        Action1 setTitle();
        Observable titleObservable();
    }

    /**
     * Has drag, tap, edit-tap and delete-tap streams plus swapOpen; MusicTimelineView below has
     * the same shape without the edit taps and swapOpen.
     */
    interface ReelTimelineView extends ViewContract {
        Observable getDragMoves();
        Observable getDragStart();
        Observable getDragEnd();
        Observable getLongReelTaps();
        Observable getReelTaps();
        Observable getEditTaps();
        Observable getDeleteTaps();

        Action1 deleteElement();
        Action1 swapAdapter();
        Action1 swapOpen();
        Action1 swapItemPosition();
        Action1 swapSelected();
    }

    interface MusicTimelineView extends ViewContract {
        Observable getDragMoves();
        Observable getDragStart();
        Observable getDragEnd();
        Observable getLongReelTaps();
        Observable getReelTaps();
        Observable getDeleteTaps();

        Action1 deleteElement();
        Action1 swapAdapter();
        Action1 swapItemPosition();
        Action1 swapSelected();
    }

    interface TimelineView extends ViewContract {
        <T> Action1<T> showVideos();
        <T> Action1<T> showMusic();
        Observable timelineChangesObservable();
    }

    interface MusicPreviewPlayerView extends ViewContract {
        /**
         * Returns an Observable of RxAudioPlayer.Tick for the given url, so playback progress
         * reaches subscribers as a stream.
         */
        Observable<RxAudioPlayer.Tick> play(String url);
    }

    interface AddMenuView extends ViewContract {
        Observable fabClicks();
        Observable fabMenuClick();
        Action1 requestVideoScreen();
        Action1 requestLocalVideoScreen();
        Action1 requestSongScreen();
        Action1 requestPictureScreen();
        Action1 closeFab();
        Action1 openFab();
    }

    interface AddVideoView extends ViewContract {
        Observable getVideoTaps();
        Observable saveClicks();
        Action1 enableAdd();
        Action1 disableAdd();
        Action1 end();
        Action1 swapAdapter();
        Action1 swapSelected();
    }

    interface AddLocalVideoView extends ViewContract {
        Action0 showLoadingLocalVideos();
        Action0 hideLoadingLocalVideos();
        /**
         * Unlike most sinks here, this one is typed to a List of ReelLocalVideoViewModel, and
         * videoAddedObservable emits that same model type.
         */
        Action1<List<ReelLocalVideoViewModel>> swapAdapter();
        Action1 putSeveralAdapter();
        Action1 end();
        Observable<ReelLocalVideoViewModel> videoAddedObservable();
        Observable getVideoTaps();
        Observable reloadClicks();
    }

    interface AddClipFilterView extends ViewContract {
        Action1 swapTeams();
        Action1 swapTeamClips();
        Observable selectedTeamObservable();
    }

    interface AddPictureView extends ViewContract {
        Observable pictureAddedObservable();
    }

    interface AddMusicView extends ViewContract {
        /**
         * Song and play taps emit an RxBaseRecyclerAdapter.Position of SongViewModel, so
         * subscribers get the tapped song typed; saveClicks emits Void because a click carries no
         * data.
         */
        Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> getSongTaps();
        Observable<RxBaseRecyclerAdapter.Position<SongViewModel>> getPlayTaps();
        Observable getStopTaps();
        Observable<Void> saveClicks();
        Action1 enableAdd();
        Action1 disableAdd();
        Action1 end();

        Action1 swapAdapter();
        Action1 swapSelected();
        Action0 clearPlayState();
        Action1 switchPlayState();
        Action1 swapFilter();
    }

    interface AddMusicFilterView extends ViewContract {
        Action1 swapFilters();
        Observable filterObservable();
    }

    interface SaveReelView extends ViewContract {
        Observable saveObservable();
        Action1 disableSave();
        Action1 enableSave();
    }

    /* Interactors */

    interface Interactor0 {
        /**
         * Takes only the locator and the ActivityView; Interactor1 to Interactor6 add one to six
         * more ViewContract arguments, and each returns a Subscription for later unsubscribing.
         */
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view);
    }

    interface Interactor1<A extends ViewContract> {
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a);
    }

    interface Interactor2<A extends ViewContract, B extends ViewContract> {
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b);
    }

    interface Interactor3<A extends ViewContract, B extends ViewContract, C extends ViewContract> {
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c);
    }

    interface Interactor4<A extends ViewContract, B extends ViewContract, C extends ViewContract, D extends ViewContract> {
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c, D d);
    }

    interface Interactor5<A extends ViewContract, B extends ViewContract, C extends ViewContract, D extends ViewContract, E extends ViewContract> {
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c, D d, E e);
    }

    interface Interactor6<A extends ViewContract, B extends ViewContract, C extends ViewContract, D extends ViewContract, E extends ViewContract, F extends ViewContract> {
        /**
         * Takes the most views of the set, six beyond the ActivityView; an interactor needing more
         * would not fit any of these signatures.
         */
        Subscription createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c, D d, E e, F f);
    }
}
