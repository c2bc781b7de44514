/*
 * Parses a behavior as a Boolean: null gives the default, "true" in any case gives true, and any
 * other text gives false.
 */
package com.elritec.base.clients.platform.models

class BooleanBehaviorEntry(key: String, defaultVal: Boolean) :
    BehaviorEntry<Boolean>(key, defaultVal) {

    override fun value(behavior: String?): Boolean {
        return behavior?.toBoolean() ?: defaultValue
    }

}
