/*
 * Runs API response validation inside Rx pipelines. validateApiResponse builds a mapping step that
 * validates Validatable values and passes every value through. The field helpers log the missing
 * field with its name and request path, then throw ValidationException.
 */
package com.elritec.base.utilities

import com.elritec.base.utilities.ext.callerId
import com.elritec.logging.Hudlog
import rx.exceptions.Exceptions
import rx.functions.Func1

fun logRequiredResponseFieldError(msg: String, fieldName: String, requestPath: String) {
    Hudlog.logError(msg, "validateRequiredField", mapOf(
            "RequiredField" to fieldName,
            "Request" to requestPath
    ))
}

fun <T> validateApiResponse(requestPath: String): Func1<T, T> {
    // Values that are not Validatable pass through unchecked. ValidationException is not a
    // RuntimeException, so propagate wraps it, and downstream error handlers see a
    // RuntimeException whose cause is the ValidationException.
    return Func1<T, T> { source ->
        try {
            (source as? Validatable)?.validateResponse(requestPath)
            source
        } catch (e: ValidationException) {
            // Only ValidationException is caught here, and the result of Exceptions.propagate is thrown in its
            // place. Other exceptions propagate unchanged.
            throw Exceptions.propagate(e)
        }
    }
}

fun <T : Any> T.validateRequiredFieldIsNotNull(fieldValue: Any?, fieldName: String, requestPath: String) {
    // The log entry is written before the throw, so it is recorded even if the caller catches the
    // exception.
    if (fieldValue == null) {
        val msg = "${callerId(fieldName)} Required field is null in response from $requestPath."
        logRequiredResponseFieldError(msg, fieldName, requestPath)
        throw ValidationException(msg)
    }
}

fun <T : Any> T.validateStringFieldIsNotNullOrEmpty(fieldValue: String?, fieldName: String, requestPath: String) {
    // Also rejects "", which validateRequiredFieldIsNotNull accepts.
    if (fieldValue.isNullOrEmpty()) {
        val msg = "${callerId(fieldName)} Required field is null or empty in response from $requestPath."
        logRequiredResponseFieldError(msg, fieldName, requestPath)
        throw ValidationException(msg)
    }
}
