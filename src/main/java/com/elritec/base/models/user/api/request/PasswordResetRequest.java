/*
 * Holds one user name in a public, mutable field set by the constructor.
 */
package com.elritec.base.models.user.api.request;

public class PasswordResetRequest {

    public String userName;

    public PasswordResetRequest(String userName) {
        this.userName = userName;
    }
}
