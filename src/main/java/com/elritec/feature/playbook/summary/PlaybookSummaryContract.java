/*
 * Declares the playbook summary screen's two sides: an interactor with three team-id-based fetch
 * and load calls, and a view offering the summary or one of four other outcomes.
 */
package com.elritec.feature.playbook.summary;

import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary;
import com.elritec.base.interfaces.BaseInteractor;

/**
 * Contract between playbook summary view and interactor.
 */
public interface PlaybookSummaryContract {

    interface Interactor extends BaseInteractor {

        void fetchPlayToolsSubscriptionStatus(final String teamId);

        void fetchPlaybookSummary(final String teamId);

        void loadPlaybookSummary(final String teamId);
    }

    interface View {

        /**
         * Separate from showNetworkError, so a failure to load the summary can be shown
         * differently from a network failure.
         */
        void reportLoadError(final Throwable e);

        void showEmptySummary();

        void showNetworkError(final Throwable e);

        void showNotSubscribed();

        void showSummary(final PlaybookSummary playbookSummary);
    }

}
