/*
 * Shows a team's playbook summary as a three-row list, one row per play type, or shows a
 * not-subscribed, empty or error message in its place. When the view is created, it builds a
 * presenter and asks it for the cached summary and then for the subscription status, which leads
 * to a network fetch. The presenter answers through the View methods, which post their UI work
 * with ThreadManager.runOnUi. The summary is kept in mPlaybookSummary, which the adapter reads to
 * bind rows and handle clicks.
 */
package com.elritec.hudroid.playbook.summary;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.PluralsRes;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.UiUtils;
import com.elritec.hudroid.playbook.models.PlayType;
import com.elritec.hudroid.playbook.ui.PlaybookSideFragment;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.ui.views.PlaybookNotSubscribedView;
import com.elritec.logging.Hudlog;

public class PlaybookSummaryFragment extends BaseFragment implements PlaybookSummaryContract.View {

	@BindView(R.id.fragment_playbook_summary_not_subscribed) protected PlaybookNotSubscribedView mNotSubscribedView;
	@BindView(R.id.fragment_playbook_summary_loading) protected PlaybookLoadingView mLoadingView;
	@BindView(R.id.fragment_playbook_summary_recycler) protected RecyclerView mRecyclerPlaybook;

	/**
	 * Last summary passed to showSummary; it is cleared when the not-subscribed state is shown and
	 * read by the adapter at bind and click time.
	 */
	private PlaybookSummary mPlaybookSummary;

	/**
	 * Recreated in every onViewCreated and detached from this fragment in onDestroyView.
	 */
	private PlaybookSummaryPresenter mPresenter;

