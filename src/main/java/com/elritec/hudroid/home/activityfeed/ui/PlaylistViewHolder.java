/*
 * Holder for playlist rows, adding the description text and three thumbnail views to the shared
 * title and icon.
 */
package com.elritec.hudroid.home.activityfeed.ui;

import android.widget.ImageView;
import android.widget.TextView;

class PlaylistViewHolder extends NormalViewHolder {
    TextView playlistText;
    ImageView playlistImage1;
    ImageView playlistImage2;
    ImageView playlistImage3;
}
