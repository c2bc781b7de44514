/*
 * Runs a multi-step highlight editor over a video player: the user trims a clip around a chosen
 * video position, can optionally place a spot shadow, then publishes and shares through a
 * presenter. Two ViewFlippers for the top and bottom bars are always flipped together, and the top
 * bar currently shown identifies the step (trim, preview or spot shadow). Bar buttons reach this
 * class as event bus events, while player status, tick, seek bar and range bar callbacks drive the
 * looping playback between mCurrentMinPosition and mCurrentMaxPosition. The presenter does the
 * creation and sharing work and reports back through the view contract methods. Listeners are
 * attached in onResume and detached in onPause, and onPause sets a flag that the next PAUSED
 * status uses to resume the right step.
 */
package com.elritec.hudroid.highlights.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Range;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.events.HideSidebarEvent;
import com.elritec.hudroid.core.interfaces.OnBackPressedListener;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.ui.OnboardingOverlayFragment;
import com.elritec.hudroid.core.ui.ShareContentDialogFragment;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.SimpleAnimationListener;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.highlights.events.highlightworkflow.AddRemoveSpotShadowClickedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.CreateHighlightBackClickedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.CreateHighlightNextClickedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.FeedbackSkippedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.FeedbackSuppliedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.ShareHighlightAgainEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.ShareHighlightEvent;
import com.elritec.hudroid.highlights.feedback.HighlightSharedEvent;
import com.elritec.hudroid.highlights.logging.HighlightCreationMixpanelLogger;
import com.elritec.hudroid.highlights.logging.HighlightCreationUsageLogger;
import com.elritec.hudroid.highlights.models.SpotShadowData;
import com.elritec.hudroid.highlights.views.SpotShadowPreviewView;
import com.elritec.hudroid.highlights.views.SpotShadowView;
import com.elritec.hudroid.highlights.views.highlightworkflow.AddRemoveSpotShadowButton;
import com.elritec.hudroid.highlights.views.highlightworkflow.CreateHighlightTopBarView;
import com.elritec.hudroid.highlights.views.highlightworkflow.SpotShadowBottomBarView;
import com.elritec.hudroid.highlights.views.highlightworkflow.TrimmingBottomBarView;
import com.elritec.hudroid.video.ui.HudlPlayerFragment;
import com.elritec.hudroid.video.utilities.Block;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Implements the player, seek bar, range bar, spot shadow and animation listener interfaces
 * itself, so every callback shares the position fields and flags below.
 */
