package com.elritec.hudroid.video.player;

import android.os.Parcelable;
import android.widget.TextView;

import zw.b_2;
import zw.f_2;

/**
 * Contract between the basic preview player screen and its presenter.
 */
public class BasicPreviewPlayerContract {

    public interface Presenter {
    }

    /**
     * Methods returning b_2 or f_2 give handlers used by the presenter's click chain.
     */
    public interface View {

        void setAddVideoEnabled(boolean addVideoEnabled);

        TextView getAddVideoView();

        <T> b_2<T> showConnectToWifiAlert();

        <T> b_2<T> closeOnAddVideo(Parcelable customData);

        <T> f_2<T, Boolean> toAddVideoEnabled();
    }
}
