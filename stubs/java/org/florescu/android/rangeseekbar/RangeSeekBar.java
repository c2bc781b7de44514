// Stand-in for org.florescu.android.rangeseekbar.RangeSeekBar (the app's fork of Stephan Tittel's
// range seek bar, served by no registry here): a view holding an absolute range, optional limits,
// the two selected values and a progress marker. Only the members the highlight screens call; the
// listener hears every change of the selected values.
package org.florescu.android.rangeseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RangeSeekBar<T extends Number> extends ImageView {
    public static final Integer DEFAULT_MINIMUM = 0;
    public static final Integer DEFAULT_MAXIMUM = 100;

    public enum Thumb { MIN, MAX }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, Thumb thumb, boolean isDragging);
    }

    private T absoluteMinValue;
    private T absoluteMaxValue;
    private T minLimit;
    private T maxLimit;
    private T selectedMinValue;
    private T selectedMaxValue;
    private T progressValue;
    private boolean notifyWhileDragging;
    private boolean showThumbs = true;
    private float defaultHeight;
    private Drawable iconDrawable;
    private int iconColor;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        minLimit = minValue;
        maxLimit = maxValue;
    }

    /** The range, and the limits inside it that the thumbs may not pass. */
    public void setRangeValues(T minValue, T maxValue, T minLimitValue, T maxLimitValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        minLimit = minLimitValue;
        maxLimit = maxLimitValue;
    }

    public void resetSelectedValues() {
        setSelectedMinValue(absoluteMinValue);
        setSelectedMaxValue(absoluteMaxValue);
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return selectedMinValue;
    }

    public T getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMinValue(T value) {
        selectedMinValue = clamp(value);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMaxValue = clamp(value);
        invalidate();
    }

    /** Moves a thumb as a drag would, and tells the listener. */
    public void dragThumb(Thumb thumb, T value, boolean isDragging) {
        if (thumb == Thumb.MIN) {
            setSelectedMinValue(value);
        } else {
            setSelectedMaxValue(value);
        }
        if (listener != null && (notifyWhileDragging || !isDragging)) {
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue, thumb, isDragging);
        }
    }

    public T getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(T value) {
        progressValue = value;
        invalidate();
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setShowThumbs(boolean show) {
        showThumbs = show;
    }

    public boolean isShowThumbs() {
        return showThumbs;
    }

    public void setDefaultHeight(float height) {
        defaultHeight = height;
        requestLayout();
    }

    /** The icon drawn on the bar, its tint, and whether the bar shows as activated. */
    public void setIconDrawable(Drawable drawable, int color, boolean activated) {
        iconDrawable = drawable;
        iconColor = color;
        setActivated(activated);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private T clamp(T value) {
        if (value == null || minLimit == null || maxLimit == null) {
            return value;
        }
        if (value.doubleValue() < minLimit.doubleValue()) {
            return minLimit;
        }
        if (value.doubleValue() > maxLimit.doubleValue()) {
            return maxLimit;
        }
        return value;
    }
}
