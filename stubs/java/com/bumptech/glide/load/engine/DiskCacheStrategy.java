// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls. There is no disk cache here; the strategy is kept as given.
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy() { };
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() { };
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy() { };
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy() { };
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() { };
}
