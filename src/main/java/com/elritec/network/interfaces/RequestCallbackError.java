/*
 * Failure callback for HudlRequest.enqueue, which receives the request's NetworkError.
 */
package com.elritec.network.interfaces;

public interface RequestCallbackError {

    void onError(NetworkError error);

}
