/*
 * Persists saved logins and the thor password together as one JSON document, logins.json in the
 * app's files directory. Each change reads the whole document through getStoredLogins, edits the
 * returned LoginHelper and writes all of it back with writeFile, which depends on that read. A
 * failed read yields an empty LoginHelper.
 */
package com.elritec.hudroid.core.utilities;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.hudroid.core.HudlApplication;

import java.io.File;

public class InternalLoginHelper {
    // Set when an existing logins file could not be read, so it is not overwritten with empty data
    private static boolean storedLoginsUnreadable;

    public static LoginHelper getStoredLogins() {
        File file = new File(HudlApplication.getApplication().getFilesDir(), "logins.json");
        LoginHelper loginHelper;
        try {
            loginHelper = SerializationUtility.fromJson(Files.toString(file, Charsets.UTF_8), LoginHelper.class);
            storedLoginsUnreadable = false;
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file also throws and lands here, but the flag then stays false, so the
            // first save can create the file.
            storedLoginsUnreadable = file.exists();
            loginHelper = new LoginHelper();
        }

        return loginHelper;
    }

    public static boolean saveNewLogin(String username, String password) {
        // There is no duplicate check, so the same pair saved twice is stored twice.
        if (username == null || password == null) return false;

        LoginHelper loginRequests = getStoredLogins();

        loginRequests.loginRequests.add(new LoginRequest(username, password));

        return writeFile(loginRequests);
    }

    public static boolean deleteLogin(LoginRequest loginRequest) {
        // Loop through and delete every matching entry.
        LoginHelper loginRequests = getStoredLogins();
        // Removals go to a copy while the original list is iterated, so the list being looped over
        // never changes; the copy also carries over the thor password. For example [a/1, b/2, a/1]
        // minus a/1 gives [b/2].
        LoginHelper newRequests = new LoginHelper(loginRequests);
        for (LoginRequest request : loginRequests.loginRequests) {
            if (request.getUsername().equals(loginRequest.getUsername()) && request.getPassword().equals(loginRequest.getPassword())) {
                newRequests.loginRequests.remove(request);
                // Don't break; we want to delete any possible duplicates.
            }
        }

        return writeFile(newRequests);
    }

    public static boolean saveThorPassword(String thorPassword) {
        LoginHelper loginRequests = getStoredLogins();

        loginRequests.thorPassword = thorPassword;

        return writeFile(loginRequests);
    }

    private static boolean writeFile(LoginHelper loginRequests) {
        // Relies on the flag set by the getStoredLogins call each caller makes just before.
        if (storedLoginsUnreadable) return false;

        try {
            Files.write(SerializationUtility.toJson(loginRequests), new File(HudlApplication.getApplication().getFilesDir(), "logins.json"), Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
