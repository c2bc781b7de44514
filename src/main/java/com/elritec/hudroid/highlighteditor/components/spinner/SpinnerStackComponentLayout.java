/*
 * Builds a stacked layout holding two spinner views, one shown while video buffers and one shown
 * for general progress. Each constructor runs init, which creates both child views and hands them
 * to the inherited addChildComponent under fixed tags. Only the buffering spinner gets a creator,
 * which builds its presenter from the editor state and the view contract. The progress spinner has
 * no presenter here. Its visibility is driven from outside through this layout's showSpinner and
 * hideSpinner, which pass straight through to that child.
 */
package com.elritec.hudroid.highlighteditor.components.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.ComponentCreator;
import com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner.BufferingSpinnerComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner.BufferingSpinnerComponentView;
import com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner.BufferingSpinnerComponentViewContract;
import com.elritec.hudroid.highlighteditor.components.spinner.progressspinner.ProgressSpinnerComponentView;
import com.elritec.hudroid.highlighteditor.components.spinner.progressspinner.ProgressSpinnerComponentViewContract;
import com.elritec.hudroid.highlighteditor.components.stacklayout.StackComponentLayout;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.legacy_playback.ui.deprecated.external.Component;

import rx.functions.Action1;

public class SpinnerStackComponentLayout extends StackComponentLayout implements ProgressSpinnerComponentViewContract {

    /**
     * Tags that identify each child when registered with the parent stack layout.
     */
    private static final String TAG_BUFFERING_SPINNER = "BufferingSpinner";
    private static final String TAG_PROGRESS_SPINNER = "ProgressSpinner";

    private BufferingSpinnerComponentView mBufferingSpinnerComponent;
    private ProgressSpinnerComponentView mProgressSpinnerComponent;

    public SpinnerStackComponentLayout(Context context) {
        super(context);
        init();
    }

    public SpinnerStackComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpinnerStackComponentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so both children exist whichever way the layout is built,
     * including from XML attributes.
     */
    private void init(){
        mBufferingSpinnerComponent = new BufferingSpinnerComponentView(getContext());
        mProgressSpinnerComponent = new ProgressSpinnerComponentView(getContext());

        // The creator defers building the presenter until the stack layout supplies a
        // HighlightEditorState. The presenter then gets the buffering view as its contract.
        this.addChildComponent(TAG_BUFFERING_SPINNER, mBufferingSpinnerComponent, new ComponentCreator<BufferingSpinnerComponentViewContract>() {
            @Override
            public Component create(HighlightEditorState state, BufferingSpinnerComponentViewContract viewContract) {
                return new BufferingSpinnerComponentPresenter(viewContract, state);
            }
        });
        // Registered without a creator, so no presenter is attached to this child by this class.
        this.addChildComponent(TAG_PROGRESS_SPINNER, mProgressSpinnerComponent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_highlight_editor_spinner_stack;
    }

    /**
     * Returns the child's action unchanged. Nothing happens until the caller invokes it.
     */
    @Override
    public <T> Action1 hideSpinner() {
        return mProgressSpinnerComponent.hideSpinner();
    }

    @Override
    public <T> Action1 showSpinner() {
        return mProgressSpinnerComponent.showSpinner();
    }
}
