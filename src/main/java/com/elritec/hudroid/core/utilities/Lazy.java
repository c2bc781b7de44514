/*
 * Builds its value with the supplied Func0 on the first get and returns that same value
 * afterwards. A volatile field and double-checked locking make concurrent first calls build it
 * once.
 */
package com.elritec.hudroid.core.utilities;

import rx.functions.Func0;

/**
 * Generic class that lazily initializes an object on first access.
 */
public final class Lazy<T> {
    private final Func0<T> mConstructor;
    private volatile T mReference;

    public Lazy(Func0<T> constructor) {
        this.mConstructor = constructor;
    }

    public T get() {
        // A null result is not cached, so the constructor runs again on the next get.
        if (mReference == null) {
            synchronized (this) {
                if (mReference == null) {
                    mReference = mConstructor.call();
                }
            }
        }
        return mReference;
    }
}
