/*
 * Shows one playbook install: its name, description and plays list, and for coaches or admins also
 * activity progress and how many athletes it is shared with. The install id and progress come from
 * the arguments. On a first view both a cache load and a network fetch are started, and results
 * arrive in onEventMainThread. That handler stores the playbook, install and play card map, and
 * binds only once every play card id of the install has a loaded card. The nested adapter merges
 * loose cards and card groups into one sorted list of expandable rows, with each group's cards as
 * its children; a click opens a play card pager or toggles a group.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.UiUtils;
import com.elritec.hudroid.playbook.controllers.PlaybookController;
import com.elritec.hudroid.playbook.events.PlaybookInstallEvent;
import com.elritec.hudroid.playbook.models.InstallPlayCard;
import com.elritec.hudroid.playbook.models.InstallPlayCardGroup;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.models.Playbook;
import com.elritec.hudroid.playbook.models.PlaybookInstall;
import com.elritec.hudroid.playbook.ui.views.NonScrollingExpandableListView;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.utils.PlaybookUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlaybookInstallFragment extends BaseFragment {

    //region Fields
    private static final String TAG = PlaybookInstallFragment.class.getName();

    /**
     * Argument keys carry the full class name so they stay distinct inside the Bundle.
     */
    private static final String KEY_INSTALL_ID = "com.elritec.hudroid.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID";
    private static final String KEY_INSTALL_ACTIVITY_PROGRESS = "com.elritec.hudroid.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS";

    @BindView(R.id.fragment_playbook_install_text_name) protected TextView mTextName;
    @BindView(R.id.fragment_playbook_install_text_description) protected TextView mTextDescription;
    @BindView(R.id.fragment_playbook_install_text_activity) protected TextView mTextActivity;
    @BindView(R.id.fragment_playbook_install_progress_activity) protected ProgressBar mProgressActivity;
    @BindView(R.id.fragment_playbook_install_text_number_of_athletes) protected TextView mTextNumAthletes;
    @BindView(R.id.fragment_playbook_install_text_install_header) protected TextView mTextInstallsHeader;
    @BindView(R.id.fragment_playbook_install_layout_installs) protected ViewGroup mLayoutInstalls;
    @BindView(R.id.fragment_playbook_install_list_plays) protected NonScrollingExpandableListView mListPlays;
    @BindView(R.id.fragment_playbook_install_loading) protected PlaybookLoadingView mLoadingView;
    @BindView(R.id.fragment_playbook_install_layout_activity) protected ViewGroup mLayoutInstallActivity;
    @BindView(R.id.fragment_playbook_install_layout_shared_with) protected ViewGroup mLayoutSharedWith;
    @BindView(R.id.fragment_playbook_install_separator_shared_with) protected View mSeparatorSharedWith;

    /**
     * Viewed flag per play card id for the current user. It is set only when the team role is
     * athlete and stays null otherwise, so the adapter may read it only for athletes.
     */
    private Map<String, Boolean> mAthletePlaysViewed;
    private Playbook mPlaybook;
    private PlaybookInstall mInstall;
    /**
     * Loaded play cards keyed by play card id. While loading it can hold fewer entries than the
     * install lists.
     */
    private Map<String, PlayCard> mInstallPlayCards;
    private String mInstallId;
    /**
     * Activity progress passed in by the caller; it is shown only to coaches and admins.
     */
    private int mInstallActivityProgress;
    //endregion

    //region Lifecycle
    public static PlaybookInstallFragment newInstance(String installId,
            int activityProgress) {
        // The values go into the arguments, so they are kept with the fragment and read back in
        // onCreate.
        final PlaybookInstallFragment fragment = new PlaybookInstallFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_INSTALL_ID, installId);
        args.putInt(KEY_INSTALL_ACTIVITY_PROGRESS, activityProgress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_playbook_install;
    }

    @Override public boolean isHierarchicalFragment() {
        return true;
    }

    @Override public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Fails as soon as the fragment is attached to a host of the wrong kind.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of PlaybookInstallFragment must implement FragmentStackActivity");
        }
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // Without arguments the id stays null and the progress stays 0.
        if (args != null) {
            mInstallId = args.getString(KEY_INSTALL_ID);
            mInstallActivityProgress = args.getInt(KEY_INSTALL_ACTIVITY_PROGRESS);
        }
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reloads on a first launch or when either loaded object is missing. Otherwise the fields
        // kept from an earlier load are rebound to the new views without loading again.
        if (mFirstLaunch || mPlaybook == null || mInstall == null) {
            // Both loads are started together; the event handler tells a result's source by its
            // fromCache flag.
            refreshCache();
            refreshNetwork();
        } else {
            bindInstallData();
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Sticky registration also delivers an event that was already posted, so a result that
        // arrived while the fragment was stopped is not lost. Unregistering in onStop keeps events
        // away from a stopped fragment.
        mEventBus.registerSticky(this);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_playbook_install);
    }
    @Override public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }
    //endregion

    //region Data Loading

    private void refreshCache() {
        PlaybookController.loadInstallPlayCards(mUser, mTeam.get(), mInstallId);
    }

    private void refreshNetwork() {
        PlaybookController.fetchInstallPlayCards(mUser, mTeam.get(), mInstallId);
    }

    //endregion

    //region Event Methods

    public void onEventMainThread(PlaybookInstallEvent event) {
        if (!verifyEvent(event)) {
            return;
        }
        // Events for a different install are dropped. An event without an install passes this
        // check and is stopped by the null check below.
        if (event.playbookInstall != null && !event.playbookInstall.installId.equals(mInstallId)) {
            return;
        }
        // Incomplete results are never bound. An error shows only for a network result while the
        // device is online, so a cache miss stays silent and the network fetch can still answer.
        if (event.playbook == null
                || event.playbookInstall == null
                || event.installPlayCards == null) {
            if (!event.fromCache && NetworkUtility.hasInternetConnection()) {
                showNetworkError();
            }
            return;
        }

        mPlaybook  = event.playbook;
        mInstall = event.playbookInstall;
        mInstallPlayCards = event.installPlayCards;

        // Viewed flags are read only for athletes, because only athletes see the new-play
        // indicator.
        if (mTeam.get().isAthlete()) {
            mAthletePlaysViewed = mInstall.getAthleteInstallPlayViews(mUser.userId);
        }

        // An empty map from the cache is ignored, so the network result can still fill it; only an
        // empty network result shows the empty state. If cards exist but some ids are still
        // unloaded, nothing is bound and a later event has to complete them.
        if (mInstallPlayCards.isEmpty()) {
            if (!event.fromCache) {
                showNoPlayCards();
            }
        } else if (verifyPlayCardsFetched()){
            bindInstallData();
        }
    }

    /**
     * Returns true only if every play card id of the install has a loaded play card.
     */
    private boolean verifyPlayCardsFetched() {
        if (mInstall == null || mInstall.allInstallPlayCardIds == null
                || mInstallPlayCards == null) {
            return false;
        }

        // A single missing id is enough to fail, while an install with an empty id list passes.
        for (String playcardId : mInstall.allInstallPlayCardIds) {
            if (mInstallPlayCards.get(playcardId) == null) {
                return false;
            }
        }
        return true;
    }
    //endregion

    //region UI

    private void showNoPlayCards() {
        // The loading view doubles as the message area and replaces the hidden install layout.
        mLayoutInstalls.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.this_install_doesnt_have_any_plays, false);
    }

    private void bindInstallData() {
        mTextName.setText(mInstall.name);

        if (StringUtils.isNotEmpty(mInstall.installDescription)) {
            mTextDescription.setText(mInstall.installDescription);
            mTextDescription.setVisibility(View.VISIBLE);
        } else {
            mTextDescription.setVisibility(View.GONE);
        }

        // Coaches and admins see the activity progress and the shared-with count. For other roles
        // those sections and their separator are hidden.
        if (mTeam.get().isCoachOrAdmin()) {
            // Bind activity
            mTextActivity.setText(getString(R.string.activity_percentage, mInstallActivityProgress));
            mProgressActivity.setProgress(mInstallActivityProgress);

            // Bind shared with
            int numAthletes = mInstall.permittedUsers.size();
            mTextNumAthletes.setText(getResources().getQuantityString(R.plurals.number_of_athletes,
                    numAthletes, numAthletes));

            // With at least one permitted user, the count opens the athletes list for this
            // install. With none, it is disabled and drawn at half opacity.
            if (numAthletes > 0) {
                mTextNumAthletes.setEnabled(true);
                mTextNumAthletes.setAlpha(1F);
                mTextNumAthletes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFragmentStack.forwardFragment(PlaybookAthletesFragment.newInstance(mInstall));
                    }
                });
            } else {
                mTextNumAthletes.setEnabled(false);
                mTextNumAthletes.setAlpha(0.5F);
            }

        } else {
            mLayoutInstallActivity.setVisibility(View.GONE);
            mLayoutSharedWith.setVisibility(View.GONE);
            mSeparatorSharedWith.setVisibility(View.GONE);
        }

        // Bind list
        int numPlays = mInstall.allInstallPlayCardIds.size();
        String playsString = getResources().getQuantityString(R.plurals.number_of_plays,
                numPlays, numPlays);
        mTextInstallsHeader.setText(UiUtils.createBoldedSpannedString(playsString, 0,
                playsString.indexOf(' ')));

        // A new adapter is built on each bind, so the list always reflects the current fields.
        InstallPlaysAdapter adapter = new InstallPlaysAdapter(this, mInstall, mTeam.get(), mInstallPlayCards, mAthletePlaysViewed, mListPlays);
        mListPlays.setAdapter(adapter);

        // The list is shown only after its adapter is set, and it replaces the loading view.
        mLoadingView.setVisibility(View.GONE);
        mLayoutInstalls.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        // Unlike the empty state, this leaves the install layout's visibility as it is.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }
    //endregion

    private static String getGroupIdByPlayCardId(String playCardId, ArrayList<InstallPlayCardGroup> groups) {
        // Id of the first group containing the card, or empty if no group contains it
        String parentId = "";
        // A null groups list and null entries are skipped. If a card sits in more than one group,
        // the first match wins.
        if (groups != null) {
            for (InstallPlayCardGroup group : groups) {
                if (group != null && group.containsCard(playCardId)) {
                    parentId = group.playCardGroupId;
                    break;
                }
            }
        }
        return parentId;
    }

    /**
     * Adapter for an ExpandableListView in which each top-level row is either a loose play card or
     * a card group, and only groups have children, namely their cards. Each row view handles its
     * own click, so group expansion is toggled in handleGroupOnClick and a card click opens the
     * play card pager.
     */
    protected static class InstallPlaysAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

        /**
         * There are two kinds of top-level rows, told apart by getGroupType, so a recycled row
         * view is reused only for the same kind.
         */
        private static final int GROUP_TYPE_COUNT = 2;
        private static final int TYPE_INSTALL_PLAY_CARD_GROUP = 0;
        private static final int TYPE_INSTALL_PLAY_CARD = 1;

        private final PlaybookInstall mInstall;
        private final Team mTeam;
        private final Map<String, PlayCard> mInstallPlayCards;
        private final Map<String, Boolean> mAthletePlaysViewed;
        /**
         * Held weakly so the adapter does not keep a destroyed fragment alive; each callback
         * checks it for null.
         */
        private final WeakReference<PlaybookInstallFragment> mPlaybookInstallFragment;
        private final ExpandableListView mListPlays;
        private final LayoutInflater mLayoutInflater;
        /**
         * Loose cards and groups merged into one list; each entry is one top-level row.
         */
        private final List<Object> mInstallCardsAndGroups;
        // Play card ids in display order, with group members expanded in place. Used when navigating to the card view pager
        private final List<String> mPlaycardIdsByDisplayPosition;

        InstallPlaysAdapter(@NonNull PlaybookInstallFragment fragment,
                            @NonNull PlaybookInstall install,
                            @NonNull Team team,
                            @NonNull Map<String, PlayCard> installPlayCards,
                            Map<String, Boolean> athletePlaysViewed,
                            @NonNull ExpandableListView listPlays) {

            mInstall = install;
            mTeam = team;
            mInstallPlayCards = installPlayCards;
            mAthletePlaysViewed = athletePlaysViewed;
            mListPlays = listPlays;
            mPlaybookInstallFragment = new WeakReference<>(fragment);
            mLayoutInflater = LayoutInflater.from(fragment.getActivity());

            // A missing cards or groups list counts as empty. Both kinds are sorted together by
            // install order, so loose cards and groups interleave in the order the install
            // defines.
            List<InstallPlayCard> cards = mInstall.installPlayCards != null ? mInstall.installPlayCards : Collections.<InstallPlayCard>emptyList();
            List<InstallPlayCardGroup> groups = mInstall.installPlayCardGroups != null ? mInstall.installPlayCardGroups : Collections.<InstallPlayCardGroup>emptyList();
            mInstallCardsAndGroups = new ArrayList<>(cards.size() + groups.size());
            mInstallCardsAndGroups.addAll(cards);
            mInstallCardsAndGroups.addAll(groups);
            Collections.sort(mInstallCardsAndGroups, PlaybookUtils.BY_INSTALL_ORDER);

            // Collect card ids in display order
            mPlaycardIdsByDisplayPosition = new ArrayList<>(mInstall.allInstallPlayCardIds.size());

            // For example, if the sorted rows are card A, then group G holding B and C, then card
            // D, the ids become A, B, C, D. The index of a card id in this list is its page in the
            // pager.
            for (Object installCardOrGroup : mInstallCardsAndGroups) {
                if (installCardOrGroup instanceof InstallPlayCard) {
                    mPlaycardIdsByDisplayPosition.add(((InstallPlayCard) installCardOrGroup).playCardId);
                }
                if (installCardOrGroup instanceof InstallPlayCardGroup) {
                    InstallPlayCardGroup installPlayCardGroup = (InstallPlayCardGroup) installCardOrGroup;
                    for (InstallPlayCard installPlayCard : installPlayCardGroup.playCards) {
                        mPlaycardIdsByDisplayPosition.add(installPlayCard.playCardId);
                    }
                }
            }
        }

        /**
         * Chooses the binding by runtime type. Group rows and top-level cards both pass through
         * here with isChild false.
         */
        private void bindData(ViewHolder viewHolder, Object installPlayGroupOrCard, boolean isChild) {
            if (installPlayGroupOrCard instanceof InstallPlayCardGroup) {
                InstallPlayCardGroup group = (InstallPlayCardGroup) installPlayGroupOrCard;
                bindPlayCardGroupData(viewHolder, group);
            }
            if (installPlayGroupOrCard instanceof InstallPlayCard) {
                InstallPlayCard card = (InstallPlayCard) installPlayGroupOrCard;
                bindPlayCardData(viewHolder, card, isChild);
            }
        }

        private void bindPlayCardGroupData(final ViewHolder viewHolder, final InstallPlayCardGroup group) {
            // Role handling runs on each bind, because row views are recycled and may still carry
            // state from another row.
            if (mTeam.isCoachOrAdmin()) {
                handleCoachRole(viewHolder);
            }
            if (mTeam.isAthlete()) {
                handleAthleteRole(viewHolder, group.playCardGroupId, false);
            }

            // Bind group name; append card count if group name is not empty
            final String groupName = StringUtils.nonNull(group.name);
            // For example, a group named Red Zone with 3 cards shows RED ZONE (3). An empty name
            // stays empty and gets no count.
            final String finalName =
                    StringUtils.isNotEmpty(groupName) ?
                            groupName.toUpperCase() + " (" + group.playCards.size() + ")" :
                            groupName;
            viewHolder.mTextPlayCardName.setText(finalName);
        }

        private void bindPlayCardData(final ViewHolder viewHolder, final InstallPlayCard card, boolean isChild) {
            // The row looks up its card by id in the fragment's loaded map; a card missing from
            // the map leaves the row untouched.
            PlayCard playCard = mInstallPlayCards.get(card.playCardId);

            // Skip cards that are not loaded
            if (playCard == null) {
                return;
            }

            if (mTeam.isCoachOrAdmin()) {
                handleCoachRole(viewHolder);
            }

            if (mTeam.isAthlete()) {
                handleAthleteRole(viewHolder, playCard.playCardId, isChild);
            }

            viewHolder.mTextPlayCardName.setText(playCard.getName());
        }

        /**
         * Must be called only for athletes, since mAthletePlaysViewed is set only for them. An id
         * with no entry counts as not viewed. Group rows pass the group id, so a group is marked
         * by its own entry.
         */
        private void handleAthleteRole(final ViewHolder viewHolder, final String playCardId, final boolean isChild) {
            // Bind viewed status
            Boolean viewed = mAthletePlaysViewed.get(playCardId);

            if (viewed != null && viewed) {
                // Viewed children hide the indicator entirely; viewed groups and cards keep its space
                viewHolder.mImageNewPlayIndicator.setVisibility(isChild ? View.GONE : View.INVISIBLE);
            } else {
                // Show new play indicator
                viewHolder.mImageNewPlayIndicator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Coaches never see the new-play indicator, and the padding of the name text is cleared.
         */
        private void handleCoachRole(final ViewHolder viewHolder) {
            viewHolder.mImageNewPlayIndicator.setVisibility(View.GONE);
            // Clear text view padding
            viewHolder.mTextPlayCardName.setPadding(0, 0, 0, 0);
        }

        //region BaseExpandableListAdapter methods implementation

        @Override
        public int getGroupCount() {
            return (mInstallCardsAndGroups != null) ? mInstallCardsAndGroups.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Only group entries have children. A loose card, or a group whose card list is null,
            // has none.
            Object group = mInstallCardsAndGroups != null ? mInstallCardsAndGroups.get(groupPosition) : null;
            if (group instanceof InstallPlayCardGroup && ((InstallPlayCardGroup) group).playCards != null) {
                return ((InstallPlayCardGroup) group).playCards.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mInstallCardsAndGroups.get(groupPosition);
        }

        @Override
        public InstallPlayCard getChild(int groupPosition, int childPosition) {
            Object group = getGroup(groupPosition);
            // Returns null for a loose card; the list does not ask for it, since such rows report
            // no children.
            if (group instanceof InstallPlayCardGroup) {
                return ((InstallPlayCardGroup) group).playCards.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PlaybookInstallFragment fragment = mPlaybookInstallFragment.get();

            if (fragment == null) {
                // Fragment is gone; return an empty view
                return new View(parent.getContext());
            }

            final Object installPlayGroupOrCard = getGroup(groupPosition);

            final ViewHolder viewHolder;
            // A new row view gets the adapter as its click listener and its holder as its tag.
            // onClick later reads that tag to learn which item the row shows.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_playbook_install_playcard, parent, false);
                convertView.setOnClickListener(this);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Set on each bind, because a recycled view may have shown a different item before.
            viewHolder.mInstallPlayGroupOrCard = installPlayGroupOrCard;

            // Make group indicator images visible for groups
            final boolean isGroup = viewHolder.mInstallPlayGroupOrCard instanceof InstallPlayCardGroup;
            viewHolder.mImageGroupIndicator.setVisibility(isGroup ? View.VISIBLE : View.GONE);
            // The icon follows the list's current expanded state at this position.
            setGroupIndicatorImage(viewHolder, groupPosition);

            // isChild false means a viewed top-level item keeps the space of its indicator.
            bindData(viewHolder, installPlayGroupOrCard, false);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            PlaybookInstallFragment fragment = mPlaybookInstallFragment.get();

            if (fragment == null) {
                // Fragment is gone; return an empty view
                return new View(parent.getContext());
            }

            final InstallPlayCard card = getChild(groupPosition, childPosition);

            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_playbook_install_playcard, parent, false);
                convertView.setOnClickListener(this);
                // Indent child rows
                convertView.setPadding(
                        (int) convertView.getContext().getResources().getDimension(R.dimen.list_item_playbook_install_playcard_indented_padding_left),
                        convertView.getPaddingTop(),
                        convertView.getPaddingRight(),
                        convertView.getPaddingBottom());

                viewHolder = new ViewHolder(convertView);
                // Child rows never show a group indicator, so it is hidden once, when the view is
                // created.
                viewHolder.mImageGroupIndicator.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mInstallPlayGroupOrCard = card;
            // Children are always cards; isChild true makes a viewed child give up its indicator
            // space.
            bindPlayCardData(viewHolder, card, true);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getGroupTypeCount() {
            return GROUP_TYPE_COUNT;
        }

        @Override
        public int getGroupType(int groupPosition) {
            Object installPlayGroupOrCard = getGroup(groupPosition);

            // Any entry that is neither a card nor a group throws; the constructor adds only those
            // two kinds.
            if (installPlayGroupOrCard instanceof InstallPlayCardGroup) {
                return TYPE_INSTALL_PLAY_CARD_GROUP;
            } else if (installPlayGroupOrCard instanceof InstallPlayCard) {
                return TYPE_INSTALL_PLAY_CARD;
            } else {
                throw new IllegalStateException("Unknown group type.");
            }
        }

        private void setGroupIndicatorImage(ViewHolder viewHolder, int groupPosition) {
            // Without a list view the expand image is used.
            if (mListPlays != null && mListPlays.isGroupExpanded(groupPosition)) {
                viewHolder.mImageGroupIndicator.setImageResource(R.drawable.group_collapse);
            } else {
                viewHolder.mImageGroupIndicator.setImageResource(R.drawable.group_expand);
            }
        }

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();

            // Only row views that this adapter tagged with a ViewHolder are handled.
            if (!(tag instanceof ViewHolder)) {
                return;
            }

            ViewHolder viewHolder = (ViewHolder) tag;

            if (viewHolder.mInstallPlayGroupOrCard instanceof InstallPlayCardGroup) {
                handleGroupOnClick((InstallPlayCardGroup) viewHolder.mInstallPlayGroupOrCard, viewHolder);

            } else if (viewHolder.mInstallPlayGroupOrCard instanceof InstallPlayCard) {
                handleCardOnClick((InstallPlayCard) viewHolder.mInstallPlayGroupOrCard);
            }
        }

        private void handleCardOnClick(InstallPlayCard installPlayCard) {
            final PlaybookInstallFragment fragment = mPlaybookInstallFragment.get();

            if (fragment == null) {
                return;
            }
            // The card's index in the display-order ids picks the pager's start page. indexOf
            // returns the first match, or -1 if the id is absent. The enclosing group id comes
            // from the first group that contains the card.
            int playCardDisplayPosition = mPlaycardIdsByDisplayPosition.indexOf(installPlayCard.playCardId);
            String enclosingGroupId = PlaybookInstallFragment.getGroupIdByPlayCardId(installPlayCard.playCardId, mInstall.installPlayCardGroups);
            fragment.mFragmentStack.forwardFragment(PlayCardViewPagerFragment.newInstance(mInstall.installId, enclosingGroupId, mPlaycardIdsByDisplayPosition, playCardDisplayPosition, mInstall.installPlayCards));
        }

        private void handleGroupOnClick(@NonNull InstallPlayCardGroup installPlayCardGroup, ViewHolder viewHolder) {
            // The group's order field is taken as its list position, and the indicator is set from
            // the state before the toggle.
            int groupPosition = installPlayCardGroup.order;
            setGroupIndicatorImage(viewHolder, groupPosition);

            // Toggle group expanded with group click
            if (mListPlays.isGroupExpanded(groupPosition)) {
                mListPlays.collapseGroup(groupPosition);
            } else {
                mListPlays.expandGroup(groupPosition, true);
            }
        }
        //endregion

        protected static class ViewHolder {
            @BindView(R.id.list_item_playbook_install_image_viewed_indicator) protected ImageView mImageNewPlayIndicator;
            @BindView(R.id.list_item_playbook_install_text_name) protected TextView mTextPlayCardName;
            @BindView(R.id.list_item_playbook_install_image_group_indicator) protected ImageView mImageGroupIndicator;

            /**
             * The item currently bound to this row, read by onClick.
             */
            private Object mInstallPlayGroupOrCard;

            public ViewHolder(final View view) {
                // ButterKnife fills the three annotated views from the row view.
                ButterKnife.bind(this, view);
            }
        }
    }
}
