package com.elritec.hudroid.reeleditor.ui.views;

import android.widget.EditText;

import com.elritec.hudroid.reeleditor.Contract;

import relay.EventRelay;

import reactive.Observable;

import functions.ActionCallback;

/**
 * Title edits come from the relay passed in. setTitle does not push into that relay itself.
 */
public class ReelEditorTitleView implements Contract.TitleView {
    private final EventRelay mTitlePRelay;
    private final EditText mTitleEditText;

    public ReelEditorTitleView(EditText titleEditText, EventRelay titlePRelay) {
        this.mTitleEditText = titleEditText;
        this.mTitlePRelay = titlePRelay;
    }

    @Override
    public Observable titleObservable() {
        return mTitlePRelay.asObservable();
    }

    @Override
    public ActionCallback setTitle() {
        return new ActionCallback<String>() {
            @Override
            public void call(String title) {
                // Overwrites whatever the user has typed with the given title.
                mTitleEditText.setText(title);
            }
        };
    }
}
