/*
 * Holds save-progress state in a BaseValueRepository that is seeded with the given progress value.
 */
package com.elritec.hudroid.highlighteditor.repositories;

import com.elritec.hudroid.highlighteditor.model.SaveHighlightProgress;

public class SaveHighlightProgressRepository extends BaseValueRepository<SaveHighlightProgress> {

    public SaveHighlightProgressRepository(SaveHighlightProgress progress) {
        super(progress);
    }
}
