// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls.
package com.bumptech.glide.signature;

public final class ObjectKey {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
