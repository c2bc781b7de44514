/*
 * Theme types are plain Ints; theme 0 maps to directory "theme-0".
 */
package com.elritec.base.models.reeleditor.server.v3

const val THEME_TYPE_DEFAULT = 0
const val THEME_TYPE_UNKNOWN = -1

typealias ThemeType = Int

fun ThemeType.themeTypeDir(): String {
    return "theme-${this}"
}
