/*
 * Drives an athlete search screen: typed text is debounced and posted as a search event, which
 * this fragment receives and forwards to the feed service, and a later results event fills a list
 * of users. An empty query shows recent searches read from a suggestions content provider instead.
 * mCurrentQuery ties these steps together: it is set when a query goes to the service, results
 * events that fail verify against it are ignored, and text equal to it sends no new request. The
 * search view exists only after the options menu is built. Suggestions load on a background thread
 * and come back through the handler created in onCreate, and event delivery is bound to
 * registration in onStart and onStop.
 */
package com.elritec.hudroid.feed.ui;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.AthleteSearchResultsDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.AthleteSearchEvent;
import com.elritec.hudroid.feed.events.AthleteSearchResultsEvent;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.providers.AthleteSearchRecentSuggestionsProvider;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.UserSummaryWithFollowView;
import com.elritec.logging.Hudlog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;

import com.google.common.collect.ImmutableMap;

public class FeedSearchListFragment extends BaseMonolithFragment implements SearchView.OnQueryTextListener {

    private static final String LOG_TAG = FeedSearchListFragment.class.getSimpleName();
    /**
     * Wait in milliseconds between the last text change and posting the search event; each
     * keystroke cancels the pending timer and starts this wait again.
     */
    private static final long DELAY = 750;
    @BindView(R.id.search_list) protected ListView mResultsListView;
    //Search Suggestions
    @BindView(R.id.suggestions_list) protected ListView mSuggestionsListView;
    @BindView(R.id.search_empty_view) protected FeedEmptyView mEmptyView;
    @BindView(R.id.header_clear_text) protected TextView mClearHistoryTextView;
    @BindView(R.id.header_recent_text) protected TextView mRecentTextView;
    //List Header for search suggestions
    @BindView(R.id.header_rel_layout) protected ViewGroup mHeaderView;
    @BindView(R.id.search_root_rel_layout) protected RelativeLayout mRootView;
    /**
     * Created in onCreateView; the query callbacks and the results handler that use it assume that
     * has already happened.
     */
    private FeedSearchListAdapter mResultsAdapter;
    private SimpleCursorAdapter mSuggestionsAdapter;
    private SearchView mSearchView;
    private ImageView mSearchMagGlassImageView;
    /**
     * The query last handed to the service: it is compared with new text so duplicate requests are
     * skipped, passed to verify on results events, and reset to null when the text becomes empty.
     */
    private String mCurrentQuery;
    /**
     * Replaced on each non-empty text change, because a Timer that has been cancelled cannot
     * schedule new tasks.
     */
    private Timer mOnChangeDelayTimer = new Timer();
    /**
     * Set in onCreate and consumed by the first onCreateView after it, so a view recreated without
     * a new onCreate does not reload suggestions on its own.
     */
    private boolean mDisplaySuggestionsOnCreateView;
    private ProfileOrigin mProfileOrigin;
    /**
     * Looked up from the SearchManager for the host activity in onCreateView; bgGetSuggestions
     * returns null while it is unset.
     */
    private SearchableInfo mSearchableInfo;
    /**
     * Created in onCreate on the main thread, so runnables posted to it from background work run
     * on that thread.
     */
    private Handler mHandler;

    @SuppressWarnings("UnusedDeclaration")
    public static FeedSearchListFragment newInstance() {
        return new FeedSearchListFragment();
    }

    /**
     * A null DTO counts the same as one that reports no results.
     */
    private boolean areResultsEmpty(AthleteSearchResultsDto searchResults) {
        return searchResults == null || searchResults.areResultsEmpty();
    }

//************************************************************************************************
// Bus Events (start)
//************************************************************************************************

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(AthleteSearchEvent event) {
        // The timer posts this event from its own thread, and it arrives here on the main thread
        // by the onEventMainThread convention, so the service request starts on the main thread.
        processQuery(event.query);
    }

