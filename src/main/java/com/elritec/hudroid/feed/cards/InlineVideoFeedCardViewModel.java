/*
 * One model type for the inline video card. It combines the view-model contracts of the card's
 * five components, so the holder can pass the same object to each component presenter. It declares
 * nothing of its own, so an implementation must satisfy all five.
 */
package com.elritec.hudroid.feed.cards;

import com.elritec.hudroid.feed.cards.components.authordetails.AuthorDetailsFeedCardComponentViewModel;
import com.elritec.hudroid.feed.cards.components.inlinevideo.InlineVideoFeedCardComponentViewModel;
import com.elritec.hudroid.feed.cards.components.reactions.ReactionsFeedCardComponentViewModel;
import com.elritec.hudroid.feed.cards.components.sharing.SharingFeedCardComponentViewModel;
import com.elritec.hudroid.feed.cards.components.videodescription.VideoDescriptionFeedCardComponentViewModel;

public interface InlineVideoFeedCardViewModel
        extends InlineVideoFeedCardComponentViewModel, VideoDescriptionFeedCardComponentViewModel,
                AuthorDetailsFeedCardComponentViewModel, ReactionsFeedCardComponentViewModel,
                SharingFeedCardComponentViewModel {
}
