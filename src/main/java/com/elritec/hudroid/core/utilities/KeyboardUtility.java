/*
 * Turns Android KeyEvents into playback commands from two input sources, and shows or hides the
 * soft keyboard. The first source is matched by raw key codes in fixed tables, and it counts only
 * while Shift and Ctrl are not both held. The second source sends the digit keys 1 to 9, and a
 * press from it is recognized only while both of those modifiers are held. Each command has a Down
 * test and an Up test, and the source-neutral tests such as isPlayDown simply OR the two
 * source-specific tests. Keyboard calls share one InputMethodManager that a holder class looks up
 * lazily.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elritec.hudroid.core.HudlApplication;

public class KeyboardUtility {

    /**
     * Initialization-on-demand holder: the static initializer runs only when getInputMethodManager
     * is first called, so the system-service lookup through the application happens then, not when
     * KeyboardUtility loads. The JVM's class-initialization lock makes that lookup run once, even
     * with concurrent callers.
     */
    public static class InputMethodManagerHolder {
        /**
         * One instance for the life of the process, shared by every showKeyboard and hideKeyboard
         * call.
         */
        private static final InputMethodManager inputMethodManager = (InputMethodManager) HudlApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);

        private InputMethodManagerHolder() {}

        public static InputMethodManager getInputMethodManager() {
            return inputMethodManager;
        }
    }

    /**
     * Key codes for the table-driven remote. A match is a plain membership test of
     * event.getKeyCode() through CollectionsHelper.containsInt. The Down or Up in a table's name,
     * not the event's action, is what separates each pair. A code added here counts as a media
     * event only if its table is also listed in validKeys.
     */
    private static final int[] REMOTE_PLAY_DOWN = new int[]{7, 177};
    private static final int[] REMOTE_SLOW_REVERSE_DOWN = new int[]{8, 167};
    private static final int[] REMOTE_FAST_REVERSE_DOWN = new int[]{9, 171};
    private static final int[] REMOTE_SLOW_FORWARD_DOWN = new int[]{10, 169};
    private static final int[] REMOTE_FAST_FORWARD_DOWN = new int[]{11, 173};
    private static final int[] REMOTE_PREV_DOWN = new int[]{12, 163};
    private static final int[] REMOTE_NEXT_DOWN = new int[]{13, 165};
    private static final int[] REMOTE_TOGGLE_FULL_SCREEN_DOWN = new int[]{15, 161};
    /**
     * Each Up table holds one code that does not appear in its Down table, so a given key code
     * selects at most one test of the pair.
     */
    private static final int[] REMOTE_PLAY_UP = new int[]{178};
    private static final int[] REMOTE_SLOW_REVERSE_UP = new int[]{168};
    private static final int[] REMOTE_FAST_REVERSE_UP = new int[]{172};
    private static final int[] REMOTE_SLOW_FORWARD_UP = new int[]{170};
    private static final int[] REMOTE_FAST_FORWARD_UP = new int[]{174};
    private static final int[] REMOTE_PREV_UP = new int[]{164};
    private static final int[] REMOTE_NEXT_UP = new int[]{166};
    private static final int[] REMOTE_TOGGLE_FULL_SCREEN_UP = new int[]{162};

    /**
     * The Bluetooth remote keys are ordinary digit key codes, told apart from typing only by the
     * Shift+Ctrl state read in areHudlBluetoothRemoteModifiersDown. Each command uses one digit
     * for both its Down test and its Up test.
     */
    private static final int[] HUDL_BLUETOOTH_REMOTE_FULL = { KeyEvent.KEYCODE_1 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_PREV =  { KeyEvent.KEYCODE_2 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_NEXT =  { KeyEvent.KEYCODE_3 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_SLOW_REVERSE =  { KeyEvent.KEYCODE_4 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_SLOW_FORWARD =  { KeyEvent.KEYCODE_5 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_FAST_REVERSE =  { KeyEvent.KEYCODE_6 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_FAST_FORWARD =  { KeyEvent.KEYCODE_7 };
    /**
     * The tag digit has no Down or Up test of its own; it counts only through
     * hudlBluetoothRemoteKeys in isMediaControllingEvent.
     */
    private static final int[] HUDL_BLUETOOTH_REMOTE_TAG =  { KeyEvent.KEYCODE_8 };
    private static final int[] HUDL_BLUETOOTH_REMOTE_PLAY =  { KeyEvent.KEYCODE_9 };

    /**
     * All sixteen Down and Up remote tables, scanned by isMediaControllingEvent; a match here does
     * not depend on the modifier state.
     */
    private static final int[][] validKeys = new int[][]{
            REMOTE_PLAY_DOWN,
            REMOTE_SLOW_REVERSE_DOWN,
            REMOTE_FAST_REVERSE_DOWN,
            REMOTE_SLOW_FORWARD_DOWN,
            REMOTE_FAST_FORWARD_DOWN,
            REMOTE_PREV_DOWN,
            REMOTE_NEXT_DOWN,
            REMOTE_TOGGLE_FULL_SCREEN_DOWN,
            REMOTE_PLAY_UP,
            REMOTE_SLOW_REVERSE_UP,
            REMOTE_FAST_REVERSE_UP,
            REMOTE_SLOW_FORWARD_UP,
            REMOTE_FAST_FORWARD_UP,
            REMOTE_PREV_UP,
            REMOTE_NEXT_UP,
            REMOTE_TOGGLE_FULL_SCREEN_UP
    };

    /**
     * All nine digit tables, the tag digit included, scanned only when Shift and Ctrl are both
     * held.
     */
    private static final int[][] hudlBluetoothRemoteKeys = new int[][] {
            HUDL_BLUETOOTH_REMOTE_FULL,
            HUDL_BLUETOOTH_REMOTE_PREV,
            HUDL_BLUETOOTH_REMOTE_NEXT,
            HUDL_BLUETOOTH_REMOTE_SLOW_REVERSE,
            HUDL_BLUETOOTH_REMOTE_SLOW_FORWARD,
            HUDL_BLUETOOTH_REMOTE_FAST_REVERSE,
            HUDL_BLUETOOTH_REMOTE_FAST_FORWARD,
            HUDL_BLUETOOTH_REMOTE_TAG,
            HUDL_BLUETOOTH_REMOTE_PLAY,
    };

    /**
     * Private, so the class is used only through its static members.
     */
    private KeyboardUtility() {}

    /**
     * True only when the event's meta state reports both Shift and Ctrl; either one alone gives
     * false. Every source-specific test in this class calls it, to route an event to one source or
     * the other.
     */
    public static boolean areHudlBluetoothRemoteModifiersDown(final KeyEvent event) {
        return event.isShiftPressed() && event.isCtrlPressed();
    }

    /**
     * The first call here triggers the holder's lazy lookup.
     */
    public static InputMethodManager getInputMethodManager() {
        return InputMethodManagerHolder.getInputMethodManager();
    }

    /**
     * A null view returns without touching the InputMethodManager. Otherwise the view's window
     * token picks the window whose soft input is hidden, and no flags are passed.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        final InputMethodManager inputManager = getInputMethodManager();
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Example: an event whose code is in REMOTE_FAST_FORWARD_DOWN, with no modifiers, matches the
     * first test; KEYCODE_7 with Shift and Ctrl held matches the second. The two Down tests need
     * opposite modifier states, so at most one of them is true for any one event.
     */
    public static boolean isFastForwardDown(final KeyEvent event) {
        return isRemoteFastForwardDown(event) || isHudlBluetoothRemoteFastForwardDown(event);
    }

    /**
     * Both halves of the Up test need Shift and Ctrl not both held, so here the two sources are
     * told apart only by key code: KEYCODE_7 or the code in REMOTE_FAST_FORWARD_UP.
     */
    public static boolean isFastForwardUp(final KeyEvent event) {
        return isRemoteFastForwardUp(event) || isHudlBluetoothRemoteFastForwardUp(event);
    }

    public static boolean isFastReverseDown(final KeyEvent event) {
        return isRemoteFastReverseDown(event) || isHudlBluetoothRemoteFastReverseDown(event);
    }

    public static boolean isFastReverseUp(final KeyEvent event) {
        return isRemoteFastReverseUp(event) || isHudlBluetoothRemoteFastReverseUp(event);
    }

    /**
     * A Bluetooth press is the command's digit with Shift and Ctrl held. Example: KEYCODE_7 with
     * both modifiers gives true, while KEYCODE_7 alone gives false here.
     */
    public static boolean isHudlBluetoothRemoteFastForwardDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_FAST_FORWARD, event.getKeyCode());
    }

    /**
     * Matches the same digit once the modifiers are no longer both held. The event's action is not
     * examined, so a plain digit key event without Shift and Ctrl also satisfies this test.
     */
    public static boolean isHudlBluetoothRemoteFastForwardUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_FAST_FORWARD, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteFastReverseDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_FAST_REVERSE, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteFastReverseUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_FAST_REVERSE, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteNextDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_NEXT, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteNextUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_NEXT, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemotePlayDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_PLAY, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemotePlayUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_PLAY, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemotePrevDown(final KeyEvent event) {
        return  areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_PREV, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemotePrevUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_PREV, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteSlowForwardDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_SLOW_FORWARD, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteSlowForwardUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_SLOW_FORWARD, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteSlowReverseDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_SLOW_REVERSE, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteSlowReverseUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_SLOW_REVERSE, event.getKeyCode());
    }

    /**
     * Full screen uses HUDL_BLUETOOTH_REMOTE_FULL, the digit 1.
     */
    public static boolean isHudlBluetoothRemoteToggleFullScreenDown(final KeyEvent event) {
        return areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_FULL, event.getKeyCode());
    }

    public static boolean isHudlBluetoothRemoteToggleFullScreenUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(HUDL_BLUETOOTH_REMOTE_FULL, event.getKeyCode());
    }

    /**
     * Scans every remote table first, with no modifier check, and returns on the first code match.
     * The nine digit tables are scanned only when nothing matched and Shift and Ctrl are both
     * held. Example: a Bluetooth digit without both modifiers gives true only if its code is also
     * in validKeys.
     */
    public static boolean isMediaControllingEvent(final KeyEvent event) {
        for (int[] possibles : validKeys) {
            for (int i : possibles) {
                if (i == event.getKeyCode()) {
                    return true;
                }
            }
        }

        if (areHudlBluetoothRemoteModifiersDown(event)) {
            for (int[] hudlBluetoothRemoteRemoteKeyPossibles : hudlBluetoothRemoteKeys) {
                for (int i : hudlBluetoothRemoteRemoteKeyPossibles) {
                    if (i == event.getKeyCode()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isNextDown(final KeyEvent event) {
        return isRemoteNextDown(event) || isHudlBluetoothRemoteNextDown(event);
    }

    public static boolean isNextUp(final KeyEvent event) {
        return isRemoteNextUp(event) || isHudlBluetoothRemoteNextUp(event);
    }

    public static boolean isPlayDown(final KeyEvent event) {
        return isRemotePlayDown(event) || isHudlBluetoothRemotePlayDown(event);
    }

    public static boolean isPlayUp(final KeyEvent event) {
        return isRemotePlayUp(event) || isHudlBluetoothRemotePlayUp(event);
    }

    public static boolean isPrevDown(final KeyEvent event) {
        return isRemotePrevDown(event) || isHudlBluetoothRemotePrevDown(event);
    }

    public static boolean isPrevUp(final KeyEvent event) {
        return isRemotePrevUp(event) || isHudlBluetoothRemotePrevUp(event);
    }

    /**
     * Every table-driven remote test rejects events with Shift and Ctrl both held, so those events
     * go to the Bluetooth tests even when their code appears in a remote table.
     */
    public static boolean isRemoteFastForwardDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_FAST_FORWARD_DOWN, event.getKeyCode());
    }

    public static boolean isRemoteFastForwardUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_FAST_FORWARD_UP, event.getKeyCode());
    }

    public static boolean isRemoteFastReverseDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_FAST_REVERSE_DOWN, event.getKeyCode());
    }

    public static boolean isRemoteFastReverseUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_FAST_REVERSE_UP, event.getKeyCode());
    }

    public static boolean isRemoteNextDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_NEXT_DOWN, event.getKeyCode());
    }

    public static boolean isRemoteNextUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_NEXT_UP, event.getKeyCode());
    }

    public static boolean isRemotePlayDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_PLAY_DOWN, event.getKeyCode());
    }

    public static boolean isRemotePlayUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_PLAY_UP, event.getKeyCode());
    }

    public static boolean isRemotePrevDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_PREV_DOWN, event.getKeyCode());
    }

    public static boolean isRemotePrevUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_PREV_UP, event.getKeyCode());
    }

    public static boolean isRemoteSlowForwardDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_SLOW_FORWARD_DOWN, event.getKeyCode());
    }

    public static boolean isRemoteSlowForwardUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_SLOW_FORWARD_UP, event.getKeyCode());
    }

    public static boolean isRemoteSlowReverseDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_SLOW_REVERSE_DOWN, event.getKeyCode());
    }

    public static boolean isRemoteSlowReverseUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_SLOW_REVERSE_UP, event.getKeyCode());
    }

    public static boolean isRemoteToggleFullScreenDown(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_TOGGLE_FULL_SCREEN_DOWN, event.getKeyCode());
    }

    public static boolean isRemoteToggleFullScreenUp(final KeyEvent event) {
        return !areHudlBluetoothRemoteModifiersDown(event) && CollectionsHelper.containsInt(REMOTE_TOGGLE_FULL_SCREEN_UP, event.getKeyCode());
    }

    public static boolean isSlowForwardDown(final KeyEvent event) {
        return isRemoteSlowForwardDown(event) || isHudlBluetoothRemoteSlowForwardDown(event);
    }

    public static boolean isSlowForwardUp(final KeyEvent event) {
        return isRemoteSlowForwardUp(event) || isHudlBluetoothRemoteSlowForwardUp(event);
    }

    public static boolean isSlowReverseDown(final KeyEvent event) {
        return isRemoteSlowReverseDown(event) || isHudlBluetoothRemoteSlowReverseDown(event);
    }

    public static boolean isSlowReverseUp(final KeyEvent event) {
        return isRemoteSlowReverseUp(event) || isHudlBluetoothRemoteSlowReverseUp(event);
    }

    public static boolean isToggleFullScreenDown(final KeyEvent event) {
        return isRemoteToggleFullScreenDown(event) || isHudlBluetoothRemoteToggleFullScreenDown(event);
    }

    public static boolean isToggleFullScreenUp(final KeyEvent event) {
        return isRemoteToggleFullScreenUp(event) ||  isHudlBluetoothRemoteToggleFullScreenUp(event);
    }

    /**
     * Passes the view itself, not its window token, to showSoftInput with no flags. Unlike
     * hideKeyboard, there is no early return for a null view.
     */
    public static void showKeyboard(View view) {
        final InputMethodManager inputManager = getInputMethodManager();
        inputManager.showSoftInput(view, 0);
    }

}
