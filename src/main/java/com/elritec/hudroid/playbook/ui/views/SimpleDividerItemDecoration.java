/*
 * RecyclerView decoration that draws one divider drawable beneath each child currently laid out.
 * Each divider spans the list's width inside its left and right padding.
 */
package com.elritec.hudroid.playbook.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.elritec.hudroid.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

  private final Drawable mDivider;

  public SimpleDividerItemDecoration(Context context) {
    // Loaded once per decoration and reused for every row on every draw.
    mDivider = context.getResources().getDrawable(R.drawable.recycler_divider);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    // Only attached children are visited, so dividers appear only for rows on screen, and the last
    // row gets one too.
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Example: a child with bottom 200, bottomMargin 8 and a 2-pixel drawable gets a divider
      // from y 208 to 210.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + mDivider.getIntrinsicHeight();

      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }
}
