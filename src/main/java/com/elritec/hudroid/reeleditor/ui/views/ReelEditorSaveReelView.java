/*
 * Wraps the reel save button. Two actions disable or enable it and ignore their argument. Save
 * events come from the relay passed in, not from the button's own clicks, so saves happen only
 * when something pushes into that relay.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.widget.TextView;

import com.elritec.hudroid.reeleditor.Contract;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.functions.Action1;

public class ReelEditorSaveReelView implements Contract.SaveReelView {

    private final TextView mSaveButton;
    private final PublishRelay mSaveClicksPRelay;

    public ReelEditorSaveReelView(TextView saveButton,
                                  PublishRelay saveClicksPRelay) {

        mSaveButton = saveButton;
        mSaveClicksPRelay = saveClicksPRelay;
    }

    @Override
    public Action1 disableSave() {
        return new Action1() {
            @Override
            public void call(Object aVoid) {
                // Only the enabled state changes here. The label and visibility stay as they are.
                mSaveButton.setEnabled(false);
            }
        };
    }

    @Override
    public Action1 enableSave() {
        return new Action1() {
            @Override
            public void call(Object aVoid) {
                mSaveButton.setEnabled(true);
            }
        };
    }

    @Override
    public Observable saveObservable() {
        // asObservable() hides the relay, so subscribers cannot push save events into it
        // themselves.
        return mSaveClicksPRelay.asObservable();
    }
}
