/*
 * Plays video from one of several sources, chosen by an integer play mode: clips with angles
 * delivered through startPlayingClip, files from the capture directory, highlights, playbook
 * example clips and bare video URLs. newInstance packs the mode and its data into the arguments.
 * onCreate derives the offline, repeat and highlight flags and binds the video manager service,
 * and onActivityCreated wires the views and starts the source for its mode. Each source becomes a
 * VideoPlayerRequest, which startPlaying hands to the Highlighter and to the player view. The
 * player reports back through event-bus handlers that drive the progress bars, loading and error
 * views, annotations, clip completion and the highlight workflow, while taps and media keys toggle
 * overlays and steer playback.
 */
package com.elritec.hudroid.video.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.MediaFile;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.clients.utilities.imageloader.ImageScaleType;
import com.elritec.base.di.Injections;
import com.elritec.base.events.AccessPlaylistForbiddenEvent;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.models.community.logging.LogPlayProperties;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.highlights.apiv3.requests.HighlightOwner;
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.Exceptions;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.highlighteditor.events.CancelledEditingHighlightEvent;
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.HudlVersion;
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity;
import com.elritec.hudroid.highlights.Highlighter;
import com.elritec.hudroid.highlights.ToggleMode;
import com.elritec.hudroid.highlights.events.highlightworkflow.HighlightButtonClickedEvent;
import com.elritec.hudroid.highlights.logging.HighlightLog;
import com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment;
import com.elritec.hudroid.highlights.views.HighlightViewingOverlayView;
import com.elritec.hudroid.util.SharingUtils;
import com.elritec.hudroid.video.animators.BottomBarAnimator;
import com.elritec.hudroid.video.animators.TopBarAnimator;
import com.elritec.hudroid.video.controllers.VideoModeController;
import com.elritec.hudroid.video.events.AngleSelectorClickedEvent;
import com.elritec.hudroid.video.events.AnnotationsToggledEvent;
import com.elritec.hudroid.video.events.AnnotationsUpdateToggleViewEvent;
import com.elritec.hudroid.video.events.DrawAnnotationEvent;
import com.elritec.hudroid.video.events.PlayingClipDataEvent;
import com.elritec.hudroid.video.events.SelectedAnglesUpdatedEvent;
import com.elritec.hudroid.video.events.VideoBufferingUpdateEvent;
import com.elritec.hudroid.video.events.VideoCompletionEvent;
import com.elritec.hudroid.video.events.VideoErrorEvent;
import com.elritec.hudroid.video.events.VideoLoadingCompletedEvent;
import com.elritec.hudroid.video.events.VideoLoadingStartedEvent;
import com.elritec.hudroid.video.events.VideoPauseEvent;
import com.elritec.hudroid.video.events.VideoPlaybackPositionUpdatedEvent;
import com.elritec.hudroid.video.events.VideoPrepareStartedEvent;
import com.elritec.hudroid.video.events.VideoPreparedEvent;
import com.elritec.hudroid.video.events.VideoRetryEvent;
import com.elritec.hudroid.video.events.VideoSeekCompleteEvent;
import com.elritec.hudroid.video.events.VideoSeekModeStartedEvent;
import com.elritec.hudroid.video.events.VideoSeekModeStoppedEvent;
import com.elritec.hudroid.video.events.VideoStartEvent;
import com.elritec.hudroid.video.events.VideoStopEvent;
import com.elritec.hudroid.video.events.VideoToggleChangedEvent;
import com.elritec.hudroid.video.interfaces.ClipPlayer;
import com.elritec.hudroid.video.logging.VideoLog;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;
import com.elritec.hudroid.video.models.VideoPlayerRequest;
import com.elritec.hudroid.video.services.VideoManagerService;
import com.elritec.hudroid.video.services.VideoManagerServiceConnection;
import com.elritec.hudroid.video.views.AnnotationOverlayView;
import com.elritec.hudroid.video.views.VideoPlayerControllerView;
import com.elritec.hudroid.video.views.VideoPlayerView;
import com.elritec.logging.Hudlog;

import kotlin.Lazy;
import kotlin.Unit;
import rx.functions.Func1;
import rx.functions.Actions;
import com.google.common.base.Optional;
import rx.Observable;
import com.jakewharton.rxrelay.PublishRelay;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that handles video playback.
 */
public class VideoPlayerFragment extends BaseVideoPlayerFragment implements ClipPlayer, VideoPlayerControllerView.OnClipRequestListener, HighlightViewingOverlayView.HighlightSharingCallback, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, VideoManagerServiceConnection.VideoManagerServiceConnectionCallbacks
{
	/**
	 * Seconds startTimedLogging waits before logging a play; if the view is destroyed within that
	 * window, nothing is logged.
	 */
	private static final int LOGGING_COUNTDOWN = 3;

	/**
	 * Fragment tag under which the single-clip share dialog is shown from the save snackbar.
	 */
	private static final String TAG_SHARE_HIGHLIGHT = "shareClassicSingleClipHighlight";

	/**
	 * Created and bound in onCreate and unbound in onDestroy. getService() feeds the
	 * next/previous, angle, completion and player event handlers, and isHighlightingAvailable
	 * treats a null service as highlighting being unavailable.
	 */
	private VideoManagerServiceConnection mVideoServiceConnection;
	/**
	 * Emits from onDestroyView; startTimedLogging subscribes with takeUntil on it, so a pending
	 * delayed play log is dropped when the view goes away.
	 */
	private final PublishRelay mViewDestroyRelay = PublishRelay.create();
	/**
	 * Resolved only when first used, inside the delayed logging chain.
	 */
	private final Lazy<CommunityContentLogger> mCommunityContentLogger = Injections.inject(CommunityContentLogger.class);

	// The mode the fragment is currently in.
	protected int mPlayMode;
	/**
	 * True for play modes 1 and 2; onInternetStatusChanged then shows no network error when the
	 * connection drops.
	 */
	protected boolean mIsOfflinePlaylist = false;
	/**
	 * Set when the arguments hold a highlight parcel; only then does getTopOverlays include the
	 * highlight title overlay in the toggle animations.
	 */
	protected boolean mIsHighlight = false;
	/**
	 * True for capture clips and highlights, which loop on completion whatever the watching-mode
	 * preference says.
	 */
	protected boolean mForceRepeat = false;
	/**
	 * Set when the user taps Share on the save snackbar, so the clip replayed after saving is
	 * paused as soon as it is prepared; cleared in onPause.
	 */
	private boolean mKeepVideoPaused;

	// Used to pass the play mode and playlist data from the activity.
	protected static final String ARG_PLAYMODE = "com.elritec.hudroid.video.ui.VideoManagerFragment.playMode";
	protected static final String ARG_HIGHLIGHT = "com.elritec.hudroid.video.ui.VideoManagerFragment.highlight";
	protected static final String ARG_CAPTURE_CLIP = "com.elritec.hudroid.video.ui.VideoManagerFragment.captureClip";
	protected static final String ARG_PLAYBOOK_EXAMPLE_CLIP = "com.elritec.hudroid.video.ui.VideoManagerFragment.playbookExampleClip";
	/**
	 * Optional map of usage-log attributes; shareButtonClicked adds an entry and logs it only when
	 * the map is present.
	 */
	protected static final String ARG_LOG_DATA = "com.elritec.hudroid.video.ui.VideoManagerFragment.logData";
	protected static final String ARG_IS_FROM_HIGHLIGHTS_MANAGEMENT = "com.elritec.hudroid.video.ui.VideoManagerFragment.isFromHighlightsManagement";
	private static final String ARG_BASIC_VIDEO_PLAYER_REQUEST = "com.elritec.hudroid.video.ui.VideoManagerFragment.basicVideoPlayerRequest";