public class CreateHighlightFragment extends BaseFragment implements Animation.AnimationListener, SeekBar.OnSeekBarChangeListener,
        OnBackPressedListener, CreateHighlightContract.CreateHighlightViewContract, SpotShadowView.OnSpotShadowChangeListener,
        HudlPlayerFragment.OnPlayerUpdateListener, PlaybackCallback, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
    /**
     * Both argument keys are written by newClassicInstance, and onCreate builds a presenter only
     * when both are present.
     */
    private static final String TEAM_ID_EXTRA = "TeamId";
    private static final String CLASSIC_HIGHLIGHT_EXTRA = "Classic";
    private static final String SHARE_TEXT_PLAIN = "text/plain";
    private static final String SHARED_TO_STANDARD = "Unknown";
    private static final int HUDL_SHARE_CONTENT_REQUEST = 8324;

    /**
     * Half-width of the selectable trimming range around the highlighted position, so the range
     * bar spans at most 30 seconds of video.
     */
    private static final int CLIP_MARGIN_MILLIS = 15000;
    /**
     * Passed to setRangeValues together with MAX_CLIP_SIZE_MILLIS as limits for the trimming
     * selection.
     */
    private static final int MIN_CLIP_SIZE_MILLIS = 2000;
    private static final int MAX_CLIP_SIZE_MILLIS = 20000;

    /**
     * showShareDialog shows a dialog only while this is true.
     */
    private static final boolean USE_CUSTOM_SHARING_DIALOG = true;

    @BindView(R.id.flipper_bottom_bar) protected ViewFlipper mBottomBarFlipper;
    @BindView(R.id.flipper_top_bar) protected ViewFlipper mTopBarFlipper;
    @BindView(R.id.bottom_bar_trimming) protected TrimmingBottomBarView mTrimmingBottomBarView;
    @BindView(R.id.bottom_bar_spot_shadow) protected SpotShadowBottomBarView mSpotShadowBottomBarView;
    @BindView(R.id.spot_shadow_view) protected SpotShadowView mSpotShadowView;
    @BindView(R.id.spot_shadow_preview_view) protected SpotShadowPreviewView mSpotShadowPreviewView;
    @BindView(R.id.view_top_preview_bar) protected CreateHighlightTopBarView mPreviewTopBar;
    @BindView(R.id.view_top_trim_bar) protected CreateHighlightTopBarView mTrimTopBar;
    @BindView(R.id.view_top_spot_shadow_bar) protected CreateHighlightTopBarView mSpotShadowTopBar;
    @BindView(R.id.btn_add_remove_spot_shadow) protected AddRemoveSpotShadowButton mAddRemoveSpotShadowBtn;
    @BindView(R.id.container_spot_shadow) protected ViewGroup mSpotShadowContainer;
    @BindView(R.id.container_spot_shadow_preview) protected ViewGroup mSpotShadowPreviewContainer;
    @BindView(R.id.publishing_highlight_progress) protected View mPublishHighlightSpinner;
    @BindView(R.id.text_loading) protected TextView mLoadingText;

    private CreateHighlightContract.CreateHighlightPresenterContract mPresenter;
    private HighlightCreationUsageLogger mHighlightCreationUsageLog;
    private HighlightCreationMixpanelLogger mHighlightCreationMixpanelLog;
    private String mCurrentShareTitle;
    private String mCurrentSharedReelId;
    private String mCurrentShareUrl;
    private ShareAttempt mCurrentShareAttempt;
    private String mPath;
    private HudlPlayerFragment mHudlPlayerFragment;
    private String mShareDialogTitleText;

    /**
     * Centre of both the selectable range and the initial trim selection computed by
     * getStartingAndEndPoints.
     */
    private long mHighlightedVideoPosition;

    /**
     * Current trim bounds in video milliseconds; the spot shadow seek bar stores offsets from
     * mCurrentMinPosition, so these are needed to turn its progress into a video time.
     */
    private int mCurrentMinPosition;
    private int mCurrentMaxPosition;

    private boolean mHasSpotShadow;
    /**
     * Stays false until the first PAUSED status, which computes the clip bounds and enables the
     * controls; setupView resets it.
     */
    private boolean mHasSetVideoLength;
    /**
     * Set by onPause and consumed by the next PAUSED status, which then restarts or re-seeks the
     * current step.
     */
    private boolean mRecoverAfterPause = false;
    /**
     * Makes the spot shadow preview appear once per playback loop; restartClip and onPause clear
     * it, and hideSpotShadowPreviewView resumes playback only while it is set.
     */
    private boolean mSpotShadowShownInCurrentCycle;
    /**
     * Set once createHighlight is requested, so recovery after a pause does not restart and play
     * the clip during publishing.
     */
    private boolean mPublishingHighlight = false;

    /**
     * Packs the clip details into a parcelable and the team id into the arguments that onCreate
     * later reads.
     */
    public static CreateHighlightFragment newClassicInstance(String teamId, String playlistId, String clipId, String videoUrl, String clipName, long position) {
        Bundle args = new Bundle();
        args.putParcelable(CLASSIC_HIGHLIGHT_EXTRA, new CreateHighlightClassicPresenter.ClassicHighlightBundleObject(playlistId, clipId, videoUrl, clipName, position));
        args.putString(TEAM_ID_EXTRA, teamId);
        CreateHighlightFragment fragment = new CreateHighlightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws IllegalArgumentException when the fragment was built without arguments.
        Preconditions.checkArgument(getArguments() != null, "CreateHighlightFragment could not be initialised." +
                " Please provide a bundle containing Playlist ID, Clip ID, Video URl, and position.");

        Bundle arguments = getArguments();
        // Both keys are needed; otherwise an error toast is shown and the fragment stack steps
        // back, leaving mPresenter unset.
        if (arguments.containsKey(TEAM_ID_EXTRA) && arguments.containsKey(CLASSIC_HIGHLIGHT_EXTRA)) {
            mPresenter = new CreateHighlightClassicPresenter(this, (CreateHighlightClassicPresenter.ClassicHighlightBundleObject) getArguments().getParcelable(CLASSIC_HIGHLIGHT_EXTRA), arguments.getString(TEAM_ID_EXTRA), mUser.userId, getActivity().getString(R.string.highlight_share_content_text));
        } else {
            Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
            mFragmentStack.backFragment();
        }

        mShareDialogTitleText = getString(R.string.highlight_share_dialog_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_highlight;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loggers and video details come from the presenter, so onCreate must have built it before
        // the view is created.
        mHighlightCreationUsageLog = mPresenter.getHighlightCreationUsageLog();
        mHighlightCreationMixpanelLog = mPresenter.getHighlightCreationMixpanelLog();

        mHasSpotShadow = mPresenter.hasSpotShadow();
        mPath = mPresenter.getVideoPath();
        mHighlightedVideoPosition = mPresenter.getOriginalVideoPosition();

        // setupView reads mPath and uses the spot shadow flag, so both are read from the presenter
        // first.
        setupView(mHasSpotShadow);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration enables the onEventMainThread handlers; onStop unregisters, so bar events
        // are ignored while stopped.
        mEventBus.register(this);
        mEventBus.post(new HideSidebarEvent(true));
        DisplayUtility.updateParentActivityFullscreen(getActivity(), true);
        // Forces sensor landscape for the editor while the fragment is started.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onStop() {
        super.onStop();

        mEventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The player fragment exists only after setupView, so listeners are reattached here only
        // once the view was built.
        if (mHudlPlayerFragment != null) {
            mHudlPlayerFragment.setPlaybackCallback(this);
            mHudlPlayerFragment.setOnPlayerUpdateListener(this);
            mSpotShadowView.setOnSpotShadowChangedListener(this);
            mTrimmingBottomBarView.getTrimmingRangeSeekBar().setOnRangeSeekBarChangeListener(this);
            mSpotShadowBottomBarView.getSpotShadowSeekBar().setOnSeekBarChangeListener(this);

            // Resets the trimming progress marker to the trim start after detaching in onPause.
            mTrimmingBottomBarView.updateCurrentProgress(mCurrentMinPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Bars may have been hidden by spot shadow editing, so they are made visible before
        // leaving.
        showBars();

        if (mHudlPlayerFragment != null) {
            // Stops any spot shadow preview and clears the per-loop flag, so the preview can show
            // again after resuming.
            cancelSpotShadow();
            mHudlPlayerFragment.setPlaybackCallback(null);
            mHudlPlayerFragment.setOnPlayerUpdateListener(null);
            mSpotShadowView.setOnSpotShadowChangedListener(null);
            mTrimmingBottomBarView.getTrimmingRangeSeekBar().setOnRangeSeekBarChangeListener(null);
            mSpotShadowBottomBarView.getSpotShadowSeekBar().setOnSeekBarChangeListener(null);
            mSpotShadowShownInCurrentCycle = false;
            // Tells the next PAUSED status to resume the current step rather than redo first-time
            // setup.
            mRecoverAfterPause = true;
        }
    }

    public void onEventMainThread(FeedbackSkippedEvent event) {
        mHighlightCreationUsageLog.logFeedbackSkipped();
    }

    public void onEventMainThread(FeedbackSuppliedEvent event) {
        mHighlightCreationUsageLog.logFeedbackCompleted(event.response, event.feedback);
    }

    /**
     * Adding flips both bars to the next page, pauses at the trim start and sizes the spot shadow
     * seek bar to the trimmed clip; for example bounds 5000 to 17000 give a seek bar max of 12000
     * starting at 0. Removing clears any spot shadow.
     */
    public void onEventMainThread(AddRemoveSpotShadowClickedEvent addSpotShadowEvent) {
        if (addSpotShadowEvent.isAdding) {
            nextPage();

            mHudlPlayerFragment.getPlayer().pause();

            restartClip();

            SeekBar spotShadowSeekBar = mSpotShadowBottomBarView.getSpotShadowSeekBar();
            spotShadowSeekBar.setMax(mCurrentMaxPosition - mCurrentMinPosition);
            spotShadowSeekBar.setProgress(0);

            mHighlightCreationUsageLog.trackSpotShadowAddingStarted();

            // Help overlay appears only the first time for this preference key.
            showOnboardingScreen(R.layout.dialog_spotshadow_help, "highlight_workflow_spot_shadow_help");
        } else {
            clearSpotShadow();
        }
    }

    /**
     * Next publishes from the preview bar, and from the trim bar when spot shadow is not
     * supported; on the spot shadow bar it saves the shadow and returns one page; otherwise it
     * advances one page.
     */
    public void onEventMainThread(CreateHighlightNextClickedEvent nextClickedEvent) {
        HudlPlayer player = mHudlPlayerFragment.getPlayer();

        if (isOnPreviewView() || (!mHasSpotShadow && isOnTrimView())) { // If we're on the preview screen OR the user chose 'Next' on the Trim screen without spot shadow support...
            // Preview is stopped and playback parked at the trim start before the presenter starts
            // publishing.
            cancelSpotShadow();
            restartClip();
            mHudlPlayerFragment.getPlayer().pause();
            mPublishingHighlight = true;
            // Sends the trim bounds, full video duration and an absent or present spot shadow to
            // the presenter.
            mPresenter.createHighlight(mCurrentMinPosition,
                    mCurrentMaxPosition,
                    player.getDuration(),
                    getSpotShadowData());
        } else if (mSpotShadowTopBar == mTopBarFlipper.getCurrentView()) {
            restartClip();
            // clearSpotShadow sets the button state back to true.
            mAddRemoveSpotShadowBtn.setState(false);
            mHighlightCreationUsageLog.logSpotShadowAdded(buildSpotShadowData());
            mHighlightCreationMixpanelLog.logHighlightSpotShadowAdded();
            // Returns one flipper child with a forward-style slide, so saving the shadow looks
            // like moving on.
            transitionBackWithForwardAnimation(mTopBarFlipper);
            transitionBackWithForwardAnimation(mBottomBarFlipper);
        } else {
            if (mTrimTopBar == mTopBarFlipper.getCurrentView()) {
                // Trim completion is logged only when Next is pressed on the trim bar, not on
                // later steps.
                mHighlightCreationUsageLog.logTrimComplete(mCurrentMinPosition, mCurrentMaxPosition, player.getDuration());
                mHighlightCreationMixpanelLog.logHighlightTrimmed();
            }

            nextPage();
        }
    }

    /**
     * Back on the trim bar leaves the workflow after logging and resetting the range bar; on other
     * bars it steps back one page, and leaving the preview also discards any spot shadow.
     */
    public void onEventMainThread(CreateHighlightBackClickedEvent backClickedEvent) {
        if (mTrimTopBar == mTopBarFlipper.getCurrentView()) {
            mHighlightCreationUsageLog.logTrimCancelled(mCurrentMinPosition, mCurrentMaxPosition, mHudlPlayerFragment.getPlayer().getDuration());
            mHighlightCreationUsageLog.logHighlightWorkflowCanceled(mAddRemoveSpotShadowBtn.hasSpotShadow());
            resetTrimmingBar();

            // Hands the back press to the activity, which leaves this screen.
            getActivity().onBackPressed();
        } else {
            if (isOnPreviewView()) {
                mSpotShadowPreviewContainer.setVisibility(View.INVISIBLE);
                clearSpotShadow();

                mHighlightCreationUsageLog.trackTrimmingStarted();
                mHighlightCreationUsageLog.logSpotShadowCanceled();
            }

            previousPage();
        }
    }

    /**
     * Reuses the reel already created when the title is unchanged and a reel id is stored; for
     * example sharing "Final play" twice reuses the first reel, while a new title creates and
     * shares a new premium highlight.
     */
    public void onEventMainThread(ShareHighlightEvent event) {
        mHighlightCreationMixpanelLog.logHighlightTitleAdded();
        KeyboardUtility.hideKeyboard(getView());

        if (event.title.equals(mCurrentShareTitle) && !Strings.isNullOrEmpty(mCurrentSharedReelId)) {
            mPresenter.sharePremiumHighlight(event.title, mCurrentSharedReelId, mCurrentShareUrl);
        } else {
            mPresenter.createPremiumHighlightAndShare(event.title);
        }
    }

    /**
     * Uses the title, reel id and URL stored by setTitleAndReelIdAndShareUrl.
     */
    public void onEventMainThread(ShareHighlightAgainEvent event) {
        mPresenter.sharePremiumHighlight(mCurrentShareTitle, mCurrentSharedReelId, mCurrentShareUrl);
    }

    @Override
    public void logHighlightSaved(long minPosition, long maxPosition) {
        mHighlightCreationMixpanelLog.logHighlightSaved();
        mHighlightCreationUsageLog.logHighlightWorkflowCompleted(mAddRemoveSpotShadowBtn.hasSpotShadow(), minPosition, maxPosition);
    }

    @Override
    public void hidePublishHighlightSpinner() {
        mPublishHighlightSpinner.setVisibility(View.GONE);
    }

    /**
     * Listeners capture reelId and urlToShare; mCurrentShareAttempt links the share attempt,
     * success and cancel callbacks of one dialog.
     */
    @Override
    public void showShareDialog(final String reelId, final String urlToShare, String shareMessage) {
        if (USE_CUSTOM_SHARING_DIALOG) {
            ShareContentDialogFragment shareContentDialogFragment = ShareContentDialogFragment.newInstance(mShareDialogTitleText, shareMessage);
            shareContentDialogFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling always moves on to the share again screen; a cancel is logged
                    // only if no share target was picked, and otherwise the stored attempt is
                    // discarded.
                    moveToShareAgainFragment();

                    if (mCurrentShareAttempt == null) {
                        mHighlightCreationUsageLog.logShareCancelled(urlToShare);
                    } else {
                        mCurrentShareAttempt = null;
                    }
                }
            });

            shareContentDialogFragment.setOnShareListener(new ShareContentDialogFragment.OnShareListener() {
                @Override
                public void onShareAttempt(String sharedTo) {
                    // Stored so onSuccessfulShare and the cancel listener can tell a share target
                    // was picked.
                    mCurrentShareAttempt = new ShareAttempt(reelId, sharedTo, urlToShare);

                    mHighlightCreationUsageLog.logShareComplete(urlToShare, sharedTo);
                    mHighlightCreationMixpanelLog.logHighlightShareAttempt(reelId, sharedTo, urlToShare);
                }

                @Override
                public void onSuccessfulShare(String sharedTo) {
                    // Reads the attempt stored by onShareAttempt, so it expects that callback to
                    // have run first.
                    mHighlightCreationMixpanelLog.logHighlightSharedSuccessfully(
                            mCurrentShareAttempt.reelId,
                            mCurrentShareAttempt.sharedTo,
                            mCurrentShareAttempt.urlToShare);
                }
            });

            shareContentDialogFragment.show(getFragmentManager(), "share_content_dialog");
        }
    }

    /**
     * Another subscriber reacts to HighlightSharedEvent to show the share again screen.
     */
    protected void moveToShareAgainFragment() {
        mEventBus.post(new HighlightSharedEvent());
    }

    /**
     * Steps are told apart by identity of the top flipper's current child, so these checks follow
     * every flip.
     */
    private boolean isOnPreviewView() {
        return mPreviewTopBar == mTopBarFlipper.getCurrentView();
    }

    private boolean isOnTrimView() {
        return mTrimTopBar == mTopBarFlipper.getCurrentView();
    }

    private boolean isOnSpotShadowView() {
        return mSpotShadowTopBar == mTopBarFlipper.getCurrentView();
    }

    private void nextPage() {
        transitionForward(mTopBarFlipper);
        transitionForward(mBottomBarFlipper);
    }

    private void previousPage() {
        transitionBack(mTopBarFlipper);
        transitionBack(mBottomBarFlipper);
    }

    /**
     * Animations are rebuilt on each flip, and the in-animation listener routes its start and end
     * to this fragment's onAnimationStart and onAnimationEnd.
     */
    private void transitionForward(ViewFlipper flipper) {
        flipper.setInAnimation(mActivityContext, R.anim.slide_in_from_right);
        flipper.setOutAnimation(mActivityContext, R.anim.slide_out_to_left);
        flipper.getInAnimation().setAnimationListener(this);
        flipper.showNext();
    }

    private void transitionBack(ViewFlipper flipper) {
        flipper.setInAnimation(mActivityContext, R.anim.slide_in_from_left);
        flipper.setOutAnimation(mActivityContext, R.anim.slide_out_to_right);
        flipper.getInAnimation().setAnimationListener(this);
        flipper.showPrevious();
    }

    /**
     * Used when leaving the spot shadow bar after Next, so the flipper moves to the previous child
     * with the slide direction of a forward move.
     */
    private void transitionBackWithForwardAnimation(ViewFlipper flipper) {
        flipper.setInAnimation(mActivityContext, R.anim.slide_in_from_right);
        flipper.setOutAnimation(mActivityContext, R.anim.slide_out_to_left);
        flipper.getInAnimation().setAnimationListener(this);
        flipper.showPrevious();
    }

    private void showBars() {
        mTopBarFlipper.setVisibility(View.VISIBLE);
        mBottomBarFlipper.setVisibility(View.VISIBLE);
    }

    private void hideBars() {
        mTopBarFlipper.setVisibility(View.INVISIBLE);
        mBottomBarFlipper.setVisibility(View.INVISIBLE);
    }

    /**
     * Controls stay disabled until the first PAUSED status computes the clip bounds; the player
     * fragment is created here and listeners are set immediately, before onResume sets them again.
     */
    private void setupView(boolean hasSpotShadow) {
        mHighlightCreationUsageLog.trackVideoStartedPreparing();
        mHasSetVideoLength = false;
        mSpotShadowPreviewView.reset();

        if (!hasSpotShadow) {
            // Without spot shadow support the trim step's Next publishes directly, so its button
            // reads publish.
            mTrimTopBar.setNextBtnText(R.string.publish);
        }

        setTopBarEnabled(false);
        mTrimmingBottomBarView.setEnabled(false);

        mHudlPlayerFragment = HudlPlayerFragment.newInstance(mPath, mPath, null, false, true);
        mHudlPlayerFragment.setPlaybackCallback(this);
        mHudlPlayerFragment.setOnPlayerUpdateListener(this);
        // The player fragment replaces any previous one in the container so only one player is
        // attached.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_hudl_player, mHudlPlayerFragment).commit();

        showOnboardingScreen(R.layout.dialog_trimming_help, "highlight_workflow_trimming_help");
    }

    private void setTopBarEnabled(boolean enabled) {
        mTrimTopBar.setEnabled(enabled);
        mPreviewTopBar.setEnabled(enabled);
        mSpotShadowTopBar.setEnabled(enabled);
    }

    private boolean shouldShowSpotShadow(long time) {
        // The preview shows only when the button reports a spot shadow and playback is near its
        // time.
        return mAddRemoveSpotShadowBtn.hasSpotShadow() && isNearSpotShadowTime(time);
    }

    /**
     * Window is 200 ms on each side, inclusive; for example seek bar progress 3000 with trim start
     * 5000 gives [7800, 8200].
     */
    private boolean isNearSpotShadowTime(long time) {
        long startingPoint = getRealSpotShadowSeekBarPosition();
        long errorMargin = 200;
        Range<Long> range = Range.closed(startingPoint - errorMargin, startingPoint + errorMargin);
        return range.contains(time);
    }

    /**
     * Does what cancelSpotShadow does, also logs a removal if a shadow existed, then resets the
     * add/remove button.
     */
    private void clearSpotShadow() {
        cancelSpotShadow();

        if (mAddRemoveSpotShadowBtn.hasSpotShadow()) {
            mHighlightCreationUsageLog.logSpotShadowRemoved();
        }

        mAddRemoveSpotShadowBtn.setState(true);
    }

    /**
     * Hides and resets only the preview overlay, leaving the button state and seek bar as they
     * are.
     */
    private void cancelSpotShadow() {
        mSpotShadowPreviewView.clearAnimation();
        mSpotShadowPreviewView.setVisibility(View.INVISIBLE);
        mSpotShadowPreviewView.reset();
    }

    /**
     * Runs once for each flipper, with the current view already the incoming bar; entering a
     * non-preview bar hides the add/remove button, and entering the preview bar hides the spot
     * shadow editor.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (mPreviewTopBar != mTopBarFlipper.getCurrentView()) {
            mAddRemoveSpotShadowBtn.setVisibility(View.GONE);
        } else if (mSpotShadowTopBar != mTopBarFlipper.getCurrentView()) {
            mSpotShadowContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // On reaching the preview bar playback starts without state notifications and the
        // add/remove button returns; on the spot shadow bar both spot shadow containers are shown.
        if (isOnPreviewView()) {
            mHudlPlayerFragment.setShowPlaybackStateNotifications(false);
            mHudlPlayerFragment.getPlayer().play();
            mAddRemoveSpotShadowBtn.setVisibility(View.VISIBLE);
        } else if (mSpotShadowTopBar == mTopBarFlipper.getCurrentView()) {
            mSpotShadowPreviewContainer.setVisibility(View.VISIBLE);
            mSpotShadowContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Reports the back press as not handled.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Stored values let a repeated share with the same title reuse the reel.
     */
    @Override
    public void setTitleAndReelIdAndShareUrl(String title, String reelId, String url) {
        mCurrentShareTitle = title;
        mCurrentSharedReelId = reelId;
        mCurrentShareUrl = url;
    }

    /**
     * Adds the completion screen over the feedback container with a fade instead of replacing the
     * editor.
     */
    @Override
    public void showCompletionScreen() {
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.create_highlight_feedback_container, new CreateHighlightCompleteFragment(), "create_highlight_wf_feedback").commit();
    }

    /**
     * PreferenceHelper.oneTimeShot gates the overlay per key; the 200 ms delayed post checks
     * getFragmentManager for null because the fragment may have been detached by then.
     */
    private void showOnboardingScreen(final int layout, final String key) {
        if (PreferenceHelper.oneTimeShot(key)) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                public void run() {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .add(android.R.id.content, OnboardingOverlayFragment.newInstance(layout))
                                .commit();
                    }
                }
            }, 200);
        }
    }

    /**
     * Restores the library default range and selection before the workflow is left from the trim
     * bar.
     */
    private void resetTrimmingBar() {
        RangeSeekBar<Integer> trimmingSeekBar = mTrimmingBottomBarView.getTrimmingRangeSeekBar();
        trimmingSeekBar.setRangeValues(RangeSeekBar.DEFAULT_MINIMUM, RangeSeekBar.DEFAULT_MAXIMUM);
        trimmingSeekBar.resetSelectedValues();
    }

    /**
     * Presenter is released and cleared after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mPresenter = null;
    }

    /**
     * Selectable range is the highlighted position plus or minus 15 seconds, clamped to the video;
     * these ends also become the initial trim bounds.
     */
    private void setClipStartingAndEndPoints() {
        Marker marker = getStartingAndEndPoints(CLIP_MARGIN_MILLIS);
        mCurrentMinPosition = marker.startPoint;
        mCurrentMaxPosition = marker.endPoint;
        mTrimmingBottomBarView.getTrimmingRangeSeekBar().setRangeValues(mCurrentMinPosition, mCurrentMaxPosition,
                MIN_CLIP_SIZE_MILLIS, MAX_CLIP_SIZE_MILLIS);
    }

    /**
     * Initial selection is a narrower window of 10 seconds each side, clamped the same way, and
     * the play time label shows its ends.
     */
    private void setInitialMarkerStartingAndEndPoints() {
        Marker marker = getStartingAndEndPoints(10000);
        RangeSeekBar<Integer> trimmingRangeBar = mTrimmingBottomBarView.getTrimmingRangeSeekBar();
        trimmingRangeBar.setSelectedMinValue(marker.startPoint);
        trimmingRangeBar.setSelectedMaxValue(marker.endPoint);
        trimmingRangeBar.setSelectedMinValue(marker.startPoint);
        trimmingRangeBar.setSelectedMaxValue(marker.endPoint);
        mTrimmingBottomBarView.updateCurrentPlayTime(marker.startPoint, marker.endPoint);
    }

    /**
     * Keeps the window length where possible by moving overflow from one end to the other; with
     * duration 60000 and margin 15000, position 5000 gives [0, 30000] and position 55000 gives
     * [30000, 60000].
     */
    private Marker getStartingAndEndPoints(long clipMarginMillis) {
        long startingPoint = mHighlightedVideoPosition - clipMarginMillis;
        long endingPoint = mHighlightedVideoPosition + clipMarginMillis;
        long startingPointOverflow = 0;
        long endingPointOverflow;
        long videoLength = mHudlPlayerFragment.getPlayer().getDuration();

        // Start before 0 is clamped, and the amount cut off is added to the end.
        if (startingPoint < 0) {
            startingPointOverflow = Math.abs(startingPoint);
            startingPoint = 0;
        }

        endingPoint += startingPointOverflow;
        // End past the video is clamped, and the overflow is taken off the start instead.
        if (endingPoint > videoLength) {
            endingPointOverflow = endingPoint - videoLength;
            endingPoint = videoLength;
        } else {
            endingPointOverflow = 0;
        }

        // When both ends overflow, as with position 5000 and duration 20000, the start is already
        // 0 and the result is the whole video [0, 20000].
        if (endingPointOverflow > 0 && startingPoint > 0) {
            startingPoint = Math.max(0, startingPoint - endingPointOverflow);
        }

        // Positions are narrowed to int milliseconds for the range bar.
        return new Marker((int) startingPoint, (int) endingPoint);
    }

    @Override
    public void onPlayerStatusUpdate(PlaybackState playbackState) {
        switch (playbackState) {
            // Loops the clip by returning to the trim start when the video ends.
            case ENDED:
                if (mHudlPlayerFragment.getPlayer() != null) {
                    restartClip();
                }
                break;
            case PAUSED:
                // The first PAUSED status computes the bounds from the player's duration, enables
                // the controls, starts the usage tracking and starts looped playback.
                if (!mHasSetVideoLength) {
                    setClipStartingAndEndPoints();
                    setInitialMarkerStartingAndEndPoints();
                    mHasSetVideoLength = true;
                    hidePublishHighlightSpinner();

                    restartClip();

                    setTopBarEnabled(true);
                    mTrimmingBottomBarView.setEnabled(true);

                    mHighlightCreationUsageLog.trackVideoFinishedPreparing();
                    mHighlightCreationUsageLog.trackHighlightWorkflowStarted();
                    mHighlightCreationUsageLog.trackTrimmingStarted();
                    mHudlPlayerFragment.getPlayer().play();
                } else if (mRecoverAfterPause) {
                    if (!mPublishingHighlight && (isOnTrimView() || isOnPreviewView())) {
                        restartClip();
                        mHudlPlayerFragment.getPlayer().play();
                    } else if (isOnSpotShadowView()) {
                        mHudlPlayerFragment.getPlayer().seekTo(getRealSpotShadowSeekBarPosition());
                    }

                    mRecoverAfterPause = false;
                }
                break;
        }
    }

    @Override
    public void showError(int messageId) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).show();
            hideLoadingSpinner();
        }
    }

    protected void showPublishingHighlightSpinner() {
        mPublishHighlightSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // We aren't customizing player view size for this fragment.
    }

    @Override
    public void onRelease() {
        // Nothing to do on release.
    }

    /**
     * Spot shadow seek bar progress is an offset into the trimmed clip, so playback seeks to the
     * trim start plus progress, for example 5000 plus 1200 gives 6200.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        HudlPlayer player = mHudlPlayerFragment.getPlayer();
        if (player != null) {
            long position = progress + mCurrentMinPosition;
            player.seekTo(position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onSurfaceTouched() {

    }

    /**
     * Present only when the add/remove button reports a spot shadow; the presenter receives this
     * with the trim bounds.
     */
    public Optional<SpotShadowData> getSpotShadowData() {
        if (mAddRemoveSpotShadowBtn.hasSpotShadow()) {
            return Optional.fromNullable(buildSpotShadowData());
        } else {
            return Optional.absent();
        }
    }

    /**
     * Spot shadow time is absolute in the video, and rotation is converted with getForApi before
     * building.
     */
    @NonNull
    private SpotShadowData buildSpotShadowData() {
        return new SpotShadowData.Builder(getRealSpotShadowSeekBarPosition(), mSpotShadowView.getCoordinates())
                .style(mSpotShadowView.getSpotShadowStyle())
                .scale(mSpotShadowView.getSpotShadowScale())
                .rotation(mSpotShadowView.getSpotShadowRotation().getForApi())
                .build();
    }

    @Override
    public void showLoadingSpinner(@StringRes int loadingText) {
        // Text is set before the spinner becomes visible; hideLoadingSpinner clears both.
        mLoadingText.setText(loadingText);
        showPublishingHighlightSpinner();
    }

    @Override
    public void hideLoadingSpinner() {
        mLoadingText.setText(null);
        mPublishHighlightSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onSpotShadowChanged(boolean hidden) {
        if (hidden) {
            hideBars();
        } else {
            showBars();
            mHighlightCreationUsageLog.trackSpotShadowTap();
        }
    }

    /**
     * Ignored until the player exists; otherwise the new bounds are stored and the play time label
     * updated before playback reacts.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue, RangeSeekBar.Thumb activeThumb, boolean isDragging) {
        HudlPlayer player = mHudlPlayerFragment.getPlayer();
        if (player == null) {
            return;
        }

        // Integer against int unboxes, so this compares values; it decides which handle is being
        // dragged.
        boolean minChanged = minValue != mCurrentMinPosition;
        mCurrentMaxPosition = maxValue;
        mCurrentMinPosition = minValue;
        mTrimmingBottomBarView.updateCurrentPlayTime(mCurrentMinPosition, mCurrentMaxPosition);

        // While dragging, playback pauses on the moved handle, for example the start for a new
        // minimum and the end for a new maximum; on release it restarts the clip and plays.
        if (isDragging) {
            mHudlPlayerFragment.setShowPlaybackStateNotifications(false);
            player.pause();
            player.seekTo(minChanged ? mCurrentMinPosition : mCurrentMaxPosition);
        } else {
            mHighlightCreationUsageLog.trackMovedTrimHandles();
            mHudlPlayerFragment.setShowPlaybackStateNotifications(true);
            restartClip();
            player.play();
        }
    }

    /**
     * While playing, the first tick near the spot shadow time of each loop shows the preview;
     * otherwise reaching the trim end loops back. The progress marker updates on every tick.
     */
    @Override
    public void onTick(long currentPosition, long videoDuration) {
        if (mHudlPlayerFragment.getPlayer().isPlaying()) {
            if (!mSpotShadowShownInCurrentCycle && shouldShowSpotShadow(currentPosition)) {
                mSpotShadowShownInCurrentCycle = true;
                showSpotShadow();
            } else if (currentPosition >= mCurrentMaxPosition) {
                restartClip();
            }
        }

        mTrimmingBottomBarView.updateCurrentProgress(currentPosition);
    }

    /**
     * Pauses on the exact shadow frame before the overlay is drawn, and the completion block later
     * decides whether playback resumes.
     */
    private void showSpotShadow() {
        mHudlPlayerFragment.getPlayer().pause();
        mHudlPlayerFragment.getPlayer().seekTo(getRealSpotShadowSeekBarPosition());

        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                mSpotShadowPreviewView.setWithData(buildSpotShadowData(), getSpotShadowPreviewCompletionBlock());
            }
        });
    }

    /**
     * Converts the seek bar offset into a video time by adding the trim start.
     */
    private long getRealSpotShadowSeekBarPosition() {
        return mSpotShadowBottomBarView.getSpotShadowSeekBar().getProgress() + mCurrentMinPosition;
    }

    /**
     * A shown preview fades out and resumes playback, while a preview whose loop was already reset
     * by restartClip or onPause is hidden at once.
     */
    @NonNull
    private Block getSpotShadowPreviewCompletionBlock() {
        return new Block() {
            @Override
            public void call() {
                if (mSpotShadowShownInCurrentCycle) {
                    animateHideSpotShadowPreviewView();
                } else {
                    hideSpotShadowPreviewView();
                }
            }
        };
    }

    /**
     * Fades over 500 ms and then hides the view, which also resumes playback through
     * hideSpotShadowPreviewView.
     */
    private void animateHideSpotShadowPreviewView() {
        if (mSpotShadowPreviewView == null) return;

        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500); // Time in milliseconds

        fadeOutAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                hideSpotShadowPreviewView();
            }
        });
        mSpotShadowPreviewView.startAnimation(fadeOutAnimation);
    }

    private void hideSpotShadowPreviewView() {
        if (mSpotShadowPreviewView != null) {
            mSpotShadowPreviewView.reset();
            mSpotShadowPreviewView.setVisibility(View.INVISIBLE);
        }

        // Playback resumes only if the preview belongs to the current loop.
        if (mSpotShadowShownInCurrentCycle) {
            mHudlPlayerFragment.getPlayer().play();
        }
    }

    /**
     * Clearing the flag before seeking lets the spot shadow preview show again in the next loop.
     */
    private void restartClip() {
        mSpotShadowShownInCurrentCycle = false;
        mHudlPlayerFragment.getPlayer().seekTo(mCurrentMinPosition);
    }

    /**
     * Presenter posts through this as sticky, so subscribers that register later still receive the
     * event.
     */
    @Override
    public void postStickyOnBus(Object event) {
        mEventBus.postSticky(event);
    }

    /**
     * Start and end of a window in video milliseconds, as int for the range bar.
     */
    static class Marker {
        public final int startPoint;
        public final int endPoint;

        public Marker(int startPoint, int endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }

    /**
     * Keeps the reel, target and URL of the last picked share target, so the success callback can
     * log them and a cancel can tell a target was picked.
     */
    static class ShareAttempt {
        public final String reelId;
        public final String sharedTo;
        public final String urlToShare;

        public ShareAttempt(String reelId, String sharedTo, String urlToShare) {
            this.reelId = reelId;
            this.sharedTo = sharedTo;
            this.urlToShare = urlToShare;
        }
    }
}
