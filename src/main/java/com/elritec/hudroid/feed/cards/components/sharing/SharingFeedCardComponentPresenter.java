package com.elritec.hudroid.feed.cards.components.sharing;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;

import dw.a_2;

import lx.b_2;

import uq.v_2;

import uw.m_2;

import zw.f_2;

public class SharingFeedCardComponentPresenter extends BindableViewPresenter<SharingFeedCardComponentViewContract> {

    private final SharingFeedCardComponentViewModel mModel;
    private SharingFeedCardComponentCallbacks mCallbacks;
    /**
     * Sent with the URL on every share click. It is final, so a new position needs a new
     * presenter.
     */
    private final int mAdapterPosition;

    private final b_2 mSubscriptions = new b_2();

    public SharingFeedCardComponentPresenter(SharingFeedCardComponentViewContract view,
                                             SharingFeedCardComponentViewModel model,
                                             SharingFeedCardComponentCallbacks callbacks,
                                             int adapterPosition) {
        super(view);
        mCallbacks = callbacks;
        mModel = model;
        mAdapterPosition = adapterPosition;
    }

    private static m_2 shareButtonClickedSubscription(SharingFeedCardComponentViewContract view,
                                                      final String sharingUrl,
                                                      final int adapterPosition,
                                                      zw.b_2<a_2> shareAtPositionAction) {
        return view.getClickUpdates().Y(new f_2<v_2, a_2>() {
            @Override
            public a_2 call(v_2 unit) {
                // The position and URL are fixed when bind runs, so every click on this binding
                // shares the same item.
                return a_2.o(adapterPosition, sharingUrl);
            }
        }).F0(shareAtPositionAction);
    }

    @Override
    public void bind() {

        final String sharingUrl = mModel.getSharingUrl();
        // An empty URL hides the button and adds no subscription, so mCallbacks is not used in
        // that case.
        if (StringUtils.isNotEmpty(sharingUrl)) {
            view.showView().call(v_2.a);
            mSubscriptions.a(shareButtonClickedSubscription(view, sharingUrl, mAdapterPosition, mCallbacks.shareItemAtPositionAct()));
        } else {
            view.hideView().call(v_2.a);
        }
    }

    @Override
    public void unbind() {
        mSubscriptions.b();
    }

    @Override
    public void clearView() {
        super.clearView();
        // After this, bind would throw NullPointerException if the URL is non-empty.
        mCallbacks = null;
    }
}
