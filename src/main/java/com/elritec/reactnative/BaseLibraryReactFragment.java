/*
 * Base for fragments that host a React Native library screen. Subclasses supply how to open a
 * video player, open a playlist player and start a download. Static helpers build the launch
 * options the fragment reads on mount: createUserMap builds the user map, and createLaunchOptions
 * nests that map under USER together with the auth token, host URI, team id and a fixed version
 * string. Teardown happens in onDestroy.
 */
package com.elritec.reactnative;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.elritec.oss.react.fragment.ReactFragment;

public abstract class BaseLibraryReactFragment extends ReactFragment {

    public static final String LIBRARY = "Library";

    public static final String VERSION = "libraryVersion";

    /**
     * Each key string below is the property name under which a value appears in the launch options
     * bundle or in the nested user bundle.
     */
    public static final String USER = "user";
    public static final String PUBLIC_ID = "publicId";
    public static final String USERNAME = "username";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String IMAGE_URL = "imageUrl";
    public static final String IS_COACH_OR_ADMIN = "isCoachOrAdmin";

    public static final String AUTH_TOKEN = "authToken";
    public static final String HOST_URI = "hostUri";
    public static final String CURRENT_TEAM_ID = "currentTeamId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Be sure to call clear() so ReactNativeHost resets.
        getReactNativeHost().clear();
    }

    public abstract void openVideoPlayer(String videoId);
    public abstract void openPlaylistPlayer(String playlistId);
    public abstract void downloadVideo(String videoId, String title, String fileUri,
                                       String dateShot, String downloadUrl);

    /**
     * Builds the map that createLaunchOptions takes as user. Its keys come from the constants
     * above, so the nested bundle holds publicId, username, firstName, lastName, imageUrl and
     * isCoachOrAdmin.
     */
    public static WritableMap createUserMap(String userId, String publicId, String username,
                                            String firstName, String lastName,
                                            String imageUrl, boolean isCoachOrAdmin) {
        WritableMap user = Arguments.createMap();
        user.putString(PUBLIC_ID, publicId);
        user.putString(USERNAME, username);
        user.putString(FIRST_NAME, firstName);
        user.putString(LAST_NAME, lastName);
        user.putString(IMAGE_URL, imageUrl);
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
        // Arguments.toBundle turns the map into a nested Bundle, because a Bundle cannot hold a
        // WritableMap directly.
        launchOptions.putBundle(USER, Arguments.toBundle(user));
        launchOptions.putString(AUTH_TOKEN, authToken);
        launchOptions.putString(HOST_URI, hostUri);
        launchOptions.putString(CURRENT_TEAM_ID, currentTeamId);
        // The version is fixed here rather than passed in, so every launch carries the same value
        // under libraryVersion.
        launchOptions.putString(VERSION, "0.9.30");
        return launchOptions;
    }
}
