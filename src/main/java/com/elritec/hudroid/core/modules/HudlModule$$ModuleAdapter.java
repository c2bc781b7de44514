/*
 * Registers HudlModule's provider methods with the Dagger 1 object graph and lists the types that
 * graph may inject. getBindings hands the graph one ProvidesBinding per provider method, each
 * keyed by a fully qualified type name; each binding holds the module instance and forwards get()
 * to the matching method. Only the HttpClient binding has dependencies. While the graph links, its
 * attach looks up five other keys, getDependencies reports them, and get() then pulls each value
 * before calling providesHttpClient. Bindings are found by these key strings, so renaming a
 * provided type needs the matching strings here updated as well.
 */
package com.elritec.hudroid.core.modules;

import android.content.Context;

import com.elritec.hudroid.core.network.HudlRunOnThread;
import com.elritec.hudroid.core.network.HudlSerializationProvider;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.utilities.LogoutReceiver;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.UriProvider;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A manager of modules and meta-data about their injectable types and nested code generators.
 */
public final class HudlModule$$ModuleAdapter extends ModuleAdapter<HudlModule> {
  /**
   * Entry-point keys for the graph, following the injects list on HudlModule. Each entry prefixed
   * with members/ names a type whose fields the graph fills by member injection. The one entry
   * without that prefix, HttpClient, is a plain provision key, so it is served through
   * ProvidesHttpClientProvidesAdapter rather than by injecting members. A class added to
   * HudlModule's injects needs a matching string here.
   */
  private static final String[] INJECTS = { "members/com.elritec.hudroid.core.ui.BaseActivity", "members/com.elritec.hudroid.core.ui.HomeActivity", "members/com.elritec.hudroid.authentication.LoginActivity", "members/com.elritec.hudroid.core.ui.NoValidTeamActivity", "members/com.elritec.hudroid.gethelp.ui.GetHelpActivity", "members/com.elritec.hudroid.highlights.Highlighter", "members/com.elritec.hudroid.core.ui.BaseFragment", "members/com.elritec.hudroid.capture.ui.CaptureLibraryFragment", "members/com.elritec.hudroid.capture.ui.CaptureRecorderFragment", "members/com.elritec.hudroid.video.ui.GamesFragment", "members/com.elritec.hudroid.core.ui.BaseWebViewFragment", "members/com.elritec.hudroid.profile.ui.AthleteManageProfileWebViewFragment", "members/com.elritec.hudroid.exchanges.ui.ExchangesWebViewFragment", "members/com.elritec.hudroid.core.ui.TeamFeatureSwitcherFragment", "members/com.elritec.hudroid.highlights.ui.HighlightsFragment", "members/com.elritec.hudroid.video.ui.ClipListFragment", "members/com.elritec.hudroid.video.ui.PlaylistsFragment", "members/com.elritec.hudroid.video.ui.VideoManagerFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterExploreFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterSearchFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterAuthorViewFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterTopicViewFragment", "members/com.elritec.hudroid.video.ui.VideoNavigationFragment", "members/com.elritec.hudroid.video.ui.VideoPlayerFragment", "members/com.elritec.hudroid.video.ui.VideoPlayerTopBarFragment", "members/com.elritec.hudroid.core.BaseService", "members/com.elritec.hudroid.video.services.VideoManagerService", "members/com.elritec.hudroid.video.services.PlaylistDownloaderService", "members/com.elritec.hudroid.video.views.VideoPlayerView", "members/com.elritec.hudroid.video.views.AnnotationOverlayView", "members/com.elritec.hudroid.video.views.DataOverlayView", "members/com.elritec.hudroid.video.controllers.VideoModeController", "members/com.elritec.hudroid.video.media.HudlMediaPlayer", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterVideoPlayerFragment", "members/com.elritec.hudroid.video.views.VideoPlayerControllerView", "members/com.elritec.hudroid.core.HudlApplication", "members/com.elritec.hudroid.core.utilities.LogoutReceiver", "members/com.elritec.hudroid.highlights.views.SpotShadowView", "members/com.elritec.hudroid.core.ui.SettingsActivity", "members/com.elritec.hudroid.capture.services.S3FileUploader", "members/com.elritec.hudroid.core.utilities.NetworkListenerUtility", "members/com.elritec.hudroid.capture.services.ClipPublisherService", "members/com.elritec.hudroid.highlights.feedback.FeedbackChoiceFragment", "members/com.elritec.hudroid.highlights.feedback.FeedbackCommentFragment", "members/com.elritec.hudroid.highlights.feedback.FeedbackConfirmationFragment", "members/com.elritec.hudroid.messaging.ui.MessagesWebViewFragment", "members/com.elritec.hudroid.playbook.summary.PlaybookSummaryFragment", "members/com.elritec.hudroid.playbook.ui.PlaybookSideFragment", "members/com.elritec.hudroid.playbook.ui.PlaybookInstallFragment", "members/com.elritec.hudroid.playbook.ui.PlayCardViewPagerFragment", "members/com.elritec.hudroid.playbook.ui.PlayCardFragment", "members/com.elritec.hudroid.playbook.ui.PlaybookAthletesFragment", "members/com.elritec.hudroid.playbook.ui.PlaybookAllPlaysViewPagerFragment", "members/com.elritec.hudroid.playbook.ui.PlayGroupFragment", "members/com.elritec.hudroid.playbook.ui.PlayVariationsFragment", "members/com.elritec.hudroid.core.ui.admin.AdminActivity", "members/com.elritec.hudroid.core.ui.admin.BackdoorFragment", "members/com.elritec.hudroid.core.ui.admin.ConfigFragment", "members/com.elritec.hudroid.feed.ui.TimelineFragment", "members/com.elritec.hudroid.feed.immersive.ImmersiveFeedFragment", "members/com.elritec.hudroid.feed.ui.NotificationsFragment", "members/com.elritec.hudroid.feed.ui.SuggestionsFragment", "members/com.elritec.hudroid.feed.ui.FeedUserListFragment", "members/com.elritec.hudroid.core.ui.BasicWebViewFragment", "members/com.elritec.hudroid.feed.ui.HudlLinkWebViewFragment", "members/com.elritec.hudroid.video.ui.BasicVideoPlayerFragment", "members/com.elritec.hudroid.video.views.BasicVideoPlayerControlsView", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterVideoPlayerFragment2", "members/com.elritec.hudroid.highlights.ui.CreateHighlightFragment", "members/com.elritec.hudroid.highlights.ui.CreateHighlightCompleteFragment", "members/com.elritec.hudroid.feed.ui.FeedSearchListFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterViewAllFragment", "members/com.elritec.hudroid.highlights.feedback.FeedbackShareFragment", "members/com.elritec.hudroid.highlights.feedback.FeedbackShareAgainFragment", "members/com.elritec.hudroid.video.ui.HudlPlayerFragment", "members/com.elritec.hudroid.feed.video.VideoWithReactionsFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterVideoPlayerFragment3", "members/com.elritec.hudroid.feed.reactions.WhoReactedFragment", "members/com.elritec.hudroid.feed.reactions.WhoReactedUserListFragment", "members/com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity", "members/com.elritec.hudroid.library.LibraryPresenter", "members/com.elritec.hudroid.highlights.starclip.HighlightForChooserBottomSheetDialogFragment", "com.elritec.network.interfaces.HttpClient", "members/com.elritec.hudroid.core.rx.RxMixpanelLogger", "members/com.elritec.hudroid.messaging.ConversationsPresenter", "members/com.elritec.hudroid.feed.ui.FeedTaggedUserListFragment", "members/com.elritec.hudroid.gethelp.ui.SuggestAFeatureActivity", "members/com.elritec.hudroid.core.web.HudlApolloClients", "members/com.elritec.hudroid.video.ui.FullscreenBasicPlayerActivity", "members/com.elritec.hudroid.library.search.LibrarySearchActivity", "members/com.elritec.hudroid.library.model.LibraryRepository", "members/com.elritec.hudroid.library.offline.LibraryOfflineViewPresenter", "members/com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerPresenter", "members/com.elritec.hudroid.playlist.components.commentthreads.CommentThreadPresenter", "members/com.elritec.hudroid.playlist.components.highlightsingleclip.HighlightSingleClipPresenter", "members/com.elritec.hudroid.playlist.player.PlaylistPlayerActivity", "members/com.elritec.hudroid.playlist.components.playlist.PlaylistPresenter", "members/com.elritec.hudroid.analytics.VideoViewTrackerComponentDeprecated", "members/com.elritec.hudroid.analytics.VideoViewTrackerComponent", "members/com.elritec.hudroid.feed.views.FeedContentAssetView", "members/com.elritec.hudroid.feed.views.FeedUserListItemView", "members/com.elritec.hudroid.messaging.MessagingReactFragment", "members/com.elritec.hudroid.feed.views.TimelineListItemView", "members/com.elritec.hudroid.feed.views.ProfileImageView", "members/com.elritec.hudroid.authentication.LoginChooserDialog", "members/com.elritec.hudroid.authentication.LoginNeedHelpFragment", "members/com.elritec.hudroid.feed.views.HorizontalImageElementsView", "members/com.elritec.hudroid.messaging.ConversationsFragment", "members/com.elritec.hudroid.feed.views.FollowUserView", "members/com.elritec.hudroid.feed.views.NotificationListItemView", "members/com.elritec.hudroid.feed.views.UserSummaryWithFollowView", "members/com.elritec.hudroid.feed.views.TimelineHeaderView", "members/com.elritec.hudroid.perfcenter.views.OwnerViewBar", "members/com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity", "members/com.elritec.hudroid.perfcenter.views.AuthorBarView", "members/com.elritec.hudroid.perfcenter.views.TopicBarView", "members/com.elritec.hudroid.practicescripts.PracticeScriptsReactFragment", "members/com.elritec.hudroid.reeleditor.ui.HighlightReelEditorActivity" };
  /**
   * Empty because no class has static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * ThirdPartyModule's bindings join the same graph as this module's, mirroring the includes
   * attribute.
   */
  private static final Class<?>[] INCLUDES = { ThirdPartyModule.class };

