/*
 * Declares one back-press handling method that reports its outcome as a Boolean.
 */
package com.elritec.base.interfaces

interface OnBackPressedListener {
    fun handleBackPressed(): Boolean
}
