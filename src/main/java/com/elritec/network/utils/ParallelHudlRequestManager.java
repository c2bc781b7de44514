/*
 * Runs a batch of requests together and blocks the caller until each has reported back. Requests
 * are added first; the first call to startRequestsAndWait, getResponse or getError sizes the
 * result arrays and a latch to the batch, enqueues each request and waits. Each callback stores
 * its outcome at its request's index and counts the latch down, so results follow the order of
 * addRequest.
 */
package com.elritec.network.utils;

import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class ParallelHudlRequestManager {

    private CountDownLatch mCountDownLatch;
    private boolean mFinished;
    private AtomicBoolean mHasRun = new AtomicBoolean(false);
    private final List<HudlRequest> mRequests = new ArrayList<>();

    /**
     * Indexed like mRequests; a slot stays null when that request ended in an error, and
     * mNetworkErrors holds null where it succeeded.
     */
    private Object[] mResponses;
    private NetworkError[] mNetworkErrors;

    private void startRequest(final int requestNum) {
        mRequests.get(requestNum).enqueue(new RequestCallbackSuccess() {
            @Override
            public void onSuccess(HudlResponse response) {
                mResponses[requestNum] = response.getResponse();
                mCountDownLatch.countDown();
            }
        }, new RequestCallbackError() {
            @Override
            public void onError(NetworkError e) {
                mNetworkErrors[requestNum] = e;
                mCountDownLatch.countDown();
            }
        });
    }

    public void addRequest(HudlRequest request) {
        mRequests.add(request);
    }

    public int getTotalRequests() {
        // Reports zero until the batch has been started, even if requests were added.
        return mHasRun.get() ? mRequests.size() : 0;
    }

    public NetworkError getError(int requestNum) {
        if(!mHasRun.get()) {
            startRequestsAndWait();
        }
        return mNetworkErrors[requestNum];
    }

    public String getRequestPath(int requestNum) {
        return mRequests.get(requestNum).getPath();
    }

    public <T> T getResponse(int requestNum) {
        if(!mHasRun.get()) {
            startRequestsAndWait();
        }
        return (T) mResponses[requestNum];
    }

    public boolean hasFinished() {
        return mFinished;
    }

    public void startRequestsAndWait() {
        // Don't start requests if they already have been started
        if(mHasRun.get()) return;

        mHasRun.compareAndSet(false, true);

        int requestCount = mRequests.size();

        // The latch starts at the batch size; with no requests it is already zero and await
        // returns at once.
        mCountDownLatch = new CountDownLatch(requestCount);
        mResponses = new Object[requestCount];
        mNetworkErrors = new NetworkError[requestCount];

        for(int i = 0; i < requestCount; i++) {
            startRequest(i);
        }

        try {
            // Blocks until every success or error callback has counted down.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            // An interruption ends the wait early
            Thread.currentThread().interrupt();
            return;
        }

        // Stays false when the wait was interrupted, so hasFinished tells a complete batch from a
        // cut-short one.
        mFinished = true;
    }
}
