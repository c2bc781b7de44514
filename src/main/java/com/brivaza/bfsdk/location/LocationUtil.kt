/*
 * Checks whether a device can supply location data through three sources (the location service,
 * Wi-Fi and telephony) and whether the app holds the runtime permissions each source needs. Each
 * nested object pairs a featureAvailable probe, which only tests whether the system service
 * resolves, with a permissionsGranted check against its own permission list. Native accepts any
 * one of its permissions, while WifiReceiver and CellReceiver demand all of theirs. All lookups go
 * through the application context.
 */
package com.brivaza.bfsdk.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

import com.brivaza.bfsdk.adapters.BFLog

object LocationUtil {

    object Native {
        /**
         * Either coarse or fine location is enough for Native, as checked by
         * haveAnyOneOfFollowingPermissions.
         */
        private val freeLocationServicesPermissions: Array<String> = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        )

        fun featureAvailable(context: Context): Boolean{
            val manager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Only the passive provider means there is no real location source
            if (manager != null && manager.allProviders == arrayListOf("passive")) {
                return false
            }
            return manager != null
        }

        fun providersAvailable(context: Context): List<String>{
            // When the location service is missing, the result is the single placeholder entry
            // "None", never an empty list.
            return (context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.allProviders
                    ?: arrayListOf("None")
        }

        fun permissionsGranted(context: Context): Boolean {
            return haveAnyOneOfFollowingPermissions(context.applicationContext, freeLocationServicesPermissions)
        }

        /**
         * Logs each permission's state at error level whether it is granted or denied, then
         * returns true if at least one was granted; for example, coarse granted and fine denied
         * gives true.
         */
        private fun haveAnyOneOfFollowingPermissions(context: Context, permissions: Array<String>): Boolean {
            val list: MutableList<String> = mutableListOf()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    BFLog.printE(TAG = Native::class.java, Message = "Permission: $permission HAS BEEN GRANTED")
                    list.add(permission)
                }else{
                    BFLog.printE(TAG = Native::class.java, Message = "Permission: $permission HAS BEEN DENIED")
                }
            }
            return list.size > 0
        }
    }

    object WifiReceiver  {
        /**
         * Both entries must be granted for Wi-Fi lookups.
         */
        private val wifiLookUpPermissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
        )

        fun featureAvailable(context: Context): Boolean {
            return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager != null
        }

        fun permissionsGranted(context: Context): Boolean {
            return haveAllPermissions(context)
        }

        /**
         * Returns false at the first denied permission, so later ones are not checked.
         */
        private fun haveAllPermissions(context: Context): Boolean {
            for (permission in wifiLookUpPermissions) {
                if (ContextCompat.checkSelfPermission(context.applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }

    object CellReceiver  {
        /**
         * Cell lookups need fine location only, so holding coarse location alone makes
         * permissionsGranted false.
         */
        private val cellLookUpPermissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

        fun featureAvailable(context: Context): Boolean {
            return context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager != null
        }

        fun permissionsGranted(context: Context): Boolean {
            return haveAllPermissions(context)
        }

        private fun haveAllPermissions(context: Context): Boolean {
            for (permission in cellLookUpPermissions) {
                if (ContextCompat.checkSelfPermission(context.applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }
}
