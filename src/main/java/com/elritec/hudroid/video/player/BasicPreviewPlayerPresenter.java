/*
 * Presenter for the preview screen's add-video button, plugged into the player as a Component.
 * onBind wires clicks on the view's add-video TextView to conditionalAction with the three
 * handlers the view supplies, and, when Wi-Fi is required, registers for network changes that
 * update the button's enabled state; onUnbind undoes both.
 */
package com.elritec.hudroid.video.player;

import android.os.Parcelable;

import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import com.jakewharton.rxbinding.view.RxView;

import rx.subscriptions.CompositeSubscription;

public class BasicPreviewPlayerPresenter implements Component, BasicPreviewPlayerContract.Presenter, NetworkListener {

    private final BasicPreviewPlayerContract.View mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final Parcelable mCustomData;
    private final boolean mRequireWifiForAdd;

    /**
     * No custom data and no Wi-Fi requirement, so the network listener is never registered.
     */
    public BasicPreviewPlayerPresenter(BasicPreviewPlayerContract.View view) {
        this(view, null, false);
    }

    public BasicPreviewPlayerPresenter(BasicPreviewPlayerContract.View view, Parcelable data, boolean requireWifiForAdd) {
        this.mView = view;
        this.mCustomData = data;
        this.mRequireWifiForAdd = requireWifiForAdd;
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        mSubscriptions.add(
                RxView.clicks(mView.getAddVideoView())
                        .subscribe(RxActions.conditionalAction(mView.toAddVideoEnabled(),
                                                        mView.closeOnAddVideo(mCustomData),
                                                        mView.showConnectToWifiAlert()))
        );

        if (mRequireWifiForAdd) {
            NetworkListenerUtility.addListener(this);
        }
    }

    @Override
    public void onInternetStatusChanged(boolean requiredInternetStatus, NetworkType currentNetworkType, int currentNetworkQuality) {
        // Ignores the callback's arguments and asks BaseNetworkUtility directly whether the
        // connection is Wi-Fi or better.
        mView.setAddVideoEnabled(BaseNetworkUtility.isWifiConnectionOrBetter());
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        // clear unsubscribes the click subscription but, unlike unsubscribe, leaves the
        // CompositeSubscription usable for a later onBind.
        mSubscriptions.clear();

        if (mRequireWifiForAdd) {
            NetworkListenerUtility.removeListener(this);
        }
    }
}
