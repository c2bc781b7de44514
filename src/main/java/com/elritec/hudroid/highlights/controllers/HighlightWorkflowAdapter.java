package com.elritec.hudroid.highlights.controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elritec.hudroid.highlights.models.WorkflowItemModel;
import com.elritec.hudroid.highlights.views.AbsHighlightWorkflowItemView;
import com.elritec.hudroid.highlights.views.HighlightWorkflowSpotShadowView;

import java.util.List;

public class HighlightWorkflowAdapter extends ArrayAdapter<WorkflowItemModel> {
    public HighlightWorkflowAdapter(Context context, int resource, List<WorkflowItemModel> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsHighlightWorkflowItemView view = handleConvertView(convertView, position);
        view.update(getItem(position));
        return view;
    }

    private AbsHighlightWorkflowItemView handleConvertView(View convertView, int position) {
        AbsHighlightWorkflowItemView returnView;

        if (convertView == null) {
            // The view type comes from the item model, and type 0 is the only one mapped
            // explicitly. Any other type also gets a spot shadow view.
            switch (getItemViewType(position)) {
                case 0:
                    returnView = new HighlightWorkflowSpotShadowView(getContext());
                    break;

                default:
                    /*
                        this is just here as a default view so we don't run into issues where we
                        can't disable the workflow view when it is still in use, but just pass in
                        something the same so we don't crash
                     */
                    returnView = new HighlightWorkflowSpotShadowView(getContext());
                    break;
            }
        } else {
            // The reused view is cast without a check, so every view built here must extend
            // AbsHighlightWorkflowItemView.
            returnView = (AbsHighlightWorkflowItemView)convertView;
        }

        return returnView;
    }

    @Override
    public int getViewTypeCount() {
        // A single view type matches the single view class built in handleConvertView.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }
}
