/*
 * Shows one playbook install: a header with its name and description, activity and athlete counts
 * for coaches and admins, and an expandable list of its plays and play groups. setupState reads
 * the install id and progress from the arguments and the team, role and user from PlaybookProxy.
 * onViewCreated then asks PlaybookService for the cached and the fetched install, and both results
 * pass through processPlaybookInstallResult, which stores the models and binds the views once
 * every play card is present. InstallPlaysAdapter turns the install's cards and groups into list
 * rows; a tap on a card opens the play card pager through the navigation component or the
 * activity's fragment stack.
 */
package com.elritec.feature.playbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.elritec.base.BaseFragment;
import com.elritec.base.clients.local_storage.models.playbook.PlayCard;
import com.elritec.base.clients.local_storage.models.playbook.Playbook;
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.playbook.PlaybookProxy;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.models.InstallPlayCard;
import com.elritec.base.clients.playbook.models.InstallPlayCardGroup;
import com.elritec.base.clients.playbook.results.PlaybookInstallPlayCardsResult;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.user.UserRole;
import com.elritec.hudroid.playbook.ui.views.NonScrollingExpandableListView;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.UiUtils;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.feature.playbook.R;
import com.elritec.feature.playbook.ui.views.PlaybookLoadingView;
import com.elritec.feature.playbook.utilities.PlaybookHelpers;
import com.elritec.feature.playbook.utilities.PlaybookHelpersKt;
import com.elritec.feature.playbook.utilities.PlaybookUtils;
import com.elritec.logging.Hudlog;

