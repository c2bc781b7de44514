/*
 * Implements the playbook summary repository over the HTTP client and the local database.
 * getPlaybookSummary fetches a team's summary from the network, stores it under the team id
 * through a caching strategy, and returns it to the callback. loadPlaybookSummary reads that
 * stored row back by team id, and clearPlaybookSummaries deletes every stored row. The
 * subscription status is only fetched, never stored.
 */
package com.elritec.hudroid.playbook.summary;

import android.support.annotation.NonNull;

import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.playbook.models.PlayToolsSubscription;
import com.elritec.hudroid.playbook.models.PlayToolsSubscriptionStatus;
import com.elritec.logging.Hudlog;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;

import java.util.List;

public class PlaybookSummaryRepositoryApi implements PlaybookSummaryRepository {

    @Override
    public void getPlayToolsSubscriptionStatus(@NonNull String teamId,
                                               @NonNull PlayToolsSubscriptionSuccessCallback successCallback,
                                               @NonNull PlayToolsSubscriptionErrorCallback errorCallback) {
        HudlHttpClient.getPlayToolsSubscription(teamId).enqueue(response -> {
            PlayToolsSubscription playToolsSubscription = response.getResponse();
            // The raw status from the response is mapped to a PlayToolsSubscriptionStatus through
            // the companion's getInstance before it reaches the caller.
            successCallback.onResponse(PlayToolsSubscriptionStatus.Companion.getInstance(playToolsSubscription.getStatus()));
        }, error -> {
            errorCallback.onError(error.getException());
        });
    }

    @Override
    public void getPlaybookSummary(@NonNull String teamId, @NonNull PlaybookSummaryCallback callback) {
        HudlHttpClient.getPlaybookSummary(teamId).setDataCachingStrategy(playbookSummary -> {
            // teamId must be set before createOrUpdate so the row is keyed by team, which is what
            // queryForId in loadPlaybookSummary looks up.
            playbookSummary.teamId = teamId;
            PlaybookSummary.getDao().createOrUpdate(playbookSummary);
        }, CachingThreadPolicy.BACKGROUND_THREAD_AFTER_RETURN).enqueue(response -> {
            PlaybookSummary playbookSummary = response.getResponse();
            // teamId is set again here because, under the after-return caching policy, this
            // callback cannot count on the caching step having run first.
            playbookSummary.teamId = teamId;
            callback.onResponse(playbookSummary);
        }, new RequestCallbackError() {
            @Override
            public void onError(NetworkError error) {
                callback.onError(error.getException());
            }
        });
    }

    @Override
    public void loadPlaybookSummary(@NonNull String teamId, @NonNull PlaybookSummaryCallback callback) {
        ThreadManager.runInBackground(() -> {
            try {
                // queryForId gives null when no summary is stored for the team, and that null is
                // passed straight to onResponse.
                PlaybookSummary playbookSummary = PlaybookSummary.getDao().queryForId(teamId);
                callback.onResponse(playbookSummary);
            } catch (Throwable t) {
                callback.onError(t);
            }
        });
    }

    @Override
    public void clearPlaybookSummaries() {
        ThreadManager.runInBackground(() -> {
            try {
                List<PlaybookSummary> playbookSummaries = DatabaseManager.getDao(PlaybookSummary.class).queryForAll();
                DatabaseManager.batchDelete(PlaybookSummary.class, playbookSummaries);
            } catch (Exception ex) {
                Hudlog.reportException(ex);
            }
        });
    }
}
