/*
 * Shows the signed-in user's highlights in a list sorted newest first, and lets the user play,
 * share, edit or delete them, or open the reel editor to make a new one. refresh() asks
 * HighlightsController to fetch highlights for mUser. The result comes back as a HighlightsEvent
 * through the event bus; onEvent swaps in the new list and applyHighlightsToUi sorts it and
 * redraws. The static HighlightsAdapter reads that same list through a weak reference to the
 * fragment, and sends row menu choices to the Action1 callbacks built here. Editor launches use
 * HUDL_REEL_URL_REQUEST, and onActivityResult either offers a share snackbar and refreshes, or
 * emits a failure on mSuccessReelPRelay. Opening the editor, sharing and cancelling a share are
 * each logged both as Hudlog usage events and through the legacy tracker.
 */
package com.elritec.hudroid.highlights.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.di.Injections;
import com.elritec.base.events.BaseEvent;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.models.highlights.HighlightType;
import com.elritec.base.models.video.logging.VideoOrigin;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;
import com.elritec.hudroid.core.ui.idling.SnackbarIdler;
import com.elritec.hudroid.core.ui.idling.SnackbarIdlingResource;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.highlights.controllers.HighlightsController;
import com.elritec.hudroid.highlights.controllers.ReelsController;
import com.elritec.hudroid.highlights.logging.HighlightLog;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.navigation.NavigationViewModel;
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorLegacyMPInteractions;
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorLegacyMPProperties;
import com.elritec.hudroid.reeleditor.ui.HighlightReelEditorActivity;
import com.elritec.hudroid.reeleditor.ui.Lifecycle;
import com.elritec.hudroid.select.model.SaveReel;
import com.elritec.hudroid.select.model.SaveReelFailure;
import com.elritec.hudroid.select.model.SaveReelSuccess;
import com.elritec.hudroid.util.SharingUtils;
import com.elritec.hudroid.video.logging.VideoLogger;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.logging.Hudlog;

import com.jakewharton.rxrelay.PublishRelay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import com.google.common.collect.ImmutableMap;

import rx.functions.Action1;

public class HighlightsFragment extends BaseMonolithFragment implements Refreshable {

    /**
     * Fragment-manager tags for the two share sheets: the one offered after the editor returns a
     * new reel, and the one opened from a row's menu.
     */
    private static final String TAG_SHARE_CREATED_REEL = "shareCreatedReel";
    private static final String TAG_SHARE_HIGHLIGHT = "shareHighlight";

    /**
     * Request code used by both editor launches (the FAB and row edit), and matched in
     * onActivityResult.
     */
    private final static int HUDL_REEL_URL_REQUEST = 3998;

    @BindView(R.id.highlights_list)
    protected ListView mHighlightList;

    @BindView(R.id.view_empty)
    protected View mEmptyView;

    @BindView(R.id.view_empty_land)
    protected View mEmptyViewLand;

    @BindView(R.id.layout_no_internet)
    protected RelativeLayout mLayoutNoInternet;

    @BindView(R.id.btn_create_premium_reel)
    protected FloatingActionButton mCreatePremiumFab;

    private HighlightsAdapter mAdapter;
    /**
     * Current highlights, replaced as a whole by each accepted HighlightsEvent and sorted in place
     * by applyHighlightsToUi. It stays null when onCreate finds no user.
     */
    private List<Highlight> mHighlights;
    /**
     * Set once in onCreate from PrivilegeUtils.hasAnyUniversalReelEditor; it alone decides whether
     * the create-reel FAB may be shown.
     */
    private boolean mHasPremium;
    private NavigationViewModel navigationViewModel;

    /**
     * Used for a new reel: the empty reel id makes the usage event record IsNew "Y" with no Reel
     * key, and makes the legacy event send Reel "nil". The type is the PREMIUM analytic value.
     */
    private void logOpenReelEditor() {
        logOpenReelEditor("", HighlightType.PREMIUM.analytic);
    }

