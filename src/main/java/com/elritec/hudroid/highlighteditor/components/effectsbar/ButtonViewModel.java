/*
 * Wraps one model item with a mutable flag saying whether its button is selected.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

public class ButtonViewModel<T> {
    public final T model;
    public boolean isSelected;

    public ButtonViewModel(T model, boolean isSelected) {
        this.model = model;
        this.isSelected = isSelected;
    }
}
