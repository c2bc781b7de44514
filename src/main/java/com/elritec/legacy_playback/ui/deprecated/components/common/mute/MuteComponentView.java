/*
 * A mute button, inflated from a layout, that reports clicks through a relay and shows the muted
 * state as a one-letter label. Its presenter supplies muted values through setMuted and subscribes
 * to mutedClickObs. Show and hide fade the view and update its visibility flag, and while that
 * flag marks the view hidden it intercepts every touch.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.mute;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class MuteComponentView extends BaseComponentView implements MuteComponentContract.View {

    private Button mMuteButton;

    /**
     * Emits null for each click because clicks carry no data; a PublishRelay delivers only to
     * current subscribers, so clicks made before the presenter binds are lost.
     */
    private PublishRelay mMuteClickedRelay = PublishRelay.create();

    public MuteComponentView(Context context) {
        super(context);
        this.init();
    }

    public MuteComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MuteComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Called from every constructor; it sets the label so the button has text before the first
     * muted value arrives, and it installs the click listener immediately.
     */
    public void init() {
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.component_mute, this, true);
        mMuteButton = (Button) findViewById(R.id.button_mute);
        mMuteButton.setText("U");

        mMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMuteClickedRelay.call(null);
            }
        });
    }

    @Override
    public Action1 setMuted() {
        // The label is chosen by unboxing the Boolean, so a null value throws here.
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isMuted) {
                if (isMuted) {
                    mMuteButton.setText("U");
                } else {
                    mMuteButton.setText("M");
                }
            }
        };
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // The flag check keeps repeated show requests from rerunning the fade on a view
                // already marked visible.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(MuteComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(MuteComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    @Override
    public Observable mutedClickObs() {
        return mMuteClickedRelay.asObservable();
    }

    /**
     * Returning true while the view is marked hidden intercepts every touch, so the button
     * underneath cannot be clicked.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isBaseVisible()) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
