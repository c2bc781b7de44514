/*
 * Drives the editor's top bar. At construction it labels the done button according to the editor
 * type and shows or hides the privacy notice from the config. On bind it keeps the done button's
 * enabled state in step with the editor-enabled repository.
 */
package com.elritec.hudroid.highlighteditor.components.topbar;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorResources;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.EditorType;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.Subscription;

public class TopBarComponentPresenter extends ComponentViewPresenter<TopBarComponentViewContract> {
    public TopBarComponentPresenter(TopBarComponentViewContract view, HighlightEditorState state) {
        super(view, state);
        setDoneText(this.mState.getConfig().editorType, this.mView, this.mState.getResources());
        this.mView.maybeShowPrivacyInfo(this.mState.getConfig());
    }

    private void setDoneText(EditorType editorType, TopBarComponentViewContract view, HighlightEditorResources resources) {
        // Edit gets the done label, and every other editor type gets the publish label.
        switch (editorType) {
            case Edit:
                view.setDoneText().call(resources.done);
                return;
            default:
                view.setDoneText().call(resources.publish);
                return;
        }
    }

    private Subscription viewEnabledDisabledSubscription(TopBarComponentViewContract topBar) {
        // Each repository update passes through RxFilters.identity() to choose between the view's
        // enable action and its disable action.
        return this.mState.getViewModelRepository().getEditorEnabledRepo().updatesObservable().subscribe(RxActions.conditionalAction(RxFilters.identity(), topBar.setViewEnabled(), topBar.setViewDisabled()));
    }

    @Override
    public void onBind(VideoPlayerActionController vpAc) {
        // Added to the inherited subscription set rather than held separately.
        this.mSubscriptions.add(viewEnabledDisabledSubscription(this.mView));
    }
}
