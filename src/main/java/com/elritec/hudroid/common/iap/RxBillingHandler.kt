/*
 * Turns the billing library's handler callbacks into RxJava relays so other code can observe them
 * as streams. Initialization and restore completion emit null through Void relays. Purchases emit
 * (productId, details) pairs, and failures emit (code, throwable) pairs. The initialized relay is
 * a BehaviorRelay that keeps its latest value, while the others are PublishRelays that reach only
 * current subscribers.
 */
package com.elritec.hudroid.common.iap

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import org.javatuples.Pair

internal class RxBillingHandler : BillingProcessor.IBillingHandler {

    internal val initializedBRelay = BehaviorRelay.create<Void>()
    internal val purchaseCompletePRelay = PublishRelay.create<Pair<String, TransactionDetails>>()
    internal val purchaseFailurePRelay = PublishRelay.create<Pair<Int, Throwable?>>()
    internal val reloadPRelay = PublishRelay.create<Void>()

    override fun onBillingError(errorCode: Int, error: Throwable?) {

        purchaseFailurePRelay
                .call(Pair.with(errorCode, error))
    }

    override fun onBillingInitialized() {

        initializedBRelay
                .call(null)
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails) {

        purchaseCompletePRelay
                .call(Pair.with(productId, details))
    }

    override fun onPurchaseHistoryRestored() {

        // Notifies the end of purchases restore
        reloadPRelay
                .call(null)
    }
}
