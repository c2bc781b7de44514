package com.elritec.jarvis.bundle

import android.content.res.AssetManager
import java.io.File

/**
 * Helps determine the path to the JS bundle taking into account whether the embedding application
 * is overriding the bundle stored in the assets directory of the jarvis client.
 * If an override is found, it will get copied into a file on the device and the path of that bundle
 * will be returned.
 * Returning `null` means the default behavior is what's expected and the caller should instead load
 * the bundle from the assets directory.
 */
public class BundleOverride @JvmOverloads constructor(
        private val assetBundleDirName: String = DEFAULT_OVERRIDE_BUNDLE_DIR,
        private val bundleFileName: String = DEFAULT_BUNDLE_NAME
) {

    /**
     * The path to the JS bundle taking into account whether the embedding application is overriding
     * the bundle.
     *
     * If an override is present, it is copied to [filesDir] so that the JS bundle file can be loaded
     * from disk.
     *
     * If no override exists, `null` will be returned.
     */
    public fun getJSBundleFile(assetManager: AssetManager, filesDir: File): String? {
        return if (shouldOverrideBundle(assetManager)) {
            val outPathDir = File(filesDir, assetBundleDirName)
            // Replaces any earlier copy in filesDir so the bundle always matches the current assets.
            outPathDir.deleteRecursively()
            copyAssetFolder(assetManager, assetBundleDirName, outPathDir.absolutePath)
            // With the defaults this is <filesDir>/override-bundle/main.jsbundle.
            File(outPathDir, bundleFileName).absolutePath
        } else {
            null
        }
    }

    /**
     * Returns `true` if the embedding application provided an override bundle file in the assets
     * directory.
     */
    public fun shouldOverrideBundle(assetManager: AssetManager): Boolean {
        // AssetManager.list gives an empty array for a missing folder, so an empty result also
        // means no override.
        val assets: Array<String>? = assetManager.list(assetBundleDirName)
        return assets != null && assets.isNotEmpty()
    }

    internal companion object {
        public const val DEFAULT_OVERRIDE_BUNDLE_DIR: String = "override-bundle"
        public const val DEFAULT_BUNDLE_NAME: String = "main.jsbundle"
    }

}
