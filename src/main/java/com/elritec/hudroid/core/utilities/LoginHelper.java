package com.elritec.hudroid.core.utilities;

import com.google.gson.annotations.SerializedName;
import com.elritec.base.models.user.api.request.LoginRequest;

import java.util.ArrayList;

public class LoginHelper {

    @SerializedName("loginRequests")
    public ArrayList<LoginRequest> loginRequests;

    @SerializedName("thorPassword")
    public String thorPassword;

    public LoginHelper() {
        loginRequests = new ArrayList<>();
    }

    public LoginHelper(LoginHelper loginHelper) {
        // Creates a new list with it, so adding/removing aren't affected. (AKA, syncing the same set into two lists)
        loginRequests = new ArrayList<>(loginHelper.loginRequests);
        thorPassword = loginHelper.thorPassword;
    }
}
