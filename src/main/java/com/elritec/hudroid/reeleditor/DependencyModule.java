/*
 * Builds the whole reel editor object graph in one constructor and exposes only the orchestrator
 * that results. It first creates shared repositories that hold editor state, then a logging
 * service that fans out to two loggers, then each interactor with the repositories it works on,
 * and finally one orchestrator that receives every interactor. Repositories are single shared
 * instances, so a change made through one interactor is visible to every other holder of that
 * repository. The construction order is required because each object must exist before it is
 * passed on. For example, mSoundtrackRepository comes before mMusicRepository, mThemeRepository
 * before mLoggingService, and mReelRepository before mUserVideoRepository.
 */
package com.elritec.hudroid.reeleditor;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.models.highlights.HighlightType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.reeleditor.controllers.AHighlightReelOrchestrator;
import com.elritec.hudroid.reeleditor.controllers.BackPressedInteractor;
import com.elritec.hudroid.reeleditor.controllers.CancelPressedInteractor;
import com.elritec.hudroid.reeleditor.controllers.CleanupInteractor;
import com.elritec.hudroid.reeleditor.controllers.EditThemeInteractor;
import com.elritec.hudroid.reeleditor.controllers.FabMenuInteractor;
import com.elritec.hudroid.reeleditor.controllers.FetchThemesInteractor;
import com.elritec.hudroid.reeleditor.controllers.HighlightClipsFetchInteractor;
import com.elritec.hudroid.reeleditor.controllers.LocalVideoAddInteractor;
import com.elritec.hudroid.reeleditor.controllers.LocalVideoUploadInteractor;
import com.elritec.hudroid.reeleditor.controllers.LocalVideosGetInteractor;
import com.elritec.hudroid.reeleditor.controllers.MusicAdditionInteractor;
import com.elritec.hudroid.reeleditor.controllers.MusicCreateInteractor;
import com.elritec.hudroid.reeleditor.controllers.MusicFilterInteractor;
import com.elritec.hudroid.reeleditor.controllers.OnboardingInteractor;
import com.elritec.hudroid.reeleditor.controllers.PictureAddInteractor;
import com.elritec.hudroid.reeleditor.controllers.ReelDragAndDropInteractor;
import com.elritec.hudroid.reeleditor.controllers.ReelEditInteractor;
import com.elritec.hudroid.reeleditor.controllers.ReelRestoreInteractor;
import com.elritec.hudroid.reeleditor.controllers.ReelResumeInteractor;
import com.elritec.hudroid.reeleditor.controllers.ReelTapInteractor;
import com.elritec.hudroid.reeleditor.controllers.SaveReelInteractor;
import com.elritec.hudroid.reeleditor.controllers.SaveReelStateInteractor;
import com.elritec.hudroid.reeleditor.controllers.SceneNavigationInteractor;
import com.elritec.hudroid.reeleditor.controllers.SoundtrackDragAndDropInteractor;
import com.elritec.hudroid.reeleditor.controllers.SoundtrackResumeInteractor;
import com.elritec.hudroid.reeleditor.controllers.SoundtrackTapInteractor;
import com.elritec.hudroid.reeleditor.controllers.ThemeInteractor;
import com.elritec.hudroid.reeleditor.controllers.TimelineInteractor;
import com.elritec.hudroid.reeleditor.controllers.TimelinePlayerInteractor;
import com.elritec.hudroid.reeleditor.controllers.TitleEditInteractor;
import com.elritec.hudroid.reeleditor.controllers.UserVideoAdditionInteractor;
import com.elritec.hudroid.reeleditor.controllers.VideoStateInteractor;
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorHudlLogger;
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorLegacyMPLogger;
import com.elritec.hudroid.reeleditor.model.view.SaveRequestState;
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamViewModel;
import com.elritec.hudroid.reeleditor.repositories.HighlightClipsRepository;
import com.elritec.hudroid.reeleditor.repositories.LocalVideoRepository;
import com.elritec.hudroid.reeleditor.repositories.MusicRepository;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.SaveRequestStateRepository;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;
import com.elritec.hudroid.reeleditor.repositories.SoundtrackRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;
import com.elritec.hudroid.reeleditor.repositories.TimelineRepository;
import com.elritec.hudroid.reeleditor.repositories.TitleRepository;
import com.elritec.hudroid.reeleditor.repositories.UserVideoRepository;
import com.elritec.hudroid.reeleditor.services.HighlightsMusicService;
import com.elritec.hudroid.reeleditor.services.ReelEditorLogService;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

/**
 * Implements the dependency injector contract. Every field is final and assigned exactly once in
 * the constructor, so the graph cannot be rewired after construction.
 */
public final class DependencyModule implements Contract.DependencyInjector {

