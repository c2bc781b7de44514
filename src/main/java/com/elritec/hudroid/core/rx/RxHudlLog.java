package com.elritec.hudroid.core.rx;

import com.elritec.logging.Function;
import com.elritec.logging.Hudlog;
import com.elritec.logging.Operation;

import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Factories for Action1 callbacks that log through Hudlog; each action logs once per call, e.g.
 * once per item or error it is attached to.
 */
public final class RxHudlLog {

    private RxHudlLog() {
    }

    /**
     * Logs the Throwable exception using {@link Hudlog#reportException(Throwable)}.
     *
     * @param <T> the Throwable type
     * @return an action that reports the Throwable
     */
    public static <T extends Throwable> Action1<T> reportException() {
        return throwable -> Hudlog.reportException(throwable);
    }

    /**
     * Logs a message using {@link Hudlog#i(String)}.
     *
     * @param message the message body
     * @param <T> could be any type
     * @return an action that logs the message
     */
    public static <T> Action1<T> logInfo(String message) {
        // The emitted item is ignored; the same fixed message is logged for every item.
        return t -> Hudlog.i(message);
    }

    /**
     * Prints an error message using {@link Hudlog#logError(String, String, Map)}.
     *
     * @param source the source of the log i.e. class name
     * @param message the message body
     * @param <T> type of the Throwable
     * @return an action that logs the error
     */
    public static <T extends Throwable> Action1<T> logError(
            String source, String message) {
        // The throwable is not part of the log entry; only source and message are sent, with no
        // attributes.
        return throwable -> Hudlog.logError(source, message, null);
    }

    /**
     * Prints an error message using {@link Hudlog#logError(String, String, Map)}.
     *
     * @param source the source of the log
     * @param message the message body
     * @param attributesSource map of attributes to attach to the log
     * @param <T> type of the Throwable
     * @return an action that logs the error
     */
    public static <T extends Throwable> Action1<T> logError(
            String source, String message, Func1<T, Map<String, Object>> attributesSource) {
        return throwable -> {
            // attributesSource runs on every error, so the attributes can depend on the throwable;
            // an exception it throws propagates from the action.
            Hudlog.logError(source, message, attributesSource.call(throwable));
        };
    }

    /**
     * Logs a usage message using {@link Hudlog#logUsage(Function, Operation)}.
     *
     * @param function The {@link Function} for the logged message.
     * @param operation The {@link Operation} of the logged message.
     * @param <T>       Type of the item passed through
     * @return an action that logs the usage
     */
    public static <T> Action1<T> logUsage(Function function, Operation operation) {
        // A new usage entry is built and logged for each item.
        return t -> Hudlog.logUsage(function, operation).log();
    }

    /**
     * Logs a usage message using {@link Hudlog#logUsage(Function, Operation)}.
     *
     * @param function The {@link Function} for the logged message.
     * @param operation The {@link Operation} of the logged message.
     * @param message   The description of the event to be logged
     * @param <T>       Type of the item passed through
     * @return an action that logs the usage
     */
    public static <T> Action1<T> logUsage(
            Function function, Operation operation, final String message) {
        return t -> Hudlog.logUsage(function, operation).message(message).log();
    }

    /**
     * Logs a usage message using {@link Hudlog#logUsage(Function, Operation)}.
     *
     * @param function The {@link Function} for the logged message.
     * @param operation The {@link Operation} of the logged message.
     * @param attributesSource map of attributes to attach to the log
     * @param <T>       Type of the item passed through
     * @return an action that logs the usage
     */
    public static <T> Action1<T> logUsage(Function function, Operation operation,
                                       Func1<T, Map<String, Object>> attributesSource) {
        // Attributes are computed per item from that item.
        return t ->
                Hudlog.logUsage(function, operation).attributes(attributesSource.call(t)).log();
    }

    /**
     * Logs a usage message using {@link Hudlog#logUsage(Function, Operation)}.
     *
     * @param function The {@link Function} for the logged message.
     * @param operation The {@link Operation} of the logged message.
     * @param attributesSource map of attributes to attach to the log
     * @param <T>       Type of the item passed through
     * @return an action that logs the usage
     */
    public static <T> Action1<T> logUsageMap(Function function, Operation operation,
                                       Func1<T, ? extends Map<String, Object>> attributesSource) {
        // Same behavior as the logUsage overload that takes attributesSource.
        return t ->
                Hudlog.logUsage(function, operation).attributes(attributesSource.call(t)).log();
    }
}
