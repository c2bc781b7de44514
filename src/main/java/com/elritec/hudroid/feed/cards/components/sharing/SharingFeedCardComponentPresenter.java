/*
 * Shows or hides a card's share button depending on whether the model has a sharing URL. When it
 * does, each button tap becomes a (position, URL) pair handed to the host's share action. The
 * subscription lives in a composite that unbind clears, so bind can run again.
 */
package com.elritec.hudroid.feed.cards.components.sharing;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;

import org.javatuples.Pair;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Subscription;

import rx.functions.Func1;

public class SharingFeedCardComponentPresenter extends BindableViewPresenter<SharingFeedCardComponentViewContract> {

    private final SharingFeedCardComponentViewModel mModel;
    private SharingFeedCardComponentCallbacks mCallbacks;
    /**
     * Fixed at construction; every share this presenter emits carries this position.
     */
    private final int mAdapterPosition;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public SharingFeedCardComponentPresenter(SharingFeedCardComponentViewContract view,
                                             SharingFeedCardComponentViewModel model,
                                             SharingFeedCardComponentCallbacks callbacks,
                                             int adapterPosition) {
        super(view);
        mCallbacks = callbacks;
        mModel = model;
        mAdapterPosition = adapterPosition;
    }

    private static Subscription shareButtonClickedSubscription(SharingFeedCardComponentViewContract view,
                                                      final String sharingUrl,
                                                      final int adapterPosition,
                                                      rx.functions.Action1<Pair> shareAtPositionAction) {
        return view.getClickUpdates().map(new Func1<Unit, Pair>() {
            @Override
            public Pair call(Unit unit) {
                // For position 3 and URL u, each tap emits Pair(3, u).
                return Pair.with(adapterPosition, sharingUrl);
            }
        }).subscribe(shareAtPositionAction);
    }

    @Override
    public void bind() {

        final String sharingUrl = mModel.getSharingUrl();
        // When the URL fails the non-empty check, the button is hidden and no click stream is
        // subscribed, so nothing reaches the callbacks.
        if (StringUtils.isNotEmpty(sharingUrl)) {
            view.showView().call(Unit.INSTANCE);
            mSubscriptions.add(shareButtonClickedSubscription(view, sharingUrl, mAdapterPosition, mCallbacks.shareItemAtPositionAct()));
        } else {
            view.hideView().call(Unit.INSTANCE);
        }
    }

    @Override
    public void unbind() {
        mSubscriptions.clear();
    }

    @Override
    public void clearView() {
        super.clearView();
        // Dropped so the presenter stops holding the host's callbacks after its view is cleared.
        mCallbacks = null;
    }
}
