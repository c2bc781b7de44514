@file:JvmName("RxHelpersKt")

package com.elritec.base.utilities.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import rx.functions.Action1

/**
 * Shortcut helpers for "emptyFoo" functionality.
 */

/**
 * Shortcut to generate an empty Completable Action
 */
fun emptyAction(): Action {
    // For callers that must pass a completion callback but want no effect.
    return Action {
        // Ignore any action
    }
}

/**
 * Shortcut to generate an empty Action1 RX1
 */
fun <T> emptyAction1(): Action1<T> {
    // RxJava 1 counterpart of emptyConsumer, for rx.Observable subscribers.
    return Action1 {
        // Ignore any action
    }
}

/**
 * Shortcut to generate an empty Consumer
 */
fun <T> emptyConsumer(): Consumer<T> {
    return Consumer {
        // Ignore any action
    }
}

/**
 * Lifecycle aware helpers for scope
 * */

/**
 * This applies a lifecycleOwner aware Rx Observable for AutoDispose
 * This will dispose an observable stream automatically tied to the lifecycle of the LifecycleOwner
 *
 * @param lifecycleOwner The LifecycleOwner to respect during disposal
 */
fun <T> autoDispose(lifecycleOwner: LifecycleOwner): AutoDisposeConverter<T> {
    // Disposes at the event matching the one the subscription started in, e.g. subscribed in
    // ON_START, disposed at ON_STOP.
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(lifecycleOwner))
}

/**
 * This applies a lifecycleOwner aware Rx Observable for AutoDispose
 * This will dispose an observable on the ON_STOP event automatically tied to the lifecycle of the LifecycleOwner
 *
 * @param lifecycleOwner The LifecycleOwner to respect during disposal
 */
fun <T> autoDisposeOnStop(lifecycleOwner: LifecycleOwner): AutoDisposeConverter<T> {
    // Fixes disposal to ON_STOP whichever lifecycle state the subscription began in.
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_STOP))
}
