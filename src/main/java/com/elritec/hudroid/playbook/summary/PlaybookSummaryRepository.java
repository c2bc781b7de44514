package com.elritec.hudroid.playbook.summary;

import android.support.annotation.NonNull;

import com.elritec.hudroid.playbook.models.PlayToolsSubscriptionStatus;

/**
 * Reads and stores playbook summaries per team, and reads the play tools subscription status;
 * results arrive only through the callbacks.
 */
public interface PlaybookSummaryRepository {

    /**
     * Gets the playbook summary from the network and stores it in the database. The error callback
     * is invoked with the request's exception if the network request fails.
     */
    void getPlaybookSummary(@NonNull String teamId,
                            @NonNull PlaybookSummaryCallback callback);

    /**
     * Gets the playbook summary from the database. The response may be null if the playbook
     * summary doesn't exist locally. If an exception is thrown while loading from the database
     * then onError() will be called.
     */
    void loadPlaybookSummary(@NonNull String teamId,
                             @NonNull PlaybookSummaryCallback callback);

    /**
     * Removes all saved playbook summaries from the database.
     */
    void clearPlaybookSummaries();

    /**
     * Gets the play tools subscription status from the api.
     */
    void getPlayToolsSubscriptionStatus(@NonNull String teamId,
                                        @NonNull PlayToolsSubscriptionSuccessCallback successCallback,
                                        @NonNull PlayToolsSubscriptionErrorCallback errorCallback);

    /**
     * Shared by the network fetch and the database load. onResponse may receive null from the
     * database load, and onError receives the request exception or whatever the query threw.
     */
    interface PlaybookSummaryCallback {
        void onResponse(PlaybookSummary playbookSummary);
        void onError(Throwable throwable);
    }

    /**
     * Subscription results use separate error and success callbacks, so a caller passes two
     * lambdas.
     */
    interface PlayToolsSubscriptionErrorCallback {
        void onError(Throwable throwable);
    }

    interface PlayToolsSubscriptionSuccessCallback {
        void onResponse(PlayToolsSubscriptionStatus status);
    }
}
