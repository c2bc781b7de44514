/*
 * A single-method hook that is notified when a request should be retried.
 */
package com.elritec.network.interfaces;

public interface RetryNotifier {

    void onShouldRetry();

}
