/*
 * Registers the device for push notifications and reads notification payloads out of Android
 * bundles. registerIfNeeded is the entry point: it checks Google Play Services, then on a
 * background thread gets a GCM token if none is stored and posts it to the
 * /push-notifications/registration endpoint. The endpoint ARN returned by that call is stored and
 * then used to fetch per-endpoint preferences. The token, ARN and preferences all live in
 * PreferenceHelper, and each step reads the value the previous one stored there. The remaining
 * helpers take the PushNotification parcelable stored under NOTIFICATION_PARCELABLE_KEY, map it to
 * a PushNotificationType, pull a team id from its JSON data, or log that it was opened.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.interfaces.FeaturePermission;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.models.Privilege;
import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.models.apiv2.PushPreferencesDto;
import com.elritec.hudroid.core.web.HudlHttpClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationsUtility {
    public static final String BASE_NOTIFICATIONS_URL = "/push-notifications";
    private static final String TAG = "PushNotification";

    public static final String NOTIFICATION_PARCELABLE_KEY = "notificationParcelableKey";
    public static final String NOTIFICATION_ACTION_KEY = "notificationActionKey";
    public static final String NOTIFICATION_ID_KEY = "notificationId";
    public static final String NOTIFICATION_ACTION_OPEN = "notificationActionOpen";
    public static final String NOTIFICATION_ACTION_DELETE = "notificationActionDelete";

    /**
     * Called only from the background runnable in registerIfNeeded. On any exception nothing is
     * stored, so the token stays null and registerIfNeeded skips the SNS step. IOExceptions are
     * only logged, while other exceptions are also reported wrapped in PushNotificationsException.
     */
    static void registerWithGCM() {
        String registration = null;
        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.a(HudlApplication.getApplication());
            // String resource holding the GCM sender id
            registration = gcm.a(HudlApplication.getApplication().getString(2131558536));

            // An existing SNS registration is removed before the new token is saved, because
            // unregisterWithSNS clears the stored ARN.
            if (PreferenceHelper.isRegisteredWithSNSForPushNotifications()) {
                unregisterWithSNS();
            }

            PreferenceHelper.setGCMPushNotificationToken(registration);
        } catch (IOException e) {
            Hudlog.i(TAG, "Failed to get PushToken from GCM - IOException");
        } catch (Exception e) {
            Hudlog.i(TAG, "Failed to get PushToken from GCM");
            Hudlog.reportException(new PushNotificationsException(e));
        }
    }

    /**
     * Sends the token asynchronously, wrapped in RegistrationInfo, and parses the reply into
     * EndpointArnResponse. On error it only logs, so the ARN stays unset and a later
     * registerIfNeeded can try again.
     */
    static void registerWithSNS(final String registration) {
        HudlHttpClient.post(BASE_NOTIFICATIONS_URL + "/registration", EndpointArnResponse.class)
                .setPostBody(new RegistrationInfo(registration))
                .makeAsyncRequest(
                new Response.Listener<EndpointArnResponse>() {
                    @Override
                    public void onResponse(EndpointArnResponse response) {
                        // The ARN must be stored before refreshEndpointPreferences runs, because
                        // that method reads the ARN back from PreferenceHelper and does nothing
                        // while it is null.
                        PreferenceHelper.setSNSEndpointArn(response.endpointArn);
                        refreshEndpointPreferences();

                        Hudlog.i(TAG, "Registered with SNS: " + response.endpointArn);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Hudlog.i(TAG, "Failed to register with SNS");
                    }
                }
        );
    }

    /**
     * Builds the DELETE URL from the currently stored ARN, then clears the ARN without waiting for
     * the server's reply.
     */
    public static void unregisterWithSNS() {
        HudlHttpClient.delete(BASE_NOTIFICATIONS_URL + "/registration?endpointArn=" + PreferenceHelper.getSNSEndpointArn()).makeAsyncRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Hudlog.i(TAG, "Unregistered with SNS");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Hudlog.i(TAG, "Failed to unregister with SNS");
            }
        });

        // Runs as soon as the request is queued, after the URL has captured the old value, so
        // local state shows no SNS registration even if the DELETE later fails.
        PreferenceHelper.setSNSEndpointArn(null);
    }

    public static void registerIfNeeded() {
        // Any status other than SUCCESS stops registration here, and the numeric status is logged.
        int result = GooglePlayServicesUtil.a(HudlApplication.getApplication());
        if (result != ConnectionResult.SUCCESS) {
            Hudlog.i(TAG, "Google Play Services check failed, " + result);
            return;
        }

        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Nothing is done once an SNS registration is recorded. A GCM token is fetched
                // only when none is stored yet.
                if (!PreferenceHelper.isRegisteredWithSNSForPushNotifications()) {
                    if (!PreferenceHelper.isRegisteredWithGCMForPushNotifications()) {
                        registerWithGCM();
                    }

                    // Checked again because registerWithGCM may have failed and left the token
                    // null, and posting a null token is skipped.
                    if (!PreferenceHelper.isRegisteredWithSNSForPushNotifications() && PreferenceHelper.getGCMPushNotificationToken() != null) {
                        registerWithSNS(PreferenceHelper.getGCMPushNotificationToken());
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a stored ARN. No error listener is passed, so failed fetches leave the
     * stored preferences unchanged, and a null response body is also ignored.
     */
    public static void refreshEndpointPreferences() {
        if (PreferenceHelper.getSNSEndpointArn() != null) {
            HudlHttpClient.get(BASE_NOTIFICATIONS_URL + "/preferences?endpointArn=" + PreferenceHelper.getSNSEndpointArn(), PushPreferencesDto.class).makeAsyncRequest(new Response.Listener<PushPreferencesDto>() {
                @Override
                public void onResponse(PushPreferencesDto response) {
                    if (response != null) {
                        PreferenceHelper.setPushNotificationPrefs(response);
                    }
                }
            }, null);
        }
    }

    /**
     * Each constant pairs the string matched against PushNotification.notificationType with a
     * FeaturePermission. NONE and MESSAGE always report disabled. EXCHANGE needs the selected team
     * to have the Administrator or Coach role and Privilege.hasPushNotifications for its teamId,
     * so it dereferences selectedTeam and needs it non-null.
     */
    public enum PushNotificationType {
        NONE("None", new FeaturePermission() {
            @Override
            public boolean shouldFeatureBeEnabled(User user, Team selectedTeam) {
                return false;
            }
        }),
        EXCHANGE("Exchange", new FeaturePermission() {
            @Override
            public boolean shouldFeatureBeEnabled(User user, Team selectedTeam) {
                return selectedTeam.hasRole("Administrator", "Coach") && Privilege.hasPushNotifications(selectedTeam.teamId);
            }
        }),
        MESSAGE("Message", new FeaturePermission() {
            @Override
            public boolean shouldFeatureBeEnabled(User user, Team selectedTeam) {
                return false;
            }
        });

        /**
         * Matched exactly and case-sensitively in getPushTypeFromBundle, so "exchange" maps to
         * NONE.
         */
        public String value;
        public FeaturePermission featurePermission;

        PushNotificationType(String value, FeaturePermission featurePermission) {
            this.value = value;
            this.featurePermission = featurePermission;
        }
    }

    /**
     * A null intent gives NONE through getPushTypeFromBundle(null).
     */
    public static PushNotificationType getTypeFromIntent(Intent intent) {
        if (null != intent)
            return getPushTypeFromBundle(intent.getExtras());

        return getPushTypeFromBundle(null);
    }

    /**
     * Returns NONE for a null bundle, a missing key or an unrecognized type string; for example,
     * notificationType "Foo" yields NONE.
     */
    public static PushNotificationType getPushTypeFromBundle(Bundle bundle) {
        if (null != bundle && bundle.containsKey(NOTIFICATION_PARCELABLE_KEY)) {
            PushNotification notification = bundle.getParcelable(PushNotificationsUtility.NOTIFICATION_PARCELABLE_KEY);

            // Comparing from the constant side lets a null notificationType fall through to NONE,
            // and so does a null parcelable under the key.
            if (notification == null)
                return PushNotificationType.NONE;
            if (PushNotificationType.EXCHANGE.value.equals(notification.notificationType))
                return PushNotificationType.EXCHANGE;
            else if (PushNotificationType.MESSAGE.value.equals(notification.notificationType))
                return PushNotificationType.MESSAGE;
        }

        return PushNotificationType.NONE;
    }

    /**
     * Reads "teamId" from the notification's data field, parsed as a JSON object; for example,
     * data {"teamId":"42"} returns "42". It returns null when the bundle, key, notification or
     * data is absent. Malformed JSON or a missing teamId key throws JSONException, which is
     * reported, and null is returned.
     */
    public static String getTeamIdFromBundle(Bundle bundle) {
        String teamId = null;

        if (null != bundle && bundle.containsKey(NOTIFICATION_PARCELABLE_KEY)) {
            PushNotification notification = bundle.getParcelable(PushNotificationsUtility.NOTIFICATION_PARCELABLE_KEY);

            try {
                if (notification != null && notification.data != null)
                    teamId = new JSONObject(notification.data).getString("teamId");
            } catch (JSONException e) {
                Hudlog.reportException(e);
            }
        }

        return teamId;
    }

    /**
     * The overloads chain Intent to Bundle to PushNotification. Each level skips logging when its
     * input is null or lacks the key.
     */
    public static void logNotificationOpened(Intent intent) {
        if (intent != null) {
            logNotificationOpened(intent.getExtras());
        }
    }

    public static void logNotificationOpened(Bundle bundle) {
        if (bundle != null && bundle.containsKey(NOTIFICATION_PARCELABLE_KEY)) {
            logNotificationOpened((PushNotification) bundle.getParcelable(NOTIFICATION_PARCELABLE_KEY));
        }
    }

    /**
     * Expects a non-null notification, because it reads notificationId directly, and logs it as an
     * "Opened" usage event.
     */
    public static void logNotificationOpened(PushNotification notification) {
        Hudlog.logUsage(TAG, "Opened", notification.notificationId);
    }

    /**
     * Checks only that the key is present; the parcelable stored under it may still be null.
     */
    public static boolean doesBundleContainNotification(Bundle bundle) {
        return null != bundle && bundle.containsKey(PushNotificationsUtility.NOTIFICATION_PARCELABLE_KEY);
    }

    /**
     * Carries five string fields between the incoming message bundle and the intents and bundles
     * that the helpers above read.
     */
    public static class PushNotification implements Parcelable {
        public String title;
        public String message;
        public String notificationId;
        public String data;
        public String notificationType;

        /**
         * Each field is read from a capitalized bundle key, and a missing key leaves that field
         * null.
         */
        public PushNotification(Bundle bundle) {
            title = bundle.getString("Title");
            message = bundle.getString("Message");
            notificationId = bundle.getString("NotificationId");
            data = bundle.getString("Data");
            notificationType = bundle.getString("NotificationType");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the private Parcel constructor, or
            // fields would be swapped when the object is restored.
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(notificationId);
            dest.writeString(data);
            dest.writeString(notificationType);
        }

        /**
         * Android uses this CREATOR field to rebuild instances from a Parcel, delegating to the
         * private constructor.
         */
        public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
            @Override
            public PushNotification createFromParcel(Parcel in) {
                return new PushNotification(in);
            }

            @Override
            public PushNotification[] newArray(int size) {
                return new PushNotification[size];
            }
        };

        private PushNotification(Parcel in) {
            title = in.readString();
            message = in.readString();
            notificationId = in.readString();
            data = in.readString();
            notificationType = in.readString();
        }
    }

    /**
     * Wraps non-IO failures from GCM registration so they can be passed to Hudlog.reportException.
     */
    public static class PushNotificationsException extends Exception {
        public PushNotificationsException(Exception e) {
            super(e);
        }
    }

    /**
     * POST body for the SNS registration request, holding the GCM token.
     */
    public static class RegistrationInfo {
        public String token;

        public RegistrationInfo(String token) {
            this.token = token;
        }
    }

    /**
     * Reply of the registration request; registerWithSNS stores its endpointArn and logs it.
     */
    public static class EndpointArnResponse {
        public String endpointArn;
    }
}
