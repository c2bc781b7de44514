/*
 * Enumerates the app's navigable features, each pairing a display-name string resource, a
 * FeatureAction, a URL pattern under the base URL, a compat name and a top-level flag.
 * Fragment-backed entries build their screen through getFragment, which asks the launcher for a
 * fragment and merges a caller's Bundle into its arguments. SETTINGS instead runs
 * launchFeatureAction, which hands off to SettingsActivity. videoFeature picks between the two
 * library entries from the selected team's privileges.
 */
package com.elritec.hudroid.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.interfaces.FeatureFragment;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.ui.CaptureRecorderFragment;
import com.elritec.hudroid.core.interfaces.FeatureAction;
import com.elritec.hudroid.core.interfaces.FeatureActionLauncher;
import com.elritec.hudroid.core.interfaces.FeatureFragmentLauncher;
import com.elritec.hudroid.core.ui.BaseActivity;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.ui.SettingsActivity;
import com.elritec.hudroid.feed.ui.NotificationsFragment;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.highlights.ui.HighlightsFragment;
import com.elritec.hudroid.library.LibraryTabsFragment;
import com.elritec.hudroid.profile.ProfileFragment;
import com.elritec.hudroid.util.UrlUtils;
import com.elritec.hudroid.video.ui.VideoNavigationFragment;
import com.elritec.logging.Hudlog;

import java.util.HashMap;

import com.google.common.base.Preconditions;
import com.google.common.base.Optional;

/**
 * A single feature, which can be a part of the parent (Home) Activity or its own Activity.
 */
public enum Feature {

