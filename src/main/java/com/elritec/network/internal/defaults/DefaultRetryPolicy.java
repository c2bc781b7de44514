/*
 * Retry policy that passes 2 to the RetryPolicy base constructor.
 */
package com.elritec.network.internal.defaults;

import com.elritec.network.interfaces.RetryPolicy;

public class DefaultRetryPolicy extends RetryPolicy {
    public DefaultRetryPolicy() {
        super(2);
    }
}
