/*
 * Caches the title and action icon views that every non-end row layout has.
 */
package com.elritec.hudroid.home.activityfeed.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NormalViewHolder {         
	TextView rowTitle;
    ImageView clickableIcon;
}