    /**
     * Results failing verify against mCurrentQuery are dropped. Null or empty results clear the
     * list and show the no-results text; otherwise athleteResults replace the list contents.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AthleteSearchResultsEvent event) {

        if (!event.verify(mCurrentQuery)) {
            return;
        }

        final AthleteSearchResultsDto feedSearchResults = event.feedSearchResults;

        if (areResultsEmpty(feedSearchResults)) {
            mResultsAdapter.clear();
            updateViewsOnLoadDone(true);
            return;
        }
        // Copied into a fresh list; insertItems then clears the adapter and adds everything, so
        // each results event replaces the rows rather than appending to them.
        List<FeedUserDisplay> onlyAthletes = new ArrayList<>();
        onlyAthletes.addAll(feedSearchResults.athleteResults);
        insertItems(onlyAthletes);
        updateViewsOnLoadDone(false);
    }

//************************************************************************************************
// Bus events (end)
//************************************************************************************************

    public static class FeedSearchListAdapter extends ArrayAdapter<FeedUserDisplay> {

        /**
         * Weak reference, so rows built after the fragment is gone fall back to a blank View
         * instead of keeping the fragment reachable.
         */
        private final WeakReference<FeedSearchListFragment> mFeedSearchListFragment;

        /**
         * Resource 0 is passed because getView builds its own rows and never uses ArrayAdapter's
         * default inflation.
         */
        public FeedSearchListAdapter(FeedSearchListFragment feedSearchListFragment, List<FeedUserDisplay> userItems) {
            //Context, resource ID for a TextView, the list of objects to represent in the ListView
            super(feedSearchListFragment.getActivity(), 0, userItems);
            mFeedSearchListFragment = new WeakReference<>(feedSearchListFragment);
        }

        /**
         * This is a copy of the data.
         */
        public Set<FeedUserDisplay> getAllItems() {
            // A Set keeps one copy per FeedUserDisplay equality, so duplicate rows collapse into
            // one entry and adapter order is lost.
            Set<FeedUserDisplay> items = new HashSet<>(getCount());
            synchronized (this) {
                for (int idx = 0; idx < getCount(); idx++) {
                    items.add(getItem(idx));
                }
            }
            return items;
        }

