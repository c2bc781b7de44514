package com.elritec.base.utilities;

/**
 * An interface for operations that can be cancelled.
 */
public interface Cancellable {
    boolean cancel();
    /**
     * Reports cancelled state; each implementation defines what cancel()'s return value means.
     */
    boolean isCancelled();
}