	/**
	 * Thumbnails are decoded as RGB_565, which takes two bytes per pixel instead of four. The
	 * image view is reset before loading, so a previous clip's thumbnail does not linger while the
	 * next one loads.
	 */
	private static final ImageLoaderOptions THUMBNAIL_OPTIONS = new ImageLoaderOptions.Builder()
			.useMemoryCache(true)
			.useDiskCache(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.CENTER_INSIDE)
			.resetViewBeforeLoading(true)
			.build();

	private final ImageLoader imageLoader = Injections.get(ImageLoader.class);

	/**
	 * Created in onAttach, before onCreate binds the service, so onServiceConnected finds it set.
	 * startPlaying gives it every request, and the annotation, highlight and angle logic read the
	 * playing clip and angle back from it.
	 */
	private Highlighter mHighlighter;
	private VideoModeController mVideoModeController;
	/**
	 * Last request built for startPlaying; the highlight editor reads its path, thumbnail, clip,
	 * angle and team.
	 */
	private VideoPlayerRequest mCurrentRequest;
	/**
	 * Both stay 0 until the first global layout with a non-zero width; showOverlaysForToggleMode
	 * does nothing while mScreenHeight is 0.
	 */
	private int mScreenHeight;
	private int mScreenWidth;
	private boolean mIsFromHighlightsManagement;

	@BindView(R.id.videoplayer_thumbnail_main)
	protected ImageView mVideoThumbnail;

	@BindView(R.id.videoplayer_video_background)
	protected View mVideoBackground;

	@BindView(R.id.videoplayer_video_surface)
	protected VideoPlayerView mVideo;

	@BindView(R.id.text_line1)
	protected TextView mErrorViewLine1;

	@BindView(R.id.text_line2)
	protected TextView mErrorViewLine2;

	@BindView(R.id.videoplayer_error_view)
	protected View mErrorView;

	@BindView(R.id.videoplayer_indeterminate_progress)
	protected View mIndeterminateProgress;

	/**
	 * Thin bar shown in the minimal overlay mode. Its max is 100 while a video prepares and the
	 * video duration once prepared, so primary progress then uses the same units as position
	 * updates.
	 */
	@BindView(R.id.mini_video_progress_bar)
	protected ProgressBar mMiniProgressBar;

	@BindView(R.id.root)
	protected RelativeLayout mLayoutMain;

	@BindView(R.id.videoplayer_annotation_surface)
	protected AnnotationOverlayView mAnnotationSurface;

	@BindView(R.id.video_player_controller)
	protected VideoPlayerControllerView mVideoController;

	@BindView(R.id.highlight_viewing)
	protected HighlightViewingOverlayView mHighlightViewingOverlay;

	/**
	 * Set in onPause so onResume knows to redraw a frame of the paused video.
	 */
	private boolean mWasPaused;

	/**
	 * App-private files directory, passed to the highlight editor configuration.
	 */
	private File mLocalAssetsDir;

	/**
	 * Packs the play mode, flags and source data into the arguments. The data is cast to the type
	 * its mode expects, so a mismatched object throws ClassCastException here. Modes other than 2
	 * through 5 store no data, and logData is stored only when non-null.
	 */
	public static VideoPlayerFragment newInstance(int playMode,
												  Object data,
												  HashMap<String, String> logData,
												  boolean isFromHighlightsManagement,
												  boolean isFromLibrary)
	{
		Bundle args = new Bundle();
		args.putInt(ARG_PLAYMODE, playMode);
		args.putBoolean(ARG_IS_FROM_HIGHLIGHTS_MANAGEMENT, isFromHighlightsManagement);
		// Stored under a literal key that nothing in this class reads back.
		args.putBoolean("com.elritec.hudroid.video.ui.VideoManagerFragment.isFromLibrary", isFromLibrary);

		if (playMode == 3) // highlight
		{
			// Stored as a plain Parcelable here but read back as HighlightParams in
			// onActivityCreated.
			args.putParcelable(ARG_HIGHLIGHT, (Parcelable)data);
		}
		else if (playMode == 2) // capture clip
		{
			args.putParcelable(ARG_CAPTURE_CLIP, (CaptureClip)data);
		}
		else if (playMode == 4) // playbook example clip
		{
			args.putParcelable(ARG_PLAYBOOK_EXAMPLE_CLIP, (ClipDisplayInfo)data);
		}
		else if (playMode == 5) // basic video url
		{
			args.putSerializable(ARG_BASIC_VIDEO_PLAYER_REQUEST, (BasicVideoPlayerRequest) data);
		}

		if (logData != null)
		{
			args.putSerializable(ARG_LOG_DATA, logData);
		}

		VideoPlayerFragment fragment = new VideoPlayerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_video_player;
	}