    /**
     * Writes the usage event and then the legacy tracking event. Team attributes are added only
     * when mTeam.isPresent() is true.
     */
    private void logOpenReelEditor(String reelId, String reelType) {

        Map<String, Object> attributes = new HashMap<>();

        // Team attributes are omitted entirely when no team is present, rather than sent as empty
        // values.
        if (mTeam.isPresent()) {
            Team team = mTeam.get();

            attributes.put("CurrentTeam", team.teamId);
            attributes.put("Sport", team.getSport().friendlyName());
            attributes.put("Role", team.role);
        }

        // For example, editing reel "r1" logs Reel=r1 and IsNew=N, while creating a reel logs only
        // IsNew=Y.
        if (StringUtils.isNotEmpty(reelId)) {
            attributes.put("Reel", reelId);
            attributes.put("IsNew", "N");
        } else {
            attributes.put("IsNew", "Y");
        }

        attributes.put("ReelType", reelType);

        Hudlog.logUsage(
                HighlightLog.HighlightFunctions.Open,
                HighlightLog.HighlightOperations.HighlightReelEditor)
                .attributes(attributes)
                .log();

        logLegacyMP("Highlight Reel Editor",
                ReelEditorLegacyMPInteractions.Open,
                HighlightLog.HighlightOrigin.ReelEditor,
                reelId,
                reelType);
    }

    /**
     * Does nothing while detached, or when onCreate returned early without building the adapter.
     * Otherwise it sorts mHighlights in place before notifying, because the adapter reads this
     * same list object.
     */
    private void applyHighlightsToUi() {
        if (getActivity() != null) {
            //Check adapter null case, however we don't want to use assertions
            if (null == mAdapter) {
                return;
            }

            sortHighlights(mHighlights);

            mAdapter.notifyDataSetChanged();
            // An empty list shows the empty view for the current orientation and hides the FAB,
            // even for premium users. A non-empty list hides the portrait empty view and shows the
            // FAB only when mHasPremium is set.
            if (mHighlights.isEmpty()) {
                showEmptyViewForOrientation();
                mCreatePremiumFab.hide();
            } else {
                mEmptyView.setVisibility(View.GONE);
                if (mHasPremium) {
                    mCreatePremiumFab.show();
                }
            }

            // Ends the host's refresh indicator that refresh() started.
            mRefreshableHost.refreshEnded();
        }
    }

    /**
     * Guava's ImmutableMap builder throws on null values, so reelId, sharedTo and url must be
     * non-null when this is called.
     */
    private void logShare(
            HighlightLog.HighlightOrigin origin,
            String reelId,
            String sharedTo,
            String reelType,
            String url,
            boolean isReel) {
        ImmutableMap attributes = ImmutableMap.builder()
                .put("Origin", origin.toString())
                .put("Reel", reelId)
                .put("SharedTo", sharedTo)
                .put("URL", url)
                .build();

        // Callers pass highlight.isPremium from the row menu, or true for a reel just made in the
        // editor.
        HighlightLog.HighlightOperations op = isReel
                ? HighlightLog.HighlightOperations.ReelShare
                : HighlightLog.HighlightOperations.GameHighlight;

        Hudlog.logUsage(HighlightLog.HighlightFunctions.Share, op)
                .attributes(attributes)
                .log();

        logLegacyMP("Reel Share",
                ReelEditorLegacyMPInteractions.Share,
                origin,
                reelId,
                reelType);
    }

