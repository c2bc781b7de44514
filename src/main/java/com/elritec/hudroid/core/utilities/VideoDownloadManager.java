package com.elritec.hudroid.core.utilities;

import android.content.Context;

import com.elritec.logging.Hudlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.common.base.Throwables;

import com.google.common.collect.ImmutableMap;

/**
 * Manages temporary video downloads for sharing purposes.
 * Downloads videos to app cache directory with proper naming,
 * and deletes them again on request.
 */
public class VideoDownloadManager {

    /**
     * Downloads a video temporarily to the app's cache directory
     *
     * @param context The application context
     * @param videoUrl The URL of the video to download
     * @param videoTitle The title of the video for file naming
     * @return File object pointing to the downloaded video, or null if download failed
     */
    public static File downloadVideoTemporarily(Context context, String videoUrl, String videoTitle) {
        // A null context or a missing URL returns null without touching the network, the same
        // result callers get when the download fails.
        if (context == null || videoUrl == null || videoUrl.isEmpty()) {
            return null;
        }

        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File temporaryFile = null;
        try {
            URL url = new URL(videoUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            // Get cache directory for temporary storage
            File cacheDir = context.getCacheDir();

            // Create filename based on video title
            String fileName = formatVideoTitleForFileName(videoTitle) + ".mp4";
            // The same title always maps to the same cache file, so a second download of that
            // title overwrites the first. A null or blank title gives "video.mp4".
            temporaryFile = new File(cacheDir, fileName);

            // Download the file
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(temporaryFile);

            // The file is copied in 8 KB chunks. The last read can fill less than the buffer, so
            // only bytesRead bytes are written.
            byte[] buffer = new byte[8192];
            int bytesRead;
            // read returns -1 only at end of stream, and that ends the copy.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.close();
            inputStream.close();
            connection.disconnect();

            return temporaryFile;

        } catch (Exception e) {
            // Any exception from URL parsing, connecting or writing ends here. The URL, the
            // exception type and the stack trace are logged, and the caller receives null.
            com.elritec.logging.Hudlog.logError("Failed to download video for sharing",
                "VideoDownloadManager.downloadVideoTemporarily",
                ImmutableMap.of("VideoUrl", videoUrl,
                           "ExceptionType", e.getClass().getSimpleName(),
                           "StackTrace", Throwables.getStackTraceAsString(e)));
            if (outputStream != null) {
                temporaryFile.delete();
            }
            return null;
        } finally {
            Util.closeQuietly(outputStream);
            Util.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Cleans up a temporary video file
     *
     * @param videoFile The video file to delete
     */
    public static void cleanupTemporaryVideo(File videoFile) {
        // A null or already missing file is a no-op.
        if (videoFile != null && videoFile.exists()) {
            try {
                videoFile.delete();
            } catch (Exception e) {
                // Log error but don't throw - cleanup is best effort
                com.elritec.logging.Hudlog.logError("Failed to cleanup temporary video file",
                    "VideoDownloadManager.cleanupTemporaryVideo",
                    ImmutableMap.of("FileName", videoFile.getName(),
                               "ExceptionType", e.getClass().getSimpleName()));
            }
        }
    }

    /**
     * Formats a video title into a safe filename
     *
     * @param title The video title
     * @return A safe filename without extension
     */
    public static String formatVideoTitleForFileName(String title) {
        // A null or whitespace-only title falls back to the default name.
        if (title == null || title.trim().isEmpty()) {
            return "video";
        }

        // Convert to lowercase and replace spaces with hyphens
        String fileName = title.toLowerCase()
                              .trim()
                              .replaceAll("[^a-z0-9\\s\\-!@#$%&*()_+=\\[\\]{}|;':\",.<>?]", "") // Remove invalid chars but keep allowed punctuation
                              .replaceAll("[\\s\\-_]+", "-") // Replace spaces, hyphens, underscores with single hyphen
                              .replaceAll("^-+|-+$", ""); // Remove leading/trailing hyphens

        // Ensure filename isn't too long (max 200 chars for safety)
        if (fileName.length() > 200) {
            // The title is cut to 200 characters and then any hyphens at the cut are stripped, so
            // a cut landing on "-" gives 199 characters.
            fileName = fileName.substring(0, 200).replaceAll("-+$", "");
        }

        // A title made only of stripped characters, such as letters outside a-z, reduces to an
        // empty string and falls back to "video".
        return fileName.isEmpty() ? "video" : fileName;
    }
}
