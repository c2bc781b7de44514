/*
 * Logout responder whose only method ignores the logout signal and the error passed with it.
 */
package com.elritec.network.internal.defaults;

import com.elritec.network.interfaces.LogoutResponder;
import com.elritec.network.interfaces.NetworkError;

public class NoOpLogoutResponder implements LogoutResponder {
    @Override
    public void onShouldLogout(NetworkError responseError) {

    }
}
