/*
 * Holds a list footer row and sets its prompt text, looking up text_prompt on each setFooterText
 * call, so the row's layout must contain that id.
 */
package com.elritec.hudroid.perfcenter.views;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

public class PerformanceCenterFooterViewHolder extends RecyclerView.ViewHolder {

    public PerformanceCenterFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void setFooterText(String footerText) {
        TextView prompt = itemView.findViewById(R.id.text_prompt);
        prompt.setText(footerText);
    }
}
