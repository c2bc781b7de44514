// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls. (Restores the file the base part wrote: git's "target/" ignore rule
// kept it out of that commit.)
package com.bumptech.glide.request.target;

public interface Target<R> {
    void onResourceReady(R resource);
}
