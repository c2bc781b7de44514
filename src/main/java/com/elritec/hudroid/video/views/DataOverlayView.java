/*
 * Fills a data panel for the clip now playing: a clip number cell, an angle selector, one cell per
 * non-empty breakdown column and an annotation toggle. setData rebuilds the panel from a
 * PlayingClipDataEvent each time it is called. Clicks on the angle selector or the toggle are
 * posted as events on the injected EventBus rather than sent to a listener. The host pushes the
 * active angles and the toggle icon state in from outside.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.di.Injections;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.OverlayAngleSelectionView;
import com.elritec.hudroid.video.events.AngleSelectorClickedEvent;
import com.elritec.hudroid.video.events.AnnotationsToggledEvent;
import com.elritec.hudroid.video.events.PlayingClipDataEvent;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;

public class DataOverlayView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.cell_clip_number)
    protected View mCellClipNumber;
    @BindView(R.id.cell_angle_selector)
    protected OverlayAngleSelectionView mAngleSelector;
    @BindView(R.id.scrollable_area)
    protected LinearLayout mDataPanel;
    @BindView(R.id.separator)
    protected LinearLayout mSeparator;
    @BindView(R.id.data_overlay_annotation_toggle)
    protected ImageButton mAnnotationToggle;

    /**
     * A kotlin Lazy of the EventBus, so the bus is resolved on first use; the raw type is why
     * onClick casts it.
     */
    private final Lazy mEventBus = Injections.inject(de.greenrobot.event.EventBus.class);

    public DataOverlayView(Context context) {
        super(context);
        init(context);
    }

    public DataOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DataOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context c) {
        inflate(c, R.layout.view_data_overlay, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor preview no click listeners are set.
        if (isInEditMode()) return;

        mAngleSelector.setOnClickListener(this);
        mAnnotationToggle.setOnClickListener(this);
    }

    public void setData(PlayingClipDataEvent clipEvent) {
        // An incomplete event leaves the previous contents on screen untouched.
        if (clipEvent == null || clipEvent.clip == null || clipEvent.clipAngle == null) {
            return;
        }

        setCellText(mCellClipNumber, "CLIP", "#" + clipEvent.clip.getPlayNumberToDisplay());

        mAngleSelector.setClipAndCurrentAngle(clipEvent.clip, clipEvent.clipAngle);

        // Clear old texts first
        mDataPanel.removeAllViews();
        Map<String, String> breakdownData = clipEvent.clip.breakdownData;

        if (breakdownData == null || clipEvent.displayColumns == null) {
            mSeparator.setVisibility(GONE);
            mAnnotationToggle.setVisibility(clipEvent.clipAngle.hasValidAnnotation() ? VISIBLE : GONE);
            return;
        }

        // Then add each piece of data in a text box
        boolean hasNonEmpty = false;
        for (String dataPoint : clipEvent.displayColumns) {
            // These three columns are skipped, as are columns whose value is null or empty.
            // Example: columns [PLAY #, DN, DIST] with data {DN: 2, DIST: empty} yield one DN cell
            // and a visible separator.
            if ("CLIP #".equalsIgnoreCase(dataPoint) || "PLAY #".equalsIgnoreCase(dataPoint) || "POSS #".equalsIgnoreCase(dataPoint)) {
                continue;
            }

            String value = breakdownData.get(dataPoint);
            if (TextUtils.isEmpty(value)) continue;

            hasNonEmpty = true;

            // Inflated without attaching so that mDataPanel's layout params apply, then added by
            // hand below.
            View statView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_data_overlay_cell, mDataPanel, false);
            setCellText(statView, dataPoint, value);

            mDataPanel.addView(statView);
        }

        // Hide the separator if none of the stats are set
        mSeparator.setVisibility(hasNonEmpty ? VISIBLE : GONE);

        //Decide if the annotation toggle button is shown or not
        if(clipEvent.clipAngle.hasValidAnnotation()) {
            mAnnotationToggle.setVisibility(VISIBLE);
        }
        else {
            mAnnotationToggle.setVisibility(GONE);
        }
    }

    /**
     * Both the clip number cell and each inflated stat cell must contain overlay_cell_column and
     * overlay_cell_value TextViews; the value goes through FormatUtility before display.
     */
    private void setCellText(View cell, String column, String value) {
        TextView columnView = (TextView) cell.findViewById(R.id.overlay_cell_column);
        TextView valueView = (TextView) cell.findViewById(R.id.overlay_cell_value);

        columnView.setText(column);
        valueView.setText(FormatUtility.parseToIntegerIfWholeNumber(value));
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the bound views, so only those two views post events.
        if (v == mAngleSelector) {
            ((de.greenrobot.event.EventBus) mEventBus.getValue()).post(new AngleSelectorClickedEvent());
        } else if(v == mAnnotationToggle) {
            ((de.greenrobot.event.EventBus) mEventBus.getValue()).post(new AnnotationsToggledEvent());
        }
    }

    public void updateActiveAngles(List<String> activeAngles) {
        // Guarded against a null field, its value before binding or after unbind.
        if (mAngleSelector != null) {
            mAngleSelector.setActiveAngles(activeAngles);
        }
    }

    public void setToggleImage(boolean annotationsOn) {
        if(annotationsOn) {
            // The on icon comes from the base module's resources and the off icon from this app's.
            mAnnotationToggle.setImageResource(com.elritec.base.R.drawable.annotation_icon);
        } else {
            mAnnotationToggle.setImageResource(R.drawable.annotation_icon_gray);
        }
    }
}
