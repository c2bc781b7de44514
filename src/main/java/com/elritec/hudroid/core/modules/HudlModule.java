/*
 * Declares the application's dependency graph: which classes may be injected, which other module
 * it pulls in, and how each shared service is obtained. The module keeps a Context and a
 * SessionManager chosen at construction and hands out those same objects. The remaining providers
 * either create new objects or return an existing shared one. Every provider is marked @Singleton,
 * so the graph calls each at most once and reuses the result. providesHttpClient ties the rest
 * together: it takes the session, URI provider, retry policy, serialization provider and thread
 * helper from the graph and builds the network client from them plus the current user's token.
 */
package com.elritec.hudroid.core.modules;

import android.content.Context;

import com.elritec.hudroid.analytics.VideoViewTrackerComponent;
import com.elritec.hudroid.analytics.VideoViewTrackerComponentDeprecated;
import com.elritec.hudroid.authentication.LoginActivity;
import com.elritec.hudroid.authentication.LoginChooserDialog;
import com.elritec.hudroid.authentication.LoginNeedHelpFragment;
import com.elritec.hudroid.capture.services.ClipPublisherService;
import com.elritec.hudroid.capture.services.S3FileUploader;
import com.elritec.hudroid.capture.ui.CaptureLibraryFragment;
import com.elritec.hudroid.capture.ui.CaptureRecorderFragment;
import com.elritec.hudroid.core.BaseService;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.network.HudlCacheResponder;
import com.elritec.hudroid.core.network.HudlLogoutResponder;
import com.elritec.hudroid.core.network.HudlRunOnThread;
import com.elritec.hudroid.core.network.HudlSerializationProvider;
import com.elritec.hudroid.core.network.HudlUriProvider;
import com.elritec.hudroid.core.network.HudlogCallback;
import com.elritec.hudroid.core.network.LogNonNetworkErrorOnResponseBlock;
import com.elritec.hudroid.core.rx.RxMixpanelLogger;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.thirdparty.AppseeWrapperImpl;
import com.elritec.hudroid.core.ui.BaseActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.ui.BaseWebViewFragment;
import com.elritec.hudroid.core.ui.BasicWebViewFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.ui.NoValidTeamActivity;
import com.elritec.hudroid.core.ui.SettingsActivity;
import com.elritec.hudroid.core.ui.TeamFeatureSwitcherFragment;
import com.elritec.hudroid.core.ui.admin.AdminActivity;
import com.elritec.hudroid.core.ui.admin.BackdoorFragment;
import com.elritec.hudroid.core.ui.admin.ConfigFragment;
import com.elritec.hudroid.core.utilities.LogoutReceiver;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.web.HudlApolloClients;
import com.elritec.hudroid.exchanges.ui.ExchangesWebViewFragment;
import com.elritec.hudroid.feed.immersive.ImmersiveFeedFragment;
import com.elritec.hudroid.feed.reactions.WhoReactedFragment;
import com.elritec.hudroid.feed.reactions.WhoReactedUserListFragment;
import com.elritec.hudroid.feed.ui.FeedSearchListFragment;
import com.elritec.hudroid.feed.ui.FeedTaggedUserListFragment;
import com.elritec.hudroid.feed.ui.FeedUserListFragment;
import com.elritec.hudroid.feed.ui.HudlLinkWebViewFragment;
import com.elritec.hudroid.feed.ui.NotificationsFragment;
import com.elritec.hudroid.feed.ui.SuggestionsFragment;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.feed.video.VideoWithReactionsFragment;
import com.elritec.hudroid.feed.views.FeedContentAssetView;
import com.elritec.hudroid.feed.views.FeedUserListItemView;
import com.elritec.hudroid.feed.views.FollowUserView;
import com.elritec.hudroid.feed.views.HorizontalImageElementsView;
import com.elritec.hudroid.feed.views.NotificationListItemView;
import com.elritec.hudroid.feed.views.ProfileImageView;
import com.elritec.hudroid.feed.views.TimelineHeaderView;
import com.elritec.hudroid.feed.views.TimelineListItemView;
import com.elritec.hudroid.feed.views.UserSummaryWithFollowView;
import com.elritec.hudroid.gethelp.ui.GetHelpActivity;
import com.elritec.hudroid.gethelp.ui.SuggestAFeatureActivity;
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity;
import com.elritec.hudroid.highlights.Highlighter;
import com.elritec.hudroid.highlights.feedback.FeedbackChoiceFragment;
import com.elritec.hudroid.highlights.feedback.FeedbackCommentFragment;
import com.elritec.hudroid.highlights.feedback.FeedbackConfirmationFragment;
import com.elritec.hudroid.highlights.feedback.FeedbackShareAgainFragment;
import com.elritec.hudroid.highlights.feedback.FeedbackShareFragment;
import com.elritec.hudroid.highlights.starclip.HighlightForChooserBottomSheetDialogFragment;
import com.elritec.hudroid.highlights.ui.CreateHighlightCompleteFragment;
import com.elritec.hudroid.highlights.ui.CreateHighlightFragment;
import com.elritec.hudroid.highlights.ui.HighlightsFragment;
import com.elritec.hudroid.highlights.views.SpotShadowView;
import com.elritec.hudroid.library.LibraryPresenter;
import com.elritec.hudroid.library.model.LibraryRepository;
import com.elritec.hudroid.library.offline.LibraryOfflineViewPresenter;
import com.elritec.hudroid.library.search.LibrarySearchActivity;
import com.elritec.hudroid.messaging.ConversationsFragment;
import com.elritec.hudroid.messaging.ConversationsPresenter;
import com.elritec.hudroid.messaging.MessagingReactFragment;
import com.elritec.hudroid.messaging.ui.MessagesWebViewFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterAuthorViewFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterExploreFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterSearchFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterTopicViewFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterVideoPlayerFragment;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterVideoPlayerFragment2;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterVideoPlayerFragment3;
import com.elritec.hudroid.perfcenter.ui.PerformanceCenterViewAllFragment;
import com.elritec.hudroid.perfcenter.views.AuthorBarView;
import com.elritec.hudroid.perfcenter.views.OwnerViewBar;
import com.elritec.hudroid.perfcenter.views.TopicBarView;
import com.elritec.hudroid.playbook.summary.PlaybookSummaryFragment;
import com.elritec.hudroid.playbook.ui.PlayCardFragment;
import com.elritec.hudroid.playbook.ui.PlayCardViewPagerFragment;
import com.elritec.hudroid.playbook.ui.PlayGroupFragment;
import com.elritec.hudroid.playbook.ui.PlayVariationsFragment;
import com.elritec.hudroid.playbook.ui.PlaybookAllPlaysViewPagerFragment;
import com.elritec.hudroid.playbook.ui.PlaybookAthletesFragment;
import com.elritec.hudroid.playbook.ui.PlaybookInstallFragment;
import com.elritec.hudroid.playbook.ui.PlaybookSideFragment;
import com.elritec.hudroid.playlist.components.commentthreads.CommentThreadPresenter;
import com.elritec.hudroid.playlist.components.highlightsingleclip.HighlightSingleClipPresenter;
import com.elritec.hudroid.playlist.components.playlist.PlaylistPresenter;
import com.elritec.hudroid.playlist.player.PlaylistPlayerActivity;
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity;
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerPresenter;
import com.elritec.hudroid.practicescripts.PracticeScriptsReactFragment;
import com.elritec.hudroid.profile.ui.AthleteManageProfileWebViewFragment;
import com.elritec.hudroid.reeleditor.ui.HighlightReelEditorActivity;
import com.elritec.hudroid.video.controllers.VideoModeController;
import com.elritec.hudroid.video.media.HudlMediaPlayer;
import com.elritec.hudroid.video.services.PlaylistDownloaderService;
import com.elritec.hudroid.video.services.VideoManagerService;
import com.elritec.hudroid.video.ui.BasicVideoPlayerFragment;
import com.elritec.hudroid.video.ui.ClipListFragment;
import com.elritec.hudroid.video.ui.FullscreenBasicPlayerActivity;
import com.elritec.hudroid.video.ui.GamesFragment;
import com.elritec.hudroid.video.ui.HudlPlayerFragment;
import com.elritec.hudroid.video.ui.PlaylistsFragment;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.hudroid.video.ui.VideoNavigationFragment;
import com.elritec.hudroid.video.ui.VideoPlayerFragment;
import com.elritec.hudroid.video.ui.VideoPlayerTopBarFragment;
import com.elritec.hudroid.video.views.AnnotationOverlayView;
import com.elritec.hudroid.video.views.BasicVideoPlayerControlsView;
import com.elritec.hudroid.video.views.DataOverlayView;
import com.elritec.hudroid.video.views.VideoPlayerControllerView;
import com.elritec.hudroid.video.views.VideoPlayerView;
import com.elritec.network.HudlHttpClient;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.UriProvider;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

