/*
 * Persists SDK state in one private SharedPreferences file: each public fetch, save or remove call
 * builds a DataKey, turns it into a string name and goes through saveData, loadData or removeData.
 * Those inline reified helpers pick a storage path from the declared type T. Int, Long, String,
 * Boolean and Float use the typed preference calls, and every other type is encoded to JSON with
 * kotlinx.serialization and stored as a string. Loads return null when the key is absent or can't
 * be read back as T, and callers then substitute defaults such as empty lists, false or Date(0).
 */
package com.brivaza.bfsdk

import android.content.Context
import android.content.SharedPreferences
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.models.api.AppAuthTokenUser
import com.brivaza.bfsdk.models.appconfig.SerializableContentData
import com.brivaza.bfsdk.viewmodels.content.ContentViewModelKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.serialization.Serializable
import java.text.ParseException
import java.util.Date
import java.util.UUID
import kotlin.reflect.typeOf

object BFCache {
    /**
     * Name of the preferences file; changing it would leave every value already stored
     * unreachable.
     */
    const val PREF_KEY = "BlueFramePref"
    const val TAG = "BFCache"

    /**
     * Looks up the preferences file on each call instead of holding a handle, so the object keeps
     * no Context.
     */
    private fun preferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Shared by the JSON save and load paths; both resolve serializers from its module, so
     * encoding and decoding stay symmetric.
     */
    private val json = Json.Default

    /**
     * Type safe key for accessing data inside local storage
     */
    sealed class DataKey {
        data class FavoredSites(val domain: String) : DataKey()
        data class AppAuthTokenUser(val domain: String) : DataKey()
        data class BroadcastSeekPositions(val domain: String) : DataKey()
        object Notifications : DataKey()
        data class AppReviewProcessCount(val domain: String) : DataKey()
        data class AppReviewLastVersionPrompted(val domain: String) : DataKey()
        object PermissionsRequested : DataKey()
        object GooglePlayServices : DataKey()
        object GUID : DataKey()
        object LastPlayedNetworkID : DataKey()
        object LastPreRollPlayTime : DataKey()
        data class SerializableContentData(val contentViewModelKey: String) : DataKey()
        object OptIntoHighFrameRate : DataKey()

        /**
         * Domain-scoped keys append the domain after a dash, e.g. FavoredSites("a.com") becomes
         * "favoriteSites-a.com", so each domain gets its own entry while object keys are shared
         * across domains; the when is exhaustive over the sealed class, so a new subclass must get
         * a branch here.
         */
        fun fullKey(): String {
            return when (this) {
                is FavoredSites -> "favoriteSites-$domain"
                is AppAuthTokenUser -> "appAuthTokenUser-$domain"
                is BroadcastSeekPositions -> "broadcastSeekPositions-$domain"
                is Notifications -> "notifications"
                is AppReviewProcessCount -> "appReviewProcessCount-$domain"
                is AppReviewLastVersionPrompted -> "appReviewLastVersionPrompted-$domain"
                is PermissionsRequested -> "PermissionsRequested"
                is GooglePlayServices -> "googlePlayServices"
                is GUID -> "DEVICE_GUID"
                is LastPlayedNetworkID -> "LastPlayedNetworkID"
                is LastPreRollPlayTime -> "LastPreRollPlayTime"
                is SerializableContentData -> "SerializableContentData-$contentViewModelKey"
                is OptIntoHighFrameRate -> "OptIntoHighFrameRate"
            }
        }
    }

    /**
     * Uses the reified class of T, so e.g. a Double or any list goes through the JSON path.
     */
    private inline fun <reified T : Any> isSimpleType(): Boolean {
        return when (T::class) {
            Int::class,
            Long::class,
            String::class,
            Boolean::class,
            Float::class -> true
            else -> false
        }
    }