    /**
     * Shared by most interactors. It is built from mLoggers and mThemeRepository, so both must
     * exist before it.
     */
    private final Contract.LoggingService mLoggingService;
    /**
     * Filled in the constructor with two loggers, legacy multi-platform first and then the Hudl
     * logger, before being handed to the logging service.
     */
    private final ArrayList<Contract.Logger> mLoggers;

    /**
     * The only object published by this module, through getOrchestrator.
     */
    private final AHighlightReelOrchestrator mOrchestrator;

    private final HighlightsMusicService mHighlightsMusicService;
    /**
     * Created first among the editor-state repositories because most interactors, plus
     * mUserVideoRepository, take it as a dependency.
     */
    private final ReelRepository mReelRepository;
    private final TitleRepository mTitleRepository;
    private final SceneRepository mSceneRepository;
    private final ThemeRepository mThemeRepository;
    private final TimelineRepository mTimelineRepository;
    private final MusicRepository mMusicRepository;
    /**
     * Also wrapped by mMusicRepository and shared with the save, restore, timeline and soundtrack
     * interactors.
     */
    private final SoundtrackRepository mSoundtrackRepository;
    private final SaveRequestStateRepository mSaveRequestStateRepository;
    /**
     * Built from mReelRepository, so it only exists after the reel repository.
     */
    private final UserVideoRepository mUserVideoRepository;
    private final LocalVideoRepository mLocalVideoRepository;
    private final HighlightClipsRepository mHighlightClipsRepository;

    /**
     * Each of the 32 interactor fields below is created once in the constructor and passed to the
     * orchestrator.
     */
    private final ReelTapInteractor mReelTapInteractor;
    private final ReelEditInteractor mReelEditInteractor;
    private final ReelDragAndDropInteractor mReelDragAndDropInteractor;
    private final ReelResumeInteractor mReelResumeInteractor;
    private final ReelRestoreInteractor mReelRestoreInteractor;
    private final BackPressedInteractor mBackPressedInteractor;
    private final CancelPressedInteractor mCancelPressedInteractor;
    private final TitleEditInteractor mTitleInteractor;
    private final ThemeInteractor mThemeInteractor;
    private final FabMenuInteractor mFabMenuInteractor;
    private final SaveReelInteractor mSaveInteractor;
    private final EditThemeInteractor mEditThemeInteractor;
    private final SceneNavigationInteractor mSceneNavigationInteractor;
    private final UserVideoAdditionInteractor mUserVideoAdditionInteractor;
    private final SaveReelStateInteractor mSaveReelStateInteractor;
    private final VideoStateInteractor mVideoStateInteractor;
    private final PictureAddInteractor mPictureAddInteractor;
    private final LocalVideoAddInteractor mLocalVideoAddInteractor;
    private final LocalVideoUploadInteractor mLocalVideoUploadInteractor;
    private final CleanupInteractor mCleanupInteractor;
    private final MusicCreateInteractor mMusicCreateInteractor;
    private final MusicAdditionInteractor mMusicAdditionInteractor;
    private final TimelineInteractor mTimelineInteractor;
    private final SoundtrackTapInteractor mSoundtrackTapInteractor;
    private final SoundtrackDragAndDropInteractor mSoundtrackDragAndDropInteractor;
    private final SoundtrackResumeInteractor mSoundtrackResumeInteractor;
    private final TimelinePlayerInteractor mTimelinePlayerInteractor;
    private final MusicFilterInteractor mMusicFilterInteractor;
    private final HighlightClipsFetchInteractor mHighlightClipsFetchInteractor;
    private final LocalVideosGetInteractor mLocalVideosGetInteractor;
    private final FetchThemesInteractor mFetchThemesInteractor;
    private final OnboardingInteractor mOnboardingInteractor;

