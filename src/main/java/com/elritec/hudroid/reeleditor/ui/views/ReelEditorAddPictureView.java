package com.elritec.hudroid.reeleditor.ui.views;

import com.elritec.hudroid.reeleditor.Contract;

import relays.EventRelay;

import reactive.Observable;

/**
 * Only exposes the picture-added relay; this view has no UI actions of its own.
 */
public class ReelEditorAddPictureView implements Contract.AddPictureView {
    private final EventRelay mAddPicturePRelay;

    public ReelEditorAddPictureView(EventRelay addPicturePRelay) {
        mAddPicturePRelay = addPicturePRelay;
    }

    @Override
    public Observable pictureAddedObservable() {
        return mAddPicturePRelay;
    }
}
