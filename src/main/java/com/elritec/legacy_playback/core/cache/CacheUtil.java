/*
 * Static helpers over the app's cache directory: they log every file's name and size, delete or
 * total only files ending in ".exo", report free space on the volume holding the cache, and render
 * byte counts as readable strings. Each method reads context.getCacheDir() afresh and no state is
 * shared, so calls may come in any order; dumpCacheFileInfo relies on formatFileSize for its size
 * text.
 */
package com.elritec.legacy_playback.core.cache;

import android.content.Context;
import android.os.StatFs;

import com.elritec.legacy_playback.core.logging.Logger;

import java.io.File;

public class CacheUtil {

    /**
     * Suffix that picks which files flushFileCache deletes and getCacheSizeUsed counts;
     * dumpCacheFileInfo ignores it and logs all regular files.
     */
    private static final String EXO_EXTENSION = ".exo";

    public static void dumpCacheFileInfo(Context context) {

        Logger.D(CacheUtil.class, "dumpCacheFileInfo(Context)",
                        "Dumping cache file list."
        );

        File[] essFiles = (new File(context.getCacheDir().getPath())).listFiles();
        for (File fp : essFiles) {
            String name;
            String size;
            // Subdirectories are skipped, and their contents are never visited.
            if (fp.isFile() == true) {
                name = fp.getName();
                size = formatFileSize(fp.length());
                Logger.D(CacheUtil.class, "dumpCacheFileInfo()",
                        "Name:" + name + " size:" + size
                );
            }
        }// for

        Logger.D(CacheUtil.class, "dumpCacheFileInfo()",
                "End of cache dump."
        );

    }

    public static void flushFileCache(Context context) {

        Logger.D(CacheUtil.class, "dumpCacheFileInfo()",
                        "Deleting all Cache files."
        );

        File[] essFiles = (new File(context.getCacheDir().getPath())).listFiles();
        for (File fp : essFiles) {
            if ( (fp != null) && (fp.isFile()) && (fp.getPath() != null) &&
                 (fp.getPath().endsWith(EXO_EXTENSION)) ) {
                fp.delete();
            }
        }// for

    }

    /**
     * Divides by 1024 at most twice, truncating each time, so sizes of a gigabyte or more stay in
     * MB: 2,000,000,000 becomes 1,953,125 KB, then 1907 MB, giving "1,907MB"; below 1024 no unit
     * is added.
     */
    public static String formatFileSize(long size) {
        String extension = null;
        if (size >= 1024) {
            extension = "KB";
            size /= 1024;
            if (size >= 1024) {
                extension = "MB";
                size /= 1024;
            }
        }

        StringBuilder sizeVal = new StringBuilder(Long.toString(size));
        // Inserts a comma every three digits counted from the right; stopping at i > 0 avoids a
        // leading comma, so "1907" becomes "1,907" and "907" is unchanged.
        for (int i = sizeVal.length() - 3; i > 0; i -= 3)
            sizeVal.insert(i, ',');

        if (extension != null)
            sizeVal.append(extension);

        return sizeVal.toString();

    }

    public static long getAvailableCacheSize(Context context) {
        File cacheDir = context.getCacheDir();
        StatFs cacheDirStats = new StatFs(cacheDir.getPath());
        long blockSize = cacheDirStats.getBlockSize();
        // Free blocks times block size gives the filesystem's free bytes, not a limit specific to
        // the cache.
        long cacheAvailable = cacheDirStats.getAvailableBlocks() * blockSize;

        return cacheAvailable;
    }

    /**
     * Adds the lengths of the ".exo" files directly in the cache directory; nested folders are not
     * counted.
     */
    public static long getCacheSizeUsed(Context context) {

        long totalRet = 0L;

        File[] essFiles = (new File(context.getCacheDir().getPath())).listFiles();
        for (File fp : essFiles) {
            if ( (fp != null) && (fp.isFile()) && (fp.getPath() != null) &&
                 (fp.getPath().endsWith(EXO_EXTENSION)) ) {
                totalRet += fp.length();
            }
        }// for

        return totalRet;

    }
}
