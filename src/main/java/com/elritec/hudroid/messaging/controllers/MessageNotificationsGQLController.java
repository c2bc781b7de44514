/*
 * Sends and reads a user's messaging notification preferences over GraphQL at the messaging
 * endpoint. postMessagingPreferences sends a mutation and returns nothing; failures and error
 * responses are only reported to the logger. refreshMessagingPreferences returns an Observable
 * that, as the response passes through, turns the returned list of enabled types into a
 * MessagingNotificationPreferencesDto and saves it through PreferenceHelper. Both calls add the
 * current time in milliseconds as a query parameter, so no two requests share a URL.
 */
package com.elritec.hudroid.messaging.controllers;

import com.google.gson.Gson;

import com.elritec.base.di.Injections;
import com.elritec.graphql.client.Field;
import com.elritec.graphql.client.Query;
import com.elritec.graphql.client.QueryDocument;
import com.elritec.graphql.client.request.Request;
import com.elritec.graphql.client.response.Response;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.web.MonolithApiClient;
import com.elritec.hudroid.messaging.data.MessageNotificationType;
import com.elritec.hudroid.messaging.data.MessagingNotificationPreferencesDto;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Notification;

import rx.functions.Action1;
import rx.functions.Func1;

public class MessageNotificationsGQLController {
    public static final String MESSAGING_ENDPOINT = "api/v4/messaging/graphql/query";
    private static final Gson mGson = new Gson();
    public static final String GET_NOTIFICATION_PREFERENCES = "notificationPreferences";
    public static final String SET_NOTIFICATION_PREFERENCES = "setNotificationPreferences";

    /**
     * requestInput holds mutation keys from MessageNotificationType.getMutationKey mapped to
     * booleans, and is sent under the single variable input.
     */
    public static void postMessagingPreferences(HashMap<String, Object> requestInput) {
        HashMap<String, Object> requestVars = new HashMap<>();
        requestVars.put("input", requestInput);

        // Produces "mutation setNotificationPreferences($input: SetNotificationPreferencesInput!)
        // { setNotificationPreferences(input: $input) }".
        String mutation = "mutation " + SET_NOTIFICATION_PREFERENCES
                + "($input: SetNotificationPreferencesInput!) { "
                + SET_NOTIFICATION_PREFERENCES + "(input: $input) }";

        // Variables go in as a JSON string, e.g. {"input":{"enableEmailNotifications":true}}.
        Request request = new Request(mutation, mGson.toJson(requestVars));
        Hudlog.logUsage("GQL", "Messaging")
                .message(mutation + " with \n" + mGson.toJson(request)).log();

        // The request is queued without blocking the caller, and nothing reports back to it; the
        // caller's local state is not rolled back on failure.
        Injections.get(MonolithApiClient.class).query(MESSAGING_ENDPOINT + "?_=" + System.currentTimeMillis(), request)
                .enqueue(new RequestCallbackSuccess<Response>() {
                    @Override
                    public void onSuccess(HudlResponse<Response> httpResponse) {
                        Response response = httpResponse.getResponse();
                        //simply logging any errors that we have received
                        if (response.getErrors() != null
                                || (response.getData() == null
                                || response.getData().get(SET_NOTIFICATION_PREFERENCES) == null)) {
                            if (response.getErrors() != null) {
                                Hudlog.reportException(new Throwable(response.toString()));
                            } else {
                                Hudlog.reportException(new Throwable("GQL Response Data was null or empty: " + response.toString()));
                            }
                        }
                    }
                }, new RequestCallbackError() {
                    @Override
                    public void onError(NetworkError networkError) {
                        Hudlog.reportException(networkError.getException());
                    }
                });
    }

    /**
     * Returns a raw Observable whose items are Response objects; a caller must subscribe for the
     * request to run its side effects.
     */
    public static Observable refreshMessagingPreferences() {
        Query query = new Query(GET_NOTIFICATION_PREFERENCES).add(new Field(GET_NOTIFICATION_PREFERENCES));
        String gqlQuery = new QueryDocument(query).querify();

        Hudlog.logUsage("GQL", "Messaging")
                .message(gqlQuery).log();

        // doOnEach sees every notification, but only value notifications carry a Response, so
        // completion and error are skipped at the hasValue check.
        return RxNetworkRequest.toObservable(Injections.get(MonolithApiClient.class).query(MESSAGING_ENDPOINT + "?_=" + System.currentTimeMillis(), new Request(gqlQuery, null)))
                .doOnEach(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Bridges the raw Action1 signature to the typed overload below by
                        // casting.
                        call((Notification) o);
                    }

                    public void call(Notification responseObservable) {
                        if (!responseObservable.hasValue()) {
                            return;
                        }

                        Response response = (Response) responseObservable.getValue();
                        if (response.getErrors() != null
                                || (response.getData() == null || response.getData().get(GET_NOTIFICATION_PREFERENCES) == null)) {
                            if (response.getErrors() != null) {
                                Hudlog.reportException(new Throwable(response.toString()));
                            } else {
                                Hudlog.reportException(new Throwable("GQL Response Data was null or empty: " + response.toString()));
                            }
                        } else {
                            Object objFromMap = response.getData().get(GET_NOTIFICATION_PREFERENCES);
                            // A non-list value is ignored without a report and leaves the stored
                            // preferences unchanged.
                            if (objFromMap instanceof ArrayList) {
                                ArrayList<String> enabledNotifications = (ArrayList<String>) objFromMap;
                                // Starts from all types disabled and enables only the names
                                // present, e.g. ["PUSH","SMS"] gives PUSH true, EMAIL false, SMS
                                // true.
                                MessagingNotificationPreferencesDto notificationPrefs = MessagingNotificationPreferencesDto.createDefault();
                                for (MessageNotificationType type : MessageNotificationType.values()) {
                                    // Matching is exact and case-sensitive, so "push" or unknown
                                    // names enable nothing.
                                    if (enabledNotifications.contains(type.name())) {
                                        notificationPrefs.enabledNotifications.put(type.name(), true);
                                    }
                                }
                                // Overwrites the stored preferences with the server's view.
                                PreferenceHelper.setMessageNotificationPrefs(notificationPrefs);
                            }
                        }
                    }
                })
                .onErrorResumeNext(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((Throwable) o);
                    }

                    public Observable call(Throwable throwable) {
                        Hudlog.logError(throwable.getMessage(), "refreshMessagingPreferences", null);
                        return Observable.empty();
                    }
                });
    }
}
