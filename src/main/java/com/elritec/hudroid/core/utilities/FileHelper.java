package com.elritec.hudroid.core.utilities;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.io.Files;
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

public class FileHelper {

    private final static String LOG_TAG = FileHelper.class.getSimpleName();

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Never throws. A missing file is not an error, and failures are only logged.
     */
    public static void deleteFile(String path) {
        try {
            Log.i(LOG_TAG, "Attempting to delete file " + path);
            File f = new File (path);
            if (f.exists() && !f.delete()) {
                Log.e(LOG_TAG, "Failed to delete file " + path);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to delete file " + path);
        }
    }
    
    public static void deleteFolderForFile(String path) {
        try {
            File file = new File(path);
            deleteFile(file.getParent());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to delete folder for file " + path);
        }
    }
    
    /**
     * Deletes all files in a specific directory that match the pattern of nameFragment
     * @param folder
     * @param nameFragment
     * @return list of names of the files that match the pattern, but failed to delete.
     */
    public static List<String> deleteFilesInDir(File folder, String nameFragment) {
        // Recurses into every subdirectory whatever its name. Directories themselves are never
        // deleted.
        List<String> failedNames = new ArrayList<String>();
        
        // listFiles returns null for a non-directory or on an I/O error. That case yields an empty
        // list.
        File[] fileList = folder.listFiles();
        if ( null != fileList) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    failedNames.addAll(deleteFilesInDir(file, nameFragment));
                } else if (file.getName().contains(nameFragment)) {
                    if (!file.delete()) {
                        // Only bare names are recorded, so equal names from different subfolders
                        // cannot be told apart.
                        failedNames.add(file.getName());
                    }
                }
            }
        }
        
        return failedNames;
    }
    
    /** Deletes all files and folders within a directory **/
    public static void deleteDir(File folder) {
        if (folder.isDirectory()) {
            for (File child : folder.listFiles()) {
                // Children go first because File.delete cannot remove a non-empty directory.
                deleteDir(child);
            }
        }

        folder.delete();
    }
    
    /** Returns the total size occupied by a directory */
    public static long getDirSize(File dir) {
        long size = 0;

        // Any exception is printed and the size counted so far is returned, so the total can be
        // too low.
        try{
            if (dir.exists()) {
                for(File file : dir.listFiles()){
                    if(file.isDirectory()) {
                        size += getDirSize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return size;
    }

    public static boolean isWMV(String path) {
        File file = new File(path);
        String filename = file.getName();
        // Anything after '?' is dropped before the extension check, e.g. "clip.wmv?x=1" matches.
        // ".WMV" in upper case does not.
        int pathIndex = filename.indexOf("?");
        if (pathIndex >= 0) {
            filename = filename.substring(0, pathIndex);
        }

        return filename.endsWith(".wmv");
    }

    /** Returns true if the device external storage is available **/
    public static boolean isStorageMounted(){
        String storageState = Environment.getExternalStorageState();
        // Read-only external storage also counts as available.
        return Environment.MEDIA_MOUNTED.equals(storageState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState);
    }

    public static List<File> getFilesInDir(File dir) {
        ArrayList<File> files = new ArrayList<File>();

        File[] fileArray = dir.listFiles();
        for (File f : fileArray) {
            files.add(f);
        }

        return files;
    }

    public static File getOutputMediaFile(int type){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Hudl");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // The file itself is not created here. An unknown type, or a directory that cannot be
        // made, gives null.
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Prepares the file's location through Guava, then deletes the file if it exists
     * @param file
     * @return true if successful, false otherwise
     */
    public static boolean prepareFileForWriting(File file) {
        try {
            // An IOException here returns false before any delete is attempted.
            Files.createParentDirs(file);
        } catch (IOException e) {
            return false;
        }

        // An existing file is removed so the writer starts from an empty file.
        if (file.exists() && !file.delete()) {
            return false;
        }

        return true;
    }

    /**
     * Call {@link android.content.Context#getExternalCacheDir()} and ensure the returned directory
     * exists by attempting to create it and, when it was created, creating the .nomedia file.
     *
     * @return a reference to the application's external cache directory or {@code null} if there is
     * no external storage or if we are unable to create the directory.
     */
    public static File getExternalCacheDir(@NonNull final Context context) {

        File externalCacheDir = context.getExternalCacheDir();
        // The .nomedia file is only written when this call creates the directory. A null from the
        // context, meaning no external storage, is passed through.
        if (externalCacheDir != null && !externalCacheDir.exists()) {
            if (!externalCacheDir.mkdirs()) {
                Hudlog.w("Unable to create external cache directory");
                return null;
            }
            createNoMediaFile(externalCacheDir);
        }

        return externalCacheDir;
    }

    /**
     * Read a file from a ClassLoaders resources file into a String, joining its lines
     * @param loader
     * @param fileLocation
     * @return String containing file data, or null if the resource is not found
     */
    public static String readFileIntoString(ClassLoader loader, String fileLocation) {
        InputStream stream = loader.getResourceAsStream(fileLocation);
        if(stream == null) { return null; }

        InputStreamReader inputStreamReader = new InputStreamReader(stream);

        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(inputStreamReader);

        String line;
        try {
            // readLine strips line terminators, so "a\nb" becomes "ab". An IOException returns
            // whatever was read so far.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ignored) {
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }

        return builder.toString();
    }

    private static void createNoMediaFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        try {
            File noMedia = new File(dir, ".nomedia");

            if (!noMedia.exists()) {
                // Failures are only logged. The cache directory stays usable without the marker
                // file.
                if (!noMedia.createNewFile()) {
                    Hudlog.i("Can't create \".nomedia\" file in application external cache directory");
                }
            }
        } catch (IOException e) {
            Hudlog.i("Can't create \".nomedia\" file in application external cache directory");
        }
    }


    /**
     * Get a file extension. e.g. "mp4" or "png"
     * @param file
     * @return File extension
     */
    public static String getFileExtension(File file) {
        String ext = "";
        if (file.isFile()){
            String name = file.getName();
            int index = name.lastIndexOf('.');
            // index > 0 means a name such as ".nomedia" has no extension, and a trailing dot gives
            // "". "a.tar.gz" gives "gz".
            if (index > 0  &&  name.length() > index+1)
                ext = name.substring(index + 1);
        }
        return ext;
    }
    /**
     * The file in the external cache where an event's swift (small, fast-scrubbing) video is kept:
     * one file per event, named by its id.
     */
    public static File getSwiftVideoCacheFile(Context context, com.elritec.hudroid.core.models.apiv2.leroy.Event event) {
        return new File(new File(context.getExternalCacheDir(), "swift"), event.eventId + ".mp4");
    }
}
