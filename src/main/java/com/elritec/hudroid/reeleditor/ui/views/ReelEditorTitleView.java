/*
 * Connects the reel editor's title field to Rx. Title changes come from a relay the caller
 * supplies and are exposed read-only, while setTitle writes a given string into the edit text.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.widget.EditText;

import com.elritec.hudroid.reeleditor.Contract;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class ReelEditorTitleView implements Contract.TitleView {
    private final PublishRelay mTitlePRelay;
    private final EditText mTitleEditText;

    public ReelEditorTitleView(EditText titleEditText, PublishRelay titlePRelay) {
        this.mTitleEditText = titleEditText;
        this.mTitlePRelay = titlePRelay;
    }

    @Override
    public Observable titleObservable() {
        // asObservable exposes the relay for subscription only, so outside code cannot push titles
        // through it.
        return mTitlePRelay.asObservable();
    }

    @Override
    public Action1 setTitle() {
        return new Action1<String>() {
            @Override
            public void call(String title) {
                // setText replaces the whole current contents of the field with the given title.
                mTitleEditText.setText(title);
            }
        };
    }
}
