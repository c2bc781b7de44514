/*
 * Contract for a cell-tower source: a suspending base-station scan, plus the network operator's
 * code and name.
 */
package com.brivaza.bfsdk.location.abstract_

import android.content.Context

interface CellReceiver {
    suspend fun getScanResults(context: Context): List<com.brivaza.bfsdk.location.BaseStation>
    val networkOperator: String?
    val networkOperatorName: String?
}
