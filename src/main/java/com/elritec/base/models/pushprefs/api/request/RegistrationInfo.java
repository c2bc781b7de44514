/*
 * Request body that carries a push registration token in the field named token.
 */
package com.elritec.base.models.pushprefs.api.request;

public class RegistrationInfo {
    public String token;

    public RegistrationInfo(String registrationToken) {
        this.token = registrationToken;
    }
}
