package com.elritec.hudroid.video.player;

import android.os.Parcelable;
import android.widget.TextView;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Contract between the basic preview player screen and its presenter.
 */
public class BasicPreviewPlayerContract {

    public interface Presenter {
    }

    /**
     * Methods returning Action1 or Func1 give handlers used by the presenter's click chain.
     */
    public interface View {

        void setAddVideoEnabled(boolean addVideoEnabled);

        TextView getAddVideoView();

        <T> Action1<T> showConnectToWifiAlert();

        <T> Action1<T> closeOnAddVideo(Parcelable customData);

        <T> Func1<T, Boolean> toAddVideoEnabled();
    }
}
