/*
 * Static helpers for the app's cache directory: they log every top-level file's name and size,
 * delete or total the files ending in ".exo", report free space on the cache's filesystem, and
 * format byte counts. Each call lists the directory afresh, and no state is shared.
 */
package com.elritec.playback.core.cache;

import android.content.Context;
import android.os.StatFs;

import com.elritec.playback.core.logging.Logger;

import java.io.File;

public class CacheUtil {

    /**
     * Only top-level files whose path ends with this suffix are deleted or counted.
     */
    private static final String EXO_EXTENSION = ".exo";

    public static void dumpCacheFileInfo(Context context) {
        Logger.D(CacheUtil.class, "dumpCacheFileInfo(Context)", "Dumping cache file list.");
        File dir = new File(context.getCacheDir().getPath());
        for(File file : dir.listFiles()) {
            if(file.isFile()) {
                String filename = file.getName();
                String size = formatFileSize(file.length());
                Logger.D(CacheUtil.class, "dumpCacheFileInfo()", "Name:" + filename + " size:" + size);
            }
        }
        Logger.D(CacheUtil.class, "dumpCacheFileInfo()", "End of cache dump.");
    }

    public static void flushFileCache(Context context) {
        Logger.D(CacheUtil.class, "dumpCacheFileInfo()", "Deleting all Cache files.");
        File dir = new File(context.getCacheDir().getPath());
        for(File file : dir.listFiles()) {
            if(file != null && file.isFile() && file.getPath() != null && file.getPath().endsWith(EXO_EXTENSION)) {
                file.delete();
            }
        }
    }

    public static String formatFileSize(long size) {
        String magnitude = null;
        // Divides by 1024 at most twice, truncating each time, so 5,000,000 becomes 4882 and then
        // 4, giving "4MB". Larger values stay in MB, so 2^40 gives "1,048,576MB".
        if (size >= 0x400) {
            size /= 0x400;
            magnitude = "KB";
            if (size >= 0x400) {
                size /= 0x400;
                magnitude = "MB";
            }
        }
        StringBuilder output = new StringBuilder(Long.toString(size));
        // Inserts separators every three digits from the right, and the i > 0 bound prevents a
        // leading comma, e.g. "123456" becomes "123,456".
        for(int i=output.length()-3; i > 0; i-=3) {
            output.insert(i, ',');
        }
        if(magnitude != null)
            output = output.append(magnitude);
        return output.toString();
    }

    public static long getAvailableCacheSize(Context context) {
        File cacheDirectory = context.getCacheDir();
        StatFs fs = new StatFs(cacheDirectory.getPath());
        long blockSize = fs.getBlockSize();
        // blockSize is held as a long, so the product is computed in long arithmetic rather than
        // int.
        return blockSize * fs.getAvailableBlocks();
    }

    public static long getCacheSizeUsed(Context context) {
        File dir = new File(context.getCacheDir().getPath());
        long bytes = 0L;
        // Files inside subdirectories and files without the ".exo" suffix are not counted in the
        // total.
        for(File file : dir.listFiles()) {
            if(file != null && file.isFile() && file.getPath() != null && file.getPath().endsWith(EXO_EXTENSION)) {
                bytes += file.length();
            }
        }
        return bytes;
    }

}
