package com.elritec.base.utilities;

import rx.functions.Func0;

public final class Lazy<T> {
    private final Func0 factory;
    /**
     * volatile is required for double-checked locking, so that other threads see a fully built
     * value.
     */
    private volatile T reference;

    public Lazy(Func0 factory) {
        this.factory = factory;
    }

    public T get() {
        // read value once for efficiency
        T r = this.reference;

        if (r == null) {
            synchronized(this) {
                // read value once for efficiency
                r = this.reference;

                // we still need the first check because there is a potential for this.reference to
                // already be set while we are waiting to get inside the synchronized block
                if (r == null) {
                    // A null result is not cached, so the factory runs again on the next get().
                    this.reference = r = (T)this.factory.call();
                }
            }
        }
        return r;
    }
}
