/*
 * Binds a video description card to its view and model. On bind it pushes the model's title, view
 * count and reaction count into the view. It then subscribes to the callbacks' refresh stream, so
 * each emission re-reads the reaction count from the model and pushes it again. That subscription
 * lives in a composite that unbind clears, so bind and unbind are meant to alternate. bind needs
 * the callbacks, which clearView sets to null.
 */
package com.elritec.hudroid.feed.cards.components.videodescription;

import com.elritec.hudroid.core.mvp.BindableViewPresenter;

import rx.Subscription;

import rx.functions.Func1;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

public class VideoDescriptionFeedCardComponentPresenter extends
        BindableViewPresenter<VideoDescriptionFeedCardComponentViewContract> {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final VideoDescriptionFeedCardComponentViewModel mModel;
    private VideoDescriptionFeedCardComponentCallbacks mCallbacks;

    public VideoDescriptionFeedCardComponentPresenter(VideoDescriptionFeedCardComponentViewContract view,
            VideoDescriptionFeedCardComponentViewModel model,
            VideoDescriptionFeedCardComponentCallbacks callbacks) {
        super(view);
        mModel = model;
        mCallbacks = callbacks;
    }

    /**
     * The emitted value is ignored. The model is read when each signal arrives, so the view gets
     * whatever count the model holds at that moment, not the count at subscription time.
     */
    private static Subscription updateNumReactionsOnCallbackSubscription(
            final VideoDescriptionFeedCardComponentViewContract view,
            final VideoDescriptionFeedCardComponentViewModel model,
            VideoDescriptionFeedCardComponentCallbacks callbacks) {
        return callbacks
                .refreshReactionCountObs()
                .map(new Func1<Unit, Long>() {
                    public Long call(Unit signal) {
                        return model.getNumReactions();
                    }
                })
                .subscribe(view.setNumReactions());
    }

    @Override
    public void bind() {
        view.setTitle().call(mModel.getVideoTitle());
        view.setViews().call(Long.valueOf(mModel.getVideoViews()));
        view.setNumReactions().call(Long.valueOf(mModel.getNumReactions()));
        mSubscriptions.add(
                updateNumReactionsOnCallbackSubscription(view, mModel,
                        mCallbacks));
    }

    @Override
    public void unbind() {
        // clear unsubscribes but, unlike unsubscribe, leaves the composite usable, so a later bind
        // can add a fresh subscription.
        mSubscriptions.clear();
    }

    @Override
    public void clearView() {
        super.clearView();
        mCallbacks = null;
    }

}
