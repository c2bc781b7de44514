/*
 * Parses through Double, then truncates toward zero, so "3.9" gives 3; null or unparsable text
 * gives the default.
 */
package com.elritec.base.clients.platform.models

class LongBehaviorEntry(key: String, defaultVal: Long) :
    BehaviorEntry<Long>(key, defaultVal) {

    override fun value(behavior: String?): Long {
        return behavior?.toDoubleOrNull()?.toLong() ?: defaultValue
    }

}
