/*
 * Wraps a possibly null TelephonyManager as a CellReceiver, passing operator details straight
 * through and turning visible cell info into BaseStation entries.
 */
package com.brivaza.bfsdk.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

import com.brivaza.bfsdk.location.abstract_.CellReceiver

import androidx.core.content.ContextCompat

class BFCellReceiver(private val teleManager: TelephonyManager?): CellReceiver {
    override val networkOperator: String?
        get() = teleManager?.networkOperator

    override val networkOperatorName: String?
        get() = teleManager?.networkOperatorName

    override suspend fun getScanResults(context: Context): List<BaseStation> {
        // Without fine location permission the scan returns an empty list and never calls
        // allCellInfo.
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            emptyList()
        } else {
            // Cells that BaseStation.from maps to null are dropped, and a null manager or cell
            // list also gives an empty list.
            teleManager?.allCellInfo?.mapNotNull { BaseStation.from(it) } ?: emptyList()
        }
    }
}
