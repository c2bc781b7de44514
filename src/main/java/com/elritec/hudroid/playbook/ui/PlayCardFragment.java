/*
 * Shows one play card: its name and position in the install, a rendered SVG diagram, a list of
 * assignments and a grid of example clips. onCreate reads the arguments that newInstance stored.
 * onViewCreated then either rebinds data kept from an earlier view or asks PlaybookController for
 * cached and network data. Results arrive as sticky events on the main thread while the fragment
 * is registered between onStart and onStop, and each handler drops events for a different play
 * card id. The SVG is parsed on a background thread and shown on the UI thread, which also posts a
 * view hit for athletes. Tapping the diagram, or rotating while visible, opens a fullscreen
 * dialog.
 */
package com.elritec.hudroid.playbook.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.playbook.controllers.PlaybookController;
import com.elritec.hudroid.playbook.events.PlaybookPlayCardExampleClipsEvent;
import com.elritec.hudroid.playbook.events.PlaybookPlayCardLoadEvent;
import com.elritec.hudroid.playbook.events.PlaybookPlayCardSVGEvent;
import com.elritec.hudroid.playbook.models.ExampleClipInfo;
import com.elritec.hudroid.playbook.models.PlayCard;
import com.elritec.hudroid.playbook.models.PlayCardAssignment;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;
import com.elritec.hudroid.playbook.ui.views.SimpleDividerItemDecoration;
import com.elritec.hudroid.playbook.utils.PlaybookUtils;
import com.elritec.hudroid.video.models.Clip;
import com.elritec.hudroid.video.models.ClipAngle;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.hudroid.video.views.ClipThumbnailView;
import com.elritec.logging.Hudlog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayCardFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Used as a prefix so every argument key is namespaced by this class name.
	 */
	private static final String TAG = PlayCardFragment.class.getName();

	/**
	 * Keys for the arguments Bundle; newInstance writes them and onCreate reads them back.
	 */
	private static final String KEY_INSTALL_ID = TAG + ".KEY_INSTALL_ID";
	private static final String KEY_PLAYCARD_GROUP_ID = TAG + ".KEY_PLAYCARD_GROUP_ID";
	private static final String KEY_PLAYCARD_ID = TAG + ".KEY_PLAYCARD_ID";
	private static final String KEY_INSTALL_PLAY_NUMBER = TAG + ".KEY_INSTALL_PLAY_NUMBER";
	private static final String KEY_INSTALL_TOTAL_PLAYS = TAG + ".KEY_INSTALL_TOTAL_PLAYS";
	private static final String KEY_INSTALL_PLAYCARD_IDS = TAG + ".KEY_INSTALL_PLAYCARD_IDS";

	@BindView(R.id.fragment_playbook_playcard_install_name) protected TextView mTextName;
	@BindView(R.id.fragment_playbook_playcard_play_number) protected TextView mTextPlayNumber;
	@BindView(R.id.fragment_playbook_playcard_layout)
    protected ViewGroup mLayoutPlayCard;
    @BindView(R.id.fragment_playbook_playcard_svg_layout) protected ViewGroup mLayoutSVG;
	@BindView(R.id.fragment_playbook_playcard_svg_image) protected ImageView mImageSVG;
	@BindView(R.id.fragment_playbook_playcard_progress_svg_loading)
    protected ProgressBar mProgressBarSVGLoading;
    @BindView(R.id.fragment_playbook_playcard_text_svg_no_playcard) protected TextView mTextSVGNoPlaycard;
	@BindView(R.id.fragment_playbook_playcard_text_no_assignments) protected TextView mEmptyView;
	@BindView(R.id.fragment_playbook_playcard_recycler_assignments)
    protected RecyclerView mRecyclerAssignments;
    @BindView(R.id.fragment_playbook_playcard_layout_example_clips)
    protected ViewGroup mLayoutExampleClips;
    @BindView(R.id.fragment_playbook_playcard_progress_loading_clips)
    protected ProgressBar mProgressLoadingClips;
    @BindView(R.id.fragment_playbook_playcard_grid_clips)
    protected GridView mGridExampleClips;
    @BindView(R.id.fragment_playbook_text_playcard_loading)
    protected PlaybookLoadingView mLoadingView;

	/**
	 * Copied from the arguments in onCreate; without arguments they keep their defaults.
	 */
	private String mInstallId;
	private String mPlayCardGroupId;
	private String mPlayCardId;
	/**
	 * Used only to format the play number text, such as 3 and 12 for the third of twelve plays.
	 */
	private int mInstallPlayNumber;
	private int mInstallTotalPlays;
	private ArrayList<String> mInstallPlayCardIds;

	/**
	 * Held on the fragment instance, not the view, so onViewCreated can rebind them after the view
	 * is recreated without loading again.
	 */
	private PlayCard mPlayCard;
	private String mPlayCardSVG;
	/**
	 * Parsed form of mPlayCardSVG. It is reset to null whenever a different SVG string arrives, so
	 * the background step knows to parse again.
	 */
	private SVG mCardSVG;
	private PictureDrawable mCardSVGDrawable;
	private ArrayList<Clip> mExampleClips;

	/**
	 * Last orientation seen; onConfigurationChanged compares against it to detect a rotation.
	 */
	private int mPrevOrientation;

	/**
	 * All values go into the arguments Bundle, so they come back when the system recreates the
	 * fragment.
	 */
	public static PlayCardFragment newInstance(String installId, String playCardGroupId, String playCardId, int installPlayNumber, int installTotalPlays, ArrayList<String> installPlayCardIds) {
		PlayCardFragment fragment = new PlayCardFragment();
		Bundle args = new Bundle();
		args.putString(KEY_INSTALL_ID, installId);
		args.putString(KEY_PLAYCARD_GROUP_ID, playCardGroupId);
		args.putString(KEY_PLAYCARD_ID, playCardId);
		args.putInt(KEY_INSTALL_PLAY_NUMBER, installPlayNumber);
		args.putInt(KEY_INSTALL_TOTAL_PLAYS, installTotalPlays);
		args.putStringArrayList(KEY_INSTALL_PLAYCARD_IDS, installPlayCardIds);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time rather than later, when the fragment stack is needed to open the
		// clip player.
		if (!(activity instanceof FragmentStackActivity)) {
			throw new RuntimeException("Activity of PlayCardFragment must implement FragmentStackActivity");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			this.mInstallId = args.getString(KEY_INSTALL_ID);
			this.mPlayCardGroupId = args.getString(KEY_PLAYCARD_GROUP_ID);
			this.mPlayCardId = args.getString(KEY_PLAYCARD_ID);
			this.mInstallPlayNumber = args.getInt(KEY_INSTALL_PLAY_NUMBER);
			this.mInstallTotalPlays = args.getInt(KEY_INSTALL_TOTAL_PLAYS);
			this.mInstallPlayCardIds = args.getStringArrayList(KEY_INSTALL_PLAYCARD_IDS);
		}

		// Records the starting orientation so the first rotation counts as a change.
		this.mPrevOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        // The assignments list is vertical, with a divider between rows and default change
        // animations.
        mRecyclerAssignments.setHasFixedSize(true);
        mRecyclerAssignments.setLayoutManager(new LinearLayoutManager(mActivityContext));
        mRecyclerAssignments.setItemAnimator(new DefaultItemAnimator());
        mRecyclerAssignments.addItemDecoration(new SimpleDividerItemDecoration(mActivityContext));
        mRecyclerAssignments.setNestedScrollingEnabled(true);

        mImageSVG.setOnClickListener(this);

        // Reuse the already loaded data if possible.
        if (!mFirstLaunch && mPlayCard != null && mPlayCardSVG != null && mExampleClips != null) {
            // All three must be present to take this path. A card with no example clips never sets
            // mExampleClips, so it always reloads here.
            bindPlayCardData();
            // Reuses mCardSVG if it is still set, so no second parse is needed.
            bindPlayCardSVGData();

            // Setup the Example Clips adapter if it is needed.
            setupExampleClipsAdapter();

            // Setup the Assignments adapter if it is needed.
            setupListAdapters();
        } else {
            // Load the cached data. Once the cached data has been retrieved, the results
            // will notify us in the event handler onEventMainThread(PlaybookPlayCardLoadEvent)
            refreshCache();

            // Load the network data.
            refreshNetwork();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky delivers the last posted event of each handled type right away. Results
        // posted before registration, or while the fragment was stopped, still reach the handlers
        // below.
        mEventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

	/**
	 * Loads the data from the cache.
	 */
	private void refreshCache() {
		// Both cache loads report back through the event handlers below; the card data must arrive
		// before example clips can be requested.
		PlaybookController.loadPlayCard(this.mUser, this.mTeam.get(), mPlayCardId);
		PlaybookController.loadPlayCardRender(this.mUser, this.mTeam.get(), mPlayCardId);
	}

	/**
	 * Loads the PlayCard render from the network.
	 */
	private void refreshNetwork() {
		// Only the render is fetched from the network here; the card data itself comes from the
		// cache load.
		PlaybookController.fetchPlayCardRender(this.mUser, this.mTeam.get(), mPlayCardId);
	}

	/**
	 * Retrieves the PlayCard data if provided.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(PlaybookPlayCardLoadEvent event) {
		if(!verifyEvent(event)) return;

		// Sticky events may belong to another play card shown earlier, so anything that doesn't
		// match mPlayCardId is ignored.
		if (event.playCard == null || !verifyPlaycardId(event.playCard.playCardId)) {
		    return;
		}

		// We've received our PlayCard data.  Store it off.
		mPlayCard = event.playCard;
		// Order matters: the name is bound first, clips are requested from mPlayCard.exampleClips,
		// then setupListAdapters hides the loading view and builds the list from
		// mPlayCard.assignments.
		bindPlayCardData();

		// Load the example clips, if any.
		getExampleClips();

		// Update the UI.
		setupListAdapters();
	}

    private boolean verifyPlaycardId(String playcardId) {
        // mPlayCardId is the receiver, so it must be non-null for any event to be checked.
        return mPlayCardId.equals(playcardId);
    }

	/**
	 * Retrieves the PlayCard SVG data.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(PlaybookPlayCardSVGEvent event) {
		if(!verifyEvent(event)) return;

		if (!verifyPlaycardId(event.playcardId)) return;

        // A missing SVG shows the error only when it came from the network while online. A cache
        // miss, or a network miss while offline, leaves the current state as it is.
        if (event.playCardSVG == null) {
            if (!event.fromCache && NetworkUtility.hasInternetConnection()) {
                showNetworkError();
            }
            return;
        }

        // An identical string keeps the parsed SVG. For example, if the cache and then the network
        // deliver the same markup, it is parsed only once.
        if (!event.playCardSVG.equals(mPlayCardSVG)) {
            mCardSVG = null;
        }
        mPlayCardSVG = event.playCardSVG;
        bindPlayCardSVGData();
    }

    /*
     * Event handling for retrieving example clips for a Play Card.
     */

    @SuppressWarnings("unused")
    public void onEventMainThread(PlaybookPlayCardExampleClipsEvent event) {
        if (!verifyEvent(event)) return;

        if (!verifyPlaycardId(event.playCardId)) return;

        // Same error rule as for the SVG: only a network result with no clips while online hides
        // the clip section and shows the error.
        if (event.exampleClips == null) {
            if (!event.fromCache && NetworkUtility.hasInternetConnection()) {
                mLayoutExampleClips.setVisibility(View.GONE);
                showNetworkError();
            }
        } else {
            mExampleClips = event.exampleClips;
            // An empty list hides the section; a non-empty one replaces the spinner with the grid.
            setupExampleClipsAdapter();
        }
    }

    /**
     * Gets the example clips for a PlayCard.
     */
    private void getExampleClips() {
        // With no clips, no requests are made and the section keeps its layout visibility.
        if (mPlayCard.exampleClips == null || mPlayCard.exampleClips.isEmpty()) {
            return;
        }

        PlaybookController.loadPlaybookPlayCardClips(mUser, mTeam.get(), mPlayCardId, mPlayCard.exampleClips);
        PlaybookController.fetchPlaybookPlayCardClips(mUser, mTeam.get(), mPlayCardId, mPlayCard.exampleClips);

        // Shows the section with its spinner until the clips event arrives.
        mLayoutExampleClips.setVisibility(View.VISIBLE);
    }

    private void setupExampleClipsAdapter() {
        // mExampleClips must be non-null here. Both callers, the event handler and the reuse path
        // in onViewCreated, check this first.
        if (mExampleClips.isEmpty()) {
            mLayoutExampleClips.setVisibility(View.GONE);
        } else {
            mLayoutExampleClips.setVisibility(View.VISIBLE);
            mProgressLoadingClips.setVisibility(View.GONE);
            mGridExampleClips.setVisibility(View.VISIBLE);
            mGridExampleClips.setAdapter(new ClipListAdapter());
        }
    }

    private void bindPlayCardData() {
        mTextName.setText(mPlayCard.getName());
        // Formats the play_number string resource with the position and total, for example 3 and
        // 12.
        mTextPlayNumber.setText(getString(R.string.play_number, mInstallPlayNumber, mInstallTotalPlays));
    }

    /**
     * Parsing can be slow, so it runs off the UI thread; the second Runnable then updates the
     * views.
     */
    private void bindPlayCardSVGData() {
        // Build the SVG then set the ImageView.
        ThreadManager.runInBackgroundThenUi(new Runnable() {
            @Override
            public void run() {
                // A parsed SVG is kept until a different SVG string arrives. A parse failure leaves
                // mCardSVG null, which the UI step shows as the no-playcard text.
                if (mPlayCardSVG != null && mCardSVG == null) {
                    try {
                        mCardSVG = SVG.getFromString(mPlayCardSVG);
                    } catch (SVGParseException e) {
                        Hudlog.e("Couldn't parse SVG for Play Card " + mPlayCardId);
                        Hudlog.reportException(e);
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time the UI step runs, so no view is touched then.
                if (mImageSVG == null || mTextSVGNoPlaycard == null) {
                    return;
                }

                // Either no SVG string was set or parsing failed; the spinner is replaced by the
                // no-playcard text.
                if (mCardSVG == null) {
                    mProgressBarSVGLoading.setVisibility(View.GONE);
                    mTextSVGNoPlaycard.setVisibility(View.VISIBLE);
                } else {
                    PlaybookUtils.setupSvgView(getActivity(), mImageSVG, mCardSVG, true);
                    // The parsed SVG is drawn once into a Picture, and the drawable is kept in
                    // mCardSVGDrawable.
                    mCardSVGDrawable = new PictureDrawable(mCardSVG.renderToPicture());
                    mImageSVG.setImageDrawable(mCardSVGDrawable);

                    mTextSVGNoPlaycard.setVisibility(View.GONE);
                    mProgressBarSVGLoading.setVisibility(View.GONE);

                    // A view hit is posted every time a parsed SVG is displayed, including after
                    // the view is recreated.
                    logPlayCardView();
                }
            }
        });
    }

    private void logPlayCardView()
    {
        // Only athletes viewing a card inside an install generate view hits.
        if (!mTeam.get().isAthlete() || !StringUtils.isNotEmpty(mInstallId)) {
            return;
        }

        //The view hit should only be posted to the backend if we have the Play Card on the screen.
        if (!getUserVisibleHint()) {
            return;
        }

        // Cards opened from a group are reported together with the group id; others only with the
        // install and card ids.
        if (StringUtils.isNotEmpty(mPlayCardGroupId)) {
            PlaybookController.postPlayCardInGroupView(mTeam.get(), mInstallId, mPlayCardGroupId, mPlayCardId);
        } else {
            PlaybookController.postPlayCardView(mTeam.get(), mInstallId, mPlayCardId);
        }
    }

    /*
     * Handles hits if a play card ever starts out not visible on the screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is resumed; in that case the hit waits for the
        // SVG UI step instead.
        if (isVisibleToUser && isResumed()) {
            logPlayCardView();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the SVG image registers this fragment as its click listener.
        if (v == null) return;

        if (v.getId() == R.id.fragment_playbook_playcard_svg_image) {
            showFullscreenPlayCard();
        }
    }

    private void showFullscreenPlayCard() {
        // Either argument may be null if the card or its SVG has not loaded yet.
        PlayCardFullscreenFragment.newInstance(mPlayCardSVG, mPlayCard == null ? null : mPlayCard.getName()).show(getFragmentManager(), PlayCardFullscreenFragment.class.getSimpleName());
    }

    /*
     * Help for setting up adapter classes.
     */

    private void setupListAdapters() {
        // Hides the loading view even when mPlayCard is still null.
        mLoadingView.setVisibility(View.GONE);
        mLayoutPlayCard.setVisibility(View.VISIBLE);

        // Setup the Assignments adapter if needed.
        if (mPlayCard != null && mPlayCard.assignments.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerAssignments.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerAssignments.setVisibility(View.VISIBLE);

            // A new adapter is built each time, taking the current mPlayCard.assignments.
            mRecyclerAssignments.setAdapter(new AssignmentsAdapter());
        }
    }

    private void showNetworkError() {
        // The loading view is reused to show the error, so it can replace the loading message.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setText(R.string.alert_network_error, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hidden pages don't update mPrevOrientation. For example, if a page was last visible in
        // portrait and the device is rotated to landscape while it is hidden, rotating back to
        // portrait once it is visible matches the stored value and opens nothing.
        if (!getUserVisibleHint()) {
            return;
        }

        if (mPrevOrientation != newConfig.orientation) {
            mPrevOrientation = newConfig.orientation;
            // Any orientation change opens the fullscreen dialog, in either direction.
            showFullscreenPlayCard();
        }
    }

	@Override
	public int getLayoutId() {
		return R.layout.fragment_playbook_playcard;
	}

    /**
     * Adapter class for the example clips.
     */
    private class ClipListAdapter extends BaseAdapter implements android.view.View.OnClickListener {
        private final LayoutInflater mInflater;
        private final long mUserId;
        private final boolean mAthleteRole;

        public ClipListAdapter() {
            mImageLoader = ImageLoader.getInstance();

            mInflater = LayoutInflater.from(mActivityContext);

            // Parsed once per adapter; a non-numeric userId throws NumberFormatException here.
            mUserId = Long.parseLong(mUser.userId);

            mAthleteRole = mTeam.get().isAthlete();
        }

        @Override
        public int getCount() {
            // Reports zero rather than failing while mExampleClips is still null.
            return mExampleClips != null ? mExampleClips.size() : 0;
        }

        @Override
        public Clip getItem(int position) {
            return mExampleClips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows keep their holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                // Inflate the layout
                convertView = mInflater.inflate(R.layout.clip_thumbnail_view_container, parent, false);

                // Setup the viewholder.
                holder = new ViewHolder();
                holder.mClipThumbnailView = (ClipThumbnailView)convertView.findViewById(R.id.clip_thumbnail_view_container_clipthumbnailview);
                // The adapter is the single click listener for every thumbnail; the clicked clip
                // is identified by the thumbnail's tag.
                holder.mClipThumbnailView.setOnClickListener(this);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final Clip clip = getItem(position);

            // Pass along the first angle (if any) into the ClipThumbnailView.
            List<String> angles = new ArrayList<>();
            // The list holds at most one name, the first angle's, and is empty when the clip has
            // no angles.
            if (clip.clipAngles != null && !clip.clipAngles.isEmpty()) {
                ClipAngle angle = clip.getFirstAngle();
                if (angle != null) {
                    angles.add(angle.angleName);
                }
            }

            // Draw the clip thumbnail.
            holder.mClipThumbnailView.setData(clip, angles, mUserId, position, mAthleteRole, false);

            // We need the example clip info for when the thumbnail view is clicked.
            final ExampleClipInfo clipInfo = createExampleClipInfo(clip);
            // The tag is null when the clip has no playable file, so onClick shows a toast
            // instead.
            holder.mClipThumbnailView.setTag(clipInfo);

            return convertView;
        }

        /**
         * Called when a ClipThumbnailView is clicked.
         */
        @Override
        public void onClick(View v) {
            if (v == null) return;

            // Get the example clip info.
            final ExampleClipInfo clipInfo = (ExampleClipInfo) v.getTag();
            // Only the clip URL and the two thumbnail paths come from the clip; every other
            // ClipDisplayInfo argument is empty, false or zero.
            if (clipInfo != null) {
                // Go to the VideoManagerFragment.
                mFragmentStack.forwardFragment(VideoManagerFragment.newInstance(new com.elritec.base.models.video.clipdisplay.ClipDisplayInfo(clipInfo.clipUrl, clipInfo.clipSmallThumbnailPath, clipInfo.clipLargeThumbnailPath, new ArrayList<>(), false, new java.util.HashMap<>(), 0, new ArrayList<>())));
            } else {
                Toast.makeText(mActivityContext, R.string.videoplayer_cant_play_clip, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Builds the ExampleClipInfo object from a clip.
         */
        private ExampleClipInfo createExampleClipInfo(Clip clip) {

            // Returns null when the clip, its angles or its first angle's files are missing.
            if (clip == null || clip.clipAngles == null || clip.clipAngles.isEmpty()) {
                return null;
            }

            // Get the first angle.
            ClipAngle angle = clip.getFirstAngle();
            if (angle == null || angle.files == null || angle.files.isEmpty()) {
                return null;
            }

            // Create the example clip info from the clip.
            return new ExampleClipInfo(angle.files.get(0).fileName, angle.getSmallThumbnailPath(), angle.getLargeThumbnailPath());
        }

        private class ViewHolder {
            ClipThumbnailView mClipThumbnailView;
        }
    }

	/**
	 * Shows one text row per assignment of mPlayCard, formatted with the card's style.
	 */
	protected class AssignmentsAdapter extends RecyclerView.Adapter<AssignmentsAdapter.ViewHolder> {

		private final List<PlayCardAssignment> mAssignments;
		private final LayoutInflater mLayoutInflater;

		AssignmentsAdapter() {
			//assignments are a property of playcard so in the case where the playbook has not finished loading we add an empty list
			if (mPlayCard != null) {
				this.mAssignments = mPlayCard.assignments;
			} else {
				this.mAssignments = Collections.emptyList();
			}
			this.mLayoutInflater = LayoutInflater.from(mActivityContext);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View itemView = this.mLayoutInflater.inflate(R.layout.list_item_playbook_playcard_assignment, viewGroup, false);
			return new ViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(ViewHolder assignmentHolder, int position) {
			final PlayCardAssignment assignment = this.getItem(position);
			bindPlayCardAssignmentData(assignmentHolder, assignment);
		}

		private void bindPlayCardAssignmentData(ViewHolder holder, PlayCardAssignment assignment) {
			// mPlayCard is non-null here, because with no card the list is empty and nothing is
			// bound.
			holder.mTextAssignment.setText(assignment.getText(mPlayCard.getPlayCardStyle()));
		}

		public PlayCardAssignment getItem(int index) {
			return mAssignments.get(index);
		}

		@Override
		public int getItemCount() {
			// The null check covers a card whose assignments list is null.
			return (mAssignments != null) ? mAssignments.size() : 0;
		}

		protected class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.list_item_playbook_playcard_text_assignment) protected TextView mTextAssignment;

			public ViewHolder(View itemView) {
				super(itemView);
				// Binding sets mTextAssignment through the ViewBinding class for this holder.
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
