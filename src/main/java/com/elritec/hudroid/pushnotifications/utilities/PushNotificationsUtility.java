package com.elritec.hudroid.pushnotifications.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.elritec.base.clients.api.rest.PushPrefsApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.di.Injections;
import com.elritec.base.models.notifications.PushNotification;
import com.elritec.base.models.pushprefs.api.request.RegistrationInfo;
import com.elritec.base.models.pushprefs.api.response.EndpointArnResponse;
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.interfaces.FeaturePermission;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.core.utilities.PushDialogClickListener;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.pushnotifications.logging.PushNotificationLog;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Notification;
import rx.Observable;

import com.google.android.gms.common.GoogleApiAvailability;

public class PushNotificationsUtility {
    private static final String TAG = "PushNotification";

    public static final String FEED_CHANNEL = "feed";
    public static final String MESSAGES_CHANNEL = "messages";
    public static final String EXCHANGES_CHANNEL = "exchanges";
    public static final String HIGHLIGHTS_CHANNEL = "highlights";
    public static final String LIBRARY_CHANNEL = "library";
    public static final String DEFAULT_CHANNEL = "default";

    /**
     * Integer arithmetic runs left to right: 1000 * 1 = 1000, then / 2 = 500 ms. Writing it as 1 /
     * 2 * 1000 would give 0.
     */
    private static final int DEFAULT_PUSH_OPT_IN_DELAY = 1000 * 1 / 2; // half a second

    /**
     * The PushNotificationType specifies the types of push notifications, matched by their type name.
     */
    public enum PushNotificationType {
        /**
         * This is used as the default value for missing or unknown push notification types.
         */
        NONE("None", R.string.notification_none, "", (user, opTeam) -> {
            return false;
        }),
        /**
         * Allowed only when all three hold: the team check, an Administrator or Coach role, and
         * the user's exchange push privilege. The checks stop at the first failure.
         */
        EXCHANGE("Exchange", R.string.notification_exchange, "", (user, opTeam) -> {
            return opTeam.isPresent()
                    && ((Team) opTeam.get()).hasRole("Administrator", "Coach")
                    && PrivilegeUtils.hasExchangePushNotifications(user);

        }),
        MESSAGE("Message", R.string.notification_none, "", null),
        FOLLOWED("FollowedByUser", R.string.notification_followed, "followed_notification_seen", (user, opTeam) -> {
            return true;
        }),
        REACTION("NewReaction", R.string.notification_reaction, "reaction_notification_seen", (user, opTeam) -> {
            return true;
        }),
        TAG("CommunityUserTag", R.string.notification_tag, "tag_notification_seen", (user, opTeam) -> {
            return true;
        }),
        HUDL_PRODUCED_SUGGESTION("HudlProducedSuggestion", R.string.notification_hudl_produced_suggestions, "", null),
        V3_LIBRARY_CONTENT("ManagedEntityPermissionUpdate", R.string.notification_v3_library_content, "tag_v3_library_notification_seen", (user, opTeam) -> {
            return true;
        }),
        HIGHLIGHT_REEL_RENDERED("HighlightReelRendered", R.string.notification_highlight_reel_rendered, "", (user, opTeam) -> {
            return true;
        });

        public FeaturePermission featurePermission;
        public String value;
        public int displayNameResId;
        public String optInShowPrefKey;

        PushNotificationType(String value, int displayNameResId, String optInShowPrefKey, FeaturePermission featurePermission) {
            this.value = value;
            this.displayNameResId = displayNameResId;
            this.optInShowPrefKey = optInShowPrefKey;
            this.featurePermission = featurePermission;
        }

        /**
         * Matches against value, not the constant name, and ignores case, so "followedbyuser"
         * gives FOLLOWED. Null, empty or unknown strings all give NONE instead of throwing as
         * valueOf would.
         */
        public static PushNotificationType getType(String value) {
            if (StringUtils.isEmpty(value)) {
                return NONE;
            } else {
                for (PushNotificationType pushType: PushNotificationType.values()) {
                    if (pushType.value.equalsIgnoreCase(value)) {
                        return pushType;
                    }
                }
                return NONE;
            }
        }
    }