	public static PlaybookSummaryFragment newInstance() {
		return new PlaybookSummaryFragment();
	}

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);

		// A host that is not a FragmentStackActivity fails here at attach time.
		if (!(activity instanceof FragmentStackActivity)) {
			throw new RuntimeException("Activity of PlaybookSummaryFragment must implement FragmentStackActivity");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A new presenter per view means the previous view's presenter, already detached in
		// onDestroyView, cannot reach this one.
		mPresenter = new PlaybookSummaryPresenter(new PlaybookSummaryRepositoryApi(), this);
		mNotSubscribedView.setText(R.string.playbook_play_tools_info_coach);

		// Reuses a summary that survived view recreation by rebuilding the list from it; otherwise
		// it loads the cache first for quick content, then starts the subscription check that
		// leads to a network fetch.
		if (mFirstLaunch || mPlaybookSummary == null) {
            refreshCache();
			refreshNetwork();
		} else {
			setupListAdapters();
		}
	}

	@Override
	public void onDestroyView() {
		// Detaches this fragment from the presenter before the views go away, so late repository
		// callbacks are dropped.
		mPresenter.onDestroyView();
		super.onDestroyView();
	}

    /**
     * Loads the cached playbook summary so content reaches the UI quickly.
     */
    private void refreshCache() {
		User currentUser = mUser;
		Team currentTeam = mTeam.get();
        mPresenter.loadPlaybookSummary(currentUser, currentTeam);
    }

    /**
     * Getting the content from backend that will then change the UI once the fetch is complete.
     */
    private void refreshNetwork() {
	    User currentUser = mUser;
	    Team currentTeam = mTeam.get();
		mPresenter.fetchPlayToolsSubscriptionStatus(currentUser, currentTeam);
    }

	@Override
	public void showNotSubscribed() {
		ThreadManager.runOnUi(this::showPlayToolsSubscriptionInfo);
	}

	@Override
	public void showSummary(@NonNull PlaybookSummary playbookSummary) {
		// Stored before posting, so the adapter built by setupListAdapters reads this summary.
		mPlaybookSummary = playbookSummary;
		ThreadManager.runOnUi(this::setupListAdapters);
	}

	@Override
	public void showEmptySummary() {
		ThreadManager.runOnUi(this::showEmptyPlaybook);
	}

	@UiThread
	private void showPlayToolsSubscriptionInfo() {
		// Any of these can be null once the view binding is released, so a late callback does
		// nothing.
		if (mLoadingView == null || mRecyclerPlaybook == null || mNotSubscribedView == null) {
			return;
		}

		// Clearing the summary makes the next onViewCreated fetch again instead of reusing old
		// data.
		mPlaybookSummary = null;
		mRecyclerPlaybook.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mNotSubscribedView.setVisibility(View.VISIBLE);
	}

	@UiThread
	private void showEmptyPlaybook() {
		if (mLoadingView == null || mRecyclerPlaybook == null || mNotSubscribedView == null) {
			return;
		}

		mRecyclerPlaybook.setVisibility(View.GONE);
		mNotSubscribedView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		// The empty-playbook message reuses the loading view rather than a view of its own.
		mLoadingView.setText(getString(R.string.playbook_empty_coach), false);
	}

	@Override
	public void showNetworkError(Throwable throwable) {
		ThreadManager.runOnUi(() -> {
			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.VISIBLE);
				mNotSubscribedView.setVisibility(View.GONE);
				mLoadingView.setText(R.string.alert_network_error, false);
			}
		});
		// Logged straight away on the calling thread, whether or not the posted UI update finds a
		// view.
		Hudlog.logError("Could not get playbook metadata. Error: " + throwable.getMessage(),
				"fetchPlaybookSummary", null);
	}

	@Override
	public void reportLoadError(Throwable throwable) {
		// Cache load failures are only reported; the screen keeps whatever state the network path
		// produces.
		Hudlog.reportException(throwable);
	}

	@UiThread
	private void setupListAdapters() {
		if (mLoadingView == null || mRecyclerPlaybook == null || mNotSubscribedView == null) {
			return;
		}

		mLoadingView.setVisibility(View.GONE);
		mNotSubscribedView.setVisibility(View.GONE);
		mRecyclerPlaybook.setVisibility(View.VISIBLE);
		// A new adapter is set on every call, so each summary update rebinds all three rows from
		// mPlaybookSummary.
		mRecyclerPlaybook.setHasFixedSize(true);
		mRecyclerPlaybook.setLayoutManager(new LinearLayoutManager(mActivityContext));
		mRecyclerPlaybook.setItemAnimator(new DefaultItemAnimator());
		mRecyclerPlaybook.setAdapter(new PlaybookSummaryAdapter());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_playbook_summary;
	}

	protected class PlaybookSummaryAdapter extends RecyclerView.Adapter<PlaybookSummaryAdapter.ViewHolder> {
		private final LayoutInflater mLayoutInflater;

		PlaybookSummaryAdapter() {
			mLayoutInflater = LayoutInflater.from(mActivityContext);
		}

		@Override
		public PlaybookSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.list_item_playbook_summary, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(PlaybookSummaryAdapter.ViewHolder holder, int position) {
			// The row position picks the play type, which then drives both the labels and the
			// counts.
			PlayType type = PlayType.getInstance(position);
			bindLabelData(holder, type);
			bindPlaybookSummaryData(holder, type);
		}

		private void bindLabelData(PlaybookSummaryAdapter.ViewHolder holder, PlayType type) {
			String shortLabel = null;
			String extendedLabel = null;
			switch (type) {
			case OFFENSE:
				shortLabel = getString(R.string.playbook_type_label_offense_short);
				extendedLabel = getString(R.string.playbook_label_type_offense_extended);
				break;
			case DEFENSE:
				shortLabel = getString(R.string.playbook_type_label_defense_short);
				extendedLabel = getString(R.string.playbook_label_type_defense_extended);
				break;
			case SPECIAL_TEAMS:
				shortLabel = getString(R.string.playbook_type_label_special_teams_short);
				extendedLabel = getString(R.string.playbook_label_type_special_teams_extended);
				break;
			// An unmatched type leaves both labels null, which blanks the text views.
			default:
				break;
			}

			holder.mTextType.setText(shortLabel);
			holder.mTextTypeExtended.setText(extendedLabel);
		}

		private void bindPlaybookSummaryData(PlaybookSummaryAdapter.ViewHolder holder, PlayType type) {
			// Counts default to zero for a type not matched below.
			int installCount = 0;
			int playCount = 0;
			switch (type) {
			case OFFENSE:
				installCount = mPlaybookSummary.offensiveInstallCount;
				playCount = mPlaybookSummary.offensivePlayCardCount;
				break;
			case DEFENSE:
				installCount = mPlaybookSummary.defensiveInstallCount;
				playCount = mPlaybookSummary.defensivePlayCardCount;
				break;
			case SPECIAL_TEAMS:
				installCount = mPlaybookSummary.specialTeamsInstallCount;
				playCount = mPlaybookSummary.specialTeamsPlayCardCount;
				break;
			}

			bindCountString(R.plurals.install_count, installCount, holder.mTextInstallCount);
			bindCountString(R.plurals.play_count, playCount, holder.mTextPlayCount);
		}

		private void bindCountString(@PluralsRes int string, int count, TextView view) {
			// The count both selects the plural form and fills the format argument, so a count of
			// 1 and a count of 5 can produce different wording.
			String countString = getResources().getQuantityString(string, count, count);
			// Bold the leading number, up to the first space
			view.setText(UiUtils.createBoldedSpannedString(countString, 0, countString.indexOf(' ')));
		}

		@Override
		public int getItemCount() {
			// Fixed at three rows, matching the three play types handled in the bind switches.
			return 3;
		}

		protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			@BindView(R.id.list_item_playbook_summary_text_type) protected TextView mTextType;
			@BindView(R.id.list_item_playbook_summary_text_type_extended) protected TextView mTextTypeExtended;
			@BindView(R.id.list_item_playbook_summary_text_install_count) protected TextView mTextInstallCount;
			@BindView(R.id.list_item_playbook_summary_text_play_count) protected TextView mTextPlayCount;

			public ViewHolder(View view) {
				super(view);
				// Inject views
				ButterKnife.bind(this, view);

				// The whole row is the click target.
				view.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				PlayType type = PlayType.getInstance(getPosition());
				// Play card counts for all three types are passed on, each stored at the index its
				// type's getPosition returns, along with the clicked row's type and whether the
				// user is a coach or admin on the current team.
				int[] playCounts = new int[3];
				playCounts[PlayType.OFFENSE.getPosition()] = mPlaybookSummary.offensivePlayCardCount;
				playCounts[PlayType.DEFENSE.getPosition()] = mPlaybookSummary.defensivePlayCardCount;
				playCounts[PlayType.SPECIAL_TEAMS.getPosition()] = mPlaybookSummary.specialTeamsPlayCardCount;
				boolean isCoach = mTeam.get().isCoachOrAdmin();
				// Pushes the side fragment onto the host's fragment stack.
				mFragmentStack.forwardFragment(PlaybookSideFragment.newInstance(type, playCounts, isCoach));
			}
		}
	}
}
