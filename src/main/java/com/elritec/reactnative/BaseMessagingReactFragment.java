/*
 * Base for fragments that host the React Native messaging screen, with a native options menu whose
 * send and details items follow the current screen. updateToolbar, showComposerToolbar and
 * showMessageListToolbar set two mode flags and pass the title to the subclass's
 * updateActivityToolbar. enableComposerSendIcon sets a third flag and invalidates the menu, and
 * onPrepareOptionsMenu then applies all three flags to the items. Taps on send or details are
 * emitted back to JavaScript as device events. Static helpers build the user map, the privilege
 * bundle and the launch options read on mount.
 */
package com.elritec.reactnative;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.elritec.oss.react.fragment.ReactFragment;
import com.elritec.hudroid.R;

public abstract class BaseMessagingReactFragment extends ReactFragment {

    public static final String MESSAGING = "Messaging";
    public static final String KEY_FILE_SHARING = "fileSharing";
    public static final String KEY_READ_RECEIPTS = "readReceipts";
    public static final String KEY_CONVERSATION_MUTING = "conversationMuting";
    public static final String KEY_READ_ONLY_CONVERSATIONS = "readOnlyConversations";
    public static final String KEY_REPORT_MESSAGES = "reportMessages";

    /**
     * Launch option keys; conversationId is present only when a conversation is given.
     */
    public static final String PRIVILEGES = "privileges";
    public static final String CONVERSATION_ID = "conversationId";
    public static final String MESSAGING_VERSION = "messagingVersion";

    /**
     * Icon alpha on the 0 to 255 scale. An enabled send icon is fully opaque, and a disabled one
     * is drawn at 130, about 51 percent, so it stays visible but dimmed.
     */
    public static final int ALPHA_ENABLED = 255;
    public static final int ALPHA_DISABLED = 130;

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

    public static final String MESSAGING_MESSAGE_LIST_DETAILS = "messagingMessageListDetails";
    public static final String MESSAGING_COMPOSER_SEND = "messagingComposerSend";

    /**
     * These flags are read only when the menu is prepared. The toolbar methods set the two mode
     * flags together, so at most one of them is true.
     */
    private boolean mEnableSendIcon = false;
    private boolean mInComposer = false;
    private boolean mInMessageList = false;

    /**
     * Ids of the available messaging privileges.
     */
    public static final long FILE_SHARING = 0x129;
    public static final long READ_RECEIPTS = 0x12A;
    public static final long CONVERSATION_MUTING = 0x165;
    public static final long READ_ONLY_CONVERSATIONS = 0x18C;
    public static final long REPORT_MESSAGES = 0x204;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the activity never asks the fragment to create or prepare its options
        // menu, so the send and details items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // super is not called and the menu is not cleared, so the inflated items are added to
        // whatever the activity already placed in the menu.
        inflater.inflate(R.menu.menu_messaging, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Both ids must exist in menu_messaging, because the update methods use the found item
        // without a null check.
        MenuItem sendMenuItem = menu.findItem(R.id.messaging_send);
        updateSendMenuItem(sendMenuItem);

        MenuItem detailsMenuItem = menu.findItem(R.id.messaging_details);
        updateDetailsMenuItem(detailsMenuItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The context is fetched on each tap, so events go to whichever React context is current
        // at that moment.
        ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        int itemId = item.getItemId();
        // Up navigation is routed to onBackPressed and consumed here.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.messaging_send) {
            // Send and details carry no data. An empty map is emitted so that listeners receive an
            // object.
            sendEvent(reactContext, MESSAGING_COMPOSER_SEND, Arguments.createMap());
            return true;
        }
        if (itemId == R.id.messaging_details) {
            sendEvent(reactContext, MESSAGING_MESSAGE_LIST_DETAILS, Arguments.createMap());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateSendMenuItem(MenuItem menuItem) {
        // In the composer the send item stays visible even when sending is off. For example,
        // mInComposer true and mEnableSendIcon false gives a visible, disabled item with alpha
        // 130.
        menuItem.getIcon().setAlpha(mEnableSendIcon ? ALPHA_ENABLED : ALPHA_DISABLED);
        menuItem.setEnabled(mEnableSendIcon);
        menuItem.setVisible(mInComposer);
    }

    private void updateDetailsMenuItem(MenuItem menuItem) {
        menuItem.setVisible(mInMessageList);
    }

    /**
     * Clears both modes, so neither send nor details is shown. These three methods do not
     * invalidate the menu themselves, so new flags take effect the next time the menu is prepared.
     */
    public void updateToolbar(String title, boolean showUp) {
        mInComposer = false;
        mInMessageList = false;
        updateActivityToolbar(title, showUp);
    }

    public void showComposerToolbar(String title) {
        mInComposer = true;
        mInMessageList = false;
        updateActivityToolbar(title, true);
    }

    public void showMessageListToolbar(String title) {
        mInComposer = false;
        mInMessageList = true;
        updateActivityToolbar(title, true);
    }

    public void enableComposerSendIcon(boolean enable) {
        mEnableSendIcon = enable;
        // getActivity must be non-null, so this works only while the fragment is attached.
        // Invalidating the menu triggers onPrepareOptionsMenu, which applies the new flag.
        getActivity().invalidateOptionsMenu();
    }

    public abstract void updateActivityToolbar(String title, boolean showUp);

    public abstract void openVideoPlayerFor(String videoId);

    public abstract void openPlaylistPlayerFor(String playlistId);

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript listeners subscribe by eventName.
     * reactContext must be non-null.
     */
    public void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Same map layout as the library base, built here with this class's own key constants.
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
                                             String currentTeamId,
                                             @Nullable String conversationId,
                                             Bundle privileges) {
        Bundle launchOptions = new Bundle();
        launchOptions.putBundle(USER, Arguments.toBundle(user));
        launchOptions.putString(AUTH_TOKEN, authToken);
        launchOptions.putString(HOST_URI, hostUri);
        launchOptions.putString(CURRENT_TEAM_ID, currentTeamId);
        // When conversationId is null the key is left out entirely rather than stored as null, so
        // the JavaScript side sees it as absent.
        if (conversationId != null) {
            launchOptions.putString(CONVERSATION_ID, conversationId);
        }
        // The privileges bundle is typically the one built by getPrivileges.
        launchOptions.putBundle(PRIVILEGES, privileges);
        // Fixed version string, the same for every launch, stored under messagingVersion.
        launchOptions.putString(MESSAGING_VERSION, "0.9.30");
        return launchOptions;
    }

    /**
     * Bundles the given privilege flags for the messaging library.
     */
    public static Bundle getPrivileges(boolean fileSharing, boolean readReceipts,
            boolean conversationMuting, boolean readOnlyConversations, boolean reportMessages) {
        // Each flag is stored as a boolean under its KEY_ name and the map is converted to a
        // Bundle. For example, getPrivileges(true, false, false, false, true) yields fileSharing
        // true, readReceipts false, conversationMuting false, readOnlyConversations false and
        // reportMessages true.
        WritableMap privileges = Arguments.createMap();
        privileges.putBoolean(KEY_FILE_SHARING, fileSharing);
        privileges.putBoolean(KEY_READ_RECEIPTS, readReceipts);
        privileges.putBoolean(KEY_CONVERSATION_MUTING, conversationMuting);
        privileges.putBoolean(KEY_READ_ONLY_CONVERSATIONS, readOnlyConversations);
        privileges.putBoolean(KEY_REPORT_MESSAGES, reportMessages);
        return Arguments.toBundle(privileges);
    }
}
