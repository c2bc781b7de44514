/*
 * Wraps the song picker panel: song, play and stop taps come from the SongsRecyclerAdapter, and
 * save clicks come from the save button. The list actions come from the adapter and are passed on
 * as they are. enableAdd and disableAdd set the save button's plural label and enabled state. end
 * slides the panel out. The adapter is read on each call, so the list must hold a
 * SongsRecyclerAdapter first.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.ui.adapters.SongsRecyclerAdapter;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Action0;

public class ReelEditorAddMusicView implements Contract.AddMusicView {
    /**
     * The quantity passed to the plural label when nothing is selected.
     */
    private static final int NO_SONGS = 0;
    private static final Transition TRANSITION = new Slide(Gravity.BOTTOM)
            .excludeChildren(R.id.recycler_highlight_premium_reel_music_add_list, true);
    private final ViewGroup mAddHolder;
    private final RecyclerView mAddList;
    private final TextView mAddSaveButton;

    private final Observable mClicks;

    public ReelEditorAddMusicView(
            ViewGroup addHolder,
            RecyclerView addList,
            TextView addSaveButton) {
        mAddHolder = addHolder;
        mAddList = addList;
        mAddSaveButton = addSaveButton;
        // share() lets several subscribers use one upstream subscription; without it, each new
        // subscription would install its own click listener on the button and replace the previous
        // one.
        mClicks = RxView.clicks(mAddSaveButton).share();
    }

    @Override
    public Observable getSongTaps() {
        return getCastedAdapter().getClicksObservable();
    }

    @Override
    public Observable getStopTaps() {
        return getCastedAdapter().getStopTapsObservable();
    }

    @Override
    public Observable getPlayTaps() {
        return getCastedAdapter().getPlayTapsObservable();
    }

    @Override
    public Observable saveClicks() {
        return mClicks;
    }

    private SongsRecyclerAdapter getCastedAdapter() {
        return (SongsRecyclerAdapter) mAddList.getAdapter();
    }

    @Override
    public Action1 swapAdapter() {
        // The swap actions and both play-state actions are created by the adapter, which holds the
        // song list and the playback state.
        return getCastedAdapter().swapCollection();
    }

    @Override
    public Action1 swapFilter() {
        return getCastedAdapter().swapFiltered();
    }

    @Override
    public Action1 swapSelected() {
        return getCastedAdapter().swapSelected();
    }

    @Override
    public Action1 switchPlayState() {
        return getCastedAdapter().swapReproducing();
    }

    @Override
    public Action0 clearPlayState() {
        return getCastedAdapter().clearPlayState();
    }

    @Override
    public Action1 enableAdd() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer size) {
                // The count picks the plural form and also fills the format argument; for example,
                // 3 gives the text for three songs. A null Integer fails when it is unboxed.
                String saveText = mAddHolder
                        .getContext()
                        .getResources()
                        .getQuantityString(R.plurals.list_item_highlight_premium_reel_song_add, size, size);
                mAddSaveButton.setText(saveText);
                mAddSaveButton.setEnabled(true);
            }
        };
    }

    @Override
    public Action1 disableAdd() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Shows the zero-song form of the same label and disables saving, so the button
                // text stays consistent with enableAdd.
                String saveText = mAddHolder
                        .getContext()
                        .getResources()
                        .getQuantityString(R.plurals.list_item_highlight_premium_reel_song_add, NO_SONGS, NO_SONGS);
                mAddSaveButton.setText(saveText);
                mAddSaveButton.setEnabled(false);
            }
        };
    }

    @Override
    public Action1 end() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // The transition starts before the visibility change so the panel slides out
                // instead of disappearing at once.
                TransitionManager.beginDelayedTransition(mAddHolder, TRANSITION);
                mAddHolder.setVisibility(View.GONE);
            }
        };
    }

}
