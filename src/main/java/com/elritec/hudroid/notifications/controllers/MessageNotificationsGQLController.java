/*
 * Keeps the user's messaging notification preferences in step with a GraphQL notifications
 * endpoint, using the MonolithApiClient from the dependency container. The refresh path sends a
 * query, turns the returned enabled and disabled capability lists into a
 * MessagingNotificationPreferencesDto and stores it through PreferenceHelper as a side effect of
 * the observable's values. The update path reads a DTO, sorts every MessageNotificationType into
 * an enable or a disable list, and sends a mutation whose outcome is only logged. Both paths
 * serialize their variables map with one shared Gson and add a current-time query parameter to the
 * endpoint.
 */
package com.elritec.hudroid.notifications.controllers;

import com.google.gson.Gson;
import com.elritec.base.di.Injections;
import com.elritec.graphql.client.request.Request;
import com.elritec.graphql.client.response.Response;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.web.MonolithApiClient;
import com.elritec.hudroid.notifications.data.MessageNotificationType;
import com.elritec.hudroid.notifications.data.MessagingNotificationPreferencesDto;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import rx.Notification;
import rx.Observable;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Controller for syncing messaging notification preferences with the backend
 * via GraphQL API. Handles both fetching current preferences and updating
 * them when the user makes changes.
 */
public class MessageNotificationsGQLController {

    /**
     * Relative path on the API client; each call appends "?_=" plus the current time in
     * milliseconds, so no two requests share a URL.
     */
    public static final String NOTIFICATIONS_ENDPOINT = "api/v3/notifications/graphql/query";

    /**
     * Same text as the data key that refreshMessagingPreferences reads from the query response.
     */
    public static final String GET_NOTIFICATION_PREFERENCES = "notificationPreferences";

    /**
     * Same text as the data key whose Boolean value the update callback checks.
     */
    public static final String UPDATE_NOTIFICATION_PREFERENCES = "updateNotificationPreferences";

    /**
     * The only variable is the required protocolName, so the variables map sent with this query
     * must contain that key.
     */
    private static final String GET_NOTIFICATION_PREFERENCES_QUERY =
            "query notificationPreferences($protocolName: String!) { " +
            "notificationPreferences(protocolName: $protocolName) { " +
            "protocolName enabledCapabilities disabledCapabilities " +
            "} }";

    /**
     * protocolName is required, and both capability variables are lists of non-null strings; the
     * result is a single value under updateNotificationPreferences.
     */
    private static final String UPDATE_NOTIFICATION_PREFERENCES_MUTATION =
            "mutation updateNotificationPreferences($protocolName: String!, $capabilitiesToEnable: [String!], " +
            "$capabilitiesToDisable: [String!]) { " +
            "updateNotificationPreferences(protocolName: $protocolName, capabilitiesToEnable: $capabilitiesToEnable, " +
            "capabilitiesToDisable: $capabilitiesToDisable) }";

    /**
     * Value sent for the protocolName field in the GQL request
     */
    public static final String PROTOCOL_NAME = "Message";

    /**
     * One Gson instance serializes the variable maps for both calls and, for logging, the whole
     * update request.
     */
    private static final com.google.gson.Gson mGson = new com.google.gson.Gson();

    /**
     * Fetches the user's current messaging notification preferences from the backend
     * and saves them locally.
     *
     * @return An observable of the preferences request; errors are logged and end it empty.
     */
    public static Observable refreshMessagingPreferences() {
        Hudlog.logUsage("GQL", "Notifications")
                .message(GET_NOTIFICATION_PREFERENCES_QUERY)
                .log();

        HashMap<String, Object> prefsMap = new HashMap<>();
        // Key must match $protocolName in the query; serializes to {"protocolName":"Message"}, the
        // same text as PROTOCOL_NAME.
        prefsMap.put("protocolName", "Message");

        // Variables are passed as a JSON string, not as the map itself.
        Request request = new Request(GET_NOTIFICATION_PREFERENCES_QUERY, mGson.toJson(prefsMap));

        // Looked up on every call rather than held in a field.
        MonolithApiClient apiClient = Injections.get(MonolithApiClient.class);
        Observable observable = RxNetworkRequest.toObservable(
                apiClient.query(NOTIFICATIONS_ENDPOINT + "?_=" + System.currentTimeMillis(),
                        request));

        // doOnEach sees values, errors and completion alike; only value notifications are parsed,
        // and errors pass on unchanged to onErrorResumeNext.
        return observable.doOnEach(new Action1<Notification>() {
            @Override
            public void call(Notification result) {
                if (result.hasValue()) {
                    // The cast assumes the stream emits Response objects; in RxJava 1 an exception
                    // thrown here becomes a stream error and is caught below.
                    Response response = (Response) result.getValue();
                    if (response.getErrors() == null
                            && response.getData() != null
                            && response.getData().get("notificationPreferences") != null) {
                        Object prefObject = response.getData().get("notificationPreferences");
                        // Only a HashMap is parsed; any other shape goes to the error log and
                        // nothing is saved.
                        if (prefObject instanceof HashMap) {
                            HashMap prefMap = (HashMap) prefObject;
                            // Starts from all types set to false, so a type named in neither list
                            // is stored as disabled rather than left out.
                            MessagingNotificationPreferencesDto prefs = MessagingNotificationPreferencesDto.createDefault();

                            // Process enabled capabilities
                            Object enabledCaps = prefMap.get("enabledCapabilities");
                            // getType ignores case and returns null for unknown names, which are
                            // skipped; a non-String element would throw at the cast.
                            if (enabledCaps instanceof List) {
                                for (Object capObj : (List<String>) enabledCaps) {
                                    MessageNotificationType type = MessageNotificationType.getType((String) capObj);
                                    if (type != null) {
                                        prefs.enabledNotifications.put(type.name(), true);
                                    }
                                }
                            }

                            // Process disabled capabilities
                            Object disabledCaps = prefMap.get("disabledCapabilities");
                            // Applied after the enabled list, so a type in both ends up disabled;
                            // for example, enabled [PUSH, EMAIL] and disabled [EMAIL] give PUSH
                            // true, EMAIL false, SMS false.
                            if (disabledCaps instanceof List) {
                                for (Object capObj : (List<String>) disabledCaps) {
                                    MessageNotificationType type = MessageNotificationType.getType((String) capObj);
                                    if (type != null) {
                                        prefs.enabledNotifications.put(type.name(), false);
                                    }
                                }
                            }

                            // Save the fetched preferences
                            PreferenceHelper.setMessageNotificationPrefs(prefs);
                        } else {
                            // The stored preferences are left unchanged in this case.
                            Hudlog.logError("Unexpected response format for notification preferences", "refreshMessagingPreferences", null);
                        }
                    } else {
                        //Handle the error here
                        if (response.getErrors() != null) {
                            // A non-null errors field wins even when data is present, so parsing
                            // and saving are skipped.
                            Hudlog.reportException(new Throwable("GraphQL errors: " + response.toString()));
                        } else {
                            // Reached when errors is null but either data or its
                            // notificationPreferences entry is null.
                            Hudlog.reportException(new Throwable("GQL Response Data was null or empty: " + response.toString()));
                        }
                    }
                }
            }
        })
        .onErrorResumeNext(new rx.functions.Func1<Throwable, Observable>() {
            @Override
            public Observable call(Throwable throwable) {
                // Logs only the message and swallows the failure, so subscribers see completion
                // with no value instead of an error.
                Hudlog.logError(throwable.getMessage(), "refreshMessagingPreferences", null);
                return Observable.empty();
            }
        });
    }

