package com.elritec.hudroid.core.models;

/* Object for creating the password reset request posts */
public class PasswordResetRequest {
    public String userName;

    /**
     * Stores userName as given, without trimming or validation.
     */
    public PasswordResetRequest(String userName) {
        this.userName = userName;
    }
}
