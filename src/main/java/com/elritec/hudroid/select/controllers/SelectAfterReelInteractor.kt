package com.elritec.hudroid.select.controllers

import com.anjlab.android.iab.v3.TransactionDetails
import com.elritec.hudroid.select.services.SelectPersistenceService
import com.pacoworks.sealedunions.Union2
import com.pacoworks.sealedunions.generic.GenericUnions
import org.javatuples.Pair
import rx.Observable
import rx.functions.Func0
import rx.functions.Func1

/**
 * Offers the Select subscription after a reel is completed, on the launches listed in [LAUNCHES_WITH_SELECT].
 */
object SelectAfterReelInteractor {
    /**
     * Builds the flow from a completed reel to a Select purchase. Any Throwable caught in the
     * purchase part becomes the Throwable side of the returned Union2, alongside List<String>
     * values.
     */
    @JvmStatic
    fun subscribeSelectAfterReel(
        selectProductId: String,
        afterReelResult: Observable<Void>,
        showSelectDialog: Func0<Observable<Boolean>>,
        persistentService: SelectPersistenceService,
        subscribe: Func1<String, Observable<Union2<TransactionDetails, Pair<Int, Throwable>>>>,
        updateRemote: Func0<Observable<String>>
    ): Observable<Union2<List<String>, Throwable>> {

        // The remote product check runs before the reel counter is touched, so each completed reel
        // is checked against the current account first.
        val interactor = afterReelResult.flatMap {
            // For the current user, determine if a purchase is needed.
            //
            // If the user has purchased through another account then skip the purchase.
            updateRemote.call()
                    .contains(selectProductId)
                    .filter { !it }
        }
                .flatMap {
                    // Persist that a reel has been completed
                    persistentService.incrementReelsCompletedForCurrentUser()
                }
                .filter { LAUNCHES_WITH_SELECT.contains(it) }
                .flatMap {
                    // -- Only for Launch 1 or 10 --
                    // Decide whether to get the popup in the first place.
                    showSelectDialog.call()
                            .filter { it }
                }.flatMap { shouldMakePurchase ->
                    subscribe.call(selectProductId)
                            .flatMap { purchaseResult ->
                                purchaseResult.join({ transactionDetails -> Observable.just(transactionDetails) },
                                        { Observable.error<TransactionDetails>(RuntimeException("Purchase failed with error: ${it.value0}")) })
                            }
                            .flatMap {
                                // The lambda is true only when the remote value equals the same
                                // selectProductId passed to subscribe.
                                updateRemote.call()
                                        .filter { it == selectProductId }
                                        .toList()
                                        .map { STATE_FACTORY.first(it) }
                            }.onErrorResumeNext { Observable.just(STATE_FACTORY.second(it)) }
                }

        return interactor
    }

    /**
     * Typed as Long, so the reel count it is checked against must also be a Long for contains to
     * compile.
     */
    @JvmField
    val LAUNCHES_WITH_SELECT = setOf<Long>(1, 10)
    @JvmField
    val STATE_FACTORY = GenericUnions.doubletFactory<List<String>, Throwable>()
}
