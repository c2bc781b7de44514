/*
 * Callback type whose single call() method takes no arguments and returns nothing.
 */
package com.elritec.hudroid.video.utilities;

public interface Block {
    void call();
}
