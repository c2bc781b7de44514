/*
 * Parses a behavior as a Double; null or unparsable text such as "abc" falls back to the default.
 */
package com.elritec.base.clients.platform.models

class DoubleBehaviorEntry(key: String, defaultVal: Double) :
    BehaviorEntry<Double>(key, defaultVal) {

    override fun value(behavior: String?): Double {
        return behavior?.toDoubleOrNull() ?: defaultValue
    }

}