    /**
     * Constructor arguments are, in order, name resource, action, URL pattern, compat name and
     * top-level flag. Each URL is built from UrlUtils.getBaseUrl() once, when the enum class
     * initialises, and placeholders such as {userID} are left unfilled here.
     */
    ACCOUNT_PROFILE_HEADER(R.string.feature_manage_your_profile,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return ProfileFragment.Companion.newInstance();
                }
            },
            UrlUtils.getBaseUrl() + "profile/{userID}",
            "compat-profile",
            true),

    /**
     * Shares HOME's name resource but is not a top-level feature.
     */
    RELATED_PROFILE(R.string.feature_home,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    // Both feedUserType and relatedID must be present to open that user's
                    // hierarchical timeline; for example, feedUserType given with relatedID
                    // missing falls through to the home timeline. featureArgs itself must be
                    // non-null, since get is called on it directly.
                    String hierarchicalType = featureArgs.get("feedUserType");
                    String hierarchicalRelatedId = featureArgs.get("relatedID");
                    if (hierarchicalType != null && hierarchicalRelatedId != null) {
                        FeedUserType feedUserType = FeedUserType.fromTypeScript(hierarchicalType);
                        TimelineFragment fragment = TimelineFragment.newInstance(TimelineType.User, new FeedUserIdDto(feedUserType, hierarchicalRelatedId));
                        fragment.setIsHierarchical(true);
                        return fragment;
                    }
                    return TimelineFragment.newHomeTimelineInstance();
                }
            },
            UrlUtils.getBaseUrl() + "page/{userID}",
            "compat-related-profile",
            false),

    HOME(R.string.feature_home,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return TimelineFragment.newHomeTimelineInstance();
                }
            },
            UrlUtils.getBaseUrl() + "home",
            "compat-feed",
            true),

    NOTIFICATIONS(R.string.feature_notifications,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return NotificationsFragment.newInstance();
                }
            },
            UrlUtils.getBaseUrl() + "#notifications",
            "compat-notifications",
            true),

    HIGHLIGHTS(R.string.feature_highlights,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return HighlightsFragment.newInstance();
                }
            },
            UrlUtils.getBaseUrl() + "profile/{userID}/videos",
            "compat-highlights-library",
            true),

    LIBRARY_CLASSIC(R.string.feature_classic_video,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return VideoNavigationFragment.newInstance();
                }
            },
            UrlUtils.getBaseUrl() + "library/{teamID}",
            "compat-classic-library",
            true),

    LIBRARY( R.string.feature_video,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return LibraryTabsFragment.Companion.newInstance();
                }
            },
            UrlUtils.getBaseUrl() + "new_library/t/{teamID}",
            "compat-v3-library",
            true),

    MOBILE_CAPTURE(R.string.feature_capture,
            new FeatureFragmentLauncher() {
                @Override
                public FeatureFragment getFeatureFragment(HashMap<String, String> featureArgs) {
                    return CaptureRecorderFragment.newInstance();
                }
            },
            UrlUtils.getBaseUrl() + "#capture",
            "compat-classic-capture",
            true),

    /**
     * SETTINGS is the only entry whose action is a FeatureActionLauncher, so getFragment rejects
     * it and it must be opened through launchFeatureAction.
     */
    SETTINGS(R.string.feature_app_settings,
            (FeatureActionLauncher) activity -> launchSettings(activity),
            UrlUtils.getBaseUrl() + "#appsettings",
            "compat-settings",
            false);

    public static class Constants {
        public static final int UNUSED = -1;
    }

    public final int nameResId;
    /**
     * Holds either a FeatureFragmentLauncher or a FeatureActionLauncher; each public entry point
     * checks which kind it is before casting.
     */
    private final FeatureAction featureAction;
    public final String featureUrl;
    public final String compatFeatureName;
    public final boolean isTopLevelFeature;


    Feature(int nameResId, FeatureAction featureAction, String featureUrl, String compatFeatureName, boolean isTopLevelFeature) {
        this.nameResId = nameResId;
        this.featureAction = featureAction;
        this.featureUrl = featureUrl;
        this.compatFeatureName = compatFeatureName;
        this.isTopLevelFeature = isTopLevelFeature;
    }

    /**
     * Does nothing unless the activity is a HomeActivity. Otherwise it reads category and title
     * from compatFeatureArgs (either is null if absent), opens SettingsActivity with them and
     * finishes the home activity.
     */
    private static void launchSettings(BaseActivity activity) {
        if (activity instanceof HomeActivity) {
            String category = ((HomeActivity) activity).compatFeatureArgs.get("category"), title = ((HomeActivity) activity).compatFeatureArgs.get("title");
            SettingsActivity.launch(activity, category, title);
            activity.finish();

            // Finish without a transition animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    public static Feature videoFeature(Optional<Team> selectedTeam) {
        // An absent team, or one without the LEROY privilege, gets LIBRARY_CLASSIC; only a present
        // team holding that privilege gets LIBRARY.
        if (selectedTeam.isPresent() && ((Team) selectedTeam.get()).hasPrivilege(FeaturePrivilege.LEROY)) {
            return LIBRARY;
        } else {
            return LIBRARY_CLASSIC;
        }
    }

    /**
     * The type of feature action that represents this Feature.
     */
    public FeatureAction getFeatureActionType() {
        return featureAction;
    }

    /**
     * Returns the Fragment for this Feature with the Bundle injected.
     */
    public Fragment getFragment(Bundle bundle, HashMap<String, String> featureArgs) {
        // Throws IllegalArgumentException for SETTINGS before any fragment is built.
        Preconditions.checkArgument(featureAction instanceof FeatureFragmentLauncher, "This Feature must implement a FeatureFragmentLauncher type of FeatureAction.");
        FeatureFragmentLauncher featureFragmentLauncher = (FeatureFragmentLauncher) featureAction;
        // The launcher's result is cast to an androidx Fragment, so a FeatureFragment that is not
        // one throws ClassCastException here.
        Fragment fragment = (Fragment) featureFragmentLauncher.getFeatureFragment(featureArgs);

        // Fragment.setArguments throws IllegalStateException once the fragment's state has been
        // saved, which is the case the catch below covers.
        try {
            // Existing arguments keep their keys unless the bundle overrides them, so a fragment
            // built with {a=1} and given bundle {a=2,b=3} ends with {a=2,b=3}. With no existing
            // arguments the bundle becomes the arguments, and a null bundle leaves the fragment
            // with none.
            if (fragment.getArguments() != null) {
                if (bundle != null) {
                    fragment.getArguments().putAll(bundle);
                }
            } else {
                fragment.setArguments(bundle);
            }
        } catch (IllegalStateException ex) {
            // Arguments could not be set on this fragment; report it and return the fragment as is.
            Hudlog.reportException(ex);
        }

        return fragment;
    }

    /**
     * Counterpart of getFragment for action entries: it throws IllegalArgumentException for any
     * fragment-backed entry and otherwise runs the action against the given activity.
     */
    public void launchFeatureAction(BaseActivity activity) {
        Preconditions.checkArgument(featureAction instanceof FeatureActionLauncher, "This Feature must implement a FeatureActionLauncher type of FeatureAction.");
        ((FeatureActionLauncher) featureAction).launchAction(activity);
    }
}
