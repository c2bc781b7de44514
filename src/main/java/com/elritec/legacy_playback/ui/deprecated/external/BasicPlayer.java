/*
 * Hosts a video player screen as a fragment. newInstance packs the content into the arguments,
 * onCreate reads it back or restores it along with a tracking id, and onCreateView looks up the
 * player view and four control views. Each onResume that has content starts the player view,
 * builds one presenter per control view, binds them and any queued Component objects, then empties
 * the queue. Pause and destroy are passed on to the player view, and in immersive sticky mode a
 * configuration change stretches the view by the navigation bar height.
 */
package com.elritec.legacy_playback.ui.deprecated.external;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.components.common.playbutton.PlayButtonComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.playbutton.PlayButtonComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.seekbar.SeekbarComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.seekbar.SeekbarComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentView;

import java.util.ArrayList;
import java.util.List;

public class BasicPlayer extends Fragment {
    /**
     * Holds components queued by addComponent until the next onResume that has content, which
     * binds each one and then clears the list.
     */
    protected List<Component> components = new ArrayList<Component>();
    public static final String ARGS_VIDEO_PLAYER_CONTENT = "videoPlayerContent";
    private String SAVED_STATE_TRACKING = "savedStateTracking";
    private PlayerComponentView mPlayerComponentView;
    /**
     * Id handed to the player view on each resume. It starts as this fragment's hashCode and is
     * carried through saved state, so a recreated fragment keeps the first one's id.
     */
    private int tracking;
    private VideoPlayerContent mVideoPlayerContent;

    private PlayButtonComponentView mPlayButtonComponentView;
    private PlayButtonComponentPresenter mPlayButtonComponentPresenter;

    private TouchOverlayComponentView mTouchOverlayView;
    private TouchOverlayComponentPresenter mTouchOverlayPresenter;

    private PlayerOverlayComponentView mPlayerOverlayView;
    private PlayerOverlayComponentPresenter mPlayerOverlayPresenter;

    private SeekbarComponentView mSeekBarComponentView;
    private SeekbarComponentPresenter mSeekBarComponentPresenter;

    /**
     * Return the navigation bar height
     */
    private int getNavBarHeight() {
        int mNavBarHeight = 0;
        Resources resources = getActivity().getResources();
        // getIdentifier returns 0 when the platform has no such dimension, so the height stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mNavBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return mNavBarHeight;
    }

    /**
     * Factory Method to create and return a new instance of the VideoPlayer Fragment
     * @param videoPlayerContent The content to be played
     * @return an instance of the VideoPlayer
     */
    public static BasicPlayer newInstance(VideoPlayerContent videoPlayerContent) {
        BasicPlayer fragment = new BasicPlayer();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_VIDEO_PLAYER_CONTENT, videoPlayerContent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only when the decor view has the immersive sticky flag set, and then needs getView() to
     * be non-null.
     */
    @Override
    public void onConfigurationChanged(Configuration picConfig) {
        super.onConfigurationChanged(picConfig);
        if ((getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            == View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) {
            boolean isTablet;
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            try {
                // A missing isTablet resource is treated as a phone.
                isTablet = getActivity().getResources().getBoolean(R.bool.isTablet);
            } catch (Resources.NotFoundException ex) {
                isTablet = false;
            }
            // For example, a tablet in landscape with heightPixels 1200 and a 48 px navigation bar
            // gets a height of 1248. A phone in landscape gets the extra pixels on its width, and
            // in portrait its width is reset to the plain screen width.
            if (picConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isTablet) {
                    getView().getLayoutParams().height = metrics.heightPixels + getNavBarHeight();
                } else {
                    getView().getLayoutParams().width = metrics.widthPixels + getNavBarHeight();
                }
            } else {
                if (isTablet) {
                    getView().getLayoutParams().height = metrics.heightPixels + getNavBarHeight();
                } else {
                    getView().getLayoutParams().width = metrics.widthPixels;
                }
            }
        }
    }

    /**
     * Content from saved state is read first, but arguments replace it when present. newInstance
     * always sets arguments, so for fragments made through it the argument content wins. A restore
     * with no stored id gives a tracking id of 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            tracking = this.hashCode();
        } else {
            tracking = savedInstanceState.getInt(SAVED_STATE_TRACKING, 0);
            if (savedInstanceState.containsKey(VideoPlayerContent.EXTRA_PLAYER_CONTENT)) {
                mVideoPlayerContent = savedInstanceState.getParcelable(VideoPlayerContent.EXTRA_PLAYER_CONTENT);
            }
        }

        if (getArguments() != null) {
            mVideoPlayerContent = getArguments().getParcelable(ARGS_VIDEO_PLAYER_CONTENT);
        }
    }

    /**
     * onPause and onResume use these cached views, so the layout must hold all five ids with these
     * view types; a wrong type fails at the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_basic, container, false);
        mPlayerComponentView = (PlayerComponentView) view.findViewById(R.id.playerview);
        mPlayButtonComponentView = (PlayButtonComponentView) view.findViewById(R.id.play_button_overlay);
        mTouchOverlayView = (TouchOverlayComponentView) view.findViewById(R.id.video_touch_overlay);
        mPlayerOverlayView = (PlayerOverlayComponentView) view.findViewById(R.id.video_player_overlay);
        mSeekBarComponentView = (SeekbarComponentView) view.findViewById(R.id.player_seek_bar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change such as rotation nothing is torn down, so the player view
        // survives; only a real destroy resets the orientation and destroys the player.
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
        // Without content nothing is started or bound, and queued components stay queued for a
        // later resume.
        if (mVideoPlayerContent != null) {
            mPlayerComponentView.onResume(getActivity(), tracking, mVideoPlayerContent);

            // Presenters are responsible for the logic associated with their respective components and execute actions on
            // behalf of their components.
            mPlayButtonComponentPresenter = new PlayButtonComponentPresenter(mPlayButtonComponentView);
            mTouchOverlayPresenter = new TouchOverlayComponentPresenter(mTouchOverlayView);
            mPlayerOverlayPresenter = new PlayerOverlayComponentPresenter(mPlayerOverlayView);
            mSeekBarComponentPresenter = new SeekbarComponentPresenter(mSeekBarComponentView);

            //Binds the specified component to the player view. For the play button, player overlay, and seek bar, unique components are 1:1 onto the PlayerComponentView
            mPlayerComponentView.bind(mPlayButtonComponentPresenter, mTouchOverlayPresenter, mPlayerOverlayPresenter, mSeekBarComponentPresenter);

            //Components for the video touch areas can vary. For example, we might want a long press to trigger an action, display an annotation or do something completely unrelated.
            for (Component component : components) {
                mPlayerComponentView.bind(component);
            }
            // Clearing stops a later resume from binding these components again, while fresh
            // presenters are still built and bound on every resume.
            components.clear();
        }
    }

    /**
     * Queues a component; it is bound on the next resume that has content.
     */
    public void addComponent(Component component) {
        components.add(component);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Pairs with onCreate. Content is written only when present, which onCreate checks with
        // containsKey.
        state.putInt(SAVED_STATE_TRACKING, tracking);
        if (mVideoPlayerContent != null) {
            state.putParcelable(VideoPlayerContent.EXTRA_PLAYER_CONTENT, mVideoPlayerContent);
        }
    }
}
