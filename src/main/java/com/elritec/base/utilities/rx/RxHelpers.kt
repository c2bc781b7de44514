/*
 * Builds AutoDispose converters that end a stream's subscription with a LifecycleOwner's
 * lifecycle, plus no-op callbacks for RxJava 2 and RxJava 1 subscribers.
 */
package com.elritec.base.utilities.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import rx.functions.Action1

fun <T> autoDispose(lifecycleOwner: LifecycleOwner): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))
}

/**
 * Disposes at ON_STOP whatever lifecycle state the subscription started in.
 */
fun <T> autoDisposeOnStop(lifecycleOwner: LifecycleOwner): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(
            lifecycleOwner,
            Lifecycle.Event.ON_STOP
        )
    )
}

/**
 * These no-op callbacks fill a required onComplete or onError slot when nothing should happen.
 */
fun emptyAction(): Action {
    return Action { }
}

fun <T> emptyAction1(): Action1<T> {
    return Action1 { }
}

fun <T> emptyConsumer(): Consumer<T> {
    return Consumer { }
}
