package com.elritec.jarvis

import android.os.Build

/**
 * True on an Android emulator (generic/emulator build fingerprint, model or product), where the
 * dev-menu gesture takes fewer fingers.
 */
fun isEmulator(): Boolean {
    return Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.contains("sdk")
}
