package com.elritec.hudroid.highlights.models;

/**
 * One row of the highlight workflow list: an effect the user can add (for example the spot shadow),
 * its title and whether it has been added.
 */
public class WorkflowItemModel {

    private final int mType;
    private String mTitle;
    private boolean mAdded;

    public WorkflowItemModel(int type) {
        mType = type;
    }

    /** The row's view type in the workflow list. */
    public int getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isAdded() {
        return mAdded;
    }

    public void setAdded(boolean added) {
        mAdded = added;
    }
}
