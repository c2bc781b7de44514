/*
 * Reports the state of a highlight save as a status plus the IDs of the highlights created. The
 * four constants are single shared instances with empty ID lists. Each constructor copies IDs into
 * its own list instead of keeping the caller's list.
 */
package com.elritec.hudroid.highlighteditor.model;

import java.util.ArrayList;
import java.util.List;

public class SaveHighlightProgress {

    public static final SaveHighlightProgress NONE = new SaveHighlightProgress(SaveHighlightStatus.NONE);
    public static final SaveHighlightProgress IN_PROGRESS = new SaveHighlightProgress(SaveHighlightStatus.IN_PROGRESS);
    public static final SaveHighlightProgress SUCCESS = new SaveHighlightProgress(SaveHighlightStatus.SUCCESS);
    public static final SaveHighlightProgress FAIL = new SaveHighlightProgress(SaveHighlightStatus.FAIL);

    public final SaveHighlightStatus status;
    /**
     * Never null and always a fresh ArrayList per instance.
     */
    public final List<String> createdHighlightIds = new ArrayList<>();

    public SaveHighlightProgress(SaveHighlightStatus status) {
        this.status = status;
    }

    public SaveHighlightProgress(SaveHighlightStatus status, String createdHighlightId) {
        this.status = status;
        // A null ID leaves the list empty, so (SUCCESS, null) carries no IDs.
        if (createdHighlightId != null) {
            createdHighlightIds.add(createdHighlightId);
        }
    }

    public SaveHighlightProgress(SaveHighlightStatus status, List<String> createdHighlightIds) {
        this.status = status;
        // addAll copies the elements, and a null list throws NullPointerException.
        this.createdHighlightIds.addAll(createdHighlightIds);
    }

    public enum SaveHighlightStatus {
        NONE,
        IN_PROGRESS,
        SUCCESS,
        FAIL
    }
}
