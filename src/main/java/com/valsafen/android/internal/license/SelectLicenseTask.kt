/*
 * Declares a suspending task that picks a License or returns null, and may throw LicenseException.
 */
package com.valsafen.android.internal.license

interface SelectLicenseTask {

    @Throws(LicenseException::class)
    suspend fun selectLicense(): License?

}
