package com.elritec.hudroid.select.controllers

import com.pacoworks.sealedunions.generic.GenericUnions
import rx.Observable
import rx.functions.Func0
import java.util.concurrent.TimeUnit

/**
 * Polls local and remote ownership on a fixed interval and maps each poll to Owned or NotOwned.
 */
object SelectOwnershipCheckInteractor {
    /**
     * With the initial iteration, polls run at about 0, 15, 30 … minutes.
     */
    private val OWNERSHIP_CHECK_INTERVAL_MINUTES = 15L
    private val START_ITERATION_COUNT = 0L
    private val RESULT_FACTORY = GenericUnions.doubletFactory<Owned, NotOwned>()

    /**
     * isOverride is called again on every poll, so a change in the user's override shows on the
     * next poll. On a failed poll with an override, the empty list still ends as Owned through the
     * override branch.
     */
    @JvmStatic
    fun createSelectOwnershipCheckInteractor(selectProductId: String,
                                             updateLocal: Func0<Observable<String>>,
                                             updateRemote: Func0<Observable<String>>,
                                             isOverride: Func0<Boolean>): Observable<com.pacoworks.sealedunions.Union2<Owned, NotOwned>> =

            Observable
                    // Perpetual interval iterator
                    .interval(OWNERSHIP_CHECK_INTERVAL_MINUTES, TimeUnit.MINUTES)
                    .map { it + 1 }
                    // Initial iteration
                    .startWith(START_ITERATION_COUNT)
                    // Force update local and remote observables
                    .flatMap { updateLocal.call().toList()
                            .concatWith(updateRemote.call().toList())
                            // Normalize errors
                            // - Ignore purchase service errors
                            // - Use override id list if allowable when remote sync fails
                            .onErrorResumeNext { if (isOverride.call()) Observable.just(emptyList<String>()) else Observable.empty() } }
                    // Flatten poll results from each iteration into single observable
                    .flatMap { Observable.just(
                            // Take product id and poll results into consideration
                            // - If product not found in poll results
                            //   - Then return either remains not owned or default free
                            // - If product found in poll results
                            //   - Then return either upgrade from free or retain paid
                            if (it.contains(selectProductId))
                                RESULT_FACTORY.first(Owned)

                            else if (isOverride.call())
                                RESULT_FACTORY.first(Owned)

                            else
                                RESULT_FACTORY.second(NotOwned)) }
                    // Only emit when the ownership result changes
                    .distinctUntilChanged()
}
