/*
 * Drives a single-frame scrubber for the active effect: it picks the frame to show, stores it in
 * the effect's configuration repository, and keeps the seek bar and video playback in step. On
 * bind it turns the buffering spinner off and resolves the view model, either the saved one or one
 * derived from the playback position. Only after that emits does it attach two subscriptions: the
 * one-shot pause, seek and sizing setup, and the listener that maps seek bar progress back to
 * video time. Seek bar progress is relative to the clip's left trim handle, while the stored frame
 * is an absolute video position.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.highlighteditor.components.ComponentViewPresenter;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.BaseValueRepository;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import static com.pacoworks.rxactions.RxActions.act;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SingleFrameBarComponentPresenter extends ComponentViewPresenter<SingleFrameBarComponentViewContract> {

    private final BaseValueRepository<Boolean> mBufferingSpinnerAllowedRepo;
    private final BaseValueRepository<TrimBarViewModel> mClipBoundsViewModel;
    private final BaseValueRepository<Object> mEffectConfiguration;

    public SingleFrameBarComponentPresenter(SingleFrameBarComponentViewContract mView, HighlightEditorState mState) {
        super(mView, mState);
        HighlightEditorViewModelRepository viewModelRepository = mState.getViewModelRepository();

        mBufferingSpinnerAllowedRepo = viewModelRepository.getBufferingSpinnerAllowedRepo();
        mClipBoundsViewModel = viewModelRepository.getClipTrimViewModelRepo();
        // The repository is looked up once, with the effect held by the active effect repository
        // at construction, so this final field stays tied to that effect.
        mEffectConfiguration = (BaseValueRepository<Object>)
                viewModelRepository.getBottomBarEffectConfigurationRepo((Effect) viewModelRepository.getActiveEffectRepo().getValue());
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        mBufferingSpinnerAllowedRepo.update().call(false);

                // The seek bar subscriptions are built only inside the view model callback, so by
                // then doOnNext has stored a value and getViewModel() in initSeekBarSubscription
                // returns it.
                mSubscriptions.add(initViewModel(videoPlayerActionController)
                        .subscribe(viewModel -> {
                            mSubscriptions.add(initSeekBarSubscription(videoPlayerActionController, mView));
                            mSubscriptions.add(onSeekBarChangedSubscription(videoPlayerActionController, mView));
                        }));
    }

    /**
     * Unchecked cast that assumes the configuration repository holds a SingleFrameBarViewModel.
     */
    private SingleFrameBarViewModel getViewModel() {
        return (SingleFrameBarViewModel) mEffectConfiguration.getValue();
    }

    /**
     * Runs once, on the first loaded-video update: it pauses, seeks to the saved frame, sets the
     * bar length to the clip length, and sets the frame's offset within the clip. The view model is
     * captured when this subscription is built; the clip bounds are read when the update arrives.
     */
    private Subscription initSeekBarSubscription(VideoPlayerActionController c, SingleFrameBarComponentViewContract v) {
        return c.getVideoInfoObs()
                .observeOn(c.provideMainThreadScheduler())
                .filter(VideoPlayerStateUtil.videoLoaded())
                .first()
                .subscribe(com.pacoworks.rxactions.RxActions.act(c.pauseVideo(),
                        seekClipToPosition(c, getViewModel()),
                        setSeekBarMax(v, mClipBoundsViewModel),
                        setSeekBarProgress(v, getViewModel(), mClipBoundsViewModel)));
    }

    private Observable<SingleFrameBarViewModel> initViewModel(VideoPlayerActionController videoPlayerActionController) {
        // With no saved frame, one is derived. The first position from getVideoPositionObs(25) is
        // combined with the video-loaded updates and capped at the right trim handle when clip
        // bounds exist, then wrapped and stored. For example, position 48000 with a right handle
        // of 40000 gives frame 40000; without clip bounds, 48000 is kept.
        if (!mEffectConfiguration.hasValue()) {
            return ((Observable<Long>) videoPlayerActionController.getVideoPositionObs(25))
                    .first()
                    .flatMap(currentVideoPosition -> VideoPlayerStateUtil.videoLoadedObs(videoPlayerActionController)
                            .map(videoLoaded -> {
                                if (!mClipBoundsViewModel.hasValue()) {
                                    return currentVideoPosition;
                                } else {
                                    Long videoSelectionEnd = mClipBoundsViewModel.getValue().rightHandleValue;
                                    return Math.min(videoSelectionEnd, currentVideoPosition);
                                }
                            }))
                    .map(currentPosition -> new SingleFrameBarViewModel((Long) currentPosition))
                    .doOnNext(mEffectConfiguration.update())
                    .observeOn(videoPlayerActionController.provideMainThreadScheduler());
        } else {
            // A saved frame is emitted at once, so rebinding keeps the earlier choice.
            return Observable.just(getViewModel());
        }
    }

    private Subscription onSeekBarChangedSubscription(VideoPlayerActionController c, SingleFrameBarComponentViewContract v) {
        // The clip bounds are read at each change. For example, a left handle of 12000
        // and progress 3000 seek to 15000 and save 15000 as the frame.
        return v.getSeekBarChangedUpdates()
                .subscribe(com.pacoworks.rxactions.RxActions.act(seekToFrame(c, mClipBoundsViewModel),
                        saveFrame(mClipBoundsViewModel)));
    }

    /**
     * Each change builds a new view model from progress plus the left handle and writes it to the
     * configuration repository, which later makes initViewModel take its saved-frame branch.
     */
    private Action1 saveFrame(BaseValueRepository<TrimBarViewModel> clipBounds) {
        return RxActions.mapBefore((Integer seekBarProgress) -> {
                SingleFrameBarViewModel singleFrameBarViewModel = new SingleFrameBarViewModel(seekBarProgress + clipBounds.getValue().leftHandleValue);

                return singleFrameBarViewModel;
            },
                mEffectConfiguration.update());
    }

    /**
     * The incoming value is ignored, and the seek goes to the frame captured when the action was
     * built.
     */
    private <T> Action1 seekClipToPosition(VideoPlayerActionController c, SingleFrameBarViewModel currentPosition) {
        return RxActions.mapBefore(ignored -> currentPosition.currentFrame, c.seekTo());
    }

    private Action1 seekToFrame(VideoPlayerActionController c, BaseValueRepository<TrimBarViewModel> clipBounds) {
        return RxActions.mapBefore((Integer progress) -> clipBounds.getValue().leftHandleValue + progress, c.seekTo());
    }

    /**
     * The bar spans the trimmed clip: handles at 12000 and 40000 give a max of 28000.
     */
    private <T> Action1 setSeekBarMax(SingleFrameBarComponentViewContract v, BaseValueRepository<TrimBarViewModel> clipBounds) {
        return RxActions.mapBefore(and -> (int) (clipBounds.getValue().rightHandleValue - clipBounds.getValue().leftHandleValue), v.setSeekBarMax());
    }

    private <T> Action1 setSeekBarProgress(SingleFrameBarComponentViewContract v,
            SingleFrameBarViewModel currentPosition, BaseValueRepository<TrimBarViewModel> clipBounds) {
        // Progress is the frame minus the left handle, floored at zero: a frame at 10000 with a
        // left handle of 12000 shows progress 0.
        return RxActions.mapBefore((and) -> Math.max(0, (int) (currentPosition.currentFrame - clipBounds.getValue().leftHandleValue)), v.setSeekBarProgress());
    }
}
