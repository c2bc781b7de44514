/*
 * Drives the add floating action menu and the three add panels it opens. Fab clicks and menu picks
 * come from relays supplied by the caller and pass straight through. The returned actions open or
 * close the menu while dimming the blank-state view, start the picture screen through an injected
 * Action0, or slide in the local-video, video or music holder. Every action ignores its argument,
 * so it can be subscribed to any stream as a plain trigger.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionMenu;
import com.elritec.hudroid.R;
import com.elritec.hudroid.reeleditor.Contract;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Action0;

public class ReelEditorAddMenuView implements Contract.AddMenuView {
    /**
     * The blank-state view fades to 15% opacity while the menu is open and returns to full opacity
     * when it closes.
     */
    private static final float BLANK_STATE_ALPHA_FAB_OPEN = 0.15f;
    private static final float BLANK_STATE_ALPHA_FAB_CLOSED = 1.0f;
    /**
     * Excludes the child views of all three add lists, so opening any panel slides the holder
     * without animating list items.
     */
    private static final Transition TRANSITION = new Slide(Gravity.BOTTOM)
            .excludeChildren(R.id.pager_highlight_premium_reel_video_add_list, true)
            .excludeChildren(R.id.recycler_highlight_premium_reel_local_video_add_list, true)
            .excludeChildren(R.id.recycler_highlight_premium_reel_music_add_list, true);
    private final FloatingActionMenu mAddFab;
    private final ViewGroup mAddLocalVideoHolder;
    private final ViewGroup mAddVideoHolder;
    private final ViewGroup mAddMusicHolder;
    private final View mBlankContent;
    private final PublishRelay mAddMenuPRelay;
    private final PublishRelay mFabAddClicksPRelay;
    /**
     * The picture screen is started only through this caller-supplied action; this class has no
     * other way to open it.
     */
    private final Action0 mStartActivity;

    public ReelEditorAddMenuView(
            FloatingActionMenu addFab,
            ViewGroup addLocalVideoHolder,
            ViewGroup addVideoHolder,
            ViewGroup addMusicHolder,
            View blankContent,
            PublishRelay addMenuPRelay,
            PublishRelay fabAddClicksPRelay,
            Action0 startActivity) {
        mAddFab = addFab;
        mAddLocalVideoHolder = addLocalVideoHolder;
        mAddVideoHolder = addVideoHolder;
        mAddMusicHolder = addMusicHolder;
        mBlankContent = blankContent;
        mAddMenuPRelay = addMenuPRelay;
        mFabAddClicksPRelay = fabAddClicksPRelay;
        mStartActivity = startActivity;
    }

    @Override
    public Observable fabClicks() {
        return mFabAddClicksPRelay;
    }

    @Override
    public Observable fabMenuClick() {
        return mAddMenuPRelay;
    }

    @Override
    public Action1 openFab() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // The true argument asks the menu to animate; the alpha change is applied
                // immediately.
                mAddFab.open(true);
                mBlankContent.setAlpha(BLANK_STATE_ALPHA_FAB_OPEN);
            }
        };
    }

    @Override
    public Action1 closeFab() {
        return new Action1() {
            @Override
            public void call(Object o) {
                mAddFab.close(true);
                mBlankContent.setAlpha(BLANK_STATE_ALPHA_FAB_CLOSED);
            }
        };
    }

    @Override
    public Action1 requestPictureScreen() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Adapts the Action0 to Action1 so it can subscribe to a value stream; the emitted
                // value is dropped.
                mStartActivity.call();
            }
        };
    }

    @Override
    public Action1 requestLocalVideoScreen() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // These three actions only reveal holders; the local-video and music holders are
                // hidden again by the end actions of their own view classes.
                TransitionManager.beginDelayedTransition(mAddLocalVideoHolder, TRANSITION);
                mAddLocalVideoHolder.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 requestVideoScreen() {
        return new Action1() {
            @Override
            public void call(Object o) {
                TransitionManager.beginDelayedTransition(mAddVideoHolder, TRANSITION);
                mAddVideoHolder.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 requestSongScreen() {
        return new Action1() {
            @Override
            public void call(Object o) {
                TransitionManager.beginDelayedTransition(mAddMusicHolder, TRANSITION);
                mAddMusicHolder.setVisibility(View.VISIBLE);
            }
        };
    }

}
