/*
 * Menu item model holding a name, an icon and selected and disabled flags. Selection is shown on
 * the icon itself: selecting sets alpha 130 and deselecting restores full 255. The constructor
 * mutates the icon first, so these alpha changes stay on this drawable instead of reaching others
 * that share its state.
 */
package com.elritec.hudroid.core.models;

import android.graphics.drawable.Drawable;

public class QuickActionItem {

    private boolean mSelected;
    private boolean mDisabled;

    private static final int SELECTED_ALPHA = 130;
    private static final int UNSELECTED_ALPHA = 255;

    private String mName;

    private Drawable mIconDrawable;

    public QuickActionItem(String name, Drawable icon, boolean isSelected, boolean isDisabled) {

        // Set the attributes.
        mName = name;
        mIconDrawable = icon.mutate();

        // Selected
        setSelected(isSelected);

        // Disabled
        setDisabled(isDisabled);
    }

    // Selection

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean isSelected) {
        mSelected = isSelected;
        if (mSelected) {
            mIconDrawable.setAlpha(SELECTED_ALPHA);
        }
        else {
            mIconDrawable.setAlpha(UNSELECTED_ALPHA);
        }
    }

    // Disabled

    public boolean isDisabled() {
        return mDisabled;
    }

    /**
     * Only records the flag; unlike selection, disabling leaves the icon unchanged.
     */
    public void setDisabled(boolean isDisabled) {
        mDisabled = isDisabled;
    }

    // Icon

    public Drawable getIcon() {
        return mIconDrawable;
    }

    /**
     * Stores the drawable as given: it is not mutated, and the selection alpha is not reapplied
     * until setSelected runs again.
     */
    public void setIcon(Drawable icon) {
        mIconDrawable = icon;
    }

    // Name

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

}
