/*
 * Drives the team home screen: school and team names, a next-game line, a notification banner that
 * steps through ranked feed items, and a list or grid of quick actions that arrive one at a time
 * as events. refresh() starts the feed, games and season-category fetches, and the onEvent
 * handlers turn their results into banner, game-text and quick-item updates. These handlers are
 * registered on the event bus only while the view exists. A ReentrantLock taken in refresh() holds
 * back quick-item building until the season-category event releases it. Whether a grid view and a
 * drawer exist decides orientation handling and where the activity feed opens.
 */
package com.elritec.hudroid.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.Feature;
import com.elritec.hudroid.core.controllers.GamesController;
import com.elritec.hudroid.core.controllers.GamesController.GamesListEvent;
import com.elritec.hudroid.core.controllers.SeasonsController;
import com.elritec.hudroid.core.controllers.SeasonsController.SeasonCategoriesEvent;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.interfaces.OnBackPressedListener;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.models.Game;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.ui.TeamFeatureSwitcherFragment.FeatureSwitcher;
import com.elritec.hudroid.core.utilities.AnimationHelper;
import com.elritec.hudroid.core.utilities.DateUtil;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.hudroid.core.utilities.SimpleAnimationListener;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.exchanges.ui.ExchangesWebViewFragment;
import com.elritec.hudroid.home.activityfeed.controllers.FeedItemsController;
import com.elritec.hudroid.home.activityfeed.controllers.FeedItemsController.FeedItemsEvent;
import com.elritec.hudroid.home.activityfeed.models.FeedItem;
import com.elritec.hudroid.home.activityfeed.ui.ActivityFeedFragment;
import com.elritec.hudroid.home.controllers.HomeController;
import com.elritec.hudroid.home.controllers.HomeController.AddQuickItemEvent;
import com.elritec.hudroid.home.controllers.HomeController.DoneLoadingActionItems;
import com.elritec.hudroid.home.controllers.HomeController.HomeFeedItemsEvent;
import com.elritec.hudroid.video.models.GameCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class HomeFragment extends BaseFragment implements OnBackPressedListener, Refreshable, NetworkListener {

    protected ListView mListView;
    protected GridView mGridView;
    protected ImageView mImageViewBackgroundSportImage;
    protected TextView mTextViewNotificationText;
    protected TextView mTextViewNotificationTitle;
    protected TextView mTextViewSchoolName;
    protected TextView mTextViewTeamName;
    protected TextView mTextViewNextGame;
    protected RelativeLayout mRelativeLayoutNotification;
    protected ImageButton mImageButtonNotificationClose;
    protected DrawerLayout mDrawerLayout;

    /**
     * The adapter reads mQuickItems directly from this fragment, so any change to the list must be
     * followed by notifyDataSetChanged.
     */
    QuickActionItemsAdapter mAdapter;
    List<QuickItem> mQuickItems;

    /**
     * Hold count grows by one for each refresh() that fetches data. It drops by one for each
     * SeasonCategoriesEvent handled on the holding thread, and falls to zero in onDestroyView.
     */
    ReentrantLock mPlaylistsDownloadingLock;
    /**
     * Consumed from the front by getNextNotification, so items shown or skipped are removed and
     * never come back until a new HomeFeedItemsEvent replaces the list.
     */
    private List<FeedItem> mTopFeedItems;
    private Game mNextGame;
    private Game mLastGame;
    private List<Game> mGames;
    /**
     * The item the banner shows or is fading to. It is null while the placeholder text is shown.
     */
    FeedItem mCurrentFeedItem;
    private ActivityFeedFragment mActivityFeedFragment;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
    }

    /**
     * The checks run after super.onAttach. A host that lacks any of the three interfaces fails
     * here with a RuntimeException instead of later when the fragment uses it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check that the activity implements FragmentStackActivity
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of HomeFragment must implement FragmentStackActivity");
        }

        // Check that the activity implements FeatureSwitcher
        if (!(activity instanceof FeatureSwitcher)) {
            throw new RuntimeException("Activity of HomeFragment must implement FeatureSwitcher");
        }

        // Check that the activity implements RefreshableHost
        if (!(activity instanceof RefreshableHost)) {
            throw new RuntimeException("Activity of HomeFragment must implement RefreshableHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new lock is made on every onCreate, so holds from an earlier instance never carry
        // over.
        mPlaylistsDownloadingLock = new ReentrantLock();

        // Kept when already set, so items built earlier survive view recreation and onViewCreated
        // can skip the refresh.
        if (mQuickItems == null) {
            mQuickItems = new ArrayList<QuickItem>();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Insider roles get no options menu, so the feed toggle action is missing for them,
        // matching refresh(), which skips the feed fetch for them.
        if (!mTeam.get().hasRole("Insider")) {
            setHasOptionsMenu(true);
        }

        mTextViewSchoolName.setText(mTeam.get().schoolName.toUpperCase());
        mTextViewTeamName.setText(mTeam.get().name.toUpperCase());

        mAdapter = new QuickActionItemsAdapter(HomeFragment.this);
        // A null grid view means the list layout is in use. The same check later picks the click
        // listener target and the orientation lock.
        if (mGridView == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mGridView.setAdapter(mAdapter);
        }

        mRelativeLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A real feed item handles its own click. The placeholder banner, shown when
                // mCurrentFeedItem is null, opens the activity feed instead.
                if (mCurrentFeedItem != null) {
                    mCurrentFeedItem.notificationClicked(mActivityContext, mFragmentStack, mFeatureSwitcher, getFragmentManager());
                } else {
                    showActivityFeed();
                }
            }
        });

        mImageButtonNotificationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The dismissal is recorded per user, team and feed item before advancing, so
                // getNextNotification skips that item in later lists through its
                // notificationDismissed flag.
                if (mCurrentFeedItem != null) {
                    FeedItem.markNotificationDismissed(mUser.userId, mTeam.get().teamId, mCurrentFeedItem.feedItemId);
                }
                nextNotification();
            }
        });

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                quickItemClicked(mAdapter.getItem(position));
            }
        };

        if (mGridView == null) {
            mListView.setOnItemClickListener(itemClickListener);
        } else {
            mGridView.setOnItemClickListener(itemClickListener);
        }

        // Registered here and unregistered in onDestroyView, so the onEvent handlers only run
        // while the views they update exist.
        mEventBus.register(this);

        mImageViewBackgroundSportImage.setImageResource(mTeam.get().getSportDrawableResource());

        // The sharing flag passed to AnimationSet makes both parts use one interpolator. The image
        // grows down from 1.2 to 1.0 scale, pinned at its right edge and vertical centre, while
        // fading in over 500 ms.
        AnimationSet set = new AnimationSet(true);
        Animation aa = new AlphaAnimation(0, 1);
        set.setDuration(500);
        set.addAnimation(new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(aa);

        mImageViewBackgroundSportImage.setVisibility(View.VISIBLE);
        // An empty list means nothing has loaded yet, so the fragment animates and fetches.
        // Otherwise the retained items are shown again, with only the banner and game line rebuilt
        // from stored state.
        if (mQuickItems.size() == 0) {
            mImageViewBackgroundSportImage.startAnimation(set);
            refresh();
        } else {
            nextNotification();
            applyGames();
        }

        // With a drawer, the activity feed lives as a child fragment in the right drawer. Looking
        // it up first reuses one already restored by the child fragment manager instead of adding
        // a duplicate.
        if (mDrawerLayout != null) {
            mActivityFeedFragment = (ActivityFeedFragment) getChildFragmentManager().findFragmentById(R.id.right_drawer);
            if (mActivityFeedFragment == null) {
                mActivityFeedFragment = ActivityFeedFragment.newInstance();
                getChildFragmentManager().beginTransaction().add(R.id.right_drawer, mActivityFeedFragment).commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the list layout is locked to portrait, and only while this fragment is resumed and
        // not hidden. onHiddenChanged and onPause release the lock to unspecified.
        if (mGridView == null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mGridView == null) {
            getActivity().setRequestedOrientation(hidden ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mGridView == null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onDestroyView() {
        mEventBus.unregister(this);
        // Releases every hold this thread still has, since several refresh() calls can stack holds
        // with only some SeasonCategoriesEvents released. For example, two refreshes and one event
        // leave one hold for this loop.
        while (mPlaylistsDownloadingLock.isHeldByCurrentThread()) {
            mPlaylistsDownloadingLock.unlock();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.action_feed:
                showActivityFeed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    /**
     * Toggles the right drawer when one exists; otherwise it pushes a new ActivityFeedFragment
     * onto the fragment stack.
     */
    final void showActivityFeed() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.END);
            }
        } else {
            mFragmentStack.forwardFragment(ActivityFeedFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public String getToolbarTitle() {
        return "Fieldhouse";
    }

    @Override
    public void refresh() {
        // While the drawer is open, a refresh goes only to the feed fragment and home data is left
        // as is. This branch relies on mActivityFeedFragment having been set in onViewCreated.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mActivityFeedFragment.refresh();
        } else {
            // Clearing the quick items first lets AddQuickItemEvent rebuild the list from empty.
            mQuickItems.clear();
            mAdapter.notifyDataSetChanged();

            mRefreshableHost.refreshStart();

            if (!mTeam.get().hasRole("Insider")) {
                FeedItemsController.getInstance().fetchFeedItems(FormatUtility.getFormattedISO8601Date(new Date()), mUser, mTeam.get());
            }
            GamesController.loadGames(mUser, mTeam.get());
            GamesController.fetchGames(mUser, mTeam.get());
            // Taken before the season-category fetch starts, so a background task in
            // setupQuickItems blocks until SeasonCategoriesEvent unlocks.
            mPlaylistsDownloadingLock.lock();
            SeasonsController.fetchSeasonCategories(mUser, mTeam.get());
        }
    }

    /**
     * Raw feed items are handed to HomeController, and they come back as a HomeFeedItemsEvent.
     * Empty or null results are dropped, leaving the current banner as it is.
     */
    public void onEvent(final FeedItemsEvent event) {
        if (verifyEvent(event)) {
            if (event.feedItems != null && event.feedItems.size() > 0) {
                HomeController.getInstance().processFeedItems(event.feedItems, mUser, mTeam.get());
            }
        }
    }

    /**
     * Ranking sorts the list so the banner shows the highest-ranked actionable item first. The new
     * list replaces any remaining queue.
     */
    public void onEvent(final HomeFeedItemsEvent event) {
        if (verifyEvent(event)) {
            if (event.feedItems != null && event.feedItems.size() > 0) {
                FeedItem.sortByRank(event.feedItems, mUser.userId, mTeam.get().role);
                mTopFeedItems = event.feedItems;
                nextNotification();
            }
        }
    }

    /**
     * A null list keeps the previous mGames and next or last game. Quick items are then built from
     * whatever mNextGame and mLastGame hold.
     */
    public void onEvent(final GamesListEvent gamesListEvent) {
        if (verifyEvent(gamesListEvent)) {
            if (gamesListEvent.gamesList != null) {
                mGames = gamesListEvent.gamesList;
                applyGames();
            }
            // Only results not marked fromCache start quick-item building, so a cache result
            // followed by a fetched one builds quick items once, not twice.
            if (!gamesListEvent.fromCache) {
                setupQuickItems(mNextGame, mLastGame);
            }
        }
    }

    public void onEvent(final SeasonCategoriesEvent seasonCategoriesEvent) {
        if (verifyEvent(seasonCategoriesEvent)) {
            // The unlock happens only on the thread that took the lock in refresh(). Any other
            // thread leaves the hold in place until onDestroyView.
            if (mPlaylistsDownloadingLock.isHeldByCurrentThread()) {
                mPlaylistsDownloadingLock.unlock();
            }
        }
    }

    /**
     * Each added item ends the host's refresh state, so the indicator stops at the first item
     * rather than after the last.
     */
    public void onEvent(final AddQuickItemEvent addQuickItemEvent) {
        if (verifyEvent(addQuickItemEvent)) {
            mQuickItems.add(addQuickItemEvent.quickItem);
            mAdapter.notifyDataSetChanged();

            mRefreshableHost.refreshEnded();
        }
    }

    public void onEvent(final DoneLoadingActionItems doneLoadingActionItems) {
        if (verifyEvent(doneLoadingActionItems)) {
            mRefreshableHost.refreshEnded();
        }
    }

    /**
     * Next and last games are recomputed from mGames only; with mGames null nothing changes.
     */
    private void applyGames() {
        if (mGames != null) {
            mNextGame = Game.getNextGame(mGames);
            mLastGame = Game.getLastGame(mGames);

            if (mNextGame != null) {
                String gamedate;
                gamedate = DateUtil.getDaysBetweenDatesString(new Date(), mNextGame.getDate());

                // For example, if the date string is "3 Days" it becomes "in 3 Days". A string
                // without "Days" is used unchanged.
                if (gamedate.contains("Days")) {
                    gamedate = "in " + gamedate;
                }

                if (mTextViewNextGame.getVisibility() == View.GONE) {
                    AnimationHelper.fadeInView(mTextViewNextGame, null, 500);
                }
                // For example, opponent "Central High School" becomes "Central " with a trailing
                // space, giving "vs Central  in 3 Days". The double space is then collapsed to "vs
                // Central in 3 Days".
                String opponent = mNextGame.opponent.replaceAll("(?i)high school", "");
                mTextViewNextGame.setText(("vs " + opponent + " " + gamedate).replaceAll("  ", " "));
            } else {
                mTextViewNextGame.setVisibility(View.GONE);
                mTextViewNextGame.setText(null);
            }
        }
    }

    /**
     * Removes the head of the queue and recurses past items older than a week, dismissed or not
     * actionable. For a queue of [stale, dismissed, X] it returns X and leaves the queue empty. An
     * exhausted queue yields null, which means the placeholder. Recursion depth equals the number
     * of skipped items.
     */
    private FeedItem getNextNotification() {
        FeedItem feedItem = null;
        if (mTopFeedItems != null && mTopFeedItems.size() != 0) {
            feedItem = mTopFeedItems.get(0);
            mTopFeedItems.remove(feedItem);
            if (feedItem.getDate().before(DateUtil.getLastWeek()) || feedItem.notificationDismissed || !feedItem.isActionable()) {
                feedItem = getNextNotification();
            }
        }
        return feedItem;
    }

    final void applyNotification(FeedItem feedItem) {
        // The placeholder hides the close button, so there is nothing to dismiss.
        if (feedItem == null) {
            setNotificationContent(
                    "Stay up-to-date" + "\u2026",
                    Html.fromHtml("View the latest Fieldhouse News and more on the " + "<b>Activity Feed</b>" + "." + ""));
            mImageButtonNotificationClose.setVisibility(View.GONE);
        } else {
            mImageButtonNotificationClose.setVisibility(View.VISIBLE);
            setNotificationContent(feedItem.getAsMessageSubject(), feedItem.getFormattedContentText());
        }
    }

    private void setNotificationContent(String title, Spanned description) {
        mTextViewNotificationText.setText(description);
        mTextViewNotificationTitle.setText(title);
    }

    /**
     * A hidden banner is filled and faded in at once. A visible banner is swapped only when the
     * next item differs, so repeated calls with an exhausted queue and the placeholder showing do
     * nothing. mCurrentFeedItem changes before the fade-out, so clicks during the animation act on
     * the new item.
     */
    final void nextNotification() {
        if (mRelativeLayoutNotification.getVisibility() == View.GONE) {
            mCurrentFeedItem = getNextNotification();
            applyNotification(mCurrentFeedItem);
            AnimationHelper.fadeInView(mRelativeLayoutNotification);
        } else {
            FeedItem nextNotification = getNextNotification();
            if (nextNotification != mCurrentFeedItem) {
                mCurrentFeedItem = nextNotification;
                AnimationHelper.fadeOutView(mRelativeLayoutNotification, new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The fade-out may finish after the fragment is hidden. Skipping then
                        // leaves the banner faded out with the new item not yet applied.
                        if (isVisible()) {
                            applyNotification(mCurrentFeedItem);
                            AnimationHelper.fadeInView(mRelativeLayoutNotification);
                        }
                    }
                });
            }
        }
    }

    /**
     * The wait runs on a background thread so the UI thread is never blocked on the lock. The game
     * arguments are captured now, and later changes to mNextGame or mLastGame do not affect this
     * fetch.
     */
    private void setupQuickItems(final Game gameNext, final Game gameLast) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Wait until the season categories fetch started in refresh() has finished
                mPlaylistsDownloadingLock.lock();
                mPlaylistsDownloadingLock.unlock();
                HomeController.getInstance().fetchQuickItems(gameNext, gameLast, mUser, mTeam.get());
            }
        });
    }

    final void quickItemClicked(QuickItem item) {
        switch (item) {
            case NEXT_GAME_VIDEO:
            case PREVIOUS_GAME_VIDEO: {
                // The category id comes from the enum constant. When set, the classic library
                // opens at that category through the bundle key; otherwise it opens at its default
                // view.
                if (item.gameCategoryId != null) {
                    Bundle playlistBundle = new Bundle(1);
                    playlistBundle.putString("com.elritec.hudroid.video.ui.VideoNavigationFragment.categoryId", item.gameCategoryId);
                    mFeatureSwitcher.activeFeatureChanged(Feature.LIBRARY_CLASSIC, playlistBundle);
                } else {
                    mFeatureSwitcher.activeFeatureChanged(Feature.LIBRARY_CLASSIC);
                }
            }
            break;
            case EVENT_VIDEO: {
                mFeatureSwitcher.activeFeatureChanged(Feature.LIBRARY);
            }
            break;
            case EXCHANGES: {
                mFragmentStack.forwardFragment(ExchangesWebViewFragment.newInstance());
            }
            break;
            case MOBILE_CAPTURE: {
                mFeatureSwitcher.activeFeatureChanged(Feature.MOBILE_CAPTURE);
            }
            break;
            case MARK_HIGHLIGHTS: {
                // Reads mLastGame.gameId, so this item needs a last game to be known. The first
                // category linked to that game is opened.
                List<GameCategory> categories = GameCategory.getDao().queryForEq("link_id", mLastGame.gameId);
                if (categories.size() > 0) {
                    GameCategory gameCategory = categories.get(0);

                    Bundle playlistBundle = new Bundle(1);
                    playlistBundle.putString("com.elritec.hudroid.video.ui.VideoNavigationFragment.categoryId", gameCategory.categoryId);
                    mFeatureSwitcher.activeFeatureChanged(Feature.LIBRARY_CLASSIC, playlistBundle);
                    // Leaves the switch directly, so the else branch's default library launch is
                    // skipped.
                    break;
                } else {
                    mFeatureSwitcher.activeFeatureChanged(Feature.LIBRARY_CLASSIC);
                }
            }
            break;
            case WATCH_HIGHLIGHTS: {
                mFeatureSwitcher.activeFeatureChanged(Feature.HIGHLIGHTS);
            }
            break;
            case HAS_NO_HIGHLIGHTS: {
                // Opens the highlights guide outside the app through an ACTION_VIEW intent.
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://support.fieldhouse.example/mobile-apps/android/athlete-highlights-on-android/"));
                startActivity(mIntent);
            }
            break;
            default: {
            }
            break;
        }
    }

    @Override
    public void onInternetStatusChanged(boolean connected, NetworkType type, int state) {

    }

    @Override
    public boolean handleBackPressed() {
        boolean retVal = false;

        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            retVal = true;
        }

        return retVal;
    }

