/*
 * Selects how executeFetchStrategy combines local and remote streams.
 */
package com.elritec.hudroid.core.database

enum class FetchStrategy {
    REMOTE,
    LOCAL_AND_REMOTE,
    FIRST_AVAILABLE;
}
