/*
 * Holds an app's remote configuration as a kotlinx-serializable class, with defaults for casting,
 * theme colors, the extension lists and the source URL. Per-device overrides are resolved by first
 * classifying the device from the Amazon check and the build flavor string, then reading the
 * matching field of deviceOverride. getAppConfigOverride turns that platform's override URL into a
 * Uri. meetsVersionOverride compares the app's version code with that platform's minimum unlocked
 * version. toJsonString encodes the instance back through the shared serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import android.net.Uri
import com.brivaza.bfsdk.AmazonQuirks
import com.brivaza.bfsdk.BFVersion
import com.brivaza.bfsdk.BFVersionFactory
import com.brivaza.bfsdk.models.enums.BFPlatformType
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFAppConfig (
    var title: String,
    @SerialName("whiteLabeled")
    var isWhiteLabeled: Boolean,
    var allowCasting: Boolean = true,
    var primaryThemeColor: String = "#666666",
    var secondaryThemeColor: String = "#666666",
    var links: ArrayList<BFLink>? = null,
    var vCloud: BFVCloud,
    var layout: BFLayout,
    var siteLayout: BFLayout,
    var labels: BFLabels,
    var siteExtensions: ArrayList<BFSiteExtension>? = ArrayList(),
    var sectionExtensions: ArrayList<BFSectionExtension>? = ArrayList(),
    var deviceOverride: BFDeviceOverride? = null,
    @Serializable(with = URLSerializer::class)
    var authCodeUrl: URL?,
    var appConfigSrcUrl: String = "appConfigSrcUrl not set"
): BFSerializable {

    /**
     * The Amazon check is made first, so flavor only chooses TV versus mobile; the match is
     * case-sensitive, so a flavor like "prodtv" gives a TV platform but "prodTV" does not.
     */
    private fun getCurrentPlatform(flavor: String): BFPlatformType {
        return if (AmazonQuirks.isAmazonDevice) {
            if (flavor.contains("tv")) {
                BFPlatformType.AmazonFireTV
            } else {
                BFPlatformType.AmazonFireMobile
            }
        } else if (flavor.contains("tv")) {
            BFPlatformType.AndroidTV
        } else {
            BFPlatformType.AndroidMobile
        }
    }

    fun getAppConfigOverride(flavor: String): Uri? {

        val overrideUrl: URL? = when (getCurrentPlatform(flavor)) {
            BFPlatformType.AndroidMobile -> deviceOverride?.androidMobile
            BFPlatformType.AndroidTV -> deviceOverride?.androidTV
            BFPlatformType.AmazonFireMobile -> deviceOverride?.amazonFireMobile
            BFPlatformType.AmazonFireTV -> deviceOverride?.amazonFireTV
            else -> null
        }
        // The URL is converted to an Android Uri through its string form; the result is null when
        // deviceOverride is absent or has no URL for this platform.
        return if (overrideUrl != null) Uri.parse(overrideUrl.toString()) else null
    }

    fun meetsVersionOverride(versionCode: Int, flavor: String): Boolean {
        // An unparseable version code makes the check fail rather than throw.
        val bfVersion: BFVersion = BFVersionFactory.createBFVersion(versionCode) ?: return false

        val overrideVersionCode: String? = when (getCurrentPlatform(flavor)) {
            BFPlatformType.AndroidMobile -> deviceOverride?.androidMobileMinUnlockedVersion
            BFPlatformType.AndroidTV -> deviceOverride?.androidTVMinUnlockedVersion
            BFPlatformType.AmazonFireMobile -> deviceOverride?.amazonFireMobileMinUnlockedVersion
            BFPlatformType.AmazonFireTV -> deviceOverride?.amazonFireTVMinUnlockedVersion
            else -> null
        }
        // A missing deviceOverride and a platform with no minimum set both count as not meeting
        // the override.
        if (overrideVersionCode == null) { return false }

        val bfOverrideVersion = BFVersionFactory.createBFVersion(overrideVersionCode) ?: return false
        // Equal versions count as meeting the minimum, e.g. an app version equal to the configured
        // minimum returns true.
        return bfVersion >= bfOverrideVersion
    }

    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