/**
 * Each constant supplies the card title and body text shown by the adapter.
 */
public enum QuickItem {
    MOBILE_CAPTURE("Capture", "Record Practice Video"),
    NEXT_GAME_VIDEO("Video", "Watch your Practice and Scout Video"),
    PREVIOUS_GAME_VIDEO("Video", "Watch Last Game's Video"),
    EXCHANGES("Exchanges", ""),
    MARK_HIGHLIGHTS("Video", "Make Highlights from your Game Film"),
    HAS_NO_HIGHLIGHTS("Highlights", "View a Guide for Marking Highlights"),
    WATCH_HIGHLIGHTS("Highlights", "Watch and Share Your Highlights"),
    EVENT_VIDEO("Video", "Watch Video");

    public String title;
    public String body;
    /**
     * Mutable state on an enum constant is shared by every fragment instance and lasts for the
     * process. A value set once stays until something overwrites it.
     */
    public String gameCategoryId;

    QuickItem(String title, String body) {
        this.title = title;
        this.body = body;
    }
}

/**
 * Caches the three child views of a quick-action card in the view's tag, so recycled views skip
 * findViewById.
 */
static class ViewHolder {
    TextView title;
    TextView body;
    ImageView image;
}

static class QuickActionItemsAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    final HomeFragment homeFragment;

    /**
     * Takes the inflater from the fragment's activity, so the adapter must be built only while the
     * fragment is attached, as in onViewCreated.
     */
    public QuickActionItemsAdapter(HomeFragment rss) {
        homeFragment = rss;
        inflater = homeFragment.getActivity().getLayoutInflater();
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the list or grid shows empty instead of throwing.
        return homeFragment.mQuickItems == null ? 0 : homeFragment.mQuickItems.size();
    }

    @Override
    public QuickItem getItem(int position) {
        return homeFragment.mQuickItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and tags a card only when no view is recycled. Title, body and icon are reset on
     * every call, so reused cards never show stale content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_quick_action_item, parent, false);

            mViewHolder = new ViewHolder();

            mViewHolder.title = (TextView) convertView.findViewById(R.id.textview_title);
            mViewHolder.body = (TextView) convertView.findViewById(R.id.textview_body);
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.imageview_image);
            // Applied once at inflation; recycled views keep the filter, so it is not repeated.
            mViewHolder.image.setColorFilter(homeFragment.getResources().getColor(R.color.home_quickview_color));

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        QuickItem quickItem = homeFragment.mQuickItems.get(position);

        mViewHolder.title.setText(quickItem.title);
        mViewHolder.body.setText(quickItem.body);
        // All eight constants have a case. The default branch would leave a recycled view's
        // previous icon in place.
        switch (quickItem) {
            case NEXT_GAME_VIDEO:
            case PREVIOUS_GAME_VIDEO:
            case EVENT_VIDEO:
            case MARK_HIGHLIGHTS:
                mViewHolder.image.setImageResource(R.drawable.exchange_video);
                break;
            case EXCHANGES:
                mViewHolder.image.setImageResource(R.drawable.exchange_02);
                break;
            case MOBILE_CAPTURE:
                mViewHolder.image.setImageResource(R.drawable.exchange_01);
                break;
            case WATCH_HIGHLIGHTS:
            case HAS_NO_HIGHLIGHTS:
                mViewHolder.image.setImageResource(R.drawable.exchange_03);
                break;
            default:
                break;
        }

        return convertView;
    }
}
}
