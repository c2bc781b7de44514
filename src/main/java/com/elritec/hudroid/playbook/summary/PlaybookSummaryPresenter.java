/*
 * Drives the summary screen by calling the repository and turning each callback into one View
 * call. The subscription check comes first and chains into the network fetch only for an Active
 * status; any other status clears the stored summaries and shows the not-subscribed state. Every
 * callback checks the view reference first, because onDestroyView nulls it and repository answers
 * can arrive after that.
 */
package com.elritec.hudroid.playbook.summary;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.playbook.models.PlayToolsSubscriptionStatus;

/**
 * Basic presenter for the Play Tools playbook summary.
 */
public class PlaybookSummaryPresenter implements PlaybookSummaryContract.Interactor {

	/**
	 * Not final, because onDestroyView sets it to null; isValid reports whether it is still set.
	 */
	private PlaybookSummaryContract.View mPlaybookSummaryView;
	private final PlaybookSummaryRepository mPlaybookSummaryRepository;

	public PlaybookSummaryPresenter(@NonNull PlaybookSummaryRepository repository,
									@NonNull PlaybookSummaryContract.View view) {
		mPlaybookSummaryRepository = repository;
		mPlaybookSummaryView = view;
	}

	@Override
	public void fetchPlayToolsSubscriptionStatus(User user, Team team) {
		// The team id alone keys the request; the user is only passed on to fetchPlaybookSummary.
		mPlaybookSummaryRepository.getPlayToolsSubscriptionStatus(
				team.teamId,
				status -> {
					if (status == PlayToolsSubscriptionStatus.Active) {
						// We are good to go. Continue on to fetching the playbook metadata.
						fetchPlaybookSummary(user, team);
					} else {
						// The user is not subscribed, so clear out any pre-existing playbook data.
						mPlaybookSummaryRepository.clearPlaybookSummaries();
						if (mPlaybookSummaryView != null ) {
							mPlaybookSummaryView.showNotSubscribed();
						}
					}
				},
				throwable -> {
					if (mPlaybookSummaryView != null) {
						mPlaybookSummaryView.showNetworkError(throwable);
					}
				});
	}

	@Override
	public void fetchPlaybookSummary(User user, Team team) {
		mPlaybookSummaryRepository.getPlaybookSummary(
				team.teamId,
				new PlaybookSummaryRepository.PlaybookSummaryCallback() {
					@Override
					public void onResponse(PlaybookSummary summary) {
						if (mPlaybookSummaryView == null) {
							return;
						}

						if (summary != null) {
							if (summary.isEmpty()) {
								mPlaybookSummaryView.showEmptySummary();
							} else {
								// Only non-empty summaries are stamped with the requesting team's
								// id before display; empty ones go to showEmptySummary unchanged.
								summary.teamId = team.teamId;
								mPlaybookSummaryView.showSummary(summary);
							}
						} else {
							// This is weird because no error case happened, but we didn't get a summary.
							mPlaybookSummaryView.showNetworkError(new Exception("Null PlaybookSummary object returned from successful fetch."));
						}
					}

					@Override
					public void onError(Throwable e) {
						if (mPlaybookSummaryView != null) {
							mPlaybookSummaryView.showNetworkError(e);
						}
					}
				});
	}

	@Override
    public void loadPlaybookSummary(User user, Team team) {
		mPlaybookSummaryRepository.loadPlaybookSummary(
				team.teamId,
				new PlaybookSummaryRepository.PlaybookSummaryCallback() {
					@Override
					public void onResponse(PlaybookSummary summary) {
						// A null cached summary is treated as nothing cached yet, unlike the
						// network fetch, where null is shown as an error.
						if (mPlaybookSummaryView == null || summary == null) {
							// Nothing to show, or no view to show it in.
							return;
						}

						if (summary.isEmpty()) {
							mPlaybookSummaryView.showEmptySummary();
						} else {
							mPlaybookSummaryView.showSummary(summary);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (mPlaybookSummaryView != null) {
							// Cache failures go to reportLoadError rather than showNetworkError,
							// so the on-screen message is left to the network path.
							mPlaybookSummaryView.reportLoadError(e);
						}
					}
				});
    }

	@Override
	public void onDestroyView() {
		mPlaybookSummaryView = null;
	}

	@VisibleForTesting
	public boolean isValid() {
		return mPlaybookSummaryView != null;
	}
}
