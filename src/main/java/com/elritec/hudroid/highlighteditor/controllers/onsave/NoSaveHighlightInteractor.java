/*
 * Saves nothing: createSaveHighlightObservable emits SUCCESS once and completes, so the base
 * saveHighlight pipeline pushes SUCCESS into its status repository without any network request.
 */
package com.elritec.hudroid.highlighteditor.controllers.onsave;

import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.SaveHighlightProgress;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;

import org.javatuples.Pair;

import rx.Observable;

/**
 * Interactor for use when nothing is being saved. It reports success right away.
 */
public class NoSaveHighlightInteractor extends SaveHighlightInteractor {
    public NoSaveHighlightInteractor(String userId, String teamId, HighlightEditorConfig config, HighlightEditorViewModelRepository viewModelRepository) {
        super(userId, teamId, config, viewModelRepository);
    }

    @Override
    public Observable createSaveHighlightObservable(Pair trimBarViewModelItemChange) {
        // The pair is ignored, and the stored ids, config and view model repository are never
        // read.
        return Observable.just(SaveHighlightProgress.SUCCESS);
    }
}
