/*
 * Subscribes to lifecycle events as soon as it is constructed and, while resumed, relays ownership
 * results for PRODUCT_ID from SelectOwnershipCheckInteractor to onOwnershipChange. The listener
 * lambda captures the constructor's activity, user and billing processor. It hands them to
 * handleOwnershipCheck on every RESUME, so one controller can start a fresh check after each
 * pause.
 */
package com.elritec.hudroid.highlights.controllers

import android.app.Activity
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.common.iap.RxBillingProcessor
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.hudroid.reeleditor.ui.Lifecycle
import com.elritec.hudroid.select.controllers.NotOwned
import com.elritec.hudroid.select.controllers.Owned
import com.elritec.hudroid.select.controllers.SelectOwnershipCheckInteractor
import com.pacoworks.sealedunions.Union2
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Each RESUME adds Union2 new ownership check to pauseSubscriptions, which PAUSE acts on. DESTROY acts
 * on destroySubscriptions, which holds the lifecycle listener itself. Results go to
 * onOwnershipChange.
 */
class SelectController(activity: Activity, user: User, rxBillingProcessor: RxBillingProcessor, lifecycleObservable: Observable<Lifecycle>, onOwnershipChange: rx.functions.Action1<Union2<Owned, NotOwned>>) {

    internal val destroySubscriptions = CompositeSubscription()

    internal val pauseSubscriptions = CompositeSubscription()

    init {
        destroySubscriptions.a(
        lifecycleObservable.G0(rx.functions.Action1<Lifecycle> { when (it) {
            Lifecycle.RESUME -> resume(activity, user, rxBillingProcessor, onOwnershipChange)
            Lifecycle.PAUSE -> pause()
            Lifecycle.DESTROY -> end()
            else -> { }
        }}))
    }

    private fun end() = destroySubscriptions.b()

    /**
     * The three lambdas are passed as Func0 suppliers, so the interactor queries the local store,
     * the remote store and the privilege override again on every poll rather than once here.
     */
    private fun handleOwnershipCheck(activity: Activity, user: User, rxBp: RxBillingProcessor, onResultChange: rx.functions.Action1<Union2<Owned, NotOwned>>): Subscription =
            SelectOwnershipCheckInteractor.createSelectOwnershipCheckInteractor(SelectController.PRODUCT_ID, { rxBp.localOwned }, { rxBp.getRemoteOwned(activity) }, { PrivilegeUtils.hasAthleteSelectPurchaseOverride(user) }).e0(q.n.c.a.b()).G0(onResultChange)

    private fun pause() = pauseSubscriptions.b()

    private fun resume(activity: Activity, user: User, rxBp: RxBillingProcessor, onResultChange: rx.functions.Action1<Union2<Owned, NotOwned>>) = pauseSubscriptions.a(handleOwnershipCheck(activity, user, rxBp, onResultChange))

    companion object {
        // Product id whose presence in a polled id list makes the interactor emit Owned.
        const val PRODUCT_ID = "com.elritec.hudroid.hudl_select_v2"
        const val DEVELOPER_PAYLOAD = ""
    }
}
