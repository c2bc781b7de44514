/*
 * Base for fragments that host the React Native practice scripts screen. updateToolbar forwards
 * the title and up-arrow flag to the subclass's updateActivityToolbar. Static helpers build the
 * user map and the launch options bundle that the fragment reads on mount.
 */
package com.elritec.reactnative;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.elritec.oss.react.fragment.ReactFragment;

public abstract class BasePracticeScriptsReactFragment extends ReactFragment {

    public static final String PRACTICE_SCRIPTS = "Practice Scripts";

    public static final String VERSION = "practiceScriptsVersion";

    public static final String USER = "user";
    public static final String PUBLIC_ID = "publicId";
    public static final String USERNAME = "username";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String IS_COACH_OR_ADMIN = "isCoachOrAdmin";

    public static final String AUTH_TOKEN = "authToken";
    public static final String HOST_URI = "hostUri";
    public static final String CURRENT_TEAM_ID = "currentTeamId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No menu state is kept here, unlike the messaging base, so the call is a straight
     * pass-through.
     */
    public void updateToolbar(String title, boolean showUp) {
        updateActivityToolbar(title, showUp);
    }

    public abstract void updateActivityToolbar(String title, boolean showUp);

    /**
     * The map holds publicId, username, first and last name and the coach-or-admin flag. Unlike
     * the other bases it has no imageUrl key.
     */
    public static WritableMap createUserMap(String userId, String publicId, String username,
            String firstName, String lastName, boolean isCoachOrAdmin) {
        WritableMap user = Arguments.createMap();
        user.putString(PUBLIC_ID, publicId);
        user.putString(USERNAME, username);
        user.putString(FIRST_NAME, firstName);
        user.putString(LAST_NAME, lastName);
        user.putBoolean(IS_COACH_OR_ADMIN, isCoachOrAdmin);
        return user;
    }

    /**
     * Create a bundle of launch options for the ReactFragment to use on mount.
     */
    public static Bundle createLaunchOptions(WritableMap user,
                                             String authToken,
                                             String hostUri,
                                             String currentTeamId) {
        Bundle launchOptions = new Bundle();
        // The user map is converted to a nested Bundle, because a Bundle cannot hold a WritableMap
        // directly.
        launchOptions.putBundle(USER, Arguments.toBundle(user));
        launchOptions.putString(AUTH_TOKEN, authToken);
        launchOptions.putString(HOST_URI, hostUri);
        launchOptions.putString(CURRENT_TEAM_ID, currentTeamId);
        // Fixed version string, the same for every launch, stored under practiceScriptsVersion.
        launchOptions.putString(VERSION, "0.9.30");
        return launchOptions;
    }
}