/**
 * The injects list names the classes the graph may inject as entry points, and HttpClient sits
 * among them as a directly requested type; a class left out of this list is refused when the graph
 * is asked to inject it. includes adds ThirdPartyModule's bindings. overrides, complete and
 * library keep their defaults, so every dependency must be satisfiable within this module and
 * ThirdPartyModule.
 */
@Module(
    injects = {
            BaseActivity.class, HomeActivity.class, LoginActivity.class, NoValidTeamActivity.class, GetHelpActivity.class,
            Highlighter.class,
            BaseFragment.class,
            CaptureLibraryFragment.class, CaptureRecorderFragment.class,
            GamesFragment.class, BaseWebViewFragment.class,
            AthleteManageProfileWebViewFragment.class, ExchangesWebViewFragment.class,
            TeamFeatureSwitcherFragment.class, HighlightsFragment.class,
            ClipListFragment.class, PlaylistsFragment.class,
            VideoManagerFragment.class,
            PerformanceCenterExploreFragment.class,
            PerformanceCenterSearchFragment.class,
            PerformanceCenterContentFragment.class,
            PerformanceCenterAuthorViewFragment.class,
            PerformanceCenterTopicViewFragment.class,

            VideoNavigationFragment.class, VideoPlayerFragment.class,
            VideoPlayerTopBarFragment.class,

            BaseService.class,
            VideoManagerService.class, PlaylistDownloaderService.class,

            VideoPlayerView.class,
            AnnotationOverlayView.class, DataOverlayView.class,
            VideoModeController.class,
            HudlMediaPlayer.class,
            PerformanceCenterVideoPlayerFragment.class,
            VideoPlayerControllerView.class,

            HudlApplication.class, LogoutReceiver.class,
            SpotShadowView.class,
            SettingsActivity.class,
            S3FileUploader.class,
            NetworkListenerUtility.class,
            ClipPublisherService.class,
            // Feedback engine
            FeedbackChoiceFragment.class,
            FeedbackCommentFragment.class,
            FeedbackConfirmationFragment.class,
            // Messages
            MessagesWebViewFragment.class,
            // Playbook
            PlaybookSummaryFragment.class, PlaybookSideFragment.class, PlaybookInstallFragment.class, PlayCardViewPagerFragment.class, PlayCardFragment.class, PlaybookAthletesFragment.class,
            PlaybookAllPlaysViewPagerFragment.class, PlayGroupFragment.class, PlayVariationsFragment.class,
            // Admin
            AdminActivity.class, BackdoorFragment.class, ConfigFragment.class,
            // Feed
            TimelineFragment.class, ImmersiveFeedFragment.class, NotificationsFragment.class, SuggestionsFragment.class,
            // Feed User lists
            FeedUserListFragment.class,
            // Basic Webview
            BasicWebViewFragment.class,
            // Feed Video
            HudlLinkWebViewFragment.class, BasicVideoPlayerFragment.class, BasicVideoPlayerControlsView.class,
            PerformanceCenterVideoPlayerFragment2.class, CreateHighlightFragment.class, CreateHighlightCompleteFragment.class,
            FeedSearchListFragment.class,
            PerformanceCenterViewAllFragment.class,
            FeedbackShareFragment.class, FeedbackShareAgainFragment.class,

            // Hudl player
            HudlPlayerFragment.class, VideoWithReactionsFragment.class,
            PerformanceCenterVideoPlayerFragment3.class,
            WhoReactedFragment.class, WhoReactedUserListFragment.class,

            // Highlight editor
            HighlightEditorActivity.class,

            // library
            LibraryPresenter.class,
            HighlightForChooserBottomSheetDialogFragment.class,

            HttpClient.class,

            // Rx
            RxMixpanelLogger.class,

            // Messages
            ConversationsPresenter.class,

            FeedTaggedUserListFragment.class,
            SuggestAFeatureActivity.class,
            HudlApolloClients.class,
            FullscreenBasicPlayerActivity.class,
            LibrarySearchActivity.class, LibraryRepository.class, LibraryOfflineViewPresenter.class,
            BasicPlayerPresenter.class, CommentThreadPresenter.class,
            HighlightSingleClipPresenter.class, PlaylistPlayerActivity.class, PlaylistPresenter.class,
            // Analytics
            VideoViewTrackerComponentDeprecated.class,
            VideoViewTrackerComponent.class,
            // FEED
            FeedContentAssetView.class, FeedUserListItemView.class,
            // Messages
            MessagingReactFragment.class,
            TimelineListItemView.class, ProfileImageView.class,
            LoginChooserDialog.class, LoginNeedHelpFragment.class,
            HorizontalImageElementsView.class,
            ConversationsFragment.class,
            FollowUserView.class,
            NotificationListItemView.class, UserSummaryWithFollowView.class, TimelineHeaderView.class,
            // Perf Center
            OwnerViewBar.class, BasicPlayerActivity.class, AuthorBarView.class, TopicBarView.class,
            // React Fragments
            PracticeScriptsReactFragment.class,
            // Highlight Reel Editor
            HighlightReelEditorActivity.class,
    },
    includes = ThirdPartyModule.class
)
public class HudlModule {
    // Fixed at construction and returned unchanged by context().
    private final Context mContext;
    // The graph's one SessionManager. It is returned by sessionManager() and is what
    // providesHttpClient receives, which also passes it to HudlCacheResponder.
    private final SessionManager mSessionManager;

