/*
 * Shows a section header in the user video list. bind writes the header text when the item passes
 * the ReelHeaderViewModel class check and clears the text otherwise.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.ReelHeaderViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

public class UserVideosHeaderHolder extends UserVideosHolder {

    @BindView(R.id.premium_reel_user_video_header)
    TextView mHeader;

    public UserVideosHeaderHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_premium_reel_user_video_header, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(int position, ReelViewModel item, boolean selected) {
        if (Preconditions.isOfClass(ReelHeaderViewModel.class, item)) {
            ReelHeaderViewModel model = (ReelHeaderViewModel) item;
            mHeader.setText(model.header);
        } else {
            // Clearing stops a recycled header from keeping text from an earlier item.
            mHeader.setText("");
        }

    }
}
