/*
 * Shows Chromecast playback controls inside a sliding panel and keeps them in step with the
 * receiver. Button presses and seek-bar drags become media commands sent through
 * ChromecastUtility.sendMessage. State messages arriving in iDataCastConsumer update the seek bar,
 * the time labels and the play/pause icons. Clip and highlight data come from VideoManagerService,
 * which is bound in onCreate: onServiceConnected fills the UI from the service when the arguments
 * carried no data, and onNewClipsLoaded asks the service to start the first clip once. Panel slide
 * callbacks cross-fade the expanded and collapsed layouts and move the drag handle between them.
 */
package com.elritec.hudroid.video.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.google.gson.annotations.SerializedName;
import com.google.sample.castcompanionlibrary.cast.callbacks.DataCastConsumerImpl;
import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.interfaces.SlidingPanelController;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.ChromecastUtility;
import com.elritec.hudroid.core.utilities.ChromecastUtility.HudlChromecastMessage;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.video.events.NewClipsLoadedEvent;
import com.elritec.hudroid.video.interfaces.ClipPlayer;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.hudroid.video.services.VideoManagerService;
import com.elritec.hudroid.video.services.VideoManagerServiceConnection;
import com.elritec.hudroid.video.views.ClipThumbnailView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presents the UI for video Chromecasting through a sliding panel.
 */
