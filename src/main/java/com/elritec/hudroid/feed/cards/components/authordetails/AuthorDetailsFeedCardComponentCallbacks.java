package com.elritec.hudroid.feed.cards.components.authordetails;

import rx.functions.Action1;

/**
 * Callbacks that a feed card  can implement for the components it uses.
 */
public interface AuthorDetailsFeedCardComponentCallbacks {
    /**
     * Fetched once per bind, when the subscription is built. The returned action receives this
     * card's view model on each author click.
     */
    Action1 authorClickedAct();
}