    /**
     * Shows a push notification opt-in dialog.
     *
     * @param context                  the context to show the dialog from
     * @param optInShownPrefKey        the key to stored boolean preference value that determines if the opt-in has been seen
     * @param enabledPrefKey           the key to the stored boolean preference value that determines the _initial_ value of
     *                                 the push notification enabled
     * @param dialogTitleStrResId      the resource identifier for the dialog title
     * @param dialogMessageStrResId    the resource identifier for the dialog message
     */
    public static void showPushNotificationOptInTypeMaybe(Context context, String optInShownPrefKey,
                                                          String enabledPrefKey, int dialogTitleStrResId,
                                                          int dialogMessageStrResId, final String pushToken) {
        // The public overload always uses DEFAULT_PUSH_OPT_IN_DELAY (500 ms).
        showPushNotificationOptInTypeMaybe(context,
                optInShownPrefKey,
                enabledPrefKey,
                dialogTitleStrResId,
                dialogMessageStrResId,
                DEFAULT_PUSH_OPT_IN_DELAY, pushToken);
    }

    public static void unregisterWithSNS() {
        unregisterWithSNS(false, null);
    }

    /**
     * Shows a push notification opt-in dialog.
     *
     * @param context                  the context to show the dialog from
     * @param optInShownPrefKey        the key to stored boolean preference value that determines if the opt-in has been seen
     * @param enabledPrefKey           the key to the stored boolean preference value that determines the _initial_ value of
     *                                 the push notification enabled
     * @param dialogTitleStrResId      the resource identifier for the dialog title
     * @param dialogMessageStrResId    the resource identifier for the dialog message
     * @param delay                    the delay for showing the notification opt in dialog
     */
    private static void showPushNotificationOptInTypeMaybe(Context context, String optInShownPrefKey,
                                                          String enabledPrefKey, int dialogTitleStrResId,
                                                          int dialogMessageStrResId, int delay, final String pushToken) {
        // The dialog is offered only while this type is still disabled and its opt-in has never
        // been shown. If either is true, nothing happens.
        if (!PreferenceHelper.isPushNotificationsEnabled(enabledPrefKey) &&
                !PreferenceHelper.isPushNotificationsOptInShown(optInShownPrefKey)) {
            showPushOptInTypeDialog(context, optInShownPrefKey, enabledPrefKey, dialogTitleStrResId, dialogMessageStrResId, delay, pushToken);
        }
    }

    /**
     * With no stored ARN this returns at once and ignores registerImmediately, so no registration
     * happens either.
     */
    public static void unregisterWithSNS(boolean registerImmediately, String pushToken) {
        String endpointArn = PreferenceHelper.getSNSEndpointArn();
        if (endpointArn == null) return;

        Injections.get(PushPrefsApiClient.class)
                .unregisterSNS(endpointArn)
                .enqueue(
                        response -> {
                            Hudlog.i(TAG, "Unregistered with SNS");
                            // Registration runs again only after the unregister call succeeds. On
                            // failure the token is only logged and not registered.
                            if (registerImmediately) {
                                registerWithPushService(pushToken);
                            }
                        },
                        e -> Hudlog.i(TAG, "Failed to unregister with SNS")
                );

        // clear from local preferences without waiting for the response
        PreferenceHelper.setSNSEndpointArn(null);
    }

