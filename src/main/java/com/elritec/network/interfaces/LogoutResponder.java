/*
 * Called with the triggering NetworkError when a response requires the user to be logged out.
 */
package com.elritec.network.interfaces;

public interface LogoutResponder {
    void onShouldLogout( NetworkError networkError );
}
