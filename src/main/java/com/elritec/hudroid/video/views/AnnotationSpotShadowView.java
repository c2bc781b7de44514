/*
 * Shows one spot annotation as an animated image placed in a RelativeLayout: a circle that shrinks
 * into place while spinning, or an arrow that fades in already rotated. setSpotShadow sizes and
 * positions the view from the annotation's scale and coordinates, then starts the animation.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elritec.base.clients.local_storage.models.video.annotations.SpotShadow;
import com.elritec.hudroid.R;

public class AnnotationSpotShadowView extends ImageView {
    private static final int SCALE_DURATION = 500;


    public AnnotationSpotShadowView(Context context) {
        super(context);

    }


    public void setSpotShadow(SpotShadow spotAnnotation) {


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getMeasuredWidth(), getMeasuredHeight());
        // The square's side is scale times the parent annotation's scale times 100, with arrows
        // shrunk by 1.4; an arrow of scale 1.4 with annotation scale 1 gives 100 px.
        params.height= params.width = (int) ((spotAnnotation.isArrow() ? (spotAnnotation.scale / 1.4f) : spotAnnotation.scale) * spotAnnotation.annotation.scale * 100);
        // Circles are centred on the point (margin minus half the side); arrows shift by a full
        // side so their bottom-right corner sits on it.
        params.leftMargin = (int)spotAnnotation.calcX() - (params.width / (spotAnnotation.isArrow() ?  1 : 2)) ;
        params.topMargin = (int)spotAnnotation.calcY() - (params.width /(spotAnnotation.isArrow() ?  1 : 2));
        this.setLayoutParams(params);

        AnimationSet animationSet = new AnimationSet(true);

        animationSet.setInterpolator(new LinearInterpolator());

        if (spotAnnotation.isCircle()) {
            Animation scaleAnim = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            scaleAnim.setDuration(500);
            animationSet.addAnimation(scaleAnim);

            this.setImageResource(R.drawable.annotation_spot_shadow);

            // Three full turns over 2000 ms around the centre, while the scale goes from 2x to 1x
            // in the first 500 ms.
            Animation rotate = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotate.setDuration(2000);
            animationSet.addAnimation(rotate);

        } else if(spotAnnotation.isArrow()) {
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0,1);
            fadeInAnimation.setDuration(500);
            animationSet.addAnimation(fadeInAnimation);

            this.setImageResource(R.drawable.annotation_arrow);

            // Pivots on the bottom-right corner, which was placed on the point; zero duration with
            // fill-after holds the final angle.
            RotateAnimation rotation = new RotateAnimation(0, spotAnnotation.rotation, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            rotation.setDuration(0);
            rotation.setFillAfter(true);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(rotation);
        }

        this.startAnimation(animationSet);
    }
}
