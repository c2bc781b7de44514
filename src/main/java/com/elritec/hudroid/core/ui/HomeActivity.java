/*
 * Hosts the app's main screen: one fragment container whose content follows a Feature taken from
 * the launch intent and driven through NavigationViewModel LiveData. onCreate checks the session,
 * sets up the view models, refreshes push and messaging registration, seeds the active team and
 * registers observers. The active-team observer then selects the launch feature, and the
 * active-feature observer either swaps the root fragment or runs a feature action. forwardFragment
 * and backFragment push and pop fragments, and each change passes through activeFragmentChanged,
 * which keeps mActiveFragment, the refresh state, the options menu and the toolbar title in step.
 * Back, key, menu and activity-result events go to the active fragment first when it implements
 * the matching interface.
 */
package com.elritec.hudroid.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elritec.base.clients.api.rest.UserApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.react.ReactService;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FeatureFragment;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.OnBackPressedListener;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.notifications.PushNotification;
import com.elritec.base.utilities.Util;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.base.viewmodels.AuthenticationViewModel;
import com.elritec.hudroid.R;
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.Feature;
import com.elritec.hudroid.core.events.LoggedOutEvent;
import com.elritec.hudroid.core.interfaces.FeatureAction;
import com.elritec.hudroid.core.interfaces.FeatureActionLauncher;
import com.elritec.hudroid.core.interfaces.FeatureFragmentLauncher;
import com.elritec.hudroid.core.interfaces.OnKeyDownListener;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.ui.idling.AutoLoginIdler;
import com.elritec.hudroid.core.ui.idling.AutoLoginIdlingResource;
import com.elritec.hudroid.core.utilities.LogoutService;
import com.elritec.hudroid.core.utilities.PermissionUtil;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.RealmUtils;
import com.elritec.hudroid.data.team.TeamsRepositoryKt;
import com.elritec.hudroid.feed.immersive.ImmersiveFeedFragment;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.feed.util.FeedPrefs;
import com.elritec.hudroid.feed.util.FeedPushNotificationsUtility;
import com.elritec.hudroid.library.logging.V3ActivityTrackingLogger;
import com.elritec.hudroid.messaging.controllers.MessageNotificationsGQLController;
import com.elritec.hudroid.navigation.NavigationFeature;
import com.elritec.hudroid.navigation.NavigationViewModel;
import com.elritec.hudroid.notifications.FirebaseInstanceIdExtensionsKt;
import com.elritec.hudroid.pushnotifications.utilities.NotificationChannelsHelper;
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility;
import com.elritec.hudroid.react.HudlReactFragment;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.List;

import com.uber.autodispose.SingleSubscribeProxy;

import com.google.common.collect.ImmutableMap;

import com.google.common.base.Optional;

public class HomeActivity extends BaseActivity implements DialogInterface.OnDismissListener, FragmentStackActivity, RefreshableHost, com.facebook.react.modules.core.DefaultHardwareBackBtnHandler {

    private static final String INTENT_KEY_UI_TEST_FLAG = "HTA_AUTO_TEST";

    /**
     * Request code for the camera and audio permission request, matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0;

    /**
     * Read by processAutomationFlags; an intent without this extra enables hiding of video
     * controls, because the default is true.
     */
    private static final String INTENT_KEY_HIDING_CONTROLS_ENABLED = "HTA_HIDING_CONTROLS_ENABLED";

    /**
     * Intent extra keys written by launch and launchImmersiveFeed and read back in onCreate and
     * the active-team observer.
     */
    private static final String ARG_COMPAT_FEATURE_NAME = "compatFeatureName";
    private static final String ARG_COMMUNITY_CONTENT_ID = "communityContentId";
    private static final String ARG_COMPAT_LAUNCH_ARGS = "compatLaunchArgs";

    @BindView(R.id.main_content)
    protected LinearLayout mainContent;
    @BindView(R.id.activity_home_main_fragment_container)
    protected FrameLayout mFrameLayoutMainFragmentContainer;

    /**
     * Holds the first child of the content root rather than a drawable. It is assigned only when
     * MOBILE_CAPTURE becomes active, and the restore paths later reuse it.
     */
    private View mBackgroundDrawable;
    /**
     * Currently active fragment of the activity.
     */
    private Fragment mActiveFragment;