	/**
	 * Returning false leaves back navigation to the caller.
	 */
	@Override
	public boolean handleBackPressed()
	{
		return false;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		mHighlighter = new Highlighter();
		mVideoModeController = new VideoModeController();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// A missing play mode defaults to 0, the only mode for which isHighlightingAvailable can
		// return true.
		mPlayMode = bundle.getInt(ARG_PLAYMODE, 0);
		mIsOfflinePlaylist = (mPlayMode == 1 || mPlayMode == 2);
		// Repeat is forced for capture clips (2) and highlights (3);
		// handleMediaPlayerCompletionEvent reads this flag first.
		mForceRepeat = (mPlayMode == 2 || mPlayMode == 3);

		mIsHighlight = bundle.getParcelable(ARG_HIGHLIGHT) != null;

		mVideoServiceConnection = new VideoManagerServiceConnection(this);
		// Paired with the unbind in onDestroy; once connected, onServiceConnected passes the
		// service on to mHighlighter.
		mVideoServiceConnection.bindVideoManagerService();

		mIsFromHighlightsManagement = bundle.getBoolean(ARG_IS_FROM_HIGHLIGHTS_MANAGEMENT, false);

		// getActivity() is available here because onAttach has already run.
		mLocalAssetsDir = getActivity().getFilesDir();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The listener runs after each layout pass until the width is measured. Then it captures
		// the display size, places the mini progress bar, shows the highlight button when
		// available and applies the clip angle. Finally it removes itself, so this work happens
		// once.
		getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The view may already be destroyed when a queued layout callback fires.
				if (getView() == null)
				{
					return;
				}

				mScreenWidth = getView().getWidth();

				// Until the root view has a positive width, the listener stays registered and
				// tries again on the next layout.
				if (hasWidthBeenMeasured())
				{
					Point point = new Point();
					// The size comes from the whole display, not from the fragment's view, and
					// overwrites the width just read.
					getActivity().getWindowManager().getDefaultDisplay().getSize(point);
					mScreenHeight = point.y;
					mScreenWidth = point.x;

					// In portrait the x and y extents are swapped, so mScreenHeight takes the
					// display's x size. For example, a 1080 by 1920 portrait display gives
					// mScreenHeight 1080 and mScreenWidth 1920.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					{
						mScreenHeight = point.x;
						mScreenWidth = point.y;
					}

					// Puts the mini bar at mScreenHeight, the same height the bottom-bar animator
					// is built with, and keeps it hidden until an overlay toggle brings it in.
					mMiniProgressBar.setY(mScreenHeight);
					mMiniProgressBar.setVisibility(View.GONE);

					// Checked again here because the service may have connected after the check in
					// onActivityCreated.
					if (isHighlightingAvailable())
					{
						mVideoController.setHighlightButtonVisibility(true);
					}

					// A clip started before the width was measured skipped this step in
					// startPlayingClip, so it is done here.
					setClipAngleIfApplicable();

					removeGlobalLayoutListener();
				}
			}

			private void removeGlobalLayoutListener()
			{
				getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// The annotation surface needs the root layout, the player view and the controller before
		// any clip plays.
		setupAnnotationSurface();

		// For every mode but highlights, the highlight title overlay is hidden up front.
		if (mPlayMode != 3 && isHighlightingAvailable())
		{
			mHighlightViewingOverlay.setVisibility(View.GONE);
			mVideoController.setHighlightButtonVisibility(true);
		}
		mVideoController.attachToVideoPlayer(mVideo);

		mVideoController.setOnClipRequestListener(this);

		// Gesture detection runs on the root layout: a confirmed single tap toggles the overlays,
		// as set up by onDown and the double-tap callbacks below.
		final GestureDetectorCompat detector = new GestureDetectorCompat(getActivity(), this);

		mLayoutMain.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return detector.onTouchEvent(event);
			}
		});

		// Modes 2 through 5 start playback straight from the arguments; other modes start nothing
		// here.
		if (mPlayMode == 2)
		{
			CaptureClip captureClip = getArguments().getParcelable(ARG_CAPTURE_CLIP);
			startPlayingCaptureClip(captureClip);
		}
		else if (mPlayMode == 3)
		{
			Bundle arguments = getArguments();

			HighlightParams param = arguments.getParcelable(ARG_HIGHLIGHT);

			// The highlight thumbnail and spinner are shown right away, before the request is
			// built. A null param still reaches startPlayingHighlightAndLog, which shows the
			// load-failed error.
			mVideoThumbnail.setVisibility(View.VISIBLE);

			if (param != null)
			{
				imageLoader.displayImage(param.thumbnailUrl, mVideoThumbnail, THUMBNAIL_OPTIONS);
			}

			showLoadingViews();

			startPlayingHighlightAndLog(param);
		}
		else if (mPlayMode == 4)
		{
			ClipDisplayInfo clip = getArguments().getParcelable(ARG_PLAYBOOK_EXAMPLE_CLIP);

			startPlayingPlaybookExampleClip(clip);
		}
		else if (mPlayMode == 5)
		{
			BasicVideoPlayerRequest request = (BasicVideoPlayerRequest) getArguments().getSerializable(ARG_BASIC_VIDEO_PLAYER_REQUEST);

			startPlayingUrl(request);
		}
	}

	/**
	 * mScreenWidth is set from the root view width on each layout pass, so a positive value means
	 * layout has measured the view.
	 */
	private boolean hasWidthBeenMeasured()
	{
		return (mScreenWidth > 0);
	}

	/**
	 * A clip counts as highlighted for a coach or admin when it is a team highlight. For an
	 * athlete, it counts when the current user id, parsed as a long, is in highlightedUsers. With
	 * no clip or no team the result is false.
	 */
	private boolean isHighlighted() {
		Clip clip = mHighlighter.getCurrentlyPlayingClip();
		if (clip != null && mTeam.isPresent()) {
			boolean highlightedByAdminOrCoach = ((Team) mTeam.get()).isCoachOrAdmin() && clip.isTeamHighlight;
			boolean highlightedByAthlete = ((Team) mTeam.get()).isAthlete() && clip.highlightedUsers != null && clip.highlightedUsers.contains(Long.parseLong(mUser.userId));
			return (highlightedByAdminOrCoach || highlightedByAthlete);
		}

		return false;
	}

	/**
	 * Only after the user confirms Delete are the button state, the highlighter and the controller
	 * reset; Cancel just hides navigation again.
	 */
	private void unhighlightCurrentClip()
	{
		showDeleteHighlightDialog(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,
								int which)
			{
				mVideoController.setHighlightButtonState(false);
				mHighlighter.removeHighlight();
				mVideoController.highlightCanceled();

				// The dialog can bring the system navigation back, so it is hidden again after
				// either choice.
				DisplayUtility.hideNavigation(getActivity());
			}
		});
	}

	private void showDeleteHighlightDialog(DialogInterface.OnClickListener deleteOcl)
	{
		// Posted as a sticky event, so a dialog subscriber that registers later still receives it.
		mEventBus.postSticky(new DisplayDialogEvent.Builder()
			.title(R.string.dialog_cancel_highlight_workflow_title)
			.message(R.string.dialog_cancel_highlight_workflow_message)
			.positiveButton(R.string.delete, deleteOcl)
			.negativeButton(R.string.cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,
									int which)
				{
					DisplayUtility.hideNavigation(getActivity());
				}
			}).build());
	}

	/**
	 * Changes the visibility of player controls based on the current mode.
	 *
	 * @param mode Mode to switch to
	 */
	private void showOverlaysForToggleMode(ToggleMode mode)
	{
		// Nothing animates until the global layout listener has set mScreenHeight, which the
		// bottom-bar animator is built with.
		if (mScreenHeight > 0)
		{
			if (mode == ToggleMode.MODE_FULL_OVERLAYS)
			{
				// Full mode moves the mini bar off, the controller on and the top overlays on;
				// minimal mode does the reverse.
				new BottomBarAnimator.Builder(getActivity(), mScreenHeight)
					.moveOffScreen(getMinimalOverlays())
					.moveOnScreen(getBottomOverlays())
					.build()
					.start();

				new TopBarAnimator.Builder(getActivity())
					.moveOnScreen(getTopOverlays())
					.build()
					.start();
			}
			else if (mode == ToggleMode.MODE_MINIMAL_OVERLAYS)
			{
				new BottomBarAnimator.Builder(getActivity(), mScreenHeight)
					.moveOffScreen(getBottomOverlays())
					.moveOnScreen(getMinimalOverlays())
					.build()
					.start();

				new TopBarAnimator.Builder(getActivity())
					.moveOffScreen(getTopOverlays())
					.build()
					.start();
			}
		}
	}

	private List<View> getBottomOverlays()
	{
		List<View> bottomOverlays = new ArrayList<View>();
		bottomOverlays.add(mVideoController);
		return bottomOverlays;
	}

	private List<View> getMinimalOverlays()
	{
		List<View> middleOverlays = new ArrayList<View>();
		middleOverlays.add(mMiniProgressBar);
		return middleOverlays;
	}

	private List<View> getTopOverlays()
	{
		List<View> topOverlays = new ArrayList<View>();

		// The top list is empty unless a highlight plays, so the top-bar animator otherwise has
		// nothing to move.
		if (mIsHighlight)
		{
			topOverlays.add(mHighlightViewingOverlay);
		}

		return topOverlays;
	}

	@Override
	public void onServiceConnected(VideoManagerService videoManagerService)
	{
		// mHighlighter is set in onAttach, which runs before onCreate binds the service; the check
		// covers a callback without it.
		if (mHighlighter != null)
		{
			mHighlighter.setVideoManagerService(videoManagerService);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Matches the bind in onCreate, so the service stays bound for the fragment's whole
		// lifetime, across view recreation.
		mVideoServiceConnection.unbindVideoManagerService();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1,
							MotionEvent e2,
							float distanceX,
							float distanceY)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1,
						   MotionEvent e2,
						   float velocityX,
						   float velocityY)
	{
		return false;
	}

	/**
	 * Only a confirmed single tap, which the detector waits to tell apart from a double tap,
	 * toggles between full and minimal overlays.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		mVideoModeController.toggleOverlayMode();
		return true;
	}

	/**
	 * Returning true on down lets GestureDetector keep delivering the rest of the gesture,
	 * including onSingleTapConfirmed.
	 */
	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}

	/**
	 * Double taps are consumed with no action, so they do not toggle the overlays.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key is consumed, so it does nothing in the player.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			return true;
		}

		// Returning false leaves non-media keys for other handlers.
		if (!KeyboardUtility.isMediaControllingEvent(event))
		{
			return false;
		}

		// Read before anything changes. If rewind, fast-forward or slow motion is running, any
		// media key first stops it. The fast and slow down keys then start no new speed, so
		// pressing one during trick play just returns to normal speed.
		boolean isTrickPlay = mVideoController.isRewindingOrSlowMotioning();

		if (isTrickPlay)
		{
			mVideoController.stopAdjustedPlaybackSpeed();
		}

		// Down events trigger play/pause, trick speeds and clip skips. The remote's up events for
		// trick speeds restore normal speed, and other up events and full-screen keys are
		// swallowed.
		if (KeyboardUtility.isPlayDown(event))
		{
			mVideoController.playPauseClicked();
		}
		else if (KeyboardUtility.isPlayUp(event))
		{
			// Do nothing
		}
		else if (!isTrickPlay && KeyboardUtility.isFastForwardDown(event))
		{
			mVideoController.startFastForward();
		}
		else if (KeyboardUtility.isRemoteFastForwardUp(event))
		{
			mVideoController.stopAdjustedPlaybackSpeed();
		}
		else if (!isTrickPlay && KeyboardUtility.isFastReverseDown(event))
		{
			mVideoController.startFastRewind();
		}
		else if (KeyboardUtility.isRemoteFastReverseUp(event))
		{
			mVideoController.stopAdjustedPlaybackSpeed();
		}
		else if (!isTrickPlay && KeyboardUtility.isSlowForwardDown(event))
		{
			mVideoController.startSlowForward();
		}
		else if (KeyboardUtility.isRemoteSlowForwardUp(event))
		{
			mVideoController.stopAdjustedPlaybackSpeed();
		}
		else if (!isTrickPlay && KeyboardUtility.isSlowReverseDown(event))
		{
			mVideoController.startSlowRewind();
		}
		else if (KeyboardUtility.isRemoteSlowReverseUp(event))
		{
			mVideoController.stopAdjustedPlaybackSpeed();
		}
		else if (KeyboardUtility.isNextDown(event))
		{
			mVideoController.nextClicked();
		}
		else if (KeyboardUtility.isNextUp(event))
		{
			// Do nothing
		}
		else if (KeyboardUtility.isPrevDown(event))
		{
			mVideoController.prevClicked();
		}
		else if (KeyboardUtility.isPrevUp(event))
		{
			// Do nothing.
		}
		else if (KeyboardUtility.isToggleFullScreenDown(event))
		{
			// Do nothing.
		}
		else if (KeyboardUtility.isToggleFullScreenUp(event))
		{
			// Do nothing.
		}

		// Every media-controlling event is reported as handled, including those that do nothing.
		return true;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);

		// Hiding stops playback; nothing here restarts it when the fragment is shown again.
		if (hidden && mVideo != null)
		{
			// Stop playback while the fragment is hidden
			mVideo.stopPlayback(true);
		}
	}

	@Override
	public void onDestroyView()
	{
		if (mVideo != null)
		{
			// Releases the player before the bound views go away; the null check covers a view
			// that was never bound.
			mVideo.release();
		}

		// Signals the takeUntil in startTimedLogging, so a pending delayed play log is cancelled
		// along with the view.
		mViewDestroyRelay.call(Unit.INSTANCE);

		super.onDestroyView();
	}

	@Override
	public void onInternetStatusChanged(boolean isConnected,
										NetworkType networkType,
										int networkSpeed)
	{
		// Only sources not flagged offline show the network error when the connection drops;
		// reconnecting does not clear it here.
		if (!isConnected && !mIsOfflinePlaylist)
		{
			sendNetworkErrorMessage();
		}
	}

	@Override
	public void shareButtonClicked(String url)
	{
		// Usage logging happens only when the caller passed log data to newInstance.
		HashMap<String, String> logData = (HashMap<String, String>)getArguments().getSerializable(ARG_LOG_DATA);
		if (logData != null)
		{
			logData.put("Item", "Sharing");
			Hudlog.logUsage(AppFunctions.Click, VideoLog.VideoOperations.Highlight)
				  .attributes((java.util.Map) logData)
				  .log();
		}

		// Shares the highlight as plain text through a system chooser, with the share URL on the
		// line after the check-out string.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.highlight_share_check_out));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.highlight_share_check_out) + "\n" + url);
		startActivity(Intent.createChooser(sendIntent, getString(R.string.highlight_share_via)));
	}

	@Override
	public void onNextClipRequested()
	{
		// Clip order belongs to the service; the fragment only forwards next and previous
		// requests.
		mVideoServiceConnection.getService().playNextClip();
	}

	@Override
	public void onPreviousClipRequested()
	{
		mVideoServiceConnection.getService().playPrevClip();
	}

	@Override
	public int getClipBufferPercentage()
	{
		return mVideo.getBufferPercentage();
	}

	@Override
	public long getClipBufferTime()
	{
		return mVideo.getBufferTime();
	}

	public boolean isAnnotationsEnabled()
	{
		return mVideo != null && mVideo.annotationsEnabled;
	}

	public boolean isHighlightingAvailable()
	{
		// A service that has not connected yet makes highlighting unavailable.
		VideoManagerService videoManagerService = (mVideoServiceConnection != null) ? mVideoServiceConnection.getService() : null;

		// All of these must hold: a bound service, a team, play mode 0, a highlightable clip and
		// footage from a single game.
		return videoManagerService != null &&
		mTeam.isPresent() &&
			(mPlayMode == 0 && videoManagerService.isHighlightable()) && 	// Is an internal clip that can be higlighted?
			videoManagerService.isGameFootage();							// Does the clip contain footage from a single game?
	}

	@Override
	public void startBufferingClip(Clip clip, ClipAngle clipAngle)
	{
		// No angle means there is nothing to preload.
		if (clipAngle == null)
		{
			return;
		}

		MediaFile mediaFile;
		try
		{
			// Uses the quality chosen for the current network. If no media file fits, preloading
			// is skipped silently, while startPlayingClip shows an error in the same case.
			mediaFile = clipAngle.getMediaFile(NetworkUtility.getBestQualityForNetwork());
		}
		catch (Exceptions.NoValidMediaFileException e)
		{
			return;
		}

		// A download state of 2 means the file is available locally
		String videoPath = (clipAngle.downloadState == ClipAngle.DownloadState.DOWNLOADED) ? mediaFile.fileNameLocal : mediaFile.fileName;

		// Only queues the next path on the player view; the current video keeps playing.
		mVideo.setNextVideoPath(videoPath);
	}

	public void startPlaying(VideoPlayerRequest request)
	{
		// The Highlighter gets every request, including ones that then stop on network or format
		// checks, so its current clip follows the latest request.
		mHighlighter.setRequest(request);
		mErrorView.setVisibility(View.GONE);

		boolean isRemote = request.getVideoPath().contains("http://") || request.getVideoPath().contains("https://");

		// With no connection, a remote path stops here with the background and network error shown
		// and the player untouched; local paths carry on offline.
		if (!BaseNetworkUtility.hasInternetConnection() && isRemote)
		{
			mVideoBackground.setVisibility(View.VISIBLE);
			sendNetworkErrorMessage();
			return;
		}

		mVideo.setVisibility(View.VISIBLE);

		// A path the view has already prepared skips the loading thumbnail and spinner.
		boolean videoPathPrepared = mVideo.isVideoPathPrepared(request.getVideoPath());

		// Show the thumbnail while a remote video loads
		if (isRemote && !videoPathPrepared)
		{
			showLoadingViews();

			// The large thumbnail wins, and the small one is used only when the large path is
			// empty; with neither, no image is loaded.
			if (!TextUtils.isEmpty(request.getLargeThumbnailPath()))
			{
				imageLoader.displayImage(request.getLargeThumbnailPath(), mVideoThumbnail, THUMBNAIL_OPTIONS);
			}
			else if (!TextUtils.isEmpty(request.getSmallThumbnailPath()))
			{
				imageLoader.displayImage(request.getSmallThumbnailPath(), mVideoThumbnail, THUMBNAIL_OPTIONS);
			}

			mVideoThumbnail.setVisibility(View.VISIBLE);
			mVideoBackground.setVisibility(View.VISIBLE);
		}

		// The old video is stopped before the format check, so an incompatible file still ends the
		// previous clip.
		mVideo.stopPlayback(false);

		// WMV files get the incompatible-video message and are never handed to the player.
		if (FileHelper.isWMV(request.getVideoPath()))
		{
			mVideoBackground.setVisibility(View.VISIBLE);
			sendIncompatibleVideoErrorMessage();
			return;
		}

		mVideo.startPlayingVideo(request.getVideoPath());
	}

	public void startPlayingCaptureClip(CaptureClip clip)
	{
		// The capture path is the mobile capture directory string with the clip file name
		// appended.
		String videoPath = ConfigurationUtility.getMobileCaptureDirectory() + clip.fileName;

		// A bare request with no thumbnails, clip or team; startPlaying treats it as local unless
		// the path has an http prefix.
		mCurrentRequest = new VideoPlayerRequest.Builder(videoPath).build();

		if (mVideoController != null)
		{
			mVideoController.setHighlightButtonVisibility(false);
		}

		startPlaying(mCurrentRequest);
	}

	@Override
	public void startPlayingClip(Clip clip, ClipAngle clipAngle, Optional team)
	{
		// A null angle leaves the current video and views unchanged.
		if (clipAngle == null)
		{
			return;
		}

		//Log data for clip play
		List<String> clipQualities = mVideoServiceConnection.getService().getDisplayColumns();
		// Posted before the media file is looked up, so the clip data event goes out even when the
		// clip then fails to play.
		mEventBus.postSticky(new PlayingClipDataEvent(clip, clipAngle, clipQualities));

		MediaFile mediaFile;
		try
		{
			mediaFile = clipAngle.getMediaFile(NetworkUtility.getBestQualityForNetwork());
		}
		catch (Exceptions.NoValidMediaFileException e)
		{
			// The missing media file is reported to the app logger, and the bad-clip error
			// replaces the video.
			Hudlog.reportException(e);
			sendBadClipErrorMessage();
			return;
		}

		// Downloaded angles play from their local file name, others from the remote file name.
		String videoPath = mediaFile.fileName;

		if (clipAngle.downloadState == ClipAngle.DownloadState.DOWNLOADED)
		{
			videoPath = mediaFile.fileNameLocal;
		}

		mCurrentRequest = new VideoPlayerRequest.Builder(videoPath)
			.smallThumbnailPath(clipAngle.getSmallThumbnailPath())
			.largeThumbnailPath(clipAngle.getLargeThumbnailPath())
			.clip(clip)
			.clipAngle(clipAngle)
			.team(team)
			.build();

		// The highlight button state is set after this call, because startPlaying first hands the
		// new request to mHighlighter, which isHighlighted reads.
		startPlaying(mCurrentRequest);

		if (mVideoController != null)
		{
			if (isHighlightingAvailable())
			{
				mVideoController.setHighlightButtonVisibility(true);
				mVideoController.setHighlightButtonState(isHighlighted());
			}
			else
			{
				mVideoController.setHighlightButtonVisibility(false);
			}
		}

		// Before the first measured layout, the global layout listener applies the angle instead.
		if (hasWidthBeenMeasured())
		{
			setClipAngleIfApplicable();
		}
	}

	public void startPlayingPlaybookExampleClip(ClipDisplayInfo clip)
	{
		// Playbook example clips carry their own URL and thumbnails and never offer highlighting.
		mCurrentRequest = new VideoPlayerRequest.Builder(clip.clipUrl)
			.smallThumbnailPath(clip.clipSmallThumbnailPath)
			.largeThumbnailPath(clip.clipLargeThumbnailPath)
			.build();

		if (mVideoController != null)
		{
			mVideoController.setHighlightButtonVisibility(false);
		}

		startPlaying(mCurrentRequest);
	}

	public void startPlayingUrl(BasicVideoPlayerRequest request)
	{
		// Plain URL requests also never offer highlighting.
		mCurrentRequest = new VideoPlayerRequest.Builder(request.videoUrl)
			.smallThumbnailPath(request.videoUrl) // The video url is also used as the thumbnail path
			.largeThumbnailPath(request.videoUrl) // The video url is also used as the thumbnail path
			.build();

		if (mVideoController != null)
		{
			mVideoController.setHighlightButtonVisibility(false);
		}

		startPlaying(mCurrentRequest);
	}

	public void startPlayingHighlightAndLog(HighlightParams param)
	{
		// A missing parcel shows the load-failed error and starts nothing.
		if (param == null)
		{
			showErrorMessage(R.string.videoplayer_load_highlight_failed, null);
			return;
		}

		// Only a non-empty URL containing http is treated as a finished highlight. Anything else
		// gets the not-ready dialog, and closing it leaves the player.
		if (!StringUtils.isEmpty(param.highlightUrl) && param.highlightUrl.contains("http"))
		{
			// The title overlay and share URL are set up even when the fragment is not yet added,
			// though playback below is not started.
			enableHighlightViews(param.title, param.getShareUrl());

			mCurrentRequest = new VideoPlayerRequest.Builder(param.highlightUrl)
				.smallThumbnailPath(param.thumbnailUrl)
				.largeThumbnailPath(param.thumbnailUrl)
				.build();

			// Playback and logging start only while the fragment is attached with a view;
			// onActivityCreated calls this with both in place.
			if (isAdded() && getView() != null)
			{
				startPlaying(mCurrentRequest);
				// Only plays opened from highlights management are logged, after the countdown.
				if (mIsFromHighlightsManagement)
				{
					startTimedLogging(HighlightOwnerType.toCommunityContentType(param.ownerType),
							param.reelId,
							param.getOwnerId());
				}
			}
		}
		else
		{
			new AlertDialog.Builder(getActivity())
				.setMessage(R.string.videoplayer_highlight_not_ready)
				.setPositiveButton(R.string.ok, null)
				.setOnDismissListener(
				new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						// Leaves the player once the not-ready dialog is dismissed, however it is
						// closed.
						fragmentStack.backFragment();
					}
				}).show();
		}
	}

	private void enableHighlightViews(String title, String url)
	{
		// The overlay field is null before views are bound, and then nothing is set up.
		if(mHighlightViewingOverlay == null)
		{
			return;
		}

		mHighlightViewingOverlay.setSharingCallback(this, url);

		// Display title.
		mHighlightViewingOverlay.setHighlightTitle(title);
		mHighlightViewingOverlay.setVisibility(View.VISIBLE);

		// The highlight button stays hidden while a highlight plays.
		mVideoController.setHighlightButtonVisibility(false);
	}

	/**
	 * Hides the background, loading views and thumbnail shown above the video.
	 */
	public void hideViewsAboveVideo()
	{
		// While the fragment is not visible, the views are left as they are.
		if (isVisible())
		{
			mVideoBackground.setVisibility(View.GONE);

			hideLoadingViews();

			mVideoThumbnail.setVisibility(View.GONE);
		}
	}

	public void showLoadingViews()
	{
		mIndeterminateProgress.setVisibility(View.VISIBLE);
		// The highlight button stays disabled until hideLoadingViews runs, either when loading
		// ends or when a video error arrives.
		mVideoController.setHighlightButtonEnabled(false);
	}

	public void hideLoadingViews()
	{
		mIndeterminateProgress.setVisibility(View.GONE);
		mVideoController.setHighlightButtonEnabled(true);
	}

	/**
	 * Show an error message in place of the video.
	 */
	private void showErrorMessage(final Integer message1, final Integer message2)
	{
		// Posted to the UI thread, so any thread can report an error.
		ThreadManager.runOnUi(new Runnable()
			{
				@Override
				public void run()
				{
					// The view may already be gone.
					if (mVideo == null)
					{
						return;
					}

					// Stops playback and hides the thumbnail and spinner, then swaps the video for
					// the background and error text. The video is set INVISIBLE rather than GONE,
					// so it keeps its place in the layout.
					mVideo.stopPlayback(true);

					hideViewsAboveVideo();

					mVideo.setVisibility(View.INVISIBLE);

					mVideoBackground.setVisibility(View.VISIBLE);
					mErrorView.setVisibility(View.VISIBLE);

					// A null id hides the line
					if (message1 != null)
					{
						mErrorViewLine1.setText(message1);
						mErrorViewLine1.setVisibility(View.VISIBLE);
					}
					else
					{
						mErrorViewLine1.setVisibility(View.GONE);
					}

					// A null id hides the line
					if (message2 != null)
					{
						mErrorViewLine2.setText(message2);
						mErrorViewLine2.setVisibility(View.VISIBLE);
					}
					else
					{
						mErrorViewLine2.setVisibility(View.GONE);
					}
				}
			});
	}

	private void sendBadClipErrorMessage()
	{
		showErrorMessage(R.string.videoplayer_badclip_message, null);
	}

	public void sendNetworkErrorMessage()
	{
		showErrorMessage(R.string.videoplayer_bad_network_connection, null);
	}

	public void sendHighlightRenderingMessage()
	{
		showErrorMessage(R.string.highlight_rendering, R.string.highlight_rendering_2);
	}

	public void sendVideoFileDoesntExistMessage()
	{
		showErrorMessage(R.string.video_doesnt_exist, R.string.video_doesnt_exist_line2);
	}

	public void sendNoAngleErrorMessage()
	{
		showErrorMessage(R.string.videoplayer_no_angle, null);
	}

	public void sendIncompatibleVideoErrorMessage()
	{
		showErrorMessage(R.string.videoplayer_too_old, null);
	}

	public void sendVideoFailedErrorMessage(int what,
											int extra)
	{
		// Only the extra code picks the message; what is ignored. Extra 1 shows the network error.
		// Extra 3 shows the highlight-rendering message for highlights and the missing-file
		// message otherwise. Any other value gets the generic two-line player failure.
		switch (extra)
		{
			case 1:
			{
				sendNetworkErrorMessage();
			}
			break;
			case 3:
			{
				if (mPlayMode == 3)
				{
					sendHighlightRenderingMessage();
				}
				else
				{
					sendVideoFileDoesntExistMessage();
				}
			}
			break;
			default:
			{
				showErrorMessage(R.string.videoplayer_player_failed_line1, R.string.videoplayer_player_failed_line2);
			}
			break;
		}
	}

	/*====== BEGIN EVENT HANDLERS ======*/

	public void onEvent(AngleSelectorClickedEvent event)
	{
		// The service shows the angle picker through this fragment's fragment manager.
		mVideoServiceConnection.getService().onAngleSelectionRequested(getFragmentManager());
	}

	public void onEventMainThread(AccessPlaylistForbiddenEvent event)
	{
		// Losing access to the playlist pops this player off the fragment stack.
		fragmentStack.backFragment();
	}

	public void onEvent(AnnotationsToggledEvent event)
	{
		// Toggled on the player view field, then pushed to the controller, the annotation surface
		// and any toggle views, so all of them agree.
		mVideo.annotationsEnabled = !mVideo.annotationsEnabled;

		mVideoController.annotationsToggled(mVideo.annotationsEnabled);
		mAnnotationSurface.annotationsToggled(mVideo.annotationsEnabled);
		mEventBus.post(new AnnotationsUpdateToggleViewEvent(mVideo.annotationsEnabled));
	}

	public void onEventMainThread(DrawAnnotationEvent event)
	{
		// Brings the controller in front of its sibling views once annotation drawing begins.
		mVideoController.bringToFront();
	}

	public void onEventMainThread(VideoToggleChangedEvent event)
	{
		showOverlaysForToggleMode(event.mode);
		// Removed after handling, so the sticky toggle is not replayed on the next registration.
		mEventBus.removeStickyEvent(event);
	}

	public void onEventMainThread(HighlightButtonClickedEvent event)
	{
		// The request's own team wins, and the fragment's team is the fallback.
		Optional team = mCurrentRequest.getTeam();
		if (!team.isPresent()) {
			team = mTeam;
		}

		// Without a team id, we can't create and upload a highlight.
		// Return early if the team simply isn't available
		if (!team.isPresent()) {
			return;
		}

		Team currentTeam = (Team) team.get();

		// Without a connection, a dialog explains that highlighting needs internet, and nothing
		// else happens.
		if (!BaseNetworkUtility.hasInternetConnection())
		{
			mEventBus.postSticky(new DisplayDialogEvent.Builder()
				.title(R.string.dialog_highlight_nointernet_title)
				.message(R.string.dialog_highlight_nointernet_message)
				.build());
		}
		else if (isHighlightingAvailable())
		{
			// The event carries the button's current state: a highlighted clip asks to delete the
			// highlight, otherwise the editor opens.
			if (event.isHighlighted)
			{
				unhighlightCurrentClip();
			}
			else
			{
				// Otherwise, open the editor with the highlight intent.
				String ownerId;
				HighlightOwnerType ownerType;
				// Coaches and admins create team-owned highlights; everyone else creates one owned
				// by their own user id.
				final boolean isCoachOrAdmin = currentTeam.isCoachOrAdmin();
				if (isCoachOrAdmin)
				{
					ownerId = currentTeam.teamId;
					ownerType = HighlightOwnerType.Team;
				}
				else
				{
					ownerId = mUser.userId;
					ownerType = HighlightOwnerType.User;
				}

				// The editor starts at the current playback position in the current request's
				// video path. It also gets the angle name, clip id and playlist id, the large
				// thumbnail and the team id.
				HighlightEditorConfig config = HighlightEditorConfig.configForCreate(
						mUser,
						mCurrentRequest.getVideoPath(),
						mVideo.getCurrentPosition(),
						HighlightLog.HighlightOrigin.VideoPlayer,
						HudlVersion.Version3,
						new HighlightOwner(ownerId, ownerType.getCode()),
						mHighlighter.getCurrentPrivacyLevel(),
						mLocalAssetsDir)
						.withClassicMeta(
								mCurrentRequest.getClipAngle().angleName,
								mCurrentRequest.getClip().clipId,
								mVideoServiceConnection.getService().getPlaylistId()
						)
						.withThumbnail(mCurrentRequest.getLargeThumbnailPath())
						.withTeamId(currentTeam.teamId)
						.build();

				Intent intent = HighlightEditorActivity.createIntent(getActivity(), config);
				startActivity(intent);
			}
		}
	}

	public void onEvent(SelectedAnglesUpdatedEvent event)
	{
		// With nothing playing there is no angle to reconcile, so the event is ignored.
		ClipAngle angle = mHighlighter.getCurrentlyPlayingAngle();
		Clip clip = mHighlighter.getCurrentlyPlayingClip();
		Optional team = mHighlighter.getCurrentlyPlayingTeam();

		if (clip == null || angle == null)
		{
			return;
		}

		// A playing angle that is still selected is kept, and is restarted only if the player has
		// stopped.
		if (event.selectedAngles.contains(angle.angleName))
		{
			if (mVideo.isStopped())
			{
				startPlayingClip(clip, angle, team);
			}

			return;
		}

		// Otherwise the first selected angle, in the clip's own order, takes over. For example,
		// with angles [Sideline, End Zone] and only End Zone selected, End Zone plays.
		for (ClipAngle clipAngle : clip.clipAngles)
		{
			if (event.selectedAngles.contains(clipAngle.angleName))
			{
				startPlayingClip(clip, clipAngle, team);
				return;
			}
		}

		// If we get here, it means there is no intersection between the selected angles and the clip angles.
		sendNoAngleErrorMessage();
	}

	/**
	 * Resets the progress bars when the video starts preparing.
	 */
	@Override
	public void onEventMainThread(VideoPrepareStartedEvent event)
	{
		super.onEventMainThread(event);

		// Both bars are reset for the new video, with max 100 until VideoPreparedEvent sets it to
		// the duration.
		mMiniProgressBar.setMax(100);
		mMiniProgressBar.setProgress(0);
		mMiniProgressBar.setSecondaryProgress(0);

		mVideoController.onPrepareStarted();
	}

	public void onEventMainThread(VideoBufferingUpdateEvent event)
	{
		// The buffer percent is scaled to the bar's current max. For example, 40 percent with max
		// 100 gives 40; after prepare with a 12000 duration it gives 4800.
		int secondaryProgress = (int) ((event.percent / 100.0) * mMiniProgressBar.getMax());
		mMiniProgressBar.setSecondaryProgress(secondaryProgress);

		mVideoController.onBufferingUpdate(event.percent);
	}

	public void onEventMainThread(VideoPreparedEvent event)
	{
		// From here on, primary progress uses the same units as the position events.
		mMiniProgressBar.setMax(event.duration);

		hideLoadingViews();

		mVideoThumbnail.setVisibility(View.INVISIBLE);

		if (mVideo != null)
		{
			// The video always starts once prepared, and a pending share pause is applied right
			// after the start.
			mVideo.start();

			if (mKeepVideoPaused)
			{
				pause();
			}
		}

		mVideoController.onPrepared();

		// Annotation positions restart for the new video.
		mAnnotationSurface.resetPositions();
	}

	@Override
	public void onEventMainThread(VideoStartEvent event)
	{
		super.onEventMainThread(event);

		// The service is told first. The views above the video hide only if some of it is already
		// buffered, so the thumbnail stays until there is something to show.
		mVideoServiceConnection.getService().onVideoPlay();

		if (event.videoView != null && event.videoView.getBufferPercentage() > 0)
		{
			hideViewsAboveVideo();
		}

		mVideoController.updatePlayButton();

		mAnnotationSurface.onVideoStart();
	}

	@Override
	public void onEventMainThread(VideoPauseEvent event)
	{
		super.onEventMainThread(event);

		mVideoServiceConnection.getService().onVideoPause();

		mVideoController.updatePlayButton();
	}

	@Override
	public void onEventMainThread(VideoStopEvent event)
	{
		super.onEventMainThread(event);

		// The null check covers a stop that arrives when views are not bound.
		if (mAnnotationSurface != null)
		{
			mAnnotationSurface.onVideoStop();
		}
	}

	public void onEventMainThread(VideoPlaybackPositionUpdatedEvent event)
	{
		// Position updates drive the mini bar, the controller and the annotation surface together.
		mMiniProgressBar.setProgress(event.position);

		mVideoController.onPlaybackPositionUpdated(event.position);

		mAnnotationSurface.onPlaybackPositionUpdated(event.position, true);
	}

	public void onEventMainThread(VideoSeekModeStartedEvent event)
	{
		mAnnotationSurface.onSeekModeStarted(event.position);
	}

	public void onEventMainThread(VideoSeekCompleteEvent event)
	{
		// Both the end of a seek and the end of seek mode record the landing position on the
		// annotation surface.
		mAnnotationSurface.storeLastPosition(event.position);
	}

	public void onEventMainThread(VideoSeekModeStoppedEvent event)
	{
		mAnnotationSurface.storeLastPosition(event.position);
	}

	public void onEventMainThread(VideoLoadingStartedEvent event)
	{
		showLoadingViews();
	}

	public void onEventMainThread(VideoLoadingCompletedEvent event)
	{
		hideViewsAboveVideo();
	}

	@Override
	public void onEventMainThread(VideoRetryEvent event)
	{
		super.onEventMainThread(event);

		showLoadingViews();
	}

	@Override
	public void onEventMainThread(VideoErrorEvent event)
	{
		// Extra data from the service is gathered before the base handler sees the event.
		event.gatherExtraData(mVideoServiceConnection.getService());

		super.onEventMainThread(event);

		hideLoadingViews();

		// errorType is passed as what, but only extraCode picks the message.
		sendVideoFailedErrorMessage(event.errorType, event.extraCode);

		mVideoController.onVideoViewError();
	}

	public void onEventMainThread(VideoCompletionEvent event)
	{
		Hudlog.i("onCompletion()");

		handleMediaPlayerCompletionEvent();
	}

	public void onEventMainThread(CancelledEditingHighlightEvent event)
	{
		DisplayUtility.hideNavigation(getActivity());
		// Removed so the sticky cancel event is not delivered again.
		mEventBus.removeStickyEvent(event);
	}

	public void onEventMainThread(final FinishedEditingHighlightEvent event)
	{
		// Athletes get user-owned highlights. Everyone else, including the case with no team, gets
		// team ownership.
		final boolean isAthlete = mTeam.isPresent() && ((Team) mTeam.get()).isAthlete();
		final HighlightOwnerType ownerType = isAthlete ? HighlightOwnerType.User : HighlightOwnerType.Team;

		Snackbar snackbar = SharingUtils.INSTANCE.createShareSnackbar(getContext(), getView(),
				R.string.highlight_editor_save_successful);

		// Athletes can share the new highlight right away
		if (isAthlete && !event.createdHighlightIds.isEmpty())
		{
			// Only athletes with at least one created highlight get a Share action, and it shares
			// the first created id.
			snackbar.setAction(R.string.highlight_sharing_share, new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Pausing stops the current video now, and the flag keeps the replayed clip
					// paused once it is prepared.
					mKeepVideoPaused = true;
					pause();

					HudlApplication.getApplication();
					// The dialog is shown on the current activity's fragment manager, not on this
					// fragment's child manager.
					FragmentManager fragmentManager = HudlApplication.getCurrentActivity().getSupportFragmentManager();
					ShareSingleClipHighlightDialogFragment.newInstance(ownerType,
							((Team) mTeam.get()).teamId,
							mUser.userId,
							event.createdHighlightIds.get(0),
							HighlightLog.HighlightOrigin.VideoPlayer.name())
							.show(fragmentManager, TAG_SHARE_HIGHLIGHT);
				}
			});
		}
		snackbar.show();

		// After the snackbar, the service is told about the trimmed highlight for the current user
		// and clip, then asked to play that clip again.
		mVideoServiceConnection.getService().handleTrimmedClipHighlightRequest(Long.parseLong(mUser.userId),
				Long.parseLong(mHighlighter.getCurrentlyPlayingClip().clipId), ownerType);
		mVideoServiceConnection.getService().playClip(mHighlighter.getCurrentlyPlayingClip());
		// Removed so the finish event is not handled twice.
		mEventBus.removeStickyEvent(event);
	}

	/*====== END EVENT HANDLERS ======*/

	/**
	 * Repeats the clip or moves on to the next one, depending on the watching mode.
	 */
	private void handleMediaPlayerCompletionEvent()
	{
		// Watching mode 201 repeats the current clip
		if (mForceRepeat || PreferenceHelper.getVideoWatchingMode() == 201)
		{
			// A repeat happens only once the video is prepared; otherwise completion is ignored.
			if (mVideo.isPrepared())
			{
				// Seeks back to 0 and lets the service record the repeat.
				mVideo.forceSeekTo(0);
				mVideoServiceConnection.getService().onVideoClipRepeated();
			}
		}
		// Watching mode 200 moves on to the next clip
		else if (PreferenceHelper.getVideoWatchingMode() == 200 && isVisible())
		{
			// Auto-advance happens only while visible; any other watching mode leaves the video at
			// its end.
			mVideoServiceConnection.getService().playNextClip();
		}
	}

	@Override
	public void start()
	{
		mVideo.start();
	}

	@Override
	public void pause()
	{
		mVideo.pause();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// The video pauses whenever the fragment pauses.
		mVideo.pause();

		// Marks the pause for onResume and clears any pending share pause.
		mWasPaused = true;
		mKeepVideoPaused = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Hudlog.i("VideoPlayerFragment.onResume()");

		// Runs only after a pause. Posting to the main thread runs the redraw after this resume
		// returns, drawing one frame with the annotation flag the surface holds.
		if (mWasPaused)
		{
			ThreadManager.postToMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (mVideo != null && mAnnotationSurface != null)
					{
						mVideo.drawOneFrame(mAnnotationSurface.mAnnotationsDrawn);
					}
				}
			});

			mWasPaused = false;
		}
	}

	/**
	 * Logs a play of the community content after a short delay, unless the view is destroyed first.
	 */
	private void startTimedLogging(final CommunityContentType type, final String reelId, final String ownerId) {
		// After LOGGING_COUNTDOWN seconds the timer emits once, and that emission is mapped to the
		// logger's play observable for this content id. takeUntil on mViewDestroyRelay drops the
		// whole chain if the view is destroyed first, and errors are only logged.
		Observable.timer(LOGGING_COUNTDOWN, TimeUnit.SECONDS)
				.flatMap(new Func1<Long, Observable<?>>() {
					@Override
					public Observable<?> call(Long aLong) {
						LogPlayProperties properties = new LogPlayProperties();
						properties.setPlayer(2);
						properties.setContainer(9);

						CommunityContentId cid = new CommunityContentId(type, reelId, ownerId);
						return mCommunityContentLogger.getValue().playObservable(cid, properties);
					}
				})
				.takeUntil(mViewDestroyRelay)
				.subscribe(Actions.empty(), RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "startTimeLogging")));
	}

	/**
	 * Passes the currently playing angle to the annotation surface.
	 */
	private void setClipAngleIfApplicable()
	{
		// Without a playing angle, the surface keeps whatever angle it had.
		ClipAngle angle = mHighlighter.getCurrentlyPlayingAngle();

		if (angle != null)
		{
			mAnnotationSurface.setClipAngle(angle);
		}
	}

	private void setupAnnotationSurface()
	{
		// Gives the surface the root layout, player view and controller it works with.
		mAnnotationSurface.setSuperLayout(mLayoutMain);
		mAnnotationSurface.setVideoPlayerView(mVideo);
		mAnnotationSurface.setVideoPlayerControllerView(mVideoController);
	}
}
