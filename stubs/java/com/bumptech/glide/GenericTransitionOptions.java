// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls.
package com.bumptech.glide;

public final class GenericTransitionOptions<TranscodeType>
        extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {
    public static <TranscodeType> GenericTransitionOptions<TranscodeType> withNoTransition() {
        return new GenericTransitionOptions<>();
    }
}
