/*
 * Fallback row for items that are neither videos nor headers. It is a bare TextView that prints
 * the selected flag and the item's string form.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

public class UserVideosUnknownHolder extends UserVideosHolder {

    public static final String DEBUG_STRING = "Selected: %s%nElement: %s";

    public UserVideosUnknownHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
    }

    /**
     * item must be non-null because toString is called on it.
     */
    @Override
    public void bind(int position, ReelViewModel item, boolean selected) {
        ((TextView) itemView).setText(StringUtils.defaultFormat(DEBUG_STRING, selected, item.toString()));
    }
}
