/*
 * Turns an Android CellInfo record into a serializable BaseStation snapshot of one cell tower.
 * Callers go through from(), which picks a private initializer by the concrete CellInfo subtype.
 * Each initializer reads that subtype's cell identity and dBm signal strength and sets a fixed
 * TelephonyManager network type. Unsupported subtypes yield null rather than an object.
 */
package com.brivaza.bfsdk.location

import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import kotlinx.serialization.Serializable

/**
 * Only networkType is non-null; the identity and signal fields may be null, for example when the
 * platform gives no MCC or MNC string.
 */
@Serializable
class BaseStation(
        val cellId: Int?,
        val locationAreaCode: Int?,
        val mobileCountryCode: Int?,
        val mobileNetworkCode: Int?,
        val signalStrength: Int?,
        val networkType: Int,
) {
        companion object {

                /**
                 * Each supported branch returns straight out of the function, so the value of the
                 * when expression is only used by the else branch; any other subtype, such as a
                 * CDMA cell, ends as null.
                 */
                fun from(info: CellInfo): BaseStation? {
                        val baseStation = when (info) {
                                is CellInfoWcdma -> {
                                        return initializeWcdma(info)
                                }
                                is CellInfoLte -> {
                                        return initializeLte(info)
                                }
                                is CellInfoGsm ->{
                                        return initializeGsm(info)
                                }
                                else -> null
                        }

                        return baseStation
                }

                /**
                 * For WCDMA, cid and lac fill the cell and area fields, and the network type is
                 * always UMTS.
                 */
                private fun initializeWcdma(info: CellInfoWcdma): BaseStation {
                        val baseStation = BaseStation(
                                cellId = info.cellIdentity.cid,
                                locationAreaCode = info.cellIdentity.lac,
                                mobileCountryCode = info.cellIdentity.mccString?.let {
                                        // A null MCC string leaves the field null instead of being
                                        // parsed.
                                        Integer.parseInt(it)
                                },
                                mobileNetworkCode = info.cellIdentity.mncString?.let {
                                        // parseInt drops leading zeros, so an MNC string of "01"
                                        // is stored as 1, and a non-numeric string throws
                                        // NumberFormatException out of from().
                                        Integer.parseInt(it)
                                },
                                info.cellSignalStrength.dbm,
                                TelephonyManager.NETWORK_TYPE_UMTS,
                        )
                        return baseStation
                }

                /**
                 * LTE identities have no cid or lac, so the cell field takes ci and the area field
                 * takes the tracking area code tac.
                 */
                private fun initializeLte(info: CellInfoLte): BaseStation {
                        val baseStation = BaseStation(
                                cellId = info.cellIdentity.ci,
                                locationAreaCode = info.cellIdentity.tac,
                                mobileCountryCode = info.cellIdentity.mccString?.let {
                                        Integer.parseInt(it)
                                },
                                mobileNetworkCode = info.cellIdentity.mncString?.let {
                                        Integer.parseInt(it)
                                },
                                info.cellSignalStrength.dbm,
                                TelephonyManager.NETWORK_TYPE_LTE,
                        )
                        return baseStation
                }

                /**
                 * GSM maps the same way as WCDMA, using cid and lac, but is tagged
                 * NETWORK_TYPE_GSM.
                 */
                private fun initializeGsm(info: CellInfoGsm): BaseStation {
                        val baseStation = BaseStation(
                                cellId = info.cellIdentity.cid,
                                locationAreaCode = info.cellIdentity.lac,
                                mobileCountryCode = info.cellIdentity.mccString?.let {
                                        Integer.parseInt(it)
                                },
                                mobileNetworkCode = info.cellIdentity.mncString?.let {
                                        Integer.parseInt(it)
                                },
                                signalStrength = info.cellSignalStrength.dbm,
                                networkType = TelephonyManager.NETWORK_TYPE_GSM,
                        )
                        return baseStation
                }
        }
}
