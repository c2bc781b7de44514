/*
 * Hosts the range seek bar inside an inflated layout and exposes Action1 factories that the
 * presenter subscribes with to set ranges, handles, progress, icon, visibility and enabled state.
 * Changes to the bar are republished as TrimBarViewModel items on one relay. User drags come from
 * the range seek bar listener with wasUser true, and handles set by the presenter are emitted with
 * wasUser false.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.trimbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.model.Marker;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import com.jakewharton.rxrelay.PublishRelay;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import rx.Observable;

import rx.functions.Action1;

public class TrimBarComponentView extends FrameLayout implements TrimBarComponentViewContract, RangeSeekBar.OnRangeSeekBarChangeListener<Long> {
    /**
     * Every handle change passes through here, so subscribers see both drags and handles set in
     * code.
     */
    private final PublishRelay<TrimBarViewModel> mTrimBarChangedRelay = PublishRelay.create();

    @BindView(R.id.seek_bar_highlight_editor_trim_bar) protected RangeSeekBar<Long> mTrimBar;

    public TrimBarComponentView(Context context) {
        super(context);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife binds mTrimBar. Notifying while dragging
     * makes the bar report values during a drag, which the presenter uses to seek as the handle
     * moves.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_highlight_editor_bottom_bar, this, true);
        ButterKnife.bind(this);
        mTrimBar.setOnRangeSeekBarChangeListener(this);
        mTrimBar.setNotifyWhileDragging(true);
        resetTrimBar();
    }

    /**
     * Gives the bar an initial range of 0 to 100 with cleared selections until the presenter sets
     * the real values.
     */
    private void resetTrimBar() {
        mTrimBar.setRangeValues(0l, 100l);
        mTrimBar.resetSelectedValues();
    }

    public Observable<TrimBarViewModel> getTrimBarChangeUpdates(){
        return mTrimBarChangedRelay.asObservable();
    }

    public <T> Action1 hideTrimBar() {
        return new Action1<T>() {
            @Override public void call(T t1) {
                mTrimBar.setVisibility(INVISIBLE);
            }
        };
    }

    public Action1 setIconOnBar(){
        return new Action1<Effect>() {
            @Override public void call(Effect effect) {
                // A resource id of -1 means the effect has no icon, and the bar is left as it is.
                if(effect.meta.getRscId() != -1){
                    Context context = getContext();
                    mTrimBar.setIconDrawable(
                        androidx.core.content.ContextCompat.getDrawable(
                                context,
                                effect.meta.getRscId()
                        ),
                        androidx.core.content.ContextCompat.getColor(
                                context,
                                com.elritec.uniform.ui.R.color.de_text_contrast
                        ),
                        false
                    );
                }
            }
        };
    }

    public Action1 setRangeValues() {
        return new Action1<RangeMarkers>() {
            @Override public void call(RangeMarkers markers) {
                Marker value = markers.valueMarker;
                Marker limit = markers.limitMarker;

                // Passes both the draggable value range and the limit range from RangeMarkers to
                // the bar.
                mTrimBar.setRangeValues(value.startPoint, value.endPoint, limit.startPoint, limit.endPoint);
            }
        };
    }

    public Action1 setTrimHandles() {
        return new Action1<Marker>() {
            @Override public void call(Marker marker) {
                mTrimBar.setSelectedMinValue(marker.startPoint);
                mTrimBar.setSelectedMaxValue(marker.endPoint);
                // Emits a non-user, non-dragging model so listeners track handles set in code as
                // well.
                mTrimBarChangedRelay.call(new TrimBarViewModel(marker.startPoint, marker.endPoint, false));
            }
        };
    }

    public <T> Action1 setViewDisabled() {
        return new Action1<T>() {
            @Override public void call(T t1) {
                // mTrimBar is cleared when the binding is unbound, so late enable calls are
                // ignored.
                if (mTrimBar == null) {
                    return;
                }

                mTrimBar.setEnabled(false);
            }
        };
    }

    public <T> Action1 setViewEnabled() {
        return new Action1<T>() {
            @Override public void call(T t1) {
                if (mTrimBar == null) {
                    return;
                }

                mTrimBar.setEnabled(true);
            }
        };
    }

    public <T> Action1 showTrimBar() {
        return new Action1<T>() {
            @Override public void call(T t1) {
                mTrimBar.setVisibility(VISIBLE);
            }
        };
    }

    public Action1 updateProgress() {
        return new Action1<Long>() {
            @Override public void call(Long aLong) {
                mTrimBar.setProgressValue(aLong);
            }
        };
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long leftValue, Long rightValue, RangeSeekBar.Thumb thumb,
                                                  boolean isDragging) {
        // Any thumb other than MAX counts as a left-handle change.
        boolean isLeftThumb = !thumb.equals(RangeSeekBar.Thumb.MAX);
        mTrimBarChangedRelay.call(new TrimBarViewModel(leftValue, rightValue, isLeftThumb, isDragging, true));
    }
}
