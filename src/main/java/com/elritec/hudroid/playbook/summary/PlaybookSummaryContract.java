package com.elritec.hudroid.playbook.summary;

import android.support.annotation.NonNull;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.mvp.BaseInteractor;

/**
 * This pairs the playbook summary screen with the logic that feeds it.
 */
public interface PlaybookSummaryContract {
	/**
	 * A presenter callback may arrive off the UI thread. The fragment posts its view changes to
	 * the UI thread itself.
	 */
	interface View {
		/**
		 * Shows some call to action for adding a Play Tools subscription.
		 */
		void showNotSubscribed();

		/**
		 * Actually shows the view/populates the recycler views.
		 */
		void showSummary(@NonNull PlaybookSummary playbookSummary);

		/**
		 * Shows some call to action for adding content to the playbook.
		 */
		void showEmptySummary();

		/**
		 * Reports an unexpected error while loading the cached playbook summary.
		 */
		void reportLoadError(Throwable e);

		/**
		 * Shows an error after fetching the subscription status or the playbook summary failed.
		 */
		void showNetworkError(Throwable e);
	}

	/**
	 * Each fetch or load reports back only through View. Nothing is returned to the caller.
	 */
	interface Interactor extends BaseInteractor {
		/**
		 * Checks the Play Tools subscription status.
		 *
		 * Based on the result, this fetches the playbook summary or calls into showNotSubscribed.
		 */
		void fetchPlayToolsSubscriptionStatus(User user, Team team);

		/**
		 * Fetches the playbook summary from the network.
		 */
		void fetchPlaybookSummary(User user, Team team);

		/**
		 * Loads the cached playbook summary.
		 */
		void loadPlaybookSummary(User user, Team team);
	}
}
