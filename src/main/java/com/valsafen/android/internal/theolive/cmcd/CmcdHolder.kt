/*
 * Marks objects that may expose a CmcdProvider, or null when they have none.
 */
package com.valsafen.android.internal.theolive.cmcd

interface CmcdHolder {
    val cmcdProvider: CmcdProvider?
}
