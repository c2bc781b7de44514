/*
 * Holder for message rows, adding subject and text views to the shared title and icon.
 */
package com.elritec.hudroid.home.activityfeed.ui;

import android.widget.TextView;

class MessageViewHolder extends NormalViewHolder {
    TextView messageSubject, messageText;
}
