/*
 * Shows a list of FeedUserDisplay items as rows with a follow control. The adapter starts empty
 * and is filled through ArrayAdapter's own add methods. getView binds each item to a
 * UserSummaryWithFollowView, along with the follow origin and row position used for logging.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;

import java.util.ArrayList;

public class UserWithFollowListAdapter extends ArrayAdapter<FeedUserDisplay> {

    private FollowOrigin mFollowOrigin;
    private boolean mShowSportIcon;

    public UserWithFollowListAdapter(Context context, FollowOrigin followOrigin) {
        // Keeps the sport icon shown unless the caller passes false to the other constructor.
        this(context, followOrigin, true);
    }

    public UserWithFollowListAdapter(Context context, FollowOrigin followOrigin, boolean showSportIcon) {
        // getView below builds its own rows, so the layout resource 0 is not used there.
        super(context, 0, new ArrayList<FeedUserDisplay>());
        mFollowOrigin = followOrigin;
        mShowSportIcon = showSportIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = new UserSummaryWithFollowView(getContext());
        }

        FeedUserDisplay user = getItem(position);

        // The cast holds because this getView only ever creates UserSummaryWithFollowView rows,
        // and those are what come back as convertView.
        UserSummaryWithFollowView v = (UserSummaryWithFollowView) convertView;
        v.setFeedUser(user, mShowSportIcon);
        v.setLoggingDetails(mFollowOrigin, position);
        v.setShowNumberOfFollowers(true);

        return convertView;
    }
}