    /**
     * True between refreshStart and refreshEnded, or until the next fragment change; while set,
     * the refresh menu item shows mActionBarProgressView.
     */
    private boolean mRefreshingContent;
    private AuthenticationViewModel authViewModel;
    private NavigationViewModel navViewModel;
    private Handler mHandler;

    private final CommunityContentLogger mCommunityLogger = Injections.get(CommunityContentLogger.class);

    private View mActionBarProgressView;

    private NotificationChannelsHelper mNotificationChannelsHelper;

    /**
     * Its heartbeat is restarted in onCreate, and trackSession runs on each feature change that
     * installs a fragment.
     */
    private SessionTracking sessionTracking = Injections.get(SessionTracking.class);

    /**
     * Feature opened at launch; stays HOME unless onCreate finds a feature whose compatFeatureName
     * matches the intent extra.
     */
    public Feature compatFeature = Feature.HOME;
    /**
     * Passed to Feature.getFragment for every feature fragment; onCreate replaces the whole map
     * with the intent's serialized map when one is present.
     */
    public HashMap<String, String> compatFeatureArgs = new HashMap<>();

    /**
     * Pops every back stack entry, the first one included, so a feature's root fragment starts on
     * an empty stack; does nothing when the stack is already empty.
     */
    private void resetFragmentStack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void forwardFragment(Fragment fragment) {
        // Animation id 0 means no custom animation for that step.
        forwardFragment(fragment, 0, 0, 0, 0);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void forwardFragment(Fragment fragment, int enterAnimId, int exitAnimId, int popEnterAnimId, int popExitAnim) {
        // Replaces the container content and records an unnamed back stack entry, so backFragment
        // and onBackPressed can pop this fragment later.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        enterAnimId,
                        exitAnimId,
                        popEnterAnimId,
                        popExitAnim
                )
                .replace(R.id.activity_home_main_fragment_container, fragment)
                .addToBackStack(null);

        // Capture gets no transition, matching the handling in the active-feature observer.
        if (navViewModel.getActiveFeature() == Feature.MOBILE_CAPTURE) {
            trans.setTransition(FragmentTransaction.TRANSIT_NONE);
        } else {
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        // commit is asynchronous, so the back stack count read below does not include this entry
        // yet. That is why 1 is added: with only a feature root (count 1) the call passes 2, and
        // the indicator becomes the theme's up arrow.
        trans.commit();
        activeFragmentChanged(fragment);

        setBackIndicator(getSupportFragmentManager().getBackStackEntryCount() + 1);
    }

    /**
     * Pops the entries above the one added under this name and keeps that entry, because the flags
     * are 0; an empty stack is left alone.
     */
    private void resetFragmentStack(String name) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(name, 0);
        }
    }

    /**
     * Runs on every change of the shown fragment. Refresh state is cleared because it belonged to
     * the old fragment, and the menu is invalidated so onCreateOptionsMenu checks Refreshable
     * again. A null fragment stops after the menu invalidation and leaves the action bar
     * unchanged.
     */
    private void activeFragmentChanged(Fragment activeFragment) {
        mActiveFragment = activeFragment;
        mRefreshingContent = false;
        invalidateOptionsMenu();

        if (mActiveFragment == null) {
            return;
        }

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
        }

        // Posted to the main thread so that it runs after the pending commit, which lets
        // findFragmentById in updateToolbarTitle see the new fragment.
        mHandler.post(this::updateToolbarTitle);
    }

    /**
     * Returns true at once when all recording permissions are held. Otherwise it shows the capture
     * title, asks for the permissions (through a rationale dialog when Android advises one), and
     * returns false. The grant result arrives in onRequestPermissionsResult, and choosing "no" in
     * the dialog closes the activity.
     */
    private boolean checkCameraPermissionForMobileCaptureFeature() {
        final String[] permissions = PermissionUtil.PERMISSIONS_RECORD;
        if (PermissionUtil.checkSelfPermissions(this, permissions)) {
            return true;
        } else {
            Hudlog.i("CAMERA and/or RECORD_AUDIO permission has NOT been granted. Requesting permission.");
            setTitle(Feature.MOBILE_CAPTURE.nameResId);
            mToolbar.setTitle(Feature.MOBILE_CAPTURE.nameResId);
            if (PermissionUtil.shouldShowRequestPermissionRationales(this, permissions)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.grant_access)
                        .setMessage(R.string.permission_camera_rationale_capture)
                        .setPositiveButton(R.string.yes, (dialogInterface, i) -> ActivityCompat.requestPermissions(HomeActivity.this, permissions, REQUEST_CAMERA))
                        .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                            Util.toast(R.string.no_camera_permission_capture, Toast.LENGTH_LONG);
                            HomeActivity.this.finish();
                        })
                        .setCancelable(false)
                        .show();
            } else {
                // Camera permission has not been granted.
                // Request the permission
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA);
            }
            return false;
        }
    }

    /**
     * Top-level features show the hamburger icon at their root; 0 makes the action bar use the
     * theme's default up indicator.
     */
    private int getDefaultBackIndicator() {
        return compatFeature.isTopLevelFeature ? R.drawable.icon_hamburger_menu : 0;
    }

    /** Capture feature has a unique background property, so if this transition changes up something,
     * we need to make accomodations.
     */
    private boolean isOrWasCaptureFeature(Feature prevFeature, Feature newFeature) {
        // Entering capture captures the root child and clears its background; leaving capture puts
        // the list background back. Either case returns true so the caller skips the transition
        // animation. For example, HOME to MOBILE_CAPTURE gives true, MOBILE_CAPTURE to HOME gives
        // true, and HOME to NOTIFICATIONS gives false.
        boolean handled = false;
        if (newFeature == Feature.MOBILE_CAPTURE) {
            mBackgroundDrawable = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            mBackgroundDrawable.setBackgroundDrawable(null);
            handled = true;
        } else if (prevFeature == Feature.MOBILE_CAPTURE) {
            mBackgroundDrawable.setBackgroundResource(R.color.list_activity_background);
            handled = true;
        }
        return handled;
    }

    private void setBackIndicator(int fragmentStackCount) {
        // Count 0 gives the feature's default icon and any positive count gives 0; onCreate passes
        // 0, so a top-level launch feature starts with the hamburger.
        int backIcon = fragmentStackCount > 0 ? 0 : getDefaultBackIndicator();
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
    }

    /**
     * Builds the intent that onCreate parses. A notification is stored as a bundle extra, so it
     * reaches the active-team observer through getIntent().getExtras().
     */
    public static void launch(Context context, String compatFeatureName, HashMap<String, String> compatFeatureArgs, PushNotification notification) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(ARG_COMPAT_FEATURE_NAME, compatFeatureName);
        intent.putExtra(ARG_COMPAT_LAUNCH_ARGS, compatFeatureArgs);
        if (notification != null) {
            intent.putExtra("notificationParcelableKey", notification.toBundle());
        }
        context.startActivity(intent);

        // overridePendingTransition exists only on Activity, so a plain Context starts the
        // activity with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(2130772043, 2130772046);
        }
    }

    /**
     * Forces HOME because only the HOME branch of the active-team observer checks
     * ARG_COMMUNITY_CONTENT_ID and opens the immersive feed.
     */
    public static void launchImmersiveFeed(CommunityContentId communityContentId, Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(ARG_COMMUNITY_CONTENT_ID, communityContentId);
        intent.putExtra(ARG_COMPAT_FEATURE_NAME, Feature.HOME.compatFeatureName);
        context.startActivity(intent);
    }

    private void processAutomationFlags(Intent intent) {
        // A null intent leaves the preference unchanged.
        if (intent == null) {
            return;
        }

        PreferenceHelper.setHidingVideoControlsEnabled(intent.getBooleanExtra(INTENT_KEY_HIDING_CONTROLS_ENABLED, true));
    }

    private void setupNavigationViewModelObservers() {
        // Picks the first valid team only while no team is active; an empty list, or one where no
        // team is valid, leaves the active team null.
        navViewModel.getTeams().observe(this, teams -> {
            if (teams != null && !teams.isEmpty() && navViewModel.getActiveTeam().getValue() == null) {
                List<Team> validTeams = TeamsRepositoryKt.getValidTeams(teams);
                if (!validTeams.isEmpty()) {
                    navViewModel.setActiveTeam(validTeams.get(0));
                }
            }
        });

        // Runs for every team change, including the value seeded in onCreate, and this first
        // delivery is what opens the launch feature.
        navViewModel.getActiveTeam().observe(this, activeTeam -> {
            Team currentTeam = activeTeam;
            mTeam = Optional.fromNullable(activeTeam);
            // Deletes and closes the library Realm on each team change.
            RealmUtils.deleteAllAndClose(RealmUtils.getLibraryRealmConfig());
            if (navViewModel.getActiveFeature() == Feature.MOBILE_CAPTURE) {
                mBackgroundDrawable.setBackgroundResource(R.color.list_activity_background);
            }

            // Persists and reports the team only when it differs from the user's stored team id; a
            // null team skips this step.
            if (currentTeam != null && (mUser.currentTeamId == null || !mUser.currentTeamId.equals(currentTeam.teamId))) {
                mUser.currentTeamId = currentTeam.teamId;
                mUser.createOrUpdateAsync();

                authViewModel.setCurrentTeamId(mUser.currentTeamId);

                Hudlog.setUserAttributes(mUser.userId, mUser.currentTeamId);
            }

            // Without recording permission, selection stops here; onRequestPermissionsResult
            // resumes it by setting MOBILE_CAPTURE after a grant.
            if (compatFeature == Feature.MOBILE_CAPTURE && !checkCameraPermissionForMobileCaptureFeature()) {
                return;
            }

            Bundle bundle = getIntent().getExtras();

            // Passes the intent extras along with the feature, and this fires the active-feature
            // observer.
            navViewModel.setActiveFeature(compatFeature, bundle);

            if (compatFeature == Feature.HOME) {
                // Deep links for HOME: a content id pushes the immersive feed, otherwise a
                // FOLLOWED push notification pushes that user's timeline on top of the home
                // fragment.
                if (getIntent().hasExtra(ARG_COMMUNITY_CONTENT_ID)) {
                    CommunityContentId id = (CommunityContentId) getIntent().getParcelableExtra(ARG_COMMUNITY_CONTENT_ID);
                    ImmersiveFeedFragment immersiveFeedFragment = ImmersiveFeedFragment.newInstance(id, new LogBaseCommContentProperties());
                    forwardFragment(immersiveFeedFragment);
                } else if (PushNotificationsUtility.doesBundleContainNotification(bundle)) {
                    PushNotificationsUtility.PushNotificationType notificationType =
                            PushNotificationsUtility.getPushTypeFromBundle(bundle);
                    if (notificationType == PushNotificationsUtility.PushNotificationType.FOLLOWED) {
                        FeedUserIdDto feedUser = FeedPushNotificationsUtility.getFeedUserFromFollowNotification(bundle);
                        if (feedUser != null) {
                            forwardFragment(TimelineFragment.newInstance(TimelineType.User, feedUser));
                        }
                    }
                }
            }
        });

        navViewModel.getActiveFeatureWithBundle().observe(this, featureWithBundle -> {
            if (featureWithBundle == null) {
                return;
            }

            Feature prevFeature = featureWithBundle.getPreviousFeature();
            Feature activeFeature = featureWithBundle.getCurrentFeature();
            Bundle bundle = featureWithBundle.getBundleForCurrentFeature();

            // Choosing the shown feature again does nothing; a change away from a feature whose
            // action is a launcher is ignored here as well.
            if (activeFeature == prevFeature && mActiveFragment != null) {
                // Early exit: the same feature was selected again while a fragment is shown.
                return;
            } else if (prevFeature.getFeatureActionType() instanceof FeatureActionLauncher) {
                return;
            }

            // Computed before the swap because it also changes the root background as a side
            // effect.
            boolean captureHandled = isOrWasCaptureFeature(prevFeature, activeFeature);
            if (activeFeature == Feature.NOTIFICATIONS) {
                int unreadNotifications = FeedPrefs.getInstance().getUnreadNotificationCount();
                Hudlog.logUsage("View", "Notifications")
                        .attributes(ImmutableMap.of("UnreadCount", String.valueOf(unreadNotifications)))
                        .log();
            }

            // Leaving home marks that the next home timeline view should be logged.
            if (activeFeature != Feature.HOME) {
                FeedPrefs.getInstance().setShouldLogHomeTimelineView(true);
            }

            FeatureAction action = activeFeature.getFeatureActionType();
            if (action instanceof FeatureFragmentLauncher) {
                // Clears the stack and adds the root under the feature's name, so a feature root
                // is one back stack entry; onBackPressed relies on this when it finishes at count
                // 1.
                resetFragmentStack();
                Fragment fragment = activeFeature.getFragment(bundle, compatFeatureArgs);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_home_main_fragment_container, fragment)
                        .addToBackStack(activeFeature.name());

                if (captureHandled) {
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                } else {
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }

                transaction.commit();
                activeFragmentChanged(fragment);
                // Reports the move from the previous feature URL to the new one, with the current
                // team (or null) and user.
                sessionTracking.trackSession(
                        activeFeature.featureUrl,
                        prevFeature.featureUrl,
                        mTeam.orNull(),
                        mUser
                );
            } else if (action instanceof FeatureActionLauncher) {
                // Launcher features run their action instead of changing the fragment.
                activeFeature.launchFeatureAction(this);
            }
        });
    }

    /**
     * With more than one entry it pops synchronously and adopts the revealed fragment only if it
     * is a FeatureFragment. Otherwise it finishes the activity. The indicator gets count minus 1
     * because the count is already lower after popBackStackImmediate: 3 entries pop to 2 and pass
     * 1, giving the up arrow, while 2 pop to 1 and pass 0, giving the feature default.
     */
    @Override
    public void backFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (getSupportFragmentManager().popBackStackImmediate()) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_home_main_fragment_container);
                if (fragment instanceof FeatureFragment) {
                    activeFragmentChanged(fragment);
                }
            }
        } else {
            finish();
        }

        setBackIndicator(getSupportFragmentManager().getBackStackEntryCount() - 1);
    }

    @Override
    public boolean canDisplayDialog() {
        // Fragments that are not FeatureFragment, including a null active fragment, always allow
        // dialogs.
        if (mActiveFragment instanceof FeatureFragment) {
            return ((FeatureFragment) mActiveFragment).canDisplayDialog();
        } else {
            return true;
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Applies custom exit animation resource ids after every finish, including the ones from
        // permission denial and logout.
        overridePendingTransition(2130772041, 2130772048);
    }

    @Override
    public Fragment getActiveFragment() {
        return mActiveFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        backFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the React service only while a React fragment is active, after
        // the normal dispatch to fragments.
        if (getActiveFragment() instanceof HudlReactFragment) {
            // Forward the result to the React service while a React fragment is shown
            Injections.get(ReactService.class).onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // React content takes the back press first; otherwise an OnBackPressedListener fragment
        // may consume it. If neither does, a single entry (the feature root) finishes the activity
        // and deeper stacks pop through backFragment.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_home_main_fragment_container);
        if (currentFragment instanceof HudlReactFragment) {
            ((HudlReactFragment) currentFragment).onBackPressed();
        } else if (!(mActiveFragment instanceof OnBackPressedListener) || !((OnBackPressedListener) mActiveFragment).handleBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                backFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resolve the feature and its arguments passed in the launch intent.
        if (getIntent().hasExtra(ARG_COMPAT_FEATURE_NAME)) {
            // The loop does not break, so the last feature with a matching name wins; an unknown
            // or missing name keeps HOME.
            String featureName = getIntent().getStringExtra(ARG_COMPAT_FEATURE_NAME);
            for (Feature feature : Feature.values()) {
                if (feature.compatFeatureName.equals(featureName)) {
                    compatFeature = feature;
                }
            }
        }

        if (getIntent().hasExtra(ARG_COMPAT_LAUNCH_ARGS)) {
            compatFeatureArgs = (HashMap<String, String>) getIntent().getSerializableExtra(ARG_COMPAT_LAUNCH_ARGS);
        }

        // Applies the stored night mode only when it is set and differs from the current default.
        int systemNightMode = AppCompatDelegate.getDefaultNightMode();
        int nightMode = PreferenceHelper.getNightMode();
        if (nightMode != systemNightMode && nightMode != AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            AppCompatDelegate.setDefaultNightMode(nightMode);
        }

        getIntent().getBooleanExtra(INTENT_KEY_UI_TEST_FLAG, false);

        // An invalid session takes the logout branch, and none of the view models or observers
        // below are created.
        boolean isLoggedIn = Injections.get(SessionManager.class).isLoggedInAndValid();

        if (isLoggedIn) {
            // Passing null means no saved fragment state is restored; the fragment tree is rebuilt
            // from the intent every time.
            super.onCreate(null);
            getWindow().setBackgroundDrawable(null);

            // The view models receive the user and token before any observer is registered.
            navViewModel = NavigationViewModel.provide(this);
            navViewModel.setUser(mUser);

            authViewModel = AuthenticationViewModel.provide(this);
            authViewModel.setAuthToken(mUser.getAuthToken());
            authViewModel.setCurrentTeamId(mUser.currentTeamId);

            // Stopping before starting leaves exactly one running heartbeat after a restart of the
            // activity.
            sessionTracking.updateSessionViewOrigin("");
            sessionTracking.stopHeartbeat();
            sessionTracking.startHeartbeat();

            mNotificationChannelsHelper = new NotificationChannelsHelper(this);

            // Must exist before any fragment change, because activeFragmentChanged posts to it.
            mHandler = new Handler();
            mActionBarProgressView = getLayoutInflater().inflate(R.layout.action_bar_progress_bar, null);
            setBackIndicator(0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mToolbar.setForceDarkAllowed(false);
            }

            String authToken = mUser != null ? mUser.getAuthToken() : null;
            if (authToken != null) {
                // Chains the Firebase instance id into endpoint and then messaging preference
                // refreshes; errors are only logged.
                FirebaseInstanceIdExtensionsKt.instanceIdResult(FirebaseMessaging.getInstance(), this)
                        .flatMap(PushNotificationsUtility::refreshEndpointPreferences)
                        .flatMap(v -> MessageNotificationsGQLController.refreshMessagingPreferences())
                        .subscribe(RxHelpersKt.emptyAction1(),
                                RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "onCreate")));

                ((SingleSubscribeProxy) Injections.get(UserApiClient.class).authorize(authToken)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .as(RxHelpersKt.autoDispose(this)))
                        .subscribe(
                                authorizeResponse -> HomeActivity.this.onAuthorizeSuccess(),
                                RxLogcat.logError(ClassExtensionsKt.callerId(this, "onCreate")));
            }

            // Seeded before the observers are added so the active-team observer receives the
            // current team on its first delivery and opens the launch feature.
            navViewModel.setActiveTeam(mTeam.orNull());
            setupNavigationViewModelObservers();

            // Signals UI test idling when a shared idler has been installed.
            AutoLoginIdler autoLoginIdler = AutoLoginIdlingResource.getShared();
            if (autoLoginIdler != null) {
                autoLoginIdler.finish();
            }
        } else {
            // force logout if invalid session
            super.onCreate(null);
            LogoutService.logout(LoggedOutEvent.LogOutType.IMMEDIATELY, this);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item appears only for Refreshable fragments; it is tinted white and swapped
        // for the progress view while a refresh is running.
        if (mActiveFragment instanceof Refreshable) {
            MenuItem item = menu.add(0, 0, 0, R.string.refresh)
                    .setIcon(com.elritec.uniform.ui.R.drawable.sync)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    .setOnMenuItemClickListener(item1 -> {
                        Hudlog.i("Refreshing - " + mActiveFragment);
                        ((Refreshable) mActiveFragment).refresh();
                        return true;
                    });

            Drawable refreshDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(item.getIcon());
            androidx.core.graphics.drawable.DrawableCompat.setTint(refreshDrawable, androidx.core.content.ContextCompat.getColor(getContext(), com.elritec.uniform.ui.R.color.base_white));

            if (mRefreshingContent) {
                item.setActionView(mActionBarProgressView);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Stops the community logger and logs activity before the base class tears down.
        CommunityContentLogger.INSTANCE.stop();
        V3ActivityTrackingLogger.logActivity();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing a dialog reverts the navigation selection to the previous feature, which runs
        // the active-feature observer again.
        NavigationFeature activeFeatureWithBundle = navViewModel.getActiveFeatureWithBundle().getValue();
        if (activeFeatureWithBundle != null) {
            Feature prevFeature = activeFeatureWithBundle.getPreviousFeature();
            navViewModel.setActiveFeature(prevFeature);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The active fragment may consume key presses before default handling.
        if (mActiveFragment instanceof OnKeyDownListener && ((OnKeyDownListener) mActiveFragment).onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_home_main_fragment_container);
        // Only React content is offered key-up events.
        boolean handled = currentFragment instanceof HudlReactFragment &&
                ((HudlReactFragment)currentFragment).onKeyUp(keyCode);

        return handled || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Updates getIntent so later reads see the new extras; it does not run feature selection
        // again.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the home button: React content goes through onBackPressed, a FeatureFragment above
        // its root pops once, and all other cases fall through to default handling.
        if (item.getItemId() == android.R.id.home) {
            if (getActiveFragment() instanceof HudlReactFragment) {
                if (item.getItemId() == android.R.id.home) {
                    onBackPressed();
                    return true;
                }
                return false;
            } else if (getActiveFragment() instanceof FeatureFragment) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    backFragment();
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is handled. A grant selects MOBILE_CAPTURE again, which
        // resumes the flow stopped in the active-team observer, and a denial shows a toast and
        // closes the activity.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    navViewModel.setActiveFeature(Feature.MOBILE_CAPTURE);
                } else  {
                    Util.toast(R.string.no_camera_permission_capture, Toast.LENGTH_LONG);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers the advertising id on every start.
        mCommunityLogger.registerAdvertisingId(getApplicationContext());
    }

    @Override
    public void refreshEnded() {
        // Clears the flag and rebuilds the menu so the refresh icon replaces the progress view.
        mRefreshingContent = false;
        invalidateOptionsMenu();
    }

    @Override
    public void refreshStart() {
        // Sets the flag and rebuilds the menu so the refresh item shows mActionBarProgressView.
        mRefreshingContent = true;
        invalidateOptionsMenu();
    }

    public void updateToolbarTitle() {
        // The toolbar may not be set up yet
        if (mToolbar == null) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_home_main_fragment_container);
        String title = null;
        // A title from an attached FeatureFragment takes priority; otherwise the active feature's
        // name resource is used, and an id of -1 leaves the title unchanged.
        if (fragment != null && fragment.getActivity() != null && fragment instanceof FeatureFragment) {
            FeatureFragment featureFragment = (FeatureFragment) fragment;
            title = featureFragment.getToolbarTitle();
        }

        if (title != null) {
            mToolbar.setTitle(title);
        } else {
            int resId = navViewModel.getActiveFeature().nameResId;
            if (resId != -1) {
                mToolbar.setTitle(getString(resId));
            }
        }
    }

    private void onAuthorizeSuccess() {
        // Runs after authorization with the current Firebase token. A pending unregister flag is
        // cleared first. If the device is registered, it is unregistered and login registration is
        // skipped. So flag set and registered means unregister only, while flag set but not
        // registered, or flag unset, means register. Settings are auto-updated in every case.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(token -> {
                    boolean sendLogout = PreferenceHelper.shouldUnregisterSNS();
                    boolean sendLogin = true;

                    if (sendLogout) {
                        PreferenceHelper.removePreference("should_unregister_sns");
                        if (PreferenceHelper.isRegisteredWithSNSForPushNotifications()) {
                            PushNotificationsUtility.unregisterWithSNS(true, token);
                            sendLogin = false;
                        }
                    }
                    if (sendLogin) {
                        PushNotificationsUtility.registerWithPushService(token);
                    }
                    PushNotificationsUtility.autoUpdatePushNotificationSettings(token);
                });
    }
}