  public HudlModule$$ModuleAdapter() {
    // Passes the module class, entry points, static injections and includes together with three
    // flags. Read against @Module, which leaves overrides, complete and library at their defaults,
    // these flags are overrides off, complete on and library off. With complete on, every
    // dependency must resolve within this module and ThirdPartyModule when the graph is checked.
    super(HudlModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public HudlModule newModule() {
    // The graph builds the module through the no-argument constructor. That constructor takes its
    // Context from HudlApplication.getApplication() and creates a fresh SessionManager, so the
    // two-argument constructor is never reached from here.
    return new HudlModule();
  }

  @Override
  public void getBindings(BindingsGroup map, HudlModule module) {
    // Every adapter receives the same module instance, so all provider calls run against that one
    // module's mContext and mSessionManager. Each key string must equal the one the adapter passes
    // to its own super call and the one dependents request. For example, any injected Context
    // resolves through ContextProvidesAdapter under android.content.Context.
    map.contributeProvidesBinding("android.content.Context", new ContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.hudroid.core.session.SessionManager", new SessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("de.greenrobot.event.EventBus", new ProvidesDefaultEventBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.hudroid.core.utilities.LogoutReceiver", new ProvidesLogoutReceiverProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.network.interfaces.UriProvider", new ProvidesUriProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.network.interfaces.RetryPolicy", new ProvidesRetryPolicyProvidesAdapter(module));
    // HttpClient is contributed like the others. Its five dependencies are contributed in this
    // same method, and they are matched by key at link time rather than by the order of these
    // calls.
    map.contributeProvidesBinding("com.elritec.network.interfaces.HttpClient", new ProvidesHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.hudroid.core.network.HudlSerializationProvider", new ProvidesSerializationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.hudroid.core.network.HudlRunOnThread", new ProvidesRunOnThreadProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.hudroid.core.thirdparty.AppseeWrapper", new ProvidesAppseeWrapperProvidesAdapter(module));
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.hudroid.core.thirdparty.AppseeWrapper} and
   * returns it to the injection system.
   */
  public static final class ProvidesAppseeWrapperProvidesAdapter extends ProvidesBinding<AppseeWrapper> {
    /**
     * Module whose providesAppseeWrapper this binding calls. It is the same instance that
     * getBindings gave every other adapter.
     */
    private final HudlModule module;

    public ProvidesAppseeWrapperProvidesAdapter(HudlModule module) {
      // The arguments are the provided key, the singleton flag, the owning module's class name and
      // the provider method name. The flag is true to match @Singleton, so the graph reuses the
      // first value rather than calling the method again.
      super("com.elritec.hudroid.core.thirdparty.AppseeWrapper", true, "com.elritec.hudroid.core.modules.HudlModule", "providesAppseeWrapper");
      this.module = module;
      // Marked as a non-library binding, in line with the false library flag given to the module
      // adapter.
      setLibrary(false);
    }

    @Override
    public AppseeWrapper get() {
      // Takes no arguments and returns the shared AppseeWrapperImpl.INSTANCE. Graph lookups and
      // direct reads of that field therefore see one object.
      return module.providesAppseeWrapper();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.hudroid.core.network.HudlRunOnThread} and
   * returns it to the injection system.
   */
  public static final class ProvidesRunOnThreadProvidesAdapter extends ProvidesBinding<HudlRunOnThread> {
    private final HudlModule module;

    public ProvidesRunOnThreadProvidesAdapter(HudlModule module) {
      // Provides under the HudlRunOnThread key, which is also the key the HttpClient adapter
      // requests in its attach.
      super("com.elritec.hudroid.core.network.HudlRunOnThread", true, "com.elritec.hudroid.core.modules.HudlModule", "providesRunOnThread");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public HudlRunOnThread get() {
      // Because this binding is a singleton, the instance returned here is also the one
      // providesHttpClient receives through its runOnThread binding.
      return module.providesRunOnThread();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.hudroid.core.network.HudlSerializationProvider} and
   * returns it to the injection system.
   */
  public static final class ProvidesSerializationProviderProvidesAdapter extends ProvidesBinding<HudlSerializationProvider> {
    private final HudlModule module;

    public ProvidesSerializationProviderProvidesAdapter(HudlModule module) {
      // Registered as a singleton under the HudlSerializationProvider key, which
      // ProvidesHttpClientProvidesAdapter resolves during linking.
      super("com.elritec.hudroid.core.network.HudlSerializationProvider", true, "com.elritec.hudroid.core.modules.HudlModule", "providesSerializationProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public HudlSerializationProvider get() {
      // The one serialization provider per graph, shared between direct injectees and the HTTP
      // client builder.
      return module.providesSerializationProvider();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.network.interfaces.HttpClient} and
   * returns it to the injection system.
   */
  public static final class ProvidesHttpClientProvidesAdapter extends ProvidesBinding<HttpClient> {
    private final HudlModule module;

    /**
     * Bindings for providesHttpClient's five parameters. They stay null until attach runs, so
     * get() depends on the graph having linked this binding first.
     */
    private Binding<SessionManager> sessionManager;
    private Binding<UriProvider> uriProvider;
    private Binding<RetryPolicy> retryPolicy;
    private Binding<HudlSerializationProvider> serializationProvider;
    private Binding<HudlRunOnThread> runOnThread;

    public ProvidesHttpClientProvidesAdapter(HudlModule module) {
      super("com.elritec.network.interfaces.HttpClient", true, "com.elritec.hudroid.core.modules.HudlModule", "providesHttpClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks the linker, through a(...), for the binding registered under each parameter's key,
      // naming HudlModule as the requester and passing this class's loader. The casts are
      // unchecked because lookup goes by string. All five keys are contributed by getBindings in
      // this class.
      sessionManager = (Binding<SessionManager>) linker.a("com.elritec.hudroid.core.session.SessionManager", HudlModule.class, getClass().getClassLoader());
      uriProvider = (Binding<UriProvider>) linker.a("com.elritec.network.interfaces.UriProvider", HudlModule.class, getClass().getClassLoader());
      retryPolicy = (Binding<RetryPolicy>) linker.a("com.elritec.network.interfaces.RetryPolicy", HudlModule.class, getClass().getClassLoader());
      serializationProvider = (Binding<HudlSerializationProvider>) linker.a("com.elritec.hudroid.core.network.HudlSerializationProvider", HudlModule.class, getClass().getClassLoader());
      runOnThread = (Binding<HudlRunOnThread>) linker.a("com.elritec.hudroid.core.network.HudlRunOnThread", HudlModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the five bindings as provision dependencies so the graph checks and links them
      // before get() runs. injectMembersBindings stays empty because the client gets no members
      // injected here.
      getBindings.add(sessionManager);
      getBindings.add(uriProvider);
      getBindings.add(retryPolicy);
      getBindings.add(serializationProvider);
      getBindings.add(runOnThread);
    }

    @Override
    public HttpClient get() {
      // Pulls each value from its binding in providesHttpClient's parameter order; each of these
      // is a singleton, so every value is the graph's shared instance. This binding is also a
      // singleton, so the call runs once per graph, and the user token read inside
      // providesHttpClient is the one current at the first request for HttpClient.
      return module.providesHttpClient(sessionManager.get(), uriProvider.get(), retryPolicy.get(), serializationProvider.get(), runOnThread.get());
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.network.interfaces.RetryPolicy} and
   * returns it to the injection system.
   */
  public static final class ProvidesRetryPolicyProvidesAdapter extends ProvidesBinding<RetryPolicy> {
    private final HudlModule module;

    public ProvidesRetryPolicyProvidesAdapter(HudlModule module) {
      // Singleton binding under the RetryPolicy key, consumed both by direct injectees and by the
      // HttpClient adapter.
      super("com.elritec.network.interfaces.RetryPolicy", true, "com.elritec.hudroid.core.modules.HudlModule", "providesRetryPolicy");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public RetryPolicy get() {
      // Returns the policy built with fixed arguments in providesRetryPolicy; that same object
      // reaches the HTTP client builder.
      return module.providesRetryPolicy();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.network.interfaces.UriProvider} and
   * returns it to the injection system.
   */
  public static final class ProvidesUriProviderProvidesAdapter extends ProvidesBinding<UriProvider> {
    private final HudlModule module;

    public ProvidesUriProviderProvidesAdapter(HudlModule module) {
      // Singleton binding under the UriProvider key, also requested by the HttpClient adapter
      // during attach.
      super("com.elritec.network.interfaces.UriProvider", true, "com.elritec.hudroid.core.modules.HudlModule", "providesUriProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public UriProvider get() {
      // Yields the HudlUriProvider that providesHttpClient also receives.
      return module.providesUriProvider();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.hudroid.core.utilities.LogoutReceiver} and
   * returns it to the injection system.
   */
  public static final class ProvidesLogoutReceiverProvidesAdapter extends ProvidesBinding<LogoutReceiver> {
    private final HudlModule module;

    public ProvidesLogoutReceiverProvidesAdapter(HudlModule module) {
      // Singleton binding under the LogoutReceiver key. LogoutReceiver also appears in INJECTS as
      // a members/ entry, which is a separate member-injection key.
      super("com.elritec.hudroid.core.utilities.LogoutReceiver", true, "com.elritec.hudroid.core.modules.HudlModule", "providesLogoutReceiver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public LogoutReceiver get() {
      // Called once per graph; every later request for LogoutReceiver gets that first receiver.
      return module.providesLogoutReceiver();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link de.greenrobot.event.EventBus} and
   * returns it to the injection system.
   */
  public static final class ProvidesDefaultEventBusProvidesAdapter extends ProvidesBinding<EventBus> {
    private final HudlModule module;

    public ProvidesDefaultEventBusProvidesAdapter(HudlModule module) {
      // Singleton binding under the EventBus key, so every injectee asking for EventBus shares one
      // object.
      super("de.greenrobot.event.EventBus", true, "com.elritec.hudroid.core.modules.HudlModule", "providesDefaultEventBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public EventBus get() {
      // Returns whatever EventBus.a() yields, cached after the first call.
      return module.providesDefaultEventBus();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link com.elritec.hudroid.core.session.SessionManager} and
   * returns it to the injection system.
   */
  public static final class SessionManagerProvidesAdapter extends ProvidesBinding<SessionManager> {
    private final HudlModule module;

    public SessionManagerProvidesAdapter(HudlModule module) {
      // The provider method name here is sessionManager, not a provides-prefixed name, matching
      // the method on HudlModule.
      super("com.elritec.hudroid.core.session.SessionManager", true, "com.elritec.hudroid.core.modules.HudlModule", "sessionManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SessionManager get() {
      // Returns the SessionManager field fixed at construction instead of building one. The graph
      // binding and HttpClient's dependency therefore share that object.
      return module.sessionManager();
    }
  }

  /**
   * A provides method binding. This implementation obtains an instance of {@link android.content.Context} and
   * returns it to the injection system.
   */
  public static final class ContextProvidesAdapter extends ProvidesBinding<Context> {
    private final HudlModule module;

    public ContextProvidesAdapter(HudlModule module) {
      // Singleton binding under android.content.Context for the module's stored Context.
      super("android.content.Context", true, "com.elritec.hudroid.core.modules.HudlModule", "context");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      // Returns the module's stored Context. When the graph built the module through newModule,
      // that is the object HudlApplication.getApplication() returned at construction.
      return module.context();
    }
  }
}
