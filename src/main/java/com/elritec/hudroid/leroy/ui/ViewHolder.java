/*
 * Holds the two team-name labels of one event row, cached in the row's tag by
 * EventsAdapter.getView.
 */
package com.elritec.hudroid.leroy.ui;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    final EventsAdapter adapter;
    protected View view;
    protected TextView team1Label;
    protected TextView team2Label;

    ViewHolder(EventsAdapter adapter) {
        this.adapter = adapter;
    }
}
