/*
 * An ImageView whose onMeasure sets its height from its width at a 16:9 ratio, whatever the height
 * spec or drawable.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SixteenByNineImageView extends ImageView {

     public SixteenByNineImageView(Context context) {
          this(context, null);
     }

     public SixteenByNineImageView(Context context, AttributeSet attrs) {
          this(context, attrs, 0);
     }

     public SixteenByNineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
     }

     @Override
     public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          // The super call still runs ImageView's own measurement, but its result is replaced
          // below.
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);

          final int width = View.MeasureSpec.getSize(widthMeasureSpec);
          // 16:9 aspect ratio
          int height = (int) Math.ceil((float) width / 1.7777779F);
          // For a width of 1600 px the height is 1600 / 1.7777779, just under 900, which ceil
          // rounds up to 900.
          setMeasuredDimension(width, height);
     }
}
