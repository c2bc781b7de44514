/*
 * Switches the reel editor's timeline area between a video track and a music track. Each show
 * action hides the tip view, shows one timeline with its selector image and hides the other pair.
 * The actions ignore their argument, so they can be subscribed to any stream as plain triggers.
 * Timeline change events come from an observable the caller supplies, and they are handed back
 * without being altered.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.View;
import android.widget.ImageView;

import com.elritec.hudroid.reeleditor.Contract;

import rx.Observable;

import rx.functions.Action1;

public class ReelEditorTimelineView implements Contract.TimelineView {
    private final Observable mTimelineChanges;
    private final View mVideoTimeline;
    private final View mMusicTimeline;
    private final View mTimelineTip;
    private final ImageView mSelectVideoImage;
    private final ImageView mSelectMusicImage;

    public ReelEditorTimelineView(Observable timelineChanges,
                                  View videoTimeline,
                                  View musicTimeline,
                                  View timelineTip,
                                  ImageView selectVideoImage,
                                  ImageView selectMusicImage) {
        this.mTimelineChanges = timelineChanges;
        this.mVideoTimeline = videoTimeline;
        this.mMusicTimeline = musicTimeline;
        this.mTimelineTip = timelineTip;
        this.mSelectVideoImage = selectVideoImage;
        this.mSelectMusicImage = selectMusicImage;
    }

    @Override
    public Observable timelineChangesObservable() {
        return mTimelineChanges;
    }

    /**
     * The type parameter lets this action subscribe to a stream of any element type. The emitted
     * value itself is never read.
     */
    @Override
    public <T> Action1 showMusic() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // The tip is hidden on either switch, and no code here shows it again.
                mTimelineTip.setVisibility(View.GONE);
                mVideoTimeline.setVisibility(View.GONE);
                mSelectVideoImage.setVisibility(View.GONE);
                mMusicTimeline.setVisibility(View.VISIBLE);
                mSelectMusicImage.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Mirrors showMusic: the same three views are hidden or shown, with video and music swapped.
     */
    @Override
    public <T> Action1 showVideos() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mTimelineTip.setVisibility(View.GONE);
                mVideoTimeline.setVisibility(View.VISIBLE);
                mSelectVideoImage.setVisibility(View.VISIBLE);
                mMusicTimeline.setVisibility(View.GONE);
                mSelectMusicImage.setVisibility(View.GONE);
            }
        };
    }
}
