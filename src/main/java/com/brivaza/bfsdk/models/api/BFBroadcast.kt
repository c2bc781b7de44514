/*
 * Holds one broadcast record that kotlinx.serialization reads from and writes to JSON, mapping the
 * snake_case keys through SerialName and using custom serializers for the status and the three
 * image URLs. Beyond the stored fields, it turns the date string into a Date with a shared UTC
 * formatter and pulls the player source address out of the embed markup with a shared regex. Both
 * helpers live in the companion, so every instance uses the same formatter and pattern.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.BroadcastStatusSerializer
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/*
 * Broadcast info.
 */
@Serializable
class BFBroadcast (
    var id: Long,

    @SerialName("site_id")
    var siteId: Long,

    @SerialName("site")
    var siteSlug: String? = null,

    @SerialName("site_title")
    var siteTitle: String,

    @SerialName("section_id")
    var sectionId: Long,

    @SerialName("section_title")
    var sectionTitle: String,

    @SerialName("template_id")
    var templateId: Long? = null,

    @SerialName("contact_name")
    var contactName: String? = null,

    @SerialName("contact_email")
    var contactEmail: String? = null,

    @SerialName("contact_phone")
    var contactPhone: String? = null,

    @SerialName("contact_sms")
    var contactSms: String? = null,

    var title: String,

    var description: String? = null,

    @SerialName("expected_duration")
    var expectedDuration: Long? = null,

    @Serializable(with = BroadcastStatusSerializer::class)
    var status: BFBroadcastEnums.Status,

    @SerialName("hidden")
    var isHidden: Boolean,

    @SerialName("embed_code")
    var embedCode: String,

    @SerialName("region_blocking")
    var isRegionBlocking: Boolean,

    @SerialName("domain_blocking")
    var isDomainBlocking: Boolean,

    @SerialName("shared_sites")
    var sharedSites: List<String>,

    @SerialName("download_url")
    var downloadUrl: String? = null,

    @SerialName("shared")
    var isShared: Boolean,

    @SerialName("date")
    var dateStr: String,

    @SerialName("require_login")
    var requireLogin: BFRequireLogin? = null,

    var timezone: String?,

    @SerialName("large_image")
    @Serializable(with = URLSerializer::class)
    var largeImage: URL?,

    @SerialName("medium_image")
    @Serializable(with = URLSerializer::class)
    var mediumImage: URL?,

    @SerialName("small_image")
    @Serializable(with = URLSerializer::class)
    var smallImage: URL?,

    var domain: String? = null
    ) : BFSerializable
{

    // Maps the JSON strings "no", "login" and "ppv" to these constants.
    @Serializable
    enum class BFRequireLogin {
        @SerialName("no")
        No,
        @SerialName("login")
        Login,
        @SerialName("ppv")
        PPV;
    }

    @Throws(ParseException::class)
    fun getDate(): Date {
        // SimpleDateFormat keeps mutable parse state and is shared by all instances, so each parse
        // locks on it; "2021-03-04T05:06:07" reads as that time in UTC, and a malformed string
        // throws ParseException.
        return synchronized(formatter) { formatter.parse(dateStr) }
    }

    fun getEmbedSrcUrl(): String? {
        val match = embedSrcRegex.matcher(embedCode)

        // find takes the first src="..." attribute only, and the lazy \S*? stops at the first
        // closing quote.
        return if (match.find()) {
            match.group(2)
        }
        else {
            null
        }
    }

    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        // Encoding through the shared BFSerializable instance writes the same SerialName keys that
        // decoding reads.
        return serializer.encodeToString(this)
    }

    companion object {
        private val embedSrcRegex = Pattern.compile("src=\"(http://|https://|//)(\\S*?)\"")
        /**
         * The pattern has no zone field, so the zone set below decides how every date string is
         * read.
         */
        private val formatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss", Locale.US)
        init {
            // This runs once, when the companion is initialised, so it takes effect before any
            // call to getDate.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
