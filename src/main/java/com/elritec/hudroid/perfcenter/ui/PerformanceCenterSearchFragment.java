/*
 * Runs the Performance Center search screen. A PerformanceCenterNewSearchEvent starts a search
 * through PerformanceCenterController, hiding the list and showing the spinner. The answer arrives
 * as a PerformanceCenterSearchResultsEvent; if it matches mCurrentQuery, refreshResultsView lists
 * its authors, content items and topics. The query, its search type and the last results stay on
 * the fragment, so setupView can restore them when the view is rebuilt. Choosing a result hides
 * the keyboard and pushes the matching fragment, and events are handled only while the fragment is
 * started.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Strings;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.perfcenter.controllers.PerformanceCenterController;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorSelectedEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterNewSearchEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterSearchResultsEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto;
import com.elritec.hudroid.perfcenter.views.ClickableRecyclerView;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterSearchResultListAdapter;
import com.elritec.hudroid.perfcenter.views.SearchEditText;

import java.util.List;

/**
 * Provides searching functionality for Performance Center.
 */
public class PerformanceCenterSearchFragment extends BaseFragment {

    //fields

    protected PerformanceCenterSearchResultsDto mCurrentResults;
    /**
     * Decides whether an empty result shows the no-results text; only the User type does.
     */
    protected PerformanceCenterNewSearchEvent.Type mCurrentSearchType;
    /**
     * Query of the latest search request; it filters incoming results and stops a repeat of the
     * same query from being fetched again.
     */
    protected String mCurrentQuery;

    //views

    @BindView(R.id.text_search_content) protected SearchEditText mSearchContentEditText;
    @BindView(R.id.progress_spinner) protected HudlProgressSpinner mProgressSpinner;
    @BindView(R.id.text_no_results) protected TextView mNoResultsText;
    @BindView(R.id.btn_clear_search) protected ImageButton mClearSearchBtn;
    @BindView(R.id.perf_center_search_results_view) protected ClickableRecyclerView mPerformanceCenterResultsRecyclerView;

    //methods

    public static PerformanceCenterSearchFragment newInstance() {
        return new PerformanceCenterSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perf_center_search_container;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.search_perf_center_title);
    }

    //events

    public void onEventMainThread(PerformanceCenterVideoListItemSelectedEvent event) {
        // The keyboard is hidden before navigating so it does not stay open over the pushed
        // fragment.
        hideKeyboard();
        mFragmentStack.forwardFragment(PerformanceCenterContentFragment.newInstance(event.contentId, event.contentTitle));
    }

    public void onEventMainThread(PerformanceCenterAuthorSelectedEvent event) {
        hideKeyboard();
        mFragmentStack.forwardFragment(PerformanceCenterAuthorViewFragment.newInstance(event.authorId, event.authorName));
    }

    public void onEventMainThread(PerformanceCenterTopicViewEvent event) {
        hideKeyboard();
        mFragmentStack.forwardFragment(PerformanceCenterTopicViewFragment.newInstance(event.topic));
    }

    public void onEventMainThread(PerformanceCenterSearchResultsEvent event) {
        // verify is given the current query, so results the event does not match to it are
        // dropped, as are null results. In that case the spinner stays up until an accepted
        // response arrives.
        if (!event.verify(mCurrentQuery) || event.performanceCenterSearchResults == null) {
            return;
        }

        refreshResultsView(event.performanceCenterSearchResults);
    }

    public void onEventMainThread(PerformanceCenterNewSearchEvent event) {
        // If Strings.isNullOrEmpty(event.query) is false, the query is searched. Otherwise the current query
        // is forgotten and results are cleared without the no-results text.
        if (!Strings.isNullOrEmpty(event.query)) {
            performSearch(event.query, event.type);
        } else {
            mCurrentQuery = null;
            clearCurrentResults(false);
        }
    }

    //helper methods

    private void hideKeyboard() {
        KeyboardUtility.hideKeyboard(mSearchContentEditText);
    }

    private void clearCurrentResults(boolean showNoResults) {
        mCurrentResults = null;
        mPerformanceCenterResultsRecyclerView.setAdapter(null);
        mNoResultsText.setVisibility(showNoResults ? View.VISIBLE : View.GONE);
    }

    /**
     * A new query records the query and type, requests results, shows the spinner and hides the
     * list. The same query again sends no request. For example, searching "drills" twice with
     * nothing found makes one request; the second time it only clears the list and shows
     * no-results if the type is User.
     */
    private void performSearch(String searchQuery, PerformanceCenterNewSearchEvent.Type searchType) {
        mNoResultsText.setVisibility(View.GONE);

        if (!searchQuery.equals(mCurrentQuery)) {
            mCurrentQuery = searchQuery;
            mCurrentSearchType = searchType;
            PerformanceCenterController.fetchPerformanceCenterSearchResults(searchQuery);

            mProgressSpinner.setVisibility(View.VISIBLE);
            mPerformanceCenterResultsRecyclerView.setVisibility(View.GONE);
        } else if (!hasResults(mCurrentResults)) {
            // The constant is the receiver of equals, so a null searchType simply gives false.
            clearCurrentResults(PerformanceCenterNewSearchEvent.Type.User.equals(searchType));
        }
    }

    /**
     * Stores the results first. When none of the three lists has items, clearCurrentResults sets
     * them back to null and shows no-results only for a User search.
     */
    private void refreshResultsView(PerformanceCenterSearchResultsDto searchResults) {
        mProgressSpinner.setVisibility(View.GONE);

        mCurrentResults = searchResults;
        if (!hasResults(mCurrentResults)) {
            clearCurrentResults(mCurrentSearchType.equals(PerformanceCenterNewSearchEvent.Type.User));
        } else {
            mNoResultsText.setVisibility(View.GONE);
            mPerformanceCenterResultsRecyclerView.setAdapter(new PerformanceCenterSearchResultListAdapter(mCurrentResults));
            mPerformanceCenterResultsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when at least one of the author, content item or topic lists is non-empty. For example,
     * no authors, two content items and null topics counts as having results.
     */
    private boolean hasResults(PerformanceCenterSearchResultsDto searchResults) {
        return searchResults != null && (hasResults(searchResults.authorResults) ||
                hasResults(searchResults.contentItemResults) ||
                hasResults(searchResults.topicResults));
    }

    private boolean hasResults(List<?> searchResultItems) {
        return searchResultItems != null && !searchResultItems.isEmpty();
    }

    private void setupView() {
        mProgressSpinner.setVisibility(View.GONE);
        mSearchContentEditText.registerClearButton(mClearSearchBtn);

        // Without usable results, the field is focused and the keyboard opened for typing. With
        // results, the old query text and list are restored, which relies on mCurrentSearchType
        // having been set by the search that produced them.
        if (mCurrentResults == null || !hasResults(mCurrentResults)) {
            mSearchContentEditText.setFocusableInTouchMode(true);
            mSearchContentEditText.requestFocus();
            KeyboardUtility.showKeyboard(mSearchContentEditText);
        } else {
            mSearchContentEditText.setText(mCurrentQuery);
            refreshResultsView(mCurrentResults);
        }
    }
}
