package com.elritec.hudroid.authentication;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.io.Files;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.hudroid.core.utilities.PermissionUtil;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.SerializationUtility;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.logging.Hudlog;

import java.io.File;

/**
 * Class used to save username/password combinations to a file on storage.
 * This is intended for internal use only.
 */
public class InternalLoginHelper {

    private static String loginsPath;

    // Set when an existing logins file could not be read, so it is not overwritten with empty data
    private static boolean storedLoginsUnreadable;

    public InternalLoginHelper(String loginsPath) {
        InternalLoginHelper.loginsPath = loginsPath;
    }

    @NonNull
    public static LoginHelper getStoredLogins() {
        if(!PermissionUtil.checkSelfPermissions(HudlApplication.getApplication(), PermissionUtil.PERMISSIONS_STORAGE)) {
            Util.toast(R.string.admin_grant_storage_message, Toast.LENGTH_LONG);
            return new LoginHelper();
        }
        try {
            String rawEntries = Files.toString(new File(loginsPath), Charsets.UTF_8);
            LoginHelper storedLogins = SerializationUtility.fromJson(rawEntries, LoginHelper.class);
            storedLoginsUnreadable = false;
            return storedLogins;
        } catch (Exception e) {
            Hudlog.e(e.getMessage());
            storedLoginsUnreadable = loginsPath != null && new File(loginsPath).exists();
            return new LoginHelper();
        }
    }

    /**
     * Add data to our logins backing file
     *
     * @return true if the file was updated, false if not
     */
    public boolean saveNewLogin(final String username, final String password) {
        if (username == null || password == null) {
            return false;
        }

        // Save the new entries to our file
        LoginHelper logins = getStoredLogins();

        // Has this username been used before?
        Optional<LoginRequest> request = Iterables.tryFind(logins.loginRequests, new Predicate<LoginRequest>() {
            @Override
            public boolean apply(LoginRequest loginRequest) {
                return username.equalsIgnoreCase(loginRequest.getUsername());
            }
        });
        if (request.isPresent()) { // Don't override with empty, unchanged or Thor passwords
            if (StringUtils.isEmpty(password) || password.equals(request.get().getPassword()) || password.equals(logins.thorPassword)) {
                return false;
            }
            request.get().setPassword(password);
        } else {
            logins.loginRequests.add(new LoginRequest(username, password));
        }

        return writeFile(logins);
    }

    /**
     * Delete a specific login (stored by username and password) from the logins backing file
     *
     * @return true if the file was written, false if not
     */
    static boolean deleteLogin(final LoginRequest loginRequestToDelete) {
        LoginHelper helper = getStoredLogins();
        LoginHelper newHelper = new LoginHelper(helper);
        for (LoginRequest request : helper.loginRequests) {
            if (request.getUsername().equals(loginRequestToDelete.getUsername()) &&
                    request.getPassword().equals(loginRequestToDelete.getPassword())) {
                newHelper.loginRequests.remove(request);
            }
        }
        return writeFile(newHelper);
    }

    static void saveThorPassword(final String password) {
        LoginHelper helper = getStoredLogins();
        if (helper.thorPassword == null || !helper.thorPassword.equals(password)) {
            helper.thorPassword = password;
            writeFile(helper);
        }
    }

    public static boolean addCustomServer(String customServer) {
        LoginHelper helper = getStoredLogins();
        helper.customServers.add(customServer);
        return writeFile(helper);
    }


    public static boolean removeCustomServer(String customServer) {
        LoginHelper helper = getStoredLogins();
        helper.customServers.remove(customServer);
        return writeFile(helper);
    }

    public static boolean isPointedToThor() {
        String baseUrlOverride = PreferenceHelper.getBaseUrlOverride();
        return baseUrlOverride != null && (baseUrlOverride.contains("thorhudl")
                || baseUrlOverride.contains("agilesports.local") || baseUrlOverride.contains("staghudl"));
    }
    /**
     * Save all requests to our storage file
     *
     * @return true if the file was written, false if not
     */
    private static boolean writeFile(LoginHelper updatedHelper) {
        if(!PermissionUtil.checkSelfPermissions(HudlApplication.getApplication(), PermissionUtil.PERMISSIONS_STORAGE)) {
            return false;
        }
        if (storedLoginsUnreadable) {
            return false;
        }
        try {
            Files.write(SerializationUtility.toJson(updatedHelper), new File(loginsPath), Charsets.UTF_8);
            return true;
        } catch (Exception e) {
            Hudlog.e(e.getMessage());
            return false;
        }
    }

    public static String getThorPassword() {
        return getStoredLogins().thorPassword;
    }
}