public class ChromecastFragment extends BaseMonolithFragment implements
        SeekBar.OnSeekBarChangeListener,
        ClipPlayer,
        VideoManagerServiceConnection.VideoManagerServiceConnectionCallbacks,
        SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Only the two-argument newInstance sets this to true. onViewCreated reads it with a default
     * of false, so a fragment from the no-argument factory takes its state from the service in
     * onServiceConnected.
     */
    private static final String KEY_HAS_DATA = "com.elritec.hudroid.video.ui.ChromecastFragment.hasData";

    /**
     * Assigned in onAttach from the host activity. Used for the drag view, the root view, the
     * anchor point, collapsing the panel and removing this fragment.
     */
    SlidingPanelController mSlidingPanelController;

    // Reacts to state messages from the Chromecast receiver.
    private IDataCastConsumer iDataCastConsumer = new DataCastConsumerImpl() {
        // Only messages of the state type are parsed; every other message just refreshes the
        // device name. The inner "type" string is mapped to a code and then dispatched. For
        // example, {"type":"play"} maps to 2 and calls setIsPlaying(true). An unknown or missing
        // type maps to -1 and matches no case. Position and buffer messages need a nested "data"
        // object, otherwise getJSONObject throws and the exception is reported.
        @Override
        public void onMessageReceived(
                CastDevice castDevice, String namespace, String message) {

            // Writes to a view, which is why the consumer is registered in onViewCreated and
            // removed in onDestroyView.
            mTextViewDeviceName.setText(castDevice.getFriendlyName());

            final HudlChromecastMessage channelMessage = HudlChromecastMessage.fromJson(message);
            if ("com.elritec.hudroid.chromecast.type.state".equals(channelMessage.type)) {
                try {
                    // channelMessage.data is itself a JSON string. If it is malformed, the
                    // JSONException is caught below and nothing on screen changes.
                    JSONObject stateMessage = new JSONObject(channelMessage.data);
                    final int type;
                    // optString returns an empty string when "type" is absent, and that falls to
                    // the default case.
                    switch (stateMessage.optString("type")) {
                        case "play":
                            type = 2;
                            break;
                        case "pause":
                            type = 3;
                            break;
                        case "buffer":
                            type = 1;
                            break;
                        case "position":
                            type = 0;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0: // Position
                            JSONObject positionData = stateMessage.getJSONObject("data");
                            processPosition(positionData);
                            break;
                        case 1: // Buffer
                            JSONObject bufferData = stateMessage.getJSONObject("data");
                            processBuffer(bufferData);
                            break;
                        case 2: // Play
                            setIsPlaying(true);
                            break;
                        case 3: // Pause
                            setIsPlaying(false);
                            break;
                    }
                } catch (JSONException e) {
                    Hudlog.reportException(e);
                }
            }
        }

        @Override
        public void onApplicationDisconnected(int errorCode) {
            super.onApplicationDisconnected(errorCode);
            // Losing the receiver application removes the whole fragment through the host.
            mSlidingPanelController.removeChromecastFragment();
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            // Losing the device connection removes the fragment the same way.
            mSlidingPanelController.removeChromecastFragment();
        }
    };

    /**
     * Create a new ChromecastFragment and attach a pre-prepared bundle of arguments to it
     *
     * @return The new fragment
     */
    public static ChromecastFragment newInstance() {
        ChromecastFragment f = new ChromecastFragment();

        // An empty bundle is still attached, so the getArguments() calls in onViewCreated do not
        // dereference null. Because hasData is absent, the state comes from the service.
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;

    }

    /**
     * Stores the play mode and, when not null, the highlight under the VideoManagerFragment keys.
     * hasData is set to true, so onViewCreated sets up the UI at once and, in mode 3, sends the
     * highlight to the receiver.
     */
    public static ChromecastFragment newInstance(int playMode, Highlight highlight) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.elritec.hudroid.video.ui.VideoManagerFragment.playMode", playMode);
        if(highlight != null) {
            bundle.putParcelable("com.elritec.hudroid.video.ui.VideoManagerFragment.highlight", highlight);
        }
        bundle.putBoolean(KEY_HAS_DATA, true);

        ChromecastFragment fragment = new ChromecastFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast when the activity lacks either interface, because later code calls the
        // controller and casts getActivity() to FragmentStackActivity in viewAllClips.
        if (activity instanceof SlidingPanelController) {
            mSlidingPanelController = (SlidingPanelController) activity;
        } else {
            throw new RuntimeException(
                    "Activity of ChromecastFragment must implement SlidingPanelController");
        }

        if(!(activity instanceof FragmentStackActivity)){
            throw new RuntimeException(
                    "Activity of ChromecastFragment must implement FragmentStackActivity");
        }
    }

    // Member Variables
    // -------------------------------------------------------------------------
    private int mPlayMode;
    /**
     * Seek-bar progress, in tenths of a second, of the last seek actually sent. It lets
     * onProgressChanged skip small drags.
     */
    private int mLastUserSeekPosition;
    /**
     * Non-null means highlight mode (play mode 3). It comes from the arguments in
     * setupUiForPlayMode or from the service in onServiceConnected.
     */
    private Highlight mHighlight;
    /**
     * Created and bound in onCreate and unbound in onDestroy. The button callbacks call
     * getService() on it.
     */
    private VideoManagerServiceConnection mVideoServiceConnection;

    /**
     * While a clip has not loaded, this will remain false and cause
     * the first clip to play when the clips become available.
     */
    private boolean mInitialPlayRequested;

    // State to be tracked for display purposes.
    private boolean mIsPlaying;
    /**
     * True when the arguments carried a play mode, or once onServiceConnected has copied state
     * from the service. That block in onServiceConnected therefore runs at most once.
     */
    private boolean mHasData;

    // View Injection
    // -------------------------------------------------------------------------
    protected LinearLayout mLayoutRoot;

    protected LinearLayout mLayoutExpanded;
    protected RelativeLayout mLayoutCollapsed;
    protected LinearLayout mLayoutCollapsedDraggable;

    protected ImageView mImageViewArrow;
    protected TextView mTextViewDeviceName;
    protected TextView mTextViewCurrentTime;
    protected TextView mTextViewEndTime;

    /**
     * Max and progress are counted in tenths of a second of receiver playback. Secondary progress
     * marks the buffered part.
     */
    protected com.elritec.hudroid.video.views.SeekBar mSeekBar;

    protected Button mButtonViewAllClips;
    protected Button mButtonFilterAngles;
    protected ImageView mImageViewChromecastIcon;

    // View Arrays meant to be applied together
    protected List<TextView> mTextViewsClip;

    protected List<TextView> mTextViewsPlaylist;

    /**
     * The two play/pause buttons; setIsPlaying gives both the same icon.
     */
    protected List<ImageButton> mButtonsPlayPause;

    /**
     * Thumbnails whose loading state setLoading toggles together.
     */
    protected List<ClipThumbnailView> mClipThumbnailViews;
    // Lifecycle
    // -------------------------------------------------------------------------
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with mEventBus.unregister(this) in onDestroy. That keeps the two calls at the fragment's
        // lifetime rather than its view's.
        mEventBus.register(this);

        // Bind to the video service so the UI can be set up once it is connected.
        mVideoServiceConnection = new VideoManagerServiceConnection(this);
        // Unbound in onDestroy, so the binding lasts for the fragment's whole lifetime rather than
        // its view's.
        mVideoServiceConnection.bindVideoManagerService();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The collapsed strip is the drag handle at first. onPanelExpanded and onPanelAnchored
        // move the handle to the expanded layout.
        mSlidingPanelController.setDragView(mLayoutCollapsedDraggable);
        mSeekBar.setOnSeekBarChangeListener(this);

        mImageViewChromecastIcon.setColorFilter(Color.parseColor("#31AAFF"));

        mHasData = getArguments().getBoolean(KEY_HAS_DATA, false);
        mPlayMode = getArguments().getInt("com.elritec.hudroid.video.ui.VideoManagerFragment.playMode");
        // With data in the arguments, the UI is set up now and the highlight request is sent.
        // Without it, onServiceConnected does the setup later with sendMediaRequest false, so
        // nothing is sent again.
        if(mHasData) {
            setupUiForPlayMode(mPlayMode, true);
        }

        // The data cast manager may be null, in which case no receiver messages reach this
        // fragment. The consumer added here is removed in onDestroyView.
        if (ChromecastUtility.getInstance().getDataCastManager() != null) {
            ChromecastUtility
                    .getInstance()
                    .getDataCastManager()
                    .addDataCastConsumer(iDataCastConsumer);
        }

        // Hand the root view to the sliding panel once it has been laid out.
        if (mLayoutRoot.getViewTreeObserver() != null) {
            mLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so setRootView runs
                    // once. Before Jelly Bean only the older method name exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mLayoutRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mLayoutRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    mSlidingPanelController.setRootView(mLayoutRoot);
                }
            });
        }

        // Initial device name; onMessageReceived replaces it with the sender's friendly name.
        mTextViewDeviceName.setText(ChromecastUtility.getInstance().getCurrentDeviceName());

        // Loading UI
        setLoading(true);
    }

    /**
     * Mode 3 is highlight mode. It loads the highlight from the arguments unless one is already
     * set, optionally sends it to the receiver, shows its name on up to two lines, hides the
     * playlist labels and both list buttons, and puts the highlight on the thumbnails. In any
     * other mode it only limits the clip labels to one line.
     */
    private void setupUiForPlayMode(int playMode, boolean sendMediaRequest) {
        if (playMode == 3) {
            if(mHighlight == null) {
                mHighlight = getArguments().getParcelable("com.elritec.hudroid.video.ui.VideoManagerFragment.highlight");
            }

            // Send over the new highlight.
            if(sendMediaRequest) {
                // The request carries the highlight's URL, thumbnail URI and name.
                VideoManagerService.ChromecastVideoRequest videoRequest =
                        new VideoManagerService.ChromecastVideoRequest(
                                mHighlight.getUrl(),
                                mHighlight.thumbnailUri,
                                mHighlight.getName()
                        );

                try {
                    ChromecastUtility.sendMessage(
                            new HudlChromecastMessage("com.elritec.hudroid.chromecast.type.videoRequest",videoRequest)
                    );
                } catch (TransientNetworkDisconnectionException|IOException|NoConnectionException e) {
                    // A failed send is reported and the UI is still set up below, so the labels
                    // show the highlight even if the receiver never got it.
                    Hudlog.reportException(e);
                }
            }

            for (TextView textView : mTextViewsClip) {
                textView.setText(mHighlight.getName());
                textView.setMaxLines(2);
            }

            for (TextView textView : mTextViewsPlaylist) {
                textView.setVisibility(View.GONE);
            }

            for (ClipThumbnailView thumbnail: mClipThumbnailViews) {
                thumbnail.setHighlight(mHighlight);
            }

            mButtonViewAllClips.setVisibility(View.GONE);
            mButtonFilterAngles.setVisibility(View.GONE);
        } else {
            for (TextView textView : mTextViewsClip) {
                textView.setMaxLines(1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (ChromecastUtility.getInstance().getDataCastManager() != null) {
            // The consumer is removed before the view is torn down, because its callbacks write to
            // view fields.
            ChromecastUtility.getInstance().getDataCastManager().removeDataCastConsumer(iDataCastConsumer);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here and unbinding below mirror the two calls in onCreate.
        mEventBus.unregister(this);

        mVideoServiceConnection.unbindVideoManagerService();
    }

    // Bus Events
    // -------------------------------------------------------------------------
    public void onEvent(NewClipsLoadedEvent event) {
        // The new table goes to onNewClipsLoaded, which starts a clip only if none has been
        // requested yet.
        onNewClipsLoaded(event.clipsTable);
    }

    // VideoManagerServiceConnection Callbacks
    // -------------------------------------------------------------------------
    @Override
    public void onServiceConnected(VideoManagerService service) {
        // Without data from the arguments, take the current state from the service.
        if(!mHasData) {
            // Marking the initial play as requested stops onNewClipsLoaded from starting another
            // clip, because the service already has a current one.
            mInitialPlayRequested = true;
            mHasData = true;

            mHighlight = (Highlight) service.getHighlight();
            // With a highlight, the mode is forced to 3 and the play icon follows the service's
            // playing flag. Otherwise the service's mode is used and its current clip is shown
            // with no angle.
            if(mHighlight != null) {
                mPlayMode = 3;
                setIsPlaying(service.isChromecastPlaying());
            } else {
                mPlayMode = service.getPlayMode();
                startPlayingClip(service.getCurrentClip(), null, mTeam);
            }

            // false means no media request is sent, because the receiver is already playing what
            // the service reports.
            setupUiForPlayMode(mPlayMode, false);
            setLoading(false);
        }

        // Only in clip mode does the service's clips table get a chance to start the first clip.
        if(mHighlight == null) {
            onNewClipsLoaded(service.requestClipsTable());
        }

        // Writes the highlight back to the service; in clip mode this is null.
        service.setHighlight(mHighlight);
    }

    @Override
    public int getLayoutId() {
        return com.elritec.hudroid.R.layout.fragment_chromecast;
    }

    // Setup UI
    // -------------------------------------------------------------------------
    private void setLoading(boolean loading) {
        // Called with true from onViewCreated, and with false once the playback state is known
        // through setIsPlaying or onServiceConnected.
        for (ClipThumbnailView thumbnailView : mClipThumbnailViews) {
            thumbnailView.setLoading(loading);
        }
    }

    // Callbacks
    // -------------------------------------------------------------------------
    protected void playClicked() {
        // Toggles using the last state the receiver reported. mIsPlaying changes only in
        // setIsPlaying, so the icon and the flag flip when the receiver confirms the change, not
        // when the button is pressed.
        if(this.mIsPlaying) {
            sendMediaMessage("pause");
        } else {
            sendMediaMessage("play");
        }
    }

    protected void nextClicked() {
        mVideoServiceConnection.getService().playNextClip();
    }

    protected void prevClicked() {
        mVideoServiceConnection.getService().playPrevClip();
    }

    protected void filterAngles() {
        mVideoServiceConnection.getService().onAngleSelectionRequested(getFragmentManager());
    }

    protected void viewAllClips() {
        // Open the full clip list unless it is already showing.
        if (!(((FragmentStackActivity) getActivity()).getActiveFragment() instanceof VideoManagerFragment)) {
            // The entity handed to the list is chosen in order of priority: the event id, then the
            // capture clip, then the highlight, else null. The play mode, and the playlist id and
            // clip count from the service, go along with it.
            final Highlight highlight = getArguments().getParcelable("com.elritec.hudroid.video.ui.VideoManagerFragment.highlight");

            final CaptureClip captureClip = getArguments().getParcelable("com.elritec.hudroid.video.ui.VideoManagerFragment.captureClip");
            final String eventId = getArguments().getString("com.elritec.hudroid.video.ui.VideoManagerFragment.eventId");
            final Object savedEntity;
            if (eventId != null) {
                savedEntity = eventId;
            } else if (captureClip != null) {
                savedEntity = captureClip;
            } else if (highlight != null) {
                savedEntity = highlight;
            } else {
                savedEntity = null;
            }
            VideoManagerFragment vmf = VideoManagerFragment.newInstance(Optional.absent(),
                    mVideoServiceConnection.getService().getPlaylistId(), null, null,
                    mVideoServiceConnection.getService().getClipCount(),
                    mPlayMode,
                    savedEntity, null,
                    true,
                    true, false
            );

            ((FragmentStackActivity) getActivity()).forwardFragment(vmf);
        }

        // The panel collapses whether or not the list was already showing.
        mSlidingPanelController.collapsePane();
    }

    protected void stealClicks() {
        /*
         * do nothing, but catch the click so that the Fragments listed
         * underneath this layout in the Z axis won't respond to user
         * interaction.
         */
    }

    // Media Commands
    // -------------------------------------------------------------------------
    public class MediaCommand {
        /**
         * Gson writes these fields as "type" and "data". data is null for play and pause and holds
         * seconds as text for a seek.
         */
        @SerializedName("type")
        public String type;

        @SerializedName("data")
        public String data;

        public MediaCommand(String type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    private void sendMediaMessage(String cmd) {
        sendMediaMessage(cmd, null);
    }

    /**
     * Wraps the command in a media-type message for the given namespace. A failed send is reported
     * and dropped, with no retry and no change to the UI.
     */
    private void sendMediaMessage(String cmd, String data) {
        try {
            ChromecastUtility.sendMessage(
                    new HudlChromecastMessage("com.elritec.hudroid.chromecast.type.media",new MediaCommand(cmd, data)),
                    "urn:x-cast:com.elritec.hudroid.chromecast"
            );
        } catch (TransientNetworkDisconnectionException|IOException|NoConnectionException e) {
            Hudlog.reportException(e);
        }
    }

    @Override
    public void start() {
        // ClipPlayer's start and pause send the same commands as the play/pause buttons.
        sendMediaMessage("play");
    }

    @Override
    public void pause() {
        sendMediaMessage("pause");
    }

    private void seekVideoPlayer(int progress) {
        // Converts milliseconds to seconds as text; for example, 10700 becomes "10.7".
        sendMediaMessage("seek", Double.toString(progress / 1000D));
    }

    // ClipPlayer Implementation
    // -------------------------------------------------------------------------
    @Override
    public void startBufferingClip(Clip clip, ClipAngle angle) {
        // Do Nothing
    }

    @Override
    public void startPlayingClip(Clip clip, ClipAngle angle, Optional team) {
        // Shows "Clip #n Playing…" and the service's playlist name, then loads each thumbnail from
        // the clip DAO with the selected angles and marks it as loading until the receiver's state
        // clears it. The seek bar and both time labels are reset to zero.
        for (TextView textView : mTextViewsClip) {
            textView.setText("Clip #" + clip.getPlayNumberToDisplay() + " Playing…");
        }

        for (TextView textView : mTextViewsPlaylist) {
            textView.setText(mVideoServiceConnection.getService().getPlaylistName());
        }

        for (ClipThumbnailView thumbnailView : mClipThumbnailViews) {
            thumbnailView.setData(
                    com.elritec.hudroid.video.models.Clip.getDao().queryForId(clip.clipId), mVideoServiceConnection.getService().getSelectedAngles(),
                    Long.parseLong(mUser.userId), 0, mTeam.get().hasRole("Participant"), false
            );

            thumbnailView.setLoading(true);
        }

        // Reset the progress display
        mSeekBar.setProgress(0);
        mTextViewCurrentTime.setText("00:00");
        mTextViewEndTime.setText("00:00");
    }

    /** The part of the clip the receiver reports buffered, in percent of the seek bar. */
    @Override
    public int getClipBufferPercentage() {
        // For example, a secondary progress of 300 with a max of 1200 gives 25. A max of 0 returns
        // 0 instead of dividing by zero.
        return mSeekBar.getMax() == 0 ? 0 : mSeekBar.getSecondaryProgress() * 100 / mSeekBar.getMax();
    }

    /** The buffered time in milliseconds (the seek bar counts tenths of a second). */
    @Override
    public long getClipBufferTime() {
        // For example, a secondary progress of 300 gives 30000.
        return mSeekBar.getSecondaryProgress() * 100L;
    }

    // Receiver state handling
    // -------------------------------------------------------------------------
    final void processPosition(JSONObject msg) {
        // Position and duration arrive in seconds. A missing value gives NaN, which the int casts
        // turn into 0. For example, a duration of 95.5 sets the max to 955, and a position of
        // 12.34 sets the progress to 123 and formats 12340 ms.
        double position = msg.optDouble("position");
        double duration = msg.optDouble("duration");

        mSeekBar.setMax((int) (duration * 10D));
        mSeekBar.setProgress((int) (position * 10D));

        mTextViewCurrentTime.setText(
                FormatUtility.getFormattedPlayTime((int) (position * 1000D), false));

        mTextViewEndTime.setText(
                FormatUtility.getFormattedPlayTime((int) (duration * 1000D), false));
    }

    final void processBuffer(JSONObject msg) {
        int buffer = msg.optInt("bufferPercent");

        // Scales the percentage to the current max; for example, 40% of 955 gives 382. If it
        // arrives before any position message, the max is still whatever it was before.
        float secondaryProgress = (buffer / 100f) * mSeekBar.getMax();
        mSeekBar.setSecondaryProgress((int) secondaryProgress);
    }

    final void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
        setLoading(false); // Not loading or buffering if we know state and it is playing or paused.

        // Both buttons get the same drawable, chosen only by isPlaying.
        for (ImageButton pauseButton : mButtonsPlayPause) {
            if(isPlaying) {
                pauseButton.setImageResource(2130837759);
            } else {
                pauseButton.setImageResource(2130837760);
            }
        }
    }

    private void onNewClipsLoaded(ClipsTable clipsTable) {
        // The first non-null, non-empty table starts playback once. A null or empty table leaves
        // the flag false, so a later event can still start it.
        if (!mInitialPlayRequested) {
            if (clipsTable != null && clipsTable.clipsList.clips.size() > 0) {
                mVideoServiceConnection.getService().playNextClip();
                mInitialPlayRequested = true;
            }
        }
    }

    // Sliding Panel
    // -------------------------------------------------------------------------
    @Override
    public boolean handleBackPressed() {
        // Always returns false, leaving the back press to the host.
        boolean handled = false;
        return handled;
    }

    // FragmentKeyListener Implementation
    // -------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false, so no key is consumed here.
        boolean handled = false;
        return handled;
    }

    // PanelSlideListener Implementation
    // -------------------------------------------------------------------------
    @Override
    public void onPanelSlide(View view, float fraction) {
        // The expanded and anchored callbacks hide the collapsed layout, so sliding has to make it
        // visible again before fading.
        if(mLayoutCollapsed.getVisibility() != View.VISIBLE) {
            mLayoutCollapsed.setVisibility(View.VISIBLE);
        }

        // Fade to the Collapsed
        float ratio = (1f - fraction) / (1f - mSlidingPanelController.getAnchorPoint());
        // For example, with an anchor of 0.5 and a fraction of 0.75, the ratio is 0.5: both
        // layouts are at half alpha and the arrow turns 90 degrees. At a fraction of 0.25 the
        // ratio is 1.5, and the negative rotation is clamped to 0 below.
        mLayoutExpanded.setAlpha(ratio);
        mLayoutCollapsed.setAlpha(1f - ratio);

        // Rotate the arrow
        final float arrowRotation = 180f * (1f - ratio);
        mImageViewArrow.setRotation(Math.max(0, arrowRotation));
    }

    @Override
    public void onPanelCollapsed(View view) {
        mLayoutCollapsed.setVisibility(View.VISIBLE);
        // The collapsed strip becomes the drag handle again; in the two states below it is hidden
        // and the expanded layout takes over.
        mSlidingPanelController.setDragView(mLayoutCollapsedDraggable);
    }

    @Override
    public void onPanelExpanded(View view) {
        mLayoutCollapsed.setVisibility(View.GONE);
        mSlidingPanelController.setDragView(mLayoutExpanded);
    }

    @Override
    public void onPanelAnchored(View view) {
        mLayoutCollapsed.setVisibility(View.GONE);
        mSlidingPanelController.setDragView(mLayoutExpanded);
    }

    // Seekbar
    // -------------------------------------------------------------------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user count, so progress set by processPosition sends no seek. A seek
        // goes out only when the progress moves more than 5 (half a second) from the last one
        // sent. For example, with the last seek at 100, progress 104 sends nothing and 107 seeks
        // to 10700 ms. The time label follows every move.
        if (fromUser) {
            if (Math.abs(progress - mLastUserSeekPosition) > 5) {
                seekVideoPlayer(progress * 100);
                mLastUserSeekPosition = progress;
            }

            mTextViewCurrentTime.setText(FormatUtility.getFormattedPlayTime(progress * 100, false));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }

}
