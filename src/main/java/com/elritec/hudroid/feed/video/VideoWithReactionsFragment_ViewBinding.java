/*
 * Connects a VideoWithReactionsFragment to the views inside an inflated layout. The constructor
 * looks up each view by ID in source and stores it in one of the fragment's fields. unbind clears
 * those fields and the held fragment reference, and it may be called only once per binding.
 */
package com.elritec.hudroid.feed.video;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.reactions.ReactionsView;
import com.elritec.hudroid.feed.views.FeedEmptyView;
import com.elritec.hudroid.feed.views.HorizontalImageElementsView;
import com.elritec.hudroid.feed.views.UserSummaryWithFollowView;

public class VideoWithReactionsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private VideoWithReactionsFragment target;

    public VideoWithReactionsFragment_ViewBinding(VideoWithReactionsFragment target, View source) {
        this.target = target;
        // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field
        // from the quoted string, when the ID is absent or the view has another type. Construction
        // therefore fails if the layout lacks any of these views.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view_video_with_reactions_no_connection, "field 'mEmptyView'", FeedEmptyView.class);
        target.mVideoPageElementsScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_video_with_reactions_elements, "field 'mVideoPageElementsScrollView'", ScrollView.class);
        target.mVideoThumbnailView = Utils.findRequiredViewAsType(source, R.id.view_video_with_reactions_thumbnail, "field 'mVideoThumbnailView'", VideoWithReactionsThumbnailView.class);
        target.mTagsView = Utils.findRequiredViewAsType(source, R.id.text_video_with_reactions_tags, "field 'mTagsView'", TextView.class);
        // The separator is only needed as a plain View, so no type is checked.
        target.mTagsSeparator = Utils.findRequiredView(source, R.id.view_video_with_reactions_tags_separator, "field 'mTagsSeparator'");
        target.mReactionsView = Utils.findRequiredViewAsType(source, R.id.view_video_with_reactions_reactions, "field 'mReactionsView'", ReactionsView.class);
        target.mUserSummaryWithFollowView = Utils.findRequiredViewAsType(source, R.id.view_video_with_reactions_user_summary, "field 'mUserSummaryWithFollowView'", UserSummaryWithFollowView.class);
        target.mRecommendedVideosView = Utils.findRequiredViewAsType(source, R.id.view_video_with_reactions_recommended_videos, "field 'mRecommendedVideosView'", HorizontalImageElementsView.class);
        target.mRecommendedAthletesView = Utils.findRequiredViewAsType(source, R.id.view_video_with_reactions_recommended_athletes, "field 'mRecommendedAthletesView'", HorizontalImageElementsView.class);
    }

    @Override
    public void unbind() {
        VideoWithReactionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that a repeated unbind call hits the
        // exception above.
        this.target = null;

        // Dropping the view references keeps the fragment from holding a view hierarchy it no
        // longer shows.
        target.mEmptyView = null;
        target.mVideoPageElementsScrollView = null;
        target.mVideoThumbnailView = null;
        target.mTagsView = null;
        target.mTagsSeparator = null;
        target.mReactionsView = null;
        target.mUserSummaryWithFollowView = null;
        target.mRecommendedVideosView = null;
        target.mRecommendedAthletesView = null;
    }
}
