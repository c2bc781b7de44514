/*
 * Exposes the given spinner selection stream as the music filter source, and returns an action
 * that replaces the spinner's string options.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.widget.ArrayAdapter;

import com.elritec.hudroid.reeleditor.Contract;

import java.util.List;

import rx.Observable;

import rx.functions.Action1;

public class ReelEditorAddMusicFilterView implements Contract.AddMusicFilterView {
    private final ArrayAdapter<String> mSpinnerAdapter;
    private final Observable mSpinnerClicks;

    public ReelEditorAddMusicFilterView(
            ArrayAdapter<String> spinnerAdapter,
            Observable spinnerClicks) {
        mSpinnerAdapter = spinnerAdapter;
        mSpinnerClicks = spinnerClicks;
    }

    @Override
    public Observable filterObservable() {
        return mSpinnerClicks;
    }

    @Override
    public Action1 swapFilters() {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                // Replacing the list fully (clear, add, notify) means an empty list leaves the
                // spinner with no options.
                mSpinnerAdapter.clear();
                mSpinnerAdapter.addAll(strings);
                mSpinnerAdapter.notifyDataSetChanged();
            }
        };
    }
}