    /**
     * Auto-enables push notification types that the user was not asked about in an opt-in dialog.
     */
    public static void autoUpdatePushNotificationSettings(String pushToken) {

        //determine if the user satisfies the conditions for auto enabling push notifications
        boolean followedByUserEnabled = PreferenceHelper.isPushNotificationsEnabled("FollowedByUser");
        boolean newReactionEnabled = PreferenceHelper.isPushNotificationsEnabled("NewReaction");
        boolean communityUserTagEnabled = PreferenceHelper.isPushNotificationsEnabled("CommunityUserTag");
        boolean hudlProducedSuggestionEnabled = PreferenceHelper.isPushNotificationsEnabled("HudlProducedSuggestion");
        boolean highlightReelRenderEnabled = PreferenceHelper.isPushNotificationsEnabled("HighlightReelRendered");
        boolean tagNotificationSeen = PreferenceHelper.isPushNotificationsOptInShown("tag_notification_seen");
        boolean hasHighlightReelRenderNotificationBeenAutoEnabled = PreferenceHelper.getBooleanPref("highlight_reel_rendered_notification_auto_enabled");

        // tag push is auto enabled if it is off, its opt-in wasn't seen, and followed/new reaction push notifications are enabled
        boolean shouldAutoUpdateTagPush = (!communityUserTagEnabled && !tagNotificationSeen && (followedByUserEnabled || newReactionEnabled));
        // highlight reel render push is auto enabled once if it is off
        boolean shouldAutoUpdateHighlightReelRenderPush = !highlightReelRenderEnabled && !hasHighlightReelRenderNotificationBeenAutoEnabled;

        // This exits early only when suggestions are already on and neither auto-enable applies.
        // While suggestions are off, an update is sent even if both other flags are false.
        if (hudlProducedSuggestionEnabled && !(shouldAutoUpdateTagPush || shouldAutoUpdateHighlightReelRenderPush)) {
            return;
        }

        // copy the previous preferences and apply the auto enabled types
        PushPreferencesDto previousPrefs = PreferenceHelper.getPushNotificationPrefs();
        // Starts empty so that only the copied prefs and the auto-enabled types below are sent.
        PushPreferencesDto newDefaults = PushPreferencesDto.createEmpty();

        // With no cached prefs, the empty DTO is sent as is. No type is auto-enabled and neither
        // the tag opt-in nor the highlight flag is saved.
        if (previousPrefs != null) {
            for (Map.Entry<String, Boolean> entry: previousPrefs.enabledNotifications.entrySet()) {
                // Stored keys get a leading capital, so "communityUserTag" and the literal
                // "CommunityUserTag" used below end up in one entry. Without this they would be
                // two keys with possibly different values.
                String notificationType = FormatUtility.firstLetterToUppercase(entry.getKey());

                newDefaults.enabledNotifications.put(notificationType, entry.getValue());
            }

            if (shouldAutoUpdateTagPush) {
                // Marking the tag opt-in as seen keeps shouldAutoUpdateTagPush false on later
                // calls. Tag push is auto-enabled at most once, even if the user turns it off
                // afterwards.
                PreferenceHelper.savePushNotificationsOptInShown("tag_notification_seen");
                newDefaults.enabledNotifications.put("CommunityUserTag", true);
            }

            if (!hudlProducedSuggestionEnabled) {
                newDefaults.enabledNotifications.put("HudlProducedSuggestion", true);
            }

            if (shouldAutoUpdateHighlightReelRenderPush) {
                newDefaults.enabledNotifications.put("HighlightReelRendered", true);
                // The flag makes this a one-time enable. A user who later turns highlight reel
                // pushes off is not overridden on the next call.
                PreferenceHelper.setBooleanPref("highlight_reel_rendered_notification_auto_enabled", true);
            }
        }

        // The local flags above are already saved. If there is no ARN or the request fails, they
        // stay set and these auto-enables are not tried again. A null context means no progress
        // dialog.
        updatePushPreferences(newDefaults, null, pushToken);
    }

    public static boolean doesBundleContainNotification(Bundle b) {
        // the Bundle has the Parcelable notification if there is any bundle and if it contains the notification key
        return b != null && b.containsKey("notificationParcelableKey");
    }

    public static String getDataValueFromNotification(PushNotification notification, String key) {
        String value = null;

        try {
            JSONObject dataObj = new JSONObject(notification.getData());
            if (dataObj.has(key)) {
                // getString also converts non-string JSON values to text, so a numeric 5 is
                // returned as "5".
                value = dataObj.getString(key);
            }
        } catch (Exception e) {
            // missing or malformed data yields null
        }

        return value;
    }

