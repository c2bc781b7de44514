/*
 * Sets up the process-wide application state. attachBaseContext starts Koin injection, subscribes
 * this object to the injected EventBus and registers modules. onCreate then initialises
 * crash-report keys, native loading, the default EventBus, logging, RxJava hooks, device and
 * session state and the current user, and hands slower work to a background thread. Playlist
 * downloads and clip uploads are queued in static lists and posted on the EventBus once the
 * matching bound service connects. The static instance set in the constructor is what every static
 * helper dereferences, so they need the Application to exist first.
 */
package com.elritec.hudroid.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ReactNativeHostWrapper;

import bootstrap.BackgroundInitializer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper;
import com.elritec.base.clients.platform.services.BehaviorService;
import com.elritec.base.clients.platform.services.UserService;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking;
import com.elritec.hudroid.capture.events.CaptureClipUploadRequestEvent;
import com.elritec.hudroid.capture.services.ClipPublisherService;
import com.elritec.hudroid.core.koin.KoinModuleSetup;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.AppOperations;
import com.elritec.hudroid.core.modules.ModuleRegistrar;
import com.elritec.hudroid.core.network.HudlRunOnThread;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.ui.BaseActivity;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.IntentUtility;
import com.elritec.hudroid.core.utilities.LocaleUtils;
import com.elritec.hudroid.core.utilities.LogoutReceiver;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.RxUtils;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.util.FeedPrefs;
import com.elritec.hudroid.video.events.DownloadPlaylistRequestEvent;
import com.elritec.hudroid.video.services.VideoManagerService;
import com.elritec.jarvis.client.JarvisConstants;
import com.elritec.jarvis.brownfield.BrownfieldReact;
import com.elritec.hudroid.react.NativeDrawingOverlayView;
import com.elritec.logging.Hudlog;
import com.elritec.logging.interfaces.LoggingRunOnThread;
import com.elritec.network.interfaces.HttpClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.PackageList;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;

import kotlin.Lazy;


import com.akaita.java.rxjava2debug.RxJava2Debug;

import rx.plugins.RxJavaHooks;

public class HudlApplication extends Application implements Application.ActivityLifecycleCallbacks, NetworkListener, ReactApplication {
    /**
     * Assigned in the constructor; the static helpers below all go through it, so calling them
     * before the Application is constructed throws NullPointerException.
     */
    private static HudlApplication instance;

    /**
     * Despite the VALUE prefix this is used as the Crashlytics custom key name in
     * maybeInitCrashlytics, with the two constants below as its only values.
     */
    private static final String VALUE_RXJAVA1_ASSEMBLY_TRACKING = "RxJava1AssemblyTracking";
    private static final String VALUE_RXJAVA1_ASSEMBLY_TRACKING_YES = "RxJava1AssemblyTrackingYes";
    private static final String VALUE_RXJAVA1_ASSEMBLY_TRACKING_NO = "RxJava1AssemblyTrackingNo";

    /**
     * Written once at startup in maybeInitCrashlytics, whereas the current-connection key below is
     * rewritten on every network change.
     */
    private static final String KEY_CRASHLYTICS_HAS_NETWORK = "CrashlyticsSessionStartedWithInternet";
    private static final String VALUE_CRASHLYTICS_HAS_NETWORK_YES = "CrashlyticsSessionStartedWithInternetYes";
    private static final String VALUE_CRASHLYTICS_HAS_NETWORK_NO = "CrashlyticsSessionStartedWithInternetNo";

    private static final String KEY_CRASHLYTICS_CURRENT_CONNECTED = "CurrentlyConnectedToInternet";
    private static final String VALUE_CRASHLYTICS_CURRENT_CONNECTED_YES = "CurrentlyConnectedToInternetYes";
    private static final String VALUE_CRASHLYTICS_CURRENT_CONNECTED_NO = "CurrentlyConnectedToInternetNo";

    /**
     * Public intent extra names; nothing in this class reads them.
     */
    public static final String INTENT_KEY_UI_TEST_USERNAME = "HTA_USERNAME";
    public static final String INTENT_KEY_UI_TEST_PASSWORD = "HTA_PASSWORD";

