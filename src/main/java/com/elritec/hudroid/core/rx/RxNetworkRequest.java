/*
 * Adapts HudlRequest calls into RxJava 1 streams. toObservable enqueues the request and bridges
 * its success and error callbacks to the subscriber. toSingle wraps that Observable as a Single.
 * toSyncObservable calls execute() on the subscribing thread. Both builders use defer, so nothing
 * is sent before subscription, and each subscription to the returned stream builds a new inner
 * Observable and therefore issues its own request.
 */
package com.elritec.hudroid.core.rx;

import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import rx.Observable;
import rx.Single;
import rx.Subscriber;

import rx.functions.Func0;

public final class RxNetworkRequest {
    /**
     * The private constructor prevents instantiation; this class only holds static methods.
     */
    private RxNetworkRequest() { }

    public static <T> Observable<T> toObservable(final HudlRequest<T> request) {
        // With defer, re-subscribing or using retry() sends the request again, because the request
        // is not cached.
        return Observable.defer(new Func0() {
            @Override
            public Observable call() {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(final Subscriber<? super T> subscriber) {
                        // enqueue hands the work off, and the callbacks below deliver the outcome
                        // later.
                        request.enqueue(
                                new RequestCallbackSuccess<T>() {
                                    @Override
                                    public void onSuccess(HudlResponse<T> response) {
                                        // A subscriber that unsubscribed before the response
                                        // arrives receives nothing, and nothing here cancels the
                                        // request.
                                        if (!subscriber.isUnsubscribed()) {
                                            // Emits exactly one item and then completes, matching
                                            // one response per request.
                                            subscriber.onNext(response.getResponse());
                                            subscriber.onCompleted();
                                        }
                                    }
                                },
                                new RequestCallbackError() {
                                    @Override
                                    public void onError(NetworkError networkError) {
                                        if (!subscriber.isUnsubscribed()) {
                                            // Only the exception is passed on, and the rest of the
                                            // NetworkError is not forwarded.
                                            subscriber.onError(networkError.getException());
                                        }
                                    }
                                }
                        );
                    }
                }).share();
            }
        });
    }

    public static <T> Single toSingle(HudlRequest<T> request) {
        // A Single needs exactly one item, which toObservable provides on success; on failure the
        // Single fails with the same exception.
        return RxNetworkRequest.toObservable(request).toSingle();
    }

    public static <T> Observable toSyncObservable(final HudlRequest<T> request) {
        return Observable.defer(new Func0() {
            @Override
            public Observable call() {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(final Subscriber<? super T> subscriber) {
                        // execute() runs on the subscribing thread and returns only with the
                        // result, so the subscribe scheduler decides which thread waits.
                        HudlResponse<T> response = request.execute();
                        NetworkError networkError = response.getError();
                        // A null error means success. The response body is emitted as it is,
                        // without a null check.
                        if (response.getError() == null) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(response.getResponse());
                                subscriber.onCompleted();
                            }
                        } else {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(networkError.getException());
                            }
                        }
                    }
                }).share();
            }
        });
    }
}
