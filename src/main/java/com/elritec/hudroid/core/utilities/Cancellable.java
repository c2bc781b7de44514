/*
 * Contract for work that can be cancelled and report whether it was.
 */
package com.elritec.hudroid.core.utilities;

public interface Cancellable {
    boolean cancel();
    boolean isCancelled();
}
