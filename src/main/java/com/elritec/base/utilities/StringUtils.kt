/*
 * Provides null-safe string defaults, locale-aware formatting, boolean-to-text conversion for
 * logs, and capitalisation of log-data keys.
 */
package com.elritec.base.utilities

import java.util.Locale

object StringUtils {
    @JvmStatic
    fun nonNull(str: String?): String {
        return str ?: ""
    }

    @JvmStatic
    fun nonNull(str: String?, defaultStr: String): String {
        return str ?: defaultStr
    }

    @JvmStatic
    fun defaultFormat(format: String, vararg args: Any): String {
        return String.format(Locale.getDefault(), format, *args)
    }

    @JvmStatic
    fun getFirstLetterUpperLogData(origLogData: Map<String, String>?): HashMap<String, String> {
        val logData: HashMap<String, String> = hashMapOf()
        if (origLogData != null) {
            for ((key, value) in origLogData) {
                var dataKey = key
                if (isNotEmpty(dataKey)) {
                    dataKey = dataKey.substring(0, 1).uppercase(Locale.US)
                    // A one-character key has no remainder to append.
                    if (key.length > 1) {
                        dataKey += key.substring(1)
                    }
                    logData[dataKey] = value
                }
            }
        }
        return logData
    }

    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        return str == null || str.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(str: String?): Boolean {
        return !isEmpty(str)
    }

    @JvmStatic
    fun nullToEmpty(string: String?): String {
        return string ?: ""
    }

    @JvmStatic
    fun valueForHudlLogging(value: Boolean): String {
        return if (value) "True" else "False"
    }

    @JvmStatic
    fun valueForLogging(value: Boolean): String {
        return value.toString()
    }
}
