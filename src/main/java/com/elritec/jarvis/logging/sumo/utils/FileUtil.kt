package com.elritec.jarvis.logging.sumo.utils

import java.io.File

internal object FileUtil {
    /**
     * Convenience method that opens the file and reads the entire contents of it.
     */
    @JvmStatic
    fun readText(file: File): String {
        return file.readText()
    }
}
