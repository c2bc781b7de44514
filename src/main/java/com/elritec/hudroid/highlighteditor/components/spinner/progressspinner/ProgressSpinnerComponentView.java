/*
 * A frame view that inflates the progress spinner layout and shows or hides its container through
 * Action1 objects. Unlike the buffering spinner, nothing gates the show action.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.progressspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;

import rx.functions.Action1;

public class ProgressSpinnerComponentView extends FrameLayout implements ProgressSpinnerComponentViewContract {

    @BindView(R.id.view_progress_spinner_container)
    protected ViewGroup mSpinnerContainer;

    public ProgressSpinnerComponentView(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_highlight_editor_progress_spinner, this, true);
        // Must run after inflation so that the container's ID can be found inside this view.
        ButterKnife.bind(this);
    }

    @Override
    public <T> Action1 hideSpinner() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // GONE hides the container and frees its layout space. Any argument passed to call
                // is ignored.
                mSpinnerContainer.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 showSpinner() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // Always makes the container visible, whatever state it was in before.
                mSpinnerContainer.setVisibility(View.VISIBLE);
            }
        };
    }
}
