/*
 * A popup window that shows a row of icon actions above an anchor view. addActionItem inflates one
 * icon per item, records its index for the click listener and keys the item by name, which lets
 * the name-based setters and isActionItemSelected find the item and its view. show measures the
 * content, places it centered above the anchor and enables an orientation listener. dismiss
 * disables that listener; a touch outside the popup or a change of screen orientation also
 * dismisses it.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.models.QuickActionItem;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.logging.Hudlog;

import java.util.HashMap;

public class QuickActionView extends PopupWindow {

    private static final String LOG_TAG = "QuickActionView";

    /**
     * ButterKnife binds this in the constructor; each action icon is appended to this group.
     */
    @BindView(R.id.actions_linear_layout)
    protected ViewGroup mActionsViewGroup;

    /**
     * Gap in pixels between the popup's bottom edge and the anchor's top, set through
     * setMarginAboveAnchorDp.
     */
    private int mMarginAboveAnchorPx = 0;

    private RelativeLayout mRootView;
    private LayoutInflater mInflater;
    private Context mContext;
    private int mCurrentOrientation;
    private OrientationEventListener mOrientationEventListener;

    private OnActionItemClickListener mListener;

    /**
     * Maps each action name to its item; adding a second item with the same name replaces the
     * first in the map.
     */
    private HashMap<String, QuickActionItem> mNameToActionItemMap;

    public interface OnActionItemClickListener {
        void onItemClick(int position);
    }

    public QuickActionView(Context context) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRootView = (RelativeLayout) mInflater.inflate(R.layout.view_quick_action, null);
        // Binding has to happen before any addActionItem call, because that method adds to
        // mActionsViewGroup.
        ButterKnife.bind(this, mRootView);
        mContext = context;
        mNameToActionItemMap = new HashMap<>();

        setContentView(mRootView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Animations_QuickActionView_Center);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Because the window is outside-touchable, a touch outside it arrives here as
                // ACTION_OUTSIDE and closes the popup; other touches return false and are handled
                // as usual.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    QuickActionView.this.dismiss();
                    return true;
                }

                return false;
            }
        });

        mCurrentOrientation = DisplayUtility.getScreenOrientation(context);
        mOrientationEventListener = new OrientationEventListener(context) {

            @Override
            public void onOrientationChanged(int orientation) {
                // The listener fires on sensor angle changes, so the screen orientation is
                // compared with the last stored value and only a real change dismisses the popup.
                int newOrientation = DisplayUtility.getScreenOrientation(context);

                if (newOrientation != mCurrentOrientation) {
                    mCurrentOrientation = newOrientation;

                    QuickActionView.this.dismiss();
                }
            }
        };
    }

    public void addActionItem(QuickActionItem actionItem) {
        Drawable icon = actionItem.getIcon();

        // Items without an icon are skipped and take no position, so the next added item gets the
        // next free index.
        if (icon == null) {
            Hudlog.i(LOG_TAG, "addActionItem: Action item not added because it has no icon");
            return;
        }

        View container = mInflater.inflate(R.layout.view_quick_action_item, mActionsViewGroup, false);
        ImageView image = (ImageView) container.findViewById(R.id.icon_image_view);
        image.setImageDrawable(icon);

        // The index is the number of views in the row before this one is added, for example 0 for
        // the first icon, and it is what onItemClick receives.
        final int position = mActionsViewGroup.getChildCount();

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        String actionName = actionItem.getName();
        // A disabled item is made neither focusable nor clickable, so taps on it do not reach the
        // click listener.
        container.setFocusable(!actionItem.isDisabled());
        container.setClickable(!actionItem.isDisabled());
        // setActionItemDisabled uses this name tag to find the view again.
        container.setTag(actionName);

        mActionsViewGroup.addView(container);

        mNameToActionItemMap.put(actionName, actionItem);
    }

    @Override
    public void dismiss() {
        // The orientation listener is enabled in show, so every dismissal through this method
        // turns it off again.
        mOrientationEventListener.disable();
        super.dismiss();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height dimension by name; if the lookup fails, the
        // height stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public boolean isActionItemSelected(String actionItemId) {
        QuickActionItem item = mNameToActionItemMap.get(actionItemId);
        return item != null && item.isSelected();
    }

    public void setActionItemDisabled(String actionItemId, boolean isDisabled) {
        QuickActionItem item = mNameToActionItemMap.get(actionItemId);

        if (item != null) {
            item.setDisabled(isDisabled);

            View view = mActionsViewGroup.findViewWithTag(actionItemId);
            view.setFocusable(!isDisabled);
            view.setClickable(!isDisabled);
        }
    }

    public void setActionItemSelected(String actionItemId, boolean isSelected) {
        QuickActionItem item = mNameToActionItemMap.get(actionItemId);

        if (item != null) {
            item.setSelected(isSelected);

        }
    }

    public void setMarginAboveAnchorDp(int marginDp) {
        // The dp value is converted to pixels once here, and later calls to show use the pixel
        // value directly.
        mMarginAboveAnchorPx = (int) UnitConverter.dpToPx(mContext, marginDp);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        mOrientationEventListener.enable();

        // An UNSPECIFIED spec with size 0 lets the content take its full natural size, which is
        // then used to place the popup.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        RelativeLayout.LayoutParams actionsLayoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(actionsLayoutParams);
        mRootView.measure(measureSpec, measureSpec);

        int width = mRootView.getMeasuredWidth();
        int height = mRootView.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // Centers the popup over the anchor with its bottom the margin above the anchor's top. For
        // an anchor spanning x 500 to 700 with top 800, a 300 by 120 popup and a 16 px margin,
        // this gives x 450 and y 664.
        int xPos = anchorRect.centerX() - (width / 2);
        int yPos = anchorRect.top - height - mMarginAboveAnchorPx;

        // Positions are clamped to x 0 and to the status bar height, so the popup does not start
        // left of the screen or above the status bar.
        xPos = Math.max(xPos, 0);
        yPos = Math.max(yPos, getStatusBarHeight());
        showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

}