    /**
     * Updates the backend with the notification preferences from the given DTO.
     * Converts the notification settings to the format expected by the GraphQL API.
     */
    public static void updateMessagingPreferences(MessagingNotificationPreferencesDto prefs) {
        if (prefs == null || prefs.enabledNotifications == null) {
            // Nothing is sent for a null DTO or a null map.
            Hudlog.logError("Invalid preferences DTO provided", "updateMessagingPreferences", null);
            return;
        }

        // Build the capabilities lists directly from the preferences object
        List<String> capabilitiesToEnable = new ArrayList<>();
        List<String> capabilitiesToDisable = new ArrayList<>();

        // Loops over the enum, not the map, so all three types, SMS included, are always sent and
        // map keys that are not enum names are ignored.
        for (MessageNotificationType type : MessageNotificationType.values()) {
            Boolean enabled = prefs.enabledNotifications.get(type.name());
            // A missing entry counts as disabled; for example, {PUSH=true} gives enable [PUSH] and
            // disable [EMAIL, SMS].
            if (enabled != null && enabled) {
                capabilitiesToEnable.add(type.name());
            } else {
                capabilitiesToDisable.add(type.name());
            }
        }

        HashMap<String, Object> prefsMap = new HashMap<>();
        // Keys must match the mutation's variable names exactly.
        prefsMap.put("protocolName", PROTOCOL_NAME);
        prefsMap.put("capabilitiesToEnable", capabilitiesToEnable);
        prefsMap.put("capabilitiesToDisable", capabilitiesToDisable);

        // Build the GQL request
        Request request = new Request(UPDATE_NOTIFICATION_PREFERENCES_MUTATION, mGson.toJson(prefsMap));

        // Logs the mutation along with the whole serialized request, variables included.
        Hudlog.logUsage("GQL", "Notifications")
                .message(UPDATE_NOTIFICATION_PREFERENCES_MUTATION + " with \n" + mGson.toJson(request))
                .log();

        MonolithApiClient apiClient = Injections.get(MonolithApiClient.class);

        //Send request to the BE
        apiClient.query(NOTIFICATIONS_ENDPOINT + "?_=" + System.currentTimeMillis(), request)
                .enqueue(new RequestCallbackSuccess<Response>() {
            // GraphQL-level failures also arrive here, so the response body is checked before
            // being trusted.
            @Override
            public void onSuccess(HudlResponse<Response> response) {
                Response gqlResponse = response.getResponse();
                if (gqlResponse.getErrors() == null
                        && gqlResponse.getData() != null
                        && gqlResponse.getData().get("updateNotificationPreferences") != null) {
                    // Expects a Boolean; any other value type would throw at the cast. This method
                    // never writes local storage, so a refused update leaves whatever the caller
                    // saved.
                    Boolean success = (Boolean) gqlResponse.getData().get("updateNotificationPreferences");
                    if (success == null || !success) {
                        Hudlog.logError("Failed to update notification preferences", "updateMessagingPreferences", null);
                    }
                } else {
                    //Handle the error here
                    if (gqlResponse.getErrors() != null) {
                        Hudlog.reportException(new Throwable("GraphQL errors: " + gqlResponse.toString()));
                    } else {
                        Hudlog.reportException(new Throwable("GQL Response Data was null or empty: " + gqlResponse.toString()));
                    }
                }
            }
        }, new RequestCallbackError() {
            @Override
            public void onError(NetworkError error) {
                // Transport failures are only reported; no retry is made and the caller is not
                // told.
                Hudlog.reportException(error.getException());
            }
        });
    }
}
