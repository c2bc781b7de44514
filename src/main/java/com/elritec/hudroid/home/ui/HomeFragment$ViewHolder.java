package com.elritec.hudroid.home.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views so rebinding a recycled row skips findViewById.
 */
class HomeFragment$ViewHolder {
    TextView title;
    TextView body;
    ImageView image;
}
