/*
 * Supplies a stream whose emissions make the card re-read its reaction count.
 */
package com.elritec.hudroid.feed.cards.components.videodescription;

import rx.Observable;

public interface VideoDescriptionFeedCardComponentCallbacks {

    Observable refreshReactionCountObs();

}