    // Used when the graph creates the module itself. The Context is whatever
    // HudlApplication.getApplication() returns at construction time, and the SessionManager is
    // always a new one.
    public HudlModule() {
        this.mContext = HudlApplication.getApplication();
        this.mSessionManager = new SessionManager();
    }

    // Lets a caller supply both objects. Neither argument is checked, so a null passed here
    // becomes the value that context() or sessionManager() provides.
    public HudlModule(Context context, SessionManager sessionManager) {
        this.mContext = context;
        this.mSessionManager = sessionManager;
    }

    // For context() and sessionManager() the singleton scope changes nothing observable, since
    // both simply return a final field.
    @Provides
    @Singleton
    Context context() {
        return mContext;
    }

    @Provides
    @Singleton
    SessionManager sessionManager() {
        return mSessionManager;
    }

    // Whatever EventBus.a() returns becomes the graph's single EventBus binding.
    @Provides
    @Singleton
    EventBus providesDefaultEventBus() { return EventBus.a(); }

    // One receiver per graph, made with the no-argument constructor.
    @Provides
    @Singleton
    LogoutReceiver providesLogoutReceiver() { return new LogoutReceiver(); }

    // HudlUriProvider is the concrete type behind every UriProvider injection, including the one
    // passed to providesHttpClient.
    @Provides
    @Singleton
    UriProvider providesUriProvider() { return new HudlUriProvider(); }

