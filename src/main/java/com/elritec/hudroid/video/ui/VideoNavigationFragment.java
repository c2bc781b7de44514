/*
 * Shows one season's games as swipeable pages, each page a PlaylistsFragment, under a header with
 * the opponent name and the season name. On view creation it reads and clears its arguments and
 * registers for events. It then asks SeasonService for season categories, cached data first and
 * then from the network. onEvent receives the SeasonCategoriesEvent, setUpSeasons picks a season,
 * and setupList fills the pager and scrolls to any requested game. Tapping the header toggles a
 * GamesFragment drop-down, which reports a pick through onGameSelected. For coaches or admins,
 * storage usage from the same event drives an over-storage-limit notice.
 */
package com.elritec.hudroid.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import android.util.LruCache;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.models.video.SeasonCategory;
import com.elritec.base.clients.local_storage.repositories.StorageUsageRepository;
import com.elritec.base.clients.monolith.StorageUsageService;
import com.elritec.base.clients.platform.services.SeasonService;
import com.elritec.base.di.Injections;
import com.elritec.base.events.SeasonCategoriesEvent;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.OnBackPressedListener;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.AnimationHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoNavigationFragment extends BaseMonolithFragment implements Refreshable, OnBackPressedListener,
        GamesFragment.GameSelectedCallback {
    /**
     * Argument keys read once in onViewCreated and then reset in the Bundle; KEY_MOBILE_CAPTURE
     * makes setupList scroll to a game classified as mobile uploads.
     */
    public static final String KEY_CATEGORY_ID = "com.elritec.hudroid.video.ui.VideoNavigationFragment.categoryId";
    public static final String KEY_SEASON_ID = "com.elritec.hudroid.video.ui.VideoNavigationFragment.seasonId";
    public static final String KEY_MOBILE_CAPTURE = "com.elritec.hudroid.video.ui.VideoNavigationFragment.mobileCapture";
    private static final String TAG_GAMES_FRAGMENT = "com.elritec.hudroid.video.ui.VideoNavigationFragment.gamesFragment";
    /**
     * Records when the user dismissed the storage notice, per user and team.
     */
    private final StorageUsageRepository mStorageUsageRepository = Injections.get(StorageUsageRepository.class);

    /**
     * Holds up to 5 pages keyed by game; a miss or an evicted key builds a new PlaylistsFragment
     * through create(). It is built only in onViewCreated's first-load branch, but it outlives the
     * view together with the instance fields.
     */
    private LruCache<GameCategory, PlaylistsFragment> mPlaylistFragmentCache;
    /**
     * Backs the pager adapter and is final, so the adapter always reads the current games; its
     * contents are replaced only through setGames.
     */
    private final List<GameCategory> mGames = new ArrayList<>();
    /**
     * Game category to jump to; setupList sets it to null once the game is found, so later calls
     * to setupList don't scroll again.
     */
    private String mCategoryId;
    private boolean mScrollToMobileCapture;
    private String mSeasonId;
    /**
     * Becomes true after a network (non-cache) event has been applied; after that, cached events
     * are dropped so a late cache read can't replace newer data.
     */
    private boolean networkResponseArrived;
    /**
     * Stays null until the first event arrives; onViewCreated uses null to tell a first load from
     * a view rebuilt while this instance kept its seasons.
     */
    private List<SeasonCategory> mSeasons;
    private SeasonCategory mSeasonSelected;
    private PlaylistTabsAdapter mAdapter;
    private GamesFragment mGamesFragment;
    private boolean mFullScheduleDropDownIsShowing;
    private StorageUsage mStorageUsage;
    /**
     * Track whether each arrow is currently shown, so the fly-in/fly-out animations run only when
     * that state changes; the pager starts at page 0, so the left arrow starts hidden.
     */
    private boolean mButtonLeftVisible = false;
    private boolean mButtonRightVisible = true;

    @BindView(R.id.fragment_video_navigation_viewpager) protected ViewPager mViewPager;
    @BindView(R.id.fragment_video_navigation_textview_opponent) protected TextView mTextViewOpponent;
    @BindView(R.id.fragment_video_navigation_textview_season_years) protected TextView mTextViewSeasonYears;
    @BindView(R.id.fragment_video_navigation_layout_center) protected RelativeLayout mLayoutCenter;
    @BindView(R.id.fragment_video_navigation_layout_center_game_switcher) protected RelativeLayout mLayoutCenterGameSwitcher;
    @BindView(R.id.fragment_video_navigation_view_fade_background) protected View mViewFadeBackground;
    @BindView(R.id.fragment_video_navigation_button_left) protected ImageButton mButtonLeft;
    @BindView(R.id.fragment_video_navigation_button_right) protected ImageButton mButtonRight;
    @BindView(R.id.over_storage_limit_notice) protected View mOverStorageLimitNotice;
    @BindView(R.id.over_storage_limit_notice_close_button) protected ImageButton mOverStorageLimitNoticeCloseButton;
    @BindView(R.id.over_storage_limit_notice_message) protected TextView mOverStorageLimitNoticeMessage;
    @BindView(R.id.over_storage_limit_notice_info_button) protected Button mOverStorageLimitNoticeInfoButton;

    public static VideoNavigationFragment newInstance() {
        return newInstance(null, null);
    }

    public static VideoNavigationFragment newInstance(String categoryId) {
        return newInstance(categoryId, null);
    }

    /**
     * A null categoryId means no specific game is selected; a null seasonId means the event's
     * current season is used.
     */
    public static VideoNavigationFragment newInstance(String categoryId, String seasonId) {
        final Bundle args = new Bundle(2);
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_SEASON_ID, seasonId);
        final VideoNavigationFragment f = new VideoNavigationFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_navigation;
    }

    @Override
    public boolean handleBackPressed() {
        if (mFullScheduleDropDownIsShowing) {
            hideFullScheduleDropDown();
            return true;
        }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Host should implement the following interfaces
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of VideoNavigationFragment must implement FragmentStackActivity");
        }
        if (!(context instanceof RefreshableHost)) {
            throw new RuntimeException("Activity of VideoNavigationFragment must implement RefreshableHost");
        }
    }

    @OnClick(R.id.fragment_video_navigation_layout_center)
    public void onCenterLayoutClicked() {
        if (mFullScheduleDropDownIsShowing) {
            hideFullScheduleDropDown();
        } else {
            showFullScheduleDropDown();
        }
    }

    @OnClick(R.id.fragment_video_navigation_layout_center_game_switcher)
    public void onCenterLayoutGameSwitcherClicked() {
        if (mFullScheduleDropDownIsShowing) {
            hideFullScheduleDropDown();
        } else {
            showFullScheduleDropDown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        hideFullScheduleDropDown();

        mEventBus.unregister(this);

        mAdapter = null;
        mViewPager.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Only a network response ends the host's refresh indicator, because the cached load is
     * requested first and is followed by a fetch.
     */
    public void onEvent(final SeasonCategoriesEvent event) {
        if (!verifyEvent(event)) { return; }

        if (!event.fromCache) {
            mRefreshableHost.refreshEnded();
        }

        if (event.fromCache && networkResponseArrived) {
            return; // network data already arrived, ignore cached data
        }

        if (event.seasonCategoryList != null) {
            setUpSeasons(event);
        }

        // The storage notice is only evaluated for teams where the user is a coach or admin; other
        // users never get mStorageUsage set.
        if (event.storageUsage != null) {
            if (event.team.isCoachOrAdmin()) {
                mStorageUsage = event.storageUsage;
                showNoticeIfOverStorageLimit();
            }
        }
    }

    @Override
    public void onGameSelected(SeasonCategory selectedSeason, String selectedGame) {
        setGames(selectedSeason.subcategories);
        mSeasonSelected = selectedSeason;
        mCategoryId = selectedGame;

        hideFullScheduleDropDown();
        setupList();
    }

    @OnClick(R.id.fragment_video_navigation_button_left)
    public void onLeftClicked() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.over_storage_limit_notice_close_button)
    public void onOverStorageLimitCloseButtonClicked() {
        AnimationHelper.fadeOutView(mOverStorageLimitNotice);
        if (mTeam.isPresent()) {
            mStorageUsageRepository.setOverStorageLimitNoticeDismissedAtToCurrentDate(mUser.userId, ((Team) mTeam.get()).teamId);
        }
    }

    @OnClick(R.id.over_storage_limit_notice_info_button)
    public void onOverStorageLimitInfoButtonClicked() {
        Injections.get(StorageUsageService.class).onOverStorageLimitInfoButtonClicked(getContext());
    }

    @OnClick(R.id.fragment_video_navigation_button_right)
    public void onRightClicked() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps one page on each side alive, so neighbouring playlists are ready when swiping.
        mViewPager.setOffscreenPageLimit(1);

        mEventBus.register(this);

        if (getArguments() != null) {
            mCategoryId = getArguments().getString(KEY_CATEGORY_ID);
            mSeasonId = getArguments().getString(KEY_SEASON_ID);
            mScrollToMobileCapture = getArguments().getBoolean(KEY_MOBILE_CAPTURE);
            // Clear out the arguments
            getArguments().putString(KEY_CATEGORY_ID, null);
            getArguments().putString(KEY_SEASON_ID, null);
            getArguments().putBoolean(KEY_MOBILE_CAPTURE, false);
        }

        mAdapter = new PlaylistTabsAdapter();

        // The adapter is also the page-change listener; onPageSelected keeps the header label and
        // the arrows in sync.
        mViewPager.setOnPageChangeListener(mAdapter);
        mViewPager.setAdapter(mAdapter);

        // First load: the header stays disabled until setUpSeasons enables it. With no team
        // present nothing is requested, so it stays disabled.
        if (mSeasons == null) {
            // Temporary disable season dropdown and center tap until seasons load
            mLayoutCenter.setEnabled(false);
            mLayoutCenterGameSwitcher.setEnabled(false);

            // Page fragments are created lazily from the game when the adapter asks for a position
            // that isn't cached.
            mPlaylistFragmentCache = new LruCache<GameCategory, PlaylistsFragment>(5) {
                @Override
                public PlaylistsFragment create(GameCategory game) {
                    return PlaylistsFragment.newInstance(game);
                }
            };

            // Load whatever is in the cache first
            if (mTeam.isPresent()) {
                SeasonService seasonService = Injections.get(SeasonService.class);
                seasonService.loadSeasonCategories(mUser, (Team) mTeam.get());

                // then fetch the season categories
                seasonService.fetchSeasonCategories(mUser, (Team) mTeam.get());
            }
            // refresh(false) only starts the host's refresh indicator; the network
            // SeasonCategoriesEvent ends it.
            refresh(false);
        } else {
            // The view was rebuilt but the seasons were kept, so setupList restores the pages, any
            // pending scroll and the header texts.
            setupList();
        }

        // Shows the notice again after a view rebuild if usage is known and the notice isn't
        // already visible.
        if (mStorageUsage != null && mOverStorageLimitNotice.getVisibility() != View.VISIBLE) {
            showNoticeIfOverStorageLimit();
        }

        int arrowColor = getResources().getColor(R.color.video_navigation_button_background);
        mButtonLeft.setColorFilter(arrowColor);
        mButtonRight.setColorFilter(arrowColor);

        // Restores the left arrow from the tracked state, because a new view starts from the
        // layout's default.
        mButtonLeft.setVisibility(mButtonLeftVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refresh() {
        refresh(true);
    }

    /**
     * Always starts the host's refresh indicator; with basic true it also refreshes the visible
     * playlist page. The empty check prevents getItem from indexing an empty mGames.
     */
    public void refresh(boolean basic) {
        mRefreshableHost.refreshStart();
        if (basic) {
            PlaylistsFragment currentFragment = null;
            if (!mGames.isEmpty()) {
                currentFragment = mAdapter.getItem(mViewPager.getCurrentItem());
            }
            if (currentFragment != null && currentFragment.isVisible()) {
                currentFragment.refresh();
            }
        }
    }

    @OnClick(R.id.include_no_internet_retry)
    public void retry() {
        refresh(false);
    }

    /**
     * Posted to the main thread so the pager handles the preceding notifyDataSetChanged before the
     * jump; false means no smooth scroll. The header texts are set again after the jump.
     */
    private void delayedScrollToPosition(final int playlistPosition) {
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The view may be destroyed, or the fragment detached, before the posted task
                // runs.
                if (mViewPager == null || getActivity() == null) {
                    return;
                }
                mViewPager.setCurrentItem(playlistPosition, false);
                mTextViewOpponent.setText(mGames.get(mViewPager.getCurrentItem()).getFormattedName());
                mTextViewSeasonYears.setText(mSeasonSelected.name);
            }
        });
    }

    /**
     * Reverses showFullScheduleDropDown. Each arrow flies back by its width plus its padding plus
     * 5 pixels, and only if it was visible. commitAllowingStateLoss lets this run from
     * onDestroyView after state is saved. mGamesFragment is kept so it can be reused.
     */
    private void hideFullScheduleDropDown() {
        if (mFullScheduleDropDownIsShowing && mGamesFragment != null) {
            AnimationHelper.fadeOutView(mLayoutCenterGameSwitcher);
            AnimationHelper.fadeOutView(mViewFadeBackground, null, 300, 0.5f, 0.0f);
            AnimationHelper.fadeInView(mLayoutCenter);
            if (mButtonLeftVisible) {
                AnimationHelper.flyInLeft(mButtonLeft, mButtonLeft.getWidth() + mButtonLeft.getPaddingLeft() + 5);
            }
            if (mButtonRightVisible) {
                AnimationHelper.flyInRight(mButtonRight, mButtonRight.getWidth() + mButtonRight.getPaddingRight() + 5);
            }
            getChildFragmentManager().beginTransaction().remove(mGamesFragment).commitAllowingStateLoss();
            mFullScheduleDropDownIsShowing = false;
        }
    }

    /**
     * getItemPosition returns POSITION_NONE, so each notify makes the pager discard its pages and
     * rebuild them from mGames.
     */
    private void setGames(List<GameCategory> games) {
        mGames.clear();
        mAdapter.notifyDataSetChanged();
        mGames.addAll(games);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks a season: with mSeasonId set, the season whose categoryId matches it; otherwise the
     * season whose linkId equals the event's currentSeasonId. If none matches, mGames and
     * mSeasonSelected stay unchanged. Example: mSeasonId null, currentSeasonId "s2", seasons with
     * linkIds [null, "s1", "s2"] → the third season is chosen.
     */
    private void setUpSeasons(SeasonCategoriesEvent event) {
        mSeasons = event.seasonCategoryList;
        for (SeasonCategory season : mSeasons) {
            if (mSeasonId != null) {
                if (!mSeasonId.equals(season.categoryId)) {
                    continue;
                }
                setGames(season.subcategories);
                mAdapter.notifyDataSetChanged();
                mSeasonSelected = season;
                break;
            } else {
                if (season.linkId == null || !season.linkId.equals(event.currentSeasonId)) {
                    continue;
                }
                setGames(season.subcategories);
                mAdapter.notifyDataSetChanged();
                mSeasonSelected = season;
                break;
            }
        }

        // Only non-cache data sets the flag; onEvent uses it to ignore later cached events.
        if (!event.fromCache) {
            networkResponseArrived = true;
        }

        // setupList runs even when no season matched, so a pending game id or mobile-capture
        // scroll is still handled.
        setupList();

        //re-enable season dropdown
        mLayoutCenter.setEnabled(true);
        mLayoutCenterGameSwitcher.setEnabled(true);
    }

    /**
     * Resolves the pending game id across mSeasons, limited to mSeasonId's season when one is set.
     * Example: mCategoryId "g7" and a season with games [g1, g7] → j = 1, the id is cleared, that
     * season's games are loaded and a scroll to page 1 is posted.
     */
    private void setupList() {
        if (mCategoryId != null) {
            for (SeasonCategory season : mSeasons) {
                // mCategoryId is set to null when its game is found, so the outer loop stops at
                // the next season.
                if (mCategoryId == null) {
                    break;
                }
                if (!season.categoryId.equals(mSeasonId) && mSeasonId != null) {
                    continue;
                } else {
                    for (int j = 0; j < season.subcategories.size(); j++) {
                        if (!mCategoryId.equals(season.subcategories.get(j).categoryId)) {
                            continue;
                        }
                        mCategoryId = null;
                        setGames(season.subcategories);
                        mSeasonSelected = season;
                        delayedScrollToPosition(j);
                        break;
                    }
                }
            }
        }

        //Checking this lets us break out if we don't need to find an exact game
        if (mScrollToMobileCapture) {
            // With no seasons loaded, the method returns here and the header texts below are not
            // updated.
            if (mSeasons == null || mSeasons.isEmpty()) { return; }
            for (SeasonCategory season : mSeasons) {
                if (!mScrollToMobileCapture) { break; }
                if (season.subcategories == null) { continue; }
                for (int k = 0; k < season.subcategories.size(); k++) {
                    if (season.subcategories.get(k).classification == GameCategory.Classification.MobileUploads.value) {
                        setGames(season.subcategories);
                        mSeasonSelected = season;
                        mScrollToMobileCapture = false;
                        delayedScrollToPosition(k);
                    }
                }
            }
        }

        // Guards the header text against an empty list or a pager index left over from a longer
        // list.
        if (mViewPager.getCurrentItem() < mGames.size()) {
            mTextViewOpponent.setText(mGames.get(mViewPager.getCurrentItem()).getFormattedName());
        }

        if (mSeasonSelected != null) {
            mTextViewSeasonYears.setText(mSeasonSelected.name);
        }
    }

    /**
     * Opens only once seasons exist. The arrows fly out and the background fades to 50%.
     * GamesFragment is built once from mSeasons, which must be an ArrayList because of the cast,
     * and is reused on later opens.
     */
    private void showFullScheduleDropDown() {
        if (!mFullScheduleDropDownIsShowing && mSeasons != null) {
            AnimationHelper.fadeOutView(mLayoutCenter);
            if (mButtonLeftVisible) {
                AnimationHelper.flyOutLeft(mButtonLeft, mButtonLeft.getWidth() + mButtonLeft.getPaddingLeft() + 5);
            }
            if (mButtonRightVisible) {
                AnimationHelper.flyOutRight(mButtonRight, mButtonRight.getWidth() + mButtonRight.getPaddingRight() + 5);
            }
            AnimationHelper.fadeInView(mLayoutCenterGameSwitcher);
            AnimationHelper.fadeInView(mViewFadeBackground, null, 300, 0.0f, 0.5f);
            mGamesFragment = mGamesFragment == null ? GamesFragment.newInstance((ArrayList<SeasonCategory>) mSeasons) : mGamesFragment;
            getChildFragmentManager().beginTransaction().add(R.id.fragment_video_navigation_layout_full_schedule, mGamesFragment, TAG_GAMES_FRAGMENT).commit();
            mFullScheduleDropDownIsShowing = true;
        }
    }

    /**
     * Shows the notice while today is on or before the enforcement date and the group's used hours
     * are at least its allocated hours. After a dismissal, the notice returns only when at most 3
     * whole days remain and 24 hours have passed since the dismissal. Example: 2 days 5 hours left
     * (DAYS.convert truncates this to 2) and dismissed 30 hours ago → 2 ≤ 3 and 30 ≥ 24, so the
     * notice is shown.
     */
    private void showNoticeIfOverStorageLimit() {
        Date today = new Date();
        long millisecondsUntilEnforcementDate = mStorageUsage.getEnforcementDate().getTime() - today.getTime();

        // only show the notice up to the enforcement date && when the team is not under its allocated hours
        if (today.compareTo(mStorageUsage.getEnforcementDate()) <= 0 &&
                !(mStorageUsage.getGroupHoursUsed() < mStorageUsage.getGroupHoursAllocated())) {
            // check if notice has been dismissed previously
            Date dismissedAt = mStorageUsage.getOverStorageLimitNoticeDismissedAt();
            if (dismissedAt != null) {
                if (millisecondsUntilEnforcementDate < 0) {
                    return;
                } // already passed enforcement date.

                long daysUntilEnforcementDate = TimeUnit.DAYS.convert(millisecondsUntilEnforcementDate, TimeUnit.MILLISECONDS);

                // only start showing notice again 3 days before enforcement date
                if (daysUntilEnforcementDate > 3) {
                    return;
                }

                long hoursSinceDismissed = TimeUnit.HOURS.convert(today.getTime() - dismissedAt.getTime(), TimeUnit.MILLISECONDS);

                // only start showing notice again if last dismissed date has been a day ago
                if (hoursSinceDismissed < 24) {
                    return;
                }
            }

            // The date appears as an English abbreviated month and day, after the bold title and
            // the message text.
            String dateToPrint = new SimpleDateFormat("MMM d", Locale.ENGLISH).format(mStorageUsage.getEnforcementDate());
            String noticeText = "<b>" +
                    getResources().getString(com.elritec.library.platform.R.string.library_over_storage_limit_notice_title) + "</b> " +
                    getResources().getString(com.elritec.library.platform.R.string.library_over_storage_limit_notice_pre_enforcement_message) +
                    " " + dateToPrint + ".";

            mOverStorageLimitNoticeMessage.setText(Html.fromHtml(noticeText, Html.FROM_HTML_MODE_COMPACT));
            mOverStorageLimitNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages the games in mGames, taking fragments from mPlaylistFragmentCache rather than creating
     * them directly.
     */
    public class PlaylistTabsAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        public PlaylistTabsAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return mGames != null ? mGames.size() : 0;
        }

        @Override
        public PlaylistsFragment getItem(int position) {
            // LruCache.get calls create() on a miss, so this never returns null for a valid
            // position.
            return (PlaylistsFragment) mPlaylistFragmentCache.get(mGames.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, because the whole
            // game list can be swapped at once.
            return POSITION_NONE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Updates the opponent label, then flies the left arrow out on page 0 and in elsewhere,
         * and hides the right arrow on the last page. The flags are updated after the animations
         * so each animation runs only on a change.
         */
        @Override
        public void onPageSelected(int position) {
            mTextViewOpponent.setText(mGames.get(position).getFormattedName());

            if (position == 0 && mButtonLeftVisible) {
                AnimationHelper.flyOutLeft(mButtonLeft, mButtonLeft.getWidth() + mButtonLeft.getPaddingLeft() + 5);
            } else if (position != 0 && !mButtonLeftVisible) {
                AnimationHelper.flyInLeft(mButtonLeft, mButtonLeft.getWidth() + mButtonLeft.getPaddingLeft() + 5);
            }
            mButtonLeftVisible = position != 0;

            if (position == mGames.size() - 1 && mButtonRightVisible) {
                AnimationHelper.flyOutRight(mButtonRight, mButtonRight.getWidth() + mButtonRight.getPaddingRight() + 5);
            } else if (!mButtonRightVisible) {
                AnimationHelper.flyInRight(mButtonRight, mButtonRight.getWidth() + mButtonRight.getPaddingRight() + 5);
            }
            mButtonRightVisible = position != mGames.size() - 1;
        }

        /**
         * Pages are always rebuilt from mGames and the cache, so the saved fragment states from
         * FragmentStatePagerAdapter are not restored.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // intentionally does nothing
        }
    }
}
