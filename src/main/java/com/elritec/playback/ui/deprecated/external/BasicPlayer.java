/*
 * Hosts a video player screen as a Fragment: it takes a VideoPlayerContent from its arguments and
 * inflates a layout holding the player view and four overlay views. On each resume it hands the
 * content to the player view, then binds fresh presenters and any queued Component objects to it.
 * The tracking value and the content survive recreation through the saved-state Bundle. The player
 * view also follows pause and destroy, and while the window is in sticky immersive mode a
 * configuration change resizes the root view to cover the navigation bar.
 */
package com.elritec.playback.ui.deprecated.external;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.components.common.playbutton.PlayButtonComponentPresenter;
import com.elritec.playback.ui.deprecated.components.common.playbutton.PlayButtonComponentView;
import com.elritec.playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentPresenter;
import com.elritec.playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentView;
import com.elritec.playback.ui.deprecated.components.common.seekbar.SeekbarComponentPresenter;
import com.elritec.playback.ui.deprecated.components.common.seekbar.SeekbarComponentView;
import com.elritec.playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentPresenter;
import com.elritec.playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentView;

import java.util.ArrayList;
import java.util.List;

public class BasicPlayer extends Fragment {

    /**
     * Bundle key used by newInstance to store the content and by onCreate to read it back.
     */
    public static final String ARGS_VIDEO_PLAYER_CONTENT = "videoPlayerContent";

    /**
     * Key under which tracking is saved in onSaveInstanceState and restored in onCreate.
     */
    private String SAVED_STATE_TRACKING = "savedStateTracking";

    private PlayButtonComponentPresenter mPlayButtonComponentPresenter;
    private TouchOverlayComponentPresenter mTouchOverlayPresenter;
    private PlayerOverlayComponentPresenter mPlayerOverlayPresenter;
    private SeekbarComponentPresenter mSeekBarComponentPresenter;

    private PlayButtonComponentView mPlayButtonComponentView;
    private TouchOverlayComponentView mTouchOverlayView;
    private PlayerOverlayComponentView mPlayerOverlayView;
    private PlayerComponentView mPlayerComponentView;
    private SeekbarComponentView mSeekBarComponentView;

    private VideoPlayerContent mVideoPlayerContent;

    /**
     * Set on a fresh creation and carried across recreation, so the player view receives the same
     * value in every onResume of this logical fragment.
     */
    private int tracking;

    /**
     * Components queued by callers; each is bound to the player view at the next onResume that has
     * content, then the list is emptied so none is bound twice.
     */
    public List<Component> components = new ArrayList<>();


    /**
     * Looks up the system dimension navigation_bar_height in pixels; getIdentifier returns 0 when
     * it is absent, and then 0 is returned so no extra size is added.
     */
    private int getNavBarHeight(){
        Resources resources = getActivity().getResources();
        int resourceIdNav = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceIdNav > 0)
        {
            return resources.getDimensionPixelSize(resourceIdNav);
        }
        return 0;
    }

    /**
     * Content goes into the arguments Bundle so the framework can recreate the fragment with it.
     */
    public static BasicPlayer newInstance(VideoPlayerContent videoPlayerContent) {
        BasicPlayer fragment = new BasicPlayer();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_VIDEO_PLAYER_CONTENT, videoPlayerContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        // Masking with the sticky immersive flag yields its own value 4096 only when that flag is
        // set, so the resizing below runs only in that mode.
        if((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == 4096) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // A missing isTablet resource is treated as a phone instead of throwing.
            boolean isTablet;
            try{
                isTablet = getActivity().getResources().getBoolean(R.bool.isTablet);
            } catch (Resources.NotFoundException e) {
                isTablet = false;
            }

            // Tablets always stretch height and phones width, adding the navigation bar height
            // except for a phone in portrait. Example: a phone in landscape with a measured width
            // of 1794 and a bar of 126 gets a view width of 1920.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(isTablet) {
                    getView().getLayoutParams().height = metrics.heightPixels + getNavBarHeight();
                }
                else{
                    getView().getLayoutParams().width = metrics.widthPixels + getNavBarHeight();
                }
            } else if (isTablet) {
                getView().getLayoutParams().height = metrics.heightPixels + getNavBarHeight();
            } else {
                getView().getLayoutParams().width = metrics.widthPixels;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh creation takes the fragment's hash code as tracking; a restore reuses the saved
        // value, or 0 if the key is missing.
        if (savedInstanceState == null) {
            tracking = this.hashCode();
        } else {
            tracking = savedInstanceState.getInt(SAVED_STATE_TRACKING, 0);

            if (savedInstanceState.containsKey(VideoPlayerContent.EXTRA_PLAYER_CONTENT)) {
                mVideoPlayerContent = savedInstanceState.getParcelable(VideoPlayerContent.EXTRA_PLAYER_CONTENT);
            }
        }

        // Arguments are read after saved state, so when both hold content the arguments' copy
        // wins.
        if (getArguments() != null) {
            mVideoPlayerContent = getArguments().getParcelable(ARGS_VIDEO_PLAYER_CONTENT);
        }
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
                             final Bundle savedInstanceState) {
        final View contentView = layoutInflater.inflate(R.layout.fragment_player_basic, viewGroup, false);

        // Each cast assumes the layout declares this id with this view class; a mismatch throws
        // ClassCastException here.
        mPlayerComponentView = (PlayerComponentView) contentView.findViewById(R.id.playerview);
        mPlayButtonComponentView = (PlayButtonComponentView) contentView.findViewById(R.id.play_button_overlay);
        mTouchOverlayView = (TouchOverlayComponentView) contentView.findViewById(R.id.video_touch_overlay);
        mPlayerOverlayView = (PlayerOverlayComponentView) contentView.findViewById(R.id.video_player_overlay);
        mSeekBarComponentView = (SeekbarComponentView) contentView.findViewById(R.id.player_seek_bar);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // During a configuration change the player view is kept and the orientation request left
        // alone; only a real teardown resets orientation to unspecified and destroys the player
        // view.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            if (mPlayerComponentView != null) {
                mPlayerComponentView.onDestroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mPlayerComponentView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without content nothing is resumed or bound, and queued components stay in the list.
        if (mVideoPlayerContent != null) {
            // Hand off the content being presented to the view moving through its lifecycle
            mPlayerComponentView.onResume(getActivity(), tracking, mVideoPlayerContent);

            // Bind the visual Widgets and Presenters
            //NOTE: any Component bound later than a View's onResume(..) will not be Initialized
            mPlayButtonComponentPresenter = new PlayButtonComponentPresenter(mPlayButtonComponentView);
            mTouchOverlayPresenter = new TouchOverlayComponentPresenter(mTouchOverlayView);
            mPlayerOverlayPresenter = new PlayerOverlayComponentPresenter(mPlayerOverlayView);
            mSeekBarComponentPresenter = new SeekbarComponentPresenter(mSeekBarComponentView);

            // New presenters are built on every resume and bound only after the player view has
            // received the content above.
            mPlayerComponentView.bind(
                mPlayButtonComponentPresenter,
                mTouchOverlayPresenter,
                mPlayerOverlayPresenter,
                mSeekBarComponentPresenter);

            for (Component component : components) {
                mPlayerComponentView.bind(component);
            }
            components.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Tracking is always saved; content only when present, under the content class's key that
        // onCreate checks.
        outState.putInt(SAVED_STATE_TRACKING, tracking);
        if (mVideoPlayerContent != null) {
            outState.putParcelable(VideoPlayerContent.EXTRA_PLAYER_CONTENT, mVideoPlayerContent);
        }
    }

}
