/*
 * Shared location support for locator implementations: an in-memory cache of location results with
 * time-based expiry, checks that match device features and permissions against VMAP options, a
 * SHA-256 signature over location fields, and the data types implementers exchange. A result is
 * built with Info.InfoBuilder, which stamps its creation time, stored by
 * saveLastLocationForSource, and read back by fetchLastLocationForSource only while
 * isLocationInfoExpired says it is fresh. The cache and the expiry override live in the companion,
 * so every implementer and caller shares them.
 */
package com.brivaza.bfsdk.location.abstract_

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.Crypto
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.location.BFCellReceiver
import com.brivaza.bfsdk.location.BFWifiReceiver
import com.brivaza.bfsdk.location.LocationUtil
import com.brivaza.bfsdk.models.vmap.VMAP
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Date

interface Locator
{
    companion object {
        const val TAG = "LOCATION"

        var useCachedLocation: Boolean = true
        /**
         * Default freshness window: 1000 * 60 * 10 = 600,000 ms, ten minutes.
         */
        private val defaultLocationExpirationLimitInMs = (1000 * 60 * 10).toLong()
        /**
         * Upper cap for a caller-set window: 1,800,000 ms, thirty minutes.
         */
        private val maxLocationExpirationLimitInMs = (1000 * 60 * 30).toLong()
        /**
         * Null means the default window applies in isLocationInfoExpired.
         */
        private var userSetExpireTimeInMs: Long? = null
        /**
         * mutableMapOf keeps insertion order, so keys.first() in saveLastLocationForSource is the
         * earliest inserted key; overwriting a key keeps its original position.
         */
        private var cachedLocations: MutableMap<String, Info> = mutableMapOf()

        /**
         * Yields null whenever the service returned is not a LocationManager, including when none
         * is returned.
         */
        fun getLocationManager(context: Context): LocationManager? {
            return when(val locationService = context.getSystemService(Context.LOCATION_SERVICE)) {
                is LocationManager -> locationService
                else -> return null
            }
        }

        /**
         * Clamps only from above: 2,700,000 ms becomes 1,800,000, while zero or negative values
         * pass through unchanged, and null restores the default.
         */
        fun setExpireTime(timeInMs: Long?) {
            userSetExpireTimeInMs = when {
                timeInMs == null ->  null
                timeInMs > maxLocationExpirationLimitInMs -> maxLocationExpirationLimitInMs
                else -> timeInMs
            }
        }

        /**
         * Enum toString gives the constant name, so Source.IP with true gives
         * "CachedLocation-IP-true".
         */
        fun createLocationKey(source: Source, isGeoCoded: Boolean): String {
            return "CachedLocation-${source}-${isGeoCoded}"
        }

        /**
         * The safe cast hands the receiver null if the telephony service is missing or of another
         * type.
         */
        fun createCellReceiver(context: Context): CellReceiver {
            return BFCellReceiver(context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
        }

        fun createWifiReceiver(context: Context): WifiReceiver {
            return BFWifiReceiver(context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
        }

        /**
         * With the default window and a fetch at time T, the entry counts as expired only once now
         * is strictly after T + 600,000, so the exact boundary is still fresh.
         */
        fun isLocationInfoExpired(fetchedTimeInMs: Long): Boolean {
            val now = Date()
            val expireTimeInMs = userSetExpireTimeInMs ?: defaultLocationExpirationLimitInMs
            val expires = Date(fetchedTimeInMs + expireTimeInMs)
            return now.after(expires)
        }

        /**
         * Each VMAP mode is paired with one capability: paid geolocation with triangulation,
         * untrusted geolocation with native location, and paid plus IP lookup with the IP check,
         * which always returns true, so that last case depends on the VMAP flags alone.
         */
        fun deviceHasRequiredFeatures(context: Context, vmap: VMAP) : Boolean {
            val native = vmap.usePaidGeoLocation()
            val untrusted = vmap.allowUntrustedGeoLocation()
            val trustedIP = vmap.usePaidGeoLocation() && vmap.allowIpLookup()

            val hasTriangulationFeatures = deviceHasRequiredTriangulationFeatures(context)
            val hasNativeFeatures = deviceHasRequiredNativeFeatures(context)
            val hasIpFeatures = deviceHasRequiredIPFeatures()



            return (native && hasTriangulationFeatures) || (untrusted && hasNativeFeatures) || (trustedIP && hasIpFeatures)
        }

        fun deviceHasRequiredIPFeatures(): Boolean {
            return true
        }

        fun deviceHasRequiredNativeFeatures(context: Context): Boolean {
            return LocationUtil.Native.featureAvailable(context)
        }

        /**
         * Either Wi-Fi or cell support is enough; both are checked against the application
         * context.
         */
        fun deviceHasRequiredTriangulationFeatures(context: Context): Boolean {
            val cellTriangulationAvailable = LocationUtil.CellReceiver.featureAvailable(context.applicationContext)
            val wifiTriangulationAvailable = LocationUtil.WifiReceiver.featureAvailable(context.applicationContext)

            return wifiTriangulationAvailable || cellTriangulationAvailable
        }

        /**
         * Mirrors deviceHasRequiredFeatures with permission checks in place of feature checks,
         * using the same pairing of VMAP modes.
         */
        fun deviceHasRequiredPermissions(context: Context, vmap: VMAP): Boolean {
            val native = vmap.usePaidGeoLocation()
            val untrusted = vmap.allowUntrustedGeoLocation()
            val trustedIP = vmap.usePaidGeoLocation() && vmap.allowIpLookup()

            val hasTriangulationFeatures = deviceHasRequiredTriangulationPermissions(context)
            val hasNativeFeatures = deviceHasRequiredNativePermissions(context)
            val hasIpFeatures = deviceHasRequiredIPPermissions(context)

            return (native && hasTriangulationFeatures) || (untrusted && hasNativeFeatures) || (trustedIP && hasIpFeatures)
        }

        /**
         * Uses the same native permission check as deviceHasRequiredNativePermissions.
         */
        fun deviceHasRequiredIPPermissions(context: Context): Boolean {
            return LocationUtil.Native.permissionsGranted(context.applicationContext)
        }

        fun deviceHasRequiredNativePermissions(context: Context) : Boolean {
            return LocationUtil.Native.permissionsGranted(context.applicationContext)
        }

        fun deviceHasRequiredTriangulationPermissions(context: Context): Boolean {
            val wifiTriangulationSupported = LocationUtil.WifiReceiver.permissionsGranted(context.applicationContext)
            val cellTriangulationSupported = LocationUtil.CellReceiver.permissionsGranted(context.applicationContext)

            return wifiTriangulationSupported || cellTriangulationSupported
        }

        /**
         * An Info with no source is silently not cached. Eviction happens only when a new key is
         * added to a full map; replacing an existing key never evicts.
         */
        fun saveLastLocationForSource(locationInfo: Info, isGeoCoded: Boolean) {
             locationInfo.source?.let {
                val key = createLocationKey(it, isGeoCoded)
                 // Evict the oldest entry once the cache holds 10 locations
                 if(cachedLocations[key] == null && cachedLocations.keys.size >= 10) {
                     cachedLocations.remove(cachedLocations.keys.first())
                 }
                 cachedLocations[key] = locationInfo
             }
        }

        /**
         * Both a missing entry and an expired one return null; an expired entry is only logged and
         * stays in the map until overwritten or cleared.
         */
        fun fetchLastLocationForSource(source: Source, isGeoCoded: Boolean): Info? {
            val key = createLocationKey(source, isGeoCoded)
            val info: Info? = cachedLocations[key]
            if(info != null) {
                if(isLocationInfoExpired(info.creationDate)) {
                    BFLog.warn(TAG, "Could not use cached Location!")
                } else {
                    BFLog.warn(TAG, "Using cached Location")
                    return info
                }
            }

            return null
        }

        // Hex SHA-256 of the key and location fields joined by "|"
        fun sign(location: Info, ipAddress: String, signingKey: String): String {
            val df: NumberFormat = NumberFormat.getNumberInstance()
            df.roundingMode = RoundingMode.UNNECESSARY

            val data: MutableList<String?> = mutableListOf()

            // Field order is fixed: key, city, country code, IP, latitude, longitude, an empty
            // slot, postal code, region. Any verifier must join the same fields in this order.
            data.add(signingKey)
            data.add(location.city ?: "")
            data.add(location.countryCode ?: "")
            data.add(ipAddress)
            // Going through BigDecimal avoids exponent notation: 1.0E-5 becomes "0.000010", and
            // 52.5 stays "52.5".
            data.add(location.latitude?.let {
                BigDecimal(it.toString()).toPlainString()
            } ?: "")
            data.add(location.longitude?.let {
                BigDecimal(it.toString()).toPlainString()
            } ?: "")

            // This slot is always empty but still adds a separator, keeping the positions of the
            // later fields stable.
            data.add("")
            data.add(location.postalCode)
            data.add(location.regionName)

            val params = data.joinToString("|") { it.orEmpty() }
            return Crypto.hex(Crypto.sha256(params))
        }
        /**
         * Empties the cache for every source and geocoding flag; the expiry override is left as it
         * is.
         */
        fun resetCachedLocations() {
            cachedLocations.clear()
        }
    }

    // Each value, together with the geocoding flag, forms its own cache key, allowing six distinct
    // entries in all.
    enum class Source {
        Triangulation,
        LocationServices,
        IP
    }

    // Setters are private, so instances come only from InfoBuilder or deserialization; three
    // fields carry snake_case serial names.
    @Serializable
    class Info private constructor () {
        var source: Source? = null
            private set
        /**
         * Epoch milliseconds set by build() and compared against the freshness window when cached
         * entries are read.
         */
        var creationDate: Long = 0
            private set
        var city: String? = null
            private set
        @SerialName("country_code")
        var countryCode: String? = null
            private set
        var latitude: Double? = null
            private set
        var longitude: Double? = null
            private set
        @SerialName("postal_code")
        var postalCode: String? = null
            private set
        @SerialName("region_name")
        var regionName: String? = null
            private set

        /**
         * Each setter returns the builder for chaining; any field never set stays null in the
         * built Info.
         */
        class InfoBuilder() {
            private var source: Source? = null
            private var latitude: Double? = null
            private var longitude: Double? = null
            private var postalCode: String? = null
            private var city: String? = null
            private var regionName: String? = null
            private var countryCode: String? = null
            private var county: String? = null

            fun withSource(source: Source): InfoBuilder {
                this.source = source
                return this
            }

            fun withLatitude(latitude: Double): InfoBuilder {
                this.latitude = latitude
                return this
            }

            fun withLongitude(longitude: Double): InfoBuilder {
                this.longitude = longitude
                return this
            }

            fun withPostalCode(postalCode: String): InfoBuilder {
                this.postalCode = postalCode
                return this
            }

            fun withCity(city: String): InfoBuilder {
                this.city = city
                return this
            }

            fun withRegionName(regionName: String): InfoBuilder {
                this.regionName = regionName
                return this
            }

            fun withCountryCode(countryCode: String): InfoBuilder {
                this.countryCode = countryCode
                return this
            }

            fun withCounty(county: String): InfoBuilder {
                this.county = county
                return this
            }

            /**
             * Every call stamps the current time, so reusing one builder later produces a fresher
             * creationDate.
             */
            fun build(): Info {
                val info = Info()
                info.source = source
                info.latitude = latitude
                info.longitude = longitude
                info.postalCode = postalCode
                info.city = city
                info.regionName = regionName
                info.countryCode = countryCode
                info.creationDate = Date().time
                return info
            }
        }
    }

    // Singleton Throwable objects that name why a lookup failed; they are delivered through
    // LocationInfoCallback.onFailure.
    sealed class LocationFailure: Throwable() {
        object GeoCodingFailed: LocationFailure()
        object GeoCodingFailedDeserialize: LocationFailure()
        object LocationServicesTimedOut: LocationFailure()
        object LocationLookUpFailed: LocationFailure()
        object LocationLookUpFailedDeserialize: LocationFailure()
        object ParametersUnavailableForLocationLookUp: LocationFailure()
        object LocationServicesUnavailableOnDevice: LocationFailure()
        object LocationServicesPermissionsDenied: LocationFailure()
        object Unkown: LocationFailure()
    }

    abstract class LocationInfoCallback {
        abstract fun onSuccess(locationInfo: Info)
        abstract fun onFailure(reason: LocationFailure)
    }

    // Default implementation returns true; implementers may override it.
    fun supportsTriangulation(): Boolean {
        return true
    }
    @SuppressLint("MissingPermission")
    suspend fun useFreeLocation(applicationContext: Context): Info?
    suspend fun usePaidLocation(context: Context, apiKey: String, allowIP: Boolean, useTriangulation: Boolean): Info?
    fun usePaidCoding(sender: BFClientSender, context: Context, uncoded: Info, apiKey: String, callback: LocationInfoCallback)
}
