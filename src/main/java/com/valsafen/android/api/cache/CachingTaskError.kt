package com.valsafen.android.api.cache

import com.valsafen.android.api.error.ErrorCode

/**
 * An error of a caching task, carrying an [ErrorCode] and a description.
 */
public class CachingTaskError @JvmOverloads constructor(
    errorCode: ErrorCode,
    public val description: String,
    cause: Throwable? = null
) : Exception(description, cause) {
    /**
     * The description is also passed as the exception message.
     */
    public val errorCode: ErrorCode

    init {
        this.errorCode = errorCode
    }
}