    private void logShareCancelled(
            HighlightLog.HighlightOrigin origin, boolean isReel, String reelId, String reelType) {
        // The usage event carries only Origin, while the legacy event below still gets the reel id
        // and type.
        ImmutableMap attributes = ImmutableMap.builder()
                .put("Origin", origin.toString())
                .build();

        HighlightLog.HighlightOperations op = isReel
                ? HighlightLog.HighlightOperations.ReelShare
                : HighlightLog.HighlightOperations.GameHighlight;

        Hudlog.logUsage(HighlightLog.HighlightFunctions.CancelShare, op)
                .attributes(attributes)
                .log();

        logLegacyMP("Reel Share",
                ReelEditorLegacyMPInteractions.Cancel,
                origin,
                reelId,
                reelType);
    }

    /**
     * Sends one flat string map to the legacy tracker under mpTag. An empty reelId is sent as
     * "nil" for both OriginVideo and Reel, and IsNew comes from that same test. For example,
     * reelId "" gives Reel "nil" and IsNew "True"; reelId "r1" gives Reel "r1" and IsNew "False".
     */
    private void logLegacyMP(
            String mpTag,
            ReelEditorLegacyMPInteractions interaction,
            HighlightLog.HighlightOrigin origin,
            String reelId,
            String reelType) {
        String reel = StringUtils.isNotEmpty(reelId) ? reelId : "nil";

        Map<String, String> props = new HashMap<>();
        props.put(ReelEditorLegacyMPProperties.Interaction.name(), interaction.name());
        props.put(ReelEditorLegacyMPProperties.OriginVideo.name(), reel);
        props.put(ReelEditorLegacyMPProperties.Origin.name(), origin.name());
        props.put(ReelEditorLegacyMPProperties.Reel.name(), reel);
        props.put(ReelEditorLegacyMPProperties.ReelType.name(), reelType);
        props.put(ReelEditorLegacyMPProperties.SessionId.name(), mSessionManager.getSessionId());
        props.put(ReelEditorLegacyMPProperties.IsNew.name(), StringUtils.isEmpty(reelId) ? "True" : "False");

        // mLegacyMPWrapper is a kotlin Lazy, so the wrapper is resolved on the first logging call,
        // not when the fragment is built.
        mLegacyMPWrapper.getValue().trackMap(mpTag, props);
    }

    /**
     * Holds a row's subviews, stored as that row's tag so a recycled convertView can skip
     * findViewById.
     */
    public static class ViewHolder {
        TextView name;
        TextView date;
        ImageView thumbnail;
        View menuHolder;
        View menuIcon;
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so the adapter does not keep
     * the fragment from being collected. Every data read goes through getHighlightsSafe, which
     * gives an empty list once the fragment is gone or while its list is null. The adapter also
     * serves as the ListView's item-click listener.
     */
    public static class HighlightsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private WeakReference<HighlightsFragment> mFragment;
        private LayoutInflater inflater;
        private final User mUser;
        private final Action1<Highlight> mMenuDeleteClick;
        private final Action1<Highlight> mMenuShareClick;
        private final Action1<Highlight> mMenuEditClick;
        /**
         * Both edit privileges are read once from the user in the constructor. Later privilege
         * changes show up only after a new adapter is built.
         */
        private final boolean mHasPremiumEditPrivilege;
        private final boolean mHasGameEditPrivilege;

        public HighlightsAdapter(HighlightsFragment fragment, User user, Action1<Highlight> menuDeleteClick,
                                 Action1<Highlight> menuShareClick, Action1<Highlight> menuEditClick) {
            mFragment = new WeakReference<>(fragment);
            mUser = user;
            inflater = LayoutInflater.from(fragment.getActivity());
            mMenuDeleteClick = menuDeleteClick;
            mMenuShareClick = menuShareClick;
            mMenuEditClick = menuEditClick;
            mHasPremiumEditPrivilege = PrivilegeUtils.hasAthletePremiumReelEdit(user);
            mHasGameEditPrivilege = PrivilegeUtils.hasAthleteGameReelEdit(user);
        }

        /**
         * TextUtils.isEmpty covers both null and "", so unnamed highlights show the
         * other_highlights string.
         */
        private void setHighlightText(final String highlightName, final TextView textView) {
            if (TextUtils.isEmpty(highlightName)) {
                textView.setText(R.string.other_highlights);
            } else {
                textView.setText(highlightName);
            }
        }

