/*
 * Static accessors over the app's default SharedPreferences, which getPrefs obtains from the
 * application object, so the getters and setters here all share one store. Each value has a key
 * constant and a default that is returned while the key is absent. Writes use apply, which updates
 * the in-memory store at once and persists in the background. doInitialSetup runs once per
 * install, guarded by the setup-complete flag; it writes defaults and logs them through
 * dumpUserSettings. Push-preference objects are cached as JSON strings, and oneTimeShot turns any
 * boolean key into a latch that passes only on its first call.
 */
package com.elritec.hudroid.core.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.AppOperations;
import com.elritec.hudroid.feed.util.AutoPlayUtil;
import com.elritec.hudroid.messaging.data.MessagingNotificationPreferencesDto;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {

    /**
     * Generic Preferences / Settings
     */
    public static final String PREF_SETUP_COMPLETE = "setup_complete";
    /**
     * Read only through oneTimeShot, as is the upload warning key below, so a stored true means
     * the one-time action has already happened.
     */
    public static final String PREF_CLEAN_INSTALL = "clean_install_log";
    public static final String PREF_USE_HD = "use_hd";
    public static final String PREF_UPLOAD_WITHOUT_WIFI = "upload_without_wifi";
    /**
     * Holds WATCH_ALL_CLIPS or WATCH_REPEAT_CURRENT_CLIP; setVideoWatchingMode refuses to write
     * any other value.
     */
    public static final String PREF_PLALYIST_MODE = "playlist_mode";
    /**
     * Stored as a string and parsed to an int in getAutoPlayConfig.
     */
    public static final String PREF_AUTOPLAY_CONFIG = "autoplay_config";
    public static final String PREF_INSTALL_REFERRER = "install_referrer_k01fa";
    public static final String PREF_KINDLE_FIRE_UPLOAD_WARNING = "kindle_fire_upload_warning_6uedogclram";
    private static final String PREF_SHOW_VIDEO_CONTROLS_ENABLED = "pref_auto_show_video_controls_enabled";
    /**
     * getNightMode returns -100 until setNightMode has written a value.
     */
    private static final String PREF_NIGHT_MODE = "dark_mode";

    /**
     * Highlights
     */
    public static final String PREF_HIGHLIGHT_EDITOR_ONBOARDING_INTERSTITIAL = "highlight_editor_onboarding_interstitial";
    public static final String PREF_HIGHLIGHT_REEL_RENDERED_NOTIFICATION_AUTO_ENABLED = "highlight_reel_rendered_notification_auto_enabled";
    public static final String PREF_HIGHLIGHT_WORKFLOW_EMAIL_SENT = "highlight_workflow_email_sent_p9p23ufh";
    public static final String PREF_HIGHLIGHT_WORKFLOW_FEEDBACK_SHOWN = "highlight_workflow_feedback_shown_4fiuh4f";
    public static final String PREF_HIGHLIGHT_WORKFLOW_SPOT_SHADOW_HELP_SHOWN = "highlight_workflow_spot_shadow_help";
    public static final String PREF_HIGHLIGHT_WORKFLOW_TRIMMING_HELP_SHOWN = "highlight_workflow_trimming_help";
    public static final String PREF_REEL_EDITOR_VIDEO_RESTRICTIONS_INFO = "reel_editor_video_upload_restrictions_info";
    public static final String PREF_V3_COMMENTS_TO_HIGHLIGHTS_WARNING = "v3_comments_to_highlights_warning_seen";

    /**
     * Push Notifications
     */
    public static final String PREF_FOLLOWED_NOTIFICATION_SEEN = "followed_notification_seen";
    public static final String PREF_MESSAGE_NOTIFICATION_PREFS_CACHE = "message_notification_prefs_cache";
    public static final String PREF_MESSAGE_NOTIFICATION_SEEN = "message_notification_seen";
    public static final String PREF_NOTIFICATION_PREFS_CACHE = "notification_prefs_cache_ue7ah2a1y9a";
    public static final String PREF_PUSH_EXCHANGE_KEY = "Exchange";
    public static final String PREF_PUSH_FOLLOWED_KEY = "FollowedByUser";
    public static final String PREF_PUSH_HIGHLIGHT_REEL_RENDERED_KEY = "HighlightReelRendered";
    public static final String PREF_PUSH_HUDL_PRODUCED_SUGGESTION_KEY = "HudlProducedSuggestion";
    public static final String PREF_PUSH_MESSAGE_KEY = "Message";
    public static final String PREF_PUSH_NOTIFICATION_SNS = "push_notification_sns";
    public static final String PREF_PUSH_REACTION_KEY = "NewReaction";
    public static final String PREF_PUSH_TAG_KEY = "CommunityUserTag";
    public static final String PREF_PUSH_V3_CONTENT_SHARED_KEY = "ManagedEntityPermissionUpdate";
    public static final String PREF_REACTION_NOTIFICATION_SEEN = "reaction_notification_seen";
    public static final String PREF_SHOULD_UNREGISTER_SNS = "should_unregister_sns";
    public static final String PREF_TAG_NOTIFICATION_SEEN = "tag_notification_seen";
    public static final String PREF_V3_LIBRARY_NOTIFICATION_SEEN = "tag_v3_library_notification_seen";

    /**
     * Privacy
     */
    public static final String PREF_PRIVACY_PERSONALIZED_ADS = "privacy_personalized_ads_f82kd04bagd83";
    public static final String PREF_PRIVACY_PROMOTIONAL_CONTENT = "privacy_promotional_content_f931nf91baxb";
    public static final String PREF_CCPA_PERSONAL_AD_STATUS = "gad_rdp";

    /**
     * Video watching modes
     */
    public static final int WATCH_ALL_CLIPS = 200;
    public static final int WATCH_REPEAT_CURRENT_CLIP = 201;


    /**
     * Returns null, so getBaseUrlOverride yields null as well.
     */
    private static String getTestConfigBaseUrlOverride() {
        return null;
    }

    /** The server override of a test configuration (none in this build), read by the legacy login screens. */
    public static String getBaseUrlOverride() {
        return getTestConfigBaseUrlOverride();
    }

    /**
     * The context is used both to resolve the message string and to build the dialog; the message
     * is formatted even when no dialog is shown.
     */
    private static void showDeviceCompatabilityDialog(Context context) {
        // Check if running on a non-phone device.  Warn the user if so.

        String dialogMessage = context.getResources().getString(R.string.dialog_incompatible_message, DeviceHelper.getDeviceName());

        // The warning appears only when DeviceHelper reports the device as not phone-supported;
        // the OK button just dismisses it.
        if (!DeviceHelper.isPhoneSupported()) {
            new AlertDialog.Builder(context).setTitle(R.string.dialog_incompatible_title).setMessage(dialogMessage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Builds the attribute map for the usage log from the current stored values. A mode of 200
     * becomes "PlayAllClips", 201 becomes "LoopCurrentClip", and any other stored int becomes an
     * empty string.
     */
    public static Map<String, Object> dumpUserSettings() {

        Map<String, Object> attributes = new HashMap<>();

        String playbackMode;
        int mode = getVideoWatchingMode();
        if (mode == WATCH_ALL_CLIPS) {
            playbackMode = "PlayAllClips";
        } else if (mode == WATCH_REPEAT_CURRENT_CLIP) {
            playbackMode = "LoopCurrentClip";
        } else {
            playbackMode = "";
        }

        attributes.put("PlaybackMode", playbackMode);
        // Booleans are logged as the strings "true" or "false", not as Boolean objects.
        attributes.put("UseHD", String.valueOf(shouldUseHD()));
        attributes.put("UploadOverCellular", String.valueOf(shouldUploadWithoutWifi()));
        attributes.put("FeedAutoplay", AutoPlayUtil.getAutoplayLogValue());
        return attributes;
    }


    public static void doInitialSetup(Context context) {

        // Once the flag is set, later calls do nothing, so the compatibility dialog and the
        // default writes happen only on the first run.
        if (getPrefs().getBoolean(PREF_SETUP_COMPLETE, false)) {
            return;
        }

        showDeviceCompatabilityDialog(context);

        // Set default preference values
        getPrefs().edit().putInt(PREF_PLALYIST_MODE, WATCH_ALL_CLIPS).putBoolean(PREF_USE_HD, false).putBoolean(PREF_SETUP_COMPLETE,
                true).putBoolean(PREF_UPLOAD_WITHOUT_WIFI, false).putBoolean(PREF_HIGHLIGHT_WORKFLOW_EMAIL_SENT, false).apply();

        // Log the default values
        Hudlog.logUsage(AppFunctions.Update, AppOperations.User).attributes(dumpUserSettings()).log();

    }

    public static int getAutoPlayConfig() {
        // An absent key parses "0" and returns 0; a stored string that is not an integer throws
        // NumberFormatException.
        return Integer.parseInt(getPrefs().getString(PREF_AUTOPLAY_CONFIG, "0"));
    }

    public static String getInstallReferrer() {
        return getPrefs().getString(PREF_INSTALL_REFERRER, null);
    }

    public static void setInstallReferrer(String referrer) {
        getPrefs().edit().putString(PREF_INSTALL_REFERRER, referrer).apply();
    }

    public static int getNightMode() {
        return getPrefs().getInt(PREF_NIGHT_MODE, -100);
    }

    public static void setNightMode(int nightMode) {
        getPrefs().edit().putInt(PREF_NIGHT_MODE, nightMode).apply();
    }

    public static boolean getPrivacyPersonalizedAds() {
        // Defaults to true, so the user counts as opted in until the setter stores false;
        // promotional content below follows the same rule.
        return getPrefs().getBoolean(PREF_PRIVACY_PERSONALIZED_ADS, true);
    }

    public static void setPrefPrivacyPersonalizedAds(boolean enabled) {
        getPrefs().edit().putBoolean(PREF_PRIVACY_PERSONALIZED_ADS, enabled).apply();
    }

    public static boolean getPrivacyPromotionalContent() {
        return getPrefs().getBoolean(PREF_PRIVACY_PROMOTIONAL_CONTENT, true);
    }

    public static void setPrefPrivacyPromotionalContent(boolean enabled) {
        getPrefs().edit().putBoolean(PREF_PRIVACY_PROMOTIONAL_CONTENT, enabled).apply();
    }

    public static void setPrefCcpaPersonalAdStatus(int status) {
        getPrefs().edit().putInt(PREF_CCPA_PERSONAL_AD_STATUS, status).apply();
    }

    public static boolean shouldUseHD() {
        return getPrefs().getBoolean(PREF_USE_HD, false);
    }

    public static boolean shouldUploadWithoutWifi() {
        return getPrefs().getBoolean(PREF_UPLOAD_WITHOUT_WIFI, false);
    }

    public static boolean shouldLogCleanInstall() {
        // Returns true on the first call only and marks the key, so a clean install is logged
        // once.
        return oneTimeShot(PREF_CLEAN_INSTALL);
    }

    public static boolean shouldWarnKindleFireHdxUser() {
        return oneTimeShot(PREF_KINDLE_FIRE_UPLOAD_WARNING);
    }

    public static int getVideoWatchingMode() {
        // Falls back to WATCH_ALL_CLIPS when nothing is stored, even before doInitialSetup has
        // run.
        return getPrefs().getInt(PREF_PLALYIST_MODE, WATCH_ALL_CLIPS);
    }

    public static int setVideoWatchingMode(int mode) {
        // Any value other than the two constants, e.g. 202, throws before anything is written.
        if (mode != WATCH_ALL_CLIPS && mode != WATCH_REPEAT_CURRENT_CLIP) {
            throw new RuntimeException("Video Watching Mode must be set to PreferenceHelper.WATCH_ALL_CLIPS or PreferenceHelper.WATCH_REPEAT_CURRENT_CLIP");
        }
        getPrefs().edit().putInt(PREF_PLALYIST_MODE, mode).apply();
        // Returns the mode it stored, so toggleVideoWatchingMode can hand the new mode to its
        // caller.
        return mode;
    }

    public static int toggleVideoWatchingMode() {
        // A stored 200 switches to 201; a stored 201, or any other value, switches to 200.
        if (getVideoWatchingMode() == WATCH_ALL_CLIPS) {
            return setVideoWatchingMode(WATCH_REPEAT_CURRENT_CLIP);
        }
        return setVideoWatchingMode(WATCH_ALL_CLIPS);
    }

    public static boolean hasHighlightWorkflowFeedbackBeenShown() {
        return getPrefs().getBoolean(PREF_HIGHLIGHT_WORKFLOW_FEEDBACK_SHOWN, false);
    }

    public static void setHighlightWorkflowFeedbackShown(boolean hasBeenShown) {
        getPrefs().edit().putBoolean(PREF_HIGHLIGHT_WORKFLOW_FEEDBACK_SHOWN, hasBeenShown).apply();
    }

    public static boolean showHighlightEditorOnboardingInterstitial() {
        // Defaults to true; the accept method stores false to hide the interstitial, and the reset
        // method stores true to show it again.
        return getPrefs().getBoolean(PREF_HIGHLIGHT_EDITOR_ONBOARDING_INTERSTITIAL, true);
    }

    public static void setHighlightEditorOnboardingInterstitialAccepted() {
        getPrefs().edit().putBoolean(PREF_HIGHLIGHT_EDITOR_ONBOARDING_INTERSTITIAL, false).apply();
    }

    public static void resetHighlightEditorOnboardingInterstitialAcceptance() {
        getPrefs().edit().putBoolean(PREF_HIGHLIGHT_EDITOR_ONBOARDING_INTERSTITIAL, true).apply();
    }

    public static boolean showVideoUploadRestrictions() {
        // Same pattern as the interstitial: shown until setVideoUploadRestrictionsAcknowledged
        // stores false.
        return getPrefs().getBoolean(PREF_REEL_EDITOR_VIDEO_RESTRICTIONS_INFO, true);
    }

    public static void setVideoUploadRestrictionsAcknowledged() {
        getPrefs().edit().putBoolean(PREF_REEL_EDITOR_VIDEO_RESTRICTIONS_INFO, false).apply();
    }

    public static void setHidingVideoControlsEnabled(boolean isEnabled) {
        getPrefs().edit().putBoolean(PREF_SHOW_VIDEO_CONTROLS_ENABLED, isEnabled).apply();
    }

    public static boolean isHidingVideoControlsEnabled() {
        // Reads the same key the setter above writes, and defaults to true when unset.
        return getPrefs().getBoolean(PREF_SHOW_VIDEO_CONTROLS_ENABLED, true);
    }

    public static PushPreferencesDto getPushNotificationPrefs() {
        // When nothing is cached, a null string is handed to fromJson; callers here treat a null
        // result as meaning no cached preferences.
        return SerializationUtility.fromJson(getPrefs().getString(PREF_NOTIFICATION_PREFS_CACHE, null),
                PushPreferencesDto.class);
    }

    public static void setPushNotificationPrefs(PushPreferencesDto preferences) {
        // The whole object is serialized and replaces the previous cached JSON; nothing is merged.
        String json = SerializationUtility.toJson(preferences);
        getPrefs().edit().putString(PREF_NOTIFICATION_PREFS_CACHE, json).apply();
    }

    public static MessagingNotificationPreferencesDto getMessageNotificationPrefs() {
        MessagingNotificationPreferencesDto preferences = SerializationUtility.fromJson(
                getPrefs().getString(PREF_MESSAGE_NOTIFICATION_PREFS_CACHE, null),
                MessagingNotificationPreferencesDto.class);
        // A missing or null cache yields createDefault, so callers never get null from this
        // method.
        return preferences == null ? MessagingNotificationPreferencesDto.createDefault() : preferences;
    }

    public static void setMessageNotificationPrefs(MessagingNotificationPreferencesDto preferences) {
        String json = SerializationUtility.toJson(preferences);
        getPrefs().edit().putString(PREF_MESSAGE_NOTIFICATION_PREFS_CACHE, json).apply();
    }

    public static boolean isPushNotificationsEnabled(String key) {
        PushPreferencesDto preferences = getPushNotificationPrefs();
        // With no cached preferences, every notification type reads as disabled; otherwise
        // isEnabledFor decides for the given key.
        return preferences != null && preferences.isEnabledFor(key);
    }

    public static boolean isPushNotificationsOptInShown(String key) {
        // The key is the preference key itself, e.g. PREF_MESSAGE_NOTIFICATION_SEEN, and it
        // defaults to false until savePushNotificationsOptInShown stores true.
        return getPrefs().getBoolean(key, false);
    }

    public static void savePushNotificationsOptInShown(String key) {
        getPrefs().edit().putBoolean(key, true).apply();
    }

    public static boolean isMessagePushNotificationsOptInShown() {
        return isPushNotificationsOptInShown(PREF_MESSAGE_NOTIFICATION_SEEN);
    }

    public static void saveMessagePushNotificationsOptInShown() {
        savePushNotificationsOptInShown(PREF_MESSAGE_NOTIFICATION_SEEN);
    }

    public static String getSNSEndpointArn() {
        // Null until setSNSEndpointArn stores an endpoint, which
        // isRegisteredWithSNSForPushNotifications relies on.
        return getPrefs().getString(PREF_PUSH_NOTIFICATION_SNS, null);
    }

    public static void setSNSEndpointArn(String endpointArn) {
        getPrefs().edit().putString(PREF_PUSH_NOTIFICATION_SNS, endpointArn).apply();
    }

    public static boolean shouldUnregisterSNS() {
        return getPrefs().getBoolean(PREF_SHOULD_UNREGISTER_SNS, false);
    }

    public static boolean isRegisteredWithSNSForPushNotifications() {
        // Any stored non-null value, an empty string included, counts as registered.
        return !(getSNSEndpointArn() == null);
    }

    /**
     * Preference for one time shot at something.
     *
     * @param key the string key.
     * @return true indicating pass and false if it's done.
     */
    public static boolean oneTimeShot(String key) {
        // A key already true means the shot was used. Example: the first call finds false, stores
        // true and returns true; every later call returns false.
        if (getPrefs().getBoolean(key, false)) {
            return false;
        }

        // The key is marked before returning true, so the next call fails the check above.
        getPrefs().edit().putBoolean(key, true).apply();

        return true;
    }

    /**
     * Generic set bool method
     */
    public static void setBooleanPref(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Generic get bool method
     */
    public static boolean getBooleanPref(String key) {
        // Missing keys read as false.
        return getPrefs().getBoolean(key, false);
    }

    public static void removePreference(String key) {
        // After removal, getters fall back to their defaults; removing PREF_SETUP_COMPLETE, for
        // example, lets doInitialSetup run again.
        getPrefs().edit().remove(key).apply();
    }

    private static SharedPreferences getPrefs() {
        // Always resolved against the application object rather than a caller's context, so every
        // accessor sees the same default store.
        return PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
    }
}
