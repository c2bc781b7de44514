package com.elritec.hudroid.perfcenter.views;

import android.view.View;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

/**
 * A helper class for managing the "new" and "watched" states of the content list items
 */
public class ContentStateViewManager {
    /**
     * Watched items show the watched label and background. New items that are unwatched show the
     * New label. All others show neither. isParentView alone decides the branding view.
     */
    public static void setContentState(View parentView, boolean isNew, boolean isWatched, boolean isParentView) {
        int newContentVisibility = View.GONE;
        int watchedContentVisibility = View.GONE;

        // Don't show "New" if the item was already watched.
        if (isNew && !isWatched) {
            newContentVisibility = View.VISIBLE;
        }

        if (isWatched) {
            watchedContentVisibility = View.VISIBLE;
        }

        parentView.findViewById(R.id.view_mem_wall_branding).setVisibility(isParentView ? View.VISIBLE : View.GONE);
        parentView.findViewById(R.id.text_new_content)
                   .setVisibility(newContentVisibility);
        parentView.findViewById(R.id.text_watched_content)
                   .setVisibility(watchedContentVisibility);
        parentView.findViewById(R.id.view_watched_content_bg)
                   .setVisibility(watchedContentVisibility);
    }
}
