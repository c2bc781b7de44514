package com.elritec.hudroid.reeleditor;

import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorResources;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.model.view.AddPictureResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import java.util.List;

import uw.f_2;
import uw.i_2;
import uw.j_2;
import uw.m_2;

import zw.a_2;
import zw.b_2;

/**
 * Gathers the reel editor's service interfaces, view contracts and interactor shapes into one
 * type, so each piece is referred to as Contract.Something.
 */
public interface Contract {

    /* Shared Services */

    interface ReelService {
        /**
         * Creation takes no id; editing needs the id of the existing reel as well as the reel
         * data.
         */
        f_2 requestReelCreation(dw.b_2 reel);
        f_2 requestReelEdit(String id, dw.b_2 reel);
    }

    interface HighlightsService {
        f_2 requestAthleteHighlights(String athleteId);
    }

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
        f_2 getSongs();
    }

    interface LocalVideoService {
        f_2 getLocalVideos();
    }

    interface UploadVideoService {
        /**
         * The parent reel id is an int here, unlike the String id in ReelService and the long id
         * in ImageService, so convert at the call site.
         */
        f_2 uploadLocalVideo(ReelLocalVideoViewModel localVideo, int parentReelId);
        <T> f_2 deleteUserUploadedHighlightClipSilently(ReelVideoViewModel item);
    }

    interface LoggingService {
        <T> b_2 logEditReel(String reelId);

        b_2 logSaveReel();
        <T> b_2 logCancelReel();

        b_2 logDeleteReel();
        <T> b_2 logUpdateTitle();
        <T> b_2 logInsertTitle();

        b_2 logEditLocalPhoto();
        b_2 logEditSlide();
        b_2 logEditClip();
        b_2 logReorderReel(Integer reelSize);
        b_2 logAddVideos();
        b_2 logAddPictures(List<ReelLocalPictureViewModel> pictures);
        <T> b_2 logOpenThemeSelector();
        <T> b_2 logDismissThemeSelector();
        b_2 logThemeSelected();
        b_2 logAddSongs();
        b_2 logDeleteSong();
        b_2 logReorderSong(Integer songSize);

        <T> b_2 logSelectLocalVideoImport();
        <T> b_2 logStartLocalVideoImport();
        <T> b_2 logCompleteLocalVideoImport();
        <T> b_2 logNoWifiLocalVideoImport();
        <T> b_2 logCancelLocalVideoImport();
        b_2 logFailLocalVideoImport();

        <T> b_2 logCancelLocalVideoUpload();
        <T> b_2 logFailLocalVideoUpload();

        <T> b_2 logViewThemePrompt();
        <T> b_2 logDismissThemePrompt();
    }

    interface ImageService {
        f_2 fromUriToBinary(ReelLocalPictureViewModel viewModel);
        /**
         * Takes the full theme list, not just one theme, along with the reel id.
         */
        f_2 processAndCopyPicture(List<ThemeViewModel> allThemes, long reelId, AddPictureResult picture);

        /**
         * Pairs with copyLocalPictureToThemedSlideDir below; both take the same file argument.
         */
        boolean localPictureExistsInThemedSlideDir(dw.a_2 file);
        j_2 copyLocalPictureToThemedSlideDir(dw.a_2 file);
        j_2 clearImagesFromCache();
    }

    /* Contracts */

    interface DependencyInjector {
        Orchestrator getOrchestrator();
    }

    /**
     * Mirrors LoggingService's events, but every method takes a single source argument instead of
     * event data such as a reel id, picture list or size. One name differs: logEditPhoto here,
     * logEditLocalPhoto in LoggingService.
     */
    interface Logger {
        <T> b_2 logAddPictures(zw.f_2 source);
        <T> b_2 logAddSongs(zw.f_2 source);
        <T> b_2 logAddVideos(zw.f_2 source);
        <T> b_2 logCancelLocalVideoImport(zw.f_2 source);
        <T> b_2 logCancelLocalVideoUpload(zw.f_2 source);
        <T> b_2 logCancelReel(zw.f_2 source);
        <T> b_2 logCompleteLocalVideoImport(zw.f_2 source);
        <T> b_2 logDeleteReel(zw.f_2 source);
        <T> b_2 logDeleteSong(zw.f_2 source);
        <T> b_2 logDismissThemePrompt(zw.f_2 source);
        <T> b_2 logDismissThemeSelector(zw.f_2 source);
        <T> b_2 logEditClip(zw.f_2 source);
        <T> b_2 logEditPhoto(zw.f_2 source);
        <T> b_2 logEditReel(zw.f_2 source);
        <T> b_2 logEditSlide(zw.f_2 source);
        <T> b_2 logFailLocalVideoImport(zw.f_2 source);
        <T> b_2 logFailLocalVideoUpload(zw.f_2 source);
        <T> b_2 logInsertTitle(zw.f_2 source);
        <T> b_2 logNoWifiLocalVideoImport(zw.f_2 source);
        <T> b_2 logOpenThemeSelector(zw.f_2 source);
        <T> b_2 logReorderReel(zw.f_2 source);
        <T> b_2 logReorderSong(zw.f_2 source);
        <T> b_2 logSaveReel(zw.f_2 source);
        <T> b_2 logSelectLocalVideoImport(zw.f_2 source);
        <T> b_2 logStartLocalVideoImport(zw.f_2 source);
        <T> b_2 logThemeSelected(zw.f_2 source);
        <T> b_2 logUpdateTitle(zw.f_2 source);
        <T> b_2 logViewThemePrompt(zw.f_2 source);
    }

    /**
     * editMode is passed through as given; the same ViewInjector supplies every view and the
     * services locator.
     */
    interface Orchestrator {
        void subscribe(f_2 launchedFromExtras, ViewInjector viewInjector, boolean editMode);
    }

    /**
     * One getter per view contract; the services locator is reached through this injector too.
     */
    interface ViewInjector {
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
     * Because this extends ViewContract, the locator is also accepted wherever an Interactor type
     * parameter expects a view.
     */
    interface ViewServicesLocator extends ViewContract {
        ReelService getPremiumReelService();
        HighlightsService getHighlightsService();
        LocalVideoService getLocalVideoService();
        UploadVideoService getUploadVideoService();
        ImageService getImageService();
        StringsService getStringResources();

        /**
         * Schedulers come from the locator, so interactors obtain their main-thread and
         * computation schedulers here.
         */
        i_2 getMainThreadScheduler();
        i_2 getComputationThreadScheduler();
        HighlightEditorResources getHighlightEditorResources();
        f_2 createAudioPlayer(String url, boolean done);
    }

    /**
     * Marker interface with no methods; it bounds every Interactor type parameter, so only view
     * contracts can fill those slots.
     */
    interface ViewContract {}

    interface ActivityView extends ViewContract {
        b_2 showLoading();
        b_2 hideLoading();

        b_2 showTitleSnack();
        b_2 showTipAlert();

        b_2 showShortToast();
        b_2 showLongToast();
        b_2 showErrorSnack();
        b_2 showShortSnack();
        <T> b_2 dismissUploadVideoRestrictionsSnackIfUp();
        <T> b_2 showUploadVideoRestrictionsSnackIfNeeded();
        b_2 showAlert();

        b_2 previewLocalVideo();
        a_2 showNoLocalVideosIfEmpty();
        b_2 showLocalVideoUploading();
        <T> b_2 hideLocalVideoUploading();
        /**
         * These two confirmations return the same type as the observable streams, unlike the other
         * show methods in this view.
         */
        f_2 showExitConfirmation();
        f_2 showUploadCancelationConfirmation();

        b_2 connectToWifiForUploadAlert();

        <T> b_2 endWithCancel();
        b_2 endWithResultAndData();

        f_2 oneTimeShot(String action);

        f_2 lifecycleObservable();

        /**
         * Boolean query paired with requestReadVideoPermission below.
         */
        boolean needReadVideoPermission();
        b_2 requestReadVideoPermission();

        f_2 backKeyObservable();

        f_2 cancelUploadObservable();
    }

    interface MediaPlayerView extends ViewContract {
        b_2 loadVideoList(f_2 state);
        a_2 unloadVideoList();

        b_2 showLocalPictureOverlay();
        b_2 showSlideOverlay();
        b_2 showVideo();
        b_2 showSong();
        <T> b_2 showGenericSlide();
        <T> b_2 showProgress();
        <T> b_2 hideProgress();

        <T> b_2 play();
        <T> b_2 pause();
        b_2 setClientSidePreviewEnabled();

        <T> b_2 showEmptyVideoScreen();
        <T> b_2 showEmptySongScreen();

        Boolean getClientSidePreviewEnabled();

        f_2 playbackStateObservable();
        void onDestroy();
        f_2 contextSurfaceObservable();
    }

    /**
     * Also Onboardable, so it carries onboard and onboardDismissed in addition to its own members.
     */
    interface ThemeView extends ViewContract, Onboardable {
        b_2 showView();

        b_2 setTheme();
        f_2 editObservable();
    }

    interface EditThemeView extends ViewContract {
        b_2 selectTheme();
        b_2 requestEditThemeScreen();
        b_2 swapAdapter();
        b_2 moveToCenter();
        b_2 jumpToCenter();
        b_2 end();
        f_2 getThemeTaps();
        f_2 getDoneTaps();
    }

    /**
     * Of the views declared here, only ThemeView extends this.
     */
    interface Onboardable {
        f_2 onboardDismissed();
        b_2 onboard();
    }

    interface HighlightEditorView extends ViewContract {
        f_2 requestEdit(HighlightEditorConfig config);
    }

    interface TitleView extends ViewContract {
        b_2 setTitle();
        f_2 titleObservable();
    }

    /**
     * Shares its drag, tap and delete streams with MusicTimelineView; only this timeline adds edit
     * taps and swapOpen.
     */
    interface ReelTimelineView extends ViewContract {
        f_2 getDragMoves();
        f_2 getDragStart();
        f_2 getDragEnd();
        f_2 getLongReelTaps();
        f_2 getReelTaps();
        f_2 getEditTaps();
        f_2 getDeleteTaps();

        b_2 deleteElement();
        b_2 swapAdapter();
        b_2 swapOpen();
        b_2 swapItemPosition();
        b_2 swapSelected();
    }

    interface MusicTimelineView extends ViewContract {
        f_2 getDragMoves();
        f_2 getDragStart();
        f_2 getDragEnd();
        f_2 getLongReelTaps();
        f_2 getReelTaps();
        f_2 getDeleteTaps();

        b_2 deleteElement();
        b_2 swapAdapter();
        b_2 swapItemPosition();
        b_2 swapSelected();
    }

    interface TimelineView extends ViewContract {
        <T> b_2 showVideos();
        <T> b_2 showMusic();
        f_2 timelineChangesObservable();
    }

    interface MusicPreviewPlayerView extends ViewContract {
        f_2 play(String url);
    }

    interface AddMenuView extends ViewContract {
        f_2 fabClicks();
        f_2 fabMenuClick();
        b_2 requestVideoScreen();
        b_2 requestLocalVideoScreen();
        b_2 requestSongScreen();
        b_2 requestPictureScreen();
        b_2 closeFab();
        b_2 openFab();
    }

    /**
     * Same add/save shape as AddMusicView: enableAdd, disableAdd, saveClicks and end.
     */
    interface AddVideoView extends ViewContract {
        f_2 getVideoTaps();
        f_2 saveClicks();
        b_2 enableAdd();
        b_2 disableAdd();
        b_2 end();
        b_2 swapAdapter();
        b_2 swapSelected();
    }

    /**
     * Loading show and hide return a different type from the swap and end methods, so the two
     * groups are not interchangeable.
     */
    interface AddLocalVideoView extends ViewContract {
        a_2 showLoadingLocalVideos();
        a_2 hideLoadingLocalVideos();
        b_2 swapAdapter();
        b_2 putSeveralAdapter();
        b_2 end();
        f_2 videoAddedObservable();
        f_2 getVideoTaps();
        f_2 reloadClicks();
    }

    interface AddClipFilterView extends ViewContract {
        b_2 swapTeams();
        b_2 swapTeamClips();
        f_2 selectedTeamObservable();
    }

    interface AddPictureView extends ViewContract {
        f_2 pictureAddedObservable();
    }

    interface AddMusicView extends ViewContract {
        f_2 getSongTaps();
        f_2 getPlayTaps();
        f_2 getStopTaps();
        f_2 saveClicks();
        b_2 enableAdd();
        b_2 disableAdd();
        b_2 end();

        b_2 swapAdapter();
        b_2 swapSelected();
        a_2 clearPlayState();
        b_2 switchPlayState();
        b_2 swapFilter();
    }

    interface AddMusicFilterView extends ViewContract {
        b_2 swapFilters();
        f_2 filterObservable();
    }

    interface SaveReelView extends ViewContract {
        f_2 saveObservable();
        b_2 disableSave();
        b_2 enableSave();
    }

    /* Interactors */

    interface Interactor0 {
        /**
         * Interactor0 through Interactor6 differ only in how many extra view contracts follow the
         * locator and ActivityView; the digit counts those extra arguments, zero to six, and
         * ActivityView is always passed but never counted.
         */
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view);
    }

    interface Interactor1<A extends ViewContract> {
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a);
    }

    interface Interactor2<A extends ViewContract, B extends ViewContract> {
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b);
    }

    interface Interactor3<A extends ViewContract, B extends ViewContract, C extends ViewContract> {
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c);
    }

    interface Interactor4<A extends ViewContract, B extends ViewContract, C extends ViewContract, D extends ViewContract> {
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c, D d);
    }

    interface Interactor5<A extends ViewContract, B extends ViewContract, C extends ViewContract, D extends ViewContract, E extends ViewContract> {
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c, D d, E e);
    }

    interface Interactor6<A extends ViewContract, B extends ViewContract, C extends ViewContract, D extends ViewContract, E extends ViewContract, F extends ViewContract> {
        m_2 createSubscription(ViewServicesLocator viewServicesLocator, ActivityView view, A a, B b, C c, D d, E e, F f);
    }
}
