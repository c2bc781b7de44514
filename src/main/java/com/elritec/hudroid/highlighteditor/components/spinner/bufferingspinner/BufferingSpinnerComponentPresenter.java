/*
 * Drives the buffering spinner from video playback state and from a repository flag that says
 * whether the spinner may appear. The flag is read from the editor state's view-model repository
 * at construction. Binding opens two subscriptions and adds both to the inherited mSubscriptions
 * collection. Playback updates are moved to the main-thread scheduler before they reach the view,
 * because the resulting actions change View visibility. Flag updates only flip a boolean in the
 * view, so the view decides at show time whether a spinner appears.
 */
package com.elritec.hudroid.highlighteditor.components.spinner.bufferingspinner;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class BufferingSpinnerComponentPresenter extends ComponentViewPresenter<BufferingSpinnerComponentViewContract> {

    private final BaseValueRepository<Boolean> mBufferingSpinnerAllowedRepo;

    public BufferingSpinnerComponentPresenter(BufferingSpinnerComponentViewContract view, HighlightEditorState state) {
        super(view, state);

        mBufferingSpinnerAllowedRepo = state.getViewModelRepository().getBufferingSpinnerAllowedRepo();
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        // The two subscriptions are independent. If the flag is false when a BUFFERING state
        // arrives, the show action runs but the view leaves the bar hidden.
        mSubscriptions.add(getVideoPlaybackStateSubscription(videoPlayerActionController));
        mSubscriptions.add(onBufferingSpinnerAllowedValueUpdatedSubscription(mView));
    }

    private Subscription getVideoPlaybackStateSubscription(VideoPlayerActionController videoPlayerActionController)
    {
        // observeOn is needed because Android views may only be changed on the UI thread, and the
        // playback observable may emit elsewhere.
        return videoPlayerActionController.getPlaybackStateObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .subscribe(updatePlaybackState());
    }

    private Action1<PlaybackCallback.PlaybackState> updatePlaybackState()
    {
        return new Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {

                // PREPARING and BUFFERING request the bar. PLAYING, PAUSED and ENDED hide it. Any
                // other state leaves visibility as it was. For example, the sequence PREPARING,
                // BUFFERING, PLAYING gives show, show, hide.
                switch (playbackState) {
                    case PREPARING:
                    case BUFFERING: {
                        // The null argument is ignored by the view's actions, which act only on
                        // their own fields.
                        mView.showBufferingProgressBar().call(null);
                        break;
                    }
                    case PLAYING:
                    case PAUSED:
                    case ENDED: {
                        mView.hideBufferingProgressBar().call(null);
                        break;
                    }
                    default: {
                        // IGNORE
                    }
                }
            }
        };
    }

    private Subscription onBufferingSpinnerAllowedValueUpdatedSubscription(BufferingSpinnerComponentViewContract view) {
        // The predicate returns the emitted Boolean unchanged. That value, along with the view's
        // allow and disallow actions, is passed to RxActions.conditionalAction.
        return mBufferingSpinnerAllowedRepo
                .updatesObservable()
                .subscribe(RxActions.conditionalAction(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean shouldAllowSpinnerToShow) {
                        return shouldAllowSpinnerToShow;
                    }
                }, view.allowBufferingToShow(), view.disallowBufferingToShow()));
    }
}