    /**
     * The URL of the image shown as the notification's large icon, read from the "largeIconUrl"
     * key of the notification data; null when the data has none.
     */
    public static String getLargeIconUrl(PushNotification notification) {
        return getDataValueFromNotification(notification, "largeIconUrl");
    }

    /**
     * The type is read from "NotificationType" inside the bundle under
     * "notificationParcelableKey". A missing outer bundle, inner bundle or key all give NONE.
     */
    public static PushNotificationType getPushTypeFromBundle(Bundle b) {
        String typeAsString = null;
        // get the notification
        if (b != null) {
            Bundle notificationBundle = b.getBundle("notificationParcelableKey");

            if (notificationBundle != null) {
                typeAsString = notificationBundle.getString("NotificationType");
            }
        }

        return PushNotificationType.getType(typeAsString);
    }

    public static Observable refreshEndpointPreferences(final String pushToken) {
        //refresh push preferences from api
        final String endpointArn = PreferenceHelper.getSNSEndpointArn();
        // With no stored ARN, no request is made.
        if (endpointArn == null) {
            return Observable.empty();
        }

        return RxNetworkRequest.toObservable(
                Injections.get(PushPrefsApiClient.class)
                        .getPushPreferences(endpointArn)
        ).doOnEach(result -> {
            Notification response = (Notification) result;
            if (!response.hasValue()) {
                return;
            }
            PushPreferencesDto prefsResponse = (PushPreferencesDto) response.getValue();
            // Cached before verification, so the server's prefs are kept even when the endpoint
            // turns out to be invalid.
            PreferenceHelper.setPushNotificationPrefs(prefsResponse);
            verifySNSEndpoint(prefsResponse, pushToken);
        }).onErrorResumeNext(e -> {
            Hudlog.logError(((Throwable) e).getMessage(), "refreshEndpointPreferences", null);
            return Observable.empty();
        });
    }

    public static void registerWithPushService(final String pushToken) {
        // check if GooglePlayServices is available
        GoogleApiAvailability playServicesAvailability = GoogleApiAvailability.getInstance();

        // make sure playservices are available
        int playServicesCode = playServicesAvailability.isGooglePlayServicesAvailable(HudlApplication.getApplication());

        // Any non-zero code stops registration here; the code is logged.
        if (playServicesCode != 0) {
            Hudlog.i(TAG, "Google Play Services check failed, " + playServicesCode);

            return;
        }

        // Only the SNS call is moved off the caller's thread; the check above runs where the
        // caller runs.
        ThreadManager.runInBackground(() -> {
            // register the push token with SNS
            registerWithSNS(pushToken);
        });
    }

    private static void registerWithSNS(String pushToken) {
        Injections.get(PushPrefsApiClient.class)
                .registerSNS(new RegistrationInfo(pushToken))
                .enqueue(
                        response -> {
                            EndpointArnResponse responseObj = (EndpointArnResponse) response.getResponse();
                            // The new ARN replaces any stored one. Later preference fetches,
                            // updates and unregistering read it from here.
                            PreferenceHelper.setSNSEndpointArn(responseObj.endpointArn);
                            Hudlog.i(TAG, "Registered with SNS: " + responseObj.endpointArn);
                        },
                        e -> Hudlog.i(TAG, "Failed to register with SNS")
                );
    }

    /**
     * Shows a push notification opt-in dialog.
     *
     * @param activity               the activity to show the dialog from
     * @param optInShownPrefKeyList  the key to stored boolean preference value that determines if the opt-in has been seen
     * @param enabledPrefKeyList     the key to the stored boolean preference value that determines the _initial_ value of
     *                               the push notification enabled
     */
    public static void showPushOptInGenericDialog(Activity activity, List<String> optInShownPrefKeyList, List<String> enabledPrefKeyList, final String pushToken) {
        // The dialog is posted to the main thread 500 ms later; the runnable checks the activity
        // again before showing it.
        ThreadManager.delayOnMainThread(new ShowPushOptInGenericDialogRunnable(activity,optInShownPrefKeyList, enabledPrefKeyList, pushToken),
                DEFAULT_PUSH_OPT_IN_DELAY);
    }

