/*
 * Reports storage sizes in bytes, for the internal data partition and for the application's
 * external files directory.
 */
package com.elritec.hudroid.core.utilities;

import android.os.Environment;
import android.os.StatFs;

import com.elritec.hudroid.core.HudlApplication;

import java.io.File;

public class DiskSpaceHelper {
    public static class DiskStats {
        /**
         * Size of disk in bytes
         */
        public long bytesTotal;

        /**
         * Number of bytes available on the disk
         */
        public long bytesAvailable;
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The int block size is widened to long before multiplying, so the product of block count
        // and size is computed in long.
        return availableBlocks * blockSize;
    }

    public static DiskStats getDiskStats() {
        File externalStorageLocation = null;

        if (HudlApplication.getApplication() != null) {
            externalStorageLocation = HudlApplication.getApplication().getExternalFilesDir(null);
        }

        if (externalStorageLocation == null) {
            // Null when there is no application object or it has no external files directory, so
            // callers must check for null.
            return null;
        }

        StatFs statFs = new StatFs(externalStorageLocation.getPath());

        DiskStats diskStats = new DiskStats();

        // For example, 4096-byte blocks with 1000 of them available give 4,096,000 bytes.
        diskStats.bytesAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        diskStats.bytesTotal = statFs.getBlockSizeLong() * statFs.getBlockCountLong();

        return diskStats;
    }
}
