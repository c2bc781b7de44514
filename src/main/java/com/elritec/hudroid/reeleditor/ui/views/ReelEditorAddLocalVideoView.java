/*
 * Wraps the local-video picker panel. It exposes added videos through a caller-supplied relay,
 * video taps from the list adapter, and reload-button clicks. It returns actions that swap the
 * progress bar with the reload button, forward list updates to the LocalVideosRecyclerAdapter, and
 * slide the panel out. Reload clicks are bound once in the constructor, so later subscribers
 * receive clicks without rebinding the button.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.ui.adapters.LocalVideosRecyclerAdapter;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.jakewharton.rxbinding.view.RxView;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Action0;

public class ReelEditorAddLocalVideoView implements Contract.AddLocalVideoView {
    /**
     * Shared by all instances: a slide toward the bottom that leaves the list's own child views
     * out of the animation.
     */
    private static final Transition TRANSITION = new Slide(Gravity.BOTTOM)
            .excludeChildren(R.id.recycler_highlight_premium_reel_local_video_add_list, true);
    private final ViewGroup mAddHolder;
    private final RecyclerView mAddList;

    private final PublishRelay mAddVideoPRelay;
    /**
     * Owned here and fed only by the reload button; as a relay it never completes or errors, so
     * subscribers stay attached.
     */
    private final PublishRelay mReloadClicks = PublishRelay.create();
    private final View mLoadingProgressBar;
    private final View mLocalVideoReloadButton;

    public ReelEditorAddLocalVideoView(
            ViewGroup addHolder,
            RecyclerView addList,
            View localVideosProgressBar,
            View localReloadVideoButton,
            PublishRelay addVideoPRelay) {
        mAddHolder = addHolder;
        mAddList = addList;
        mLoadingProgressBar = localVideosProgressBar;
        mLocalVideoReloadButton = localReloadVideoButton;
        mAddVideoPRelay = addVideoPRelay;
        // The subscription is not kept, so the binding lasts for as long as the button holds the
        // click listener.
        RxView.clicks(mLocalVideoReloadButton).subscribe(mReloadClicks);
    }

    @Override
    public Observable videoAddedObservable() {
        return mAddVideoPRelay;
    }

    @Override
    public Observable getVideoTaps() {
        // The adapter is read at call time, so the list must already hold a
        // LocalVideosRecyclerAdapter.
        return getCastedAdapter().getClicksObservable();
    }

    @Override
    public Observable reloadClicks() {
        // asObservable hides the relay, so subscribers cannot push fake clicks into it.
        return mReloadClicks.asObservable();
    }

    private LocalVideosRecyclerAdapter getCastedAdapter() {
        return (LocalVideosRecyclerAdapter) mAddList.getAdapter();
    }

    @Override
    public Action0 showLoadingLocalVideos() {
        return new Action0() {
            @Override
            public void call() {
                // The progress bar and the reload button are kept mutually exclusive;
                // hideLoadingLocalVideos reverses this exact pair.
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                mLocalVideoReloadButton.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public Action0 hideLoadingLocalVideos() {
        return new Action0() {
            @Override
            public void call() {
                mLoadingProgressBar.setVisibility(View.GONE);
                mLocalVideoReloadButton.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 swapAdapter() {
        // Both list actions are built by the adapter; this view only forwards them.
        return getCastedAdapter().swapCollection();
    }

    @Override
    public Action1 putSeveralAdapter() {
        return getCastedAdapter().putSeveral();
    }

    @Override
    public Action1 end() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Starting the delayed transition before changing visibility makes the hide
                // animate as a slide instead of vanishing at once.
                TransitionManager.beginDelayedTransition(mAddHolder, TRANSITION);
                mAddHolder.setVisibility(View.GONE);
            }
        };
    }
}
