/*
 * Creates the save interactor, leaving the choice to
 * SaveHighlightInteractor.getInteractorForConfig based on the config, user and team ids, and the
 * shared repository.
 */
package com.elritec.hudroid.highlighteditor.controllers;

import com.elritec.hudroid.highlighteditor.controllers.onsave.SaveHighlightInteractor;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

public class HighlightEditorInjection {

    /**
     * HighlightEditorState calls this once, from its constructor, with the repository it has just
     * created.
     */
    public SaveHighlightInteractor provideSaveHighlightIneractor(HighlightEditorConfig config,
                                                                 HighlightEditorViewModelRepository repository,
                                                                 String userId, String teamId) {

        final SaveHighlightInteractor interactor = SaveHighlightInteractor.getInteractorForConfig(config, userId, teamId, repository);
        return interactor;
    }
}
