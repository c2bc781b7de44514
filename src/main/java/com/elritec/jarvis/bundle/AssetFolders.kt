package com.elritec.jarvis.bundle

import android.content.res.AssetManager
import java.io.File

/**
 * Copies the assets folder [fromAssetPath] (with its sub-folders) into the folder [toPath] on disk.
 */
internal fun copyAssetFolder(assetManager: AssetManager, fromAssetPath: String, toPath: String) {
    File(toPath).mkdirs()
    for (name in assetManager.list(fromAssetPath).orEmpty()) {
        val assetPath = "$fromAssetPath/$name"
        val outPath = File(toPath, name).absolutePath
        if (assetManager.list(assetPath).orEmpty().isNotEmpty()) {
            copyAssetFolder(assetManager, assetPath, outPath)
        } else {
            assetManager.open(assetPath).use { input ->
                File(outPath).outputStream().use { output -> input.copyTo(output) }
            }
        }
    }
}
