/*
 * Workflow row for spot shadow: on each call it gives the base class a new AddSpotShadowEvent or
 * RemoveSpotShadowEvent, and AbsHighlightWorkflowItemView decides when to send them.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;

import com.elritec.hudroid.highlights.events.spotshadow.AddSpotShadowEvent;
import com.elritec.hudroid.highlights.events.spotshadow.RemoveSpotShadowEvent;

public class HighlightWorkflowSpotShadowView extends AbsHighlightWorkflowItemView {
    public HighlightWorkflowSpotShadowView(Context context) {
        super(context);
    }

    @Override
    protected Object getAddEvent() {
        return new AddSpotShadowEvent();
    }

    @Override
    protected Object getRemoveEvent() {
        return new RemoveSpotShadowEvent();
    }
}
