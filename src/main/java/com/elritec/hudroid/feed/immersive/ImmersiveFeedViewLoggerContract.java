package com.elritec.hudroid.feed.immersive;

import rx.Observable;

/**
 * Lets the logger look up the card model at a list position.
 */
public interface ImmersiveFeedViewLoggerContract {

    Observable<ImmersiveFeedListItemViewModel> getModelForPositionObs(Integer position);

}
