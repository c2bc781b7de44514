/*
 * Contract for a suspending platform location lookup that yields Locator.Info or null.
 */
package com.brivaza.bfsdk.location.abstract_

import android.content.Context

interface NativeReceiver {
    suspend fun getNativeLocation(context: Context): Locator.Info?
}
