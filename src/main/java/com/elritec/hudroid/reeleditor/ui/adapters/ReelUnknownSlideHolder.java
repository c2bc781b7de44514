/*
 * Renders a reel element of any type as plain text: a bare TextView shows the selected flag, the
 * open flag and the element's toString, one per line.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter.Position;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import rx.functions.Action1;

/**
 * Fallback holder for elements of an unknown type; shows a debug description of the element.
 */
public class ReelUnknownSlideHolder extends ReelSlideHolder {

    /**
     * The three placeholders are filled in order with isSelected, isElementOpen and
     * element.toString(); %n gives the platform line separator.
     */
    public static final String DEBUG_STRING = "Selected: %s%nOpen: %s%nElement: %s";

    public ReelUnknownSlideHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
    }

    /**
     * The duration and edit actions are never subscribed here, so this row emits no taps.
     */
    @Override
    public void bind(int pos, ReelViewModel element, boolean isSelected, boolean isElementOpen, Action1<Position<ReelViewModel>> duration, Action1<Position<ReelViewModel>> edit) {
        ((TextView)itemView).setText(
                StringUtils.defaultFormat(
                        DEBUG_STRING,
                        isSelected,
                        isElementOpen,
                        element.toString()));
    }
}
