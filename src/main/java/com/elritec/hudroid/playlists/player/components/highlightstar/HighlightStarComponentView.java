/*
 * Custom RelativeLayout that inflates a star image and turns taps on it into relay events, which
 * clickHighlight exposes. It also offers show and hide actions that fade the whole view. A
 * visibility flag, set true by init, turns repeated show or hide calls into no-ops so a fade does
 * not restart.
 */
package com.elritec.hudroid.playlists.player.components.highlightstar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elritec.hudroid.R;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class HighlightStarComponentView extends RelativeLayout implements HighlightStarComponentContract.View {

    /**Highlight star button*/
    private ImageView mHighligthStarImg;
    /**Relay to fire events if highlight img has been clicked.*/
    private PublishRelay mHighlightClickRelay = PublishRelay.create();
    /**
     * Last visibility set through showView or hideView; init sets it true, so showView does
     * nothing until hideView has run once.
     */
    private boolean isBaseVisible;
    private PublishRelay mHighlightStartRelay = PublishRelay.create();

    public HighlightStarComponentView(Context context) {
        super(context);
        init();
    }

    public HighlightStarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HighlightStarComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Every constructor calls this. It inflates view_highlightstar into this layout before looking
     * up the star image, which only exists after the inflate has added it.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_highlightstar, this, true);
        mHighligthStarImg = (ImageView) findViewById(R.id.img_highlight_star);
        mHighligthStarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relay carries no payload; subscribers learn only that a click happened.
                mHighlightClickRelay.call(null);
            }
        });
        isBaseVisible = true;
    }

    @Override
    public Action1 showView() {
        // A new action is returned on each call, and its argument is ignored, so it can be passed
        // to subscribe on any stream.
        return new Action1() {
            @Override
            public void call(Object o) {
                if (!isBaseVisible) {
                    AnimationHelper.fadeInView(HighlightStarComponentView.this);
                    isBaseVisible = true;
                }
            }
        };
    }

    @Override
    public Action1 hideView() {
        return new Action1() {
            @Override
            public void call(Object o) {
                if (isBaseVisible) {
                    AnimationHelper.fadeOutView(HighlightStarComponentView.this);
                    isBaseVisible = false;
                }
            }
        };
    }

    @Override
    public Observable clickHighlight() {
        return mHighlightClickRelay.asObservable();
    }
}
