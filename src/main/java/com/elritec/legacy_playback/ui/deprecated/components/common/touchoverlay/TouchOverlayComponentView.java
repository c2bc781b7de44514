package com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

/**
 * Gathers touches on the player so the other components can show or hide themselves. The touch
 * is not consumed, so views beneath still receive it.
 */
public class TouchOverlayComponentView extends BaseComponentView
        implements TouchOverlayComponentContract.View {

    private final PublishRelay<Object> mTouchRelay = PublishRelay.create();

    public TouchOverlayComponentView(Context context) {
        super(context);
    }

    public TouchOverlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchOverlayComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Observable getTouchUpdates() {
        return mTouchRelay.asObservable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        mTouchRelay.call(event.getActionMasked());
        return false;
    }
}
