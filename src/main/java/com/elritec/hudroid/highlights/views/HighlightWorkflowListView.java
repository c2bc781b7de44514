/*
 * List view that shows highlight workflow items (one spot shadow entry) only when the current team
 * has the spot shadow privilege. The constructor injects the session manager and then builds the
 * items, adapter and click listener. Tapping a row hands the tapped item to that row view's
 * sendActionEvent and redraws the list. setTypeAdded and setTypeRemoved flip an item's added flag
 * by adapter position and refresh the list.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.models.Privilege;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.highlights.controllers.HighlightWorkflowAdapter;
import com.elritec.hudroid.highlights.models.WorkflowItemModel;

import java.util.ArrayList;

import javax.inject.Inject;

public class HighlightWorkflowListView extends ListView {
    HighlightWorkflowAdapter mWorkflowAdapter;
    private boolean mHasXBeenSet;
    private ArrayList<WorkflowItemModel> mItemModels = Lists.newArrayList();

    @Inject SessionManager mSessionManager;

    public HighlightWorkflowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen before setupListView, which reads mSessionManager.
        HudlApplication.getApplication().inject(this);

        setDividerHeight(0);
        setupListView();
    }

    private void setupListView() {
        // Without the privilege, no items, adapter or click listener are set, so mWorkflowAdapter
        // stays null.
        if (Privilege.hasSpotShadow(mSessionManager.getTeam().get().teamId)) {
            addWorkflowItems();
            mWorkflowAdapter = new HighlightWorkflowAdapter(getContext(), 0, mItemModels);
            setAdapter(mWorkflowAdapter);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((AbsHighlightWorkflowItemView) view).sendActionEvent(mWorkflowAdapter.getItem(position));
                    mWorkflowAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * index is an adapter position; position 0 is the spot shadow item added by addWorkflowItems.
     */
    public void setTypeAdded(int index) {
        mWorkflowAdapter.getItem(index).setAdded(true);
        mWorkflowAdapter.notifyDataSetChanged();
    }

    public void setTypeRemoved(int index) {
        mWorkflowAdapter.getItem(index).setAdded(false);
        mWorkflowAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the list to the given x position, only on the first call.
     */
    public void setScreenWidth(int screenWidth) {
        if (!mHasXBeenSet) {
            mHasXBeenSet = true;
            // Puts the view's left edge at screenWidth; later calls keep this position.
            setX(screenWidth);
        }
    }

    private void addWorkflowItems() {
        WorkflowItemModel spotShadowModel = new WorkflowItemModel(0);
        spotShadowModel.setTitle("spot shadow");
        mItemModels.add(spotShadowModel);
    }
}