    /**
     * `with` must be non-null here, because each cast is to a non-nullable type matching the
     * branch chosen.
     */
    private inline fun <reified T : Any> saveSimpleData(
        context: Context,
        key: DataKey,
        with: T?
        ) {

        val editor = preferences(context).edit()
        val key = key.fullKey()
        when (T::class) {
            Int::class -> editor.putInt(key, with as Int)
            Long::class -> editor.putLong(key, with as Long)
            String::class -> editor.putString(key, with as String)
            Boolean::class -> editor.putBoolean(key, with as Boolean)
            Float::class -> editor.putFloat(key, with as Float)
            else -> TODO("Could not save simple Data")
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // load in the same process sees the new value.
        editor.apply()

    }

    private inline fun <reified T : Any> saveGSONData(
        context: Context,
        key: DataKey,
        with: T?
        ) {

        val editor = preferences(context).edit()
        val key = key.fullKey()
        // The serializer comes from the full type including generic arguments, so ArrayList<Long>
        // and ArrayList<String> encode their elements correctly; a type without a serializer
        // throws here.
        val string = json.encodeToString(json.serializersModule.serializer(typeOf<T>()), with)
        editor.putString(key, string)
        editor.apply()

    }


    /**
     * Entry point for every write; being inline and reified, it decides from the caller's declared
     * type, not from the runtime value.
     */
    private inline fun <reified T : Any> saveData(context: Context, key: DataKey, with: T?) {
        if (isSimpleType<T>()) {
            saveSimpleData(context, key, with)
        } else {
            saveGSONData(context, key, with)
        }
    }

    private inline fun <reified T : Any> loadSimpleData(context: Context, key: DataKey): T? {
        val prefs = preferences(context)
        val key = key.fullKey()
        // Checking contains first separates a missing key from a stored value that equals a
        // fallback below, such as a saved -1 or false.
        if (!prefs.contains(key)) return null

        // A typed getter throws if the key holds another type; the catch reports that as null.
        try {
            val result = when (T::class) {
                Int::class -> prefs.getInt(key, -1)
                Long::class -> prefs.getLong(key, -1)
                String::class -> prefs.getString(key, null)
                Boolean::class -> prefs.getBoolean(key, false)
                Float::class -> prefs.getFloat(key, -1F)
                else -> null
            }
            return result as? T
        } catch (e: Exception) {
            return null
        }

    }

    private inline fun <reified T : Any> loadGSONData(context: Context, key: DataKey): T? {
        val key = key.fullKey()
        // A missing key reads as an empty string, which the check below treats like null, so both
        // give null.
        val string = preferences(context).getString(key, "")
        var result:T? = null
        if (string != "" && string != null) {
            try {
                // Decoding errors, e.g. JSON whose fields no longer match the class, are swallowed
                // and reported as null so callers fall back to defaults.
                result = json.decodeFromString(json.serializersModule.serializer(typeOf<T?>()), string) as T?
            } catch (e: Exception) {
                result = null
            }
        }

        return result
    }

    /**
     * Read-side counterpart of saveData; a key must be saved and loaded with the same type, since
     * both the path and the format depend on T.
     */
    private inline fun <reified T : Any> loadData(context: Context, key: DataKey): T? {
        return if (isSimpleType<T>()) loadSimpleData<T>(context, key) else loadGSONData<T>(
            context,
            key
        )
    }

    /**
     * Needs no type because it deletes the entry whatever format it was stored in.
     */
    private fun removeData(context: Context, key: DataKey) {
        val editor = preferences(context).edit()
        val key = key.fullKey()
        editor.remove(key)
        editor.apply()
    }

    /**
     * One remembered playback position per broadcast; savedDate holds the epoch milliseconds of
     * the write.
     */
    @Serializable
    class BroadcastSeekData {
        var broadcastID: Long = 0
        var seekPosition: Long = 0
        var savedDate: Long? = null
    }

    fun fetchBroadcastSeekData(context: Context, domain: String): ArrayList<BroadcastSeekData> {
        val key = DataKey.BroadcastSeekPositions(domain)
        return loadData(context, key) ?: arrayListOf()
    }

    /**
     * Returns 0 both when nothing is stored and when this broadcast has no entry, the same as a
     * saved position of 0.
     */
    fun fetchBroadcastSeekPosition(context: Context, forBroadcastID: Long, domain: String): Long {
        return fetchBroadcastSeekData(context, domain).firstOrNull { it.broadcastID == forBroadcastID }?.seekPosition ?: 0
    }

    fun fetchFavoredSites(context: Context, domain: String): ArrayList<Long> {
        val key = DataKey.FavoredSites(domain)
        return loadData(context, key) ?: arrayListOf()
    }

    fun fetchNotificationTopics(context: Context): ArrayList<String> {
        val key = DataKey.Notifications
        return loadData(context, key) ?: arrayListOf()
    }

    fun fetchSerializableContentData(
        context: Context,
        key: ContentViewModelKey
        ): SerializableContentData? {

        // The key's JSON form becomes part of the preference name, so keys that serialise
        // identically share one entry.
        val dataKey = DataKey.SerializableContentData(key.toJsonString())
        return loadData(context, dataKey)
    }

    fun fetchUserHasOptIntoHighFrameRate(context: Context): Boolean {
        val key = DataKey.OptIntoHighFrameRate
        return loadData(context, key) ?: false
    }

    @Serializable
    data class LastPlayedNetworkIDData(val siteID: Int, val date: Long)

    /**
     * Only one network-play record exists for all sites; asking about any site other than the last
     * one saved returns Date(0), as does having no record.
     */
    fun fetchWhenLastNetworkIDWasPlayedForSiteID(context: Context, siteId: Int): Date {
        val data = loadData<LastPlayedNetworkIDData>(context, DataKey.LastPlayedNetworkID)
        return data?.let {
            if (siteId == it.siteID) {
                Date(it.date)
            } else {
                Date(0)
            }
        } ?: Date(0)

    }

    fun removeAllFavoredSites(context: Context, domain: String) {
        removeData(context, DataKey.FavoredSites(domain))
    }

    fun removeBroadcastSeekData(context: Context, domain: String) {
        removeData(context, DataKey.BroadcastSeekPositions(domain))
    }

    /**
     * Removes every occurrence of siteID, e.g. [3, 5, 3] with siteID 3 leaves [5], then rewrites
     * the whole list.
     */
    fun removeFavoredSite(context: Context, siteID: Long, domain: String) {
        val sites = fetchFavoredSites(context, domain)
        fun matcher(newType: Long): (Long) -> Boolean {
            return { site: Long -> site == newType }
        }

        sites.removeAll(matcher(siteID))
        saveFavoredSites(context, sites, domain)
    }

    fun fetchLastPreRollPlayTime(context: Context): Date {
        val key = DataKey.LastPreRollPlayTime
        val dateMillis: Long? = loadData(context, key)
        return dateMillis?.let {
            Date(it)
        } ?: Date(0)
    }

    /**
     * Returns the stored user only while it is not expired; an expired user stays in storage but
     * is reported as null.
     */
    @Throws(ParseException::class)
    fun fetchLoggedInAppAuthTokenUser(context: Context, domain: String): AppAuthTokenUser? {
        val key = DataKey.AppAuthTokenUser(domain = domain)
        val user = loadData<AppAuthTokenUser>(context, key) ?: return null
        user.isExpired;
        return if (!user.isExpired) user else null
    }

    fun fetchUserWarnedAboutGooglePlayServices(context: Context): Boolean {
        return loadData<Boolean>(context, DataKey.GooglePlayServices) ?: false

    }

    fun fetchRequestedPermissions(context: Context): ArrayList<String> {

        return loadData<ArrayList<String>>(
            context,
            DataKey.PermissionsRequested
        ) ?: arrayListOf()
    }

    /**
     * Creates a random UUID on first call and persists it, so later calls return the same
     * identifier; reset does not remove it.
     */
    fun getGUID(context: Context): String {
        val guid =
            loadData<String>(context, DataKey.GUID) ?: UUID.randomUUID().toString().also {
                saveData(context, DataKey.GUID, it)
            }

        BFLog.d(BFLog.TAG, guid)
        return guid
    }

    /**
     * Clears the domain's login, favourites and seek data plus the shared pre-roll, last-network
     * and permission entries; notifications, GUID, Play Services warning, frame-rate opt-in,
     * review counts and content data are kept.
     */
    fun reset(context: Context, domain: String) {

        removeLoggedInAppAuthTokenUser(context, domain)
        removeAllFavoredSites(context, domain)
        removeBroadcastSeekData(context, domain)
        removeAllFavoredSites(context, domain)
        removeData(context, DataKey.LastPreRollPlayTime)
        removeData(context, DataKey.LastPlayedNetworkID)
        removeData(context, DataKey.PermissionsRequested)

    }

    fun removeLoggedInAppAuthTokenUser(context: Context, domain: String) {
        removeData(context, DataKey.AppAuthTokenUser(domain))
    }

    /**
     * Keeps at most 10 positions per domain, always appending the newest, so the list runs from
     * least to most recently saved.
     */
    fun saveBroadcastSeekPosition(context: Context, seekPosition: Long, broadcastID: Long, domain: String) {
        val maxStores = 10
        val seekData = BroadcastSeekData()
        seekData.broadcastID = broadcastID
        seekData.savedDate = Date().time
        seekData.seekPosition = seekPosition

        // Dropping any existing entry for this broadcast first makes a re-save move it to the end
        // instead of adding a duplicate.
        val allSeekPositions = fetchBroadcastSeekData(
            context,
            domain,
        ).filter { it.broadcastID != broadcastID }
        // With 10 others left, the first, least recently saved entry is removed, e.g. 10 stored
        // plus a new ID gives 9 old and 1 new.
        val needsTrimming = allSeekPositions.count() >= maxStores
        val newSeekPositions = ArrayList(allSeekPositions)
        if (needsTrimming) {
            //remove the oldest one
            newSeekPositions.remove(newSeekPositions.first())
        }

        newSeekPositions.add(seekData)
        saveData(context, DataKey.BroadcastSeekPositions(domain), newSeekPositions)
    }

    /**
     * Appends without checking for an existing entry, so saving a site twice stores it twice;
     * removeFavoredSite drops all copies.
     */
    fun saveFavoredSite(context: Context, siteID: Long, domain: String) {
        val sites = fetchFavoredSites(context, domain)
        sites.add(siteID)
        saveFavoredSites(context, sites, domain)
    }

    fun saveFavoredSites(context: Context, favoriteSiteIds: ArrayList<Long>, domain: String) {
        saveData(context, DataKey.FavoredSites(domain), favoriteSiteIds)
    }

    fun saveLastPreRollPlayTimer(context: Context, date: Date) {
        // Stored as epoch milliseconds through the Long path; fetchLastPreRollPlayTime rebuilds
        // the Date from it.
        saveData(context, DataKey.LastPreRollPlayTime, date.time)
    }

    fun saveLoggedInAppAuthTokenUser(
        context: Context,
        user: AppAuthTokenUser,
        domain: String
        ) {
        saveData(context, DataKey.AppAuthTokenUser(domain = domain), user)
    }

    fun saveNotificationTopics(context: Context, topics: ArrayList<String>) {
        saveData(context, DataKey.Notifications, topics)
    }

    fun saveRequestedPermissions(context: Context, permission: ArrayList<String>) {
        val currentPermissions = fetchRequestedPermissions(context)
        // union merges with what is already stored and drops duplicates, so permissions accumulate
        // across calls.
        saveData(context, DataKey.PermissionsRequested, currentPermissions.union(permission))
    }

    fun saveSerializableContentData(context: Context, data: SerializableContentData) {
        // Uses the data's own key, so the entry lands where fetchSerializableContentData reads for
        // that same key.
        val dataKey = DataKey.SerializableContentData(data.key.toJsonString())
        saveData(context, dataKey, data)
    }

    fun saveUserWarnedAboutGoogleServices(context: Context, value: Boolean) {
        saveData(context, DataKey.GooglePlayServices, value)
    }

    fun saveUserHasOptIntoHighFrameRate(context: Context, optIn: Boolean) {
        saveData(context, DataKey.OptIntoHighFrameRate, optIn)
    }

    /**
     * Overwrites the single record, so saving for one site erases the time stored for any other.
     */
    fun saveWhenLastNetworkIDWasPlayedForSiteID(context: Context, siteId: Int, date: Date) {
        val serialized = LastPlayedNetworkIDData(siteId, date.time)
        saveData(context, DataKey.LastPlayedNetworkID, serialized)

    }
}
