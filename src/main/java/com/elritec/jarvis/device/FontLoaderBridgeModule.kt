/*
 * Registers a font file with React Native's font manager under a family name. The work runs on one
 * background thread. A path that exists on disk is used directly; otherwise the path is treated as
 * a raw resource name and copied into the cache directory.
 */
package com.elritec.jarvis.device

import android.graphics.Typeface
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

class FontLoaderBridgeModule(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context) {

    /**
     * One worker keeps file copying off the calling thread and runs loads one at a time, so two
     * loads never write the same cache file at once.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun getName(): String {
        return "FontLoaderBridgeModule"
    }

    override fun invalidate() {
        super.invalidate()
        // After shutdown the executor takes no new tasks, so loadFont cannot run once the module
        // has been invalidated.
        executor.shutdown()
    }
    
    @ReactMethod
    fun loadFont(
        fontFamily: String,
        fontPath: String,
        promise: Promise
    ) {
        executor.execute {
            try {
                val fontFile: File
                val fontName = fontPath.replace("file://", "")
                val bundlePath = File(fontName)
                if (bundlePath.exists()) {
                    fontFile = bundlePath
                } else {
                    // Typeface needs a file, not a byte stream, so the raw resource is copied to the cache dir.
                    val fileName = fontName
                    fontFile = File(reactApplicationContext.cacheDir.absolutePath, fileName)
                    if (!fontFile.exists()) {
                        val resources = reactApplicationContext.resources
                        val identifier = resources.getIdentifier(fileName, "raw", reactApplicationContext.packageName)
                        resources.openRawResource(identifier).use { inputStream ->
                            FileOutputStream(fontFile).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }
                }
                val fontTypeface = Typeface.createFromFile(fontFile)
                // Style 0 is Typeface.NORMAL, so the face is registered as the regular style of
                // the family.
                com.facebook.react.views.text.ReactFontManager.getInstance().setTypeface(fontFamily, 0, fontTypeface)
                promise.resolve(true)
            } catch (exception: Throwable) {
                promise.reject("loadFont", exception)
            }
        }
    }
}
