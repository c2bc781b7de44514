/*
 * Feeds active-effect changes to the overlay stack view. The repository is taken from the editor
 * state's view-model repository at construction, and onBind subscribes the view's loadEffect
 * action to its update stream, keeping the Subscription in the inherited mSubscriptions.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay;

import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.Subscription;

public class VideoOverlayStackComponentLayoutPresenter extends ComponentViewPresenter<VideoOverlayStackComponentLayoutContract> {

    private final BaseValueRepository<Effect> mActiveEffectRepo;

    public VideoOverlayStackComponentLayoutPresenter(VideoOverlayStackComponentLayoutContract view, HighlightEditorState instance) {
        super(view, instance);

        mActiveEffectRepo = instance.getViewModelRepository().getActiveEffectRepo();
    }

    /**
     * No scheduler is set here, so the view's action runs on whatever thread the repository's
     * observable emits on.
     */
    private Subscription onActiveEffectChangeSubscription(VideoOverlayStackComponentLayoutContract view){
        return mActiveEffectRepo.updatesObservable()
                .subscribe(view.loadEffect());
    }

    @Override
    public void onBind(VideoPlayerActionController playerController) {
        // If onBind runs again while an earlier subscription is still live, each Effect reaches
        // loadEffect once per live subscription.
        mSubscriptions.add(onActiveEffectChangeSubscription(mView));
    }
}
