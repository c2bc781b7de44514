package com.elritec.hudroid.core.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Lists;

/**
 * Any button marks the opt-in as shown. A non-negative button also runs the permission step
 * (Activity contexts only) and pushes the updated preferences.
 */
public class PushDialogClickListener implements DialogInterface.OnClickListener {
    final Context mContext;
    final List<String> mOptInShownPrefKeyList;
    final List<String> mEnabledPrefKeyList;
    private static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 0x8941;
    private String fcmToken;

    /**
     * Uses singular preference key Strings.
     * @param token FCM Token passed on when the push preferences are updated.
     */
    public PushDialogClickListener(Context context, String optInShownPrefKey, String enabledPrefKey, String token) {
        this(context, Lists.newArrayList(new String[]{optInShownPrefKey}), Lists.newArrayList(new String[]{enabledPrefKey}), token);
    }

    /**
     * Generalized constructor that supports multiple preference keys.
     * @param token FCM Token passed on when the push preferences are updated.
     */
    public PushDialogClickListener(
            Context context,
            List<String> optInShownPrefKeyList,
            List<String> enabledPrefKeyList,
            String token) {

        mContext = context;
        mOptInShownPrefKeyList = optInShownPrefKeyList;
        mEnabledPrefKeyList = enabledPrefKeyList;
        fcmToken = token;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // This runs before the button check, so dismissing with the negative button still marks
        // the opt-in as shown.
        for (String optInShownPrefKey : mOptInShownPrefKeyList) {
            // record that the opt-in dialog has been shown
            PreferenceHelper.savePushNotificationsOptInShown(optInShownPrefKey);
        }

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return;
        }

        // Non-Activity contexts skip the permission step but still update the preferences below.
        if (mContext instanceof Activity) {
            Activity context = (Activity) mContext;
            androidx.core.app.ActivityCompat.requestPermissions(
                    context,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_CODE_NOTIFICATION_PERMISSION);
        }

        // updating notification preferences with FCM Token and Enabled Key
        // fetch notification preferences before creating new notification preferences to make sure existing ones are not overwritten
        PushPreferencesDto oldPreferences = PreferenceHelper.getPushNotificationPrefs();

        // create new empty preferences
        PushPreferencesDto newPreferences = PushPreferencesDto.createEmpty();
        // Rebuilding from the cached map keeps the values for other notification types, and the
        // enabled keys are then set to true on top. With no cached map, only the enabled keys are
        // sent.
        if (oldPreferences != null && oldPreferences.enabledNotifications != null) {

            // Copy over the old notification preferences to the new one
            Iterator<Map.Entry<String, Boolean>> mapIter = oldPreferences.enabledNotifications.entrySet()
                    .iterator();
            while (mapIter.hasNext()) {
                Map.Entry<String, Boolean> entry = mapIter.next();
                // Cached keys are given an uppercase first letter, the same form the enabled keys
                // such as "Message" use.
                String preferenceKey = FormatUtility.firstLetterToUppercase(entry.getKey());
                newPreferences.enabledNotifications.put(preferenceKey, entry.getValue());
            }
        }

        // Update the preference
        for (String enabledPrefKey : mEnabledPrefKeyList) {
            newPreferences.enabledNotifications.put(enabledPrefKey, true);
        }
        PushNotificationsUtility.updatePushPreferences(newPreferences, mContext, fcmToken);
    }
}
