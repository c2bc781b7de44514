/*
 * Groups up to five optional settings, flattens the ones that are present into a list, and encodes
 * the whole group through BFSerializable's shared format.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFSettings(
    var search: BFSearch? = null,
    var editSites: BFEditSites? = null,
    var userManagement: BFUserManagement? = null,
    var editNotifications: BFEditNotifications? = null,
    var about: BFAbout? = null,
) : BFSerializable {

    /**
     * Builds a new list on each call, in the fixed order search, editSites, userManagement,
     * editNotifications, about, and skips nulls. For example, with only search and about set it
     * gives [search, about], and with none set it gives an empty list.
     */
    fun getItems(): ArrayList<BFSetting> {
        return arrayListOf<BFSetting>().also {
            search?.let { searchSetting -> it.add(searchSetting) }
            editSites?.let { editSitesSetting -> it.add(editSitesSetting) }
            userManagement?.let { userManagementSetting -> it.add(userManagementSetting) }
            editNotifications?.let { editNotificationsSetting -> it.add(editNotificationsSetting) }
            about?.let { aboutSetting -> it.add(aboutSetting) }
        }
    }

    override fun toJsonString(): String {
        val ser = BFSerializable.serializer
        val javaTypeOfReturn = typeOf<BFSettings>()
        val returnSerializer = ser.serializersModule.serializer(javaTypeOfReturn)
        return ser.encodeToString(returnSerializer, this)
    }
}
