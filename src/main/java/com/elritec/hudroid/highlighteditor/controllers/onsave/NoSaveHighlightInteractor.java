package com.elritec.hudroid.highlighteditor.controllers.onsave;

import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.SaveHighlightProgress;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

import dw.a_2;

import uw.f_2;

/**
 * Interactor for use when nothing is being saved. It reports success right away.
 */
public class NoSaveHighlightInteractor extends SaveHighlightInteractor {
    /**
     * Chosen by getInteractorForConfig when the version is None.
     */
    public NoSaveHighlightInteractor(String userId, String teamId, HighlightEditorConfig config, HighlightEditorViewModelRepository viewModelRepository) {
        super(userId, teamId, config, viewModelRepository);
    }

    @Override
    public f_2 createSaveHighlightObservable(a_2 trimBarViewModelItemChange) {
        return f_2.V(SaveHighlightProgress.SUCCESS);
    }
}
