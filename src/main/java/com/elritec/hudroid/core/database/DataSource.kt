/*
 * Labels which stream a value from executeFetchStrategy came from.
 */
package com.elritec.hudroid.core.database

enum class DataSource {
    REMOTE,
    LOCAL;
}
