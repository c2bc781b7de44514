/*
 * Builds a marker for an annotation: a transparent image button with a tick image beneath it,
 * stacked in a RelativeLayout. setAnnotation defers its layout work with post until the button has
 * been measured. It then centres both children horizontally and drops the tick below the button's
 * top.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;
import com.elritec.hudroid.R;

public class AnnotationDropletView extends RelativeLayout {
    private ImageButton mAnnotationButton;

    private ImageView mAnnotationStick;


    public AnnotationDropletView(Context context) {
        super(context);
        init(context);
    }


    public AnnotationDropletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public AnnotationDropletView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {

        mAnnotationButton = new ImageButton(context);

        mAnnotationButton.setImageResource(R.drawable.annotation_button);
        mAnnotationButton.setBackgroundColor(Color.TRANSPARENT);

        mAnnotationStick = new ImageView(context);

        mAnnotationStick.setImageResource(R.drawable.annotation_tick);

        // The tick is added first so the button is drawn over it.
        addView(mAnnotationStick);
        addView(mAnnotationButton);

    }


    public void setAnnotation(Annotation annotation) {
        mAnnotationButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Posted so it runs after a layout pass; before that the measured height is 0 and the tick
        // would sit at the top.
        post(new Runnable() {

            @Override
            public void run() {
                LayoutParams params = (LayoutParams) mAnnotationButton.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mAnnotationButton.setLayoutParams(params);

                LayoutParams tickParams = (LayoutParams) mAnnotationStick.getLayoutParams();
                // Integer math: a 42 px button gives (42 / 4) * 3 = 30, so the tick starts three
                // quarters of the way down.
                tickParams.topMargin = (mAnnotationButton.getMeasuredHeight() / 4) * 3;
                tickParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mAnnotationStick.setLayoutParams(tickParams);
            }
        });
    }

}
