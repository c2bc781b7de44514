package com.brivaza.bfsdk.models.vmap

import com.brivaza.bfsdk.adapters.DateParser
import com.brivaza.bfsdk.adapters.XML
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import java.util.Date

/**
 * A broadcast's VMAP: its ad breaks (vmap:AdBreak) and, in the vmap:Extensions, one
 * VolarBroadcastExtension with the content and geo settings and one VolarKinesisExtension with
 * the analytics stream. Values missing from the document keep the defaults below.
 */
class VMAP private constructor() {
    var adBreaks: List<AdBreak> = listOf()
        private set
    var contentUri: String = ""
        private set
    var isContentLive: Boolean = false
        private set
    var isContentUnavailable: Boolean = false
        private set
    var broadcastStatus: BFBroadcastEnums.Status? = null
        private set
    var broadcastStart: Date? = null
        private set
    var stateUrl: String? = null
        private set
    var isGeoblocked: Boolean = false
        private set
    var ipAddres: String = ""
        private set
    var googleMapsApiKey: String = ""
        private set
    var siteId: Int = 0
        private set
    var customerId: Long = 0
        private set
    var broadcastId: Long = 0
        private set
    var uuid: String? = null
        private set
    var sid: String? = null
        private set
    var contentType: String? = null
        private set
    var networkId: String? = null
        private set
    /** In minutes. */
    var prerollTimeout: Long = 0
        private set
    var kinesisInfo: KinesisInfo? = null
        private set
    private var paidGeoLocation = false
    private var paidGeoCoding = false
    private var ipLookup = false
    private var untrustedGeoLocation = false

    val prerolls: List<AdBreak> get() = adBreaks.filter { it.isPreroll() }
    val nextMidroll: AdBreak? get() = adBreaks.firstOrNull { it.isMidroll() }

    fun usePaidGeoLocation() = paidGeoLocation
    fun usePaidGeoCoding() = paidGeoCoding
    fun allowIpLookup() = ipLookup
    fun allowUntrustedGeoLocation() = untrustedGeoLocation

    companion object {
        fun fromXML(input: XML.XMLNode): VMAP {
            val vmap = VMAP()
            val breaks = ArrayList<AdBreak>()
            for (node in input.children) {
                when (node.tagName) {
                    "AdBreak" -> breaks.add(AdBreak(node))
                    "Extensions" -> for (extension in node.children) {
                        when (extension.attributes["type"]) {
                            "VolarBroadcastExtension" -> vmap.parseBroadcastExtension(extension)
                            "VolarKinesisExtension" -> vmap.kinesisInfo = KinesisInfo.fromXML(extension)
                        }
                    }
                }
            }
            vmap.adBreaks = breaks
            return vmap
        }
    }

    private fun parseBroadcastExtension(extension: XML.XMLNode) {
        for (node in extension.children) {
            when (node.tagName) {
                "Broadcast" -> {
                    broadcastId = node.attributes["id"]?.toLong() ?: 0
                    customerId = node.attributes["customerId"]?.toLong() ?: 0
                    uuid = node.attributes["uuid"]
                    sid = node.attributes["sid"]
                }
                "Content" -> {
                    contentUri = node.text ?: ""
                    contentType = node.attributes["type"]
                    isContentLive = node.attributes["live"] == "true"
                    isContentUnavailable = node.attributes["unavailable"] == "true"
                }
                "Status" -> broadcastStatus = BFBroadcastEnums.Status.fromString(node.text ?: "")
                "BroadcastStart" -> broadcastStart = node.text?.let { DateParser.parse(it, "yyyy'-'MM'-'dd'T'HH':'mm':'ss") }
                "StateUrl" -> stateUrl = node.text
                "Site" -> {
                    siteId = node.attributes["id"]?.toInt() ?: 0
                    networkId = node.attributes["networkId"]
                    prerollTimeout = node.attributes["prerollTimeout"]?.toLong() ?: 0
                }
                "Geo" -> {
                    isGeoblocked = node.attributes["blocked"] == "true"
                    ipAddres = node.attributes["ip"] ?: ""
                    googleMapsApiKey = node.attributes["googleMapsApiKey"] ?: ""
                    paidGeoLocation = node.attributes["paidGeoLocation"] == "true"
                    paidGeoCoding = node.attributes["paidGeoCoding"] == "true"
                    ipLookup = node.attributes["ipLookup"] == "true"
                    untrustedGeoLocation = node.attributes["untrustedGeoLocation"] == "true"
                }
            }
        }
    }
}