    /**
     * Shows a push notification opt-in dialog.
     *
     * @param context                  the context to show the dialog from
     * @param optInShownPrefKey        the key to the stored boolean preference that determines if the opt-in has been seen
     * @param enabledPrefKey           the key to the stored boolean preference that determines the _initial_ value of
     *                                 the push notification enabled
     * @param dialogTitleStrResId      the resource identifier for the dialog title
     * @param dialogMessageStrResId    the resource identifier for the dialog message
     * @param delay                    the delay for showing the notification opt in dialog
     */
    private static void showPushOptInTypeDialog(Context context, String optInShownPrefKey,
                                               String enabledPrefKey, int dialogTitleStrResId,
                                               int dialogMessageStrResId, int delay, final String pushToken) {

        ThreadManager.delayOnMainThread(new ShowPushOptInTypeDialogRunnable(context,
                optInShownPrefKey, enabledPrefKey, dialogTitleStrResId, dialogMessageStrResId, pushToken), delay);
    }

    /**
     * Shows a progress dialog while preferences are syncing.
     */
    private static ProgressDialog showSyncingPrefsDialog(Context context) {
        Resources res = context.getResources();
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle(res.getString(R.string.dialog_syncing_preferences_title));
        pd.setMessage(res.getString(R.string.dialog_syncing_preferences_message));
        pd.setIndeterminate(true);
        // The dialog cannot be cancelled, so it closes only through the request callbacks in
        // updatePushPreferences.
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

    public static void updatePushPreferences(final PushPreferencesDto prefs, Context context, final String pushToken) {
        String endpointArn = PreferenceHelper.getSNSEndpointArn();
        if (endpointArn == null) return;

        // A dialog appears only when a context is given. pd may be null, and every path below
        // (null body, success, failure) passes it to safelyDismissDialog.
        final ProgressDialog pd = context != null ? showSyncingPrefsDialog(context) : null;

        Injections.get(PushPrefsApiClient.class)
                .putPushPreferences(endpointArn, prefs)
                .enqueue(
                        response -> {
                            PushPreferencesDto responseDto = (PushPreferencesDto) response.getResponse();
                            // A null body leaves the cached prefs and the ARN unchanged.
                            if (responseDto == null) {
                                Util.safelyDismissDialog(pd);
                                return;
                            }

                            // Prefs are cached before verifySNSEndpoint, which may clear the ARN
                            // and start registration again.
                            PreferenceHelper.setPushNotificationPrefs(responseDto);
                            verifySNSEndpoint(responseDto, pushToken);
                            Util.safelyDismissDialog(pd);
                        },
                        e -> {
                            Hudlog.e(TAG, "Error while updating preferences: " + e.getMessage());
                            Util.toast(R.string.failed_to_update_prefs);
                            Util.safelyDismissDialog(pd);
                        }
                );
    }

    /**
     * This is used to invalidate and reregister the SNS arn.
     * @param newPrefs the new updated preferences
     * @param pushToken the push token for the new arn.
     */
    private static void verifySNSEndpoint(PushPreferencesDto newPrefs, String pushToken) {
        // The ARN is cleared before registering again. Anything that reads it in the meantime then
        // sees no endpoint and returns early, rather than using the rejected one.
        if (!newPrefs.endpointValid) {
            // if our endpoint is bad, graciously remove it and recreate one
            PreferenceHelper.setSNSEndpointArn(null);
            registerWithPushService(pushToken);
        }
    }

    /**
     * Runs on the main thread after the given delay. Both buttons share one listener, which
     * receives the keys and the push token.
     */
    public static class ShowPushOptInTypeDialogRunnable implements Runnable{
        final Context mContext;
        final String mOptInShownPrefKey;
        final String mEnabledPrefKey;
        final int mTitleStrRscId;
        final int mMessageStrRscId;
        private String pushToken;

        public ShowPushOptInTypeDialogRunnable(Context context, String optInShownPrefKey,
                                               String enabledPrefKey, int titleStrRscId,
                                               int messageStrRscId, String pushToken) {
            this.mContext = context;
            this.mOptInShownPrefKey = optInShownPrefKey;
            this.mEnabledPrefKey = enabledPrefKey;
            this.mTitleStrRscId = titleStrRscId;
            this.mMessageStrRscId = messageStrRscId;
            this.pushToken = pushToken;
        }

        @Override
        public void run() {
            // Make sure the activity is still alive
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;

            PushDialogClickListener listener = new PushDialogClickListener(mContext, mOptInShownPrefKey,
                    mEnabledPrefKey, pushToken);

            new AlertDialog.Builder(mContext)
                    .setTitle(mTitleStrRscId)
                    .setMessage(mMessageStrRscId)
                    .setPositiveButton(R.string.yes, listener)
                    .setNegativeButton(R.string.no, listener)
                    .show();
        }
    }

    /**
     * Shows one dialog for several types at once. The listener receives the whole key lists, not a
     * single key.
     */
    public static class ShowPushOptInGenericDialogRunnable implements Runnable{
        final WeakReference<Activity> mActivityRef;
        final List<String> mOptInShownPrefKeyList;
        final List<String> mEnabledPrefKeyList;
        private String pushToken;

        public ShowPushOptInGenericDialogRunnable(Activity activity, List<String> optInShownPrefKeyList,
                                                  List<String> enabledPrefKeyList, String pushToken) {
            // A weak reference lets a finished activity be collected while the runnable waits out
            // the delay.
            this.mActivityRef = new WeakReference<>(activity);
            this.mOptInShownPrefKeyList = optInShownPrefKeyList;
            this.mEnabledPrefKeyList = enabledPrefKeyList;
            this.pushToken = pushToken;
        }

        @Override
        public void run() {
            Activity activity = mActivityRef.get();
            // Make sure the activity is still alive
            if (activity == null || activity.isFinishing()) return;

            PushDialogClickListener listener = new PushDialogClickListener(activity, mOptInShownPrefKeyList, mEnabledPrefKeyList, pushToken);

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_get_notified_push_title)
                    .setMessage(R.string.dialog_push_message)
                    .setPositiveButton(R.string.yes, listener)
                    .setNegativeButton(R.string.no, listener)
                    .show();
        }
    }