    private static final String DIRNAME_LOGS = "logs";

    /**
     * Static and written only by the resume and pause callbacks, so it is non-null only while a
     * BaseActivity is resumed and getCurrentActivity returns null otherwise.
     */
    private static BaseActivity mCurrentActivity;
    /**
     * Kotlin Lazy handles resolved on first getValue(); every use in this class comes after
     * setupDependencyInjection has started Koin in attachBaseContext.
     */
    private final Lazy mEventBus = Injections.inject(EventBus.class);
    private final Lazy mLogoutReceiver = Injections.inject(LogoutReceiver.class);
    private final Lazy mHudlRunOnThread = Injections.inject(HudlRunOnThread.class);
    private final Lazy mBehaviorService = Injections.inject(BehaviorService.class);
    private final Lazy mSessionTracking = Injections.inject(SessionTracking.class);
    private final Lazy mSessionManager = Injections.inject(SessionManager.class);

    // ========== START RxJava 2 onError() NotImplemented Reporting ==========

    private boolean rxJava2OnErrorNotImplementedReportingEnabled;

    /**
     * Stays false until setupRxJava copies the flag from RxUtils during onCreate.
     */
    public boolean isRxJava2OnErrorNotImplementedReportingEnabled() {
        return rxJava2OnErrorNotImplementedReportingEnabled;
    }

    // ========== END RxJava 2 onError() NotImplemented Reporting ==========

    static {
        // Runs once when the class is loaded, before the constructor and any instance code.
        JarvisConstants.setRunningOnJarvisClient(false);
    }

    public HudlApplication() {
        instance = this;
    }

    /**
     * Tags the crash session with whether internet was available at startup and whether RxJava1
     * assembly tracking is on, so reports can be grouped by those conditions. It returns true on
     * every path, so onCreate always attaches the Crashlytics listeners.
     */
    private boolean maybeInitCrashlytics() {
        final FirebaseCrashlytics crashLogger = FirebaseCrashlytics.getInstance();

        final boolean hasNetwork = BaseNetworkUtility.hasInternetConnection();
        crashLogger.setCustomKey(KEY_CRASHLYTICS_HAS_NETWORK, hasNetwork ? VALUE_CRASHLYTICS_HAS_NETWORK_YES : VALUE_CRASHLYTICS_HAS_NETWORK_NO);

        final boolean rxJava1AssemblyTrackingEnabled = RxUtils.getRxJava1AssemblyTrackingEnabled();
        crashLogger.setCustomKey(VALUE_RXJAVA1_ASSEMBLY_TRACKING, rxJava1AssemblyTrackingEnabled ? VALUE_RXJAVA1_ASSEMBLY_TRACKING_YES : VALUE_RXJAVA1_ASSEMBLY_TRACKING_NO);

        return true;
    }

    /**
     * getDir on the wrapper yields the app-private "logs" directory, creating it if absent, and
     * Hudlog writes its files there. Logcat output is switched off afterwards, so messages reach
     * only Hudlog's own sinks and listeners.
     */
    private void initHudlog() {
        final Context wrapperContext = new ContextWrapper(this);
        final File logsPath = wrapperContext.getDir(DIRNAME_LOGS, Context.MODE_PRIVATE);
        Hudlog.init(true, HudlApplication.getVersionName(), "com.elritec.hudroid", logsPath, "Hudroid", "Android");

        Hudlog.setRunOnThread((LoggingRunOnThread) mHudlRunOnThread.getValue());;
        Hudlog.setLogcatEnabled(false);
    }

