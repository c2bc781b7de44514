/*
 * Builds one settings screen inside a host activity, picking the section (video, push
 * notifications, privacy or about) from the activity's category and adding preference rows to the
 * root screen at runtime. Each builder looks up its category by key, clears it or creates it, then
 * attaches it to "rootPrefs" and fills it with rows whose click listeners save the choice locally
 * or send it to the server. At creation a network refresh of push and privacy preferences starts
 * alongside the local build. When a refresh succeeds and matches the open section, that section is
 * rebuilt on the main thread. Subscriptions from that refresh are cleared when the fragment is
 * destroyed.
 */
package com.elritec.hudroid.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.privacyprefs.api.response.PrivacyPrefResponseDto;
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.R.id;
import com.elritec.hudroid.core.interfaces.FeaturePermission;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.messaging.data.MessageNotificationType;
import com.elritec.hudroid.messaging.data.MessagingNotificationPreferencesDto;
import com.elritec.hudroid.notifications.FirebaseInstanceIdExtensionsKt;
import com.elritec.hudroid.privacy.models.PrivacyPrefsEnum;
import com.elritec.hudroid.privacy.util.PrivacyPreferencesUtility;
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

/**
 * Fragment holding the list of preferences for each menu option
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Resolved on first getValue() call; the user it returns may be null, and each builder that
     * reads it checks for that before adding user-dependent rows.
     */
    private final Lazy<SessionManager> mSessionManager = Injections.inject(SessionManager.class);

    /**
     * Holds only the two refresh subscriptions from loadPreferenceOverNetwork, so onDestroy can
     * stop their callbacks from rebuilding rows of a destroyed fragment.
     */
    private final rx.subscriptions.CompositeSubscription mSubscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Unlike the other builders, this always creates a new category rather than reusing one by
     * key, so each call appends another About section.
     */
    private void addAboutCategory() {
        Context context = getContext();
        if (context == null) return;

        //Add the about Category
        PreferenceCategory aboutCategory = new PreferenceCategory(context);
        aboutCategory.setIconSpaceReserved(false);
        aboutCategory.setTitle(R.string.about);

        // The XML loaded in onCreatePreferences must contain a screen with this key, or
        // findPreference returns null and addPreference throws a NullPointerException.
        PreferenceScreen root = (PreferenceScreen) findPreference("rootPrefs");
        root.addPreference(aboutCategory);

        Preference openSourceLicenses = new Preference(context);
        openSourceLicenses.setIconSpaceReserved(false);
        openSourceLicenses.setKey("About_openSourceLicenses");
        openSourceLicenses.setTitle(R.string.open_source_licenses);
        openSourceLicenses.setSummary(getString(R.string.license_details_for_open_source_software));
        // Returning true marks the click as handled, so nothing else reacts to it.
        openSourceLicenses.setOnPreferenceClickListener((preference) -> {
            displayOpenSourceLicensesDialog();
            return true;
        });
        aboutCategory.addPreference(openSourceLicenses);
    }

    /**
     * Rebuilds the messaging category from the dto's map of notification keys to enabled flags;
     * toggles are written back into that same dto object only, with no network call here.
     */
    private void addMessagingNotificationPrefs(final MessagingNotificationPreferencesDto dto) {
        Context context = getContext();
        if(context == null) return;

        //Add the Messaging Category
        PreferenceCategory messagingCategory = (PreferenceCategory) findPreference(getString(R.string.settings_message_notifications));

        // Reusing and clearing the existing category keeps repeated calls from stacking duplicate
        // rows.
        if (messagingCategory != null) {
            // clear out the existing preferences so they are recreated
            messagingCategory.removeAll();
        } else {
            messagingCategory = new PreferenceCategory(context);
            messagingCategory.setIconSpaceReserved(false);
        }

        messagingCategory.setTitle(R.string.settings_message_notifications);
        messagingCategory.setKey(getString(R.string.settings_message_notifications));

        PreferenceScreen root = (PreferenceScreen) findPreference("rootPrefs");
        root.addPreference(messagingCategory);

        // Rows appear in the map's iteration order, one checkbox per recognized key.
        for (Map.Entry<String, Boolean> messageNotification : dto.enabledNotifications.entrySet()) {
            final MessageNotificationType messageNotificationType = MessageNotificationType.getType(messageNotification.getKey());

            // Keys that MessageNotificationType does not recognize get no row.
            if(messageNotificationType == null) continue;

            final CheckBoxPreference checkboxPreference = new CheckBoxPreference(context);
            checkboxPreference.setIconSpaceReserved(false);
            checkboxPreference.setTitle(messageNotificationType.getDisplayNameResId());
            checkboxPreference.setChecked(messageNotification.getValue());
            // Rows for types not available for the team stay visible with their stored value but
            // cannot be toggled.
            checkboxPreference.setEnabled(messageNotificationType.isAvailableForTeam());
            messagingCategory.addPreference(checkboxPreference);

            // The checkbox has already toggled when this listener runs, so isChecked() is the new
            // state that gets recorded in the dto.
            checkboxPreference.setOnPreferenceClickListener((preference) -> {
                dto.setEnabledFor(messageNotificationType, ((CheckBoxPreference) preference).isChecked());
                // Returning false lets the click continue to the fragment's preference-tree
                // handling.
                return false;
            });
        }
        // This row is added after the loop in every call, so it appears even when the map is empty
        // or every key is skipped.
        final Preference smsSummaryPreference = new Preference(context);
        smsSummaryPreference.setIconSpaceReserved(false);
        smsSummaryPreference.setKey("SMS Summary");
        smsSummaryPreference.setSummary(R.string.sms_upgrade_text);
        smsSummaryPreference.setOnPreferenceClickListener((preference) -> {
            openMessagingFaq();
            return true;
        });
        messagingCategory.addPreference(smsSummaryPreference);

    }

    /**
     * Shares the "prefsCategory" key with addVideoPlaybackPrefs; only the upload-over-cellular row
     * comes from here, and only for a signed-in user with mobile capture on some team.
     */
    private void addMobileCapturePref() {
        Context context = getContext();
        // A null user still leaves the category created and attached, just empty.
        User user = mSessionManager.getValue().getUser();

        PreferenceCategory category = (PreferenceCategory) findPreference("prefsCategory");

        if (category != null) {
            // clear out the existing preferences so they are recreated
            category.removeAll();
        } else {
            category = new PreferenceCategory(context);
            category.setIconSpaceReserved(false);
        }

        category.setTitle(R.string.preferences_video_quality_options);
        category.setKey("prefsCategory");

        PreferenceScreen root = (PreferenceScreen) findPreference("rootPrefs");
        root.addPreference(category);

        if (user != null) {

            //Add the upload over cellular checkbox for Mobile Capture
            if (PrivilegeUtils.hasMobileCaptureAnyTeam(user) && context != null) {
                CheckBoxPreference uploadOverCellularPref = new CheckBoxPreference(context);
                uploadOverCellularPref.setIconSpaceReserved(false);
                uploadOverCellularPref.setKey("upload_without_wifi");
                uploadOverCellularPref.setDefaultValue(false);
                uploadOverCellularPref.setTitle(R.string.settings_preference_upload_cellular_title);
                uploadOverCellularPref.setSummary(R.string.settings_preference_upload_cellular_summary);
                // Showing the helper's stored value keeps the box in line with what is saved; the
                // default of false applies only when nothing is stored under the key.
                uploadOverCellularPref.setChecked(PreferenceHelper.shouldUploadWithoutWifi());
                category.addPreference(uploadOverCellularPref);
            }
        }
    }

    /**
     * Each early return leaves any category built by an earlier call untouched, so its old rows
     * stay on screen.
     */
    private void addPushNotificationPrefs(final PushPreferencesDto dto) {
        Context context = getContext();
        if (dto == null || context == null) return;

        // The supported list holds lower-cased values, and the loop lower-cases each incoming key
        // before comparing, so a server key "AbC" matches a supported "abc".
        List<String> supportedPushNotifications = getSupportedPushNotifications();
        if (supportedPushNotifications.isEmpty()) return;

        if (dto.enabledNotifications.isEmpty()) return;

        //Add the Push Notifications Category
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.settings_push_notifications));

        if (category != null) {
            // clear out the existing preferences so they are recreated
            category.removeAll();
        } else {
            category = new PreferenceCategory(context);
            category.setIconSpaceReserved(false);
        }

        category.setTitle(R.string.settings_push_notifications);
        category.setKey(getString(R.string.settings_push_notifications));

        PreferenceScreen root = (PreferenceScreen) findPreference("rootPrefs");
        root.addPreference(category);

        for (Map.Entry<String, Boolean> pushNotification : dto.enabledNotifications.entrySet()) {
            String key = pushNotification.getKey();
            if (!supportedPushNotifications.contains(key.toLowerCase())) continue;

            // The lookup uses the key with its original case, not the lower-cased form used for
            // the check above.
            final PushNotificationsUtility.PushNotificationType pushNotificationType = PushNotificationsUtility.PushNotificationType.getType(key);

            CheckBoxPreference checkboxPreference = new CheckBoxPreference(context);
            checkboxPreference.setIconSpaceReserved(false);
            checkboxPreference.setTitle(pushNotificationType.displayNameResId);
            checkboxPreference.setChecked(pushNotification.getValue());
            category.addPreference(checkboxPreference);

            // As with the other checkboxes, isChecked() here already reflects the toggle the user
            // just made.
            checkboxPreference.setOnPreferenceClickListener((preference) -> {
                boolean checked = ((CheckBoxPreference) preference).isChecked();

                // mark the related opt-in as shown
                String optInShownPref = pushNotificationType.optInShowPrefKey;
                // Types with an empty opt-in key skip this step.
                if (StringUtils.isNotEmpty(optInShownPref)) {
                    PreferenceHelper.savePushNotificationsOptInShown(optInShownPref);
                }

                // Builds a one-entry dto so the request carries only the type that was just
                // toggled.
                PushPreferencesDto singlePushPrefToUpdate = PushPreferencesDto.createEmpty();
                singlePushPrefToUpdate.enabledNotifications.put(pushNotificationType.value, checked);

                // The update runs in doOnNext on whatever thread emits the token; observeOn only
                // moves the empty success handler and the failure toast to the main thread.
                FirebaseInstanceIdExtensionsKt.instanceIdResult(FirebaseMessaging.getInstance(), getActivity())
                        .doOnNext((token) -> PushNotificationsUtility.updatePushPreferences(singlePushPrefToUpdate, context, token))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((token) -> { }, (throwable) -> Util.toast(R.string.failed_to_update_prefs));
                return false;
            });
        }
    }

    /**
     * Called when the privacy section is built and again when a privacy refresh succeeds; the
     * clear-or-create step makes the second call replace rows instead of adding a second set.
     */
    private void addUserPrivacyPrefs() {
        Context context = getContext();
        if (context == null) return;

        // Add the "Your Privacy" category, pull it in if it exists else create a new instance
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.settings_data_sharing_privacy_heading));

        if (category != null) {
            // clear out the existing preferences so they are recreated
            category.removeAll();
        } else {
            category = new PreferenceCategory(context);
            category.setIconSpaceReserved(false);
        }

        category.setTitle(getString(R.string.settings_data_sharing_privacy_heading));
        category.setKey(getString(R.string.settings_data_sharing_privacy_heading));

        PreferenceScreen root = (PreferenceScreen) findPreference("rootPrefs");
        root.addPreference(category);

        final Preference privacyPolicyPreference = new Preference(context);
        privacyPolicyPreference.setIconSpaceReserved(false);
        privacyPolicyPreference.setTitle(getString(R.string.settings_privacy_policy_title));
        privacyPolicyPreference.setSummary(getString(R.string.settings_privacy_policy_summary));
        // A fixed view id gives the privacy policy row a stable id on its row view.
        privacyPolicyPreference.setViewId(id.privacy_policy_link);
        category.addPreference(privacyPolicyPreference);

        privacyPolicyPreference.setOnPreferenceClickListener((p) -> {     // onPreferenceClick
            openPrivacyPolicy();
            return true;
        });

        // Each privacy checkbox has its own key, so its checked state is stored under that key
        // separately from the other.
        final CheckBoxPreference privacyPromotionalContentPref = createPrivacyCheckBox(
                context,
                getString(R.string.settings_privacy_promotional_contest_title),
                getString(R.string.settings_privacy_promotional_contest_summary),
                "privacy_promotional_content_f931nf91baxb",
                id.privacy_promotional_contest_checkbox,
                PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS);
        category.addPreference(privacyPromotionalContentPref);

        final CheckBoxPreference personalizedAdsPref = createPrivacyCheckBox(
                context,
                getString(R.string.settings_privacy_personal_ads_title),
                getString(R.string.settings_privacy_personal_ads_summary),
                "privacy_personalized_ads_f82kd04bagd83",
                id.privacy_personal_ads_checkbox,
                PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_TRACKING);
        category.addPreference(personalizedAdsPref);
    }

    /**
     * Makes one checkbox whose click sends a privacy update and puts the box back to its earlier
     * state if that update fails.
     */
    private CheckBoxPreference createPrivacyCheckBox(Context context, String prefTitle, String prefDescription, String prefKey, int viewId, PrivacyPrefsEnum privacyPref) {
        final CheckBoxPreference privacyCheckBoxPref = new CheckBoxPreference(context);
        privacyCheckBoxPref.setIconSpaceReserved(false);
        privacyCheckBoxPref.setTitle(prefTitle);
        privacyCheckBoxPref.setSummary(prefDescription);
        privacyCheckBoxPref.setKey(prefKey);
        privacyCheckBoxPref.setViewId(viewId);

        privacyCheckBoxPref.setOnPreferenceClickListener((p) -> {     // onPreferenceClick
            // Holds the post-toggle state for whichever privacy pref this box controls, not only
            // the promotions one.
            final boolean disableShareDataForPromotions = ((CheckBoxPreference) p).isChecked();

            // The request runs on the io scheduler and its result or error is delivered on the
            // main thread, where touching the checkbox and showing a toast is allowed.
            PrivacyPreferencesUtility.updatePrivacyPreferences()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext((throwable) -> {
                        // revert the checkbox when the update fails
                        PrivacyPreferencesUtility.setIndividualPrivacyPrefSwitch(privacyPref, disableShareDataForPromotions);
                        // Setting the inverse of the new state returns the box to what it showed
                        // before the click.
                        privacyCheckBoxPref.setChecked(!disableShareDataForPromotions);
                        Util.toast(R.string.failed_to_update_prefs);
                        // Completing empty instead of passing the error on means the bare
                        // subscribe() below never receives onError, which in RxJava 1 would throw
                        // because no error handler is given.
                        return rx.Observable.empty();
                    })
                    .subscribe();

            return false;
        });
        return privacyCheckBoxPref;
    }

    /**
     * Adds the HD and autoplay rows to the shared "prefsCategory", keeping any
     * upload-over-cellular row placed there earlier by addMobileCapturePref.
     */
    private void addVideoPlaybackPrefs() {
        Context context = getContext();
        User user = mSessionManager.getValue().getUser();

        // Add the "Video Playback Preferences" category, pull it in if it exists else create a new instance
        PreferenceCategory category = (PreferenceCategory) findPreference("prefsCategory");

        if (category != null) {
            // clear out the existing preferences so they are recreated, keeping the upload over
            // cellular row added by addMobileCapturePref
            Preference uploadOverCellularPref = category.findPreference("upload_without_wifi");
            category.removeAll();
            if (uploadOverCellularPref != null) category.addPreference(uploadOverCellularPref);
        } else {
            category = new PreferenceCategory(context);
            category.setIconSpaceReserved(false);
        }

        category.setTitle(R.string.preferences_video_quality_options);
        category.setKey("prefsCategory");

        PreferenceScreen root = (PreferenceScreen) findPreference("rootPrefs");
        root.addPreference(category);

        if (user != null) {
            if (context != null) {
                final CheckBoxPreference hdPref = new CheckBoxPreference(context);
                hdPref.setIconSpaceReserved(false);
                hdPref.setKey("use_hd");
                hdPref.setDefaultValue(false);
                hdPref.setTitle(R.string.video_quality_hd_title);
                hdPref.setSummary(R.string.video_quality_hd_summary);
                hdPref.setChecked(PreferenceHelper.shouldUseHD());
                category.addPreference(hdPref);
            }

            if (context != null) {
                final ListPreference autoPlayPreference = new ListPreference(context);
                // Entry values and entry labels are parallel arrays; the label at index i is shown
                // for the value at index i, so both arrays need the same length and order.
                autoPlayPreference.setEntryValues(getResources().getStringArray(R.array.autoplay_configuration_values));
                autoPlayPreference.setEntries(getResources().getStringArray(R.array.autoplay_configuration));
                autoPlayPreference.setIconSpaceReserved(false);
                autoPlayPreference.setKey("autoplay_config");
                // The "0" default applies only when nothing is stored under "autoplay_config".
                autoPlayPreference.setDefaultValue("0");
                autoPlayPreference.setTitle(R.string.autoplay_feed);
                // A ListPreference summary of "%s" is replaced by the label of the currently
                // selected entry.
                autoPlayPreference.setSummary("%s");
                // The stored int is turned into a string so it can match one of the string entry
                // values.
                autoPlayPreference.setValue(String.valueOf(PreferenceHelper.getAutoPlayConfig()));
                category.addPreference(autoPlayPreference);
            }
        }
    }

    /**
     * Shows the bundled license page in a zoomable WebView inside a dialog whose single button
     * just dismisses it.
     */
    private void displayOpenSourceLicensesDialog() {
        Context context = getContext();
        if(context == null) return;

        final WebView webView = new WebView(context);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/open_source_acknowledgements.html");
        new AlertDialog.Builder(context).setTitle(getString(R.string.open_source_licenses)).setView(webView).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Returns the lower-cased values of the push types whose feature permission allows them for
     * the user and their current team; types with no permission are left out. An empty list, as
     * with no signed-in user, makes addPushNotificationPrefs add nothing.
     */
    private List<String> getSupportedPushNotifications() {
        List<String> pushNotificationTypes = new ArrayList<>();

        final User user = mSessionManager.getValue().getUser();
        if (user == null) return pushNotificationTypes;

        for (PushNotificationsUtility.PushNotificationType pushType : PushNotificationsUtility.PushNotificationType.values()) {
            FeaturePermission permission = pushType.featurePermission;
            if (permission != null && permission.shouldFeatureBeEnabled(user, user.getCurrentTeam())) {
                pushNotificationTypes.add(pushType.value.toLowerCase());
            }
        }

        return pushNotificationTypes;
    }

    /**
     * Both refreshes start no matter which section is open; each success handler rebuilds rows
     * only when its own section is showing. The push handler ignores the response and reads the
     * saved preferences through refreshPushPreferenceCategory.
     */
    private void loadPreferenceOverNetwork(final SettingsCategory category) {
        // Make call to network to get push preferences
        mSubscriptions.add(FirebaseInstanceIdExtensionsKt.instanceIdResult(FirebaseMessaging.getInstance(), getActivity())
                .flatMap((token) -> PushNotificationsUtility.refreshEndpointPreferences(token))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // Other sections ignore a completed push refresh, since they show no push
                    // rows.
                    if (category == SettingsCategory.PUSH_NOTIFICATIONS) {
                        refreshPushPreferenceCategory();
                    }
                }, (throwable) -> {
                    // keep showing the locally stored preferences
                }));

        // Make call to network to get the latest privacy preferences
        mSubscriptions.add(PrivacyPreferencesUtility.refreshPrivacyPreferences()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // Rebuilds the privacy rows so they reflect the freshly fetched values.
                    if (category == SettingsCategory.PRIVACY) {
                        addUserPrivacyPrefs();
                    }
                }, (throwable) -> {
                    // keep showing the locally stored preferences
                }));
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app can.
     */
    private void openMessagingFaq() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/messaging-upgrade")));
    }

    private void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/privacy")));
    }

    /**
     * When the registration check fails, no push category is added and the section stays empty.
     */
    private void refreshPushPreferenceCategory(){
        // Push preferences are only shown once registered with SNS
        if(PreferenceHelper.isRegisteredWithSNSForPushNotifications()){
            addPushNotificationPrefs(PreferenceHelper.getPushNotificationPrefs());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes every pending refresh but, unlike unsubscribe(), leaves the
        // composite usable.
        mSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The loaded XML must supply the "rootPrefs" screen that every builder adds its category
        // to.
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // requireActivity() throws if the fragment is not attached, and the cast means the host
        // must be a SettingsActivity; a null category would make the switch below throw a
        // NullPointerException.
        final SettingsCategory category = ((SettingsActivity) requireActivity()).category;

        // The refresh is started first, but its results are posted to the main thread, so they
        // arrive only after this method has built the locally stored rows.
        loadPreferenceOverNetwork(category);

        switch (category) {
            case VIDEO: {
                // Order matters: this call clears "prefsCategory" and adds the cellular row, and
                // the next call clears it again while keeping that row.
                addMobileCapturePref();
                addVideoPlaybackPrefs();
                break;
            }
            case PUSH_NOTIFICATIONS: {
                refreshPushPreferenceCategory();
                break;
            }
            case PRIVACY: {
                addUserPrivacyPrefs();
                break;
            }
            case ABOUT: {
                addAboutCategory();
                break;
            }
        }
    }
}
