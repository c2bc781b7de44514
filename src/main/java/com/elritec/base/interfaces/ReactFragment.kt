/*
 * Contract for React-hosted screens that take back presses and key-up events.
 */
package com.elritec.base.interfaces

interface ReactFragment {
    fun onBackPressed()
    fun onKeyUp(keyCode: Int): Boolean
}
