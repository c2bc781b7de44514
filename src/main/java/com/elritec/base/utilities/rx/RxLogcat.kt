package com.elritec.base.utilities.rx

import android.util.Log
import com.elritec.logging.Hudlog
import io.reactivex.functions.Consumer
import rx.functions.Action1

object RxLogcat {

    @JvmStatic
    fun logError(callingMethod: String): Consumer<Throwable> {
        // Only logs; the error is consumed and not rethrown.
        return Consumer { t -> logError(callingMethod, t) }
    }

    /**
     * A helper method that will consume an RX error, report the error and then attempt to re-throw.
     *
     * @param callingMethod An identifier string that can be used with the error report.
     * @param msg If this is provided, then a new RuntimeException is constructed and passed the passed in msg and the
     * [Throwable]. This exception is then re-thrown.  If this is missing, then the original [Throwable] is rethrown.
     */
    @JvmStatic
    @JvmOverloads
    fun onErrorLogAndRethrow(callingMethod: String, msg: String? = null): Consumer<Throwable> {
        return Consumer { t ->
            logError(callingMethod, t)
            // With msg, the log is followed by a new RuntimeException that keeps t as its cause;
            // without msg, t itself is rethrown.
            throw msg?.let { RuntimeException(it, t) } ?: t
        }
    }

    @JvmStatic
    @JvmOverloads
    fun onErrorLogAndRethrowRx1(callingMethod: String, msg: String? = null): Action1<Throwable> {
        // Same rules as onErrorLogAndRethrow, for RxJava 1 subscribers.
        return Action1 { t ->
            logError(callingMethod, t)
            throw msg?.let { RuntimeException(it, t) } ?: t
        }
    }

    @JvmStatic
    fun logError(callingMethod: String, throwable: Throwable) {
        // A throwable with no message is logged as "Unknown Error".
        Hudlog.e("[$callingMethod] onError: ${throwable.message ?: "Unknown Error"}", true)
    }

    @JvmStatic
    fun logErrorRx1(callingMethod: String): Action1<Throwable> {
        return Action1 { t -> logError(callingMethod, t) }
    }

    @JvmStatic
    fun <T> logValue(): Consumer<T> {
        // Logs each value at debug level through toString; a null value logs as "null".
        return Consumer { t ->
            Hudlog.d(t.toString())
        }
    }

    @JvmStatic
    fun <T> logValueRx1(): Action1<T> {
        return Action1 { t ->
            Hudlog.d(t.toString())
        }
    }

    @JvmStatic
    fun <T> waitForDebugger(): Action1<T> {
        // Every value reaching this action logs at error level and throws, so the stream always
        // ends in an error.
        return Action1 {
            val message = "Requesting debugger on PROD build"
            Log.e("RxLogCat", message)
            throw RuntimeException(message)
        }
    }
}
