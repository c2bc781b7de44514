package com.elritec.hudroid.highlights.views.highlightworkflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import java.util.Locale;

/**
 * Bottom bar of the trimming step of the classic create-highlight workflow: the range bar that
 * picks the clip's start and end, with the playhead marked on it, and the selected length.
 */
public class TrimmingBottomBarView extends LinearLayout {
    private final RangeSeekBar<Integer> mRangeSeekBar;
    private final TextView mDurationText;

    public TrimmingBottomBarView(Context context) {
        this(context, null);
    }

    public TrimmingBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRangeSeekBar = new RangeSeekBar<>(context);
        mDurationText = new TextView(context);
        addView(mRangeSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mDurationText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public RangeSeekBar<Integer> getTrimmingRangeSeekBar() {
        return mRangeSeekBar;
    }

    /** Marks the playhead (ms) on the range bar. */
    public void updateCurrentProgress(long positionMillis) {
        mRangeSeekBar.setProgressValue((int) positionMillis);
    }

    /** Shows the length of the selected clip, e.g. 10000..14500 ms gives "0:04.5". */
    public void updateCurrentPlayTime(int startMillis, int endMillis) {
        int length = Math.max(0, endMillis - startMillis);
        mDurationText.setText(String.format(Locale.US, "%d:%02d.%d", length / 60000, (length / 1000) % 60, (length % 1000) / 100));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mRangeSeekBar.setEnabled(enabled);
    }
}
