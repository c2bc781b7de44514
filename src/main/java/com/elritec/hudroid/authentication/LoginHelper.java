package com.elritec.hudroid.authentication;

import com.elritec.base.di.Injections;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.network.interfaces.SerializationProvider;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds login requests, custom servers and a password, and can serialize itself to JSON.
 */

public class LoginHelper {
    ArrayList<LoginRequest> loginRequests;
    public String thorPassword;
    public ArrayList<String> customServers;

    /**
     * Copies an existing LoginHelper. The login requests are copied into a new list; the custom servers list is
     * shared with the source.
     */
    public LoginHelper(LoginHelper duplicateFrom) {
        this.loginRequests = new ArrayList<>(duplicateFrom.loginRequests);
        this.thorPassword = duplicateFrom.thorPassword;
        this.customServers = duplicateFrom.customServers;
    }

    public LoginHelper() {
        this.loginRequests = new ArrayList<>();
        this.customServers = new ArrayList<>();
    }

    /**
     * Removes duplicate login requests and custom servers, then serializes this object.
     *
     * @return JSON representation of this object
     */
    public String asJson() {
        // Duplicates are removed through a HashSet, so the list order is not kept, and sameness
        // follows LoginRequest's equals and hashCode. This call changes this object's state before
        // serializing.
        loginRequests = new ArrayList<>(new HashSet<>(loginRequests));
        // Assigning a new list here ends any sharing of customServers with a LoginHelper copied
        // from or into this one.
        customServers = (new ArrayList<String>(new HashSet<String>(customServers)));
        SerializationProvider serializationProvider = Injections.get(SerializationProvider.class);
        return serializationProvider.toJson(this);
    }
}
