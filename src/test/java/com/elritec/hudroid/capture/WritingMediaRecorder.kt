package com.elritec.hudroid.capture

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * The device's recorder: besides what Robolectric's recorder keeps, stopping it leaves a small MP4
 * (an ftyp box and some media data) at the output path, as the camera would.
 */
@Implements(MediaRecorder::class)
class WritingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    public override fun stop() {
        super.stop()
        val ftyp = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + byteArrayOf(0, 0, 0, 0) + "mp42isom".toByteArray()
        val mdat = byteArrayOf(0, 0, 4, 8) + "mdat".toByteArray() + ByteArray(1024)
        File(outputPath).writeBytes(ftyp + mdat)
    }
}
