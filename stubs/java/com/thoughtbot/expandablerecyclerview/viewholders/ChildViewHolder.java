// Stand-in for com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder (thoughtbot
// expandablerecyclerview 1.0, androidx form): a child row of a group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
