/*
 * Creates and fills the subheader rows of the chooser list, each showing a title given as a string
 * resource id.
 */
package com.elritec.hudroid.highlights.starclip;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.common.adapter.AdapterDelegate;

public class HighlightForChooserSubHeaderAdapterDelegate implements AdapterDelegate {

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // No tag is set on these views, so the list's click handler ignores taps on them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_highlight_for_sub_header, parent, false);
        return new SubHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, Object rawData) {
        ((SubHeaderViewHolder)viewHolder).setTitle((int)rawData);
    }

    private static class SubHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mSubHeaderTitle;

        public SubHeaderViewHolder(View itemView) {
            super(itemView);
            mSubHeaderTitle = itemView.findViewById(R.id.text_highlight_for_sub_header);
        }

        /**
         * The int overload of setText loads the string resource, so callers pass ids such as
         * R.string values, not text.
         */
        public void setTitle(int title) {
            mSubHeaderTitle.setText(title);
        }
    }
}
