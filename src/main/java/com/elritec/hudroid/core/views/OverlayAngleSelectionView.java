/*
 * A layout that shows the name of a Clip's selected angle and one icon for each of the clip's
 * angles, with the selected one inflated from its own layout. create inflates the view, and
 * onFinishInflate then finds the icon row and the name text. setClipAndCurrentAngle rebuilds the
 * icons and tags each one with its ClipAngle. setActiveAngles hides the icons whose angle name is
 * not in the active list. Both setters end in updateIconVisibility, so the order of the two calls
 * does not change the result.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.hudroid.R;

import java.util.List;

public class OverlayAngleSelectionView extends RelativeLayout {

    private Clip mClip;
    private ClipAngle mSelectedAngle;
    private List<String> mActiveAngles;

    private LinearLayout mLayoutAngleIcons;
    private TextView mTextAngleName;

    public OverlayAngleSelectionView(Context context) {
        super(context);
    }

    public OverlayAngleSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayAngleSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static OverlayAngleSelectionView create(Context context, Clip clip, ClipAngle clipAngle, List<String> activeAngles) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast only holds if the layout's root is this class; with a null parent the view is
        // not attached to any container.
        OverlayAngleSelectionView view = (OverlayAngleSelectionView) inflater.inflate(R.layout.view_overlay_angle_selection, null);
        view.setClipAndCurrentAngle(clip, clipAngle);
        view.setActiveAngles(activeAngles);

        return view;
    }

    private void updateIconVisibility() {

        // With no active list yet, the icons keep the visibility they were inflated with.
        if (mActiveAngles == null) {
            return;
        }

        for (int i = 0; i < mLayoutAngleIcons.getChildCount(); i++) {
            View child = mLayoutAngleIcons.getChildAt(i);
            // Only children tagged with a ClipAngle are shown or hidden; children without such a
            // tag are left as they are.
            if (child.getTag() instanceof ClipAngle) {
                ClipAngle childAngle = (ClipAngle) child.getTag();
                if (mActiveAngles.contains(childAngle.angleName)) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // setClipAndCurrentAngle uses both of these fields, so it can only run after inflation has
        // finished.
        mLayoutAngleIcons = (LinearLayout) findViewById(R.id.angle_icons_layout);
        mTextAngleName = (TextView) findViewById(R.id.angle_name);
    }

    public void setActiveAngles(List<String> activeAngles) {
        this.mActiveAngles = activeAngles;
        updateIconVisibility();
    }

    public void setClipAndCurrentAngle(Clip clip, ClipAngle angle) {
        mClip = clip;
        mSelectedAngle = angle;

        mTextAngleName.setText(mSelectedAngle.angleName);

        // Remove the old icons, keeping the first child
        mLayoutAngleIcons.removeViews(1, mLayoutAngleIcons.getChildCount() - 1);

        for (ClipAngle clipAngle : mClip.clipAngles) {
            if (clipAngle.equals(mSelectedAngle)) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_overlay_angle_icon_selected, mLayoutAngleIcons);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.view_overlay_angle_icon_unselected, mLayoutAngleIcons);
            }

            // Inflating with a root attaches the new icon to the row and returns the root, so the
            // icon is fetched as the row's last child.
            View childView = mLayoutAngleIcons.getChildAt(mLayoutAngleIcons.getChildCount() - 1);
            childView.setTag(clipAngle);
        }

        updateIconVisibility();
    }
}
