/*
 * Hands out the caller-supplied relay as the picture-added stream; nothing in this class pushes
 * into it.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import com.elritec.hudroid.reeleditor.Contract;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

public class ReelEditorAddPictureView implements Contract.AddPictureView {
    private final PublishRelay mAddPicturePRelay;

    public ReelEditorAddPictureView(PublishRelay addPicturePRelay) {
        mAddPicturePRelay = addPicturePRelay;
    }

    @Override
    public Observable pictureAddedObservable() {
        return mAddPicturePRelay;
    }
}
