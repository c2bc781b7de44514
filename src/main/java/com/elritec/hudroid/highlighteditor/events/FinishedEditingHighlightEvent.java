package com.elritec.hudroid.highlighteditor.events;

import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;

import java.util.List;

/**
 * Is fired when the highlight editor is closed after editing is finished
 */
public class FinishedEditingHighlightEvent {

    /**
     * Both fields are stored as passed in, not copied, so later changes to the caller's list show
     * here.
     */
    public final List<String> createdHighlightIds;
    public final HighlightEditorConfig updatedConfig;

    public FinishedEditingHighlightEvent(List<String> createdHighlightIds, HighlightEditorConfig updatedConfig) {
        this.createdHighlightIds = createdHighlightIds;
        this.updatedConfig = updatedConfig;
    }
}