import com.google.common.base.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlaybookInstallFragment extends BaseFragment {

    private static final String TAG = PlaybookInstallFragment.class.getName();

    /**
     * Argument keys written by newInstance and read back in setupState, each prefixed with the
     * fully qualified class name held in TAG.
     */
    private static final String KEY_INSTALL_ID = TAG + ".KEY_INSTALL_ID";
    private static final String KEY_INSTALL_ACTIVITY_PROGRESS = TAG + ".KEY_INSTALL_ACTIVITY_PROGRESS";

    /**
     * Models replaced by every accepted result in processPlaybookInstallResult and kept on the
     * instance, so onViewCreated can bind them again without a load.
     */
    private PlaybookInstall mInstall;
    private Playbook mPlaybook;
    /**
     * Maps a play card id to its card; views are only bound when this map holds a card for every
     * id in mInstall.allInstallPlayCardIds.
     */
    private Map<String, PlayCard> mInstallPlayCards;
    /**
     * Filled only when the user is an athlete and stays null for other roles; the adapter reads it
     * only on its athlete path.
     */
    private Map<String, Boolean> mAthletePlaysViewed;
    private String mInstallId;
    /**
     * Percentage shown to coaches and admins as text and as the progress bar value; it comes from
     * the arguments, not from the loaded install.
     */
    private int mInstallActivityProgress;

    private final PlaybookService playbookService = Injections.get(PlaybookService.class);
    private final PlaybookProxy mPlaybookProxy = Injections.get(PlaybookProxy.class);
    /**
     * Identity values come from PlaybookProxy and fall back to the saved instance state;
     * setupState requires all three to be non-null.
     */
    private String mTeamId;
    private UserRole mUserRole;
    private String mUserId;

    private ViewGroup mLayoutInstalls;
    private TextView mTextInstallsHeader;
    private NonScrollingExpandableListView mListPlays;
    private TextView mTextName;
    private TextView mTextDescription;
    private TextView mTextNumAthletes;
    private TextView mTextActivity;
    private ProgressBar mProgressActivity;
    private PlaybookLoadingView mLoadingView;
    private ViewGroup mLayoutInstallActivity;
    private ViewGroup mLayoutSharedWith;
    private View mSeparatorSharedWith;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playbook_install;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_playbook_install);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time when the host activity isn't a FragmentStackActivity; the paths
        // that don't use the navigation component forward fragments through fragmentStack.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookInstallFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists, so the install id and identity are set when onViewCreated
        // starts the loads.
        setupState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        // Only identity values are saved, and setupState reads them only when the proxy returns
        // null. The install id and progress come back from the arguments, and the loaded models
        // are not saved, so a recreated fragment loads again.
        outState.putString("KEY_USER_ID", mUserId);
        outState.putString("KEY_TEAM_ID", mTeamId);
        outState.putParcelable("KEY_USER_ROLE", mUserRole);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutInstalls = (ViewGroup) view.findViewById(R.id.fragment_playbook_install_layout_installs);
        mLoadingView = (PlaybookLoadingView) view.findViewById(R.id.fragment_playbook_install_loading);
        mTextInstallsHeader = (TextView) view.findViewById(R.id.fragment_playbook_install_text_install_header);
        mListPlays = (NonScrollingExpandableListView) view.findViewById(R.id.fragment_playbook_install_list_plays);
        mTextName = (TextView) view.findViewById(R.id.fragment_playbook_install_text_name);
        mTextDescription = (TextView) view.findViewById(R.id.fragment_playbook_install_text_description);
        mTextNumAthletes = (TextView) view.findViewById(R.id.fragment_playbook_install_text_number_of_athletes);
        mTextActivity = (TextView) view.findViewById(R.id.fragment_playbook_install_text_activity);
        mProgressActivity = (ProgressBar) view.findViewById(R.id.fragment_playbook_install_progress_activity);
        mLayoutInstallActivity = (ViewGroup) view.findViewById(R.id.fragment_playbook_install_layout_activity);
        mLayoutSharedWith = (ViewGroup) view.findViewById(R.id.fragment_playbook_install_layout_shared_with);
        mSeparatorSharedWith = view.findViewById(R.id.fragment_playbook_install_separator_shared_with);


        // On a first launch, or when either model is missing, both the cache load and the network
        // fetch start; otherwise the models already held are bound straight away.
        if (mFirstLaunch || mPlaybook == null || mInstall == null) {
            refreshCache();
            // Both subscriptions deliver on the main thread to processPlaybookInstallResult, so a
            // later result overwrites the models and rebinds the views.
            refreshNetwork();
        } else {
            bindInstallData();
        }
    }

    @Override
    public boolean isHierarchicalFragment() {
        return true;
    }

    /**
     * Needs mInstall and mUserRole to be non-null; the list adapter also expects mInstallPlayCards
     * to hold every card of the install, which the result path checks before calling this.
     */
    private void bindInstallData() {
        // Setup install header data
        mTextName.setText(mInstall.name);
        if (StringUtils.isNotEmpty(mInstall.installDescription)) {
            mTextDescription.setText(mInstall.installDescription);
            mTextDescription.setVisibility(View.VISIBLE);
        } else {
            mTextDescription.setVisibility(View.GONE);
        }

        // Coaches and admins get the activity progress and athlete count; every other role has the
        // activity section, the shared-with section and its separator hidden.
        if (mUserRole.isCoachOrAdmin()) {
            // Add activity progress
            mTextActivity.setText(getString(R.string.activity_percentage, mInstallActivityProgress));
            mProgressActivity.setProgress(mInstallActivityProgress);

            // A null permittedUsers list counts as zero athletes. With 3 users the plural string
            // gets 3 and the text is tappable; with 0 it is disabled, dimmed to half alpha, and no
            // listener is set here.
            int numAthletes = mInstall.permittedUsers != null ? mInstall.permittedUsers.size() : 0;
            mTextNumAthletes.setText(getResources().getQuantityString(R.plurals.number_of_athletes, numAthletes, numAthletes));
            if (numAthletes > 0) {
                mTextNumAthletes.setEnabled(true);
                mTextNumAthletes.setAlpha(1f);
                mTextNumAthletes.setOnClickListener(v-> {
                    // With the navigation component the directions carry the install's play count
                    // and its athlete view count; otherwise a PlaybookAthletesFragment built from
                    // the whole install is pushed on the fragment stack.
                    if (isNACEnabled) {
                        Navigation.findNavController(v).navigate(PlaybookInstallFragmentDirections.toPlaybookAthletesFragment(mInstall.allInstallPlayCardIds.size(),
                            PlaybookHelpersKt.getAthleteInstallViewCount(mInstall)));
                    } else {
                        fragmentStack.forwardFragment(PlaybookAthletesFragment.newInstance(mInstall));
                    }
                });
            } else {
                mTextNumAthletes.setEnabled(false);
                mTextNumAthletes.setAlpha(0.5f);
            }
        } else {
            mLayoutInstallActivity.setVisibility(View.GONE);
            mLayoutSharedWith.setVisibility(View.GONE);
            mSeparatorSharedWith.setVisibility(View.GONE);
        }

        // Setup install plays data
        int numPlays = mInstall.allInstallPlayCardIds.size();
        String playString = getResources().getQuantityString(R.plurals.number_of_plays, numPlays, numPlays);
        // Bolds the text from index 0 up to the first space, so for a string such as "12 plays"
        // only "12" is bold.
        mTextInstallsHeader.setText(UiUtils.createBoldedSpannedString(playString, 0, playString.indexOf(" ")));
        // A new adapter is built on every bind from the current models, so a rebind replaces the
        // whole list.
        mListPlays.setAdapter(new InstallPlaysAdapter(this, mInstall, mInstallPlayCards, mAthletePlaysViewed, mListPlays, mUserRole));

        // Swaps the loading view for the content once everything is bound.
        mLoadingView.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the id of the first non-null group whose containsCard matches the card. When the
     * list is null or no group matches, it returns an empty string, and that value is what the
     * card pager receives.
     */
    private static String getGroupIdByPlayCardId(String playCardId, ArrayList<InstallPlayCardGroup> playCardGroups) {

        // Find the group that contains the given play card, if any
        if (playCardGroups != null) {
            for (InstallPlayCardGroup playCardGroup : playCardGroups) {
                if (playCardGroup != null && playCardGroup.containsCard(playCardId)) {
                    return playCardGroup.playCardGroupId;
                }
            }
        }

        return "";
    }

    /**
     * Builds the fragment with its install id and activity percentage. The navigation flag is not
     * written here, so setupState reads false for it through Bundle.getBoolean's default.
     */
    public static PlaybookInstallFragment newInstance(String installId, int activityProgress) {
        PlaybookInstallFragment playbookInstallFragment = new PlaybookInstallFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_INSTALL_ID, installId);
        bundle.putInt(KEY_INSTALL_ACTIVITY_PROGRESS, activityProgress);
        playbookInstallFragment.setArguments(bundle);

        return playbookInstallFragment;
    }

    private void processPlaybookInstallResult(PlaybookInstallPlayCardsResult rxResult, boolean usedCacheCall) {
        // Make sure subscription data is current
        if (rxResult.getPlaybookInstall() != null) {
            if (!mInstallId.equals(rxResult.getPlaybookInstall().installId)) {
                return;
            }
        }

        mPlaybook = rxResult.getPlaybook();
        mInstall = rxResult.getPlaybookInstall();
        mInstallPlayCards = rxResult.getInstallPlayCards();

        // For athletes, builds the viewed map for this user from the install; it is keyed by play
        // card id and also looked up by group id.
        if (mUserRole.isAthlete()) {
            mAthletePlaysViewed = PlaybookHelpers.getAthleteInstallPlayViews(mInstall, mUserId);
        }

        // With no play cards, only show the empty state for the network result,
        // not for the cached one.
        if (mInstallPlayCards.isEmpty()) {
            // A cached result with no cards leaves the loading view up, so only the network result
            // decides whether the empty message appears.
            if (!usedCacheCall) {
                showNoPlayCards();
            }
        } else if (verifyPlayCardsFetched()) {
            bindInstallData();
        }
    }

    private void refreshCache() {
        // Cache load for the same install. Errors are only reported to Hudlog and leave the UI
        // unchanged; the subscription is passed through autoDisposeOnStop with this fragment.
        playbookService.loadInstallPlayCards(mUserId, mTeamId, mInstallId)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe((rxResult) -> {
                            processPlaybookInstallResult(rxResult, true);
                        },
                        Hudlog::reportException);
    }

    private void refreshNetwork() {
        // Network fetch. A failure shows the network error only when a connection is present;
        // offline, whatever the cache path bound, or the loading view, stays as it is.
        playbookService.fetchInstallPlayCards(mUserId, mTeamId, mInstallId)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxHelpersKt.autoDisposeOnStop(this))
                .subscribe((rxResult) -> {
                    processPlaybookInstallResult(rxResult, false);
                }, throwable -> {
                    if (BaseNetworkUtility.hasInternetConnection()) {
                        showNetworkError();
                    }
                });
    }

    /**
     * Order matters here: arguments first, then proxy values, then the navigation flag, then
     * saved-state fallbacks, and only after all of these the null checks.
     */
    private void setupState(Bundle savedInstanceState) {
        mInstallId = getArgument(KEY_INSTALL_ID);
        mInstallActivityProgress = getArgumentInt(KEY_INSTALL_ACTIVITY_PROGRESS);

        FragmentActivity activity = requireActivity();
        mTeamId = mPlaybookProxy.getTeamId(activity);
        mUserRole = mPlaybookProxy.getUserRole(activity);
        mUserId = mPlaybookProxy.getUserId(activity);

        // The flag is stored under the enum constant's name; a missing key yields false.
        if(getArguments() != null) {
            isNACEnabled = getArguments().getBoolean(FeaturePrivilege.ANDROID_NAVIGATION_ARCH_COMPONENT.name());
        }

        // Saved values only fill gaps, so a non-null value from the proxy always wins over the
        // saved one.
        if (savedInstanceState != null) {
            if (mTeamId == null) {
                mTeamId = savedInstanceState.getString("KEY_TEAM_ID");
            }

            if (mUserRole == null) {
                mUserRole = savedInstanceState.getParcelable("KEY_USER_ROLE");
            }

            if (mUserId == null) {
                mUserId = savedInstanceState.getString("KEY_USER_ID");
            }
        }

        // Preconditions.checkNotNull throws NullPointerException, so the fragment fails in
        // onCreate if any identity value is still null.
        Preconditions.checkNotNull(mTeamId);
        Preconditions.checkNotNull(mUserRole);
        Preconditions.checkNotNull(mUserId);
    }

    /**
     * Unlike showNoPlayCards, this leaves the visibility of mLayoutInstalls unchanged.
     */
    private void showNetworkError() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    private void showNoPlayCards() {
        mLayoutInstalls.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.this_install_doesnt_have_any_plays, false);
    }

    /**
     * Check to see if all play cards for this install have been loaded from the database
     *
     * @return true if all play cards fetched successfully, false otherwise
     */
    private boolean verifyPlayCardsFetched() {
        // Any missing piece counts as not fetched, so a null install or a null map never reaches
        // bindInstallData through this path.
        if (mInstall == null || mInstall.allInstallPlayCardIds == null || mInstallPlayCards == null) {
            return false;
        }

        // Example: ids [a, b, c] with a map holding only a and b returns false at c.
        for (String id : mInstall.allInstallPlayCardIds) {
            if (mInstallPlayCards.get(id) == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each top-level item is either a single play card, which has no children, or a group, whose
     * children are its cards. Every row uses the same layout, and the adapter is the click
     * listener of every row, finding the bound item through the ViewHolder in the row's tag.
     */
    public static class InstallPlaysAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

        /**
         * The LayoutInflater to use to get the layout views used to populate group/row views
         */
        private final LayoutInflater mLayoutInflater;

        /**
         * A weak reference to the parent fragment.
         */
        private final WeakReference<PlaybookInstallFragment> mPlaybookInstallFragment;

        /**
         * The playbook install that this adapter is mainly focused around.
         */
        private final PlaybookInstall mInstall;

        /**
         * A list of all of the install play cards and install play card groups, sorted in the
         * order in which they should be displayed.
         */
        private final List<Object> mInstallCardsAndGroups;

        /**
         * A mapping of play card Id's to their actual play cards.
         */
        private final Map<String, PlayCard> mInstallPlayCards;

        /**
         * A mapping of play card Id's to whether or not they've been viewed by an athlete.
         */
        private final Map<String, Boolean> mAthletePlaysViewed;

        /**
         * An instance of the expandable list view that will be using this adapter.
         */
        private final ExpandableListView mListPlays;

        /**
         * The type of user that is viewing this adapter's data.
         */
        private final UserRole mUserRole;

        /**
         * A collection of strings representing the play card id's in the order they are
         * displayed in this adapter.
         */
        private final List<String> mPlaycardIdsByDisplayPosition;

        /**
         * The group view type that signifies a group view.
         */
        private static final int TYPE_INSTALL_PLAY_CARD_GROUP = 0;

        /**
         * The group view type that signifies a solo play card view.
         */
        private static final int TYPE_INSTALL_PLAY_CARD = 1;

        /**
         * The number of group types
         */
        private static final int GROUP_TYPE_COUNT = 2;

        /**
         * Create an InstallPlaysAdapter to display the install plays.
         *
         * @param playbookInstallFragment The fragment this adapter belongs to.
         * @param install                 The install to which this adapter relates.
         * @param installPlayCards        A mapping from play card id's to the objects themselves.
         * @param athletePlaysViewed      A map describing whether each play card has been viewed.
         * @param listPlays               The expandable list view that this adapter will be used with.
         * @param userRole                The type of user that will see the data presented in this adapter.
         */
        public InstallPlaysAdapter(PlaybookInstallFragment playbookInstallFragment, PlaybookInstall install, Map<String, PlayCard> installPlayCards, Map<String, Boolean> athletePlaysViewed, ExpandableListView listPlays, UserRole userRole) {
            // The fragment is held only through a WeakReference; the inflater comes from its
            // activity at construction time.
            mInstall = install;
            mInstallPlayCards = installPlayCards;
            mAthletePlaysViewed = athletePlaysViewed;
            mListPlays = listPlays;
            mPlaybookInstallFragment = new WeakReference<>(playbookInstallFragment);
            mLayoutInflater = LayoutInflater.from(playbookInstallFragment.getActivity());
            mUserRole = userRole;

            // Interleave any install play cards and their groups in preparation for display.
            List<InstallPlayCard> installPlayCardList = install.installPlayCards;
            // Null card or group lists on the install are treated as empty, so an install with
            // neither gives zero top-level items.
            if (installPlayCardList == null) {
                installPlayCardList = Collections.emptyList();
            }

            List<InstallPlayCardGroup> installPlayCardGroups = install.installPlayCardGroups;
            if (installPlayCardGroups == null) {
                installPlayCardGroups = Collections.emptyList();
            }

            // Single cards and groups share one list, which the sort below puts into the order set
            // by PlaybookUtils.BY_INSTALL_ORDER; top-level position equals index in this list.
            mInstallCardsAndGroups = new ArrayList<>(installPlayCardList.size() + installPlayCardGroups.size());
            mInstallCardsAndGroups.addAll(installPlayCardList);
            mInstallCardsAndGroups.addAll(installPlayCardGroups);

            // Sort play cards and groups into install order for display.
            Collections.sort(mInstallCardsAndGroups, PlaybookUtils.BY_INSTALL_ORDER);

            // Flattens the sorted items into card ids in display order. A single card adds its own
            // id; a group adds each member's id in the order of its playCards, the same order
            // getChild uses for children.
            mPlaycardIdsByDisplayPosition = new ArrayList<>(install.allInstallPlayCardIds.size());
            for (Object playCardOrGroup : mInstallCardsAndGroups) {

                // Example: sorted items [A, G{B, C}, D] give ids [A, B, C, D], and a tap on C
                // passes position 2 to the pager.
                if (playCardOrGroup instanceof InstallPlayCard) {
                    mPlaycardIdsByDisplayPosition.add(((InstallPlayCard) playCardOrGroup).playCardId);
                }

                if (playCardOrGroup instanceof InstallPlayCardGroup) {
                    for (InstallPlayCard installPlayCard : ((InstallPlayCardGroup) playCardOrGroup).playCards) {
                        mPlaycardIdsByDisplayPosition.add(installPlayCard.playCardId);
                    }
                }
            }
        }

        /**
         * Dispatches on the item's class; a top-level single card is bound with isChild false,
         * which affects how a viewed indicator is hidden.
         */
        private void bindData(ViewHolder viewHolder, Object playCardOrGroup) {

            if (playCardOrGroup instanceof InstallPlayCardGroup) {
                bindPlayCardGroupData(viewHolder, (InstallPlayCardGroup) playCardOrGroup);
            }

            if (playCardOrGroup instanceof InstallPlayCard) {
                bindPlayCardData(viewHolder, (InstallPlayCard) playCardOrGroup, false);
            }
        }

        private void bindPlayCardData(ViewHolder viewHolder, InstallPlayCard installPlayCard, boolean isChild) {
            // Returns without binding when the card isn't in the map.
            PlayCard playCard = mInstallPlayCards.get(installPlayCard.playCardId);

            if (playCard == null) {
                return;
            }

            // Coaches and admins lose the new-play indicator and the name's padding; athletes see
            // the indicator according to the viewed map.
            if (mUserRole.isCoachOrAdmin()) {
                handleCoachRole(viewHolder);
            }

            if (mUserRole.isAthlete()) {
                handleAthleteRole(viewHolder, playCard.playCardId, isChild);
            }

            // Setup play card name
            viewHolder.mTextPlayCardName.setText(PlaybookHelpersKt.getName(playCard));
        }

        private void bindPlayCardGroupData(ViewHolder viewHolder, InstallPlayCardGroup installPlayCardGroup) {

            if (mUserRole.isCoachOrAdmin()) {
                handleCoachRole(viewHolder);
            }

            if (mUserRole.isAthlete()) {
                // Groups are looked up in the athlete viewed map by their group id, not by a card
                // id.
                handleAthleteRole(viewHolder, installPlayCardGroup.playCardGroupId, false);
            }

            // Add PlayCardGroup name
            String name = StringUtils.nonNull(installPlayCardGroup.name);
            if (StringUtils.isNotEmpty(name)) {
                name = name.toUpperCase(Locale.US)
                        + " ("
                        + installPlayCardGroup.playCards.size()
                        + ")";
            }
            viewHolder.mTextPlayCardName.setText(name);
        }

        private void handleAthleteRole(ViewHolder viewHolder, String playCardId, boolean isChild) {
            // An id missing from the map, or mapped to false, counts as not viewed and shows the
            // indicator. Viewed child rows hide it with GONE; viewed top-level rows use INVISIBLE,
            // which keeps the indicator's space in the row.
            Boolean viewed = mAthletePlaysViewed.get(playCardId);
            if (viewed != null && viewed) {
                viewHolder.mImageNewPlayIndicator.setVisibility(isChild ? View.GONE : View.INVISIBLE);
            } else {
                viewHolder.mImageNewPlayIndicator.setVisibility(View.VISIBLE);
            }
        }

        private void handleCoachRole(ViewHolder viewHolder) {
            viewHolder.mImageNewPlayIndicator.setVisibility(View.GONE);
            // Clears all padding on the name.
            viewHolder.mTextPlayCardName.setPadding(0, 0, 0, 0);
        }

        private void handleGroupOnClick(int groupPosition, ViewHolder viewHolder) {
            // The indicator image is set from the expansion state before the toggle below runs.
            setGroupIndicatorImage(viewHolder, groupPosition);
            if (mListPlays.isGroupExpanded(groupPosition)) {
                mListPlays.collapseGroup(groupPosition);
            } else {
                // The second argument asks the list to animate the expansion.
                mListPlays.expandGroup(groupPosition, true);
            }
        }

        private void setGroupIndicatorImage(ViewHolder viewHolder, int groupPosition) {
            // Expanded groups get the collapse drawable; collapsed groups, or a null list, get the
            // expand drawable.
            if (mListPlays != null && mListPlays.isGroupExpanded(groupPosition)) {
                viewHolder.mImageGroupIndicator.setImageResource(R.drawable.group_collapse);
            } else {
                viewHolder.mImageGroupIndicator.setImageResource(R.drawable.group_expand);
            }
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Once the fragment has been collected, an empty View is returned instead of a bound
            // row.
            if (mPlaybookInstallFragment.get() == null) {
                return new View(parent.getContext());
            }
            InstallPlayCard installPlayCard = getChild(groupPosition, childPosition);

            ViewHolder viewHolder;
            if (convertView == null) {
                // Child rows are set up only when inflated: they get the indented left padding and
                // a hidden group indicator, which recycled child rows keep.
                convertView = mLayoutInflater.inflate(R.layout.list_item_playbook_install_playcard, parent, false);
                convertView.setOnClickListener(this);
                convertView.setPadding((int) convertView.getContext().getResources().getDimension(R.dimen.list_item_playbook_install_playcard_indented_padding_left),
                        convertView.getPaddingTop(),
                        convertView.getPaddingRight(),
                        convertView.getPaddingBottom());
                viewHolder = new ViewHolder(convertView);
                viewHolder.mImageGroupIndicator.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The bound item is stored on the holder so onClick knows which card the row shows.
            viewHolder.mInstallPlayGroupOrCard = installPlayCard;
            bindPlayCardData(viewHolder, installPlayCard, true);
            return convertView;
        }

        @Override
        public InstallPlayCard getChild(int groupPosition, int childPosition) {
            // Children exist only under groups; for a top-level single card this returns null.
            Object groupPositionObject = getGroup(groupPosition);
            if (groupPositionObject instanceof InstallPlayCardGroup) {
                return ((InstallPlayCardGroup) groupPositionObject).playCards.get(childPosition);
            }
            return null;
        }

        @Override
        public int getGroupType(int groupPosition) {
            // Two group types let recycled group rows be reused by type; any object other than a
            // card or a group throws IllegalStateException.
            Object type = getGroup(groupPosition);

            if (type instanceof InstallPlayCardGroup) {
                return TYPE_INSTALL_PLAY_CARD_GROUP;
            } else if (type instanceof InstallPlayCard) {
                return TYPE_INSTALL_PLAY_CARD;
            } else {
                throw new IllegalStateException("Unknown group type.");
            }
        }

        @Override
        public int getGroupTypeCount() {
            return GROUP_TYPE_COUNT;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, which matches hasStableIds returning false.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Object groupItem = null;
            // Guards the lookup: an out-of-range position, a single card, or a group with a null
            // playCards list all give zero children.
            if (mInstallCardsAndGroups != null &&
                    mInstallCardsAndGroups.size() > 0 &&
                    groupPosition < mInstallCardsAndGroups.size()) {
                groupItem = mInstallCardsAndGroups.get(groupPosition);
            }

            if (groupItem instanceof InstallPlayCardGroup
                    && ((InstallPlayCardGroup) groupItem).playCards != null) {
                return ((InstallPlayCardGroup) groupItem).playCards.size();
            }

            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mInstallCardsAndGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return mInstallCardsAndGroups != null ? mInstallCardsAndGroups.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (mPlaybookInstallFragment.get() == null) {
                return new View(parent.getContext());
            }
            Object group = getGroup(groupPosition);

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_playbook_install_playcard, parent, false);
                convertView.setOnClickListener(this);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mInstallPlayGroupOrCard = group;
            // The expand indicator is shown only for groups and is reset on each bind, since the
            // holder may have shown another item before.
            viewHolder.mImageGroupIndicator.setVisibility(viewHolder.mInstallPlayGroupOrCard instanceof InstallPlayCardGroup ? View.VISIBLE : View.GONE);

            // Properly provide correct group indicator for if the group is expanded or not.
            setGroupIndicatorImage(viewHolder, groupPosition);

            // Populate the data associated with this group item.
            bindData(viewHolder, group);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Since we use getGroupId and getChildId in the default fashion, this should be false.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * A ViewHolder is used to store across view recycles.
         */
        public static class ViewHolder {
            /**
             * Views found once per inflated row; the bind methods write to them on each
             * getGroupView or getChildView call.
             */
            public ImageView mImageNewPlayIndicator;
            public TextView mTextPlayCardName;
            public ImageView mImageGroupIndicator;
            /**
             * Item last bound to this row, set by getGroupView and getChildView and read by
             * onClick.
             */
            private Object mInstallPlayGroupOrCard;

            public ViewHolder(View root) {
                mImageNewPlayIndicator = (ImageView) root.findViewById(R.id.list_item_playbook_install_image_viewed_indicator);
                mTextPlayCardName = (TextView) root.findViewById(R.id.list_item_playbook_install_text_name);
                mImageGroupIndicator = (ImageView) root.findViewById(R.id.list_item_playbook_install_image_group_indicator);
            }
        }

        @Override
        public void onClick(View v) {
            Object viewHolder = v.getTag();

            // Ignores taps on views whose tag isn't a ViewHolder.
            if (!(viewHolder instanceof ViewHolder)) {
                return;
            }

            ViewHolder mViewHolder = (ViewHolder) viewHolder;

            if (mViewHolder.mInstallPlayGroupOrCard instanceof InstallPlayCardGroup) {
                // The group's position is found by looking it up in the merged top-level list.
                handleGroupOnClick(mInstallCardsAndGroups.indexOf(mViewHolder.mInstallPlayGroupOrCard), (ViewHolder) viewHolder);
            } else if (mViewHolder.mInstallPlayGroupOrCard instanceof InstallPlayCard) {
                PlaybookInstallFragment playbookInstallFragment = mPlaybookInstallFragment.get();
                InstallPlayCard installPlayCard = (InstallPlayCard) mViewHolder.mInstallPlayGroupOrCard;
                // Position of the tapped card in the flattened display order, which the pager gets
                // as its starting position.
                int selectedPlayCardIdPosition = mPlaycardIdsByDisplayPosition.indexOf(installPlayCard.playCardId);

                // Passes the id of the group containing the card, or an empty string when the card
                // is not in any group.
                String groupId = getGroupIdByPlayCardId(installPlayCard.playCardId, mInstall.installPlayCardGroups);
                String[] playCardIds = new String[mPlaycardIdsByDisplayPosition.size()];
                // The pager receives every card id of the install in display order, not just the
                // ids in the tapped card's group.
                playCardIds = mPlaycardIdsByDisplayPosition.toArray(playCardIds);

                // Reads the navigation flag from the fragment held by the WeakReference to choose
                // between the navigation component and the fragment stack.
                if (playbookInstallFragment.isNACEnabled) {
                    Navigation.findNavController(v).navigate(PlaybookInstallFragmentDirections.toPlayCardViewPagerFragment(mInstall.installId,
                        groupId,
                        playCardIds,
                        selectedPlayCardIdPosition));
                } else {
                    playbookInstallFragment.fragmentStack.forwardFragment(PlayCardViewPagerFragment.newInstance(mInstall.installId,
                        groupId,
                        playCardIds,
                        selectedPlayCardIdPosition));
                }
            }
        }
    }
}
