/*
 * Immutable handle positions together with flags for whether the left handle changed, whether a
 * drag is in progress and whether the change came from the user. The presenter stores one as its
 * shared configuration state.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

/**
 * Represents the values passed to and retrieved from the trim bar UI component.
 */
public class TrimBarViewModel {
    public final long leftHandleValue;
    public final long rightHandleValue;
    public final boolean wasUser;
    public final boolean isDragging;
    public final boolean leftHandleChanged;

    /**
     * Defaults to a non-dragging change that counts as a left-handle change.
     */
    public TrimBarViewModel(long leftHandleValue, long rightHandleValue, boolean wasUser) {
        this(leftHandleValue, rightHandleValue, true, false, wasUser);
    }

    public TrimBarViewModel(long leftHandleValue, long rightHandleValue, boolean leftHandleChanged,
                            boolean isDragging, boolean wasUser) {
        this.leftHandleValue = leftHandleValue;
        this.rightHandleValue = rightHandleValue;
        this.isDragging = isDragging;
        this.wasUser = wasUser;
        this.leftHandleChanged = leftHandleChanged;
    }
}
