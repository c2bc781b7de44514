/*
 * Header bar for the spot shadow step. Each constructor inflates the header layout, binds the two
 * button listeners and injects the bus. Cancel posts a CancelSpotShadowEvent, and next/done posts
 * a SpotShadowFinishedEvent; whoever subscribes to the bus decides what happens next.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.highlights.events.spotshadow.CancelSpotShadowEvent;
import com.elritec.hudroid.highlights.events.spotshadow.SpotShadowFinishedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class HighlightSpotShadowHeaderView extends RelativeLayout {
    @Inject EventBus eventBus;

    public HighlightSpotShadowHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HighlightSpotShadowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighlightSpotShadowHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_highlight_spot_shadow_header, this);
        ButterKnife.bind(this, this);

        // Injection runs after binding here. That order works because eventBus is read only when a
        // click arrives, never during construction.
        HudlApplication.getApplication().inject(this);
    }

    /**
     * A fresh event object is posted on every click.
     */
    protected void onCancelClick() {
        eventBus.post(new CancelSpotShadowEvent());
    }

    protected void onDoneClick() {
        eventBus.post(new SpotShadowFinishedEvent());
    }
}
