package com.elritec.hudroid.feed.util;

import android.view.View;

/**
 * Implemented by holders that can auto-play. The returned view must be non-null, since its screen
 * bounds decide eligibility and ranking.
 */
public interface AutoPlayable {

    // A method to return view that will play the video
    View getPlayerView();

}