    /**
     * Requires non-null user, team and highlightType, since user.getAllTeams(), team.teamId and
     * highlightType.analytic are dereferenced directly. A null team list from the user is
     * tolerated. A non-empty reelCreatedRestore puts the whole graph into restore mode.
     */
    public DependencyModule(User user, Team team, String idInstance, String contextRestoreTag,
                            String reelCreatedRestore, HighlightType highlightType,
                            String videoHubBuild, String legacyMultiPlatformBuild,
                            HashMap<String, String> advancedSettings, String lastThemeContext,
                            File videoCacheDir, Function1<Throwable, kotlin.Unit> displayUnableToLoadScreen) {

        // Passed to TitleEditInteractor. The orchestrator's final argument repeats the same
        // StringUtils.isNotEmpty test on reelCreatedRestore, so the two flags always agree.
        boolean restoringEditor = StringUtils.isNotEmpty(reelCreatedRestore);

        // Converted once up front because both ReelRestoreInteractor and HighlightClipsRepository
        // receive this same list.
        List<TeamViewModel> teams = fromUserTeams(user.getAllTeams());
        mHighlightsMusicService = new HighlightsMusicService();

        // Picks a starting value for the reel repository from the restore string. When
        // StringUtils.isEmpty reports it empty the value is 0; otherwise it is -2. The same value
        // is passed as both int arguments of ReelRepository.
        int state = StringUtils.isEmpty(reelCreatedRestore) ? 0 : -2;
        // The reel starts with a new empty list in both modes; restored content is handled by
        // ReelRestoreInteractor, which receives the same repository.
        mReelRepository = new ReelRepository(new ArrayList<>(), state, state);
        mTitleRepository = new TitleRepository(idInstance);
        // The soundtrack starts with an empty list and -1 for both int arguments. It must exist
        // before mMusicRepository, which is built from it.
        mSoundtrackRepository = new SoundtrackRepository(new ArrayList<>(), -1, -1);
        // Shares mSoundtrackRepository rather than creating its own, so music changes and
        // soundtrack state stay in one place.
        mMusicRepository = new MusicRepository(mSoundtrackRepository, contextRestoreTag);
        // The scene starts on the reel screen. Navigation, theme, timeline and video interactors
        // all move between screens through this shared repository.
        mSceneRepository = new SceneRepository(SceneRepository.Screen.REEL);
        mThemeRepository = new ThemeRepository(lastThemeContext);
        mLoggers = new ArrayList<>();
        mLoggers.add(new ReelEditorLegacyMPLogger(videoHubBuild, reelCreatedRestore, legacyMultiPlatformBuild));
        mLoggers.add(new ReelEditorHudlLogger());
        mLoggingService = new ReelEditorLogService(team, reelCreatedRestore, highlightType.analytic,
                mThemeRepository, mLoggers);
        mTimelineRepository = new TimelineRepository();
        // Save progress starts idle. SaveReelInteractor and SaveReelStateInteractor both receive
        // this repository.
        mSaveRequestStateRepository = new SaveRequestStateRepository(SaveRequestState.idle());

        // From here each interactor receives references to the shared repositories, usually
        // together with mLoggingService for analytics.
        mReelTapInteractor = new ReelTapInteractor(mReelRepository, mLoggingService);
        mReelEditInteractor = new ReelEditInteractor(mReelRepository, mThemeRepository, user,
                mLoggingService, videoCacheDir);
        mReelDragAndDropInteractor = new ReelDragAndDropInteractor(mReelRepository, mLoggingService);
        mReelResumeInteractor = new ReelResumeInteractor(mReelRepository);
        // Restore receives the reel, soundtrack, title and theme repositories, plus the user, the
        // team list and the restore string.
        mReelRestoreInteractor = new ReelRestoreInteractor(mReelRepository, mSoundtrackRepository,
                mTitleRepository, mThemeRepository, user, teams, reelCreatedRestore);
        mBackPressedInteractor = new BackPressedInteractor(mSceneRepository, mLoggingService);
        mCancelPressedInteractor = new CancelPressedInteractor(mSceneRepository, mLoggingService);
        mTitleInteractor = new TitleEditInteractor(mTitleRepository, mLoggingService, restoringEditor);
        mThemeInteractor = new ThemeInteractor(mThemeRepository, mSceneRepository);
        mFabMenuInteractor = new FabMenuInteractor(mSceneRepository, mLoggingService);
        // Save receives every content repository (title, theme, reel, soundtrack) together with
        // the save-state repository and the restore string.
        mSaveInteractor = new SaveReelInteractor(mTitleRepository, mThemeRepository, mReelRepository,
                mSoundtrackRepository, mSaveRequestStateRepository, mLoggingService, reelCreatedRestore);
        mEditThemeInteractor = new EditThemeInteractor(mThemeRepository, mSceneRepository, mLoggingService);
        mSceneNavigationInteractor = new SceneNavigationInteractor(mSceneRepository, mLoggingService);
        mUserVideoRepository = new UserVideoRepository(mReelRepository);
        mLocalVideoRepository = new LocalVideoRepository();
        // Reads team.teamId directly, which is another reason team must be non-null.
        mHighlightClipsRepository = new HighlightClipsRepository(teams, team.teamId);
        mUserVideoAdditionInteractor = new UserVideoAdditionInteractor(mUserVideoRepository, mReelRepository,
                mTimelineRepository, mSceneRepository, mLoggingService);
        // Shares mSaveRequestStateRepository with SaveReelInteractor and also receives the
        // highlight type and advanced settings.
        mSaveReelStateInteractor = new SaveReelStateInteractor(mReelRepository, mSaveRequestStateRepository,
                highlightType, advancedSettings);
        mVideoStateInteractor = new VideoStateInteractor();
        mPictureAddInteractor = new PictureAddInteractor(mReelRepository, mTimelineRepository,
                mThemeRepository, mLoggingService);
        mLocalVideoAddInteractor = new LocalVideoAddInteractor(mLoggingService, mLocalVideoRepository,
                mReelRepository, mSceneRepository, mTimelineRepository);
        mLocalVideoUploadInteractor = new LocalVideoUploadInteractor(mLoggingService, mLocalVideoRepository,
                mSceneRepository, mThemeRepository);
        mCleanupInteractor = new CleanupInteractor();
        mMusicCreateInteractor = new MusicCreateInteractor(mHighlightsMusicService, mMusicRepository);
        mMusicAdditionInteractor = new MusicAdditionInteractor(mMusicRepository, mSoundtrackRepository,
                mSceneRepository, mTimelineRepository, mLoggingService);
        mTimelineInteractor = new TimelineInteractor(mTimelineRepository, mSoundtrackRepository, mSceneRepository);
        mSoundtrackTapInteractor = new SoundtrackTapInteractor(mSoundtrackRepository, mLoggingService);
        mSoundtrackDragAndDropInteractor = new SoundtrackDragAndDropInteractor(mSoundtrackRepository, mLoggingService);
        mSoundtrackResumeInteractor = new SoundtrackResumeInteractor(mSoundtrackRepository);
        // Has the widest set of dependencies: the timeline, scene, reel, theme and soundtrack
        // repositories, plus the user, team and video cache directory.
        mTimelinePlayerInteractor = new TimelinePlayerInteractor(mTimelineRepository, mSceneRepository,
                mReelRepository, mThemeRepository, mSoundtrackRepository, user, team, videoCacheDir);
        mMusicFilterInteractor = new MusicFilterInteractor(mMusicRepository);
        mHighlightClipsFetchInteractor = new HighlightClipsFetchInteractor(mHighlightClipsRepository, mReelRepository, mSceneRepository);
        // The displayUnableToLoadScreen callback is passed only to this interactor.
        mLocalVideosGetInteractor = new LocalVideosGetInteractor(mSceneRepository, mLocalVideoRepository, displayUnableToLoadScreen);
        mFetchThemesInteractor = new FetchThemesInteractor(mThemeRepository, videoCacheDir);
        // The last interactor created before the orchestrator, which needs all of them to exist.
        mOnboardingInteractor = new OnboardingInteractor(mLoggingService, mReelRepository);

        // One single orchestrator that spreads work out to the other items.
        mOrchestrator = new AHighlightReelOrchestrator(
                mSceneNavigationInteractor,
                mBackPressedInteractor,
                mCancelPressedInteractor,
                mReelTapInteractor,
                mReelEditInteractor,
                mReelDragAndDropInteractor,
                mReelResumeInteractor,
                mReelRestoreInteractor,
                mTitleInteractor,
                mThemeInteractor,
                mFabMenuInteractor,
                mSaveInteractor,
                mEditThemeInteractor,
                mUserVideoAdditionInteractor,
                mSaveReelStateInteractor,
                mVideoStateInteractor,
                mPictureAddInteractor,
                mLocalVideoAddInteractor,
                mLocalVideoUploadInteractor,
                mCleanupInteractor,
                mMusicCreateInteractor,
                mMusicAdditionInteractor,
                mTimelineInteractor,
                mSoundtrackResumeInteractor,
                mMusicFilterInteractor,
                mSoundtrackTapInteractor,
                mSoundtrackDragAndDropInteractor,
                mTimelinePlayerInteractor,
                mHighlightClipsFetchInteractor,
                mLocalVideosGetInteractor,
                mFetchThemesInteractor,
                mOnboardingInteractor,
                StringUtils.isNotEmpty(reelCreatedRestore)
        );
    }

    /**
     * Returns the same instance on every call.
     */
    @Override
    public Contract.Orchestrator getOrchestrator() {
        return mOrchestrator;
    }

    /**
     * Maps the user's teams to view models in the same order. A null list yields
     * Collections.emptyList(), which is immutable, so callers should not add to the result. For a
     * non-null list, toList collects every mapped item and toBlocking().first() returns that
     * single list synchronously. An empty input gives an empty list.
     */
    private List<TeamViewModel> fromUserTeams(List<Team> userTeams) {
        return userTeams == null
                ? Collections.emptyList()
                : rx.Observable.from(userTeams).map(new Func1<Team, TeamViewModel>() {
            // Called once per team in the input list.
            @Override
            public TeamViewModel call(Team team) {
                // Copies teamId, name, schoolName and areHighlightsPublic from the Team into a
                // TeamInfoViewModel wrapped in a TeamViewModel.
                return new TeamViewModel(
                        new TeamInfoViewModel(team.teamId, team.name, team.schoolName, team.areHighlightsPublic));
            }
        }).toList().toBlocking().first();
    }
}
