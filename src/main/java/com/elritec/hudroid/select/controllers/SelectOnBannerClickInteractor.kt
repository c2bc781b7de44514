/*
 * Turns banner clicks into Select purchase attempts: each click shows the dialog, and only a true
 * answer calls subscribe. After a successful purchase, it refreshes remote ids and emits those
 * matching the product id; purchase failures and errors come out as the second union case.
 */
package com.elritec.hudroid.select.controllers

import com.anjlab.android.iab.v3.TransactionDetails
import com.pacoworks.sealedunions.Union2
import com.pacoworks.sealedunions.generic.GenericUnions
import org.javatuples.Pair
import rx.Observable
import rx.functions.Func0
import rx.functions.Func1

object SelectOnBannerClickInteractor {
    @JvmField
    val STATE_FACTORY = GenericUnions.doubletFactory<List<String>, Throwable>()

    @JvmStatic
    fun subscribeOnBannerClick(
        selectProductId: String,
        bannerClicked: Observable<Void>,
        showSelectDialog: Func0<Observable<Boolean>>,
        subscribe: Func1<String, Observable<Union2<TransactionDetails, Pair<Int, Throwable>>>>,
        updateRemote: Func0<Observable<String>>
    ): Observable<Union2<List<String>, Throwable>> {

        val onBannerClick = bannerClicked.flatMap {
            showSelectDialog.call()
                    .filter { it }
        }.flatMap {

            // An Int-and-Throwable result becomes an error carrying its Int, which
            // onErrorResumeNext below reports, so later clicks still work.
            subscribe.call(selectProductId)
                    .flatMap { purchaseResult ->
                        purchaseResult.join({ transactionDetails -> Observable.just(transactionDetails) },
                                { Observable.error<TransactionDetails>(RuntimeException("Purchase failed with error: ${it.value0}")) })
                    }.flatMap {
                        // toList waits for updateRemote to complete; an empty list means no
                        // matching id came back.
                        updateRemote.call()
                                .filter { it == selectProductId }
                                .toList()
                                .map { STATE_FACTORY.first(it) }
                    }.onErrorResumeNext { Observable.just(STATE_FACTORY.second(it)) }
        }

        return onBannerClick
    }
}
