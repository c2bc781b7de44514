/*
 * Holds the immersive feed's items as delegate entries of a single view type and binds them
 * through one stateful delegate that inflates a video card layout. Callers add pages with
 * appendContent, which picks the change notification by the adapter's prior size. They read items
 * back by position as an Optional.
 */
package com.elritec.hudroid.feed.immersive;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.R;
import com.elritec.hudroid.common.adapter.DelegateItemHolder;
import com.elritec.hudroid.common.adapter.RecyclerViewDelegateAdapter;
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate;
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider;
import com.elritec.hudroid.core.utilities.StateMap;
import com.elritec.hudroid.feed.cards.InlineVideoFeedCardViewHolder;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.util.DefaultNetworkInfoProvider;
import com.elritec.hudroid.video.inline.InlinePlayerManager;

import java.util.List;

import com.google.common.base.Optional;

public class ImmersiveFeedContentAdapter extends RecyclerViewDelegateAdapter {

    private static final int VIEW_TYPE_FEED_VIDEO_CONTENT = 0;

    public ImmersiveFeedContentAdapter(
        InlinePlayerManager playerManager,
        ImmersiveFeedState immersiveFeedState,
        ImmersiveFeedLogger immersiveFeedLogger,
        FeedServiceApi feedService,
        User user
    ) {
        // Every item appended below uses view type 0, so this is the only delegate. The StateMap
        // bundles the player manager, shared feed state, logger, schedulers, network info, feed
        // service and user for the holders the delegate creates.
        appendDelegate(VIEW_TYPE_FEED_VIDEO_CONTENT, StatefulAdapterDelegate.delegateFor(
            R.layout.list_item_immersive_feed_video_content,
            InlineVideoFeedCardViewHolder.class,
            new StateMap(
                playerManager,
                immersiveFeedState,
                immersiveFeedLogger,
                new DefaultSchedulerProvider(),
                new DefaultNetworkInfoProvider(),
                feedService,
                user
            ),
            false
        ));
    }

    public void appendContent(List<ImmersiveFeedListItemViewModel> content) {
        int previousSize = getItemCount();

        for (ImmersiveFeedListItemViewModel contentItem : content) {
            appendItem(new DelegateItemHolder(VIEW_TYPE_FEED_VIDEO_CONTENT, contentItem));
        }

        // An empty adapter gets a full refresh; otherwise only the new range is announced. For
        // example, 5 existing items plus 3 new gives notifyItemRangeInserted(5, 3). With an empty
        // content list and a non-empty adapter, the range count is 0.
        if (previousSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(previousSize, content.size());
        }
    }

    /**
     * Returns absent when getItemAtPosition gives null. Otherwise it casts the holder's item,
     * which appendContent stores as an ImmersiveFeedListItemViewModel.
     */
    public Optional getContentAtPosition(int position) {
        DelegateItemHolder itemForPosition = getItemAtPosition(position);
        return itemForPosition != null
            ? Optional.of((ImmersiveFeedListItemViewModel)itemForPosition.item)
            : Optional.absent();
    }

}
