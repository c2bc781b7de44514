/*
 * Lets logging look up, as an Optional, the list item view model at a given position.
 */
package com.elritec.hudroid.feed.immersive;

import com.google.common.base.Optional;

import rx.Observable;

public interface ImmersiveFeedViewLoggerContract {

    Observable<Optional<ImmersiveFeedListItemViewModel>> getModelForPositionObs(Integer position);

}
