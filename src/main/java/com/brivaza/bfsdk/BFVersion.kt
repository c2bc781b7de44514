/*
 * Holds a dotted numeric version and orders versions part by part. Missing trailing parts count as
 * zero, so "1.2" and "1.2.0" compare equal, are equal and hash alike.
 */
package com.brivaza.bfsdk

class BFVersion(val version: String) : Comparable<BFVersion> {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other == null -> return false
        }
        // Equality goes through compareTo, so "1.0" equals "1".
        return if (BFVersion::class.java != other.javaClass) false else this.compareTo(other as BFVersion) == 0
    }

    override fun hashCode(): Int {
        // Trailing zero parts are dropped so that hashes agree with equals: "1.2.0" and "1.2" both
        // hash the list [1, 2].
        return this.version.split(".").map { it.toIntOrNull() ?: it }.dropLastWhile { it == 0 }.hashCode()
    }

    override fun compareTo(other: BFVersion): Int {
        val thisParts = this.version.split(".").toTypedArray()
        val otherParts = other.version.split(".").toTypedArray()

        val length = Math.max(thisParts.size, otherParts.size)
        // Parts beyond the shorter string count as 0. Integer.parseInt throws
        // NumberFormatException for a non-numeric part, so both versions are expected to be digits
        // separated by dots.
        for (i in 0 until length) {
            val thisPart = if (i < thisParts.size)
                Integer.parseInt(thisParts[i])
            else
                0
            val otherPart = if (i < otherParts.size)
                Integer.parseInt(otherParts[i])
            else
                0
            if (thisPart < otherPart)
                return -1
            if (thisPart > otherPart)
                return 1
        }
        return 0
    }

}
