/*
 * Shows a data overlay and keeps it in step with events from the shared event bus: clip data,
 * annotation toggle state, selected angles and overlay mode. The fragment registers with the bus
 * in onCreate and unregisters in onDestroy. On start it fills the overlay from the sticky clip
 * data event and slides it on screen. onResume then replays the sticky mode event, so the overlay
 * ends up where the current mode puts it.
 */
package com.elritec.hudroid.video.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.highlights.ToggleMode;
import com.elritec.hudroid.video.animators.TopBarAnimator;
import com.elritec.hudroid.video.events.AnnotationsUpdateToggleViewEvent;
import com.elritec.hudroid.video.events.DrawAnnotationEvent;
import com.elritec.hudroid.video.events.PlayingClipDataEvent;
import com.elritec.hudroid.video.events.SelectedAnglesUpdatedEvent;
import com.elritec.hudroid.video.events.VideoToggleChangedEvent;
import com.elritec.hudroid.video.views.DataOverlayView;

public class VideoPlayerTopBarFragment extends BaseMonolithFragment {

    public static final String TAG = "com.elritec.hudroid.video.ui.VideoPlayerTopBarFragment";
    /**
     * Built from TAG, so the key is the TAG string followed by ".annotationsEnabled".
     */
    public static final String KEY_ANNOTATIONS_ENABLED = TAG + ".annotationsEnabled";

    @BindView(R.id.data_overlay) protected DataOverlayView mDataOverlayView;

    /**
     * Brings the overlay above its sibling views each time an annotation is drawn.
     */
    public void onEventMainThread(DrawAnnotationEvent event) {
        mDataOverlayView.bringToFront();
    }


    public void onEventMainThread(AnnotationsUpdateToggleViewEvent event) {
        mDataOverlayView.setToggleImage(event.isToggled);
    }


    public void onEventMainThread(PlayingClipDataEvent event) {
        mDataOverlayView.setData(event);
    }

    /**
     * Only MODE_FULL_OVERLAYS slides the overlay on screen; every other mode slides it off. Each
     * call builds and starts a new animator.
     */
    public void onEventMainThread(VideoToggleChangedEvent event) {
        if (event.mode == ToggleMode.MODE_FULL_OVERLAYS) {
            new TopBarAnimator.Builder(getActivity())
                    .moveOnScreen(mDataOverlayView)
                    .build().start();
        } else {
            new TopBarAnimator.Builder(getActivity())
                    .moveOffScreen(mDataOverlayView)
                    .build().start();
        }
    }

    /**
     * Puts the flag in the fragment's arguments, which onViewCreated reads to set the initial
     * toggle image.
     */
    public static VideoPlayerTopBarFragment newInstance(boolean annotationsEnabled) {

        VideoPlayerTopBarFragment fragment = new VideoPlayerTopBarFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_ANNOTATIONS_ENABLED, annotationsEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    private void setUpInitialTopBarAnimations() {
        new TopBarAnimator.Builder(getActivity())
                .moveOnScreen(mDataOverlayView)
                .build().start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_player_top_bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the last sticky clip data from the bus, so data posted before this fragment
        // existed still shows.
        PlayingClipDataEvent data = (PlayingClipDataEvent) mEventBus.getStickyEvent(PlayingClipDataEvent.class);
        mDataOverlayView.setData(data);
        // Always slides on first. onResume runs after this and may move the overlay off again.
        setUpInitialTopBarAnimations();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no handler runs during or after it.
        mEventBus.unregister(this);
        super.onDestroy();
    }

    public void onEvent(SelectedAnglesUpdatedEvent event) {
        mDataOverlayView.updateActiveAngles(event.selectedAngles);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the sticky mode is MODE_FULL_OVERLAYS, the overlay stays on screen; any other mode
        // moves it off. With no sticky event, the overlay stays where onActivityCreated left it.
        VideoToggleChangedEvent toggleEvent = (VideoToggleChangedEvent) mEventBus.getStickyEvent(VideoToggleChangedEvent.class);
        if (toggleEvent != null) {
            onEventMainThread(toggleEvent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Uses true when the key is absent. If the fragment has no arguments at all, the
            // toggle image is not set here.
            mDataOverlayView.setToggleImage(arguments.getBoolean(KEY_ANNOTATIONS_ENABLED, true));
        }
    }
}
