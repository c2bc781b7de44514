/*
 * Text label for a text annotation: 14 sp black multi-line text on a shadowed box.
 * setTextAnnotation fixes the label's width and position from the annotation and lets the height
 * follow the wrapped text. It then pops the label in with a fade and a scale.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.clients.local_storage.models.video.annotations.TextAnnotation;
import com.elritec.hudroid.R;

public class AnnotationTextView extends TextView {
    public AnnotationTextView(Context context) {
        super(context);

        init();
    }


    public AnnotationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }


    public AnnotationTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }


    private void init() {
        this.setTextSize(14);
        this.setTextColor(Color.BLACK);
        this.setSingleLine(false);
        this.setHorizontallyScrolling(false);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void setTextAnnotation(TextAnnotation textAnnotation) {
        setText(textAnnotation.text);
        measure(textAnnotation.calcWidth(), 0);

        // The measured size is replaced below: the width comes from calcWidth and the height wraps
        // the text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getMeasuredWidth(), getMeasuredHeight());
        // Margins put the top-left corner at the annotation's computed point in the parent
        // RelativeLayout.
        params.leftMargin = (int)textAnnotation.calcX();
        params.topMargin = (int)textAnnotation.calcY();
        params.width = textAnnotation.calcWidth();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        setIncludeFontPadding(false);
        setBackgroundResource(R.drawable.box_shadow);
        // Same limit as the layout width, so lines wrap at calcWidth instead of widening the box.
        setMaxWidth(textAnnotation.calcWidth());
        this.setLayoutParams(params);

        // The shared linear interpolator and 150 ms duration apply to both children, which grow
        // from nothing about the view's centre while fading in.
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(150);
        AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
        Animation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        animationSet.addAnimation(fadeInAnim);
        animationSet.addAnimation(scaleAnim);

        AnnotationTextView.this.startAnimation(animationSet);
    }
}