        @Override
        public int getCount() {
            return getHighlightsSafe().size();
        }

        /**
         * Returns the fragment's live list, not a copy. The fallback is a fresh empty list on
         * every call.
         */
        public List<Highlight> getHighlightsSafe() {
            HighlightsFragment fragment = mFragment.get();
            return (fragment != null && fragment.mHighlights != null) ? fragment.mHighlights : new ArrayList<Highlight>();
        }

        @Override
        public Highlight getItem(int position) {
            return getHighlightsSafe().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever sorting reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Once the fragment is gone, an empty LinearLayout is returned, so the ListView still
            // gets a non-null view.
            HighlightsFragment fragment = mFragment.get();
            View view;

            if (fragment != null) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();

                    view = inflater.inflate(R.layout.list_item_highlights_row, parent, false);

                    holder.name = (TextView) view.findViewById(R.id.highlights_row_name);
                    holder.date = (TextView) view.findViewById(R.id.highlights_row_date);
                    holder.thumbnail = (ImageView) view.findViewById(R.id.highlights_row_thumbnail);
                    holder.menuHolder = view.findViewById(R.id.holder_highlights_row_menu);
                    holder.menuIcon = view.findViewById(R.id.image_highlights_row_menu);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) convertView.getTag();
                }

                final Highlight highlight = getHighlightsSafe().get(position);

                setHighlightText(highlight.getName(), holder.name);
                holder.date.setText(highlight.getDateString());

                // The loader is looked up on every bind. The display options come from the
                // fragment.
                ImageLoader loader = Injections.get(ImageLoader.class);
                loader.displayImage(highlight.thumbnailUri, holder.thumbnail, fragment.getImageOptions());
                // For example, a highlight named "Game" gets the tag "Game - Highlight options".
                holder.menuHolder.setTag(highlight.getName() + " - Highlight options");

                final ViewHolder finalHolder = holder;
                // The listener is set again on every bind, so a recycled row's menu always acts on
                // the highlight it currently shows.
                holder.menuHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PopupMenu popupMenu = new PopupMenu(v.getContext(), finalHolder.menuIcon);
                        popupMenu.inflate(R.menu.fragment_highlights_list_element);

