/*
 * Static file-system helpers for deleting files and directory trees, measuring directory size,
 * locating the external and image cache directories, and reading text from assets or classpath
 * resources. The methods share no state beyond a log tag. Most failures are logged or turned into
 * null, empty or zero results rather than thrown. getExternalCacheDir calls the private .nomedia
 * helper only when it has just created the directory.
 */
package com.elritec.base.utilities;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileHelper {

    private static final String LOG_TAG = "FileHelper";

    /**
     * Create a ".nomedia" file in the external storage cache directory in order to prevent the
     * media scanner from scanning and including files in media apps such as Gallery and Music.
     *
     * @param cacheDir represents the external storage cache directory in which the ".nomedia" file
     *                 will be created
     */
    private static void createNoMediaFile(File cacheDir) {
        if (cacheDir != null && cacheDir.isDirectory()) {
            try {
                File noMediaFile = new File(cacheDir, ".nomedia");
                // The exists check short-circuits, so creation is attempted only when the file is
                // absent; a false result from createNewFile is only logged.
                if (!noMediaFile.exists() && noMediaFile.createNewFile() == false) {
                    Hudlog.i("Can't create \".nomedia\" file in application external cache directory");
                }
            }
            catch (IOException e) {
                Hudlog.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
    }

    public static void deleteDir(File dir) {
        // Recursively delete children before the directory itself.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                deleteDir(child);
            }
        }

        // Runs after the recursion so that a directory is already emptied when its own delete is
        // attempted; the result is not checked.
        dir.delete();
    }

    /**
     * A path that does not exist is a no-op, and failures are only logged, never thrown.
     */
    public static void deleteFile(String filePath) {

        try {
            Log.i(LOG_TAG, "Attempting to delete file "+filePath);
            File file = new File(filePath);
            if (file.exists()) {
                boolean deleted = file.delete();
                if (!deleted) {
                    Log.e(LOG_TAG, "Failed to delete file "+ filePath);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to delete file "+filePath);
        }
    }

    /**
     * Deletes files whose names contain matchString anywhere (".tmp" matches both "a.tmp" and
     * "a.tmp.bak"), recursing into subdirectories but never deleting directories. Returns bare
     * names, not paths, of matches that could not be deleted; an unlistable dir gives an empty
     * list.
     */
    public static List<String> deleteFilesInDir(File dir, String matchString) {
        List<String> failToDelete = new ArrayList<>();
        File[] children = dir.listFiles();
        if(children == null){
            return failToDelete;
        }
        for(File child : children) {
            if(child.isDirectory()) { // No guarantee we'll recurse in a nice order, unfortunately.
                failToDelete.addAll(deleteFilesInDir(child, matchString));
            } else {
                if(child.getName().contains(matchString)) {
                    if(child.delete() == false) {
                        failToDelete.add(child.getName());
                    }
                }
            }
        }
        return failToDelete;
    }

    public static void deleteFolderForFile(String filePath) {
        try {
            File file = new File(filePath);

            // Hands the parent directory to deleteFile, which uses File.delete, so the folder is
            // removed only if it is already empty. A bare name has a null parent, and deleteFile's
            // own catch absorbs the resulting exception.
            deleteFile(file.getParent());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to delete folder for file "+filePath);
        }
    }

    /**
     * Sums file lengths recursively, returning 0 for a missing dir. An exception inside a
     * subdirectory is caught by that recursive call, which counts the subtree as 0; an exception
     * at this level discards the partial sum.
     */
    public static long getDirSize(File dir) {
        try {
            if (dir.exists()) {
                long size = 0;
                for (File f: dir.listFiles()) {
                    if (f.isDirectory()) {
                        size += getDirSize(f);
                    } else {
                        size += f.length();
                    }
                }
                return size;
            }
        } catch (Exception e) {
            Hudlog.e(e.getMessage());
        }
        return 0;
    }

    /**
     * Returns null when the context has no external cache or the directory cannot be created.
     */
    public static File getExternalCacheDir(Context context) {
        File directory = null;
        directory = context.getExternalCacheDir();
        if (directory != null && !directory.exists()) {
            if (!directory.mkdirs()) {
                Hudlog.w("Unable to create external cache directory");
                return null;
            }
            createNoMediaFile(directory);
        }
        return directory;
    }

    public static String getFileExtension(File file) {
        if (!file.isFile()) {
            return "";
        }
        String fileName = file.getName();
        int dotPosition = fileName.lastIndexOf('.');
        // The pre-increment moves past the dot. "clip.mp4" gives dot 4, then 5, and length 8 > 5
        // returns "mp4". A leading dot (".nomedia"), a trailing dot, no dot, or a path that is not
        // a file all return "".
        if (dotPosition > 0 && fileName.length() > ++dotPosition) {
            return fileName.substring(dotPosition);
        }
        return "";
    }

    public static String getJsonFromAssets(Context context, String fileName) {
        String json = null;
        try {

            // Reads available() bytes in a single read and decodes them as UTF-8; an IOException
            // returns null.
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            Hudlog.e(ex.getMessage());
            return null;
        }
        return json;
    }

    /**
     * Attempts to create the image cache directory if it doesn't exist, then returns a File in that
     * directory with a reasonably unique filename.
     *
     * @return a File object or null
     */
    public static File getOutputImageCacheFile() {
        // Takes the Application from the injector rather than from a parameter. Only a path is
        // built; the image file itself is not created.
        Application app = Injections.get(Application.class);
        File mediaStorageDir = new File(app.getApplicationContext().getExternalCacheDir(), "images");

        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String mImageName="IMG_"+ timeStamp +".jpg";

        return (new File(mediaStorageDir.getPath() + File.separator + mImageName));
    }

    public static boolean isStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // Read-only mounted storage also counts as mounted.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Tests whether a filename is a WMV file.
     */
    public static boolean isWMV(String filename)
    {
        // getName drops any directory part, so "dir/clip.wmv?t=1" becomes "clip.wmv?t=1", then
        // "clip.wmv" once the query is cut. The extension match is case-sensitive.
        String localFilename = new File(filename).getName();

        // Strip any query string before checking the extension.
        int qmIndex = localFilename.indexOf('?');
        if (qmIndex >= 0)
        {
            localFilename = localFilename.substring(0, qmIndex);
        }

        return localFilename.endsWith(".wmv");
    }

    /**
     * Returns null when the resource is missing. Lines are joined without separators, and a read
     * error silently returns whatever was read so far.
     */
    public static String readFileIntoString(ClassLoader classLoader, String filename)
    {
        InputStream inputStream = classLoader.getResourceAsStream(filename);
        if (inputStream == null)
        {
            return null;
        }

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        StringBuilder fileContent = new StringBuilder();
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line;
        try
        {
            while ((line = reader.readLine()) != null)
            {
                fileContent.append(line);
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                // Closing the reader also closes the wrapped stream; close errors are ignored.
                reader.close();
            }
            catch (IOException e)
            {
            }
        }
        return fileContent.toString();
    }
}
