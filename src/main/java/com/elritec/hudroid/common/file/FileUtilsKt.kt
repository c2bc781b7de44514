/*
 * Downloads a URL to a file as a cold Observable that emits percent progress. It resumes partial
 * files with an HTTP Range request, refuses downloads that would eat into a reserved free-space
 * margin, and aborts when connectivity drops. Every failure, including the space and network
 * checks and a malformed Content-Length, reaches the subscriber through onError. Both streams are
 * closed in finally.
 */
@file:JvmName("FileUtilsKt")

package com.elritec.hudroid.common.file

import com.elritec.hudroid.core.utilities.DiskSpaceHelper
import com.elritec.hudroid.core.utilities.NetworkUtility
import com.elritec.hudroid.core.utilities.Util
import rx.Observable
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL

private const val FREE_SPACE_LIMIT = 262144000L // 250 MB

fun downloadFileWithProgress(
        urlSource: String,
        fileDestination: File,
        overwrite: Boolean = false
): Observable<Int> {

    return Observable.create { subscriber ->
        var input: BufferedInputStream? = null
        var output: FileOutputStream? = null
        try {
            val url = URL(urlSource)
            val connection = url.openConnection()
            var count : Long = 0

            // Resume a partial download unless overwriting
            if (fileDestination.exists() && !overwrite) {
                count = fileDestination.length()
                connection.setRequestProperty("Range", "bytes=" + count + "-")
            }

            connection.connect()
            // Any reply other than 206, or a non-HTTP connection, resets count to 0, so the file
            // is rewritten from the start instead of appended to.
            if (count > 0 && (connection as? HttpURLConnection)?.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                count = 0
            }
            var lengthOfFile = connection.getHeaderField("Content-Length")?.toLong() ?: (-1L)
            // At this point Content-Length covers only the bytes still to come, because count is
            // added afterwards.
            if (lengthOfFile > DiskSpaceHelper.getAvailableInternalMemorySize() - FREE_SPACE_LIMIT) {
                throw InsufficientMemoryException("Not enough space available")
            }
            input = BufferedInputStream(connection.getInputStream())
            // Resume example: count 1000 plus 500 remaining gives 1500; after 250 more bytes,
            // progress is 1250*100/1500 = 83.
            if (lengthOfFile >= 0) lengthOfFile += count
            output = FileOutputStream(fileDestination, count > 0)
            val data = ByteArray(1024)

            var total: Long = count
            var aCount: Int = input.read(data)
            while (aCount != -1) {
                if(!NetworkUtility.hasInternetConnection()) {
                    throw SocketException("Internet connection is down")
                }
                total += aCount.toLong()

                if (lengthOfFile > 0) subscriber.onNext((total * 100 / lengthOfFile).toInt())
                output.write(data, 0, aCount)
                aCount = input.read(data)
            }

            output.flush()
            subscriber.onCompleted()

        } catch (e : Exception) {
            subscriber.onError(e)
        } finally {
            Util.closeQuietly(input)
            Util.closeQuietly(output)
        }
    }
}