        /**
         * This is a copy of the data.
         */
        public List<String> getUserIdStrings() {
            List<String> userIdStrings = new ArrayList<>();
            synchronized (this) {
                for (int idx = 0; idx < getCount(); idx++) {
                    // Assumes each item has a non-null id; the list holds each relatedId in
                    // adapter order.
                    userIdStrings.add(getItem(idx).getId().relatedId);
                }
            }
            return userIdStrings;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FeedSearchListFragment feedSearchListFragment = mFeedSearchListFragment.get();
            if (feedSearchListFragment == null) {
                return new View(getContext());
            }

            // Rows are created once and rebound on reuse; the cast below relies on the recycled
            // row being one of these views.
            if (convertView == null) {
                convertView = new UserSummaryWithFollowView(getContext());
            }

            UserSummaryWithFollowView view = (UserSummaryWithFollowView) convertView;
            FeedUserDisplay feedUser = getItem(position);
            view.setFeedUser(feedUser);
            // Follows made from this list are logged with the Search origin and the row's
            // position.
            view.setLoggingDetails(getFollowOriginOf(feedSearchListFragment), position);
            return convertView;
        }
    }

    private FollowOrigin getFollowOrigin() {
        return FollowOrigin.Search;
    }

    /**
     * Runs the provider query off the main thread, then on the handler's thread swaps in a new
     * cursor adapter and updates the empty-state views. If the activity or the list view is gone
     * by then, the cursor is closed here, because no adapter will own it.
     */
    private void getSuggestions() {

        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {

                final Cursor cursor = bgGetSuggestions();
                Handler handler = getHandler(FeedSearchListFragment.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        final FragmentActivity activity = getActivity();
                        if (activity == null || mSuggestionsListView == null) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            return;
                        }

                        // Maps the suggestion's query column onto the row's text view.
                        final String[] from = new String[]{"suggest_intent_query"};
                        final int[] to = new int[]{R.id.suggestion_text};

                        SimpleCursorAdapter oldAdapter = getSuggestionsAdapter(FeedSearchListFragment.this);
                        // changeCursor(null) closes the previous adapter's cursor before the
                        // adapter is replaced, so each refresh leaves only the newest cursor open.
                        if (oldAdapter != null) {
                            oldAdapter.changeCursor(null);
                        }
                        setSuggestionsAdapter(FeedSearchListFragment.this, new SimpleCursorAdapter(activity,
                                R.layout.list_item_feed_search_suggestion,
                                cursor,
                                from,
                                to,
                                0)
                        );
                        mSuggestionsListView.setAdapter(getSuggestionsAdapter(FeedSearchListFragment.this));
                        // A null or empty cursor shows the no-suggestions message; otherwise the
                        // suggestions list and its Recent/Clear header appear.
                        updateViewsOnEmptyQueryFor(FeedSearchListFragment.this, getSuggestionsAdapter(FeedSearchListFragment.this).isEmpty());
                    }
                });
            }
        });
    }

    /**
     * Does nothing until onCreateOptionsMenu has created the search view.
     */
    private void hideKeyboard() {
        if (mSearchView != null) {
            mSearchView.clearFocus();
            KeyboardUtility.hideKeyboard(mSearchView);
        }
    }

    /**
     * Null leaves the current results untouched; otherwise the contents are replaced and the
     * adapter is reattached to the list.
     */
    private void insertItems(List<? extends FeedUserDisplay> vItems) {
        if (vItems != null) {
            mResultsAdapter.clear();
            mResultsAdapter.addAll(vItems);
            mResultsListView.setAdapter(mResultsAdapter);
        }
    }

    private void postSearchEvent(String query) {
        mEventBus.post(
                new AthleteSearchEvent(query)
        );
    }

    /**
     * Null or empty queries are ignored. The query is stored as current before the request so the
     * results event can be checked against it.
     */
    private void processQuery(String query) {

        if (Strings.isNullOrEmpty(query)) {
            return;
        }
        mCurrentQuery = query;
        FeedServiceApi feedService = Injections.get(FeedServiceApi.class);
        feedService.fetchAthleteSearchResults(query);
    }

    public static Handler getHandler(FeedSearchListFragment feedSearchListFragment) {
        return feedSearchListFragment.mHandler;
    }

    /**
     * true shows the no-suggestions message and hides both lists; false shows the suggestions list
     * with its header and hides the results.
     */
    private void updateViewsOnEmptyQuery(boolean showNoSuggestions) {
        mEmptyView.setIsLoading(false);

        if (showNoSuggestions) {
            mEmptyView.setEmptyText(getString(R.string.no_suggestions));
            mEmptyView.setVisibility(View.VISIBLE);
            mResultsListView.setVisibility(View.GONE);
            mSuggestionsListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.VISIBLE);
            mResultsListView.setVisibility(View.GONE);
            mSuggestionsListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While a search runs, existing results stay on screen dimmed to 25% alpha; when there are
     * none, the empty view shows instead. Suggestions are hidden either way.
     */
    private void updateViewsOnLoad() {
        mEmptyView.setIsLoading(false);
        mEmptyView.setIsLoading(true);

        mEmptyView.setVisibility(mResultsAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        mSuggestionsListView.setVisibility(View.GONE);

        if (!mResultsAdapter.isEmpty()) {
            mResultsListView.setAlpha(.25f);
        }
    }

    /**
     * true shows the no-results text and hides both lists; false restores full alpha on the
     * results after the dimming applied by updateViewsOnLoad.
     */
    private void updateViewsOnLoadDone(boolean showNoResults) {
        mEmptyView.setIsLoading(false);

        if (showNoResults) {
            mEmptyView.setEmptyText(getString(R.string.no_search_results));
            mEmptyView.setVisibility(View.VISIBLE);
            mResultsListView.setVisibility(View.GONE);
            mSuggestionsListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mResultsListView.setAlpha(1f);
            mResultsListView.setVisibility(View.VISIBLE);
            mSuggestionsListView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_search_user_list;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    /**
     * Acts only for the Clear header view: it wipes the provider's stored queries, detaches the
     * suggestions adapter and shows the no-suggestions message.
     */
    @OnClick(R.id.header_clear_text)
    public void onClearClicked(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == mClearHistoryTextView.getId()) {
            // Same authority and mode as in onQueryTextSubmit, so clearing and saving work on the
            // same stored history.
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getActivity(),
                    AthleteSearchRecentSuggestionsProvider.AUTHORITY,
                    1
            );
            suggestions.clearHistory();

            mSuggestionsListView.setAdapter(null);
            updateViewsOnEmptyQuery(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate((savedInstanceState));
        mHandler = new Handler();
        setHasOptionsMenu(true);

        mDisplaySuggestionsOnCreateView = true;
    }

    /**
     * Sets up the toolbar search view: it stays expanded, uses this fragment as its text listener,
     * and hides the magnifier icon, which is drawn inside the hint instead. A query kept in
     * mCurrentQuery is submitted again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_suggestions, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        mSearchView.setIconifiedByDefault(false);
        mSearchView.requestFocus(View.FOCUS_DOWN, null);
        mSearchView.setOnQueryTextListener(this);
        mSearchMagGlassImageView = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        mSearchMagGlassImageView.setImageDrawable(null);
        mSearchMagGlassImageView.setVisibility(View.GONE);
        TextView searchTextView = (TextView) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_menu_search);
        // The icon's side is 1.25 times the text size; for example, 40px text gives a 50px square.
        int scale = (int) (searchTextView.getTextSize() * 1.25);
        drawable.setBounds(0, 0, scale, scale);

        final SpannableStringBuilder hint = new SpannableStringBuilder("   "); // 3 spaces and text instead of "Search" because search icon will appear at the beginning
        // The icon takes the middle of the three spaces (index 1 to 2), leaving one space on each
        // side before the hint text.
        hint.setSpan(new ImageSpan(drawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set icon in place of blank spot
        hint.append(getString(R.string.search_for_an_athlete));

        mSearchView.setQueryHint(hint);
        if (mCurrentQuery != null) {
            String savedQuery = mCurrentQuery;
            // Cleared first so the resubmitted text differs from mCurrentQuery and
            // onQueryTextSubmit does not skip the request.
            mCurrentQuery = null;
            mSearchView.setQuery(savedQuery, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mSuggestionsListView.setOnItemClickListener(new SuggestionClickListener());

        // Starts empty and is attached to the list only when insertItems runs.
        mResultsAdapter = new FeedSearchListAdapter(this, new ArrayList<FeedUserDisplay>());
        mResultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImmutableMap logParams = ImmutableMap.builder()
                        .put("Position", String.valueOf(position))
                        .put("Origin", ProfileOrigin.Search.name())
                        .build();

                Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.Profile)
                        .attributes(logParams).log();

                // Tapping a result logs its position and origin, then opens that user's timeline
                // as a hierarchical child on the fragment stack.
                FeedUserDisplay feedUser = getResultsAdapter(FeedSearchListFragment.this).getItem(position);
                TimelineFragment timelineFragment = TimelineFragment.newInstance(TimelineType.User, feedUser.getId());
                timelineFragment.setIsHierarchical(true);
                fragmentStack.forwardFragment(timelineFragment);
            }
        });

        //Create the list header above the search suggestions ('Recent' and 'Clear')
        mRootView.removeView(mHeaderView);
        // The header is taken out of the root layout first, because a view can have only one
        // parent. It gets list layout params so it can become the suggestions list's
        // non-selectable header.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mRecentTextView.setText(getString(R.string.recent));
        mClearHistoryTextView.setText(getString(R.string.clear));
        mSuggestionsListView.addHeaderView(mHeaderView, null, false);
        //End List Header
        mSearchableInfo = ((SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getActivity().getComponentName());

        if (mDisplaySuggestionsOnCreateView) {
            mDisplaySuggestionsOnCreateView = false;
            getSuggestions();
        }

        return mRootView;
    }


    @Override
    public void onDestroyView() {
        // The suggestions cursor is closed together with the view; a later getSuggestions builds a
        // fresh adapter anyway.
        hideKeyboard();
        if (mSuggestionsAdapter != null) {
            mSuggestionsAdapter.changeCursor(null);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextChange(final String query) {

        // Any pending delayed search is dropped first, even when the text has not changed.
        mOnChangeDelayTimer.cancel();
        // Example: typing "ab" and then "abc" within 750 ms posts only "abc". Text equal to the
        // last sent query posts nothing and only restores the results or no-results view.
        if (!query.equals(mCurrentQuery)) {
            // Clearing the text resets the current query, so retyping the same term searches
            // again, and it brings back the recent suggestions.
            if (Strings.isNullOrEmpty(query)) {
                mResultsAdapter.clear();
                mCurrentQuery = null;
                getSuggestions();
            } else {
                updateViewsOnLoad();
                mOnChangeDelayTimer = new Timer();
                mOnChangeDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        postSearchEvent(query);
                    }
                }, DELAY);
            }
        } else {
            updateViewsOnLoadDone(mResultsAdapter.isEmpty());
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // The trimmed query is saved to history even when it matches the current query; in that
        // case only the request is skipped.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getActivity(),
                AthleteSearchRecentSuggestionsProvider.AUTHORITY,
                1
        );
        suggestions.saveRecentQuery(query.trim(), null);
        if (!query.equals(mCurrentQuery)) {
            // Submitting skips the delay: the pending timer is cancelled and the service is called
            // directly.
            mOnChangeDelayTimer.cancel();
            updateViewsOnLoad();
            processQuery(query);
        }

        hideKeyboard();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers the last posted event of each type right away, so
        // events posted while the fragment was stopped are handled when it starts again.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) getActivity()).updateToolbarTitle();
    }

    /**
     * The nested adapter calls this to get the follow origin for each row.
     */
    public static FollowOrigin getFollowOriginOf(FeedSearchListFragment feedSearchListFragment) {
        return feedSearchListFragment.getFollowOrigin();
    }

    public static SearchView getSearchView(FeedSearchListFragment feedSearchListFragment) {
        return feedSearchListFragment.mSearchView;
    }

    public static FeedSearchListAdapter getResultsAdapter(FeedSearchListFragment feedSearchListFragment) {
        return feedSearchListFragment.mResultsAdapter;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void postSearchEventFor(FeedSearchListFragment feedSearchListFragment, String query) {
        feedSearchListFragment.postSearchEvent(query);
    }

    /**
     * Reads rows through the list view rather than the adapter, so the list itself accounts for
     * the header's position.
     */
    private class SuggestionClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Cursor cursor = (Cursor) mSuggestionsListView.getItemAtPosition(position);
            int columnIndex = cursor.getColumnIndex("suggest_intent_query");
            // A missing column or a null value leaves the query unchanged.
            if (columnIndex == -1) {
                return;
            }
            String suggestion = cursor.getString(columnIndex);
            if (suggestion == null) {
                return;
            }

            // Submitting through the search view runs onQueryTextSubmit, which saves the
            // suggestion again and starts the search.
            getSearchView(FeedSearchListFragment.this).setQuery(suggestion, true);
        }
    }

    public static void updateViewsOnEmptyQueryFor(FeedSearchListFragment feedSearchListFragment, boolean showNoSuggestions) {
        feedSearchListFragment.updateViewsOnEmptyQuery(showNoSuggestions);
    }

    /**
     * Builds a content URI on the suggestions provider's authority with the standard suggestion
     * query path and queries it through the activity's ContentResolver. It runs on a background
     * thread from getSuggestions and returns null when the searchable info or the activity is
     * missing, which the caller shows as no suggestions.
     */
    public Cursor bgGetSuggestions() {

        if (mSearchableInfo == null) {
            return null;
        }

        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AthleteSearchRecentSuggestionsProvider.AUTHORITY)
                .query("")
                .fragment("")
                .build();

        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = mSearchableInfo.getSuggestSelection();
        // With a selection clause, one selection argument is passed; without one, an extra path
        // segment is appended instead.
        String[] selArgs = selection != null ? new String[]{""} : null;
        if (selection == null) {
            uriBuilder.appendPath("");
        }

        String selClause = mSearchableInfo.getSuggestSelection();

        uri = uriBuilder.build();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        ContentResolver cr = activity.getContentResolver();
        return cr.query(uri, null, selClause, selArgs, null);
    }

    public static SimpleCursorAdapter getSuggestionsAdapter(FeedSearchListFragment feedSearchListFragment) {
        return feedSearchListFragment.mSuggestionsAdapter;
    }

    public static void setSuggestionsAdapter(FeedSearchListFragment feedSearchListFragment, SimpleCursorAdapter suggestionsAdapter) {
        feedSearchListFragment.mSuggestionsAdapter = suggestionsAdapter;
    }

}