    /**
     * Reads the RxJava2 reporting flag before installing the error handler. RxJava2 assembly
     * tracking is limited to frames from the listed package prefixes. RxJava1 tracking is enabled
     * only under the same RxUtils flag that maybeInitCrashlytics records. Hudlog must already be
     * initialised because this logs.
     */
    private void setupRxJava() {
        rxJava2OnErrorNotImplementedReportingEnabled = RxUtils.getRxJava2CrashReportingEnabled();
        RxUtils.installRxJava2ErrorHandler();

        RxJava2Debug.enableRxJava2AssemblyTracking(new String[]{getPackageName(), "com.elritec"});

        if (RxUtils.getRxJava1AssemblyTrackingEnabled()) {
            RxJavaHooks.enableAssemblyTracking();
            Hudlog.i("[setupRxJava] RxJava1 assembly tracking enabled", true);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context exists before Koin is started with this
        // Application.
        super.attachBaseContext(base);
        setupDependencyInjection();
    }

    /**
     * Koin has to be running before any Lazy field is resolved; doing it here, ahead of onCreate,
     * makes injected objects usable in every later lifecycle step.
     */
    private void setupDependencyInjection() {
        Injections.start(KoinModuleSetup.appModules(), this);
        postSetupDependencyInjection();
    }

    /**
     * Registering this object is what routes SubscriberExceptionEvent to onEvent; the
     * LogoutReceiver and module registration follow once the bus exists.
     */
    private void postSetupDependencyInjection() {
        ((EventBus) mEventBus.getValue()).register(this);
        registerEventListeners();
        ModuleRegistrar.registerModules();
    }

    public void registerEventListeners() {
        ((LogoutReceiver) mLogoutReceiver.getValue()).register(this);
    }

    /**
     * Requests wait here until the matching ServiceConnection reports connected; static so the
     * static start methods can fill them without an instance reference.
     */
    private static List<CaptureClipUploadRequestEvent> mClipsToUpload = new ArrayList<>();
    private static List<DownloadPlaylistRequestEvent> mPlaylistsToDownload = new ArrayList<>();
    public static boolean isDownloadServiceConnected;
    public static boolean isUploadServiceConnected;

    /**
     * De-duplicates by playlistId using equals. For example, with playlist "A" already queued, a
     * second request for "A" is not added, yet the service is still started and bound on every
     * call. Queued requests are posted only from onServiceConnected.
     */
    public static void startDownloadService(DownloadPlaylistRequestEvent downloadPlaylistRequestEvent) {
        boolean notFound = true;

        // only add this playlist if it doesn't already exist in the list
        for (DownloadPlaylistRequestEvent d : mPlaylistsToDownload) {
            if (d.playlist.playlistId.equals(downloadPlaylistRequestEvent.playlist.playlistId)) {
                notFound = false;
            }
        }
        if (notFound) mPlaylistsToDownload.add(downloadPlaylistRequestEvent);

        Intent serviceIntent = IntentUtility.getPlaylistDownloaderServiceIntent(HudlApplication.instance);
        instance.startService(serviceIntent);
        instance.bindService(serviceIntent, instance.downloadServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The connected flag guards unbindService, which throws IllegalArgumentException for a
     * connection that is not bound. The queue is cleared either way, so unsent requests are
     * dropped.
     */
    public static void unbindDownloadService() {
        Hudlog.w("==== Download Service Disconnected Manually ====");
        if (isDownloadServiceConnected) {
            instance.unbindService(instance.downloadServiceConnection);
            isDownloadServiceConnected = false;
        }
        mPlaylistsToDownload.clear();
    }

    /**
     * On connect, posts each queued download request on the EventBus, then empties the queue. An
     * unexpected disconnect only resets the flag and leaves the queue intact.
     */
    private ServiceConnection downloadServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isDownloadServiceConnected = true;
            Hudlog.w("==== Download Service Connected ====");

            for (DownloadPlaylistRequestEvent d : mPlaylistsToDownload) {
                ((EventBus) mEventBus.getValue()).post(d);
            }

            mPlaylistsToDownload.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isDownloadServiceConnected = false;
            Hudlog.e("==== Download Service Disconnected Unexpectedly ====");
        }
    };

    /**
     * Same de-duplication as downloads, but it compares captureClipId with == and scans an
     * ImmutableList copy rather than the live list.
     */
    public static void startUploadService(CaptureClipUploadRequestEvent captureClipUploadRequestEvent) {

        boolean notFound = true;

        // only add this clip if it doesn't already exist in the list
        Iterator iterator = ImmutableList.copyOf(mClipsToUpload).iterator();
        while (iterator.hasNext()) {
            if (((CaptureClipUploadRequestEvent) iterator.next()).captureClipId == captureClipUploadRequestEvent.captureClipId) {
                notFound = false;
            }
        }
        if (notFound) mClipsToUpload.add(captureClipUploadRequestEvent);

        startUploadService();
    }

    /**
     * Starts the clip publisher service so it outlives the binding, then binds it so
     * uploadServiceConnection receives the connect callback.
     */
    private static void startUploadService() {
        Intent serviceIntent = IntentUtility.getClipPublisherServiceIntent(HudlApplication.instance);
        instance.startService(serviceIntent);
        instance.bindService(serviceIntent, instance.uploadServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Mirrors unbindDownloadService: unbinds only when the flag says connected, then always drops
     * queued clips.
     */
    public static void unbindUploadService() {
        Hudlog.w("==== Upload Service Disconnected Manually ====");
        if (isUploadServiceConnected) {
            instance.unbindService(instance.uploadServiceConnection);
            isUploadServiceConnected = false;
        }
        mClipsToUpload.clear();
    }

    private ServiceConnection uploadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            isUploadServiceConnected = true;
            Hudlog.w("==== Upload Service Connected ====");

            // iterate over a copy of the clip list
            List<CaptureClipUploadRequestEvent> copy = new CopyOnWriteArrayList<>(mClipsToUpload);

            for (CaptureClipUploadRequestEvent c : copy) {
                ((EventBus) mEventBus.getValue()).post(c);
            }

            mClipsToUpload.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isUploadServiceConnected = false;
            Hudlog.e("==== Upload Service Disconnected Unexpectedly ====");
        }
    };

    /**
     * Assume this method is running on a background thread.
     */
    private void startServicesIfUnfinishedWork() {
        // Resuming work needs a signed-in user with an auth token; without either, nothing is
        // re-queued or uploaded.
        User user = ((SessionManager) mSessionManager.getValue()).getUser();
        if ((user != null ? user.getAuthToken() : null) == null) return;

        // playlists whose download has not finished
        List<Playlist> downloadedPlaylists = Playlist.getDao().queryForEq("download_state", Playlist.DownloadState.DOWNLOADING);
        for (Playlist playlist : downloadedPlaylists) {
            ((EventBus) mEventBus.getValue()).post(new DownloadPlaylistRequestEvent(playlist, true));
        }
        Hudlog.i("Found " + downloadedPlaylists.size() + " unfinished downloaded playlists, service was " + (downloadedPlaylists.isEmpty() ? "not " : "") + "started");

        // Runs whenever a token exists, however many playlists were found.
        ClipPublisherService.uploadAllClips();
    }

    private void initSessionPrefs() {
        FeedPrefs.getInstance().reset();
    }

    /**
     * The whole block runs off the main thread in this order: preferences are set up before
     * unfinished work is resumed, and the start log comes last.
     */
    private void doBackgroundStartupTasks() {
        ThreadManager.runInBackground(() -> {
            PreferenceHelper.doInitialSetup(HudlApplication.this);
            startServicesIfUnfinishedWork();
            BackgroundInitializer.initialize(HudlApplication.this);

            logStartInfo();
        });
    }

    /**
     * The role falls back to "Unknown" when there is no user or the user has no current team. It
     * is sent with tablet and locale info as a single usage event.
     */
    private void logStartInfo() {

        final User user = ((SessionManager) mSessionManager.getValue()).getUser();
        final Optional<Team> team = (user != null)
                ? user.getCurrentTeam()
                : Optional.absent();
        final String teamRole = team.isPresent()
                ? team.get().role
                : "Unknown";

        Hudlog.logUsage(AppFunctions.Start, AppOperations.HomePage)
                .attributes(ImmutableMap.of(
                        "Tablet", DeviceHelper.isTablet(),
                        "Role", teamRole,
                        "LocaleInfo", LocaleUtils.getLocaleInfo()
                ))
                .log();
    }

    public static String getVersionName() { return "7.21.0"; }

    /** A debuggable build (the manifest's android:debuggable, set by debug builds). */
    public static boolean isDebugBuild() {
        // Tests the FLAG_DEBUGGABLE bit of the installed ApplicationInfo, so the answer follows
        // the manifest rather than any build constant.
        return (instance.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isReleaseBuild() {
        return !isDebugBuild();
    }

    /** The test build type (its own cast receiver); this project builds no such type. */
    public static boolean isTestBuild() {
        return false;
    }

    /**
     * Looking up this app's own package should always succeed, so NameNotFoundException is
     * rethrown unchecked as IllegalStateException instead of making callers handle it.
     */
    public static android.content.pm.PackageInfo getPackageInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the current user into SessionManager. Only a RuntimeException whose message contains
     * the query-problem text triggers recovery: the whole database is wiped and the load is
     * retried once. Any other error is reported and rethrown. A failed retry is logged, reported
     * and rethrown, so either way onCreate aborts.
     */
    private void setCurrentUser() {
        try {
            ((SessionManager) mSessionManager.getValue()).setUser(Injections.get(UserService.class).getCurrentUser());
        }
        catch (RuntimeException e) {
            Hudlog.reportException(e);
            String exceptionMessage = e.getMessage();
            if (exceptionMessage != null && exceptionMessage.contains("Problems executing Android query")) {
                Hudlog.logUsage("Recreate", "Database").message("DB Tables were missing on App Launch so need to recreate them").log();

                // Corrupt / no database
                try {
                    Injections.get(OrmLiteHelper.class).wipeEntireDatabase();
                    ((SessionManager) mSessionManager.getValue()).setUser(Injections.get(UserService.class).getCurrentUser());
                }
                catch (Exception e2) {
                    Hudlog.logUsage("Corrupt", "Database").message("DB could not be recovered. " + e2.getMessage()).log();
                    Hudlog.reportException(e2);
                    throw e2;
                }
            } else {
                throw e;
            }
        }
    }

    /**
     * Koin runs once per process; stopping it here lets the next Application of the same process
     * start it again.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        Injections.stop();
    }

    @Override
    public void onCreate() {
        // Order matters here. Crash keys come first, Hudlog must be initialised before the
        // Crashlytics listeners and setupRxJava, which logs. Session prefs are reset before
        // setCurrentUser, and the background tasks start after it so they can see the loaded user.
        super.onCreate();

        final boolean crashReportingEnabled = maybeInitCrashlytics();

        SoLoader.init(this,false);

        SoLoader.init(this, /* native exopackage */ false);
        // The app's brownfield views, by the name JS gives BrownfieldView (not in the tree: the view's class name).
        BrownfieldReact.getShared().registerBrownfieldViewFactory("NativeDrawingOverlayView", NativeDrawingOverlayView::new);

        try {
            // throwSubscriberException(false) makes subscriber failures arrive as
            // SubscriberExceptionEvent instead of propagating. installDefaultEventBus throws if a
            // default bus already exists, and the empty catch keeps that existing bus.
            EventBus.builder()
                    .throwSubscriberException(false)
                    .installDefaultEventBus();
        }
        catch (Exception e) {
            // ignored
        }

        initHudlog();

        // Forwards every reported exception and every log message to Crashlytics as well.
        if (crashReportingEnabled) {
            Hudlog.addReportedExceptionListener(e -> FirebaseCrashlytics.getInstance().recordException(e));
            Hudlog.addLogMessageListener((message, tag) -> FirebaseCrashlytics.getInstance().log(message));
        }

        setupRxJava();

        DeviceHelper.init(this);
        initSessionPrefs();
        setCurrentUser();

        registerActivityLifecycleCallbacks(this);
        NetworkListenerUtility.addListener(this);
        doBackgroundStartupTasks();

        AppStateObserver appStateObserver = AppStateObserver.INSTANCE;
        appStateObserver.setup(this);
        // The session heartbeat runs only while the app is in the foreground; any other state
        // stops it.
        appStateObserver.monitorAppState().subscribe(appState -> {
            if (appState == AppState.FOREGROUND) {
                ((SessionTracking) mSessionTracking.getValue()).startHeartbeat();
            } else {
                ((SessionTracking) mSessionTracking.getValue()).stopHeartbeat();
            }
        });

        // Records the system light or dark theme on API 29 and above only; a night-mode value
        // other than the three listed cases logs nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            switch(getBaseContext().getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK){
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    Hudlog.i("SystemTheme=Undefined", true);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    Hudlog.i("SystemTheme=Light", true);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    Hudlog.i("SystemTheme=Dark", true);
                    break;
            }
        }
        // Forwards application creation to the Expo lifecycle listeners after all of this class's
        // own setup has run.
        ApplicationLifecycleDispatcher.onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Delivered because postSetupDependencyInjection registered this object; it reports subscriber
     * exceptions that the bus no longer throws.
     */
    public void onEvent(SubscriberExceptionEvent e){
        Hudlog.reportException(e.throwable);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When a BaseActivity stops and a user with an auth token is present, log files are
        // uploaded to the API URL plus "/logfile" with the HTTP client's user agent. Other
        // activities, and the signed-out state, upload nothing.
        if (activity instanceof BaseActivity) {
            final User user = ((SessionManager) mSessionManager.getValue()).getUser();
            final String authToken = user != null
                    ? user.getAuthToken()
                    : null;
            if (authToken == null) { return; }

            final String url = ConfigurationUtility.getApiUrl() + "/logfile" ;

            final HttpClient hc = Injections.get(HttpClient.class);

            Hudlog.uploadLogFiles(this, url, hc.getUserAgent(), authToken);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outstate) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity that is not a BaseActivity clears the field, so callers never get a
        // stale BaseActivity.
        if (activity instanceof BaseActivity) {
            mCurrentActivity = (BaseActivity) activity;
        } else {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mCurrentActivity = null;
    }

    public static HudlApplication getApplication() {
        return instance;
    }

    /**
     * Fills the target's @Inject fields (its class and superclasses) from Koin, which holds the
     * bindings the Dagger object graph used to provide.
     */
    public void inject(Object target) {
        // Walks the target's class and each superclass, stopping before Object. Every field
        // annotated @Inject, whatever its visibility, is set to Injections.get(field type). For
        // example, a subclass whose parent declares an @Inject EventBus field gets that parent
        // field filled too. Lookup uses the raw field type, so generic arguments play no part.
        // IllegalAccessException is rethrown unchecked.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(javax.inject.Inject.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(target, Injections.get(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static BaseActivity getCurrentActivity() {
        return HudlApplication.mCurrentActivity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ((EventBus) mEventBus.getValue()).post(new VideoManagerService.VideoServiceShutdownRequest());
    }

    @Override
    public void onInternetStatusChanged(boolean isConnected, NetworkType networkType, int detailedType) {
        // Uploads are retried only when connected and detailedType is nonzero. The Crashlytics key
        // below is read fresh from BaseNetworkUtility rather than from the isConnected argument.
        if (isConnected && detailedType != 0) {
            ClipPublisherService.uploadAllClips();
        }

        final FirebaseCrashlytics crashLogger = FirebaseCrashlytics.getInstance();
        if (BaseNetworkUtility.hasInternetConnection()) {
            crashLogger.setCustomKey(KEY_CRASHLYTICS_CURRENT_CONNECTED, VALUE_CRASHLYTICS_CURRENT_CONNECTED_YES);
        } else {
            crashLogger.setCustomKey(KEY_CRASHLYTICS_CURRENT_CONNECTED, VALUE_CRASHLYTICS_CURRENT_CONNECTED_NO);
        }
    }

    // RN
    private final ReactNativeHost mReactNativeHost = new ReactNativeHostWrapper(this, new DefaultReactNativeHost(this) {
        @Override
        public String getBundleAssetName() {
            return super.getBundleAssetName();
        }

        @Override
        public String getJSBundleFile() {
            return super.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
            return new PackageList(this).getPackages();
        }

        @Override
        public String getJSMainModuleName() {
            return "index";
        }

        @Override
        public boolean isNewArchEnabled() {
            return false;
        }

        @Override
        public Boolean isHermesEnabled() {
            return Boolean.TRUE;
        }

        @Override
        public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
            return new HermesExecutorFactory();
        }
    });

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Returns the single host built at construction, so every caller shares one React Native
        // instance manager.
        return mReactNativeHost;
    }


}
