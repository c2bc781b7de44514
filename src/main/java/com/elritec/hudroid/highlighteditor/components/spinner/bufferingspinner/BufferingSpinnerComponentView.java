/*
 * A frame view that inflates the buffering spinner layout, tints its progress bar, and exposes
 * visibility changes as Action1 objects. A flag held in the view gates only the show action.
 * Hiding always applies, and changing the flag never changes current visibility.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;

import androidx.core.content.ContextCompat;

public class BufferingSpinnerComponentView extends FrameLayout implements BufferingSpinnerComponentViewContract {

    @BindView(R.id.progress_highlight_editor_buffering)
    protected ProgressBar mBufferingProgressBar;

    /**
     * Starts true, so the spinner can show before any flag update arrives from the presenter.
     */
    private boolean mAllowSpinnerToBeShown = true;

    public BufferingSpinnerComponentView(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_highlight_editor_buffering_spinner, this, true);
        // Binding has to follow inflation, because the progress bar's ID only exists once the
        // layout has been added to this view.
        ButterKnife.bind(this);

        // Tints the indeterminate animation with a color resource looked up by its numeric ID.
        mBufferingProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), 2131099694)));
    }

    @Override
    public <T> rx.functions.Action1 allowBufferingToShow() {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T t) {
                mAllowSpinnerToBeShown = true;
            }
        };
    }

    @Override
    public <T> rx.functions.Action1 disallowBufferingToShow() {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T t) {
             // Only affects later show calls. A bar that is already visible stays visible until
             // hideBufferingProgressBar runs.
             mAllowSpinnerToBeShown = false;
            }
        };
    }

    @Override
    public <T> rx.functions.Action1 hideBufferingProgressBar() {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T t) {
                // GONE also removes the bar from layout, so it takes no space while hidden.
                mBufferingProgressBar.setVisibility(GONE);
            }
        };
    }

    @Override
    public <T> rx.functions.Action1 showBufferingProgressBar() {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T t) {
                // When the flag is false this call does nothing, and visibility stays as it was.
                if (mAllowSpinnerToBeShown) {
                    mBufferingProgressBar.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
