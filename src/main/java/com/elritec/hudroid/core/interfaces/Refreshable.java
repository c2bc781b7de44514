/*
 * Anything that can be told to refresh itself through a single call.
 */
package com.elritec.hudroid.core.interfaces;

public interface Refreshable {
    public void refresh();
}
