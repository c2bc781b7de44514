package com.elritec.hudroid.capture

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * The device's recorder: besides what Robolectric's recorder keeps, stopping it leaves a small MP4
 * (an ftyp box and some media data) at the output path, as the camera would, which the device's
 * metadata retriever reads back (its duration and a frame).
 */
@Implements(MediaRecorder::class)
class WritingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    public override fun stop() {
        super.stop()
        val ftyp = byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + byteArrayOf(0, 0, 0, 0) + "mp42isom".toByteArray()
        val mdat = byteArrayOf(0, 0, 4, 8) + "mdat".toByteArray() + ByteArray(1024)
        File(outputPath).writeBytes(ftyp + mdat)
        ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        val frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
        // the retriever's frame without a time is the one at 1 us
        ShadowMediaMetadataRetriever.addFrame(outputPath, 1, frame)
        // and the device's player opens it (2 s of video)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(outputPath), ShadowMediaPlayer.MediaInfo(2000, 0))
    }
}
