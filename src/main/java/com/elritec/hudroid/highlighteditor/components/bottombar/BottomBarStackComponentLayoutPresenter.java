/*
 * Drives the bottom-bar stack from the active-effect repository in the editor state. After onBind,
 * each active-effect update is passed to the view, either to load that effect's bar or to remove
 * the active one. The subscription is kept in the inherited mSubscriptions.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.Subscription;

import rx.functions.Func1;

public class BottomBarStackComponentLayoutPresenter extends ComponentViewPresenter<BottomBarStackComponentLayoutContract> {
    private final BaseValueRepository<Effect> mActiveEffectRepo;

    public BottomBarStackComponentLayoutPresenter(BottomBarStackComponentLayoutContract view, HighlightEditorState highlightEditorState) {
        super(view, highlightEditorState);
        mActiveEffectRepo = highlightEditorState.getViewModelRepository().getActiveEffectRepo();
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.add(onActiveEffectChangeSubscription(mView));
    }

    /**
     * Listen for changes in the active Effect and load it
     * @param view The Stack Layout Contract
     * @return Subscription for this listener
     */
    private Subscription onActiveEffectChangeSubscription(final BottomBarStackComponentLayoutContract view) {
        // Pairs effectNotNone with loadEffect and removeActiveEffect, so the predicate decides
        // which of the two view actions each update reaches.
        return mActiveEffectRepo.updatesObservable()
                .subscribe(RxActions.conditionalAction(
                        effectNotNone(),
                        view.loadEffect(),
                        view.<Effect>removeActiveEffect()
                ));
    }

    /**
     * Conditional used to determine if the Effect is not {@link Effect#NONE}
     * @return function to call
     */
    private Func1<Effect, Boolean> effectNotNone() {
        return new Func1<Effect, Boolean>() {
            @Override
            public Boolean call(Effect effect) {
                // Compares by calling equals on the effect, so a null update would throw
                // NullPointerException rather than count as NONE.
                return !effect.equals(Effect.NONE);
            }
        };
    }
}
