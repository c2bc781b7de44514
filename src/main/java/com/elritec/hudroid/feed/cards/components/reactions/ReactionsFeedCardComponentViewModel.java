/*
 * Data a reaction card reads at bind: its reactions and toggle tracking pixels.
 */
package com.elritec.hudroid.feed.cards.components.reactions;

import com.elritec.hudroid.feed.models.db.Reactions;

import java.util.List;

public interface ReactionsFeedCardComponentViewModel {
    Reactions getReactions();

    List<String> getOnReactionPixelTrackers();
}
