/*
 * Wraps a BillingProcessor in RxJava Observables for purchasing, subscribing, consuming and
 * listing owned products. The constructor feeds activity results to the processor until onDestroy
 * emits, and releases the processor on the first onDestroy emission. Most operations start with
 * isReady. Purchases and subscriptions go through transaction, which listens to the handler's
 * relays while running the library action. It hands the caller one success-or-failure union and
 * restarts when a failure carries code 0.
 */
package com.elritec.hudroid.common.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.pacoworks.sealedunions.Union2
import com.pacoworks.sealedunions.generic.GenericUnions
import org.javatuples.Pair
import org.javatuples.Triplet
import rx.Observable
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@Suppress("unused")
open class RxBillingProcessor(activity : Activity,
                              licenseKey : String,
                              onActivityResult : Observable<Triplet<Int, Int, Intent?>>,
                              onDestroy: Observable<Void>
                              )
{

    /**
     * Builds two-sided results: first holds a completed purchase's details, second holds a
     * failure's error code and throwable.
     */
    internal val RESULT_FACTORY = GenericUnions.doubletFactory<TransactionDetails?, Pair<Int, Throwable?>>()

    /**
     * Bounds the initialization wait in isReady; going past it ends in an IllegalStateException.
     */
    internal val INITIALIZATION_TIMEOUT_SECONDS = 5L

    /**
     * How often a success code reported as an error restarts the transaction
     */
    internal val USER_SUCCESS_AS_ERROR_MAX_RETRIES = 3

    private val billingHandler = RxBillingHandler()
    /**
     * The processor reports every callback to billingHandler, so the relays above are fed by this
     * processor.
     */
    internal val billingProcessor = BillingProcessor(activity, licenseKey, billingHandler)

    init {

        // Each (requestCode, resultCode, data) triplet goes to the processor so it can finish
        // flows started from the activity.
        onActivityResult
                .takeUntil(onDestroy)
                .subscribe({ d ->

                    (billingProcessor)
                            .handleActivityResult(d.value0, d.value1, d.value2)
                })

        // first() limits the release to a single call even if onDestroy emits again.
        onDestroy
                .first()
                .subscribe({

                    (billingProcessor)
                            .release()
                })
    }

    /**
     * Runs action lazily on subscription. True continues with successObservable, and false emits
     * onError(IllegalStateException(errorMessage)).
     */
    internal fun <T> executeBooleanAction(successObservable : Observable<T>, errorMessage : String, action : (() -> Boolean)):  Observable<T> {

        val observable = Observable
                .fromCallable { ->

                    action()
                }
                .flatMap { succeeded ->

                    when (succeeded) {

                        true -> {

                            successObservable
                        }
                        else -> {

                            Observable.error<T>(IllegalStateException(errorMessage))
                        }
                    }
                }

        return observable
    }

    /**
     * Emits after three stages: it fails if the device lacks billing, then polls isInitialized on
     * the io scheduler until it is true or the timeout passes, and then takes the first item of
     * the handler's initialized relay. Any error in the polling stage, the timeout included,
     * becomes "Could not initialize the IAP service".
     */
    private fun isReady(context : Context): Observable<Void> {

        val ready = Observable.just<Void>(null)

        return executeBooleanAction(ready, "This device doesn't have IAP capabilities") { ->

            BillingProcessor.isAvailable(context)

        }.flatMap {

            // Waits for the billing service to be initialized, bounded by the timeout
            Observable
                    .fromCallable<Void> { ->

                        while (!billingProcessor.isInitialized) {}
                        null
                    }
                    .subscribeOn(Schedulers.io())
                    .timeout(INITIALIZATION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .onErrorResumeNext(Observable.error(IllegalStateException("Could not initialize the IAP service")))
                    .observeOn(Schedulers.computation())

        }.flatMap {

            billingHandler
                    .initializedBRelay
                    .first()
        }
    }

    /**
     * Failures carry no product id, so any failure counts, while completions must match productId.
     * first() keeps only the earliest of these.
     */
    internal fun purchaseResultObservable(productId : String) : Observable<Union2<TransactionDetails?, Pair<Int, Throwable?>>>
    {
        val results = Observable
                .merge(
                        billingHandler.purchaseCompletePRelay
                                .filter {

                                    it.value0 == productId
                                }
                                .map {

                                    RESULT_FACTORY
                                            .first(it.value1)
                                },
                        billingHandler.purchaseFailurePRelay
                                .map {

                                    RESULT_FACTORY
                                            .second(it)
                                })
                .first()

        return results
    }

    /**
     * retries counts the restarts caused by error code 0. With a limit of 3, calls with retries 0,
     * 1 and 2 restart, and the call with retries 3 returns the failure.
     */
    internal fun transaction(activity : Activity,
                             productId : String,
                             developerPayload : String,
                             retries : Int,
                             action : (BillingProcessor, Activity, String, String) -> Boolean
                             ): Observable<Union2<TransactionDetails?, Pair<Int, Throwable?>>> {

        val observable = isReady(activity)
            .flatMap {

                val results = purchaseResultObservable(productId)
                            .flatMap { result ->

                                result
                                        .join({

                                            Observable.just(RESULT_FACTORY.first(it))

                                        }, {

                                            // A success code reported as an error restarts the transaction
                                            when (it.value0) {

                                                0 -> {

                                                    when {
                                                        retries < USER_SUCCESS_AS_ERROR_MAX_RETRIES -> {

                                                            // The restart repeats isReady and the action, and
                                                            // its stream takes the place of this failure.
                                                            transaction(activity, productId, developerPayload, retries + 1, action)
                                                        }
                                                        else -> {

                                                            Observable.just(RESULT_FACTORY.second(it))
                                                        }
                                                    }
                                                }
                                                else -> {

                                                    Observable.just(RESULT_FACTORY.second(it))
                                                }
                                            }
                                        })
                            }

                // An empty success stream means a true result adds no item, so the emitted result
                // comes only from the relays.
                val actionResult = executeBooleanAction(Observable.empty<Union2<TransactionDetails?, Pair<Int, Throwable?>>>(), "Transaction operation failed") {

                    action(billingProcessor, activity, productId, developerPayload)
                }

                // merge subscribes to results before actionResult, so the relays are being watched
                // before the lazy action starts the purchase flow.
                Observable.merge(results, actionResult)
            }

        return observable
    }

    /**
     * Emits the Boolean that consumePurchase returns once billing is ready.
     */
    fun consume(activity : Activity, productId : String) : Observable<Boolean> {

        val observable = isReady(activity).flatMap {

            Observable.fromCallable { ->

                billingProcessor.consumePurchase(productId)
            }
        }

        return observable
    }

    /**
     * defer reads the owned lists when subscribed rather than when called, and emits subscriptions
     * before products. No readiness check happens here.
     */
    fun getLocalOwned() : Observable<String> {

        val observable = Observable.defer { ->

            Observable
                    .concat(
                            Observable.from(billingProcessor.listOwnedSubscriptions()),
                            Observable.from(billingProcessor.listOwnedProducts())
                    )
        }

        return observable
    }

    /**
     * Fails with "Could not load purchases" if the load returns false; otherwise it emits the
     * processor's owned ids.
     */
    fun getRemoteOwned(activity: Activity) : Observable<String> {

        val observable = isReady(activity).flatMap {

            val loaded = Observable.just<Void>(null)

            executeBooleanAction(loaded, "Could not load purchases") {

                billingProcessor.loadOwnedPurchasesFromGoogle()
            }

        }.flatMap {

            getLocalOwned()
        }

        return observable
    }

    fun purchase(activity : Activity,
                 productId : String,
                 developerPayload : String
                 ) : Observable<Union2<TransactionDetails?, Pair<Int, Throwable?>>> {

        // Starts with zero retries, using the processor's purchase method as the action.
        return transaction(activity, productId, developerPayload, 0, BillingProcessor::purchase)
    }

    fun subscribe(activity : Activity,
                  productId : String,
                  developerPayload : String
                  ): Observable<Union2<TransactionDetails?, Pair<Int, Throwable?>>> {

        return transaction(activity, productId, developerPayload, 0, BillingProcessor::subscribe)
    }
}
