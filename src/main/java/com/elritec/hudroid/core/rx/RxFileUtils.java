package com.elritec.hudroid.core.rx;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.Util;
import com.elritec.logging.Hudlog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.exifinterface.media.ExifInterface;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Asynchronous utility methods for interacting with files.
 */
public final class RxFileUtils {

    /**
     * Shared buffer size for copyFile and getBytes; each call allocates its own array, so
     * concurrent calls never share a buffer.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    private RxFileUtils() {
    }

    /**
     * Compress and rotate a Bitmap to fit a specified height.
     *
     * @param inputStream the inputStream used to read Exif data
     * @param fileDescriptor the fileDescriptor to decode the image Bitmap from
     * @param maxHeight the height to compress the image to fit
     * @return a compressed scaled Bitmap
     * @throws IOException if the Exif data cannot be read
     */
    public static Bitmap decodeScaledBitmap(InputStream inputStream,
                                            FileDescriptor fileDescriptor,
                                            float maxHeight)
            throws IOException {
        return createCompressedBitmap(inputStream, fileDescriptor, maxHeight);
    }

    /**
     * Read all bytes from an {@link InputStream}.
     * <p>
     * This method will fully read all bytes. The input stream is not closed. This call
     * could take a long time to return if the input stream doesn't have a limit defined.
     *
     * @param is the input stream
     * @return all of the bytes read from the input stream
     * @throws IOException when the input stream can't be read
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        return getBytes(is);
    }

    /**
     * Copy a file from one directory to another.
     *
     * @param fromDir the system location to copy a file from
     * @param toDir the system location to copy a file to
     * @param fileName the filename of the file to copy, including the extension
     * @return a Single that upon success emits a {@link File} that exists at the location of
     * toDir/fileName and at the location of fromDir/fileName. The call upon fail emits an exception.
     */
    public static Single copyFile(final String fromDir, final String toDir, final String fileName) {
        return Single.create(new Single.OnSubscribe<File>() {
            @Override
            public void call(SingleSubscriber<? super File> subscriber) {
                // Paths are joined by plain string concatenation, so fromDir and toDir must end
                // with a separator; "/a/b" + "c.txt" becomes "/a/bc.txt".
                File theFile = new File(toDir + fileName);

                InputStream in = null;
                OutputStream out = null;

                try {
                    File fullPath = new File(toDir);
                    // The mkdirs result is not checked; if the directory still doesn't exist,
                    // opening the output stream below throws and that error is emitted.
                    if(!fullPath.exists()) {
                        fullPath.mkdirs();
                    }

                    in = new FileInputStream(fromDir + fileName);
                    out = new FileOutputStream(toDir + fileName);
                    // Copies in 1024-byte chunks; len can be smaller than the buffer, so only the
                    // first len bytes of each read are written.
                    byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    // Emission is skipped once the subscriber has unsubscribed; the streams are
                    // still closed in finally.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onSuccess(theFile);
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    // Both streams are closed on every path, including after an emitted error.
                    Util.closeQuietly(in);
                    Util.closeQuietly(out);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Decodes at full size, then scales down so the height is at most maxHeight while the width keeps the
     * aspect ratio, then rotates per the Exif orientation.
     */
    private static Bitmap createCompressedBitmap(InputStream inputStream,
                                                 FileDescriptor fileDescriptor,
                                                 float maxHeight) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap unscaledBitmap = null;

            unscaledBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor,
                    null, options);

        Bitmap postScaledBitmap;

        // Example: a 1920x1080 image with maxHeight 540 gives a ratio of 0.5 and a 960x540 result.
        float hRatio = Math.min(1f, maxHeight / unscaledBitmap.getHeight());
        float widthRatio = hRatio;

        int newWidth = (int) (unscaledBitmap.getWidth() * widthRatio);

        postScaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap,
                newWidth, (int) (unscaledBitmap.getHeight() * hRatio), false);

        // Rotation runs after scaling, so maxHeight bounds the pre-rotation height; with Exif 6 or
        // 8 a 960x540 result becomes 540x960.
        postScaledBitmap = rotateBitmapToFileExif(postScaledBitmap, inputStream);
        return postScaledBitmap;
    }

    /**
     * Save a Bitmap to a File.
     *
     * @param bitmap the bitmap to save
     * @param newFile the file to save to
     * @throws IOException if the file cannot be written
     */
    public static void saveBitmap(Bitmap bitmap, File newFile)
            throws IOException {
        writeBitmapToFile(bitmap, newFile);
    }

    /**
     * Emits null once FileHelper.deleteFile returns; no isUnsubscribed check is made and no
     * outcome of the delete is reported.
     */
    public static Single deleteFile(final String fileLocation) {
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> subscriber) {
                FileHelper.deleteFile(fileLocation);
                subscriber.onSuccess(null);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Delete files from a given folder
     * @param folder the directory to delete files from
     * @param filesToDelete the files to delete from the folder
     * @return a Single that emits null when all files were deleted. If any file could not be
     * deleted, an IOException listing those files is emitted as an error.
     */
    public static Single deleteFromFolder(final File folder, final String filesToDelete) {
        return Single.create((SingleSubscriber<? super Void> singleSubscriber) -> {
            try {
                // Names that could not be deleted; an empty list means every file was removed.
                List<String> failedToDeleteList = FileHelper.deleteFilesInDir(folder, filesToDelete);
                if (!failedToDeleteList.isEmpty()) {
                    throw new IOException("File deletion failed for files: " + failedToDeleteList.toString());
                }
                singleSubscriber.onSuccess(null);
            } catch (Throwable e) {
                singleSubscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Download a file and save it to a location.
     *
     * @param fromSource where to download the file from
     * @param toDest where to save the file
     * @param cancelToken An optional AtomicBoolean used to cancel the download. If this is null,
     * the parameter is ignored. If this evaluates to true during the download, the download stops,
     * the destination file is deleted and the `subscriber` receives an empty String.
     * @return a Single that emits the destination path of the downloaded file, but upon failure
     * an exception is sent to the subscriber
     */
    public static Single downloadFile(final String fromSource, final String toDest,
                                      final AtomicBoolean cancelToken){
        return Single.create(new Single.OnSubscribe<String>() {
            @Override
            public void call(SingleSubscriber<? super String> subscriber) {
                // result keeps this initial value when the download is cancelled, and that is what
                // the subscriber receives.
                String result = "";
                Throwable error = null;
                boolean success = true;
                // downloadError separates read and write failures, reported after the finally
                // block, from the checks made inside it.
                IOException downloadError = null;

                BufferedInputStream in = null;
                FileOutputStream fout = null;
                try {
                    URL url = new URL(fromSource);
                    URLConnection conn = url.openConnection();

                    in = new BufferedInputStream(conn.getInputStream());
                    fout = new FileOutputStream(toDest);
                    // Reads up to 8096 bytes per chunk from the buffered connection stream.
                    final byte data[] = new byte[8096];
                    int count;
                    while ((count = in.read(data, 0, 8096)) != -1) {
                        // The cancel flag is checked after a chunk is read, so that last chunk is
                        // dropped rather than written.
                        if (cancelToken != null && cancelToken.get()) {
                           break;
                        }
                        fout.write(data, 0, count);
                    }
                } catch (IOException e) {
                    downloadError = e;
                } finally {
                    // This branch handles both normal completion and cancellation; only an
                    // IOException from the copy skips it.
                    if (downloadError == null) {
                        try {
                            Util.closeQuietly(in);
                            if (fout != null) {
                                fout.close();
                            }
                        } catch (IOException closeIOException) {
                            // A failed close of the output file is reported as an error
                            success = false;
                            error = closeIOException;
                        } finally {
                            // Cancellation is checked again after closing, so a cancel that lands
                            // after the loop has ended still deletes the file.
                            if (cancelToken != null && cancelToken.get()) {
                                FileHelper.deleteFile(toDest);
                            } else {
                                File destinationFile = new File(toDest);
                                // A missing file ends here: only an existing regular file at
                                // toDest that closed cleanly counts as success.
                                if (destinationFile.isFile()) {
                                    result = toDest;
                                } else {
                                    success = false;
                                    error = new Throwable("Invalid download file");
                                }
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            if (success) {
                                subscriber.onSuccess(result);
                            } else {
                                subscriber.onError(error);
                            }
                        }
                    }
                }
                // After an IOException no partial file is deleted; the streams are closed and the
                // original exception is emitted.
                if (downloadError != null) {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (fout != null) {
                            fout.close();
                        }
                    } catch (IOException ignore) {}
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(downloadError);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static byte[] getBytes(InputStream inputStream) throws IOException {
        // The whole stream is held in memory; the returned array holds exactly the bytes read, and
        // is empty for an empty stream.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int byteRead;
        byte data[] = new byte[DEFAULT_BUFFER_SIZE];

        while ((byteRead = inputStream.read(data)) != -1) {
            byteBuffer.write(data, 0, byteRead);
        }
        return byteBuffer.toByteArray();
    }

    public static Single getBytesFromUri(
            final Uri uri,
            final ContentResolver contentResolver
    ) {
        return Single.fromCallable(new Func0<byte[]>() {
            @Override
            public byte[] call() {
                InputStream inputStream = null;
                try {
                    inputStream = contentResolver.openInputStream(uri);
                    return readBytes(inputStream);
                } catch (IOException e) {
                    // Func0.call cannot throw checked exceptions, so the IOException is wrapped;
                    // fromCallable then emits it as onError.
                    throw new RuntimeException(e);
                } finally {
                    // Closed here on success and failure, since readBytes leaves the stream open.
                    Util.closeQuietly(inputStream);
                }
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Processes and copies a Uri image to the given directory.
     *
     * @param imageUri the Uri where the image is located
     * @param contentResolver the contentResolver used to open the Uri
     * @param directory the directory to save the compressed image to
     * @param fileName the filename of the image; should not have an extension associated with it
     * @param maxHeight the max height to bound the image by while keeping aspect ratio
     * @return a Single that emits the File of the image compressed to match the parameters. Upon
     * failure, an error is emitted
     */
    public static Single processAndCopyImage(final Uri imageUri,
                                             final ContentResolver contentResolver,
                                             final File directory,
                                             final String fileName,
                                             final float maxHeight) {

        return Single.create(new Single.OnSubscribe<File>() {
            @Override
            public void call(SingleSubscriber<? super File> singleSubscriber) {
                AssetFileDescriptor assetFileDescriptor;

                InputStream inputStream = null;
                try {
                    assetFileDescriptor = contentResolver.openAssetFileDescriptor(imageUri, "r");
                    // A null descriptor is emitted as an error.
                    if (assetFileDescriptor == null) { throw new IOException("No descriptor for " + imageUri); }

                    long startTime = System.currentTimeMillis();
                    // Exif orientation is read from this stream, while the pixels are decoded from
                    // the raw file descriptor of the same asset.
                    inputStream = assetFileDescriptor.createInputStream();

                    Bitmap compressedImage = RxFileUtils
                            .decodeScaledBitmap(inputStream, assetFileDescriptor.getFileDescriptor(), maxHeight);

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    // Always saved as PNG; fileName is expected without an extension, so "photo"
                    // becomes "photo.png".
                    File newFile = new File(directory, fileName + ".png");
                    newFile.createNewFile();

                    saveBitmap(compressedImage, newFile);

                    long endTime = System.currentTimeMillis() - startTime;
                    Hudlog.d("Compress image took " + endTime + " milliseconds");
                    Hudlog.d("Compressed to size " + compressedImage.getWidth() + "x" + compressedImage.getHeight());
                    // Recycled only after the file is written and its size logged; the subscriber
                    // receives the File, not the bitmap.
                    compressedImage.recycle();

                    if (!singleSubscriber.isUnsubscribed()) {
                        singleSubscriber.onSuccess(newFile);
                    }
                } catch (Throwable e) {
                    if (!singleSubscriber.isUnsubscribed()) {
                        singleSubscriber.onError(e);
                    }
                } finally {
                    Util.closeQuietly(inputStream);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    //region Helper Methods
    private static Bitmap rotateBitmap(Bitmap bitmap, float degree){
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // With filter true the rotated pixels are smoothed; for 90 and 270 degrees the width and
        // height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    private static Bitmap rotateBitmapToFileExif(Bitmap bitmap,
                                                 InputStream inputStream)
            throws IOException {
        // Defaults to 1, the unrotated orientation, when the tag is absent.
        int orientation = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);

        Bitmap rotatedBitmap;
        // Exif orientation values that need rotating: 6 = 90, 3 = 180 and 8 = 270 degrees
        switch(orientation) {
            case 6:
                rotatedBitmap = rotateBitmap(bitmap, 90F);
                break;
            case 3:
                rotatedBitmap = rotateBitmap(bitmap, 180F);
                break;
            case 8:
                rotatedBitmap = rotateBitmap(bitmap, 270F);
                break;
            // Any other value, including the mirrored orientations 2, 4, 5 and 7, keeps the bitmap
            // unrotated.
            case 1:
            default:
                rotatedBitmap = bitmap;
        }

        return rotatedBitmap;
    }

    private static void writeBitmapToFile(Bitmap bitmap, File newFile)
            throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(newFile);
            ByteArrayOutputStream outputStreamByte = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored; the full encoding is buffered
            // in memory before a single write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStreamByte);
            fileOutputStream.write(outputStreamByte.toByteArray());
            fileOutputStream.flush();
        } finally {
            Util.closeQuietly(fileOutputStream);
        }
    }
    //endregion

    /**
     * Unzip a file at a destination
     * @param srcFile path pointing to the zip file
     * @param extractedDirectory location to extract the files within
     * @param deleteZipAfterExtraction deletes the zip file specified at srcFile after
     * unzipping/extracting contents
     * @return the destination extracted directory or an exception if there was an error
     */
    public static Single toUnzippedFile(final String srcFile, final String extractedDirectory,
                                        final boolean deleteZipAfterExtraction) {
        return Single.create((SingleSubscriber<? super String> subscriber) -> {
            FileInputStream fileInputStream = null;
            ZipInputStream zipInputStream = null;
            FileOutputStream fileOutputStream = null;
            int size = 1024;
            byte[] buffer = new byte[size];
            Exception error = null;
            boolean success = true;

            try {
                fileInputStream = new FileInputStream(srcFile);
                zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
                ZipEntry entry;
                while ((entry = zipInputStream.getNextEntry()) != null) {
                    // Joined by concatenation, so extractedDirectory must end with a separator;
                    // entry names keep their inner folders.
                    String entryPath = extractedDirectory + entry.getName();
                    // Reject entries that would be written outside the extraction directory
                    if (!(new File(entryPath).getCanonicalPath() + File.separator)
                            .startsWith(new File(extractedDirectory).getCanonicalPath() + File.separator)) {
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        // Directory entries are created here; file entries create their parent
                        // folders below.
                        new File(entryPath).mkdirs();
                    } else {
                        File parentDir = new File(entryPath).getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }
                        fileOutputStream = new FileOutputStream(entryPath);
                        int cnt;
                        while ((cnt = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, cnt);
                        }
                        // Each file stream is closed before the next entry so the single
                        // fileOutputStream variable can be reused.
                        fileOutputStream.close();
                        zipInputStream.closeEntry();
                    }
                }
                // The zip is deleted only after every entry was extracted without an IOException.
                if (deleteZipAfterExtraction) {
                    FileHelper.deleteFile(srcFile);
                }
            } catch (IOException e) {
                success = false;
                error = e;
            } finally {
                try {
                    if (zipInputStream != null) {
                        // closeEntry is called again while closing; errors from it are ignored
                        // along with close errors.
                        zipInputStream.closeEntry();
                        zipInputStream.close();
                    }
                } catch (IOException ignore) {}

                Util.closeQuietly(fileOutputStream);
                Util.closeQuietly(fileInputStream);
            }

            // On success the extraction directory is emitted, not a list of the extracted files.
            if (!subscriber.isUnsubscribed()) {
                if (success) {
                    subscriber.onSuccess(extractedDirectory);
                } else {
                    subscriber.onError(error);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
