/*
 * Success callback for HudlRequest.enqueue, which receives the typed response.
 */
package com.elritec.network.interfaces;

public interface RequestCallbackSuccess<T> {

    void onSuccess(HudlResponse<T> response);

}