    /**
     * The channel a push type is posted to: one of the channels NotificationChannelsHelper sets
     * up. Feed activity (follows, reactions, tags, suggestions) shares the feed channel.
     */
    public static String getChannelForPushNotificationType(PushNotificationType type) {
        switch (type) {
            case MESSAGE:
                return "messages";
            case FOLLOWED:
            case REACTION:
            case TAG:
            case HUDL_PRODUCED_SUGGESTION:
                return "feed";
            case EXCHANGE:
                return "exchanges";
            case V3_LIBRARY_CONTENT:
                return "library";
            case HIGHLIGHT_REEL_RENDERED:
                return "highlights";
            default:
                return "default";
        }
    }

    /**
     * Logs a dismissed notification. The extras carry the notification bundle under
     * "notificationParcelableKey"; without it nothing is logged.
     */
    public static void logNotificationIgnored(Bundle extras) {
        Bundle notificationBundle = extras.getBundle("notificationParcelableKey");
        if (notificationBundle != null) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("NotificationId", PushNotification.Companion.createFromBundle(notificationBundle).getNotificationId());
            Hudlog.logUsage(PushNotificationLog.PushNotificationFunctions.Ignored, PushNotificationLog.PushNotificationOperations.PushNotification)
                    .attributes(attributes)
                    .log();
        }
    }
}
