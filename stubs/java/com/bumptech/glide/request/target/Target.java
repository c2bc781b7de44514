// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls.
package com.bumptech.glide.request.target;

public interface Target<R> {
    void onResourceReady(R resource);
}