                        //hide edit based on media status and privileges
                        Menu menu = popupMenu.getMenu();
                        // Top plays count as premium. Example: a premium highlight for a user
                        // without premium-edit loses Edit; a game highlight for a user with
                        // game-edit keeps it. Delete and Share stay in both cases.
                        boolean isPremium = highlight.isTopPlay || highlight.isPremium;
                        if((isPremium && !mHasPremiumEditPrivilege) ) {
                            menu.removeItem(R.id.menu_item_highlights_list_edit);
                        } else if(!isPremium && !mHasGameEditPrivilege) {
                            menu.removeItem(R.id.menu_item_highlights_list_edit);
                        }
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                int itemId = menuItem.getItemId();
                                // Every click is reported as handled by returning true, including
                                // ids not listed here, which do nothing.
                                switch (itemId) {
                                    case R.id.menu_item_highlights_list_delete:
                                        mMenuDeleteClick.call(highlight);
                                        break;
                                    case R.id.menu_item_highlights_list_share:
                                        mMenuShareClick.call(highlight);
                                        break;
                                    case R.id.menu_item_highlights_list_edit:
                                        mMenuEditClick.call(highlight);
                                        break;
                                }
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });

                String url = highlight.getUrl();
                // The menu appears only for a non-empty URL containing "http". A null or rendering
                // URL hides it. onItemClick uses the same test to choose between play and the
                // rendering dialog.
                boolean useMenuIcon = !TextUtils.isEmpty(url) && url.contains("http");
                holder.menuHolder.setVisibility(useMenuIcon
                        ? View.VISIBLE
                        : View.GONE
                );
            } else {
                view = new LinearLayout(parent.getContext());
            }

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HighlightsFragment fragment = mFragment.get();
            if (fragment != null) {
                // With a playable URL and a user, opens VideoManagerFragment on the host's
                // fragment stack, passing the full and shortened URLs. Otherwise, when there is no
                // playable URL or no user, it posts a sticky "currently rendering" dialog event.
                Highlight highlight = getHighlightsSafe().get(position);
                String url = highlight.getUrl();
                if (!TextUtils.isEmpty(url) && url.contains("http") && mUser != null) {
                    HighlightParams highlightParams = HighlightParams.forPersistedHighlight(mUser.userId, highlight);
                    highlightParams
                            .highlightUrl(url)
                            .shortenedHighlightUrl(highlight.shortenedUrl);
                    VideoManagerFragment videoManagerFragment = VideoManagerFragment.newInstance(
                            highlightParams,
                            VideoLogger.createHighlightLogData(highlightParams, VideoOrigin.Highlights)
                    );
                    fragment.fragmentStack.forwardFragment(videoManagerFragment);
                } else {
                    fragment.mEventBus.postSticky(new DisplayDialogEvent.Builder()
                            .title(R.string.rendering)
                            .message(R.string.highlight_is_currently_rendering)
                            .build()
                    );
                }
            }
        }
    }

    /**
     * Builds the adapter's share callback. The link comes from mUser's id and the highlight's
     * reelId. Cancelling logs a cancel with the HighlightManagement origin, and a share attempt
     * logs the share and closes the sheet. The activity is used without a null check, so this must
     * run while attached.
     */
    private Action1<Highlight> shareHighlight() {
        return (shareableHighlight) -> {
            final Highlight highlight = (Highlight) shareableHighlight;
            FragmentActivity activity = getActivity();
            String appDescription = activity.getString(R.string.fragment_highlights_share_title);
            final String contentToShare = SharingUtils.INSTANCE.getAthleteShareUrl(mUser.userId, highlight.reelId);

            final ShareContentBottomSheetDialogFragment shareDialog = ShareContentBottomSheetDialogFragment.newInstance(
                    appDescription,
                    contentToShare);

            shareDialog.setOnCancelListener((dialogInterface) -> {
                logShareCancelled(
                        HighlightLog.HighlightOrigin.HighlightManagement,
                        highlight.isPremium,
                        highlight.reelId,
                        highlight.getHighlightType().analytic);
            });

            shareDialog.setOnShareListener(new ShareContentBottomSheetDialogFragment.OnShareListener() {
                @Override
                public void onShareAttempt(final String shareResult) {
                    // The URL logged is the same link the sheet offered, so usage events match
                    // what was shared.
                    HighlightsFragment.this.logShare(HighlightLog.HighlightOrigin.HighlightManagement,
                            highlight.reelId,
                            shareResult,
                            highlight.getHighlightType().analytic,
                            contentToShare,
                            highlight.isPremium);
                    shareDialog.dismiss();
                }

                @Override
                public void onSuccessfulShare(final String shareResult) {

                }
            });
            shareDialog.show(getFragmentManager(), TAG_SHARE_HIGHLIGHT);
        };
    }

    /**
     * Receives SaveReel failure values from onActivityResult whenever the editor does not return
     * RESULT_OK.
     */
    private final PublishRelay mSuccessReelPRelay = PublishRelay.create();
    private final Lazy<LegacyMPWrapper> mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);

    /**
     * Receives Lifecycle values: CREATE in onCreate, RESUME and PAUSE, then DESTROY followed by
     * FINISH in onDestroy.
     */
    private final PublishRelay mLifecyclePRelay = PublishRelay.create();

    @Override
    public void onDestroy() {
        super.onDestroy();

        mLifecyclePRelay.call(Lifecycle.DESTROY);
        mLifecyclePRelay.call(Lifecycle.FINISH);
    }

    public static HighlightsFragment newInstance() {
        return new HighlightsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_highlights;
    }

    /**
     * Only the editor request code is handled. RESULT_OK with data shows a share snackbar and
     * refreshes the list. RESULT_CANCELED with data may toast the editor's message and emits a
     * failure. Any other result also emits a failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case HUDL_REEL_URL_REQUEST:
                // On success, data is read directly, so the editor must return an Intent. The
                // share URL is built here from mUser's id and the returned reel id.
                boolean reelWasSuccessfulCreated = resultCode == Activity.RESULT_OK;
                if (reelWasSuccessfulCreated) {
                    final String reelResultMessage = StringUtils.nonNull(data.getStringExtra("com.elritec.hudroid.core.utilities.IntentUtility.reelResultMsg"));
                    final String reelId = StringUtils.nonNull(data.getStringExtra("com.elritec.hudroid.core.utilities.IntentUtility.reelId"));
                    final String reelUrl = StringUtils.nonNull(SharingUtils.INSTANCE.getAthleteShareUrl(mUser.userId, reelId));
                    final String reelType = StringUtils.nonNull(data.getStringExtra("com.elritec.hudroid.core.utilities.IntentUtility.reelType"));
                    showReelResultSnackWithShare(new SaveReelSuccess(reelResultMessage, reelId, reelUrl, reelType));
                    refresh();
                    return;
                }

                boolean userActionCancelled = resultCode == Activity.RESULT_CANCELED;
                if (userActionCancelled && data != null) {
                    final String reelResultMessage = data.getStringExtra("com.elritec.hudroid.core.utilities.IntentUtility.reelResultMsg");
                    if (StringUtils.isNotEmpty(reelResultMessage)) {
                        Util.toast(reelResultMessage, Toast.LENGTH_LONG);
                    }

                    // Cancelling counts as a failure on the relay, the same as the fall-through
                    // case below.
                    mSuccessReelPRelay.call(SaveReel.create().second(SaveReelFailure.INSTANCE));
                    return;
                }

                mSuccessReelPRelay.call(SaveReel.create().second(SaveReelFailure.INSTANCE));
                break;
        }
    }

    /**
     * Throws at attach unless the host implements both FragmentStackActivity and RefreshableHost,
     * so a wrong host fails here rather than later, during navigation or refresh.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of HighlightsFragment must implement FragmentStackActivity");
        }

        if (!(activity instanceof RefreshableHost)) {
            throw new RuntimeException("Activity of HighlightsFragment must implement RefreshableHost");
        }

    }

    /**
     * Re-picks the portrait or landscape empty view for the new orientation, then fetches again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mHighlights != null && mHighlights.isEmpty()) {
            showEmptyViewForOrientation();
        }

        refresh();
    }

    /**
     * With no user, this returns before the list, adapter and privileges are set. mHighlights and
     * mAdapter then stay null, and the null checks in applyHighlightsToUi, getHighlightsSafe and
     * refresh allow for that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //user should not be null
        if (null == mUser) {
            Hudlog.w("HighlightsFragment created with no user");
            return;
        }

        //check if the user has premium reels
        mHasPremium = PrivilegeUtils.hasAnyUniversalReelEditor(mUser);

        mHighlights = new ArrayList<>();
        // The adapter gets three callbacks: delete from ReelsController with its error string,
        // plus share and edit built in this class.
        mAdapter = new HighlightsAdapter(
                this,
                mUser,
                ReelsController.deleteReel(this, mUser.userId, getString(R.string.fragment_highlights_error_deleting)),
                shareHighlight(),
                editHighlight());

        customizeImageOptions().placeholder(2131231122);

        //Tell the lifecycle was created
        mLifecyclePRelay.call(Lifecycle.CREATE);

        navigationViewModel = NavigationViewModel.provide(requireActivity());
    }

    /**
     * Builds the adapter's edit callback. It logs an editor open for the existing reel (IsNew N),
     * then opens the editor with the reel id, type, premiumName and session id. The result comes
     * back through onActivityResult. When detached, it does nothing.
     */
    public Action1<Highlight> editHighlight() {
        return (editableHighlight) -> {
            final Highlight highlight = (Highlight) editableHighlight;
            FragmentActivity activity = getActivity();
            if(activity != null) {
                HighlightType highlightType = highlight.getHighlightType();
                logOpenReelEditor(highlight.reelId, highlightType.analytic);
                Intent intent = HighlightReelEditorActivity.createIntent(
                        activity,
                        highlight.reelId,
                        highlightType,
                        highlight.premiumName,
                        mSessionManager.getSessionId());
                startActivityForResult(intent, HUDL_REEL_URL_REQUEST);
            }
        };
    }
    /**
     * Shows the editor's result message in a snackbar whose Share action opens a share sheet for
     * the new reel. That sheet logs with the ReelEditor origin and isReel true. When the fragment
     * has no view, nothing is shown.
     */
    private void showReelResultSnackWithShare(SaveReelSuccess saveReelSuccess) {
        View rootView = this.getView();
        if (rootView == null) {
            return;
        }
        String resultMessage = saveReelSuccess.getResultMessage();
        String reelId = saveReelSuccess.getReelId();
        String reelType = saveReelSuccess.getHighlightType();
        String reelUrl = saveReelSuccess.getReelUrl();
        // The host activity must be a HomeActivity, because its support fragment manager shows the
        // share sheet.
        HomeActivity homeActivity = (HomeActivity) getActivity();

        Snackbar snackbar = SharingUtils.INSTANCE.createShareSnackbar(homeActivity, rootView, resultMessage);
        snackbar.setAction(R.string.highlight_sharing_share, view -> {

            ShareContentBottomSheetDialogFragment shareDialog = ShareContentBottomSheetDialogFragment.newInstance(
                    getString(R.string.fragment_highlights_share_created_reel_title),
                    reelUrl);

            shareDialog.setOnCancelListener((dialogInterface) -> {
                logShareCancelled(
                        HighlightLog.HighlightOrigin.ReelEditor,
                        true,
                        reelId,
                        reelType);
            });

            shareDialog.setOnShareListener(new ShareContentBottomSheetDialogFragment.OnShareListener() {
                @Override
                public void onShareAttempt(final String shareResult) {
                    HighlightsFragment.this.logShare(HighlightLog.HighlightOrigin.ReelEditor, reelId, shareResult, reelType, reelUrl, true);
                    shareDialog.dismiss();
                }

                @Override
                public void onSuccessfulShare(final String shareResult) {

                }
            });

            shareDialog.show(homeActivity.getSupportFragmentManager(), TAG_SHARE_CREATED_REEL);
        });


        // The shared SnackbarIdler, when one is set, is told when the snackbar is shown and when
        // it is dismissed.
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                SnackbarIdler snackbarIdler = SnackbarIdlingResource.getShared();
                if (snackbarIdler != null) {
                    snackbarIdler.hide();
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                SnackbarIdler snackbarIdler = SnackbarIdlingResource.getShared();
                if (snackbarIdler != null) {
                    snackbarIdler.show();
                }
            }
        });
        snackbar.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with mEventBus.register(this) in onViewCreated.
        mEventBus.unregister(this);
    }

    /**
     * Entries with a null date go last, and the rest are ordered newest first. For example,
     * timestamps 100, null, 300 become 300, 100, null. Long.compare with the arguments swapped
     * gives the descending order without subtraction overflow.
     */
    private void sortHighlights(List<Highlight> highlights) {
        Collections.sort(highlights, (o1, o2) -> {
            if (o1.getDate() == null && o2.getDate() == null) {
                return 0;
            } else if (o1.getDate() == null) {
                return 1;
            } else if (o2.getDate() == null) {
                return -1;
            }
            return Long.compare(o2.getDate().getTime(), o1.getDate().getTime()); // Newest first
        });
    }

    /**
     * Landscape shows only mEmptyViewLand. Any other orientation value shows only mEmptyView.
     */
    private void showEmptyViewForOrientation(){
        if (DisplayUtility.getScreenOrientation(activityContext) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mEmptyView.setVisibility(View.GONE);
            mEmptyViewLand.setVisibility(View.VISIBLE);
        } else {
            mEmptyViewLand.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHighlightList.setDivider(getResources().getDrawable(R.drawable.list_divider));
        mHighlightList.setDividerHeight(1);
        // The adapter is both the item-click listener and the data source, so taps reach
        // HighlightsAdapter.onItemClick.
        mHighlightList.setOnItemClickListener(mAdapter);
        mHighlightList.setAdapter(mAdapter);

        // Registered before refresh() below, so a HighlightsEvent posted for the fetch has a
        // subscriber in onEvent.
        mEventBus.register(this);

        //show fab if the user is allowed
        if (mHasPremium) {
            mCreatePremiumFab.show();
        } else {
            mCreatePremiumFab.hide();
        }

        // The FAB opens the editor with no reel id to create a new reel. It shares the request
        // code with row edit, so both results go through onActivityResult.
        mCreatePremiumFab.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if(activity != null) {
                logOpenReelEditor();
                Intent intent = HighlightReelEditorActivity.createIntent(
                        activity,
                        mSessionManager.getSessionId());
                startActivityForResult(intent, HUDL_REEL_URL_REQUEST);
            }
        });

        NetworkListenerUtility.requestUpdate(this);

        refresh();
    }

    /**
     * Events for other users are dropped by verifyEvent. An accepted list replaces mHighlights by
     * reference, and the adapter reads it after applyHighlightsToUi.
     */
    public void onEvent(HighlightsController.HighlightsEvent event) {
        if (!verifyEvent(event)) {
            return;
        }

        mHighlights = event.highlights;
        applyHighlightsToUi();
    }

    /**
     * Shows the no-internet banner while offline. Back online with an empty list, it fetches
     * again. A null list, which happens when there is no user, does not trigger a fetch.
     */
    @Override
    public void onInternetStatusChanged(boolean isConnected, NetworkType networkType, int failureCount) {
        mLayoutNoInternet.setVisibility(isConnected ? View.GONE : View.VISIBLE);

        //refresh UI if we don't have highlights but we are back online
        if (isConnected && mHighlights != null && mHighlights.isEmpty()) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mLifecyclePRelay.call(Lifecycle.PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();

        mLifecyclePRelay.call(Lifecycle.RESUME);
    }

    /**
     * Does nothing before the view exists or without a user. Otherwise it clears the banner and
     * empty view, shows the FAB for premium users, starts the host's refresh indicator and asks
     * the controller to fetch. The fetched list returns through onEvent, and applyHighlightsToUi
     * ends the indicator.
     */
    @Override
    public void refresh() {
        if (!isViewCreated()) {
            return;
        }

        if (mUser != null) {
            mLayoutNoInternet.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            if (mHasPremium) {
                mCreatePremiumFab.show();
            }

            mRefreshableHost.refreshStart();

            HighlightsController.getInstance().fetchHighlights(mUser);
        }
    }

    /**
     * Retry button in the no-internet layout; it runs the same path as any other refresh.
     */
    @OnClick(R.id.btn_cant_connect_retry)
    public void retry() {
        refresh();
    }

    /**
     * Accepts an event only when it belongs to this fragment's user. mUser must be non-null here.
     */
    @Override
    public boolean verifyEvent(BaseEvent event) {
        return mUser.equals(event.user);
    }
}
