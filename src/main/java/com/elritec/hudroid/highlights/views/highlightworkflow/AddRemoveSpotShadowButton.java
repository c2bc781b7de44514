package com.elritec.hudroid.highlights.views.highlightworkflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.highlights.events.highlightworkflow.AddRemoveSpotShadowClickedEvent;

import de.greenrobot.event.EventBus;

/**
 * Adds or removes the spot shadow in the classic create-highlight workflow. A tap posts
 * AddRemoveSpotShadowClickedEvent: adding when the clip has no spot shadow yet, removing when it
 * has one. The fragment sets the state once the spot shadow is placed or cleared.
 */
public class AddRemoveSpotShadowButton extends Button {
    private boolean mHasSpotShadow;

    public AddRemoveSpotShadowButton(Context context) {
        this(context, null);
    }

    public AddRemoveSpotShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> Injections.get(EventBus.class).post(new AddRemoveSpotShadowClickedEvent(!mHasSpotShadow)));
        setState(false);
    }

    public boolean hasSpotShadow() {
        return mHasSpotShadow;
    }

    public void setState(boolean hasSpotShadow) {
        mHasSpotShadow = hasSpotShadow;
        setText(hasSpotShadow ? "Remove spot shadow" : "Add spot shadow");
    }
}
