/*
 * Builds BFVersion objects in one of two ways: from an integer version code reshaped into dotted
 * form, or from a string that must first match a dotted-digits pattern.
 */
package com.brivaza.bfsdk

object BFVersionFactory {



    private fun isCorrectVersionPattern(version: String): Boolean {
        val match = "[0-9]+(\\.[0-9]+)*".toRegex()
        return version.matches(match)
    }

    /**
     * Drops the first two digits, then inserts dots after the next two and four. For example,
     * 10020109 becomes "020109" and then "02.01.09". A code with fewer than six digits makes the
     * second insert throw.
     */
    fun convertVersionCodeToName(versionCode: Int): String {
        var buildVer = versionCode.toString()
        buildVer = buildVer.removeRange(0..1)
        var formatedVer = StringBuilder(buildVer).apply {
            insert(2, ".")
            insert(5, ".")
        }.toString()
        return formatedVer
    }

    /**
     * No pattern check is done on this path, unlike the String overload.
     */
    fun createBFVersion(versionCode: Int): BFVersion {
        val version = this.convertVersionCodeToName(versionCode)
        return BFVersion(version)
    }


    /**
     * Returns null unless the whole string is digits separated by single dots. For example, "2.1"
     * passes, while "2.1-beta" and "" do not.
     */
    fun createBFVersion(version: String): BFVersion? {
        if (!isCorrectVersionPattern(version)) return null
        return BFVersion(version)
    }
}
