package com.elritec.hudroid.core.rx;

import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import uw.f_2;
import uw.j_2;
import uw.l_2;

import zw.e_2;

public final class RxNetworkRequest {
    private RxNetworkRequest() { }

    public static <T> f_2 toObservable(final HudlRequest<T> request) {
        return f_2.u(new e_2() {
            @Override
            public f_2 call() {
                return f_2.q(new f_2.a_2<T>() {
                    @Override
                    public void call(final l_2<? super T> subscriber) {
                        // The request is enqueued only when this inner call runs, never when
                        // toObservable itself is called.
                        request.enqueue(
                                new RequestCallbackSuccess<T>() {
                                    @Override
                                    public void onSuccess(HudlResponse<T> response) {
                                        // Callbacks that arrive after unsubscription are dropped,
                                        // and success emits exactly one value and then completes.
                                        if (!subscriber.isUnsubscribed()) {
                                            subscriber.b(response.getResponse());
                                            subscriber.a();
                                        }
                                    }
                                },
                                new RequestCallbackError() {
                                    @Override
                                    public void onError(NetworkError networkError) {
                                        // The failure is reported through the exception carried by
                                        // the NetworkError.
                                        if (!subscriber.isUnsubscribed()) {
                                            subscriber.onError(networkError.getException());
                                        }
                                    }
                                }
                        );
                    }
                }).w0();
            }
        });
    }

    public static <T> j_2 toSingle(HudlRequest<T> request) {
        return RxNetworkRequest.toObservable(request).X0();
    }

    public static <T> f_2 toSyncObservable(final HudlRequest<T> request) {
        return f_2.u(new e_2() {
            @Override
            public f_2 call() {
                return f_2.q(new f_2.a_2<T>() {
                    @Override
                    public void call(final l_2<? super T> subscriber) {
                        // execute() blocks whichever thread invokes this call, so callers must
                        // pick the thread.
                        HudlResponse<T> response = request.execute();
                        NetworkError networkError = response.getError();
                        // A null error means success, and the response value is then emitted even
                        // if it is null.
                        if (response.getError() == null) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.b(response.getResponse());
                                subscriber.a();
                            }
                        } else {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(networkError.getException());
                            }
                        }
                    }
                }).w0();
            }
        });
    }
}