    // Built from three fixed integer arguments. This one policy object is shared by all injectees
    // and by the HTTP client.
    @Provides
    @Singleton
    RetryPolicy providesRetryPolicy() { return new RetryPolicy(2, 1000, 30000); }

    // Runs once per graph because of @Singleton, so every injected HttpClient is the object built
    // here. The parameters arrive as the graph's shared singletons, resolved by
    // ProvidesHttpClientProvidesAdapter.
    @Provides
    @Singleton
    HttpClient providesHttpClient(SessionManager sessionManager, UriProvider uriProvider, RetryPolicy retryPolicy,
                                  HudlSerializationProvider serializationProvider, HudlRunOnThread runOnThread) {
        User currentUser = sessionManager.getUser();
        // If getUser() returns null, for instance when nobody is signed in yet, the token stays
        // null instead of the read throwing. The null token is then what the builder receives.
        String userToken = currentUser != null ? currentUser.token : null;
        // The builder takes the package name and version strings plus the token, and the following
        // calls wire in the collaborators. The same sessionManager goes to HudlCacheResponder.
        // build receives HudlApplication.getApplication() rather than mContext, so a Context given
        // to the two-argument constructor does not reach the client.
        HttpClient hudlHttpClient = new HudlHttpClient.Builder("com.elritec.hudroid", "5.36", userToken)
            .setCustomSerializationProvider(serializationProvider)
            .setLogCallback(new HudlogCallback())
            .setLogoutResponder(new HudlLogoutResponder())
            .addOnResponseBlock(new LogNonNetworkErrorOnResponseBlock())
            .setRunOnThread(runOnThread)
            .setCacheResponder(new HudlCacheResponder(sessionManager))
            .setUriProvider(uriProvider)
            .setRetryPolicy(retryPolicy)
            .build(HudlApplication.getApplication());
        return hudlHttpClient;
    }

    @Provides
    @Singleton
    public HudlSerializationProvider providesSerializationProvider(){
        // A new provider on the first request; because of @Singleton, that same instance is
        // injected everywhere and passed to the client builder.
        return new HudlSerializationProvider();
    }

    @Provides
    @Singleton
    public HudlRunOnThread providesRunOnThread() {
        // Created once per graph and shared between direct injectees and the HTTP client's
        // setRunOnThread call.
        return new HudlRunOnThread();
    }

    @Provides
    @Singleton
    public AppseeWrapper providesAppseeWrapper() {
        // Returns the existing AppseeWrapperImpl.INSTANCE instead of creating one. Graph users and
        // code reading INSTANCE directly therefore share one object.
        return AppseeWrapperImpl.INSTANCE;
    }

}
