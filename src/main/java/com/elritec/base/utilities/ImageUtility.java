package com.elritec.base.utilities;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.google.common.io.Files;

import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.google.common.collect.ImmutableMap;

/**
 * Utility class to assist with images
 */
public class ImageUtility {
    public static final String LOCAL_DRAWABLE_SCHEME_NAME = "drawable";
    public static final String LOCAL_DRAWABLE_SCHEME_PREFIX = LOCAL_DRAWABLE_SCHEME_NAME + "://";
    public static final float SIXTEEN_BY_NINE_ASPECT_RATIO = 1.7777779F;

    private ImageUtility(){}

    /**
     * Provide a URI and get back if the type of item at the URI location is an image or not.
     * @param uri the URI to check
     * @return true if the item at the URI location is an image. Otherwise, false.
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    private static boolean isImageMimeType(Uri uri){
        // Any scheme other than content or file leaves this null, so the result is false.
        String mimeType = null;

        try{
            String uriScheme = uri.getScheme();
            if(ContentResolver.SCHEME_CONTENT.equals(uriScheme)){
                ContentResolver contentResolver = Injections.get(Application.class).getContentResolver();
                mimeType = contentResolver.getType(uri);
            }
            else if(ContentResolver.SCHEME_FILE.equals(uriScheme)){
                // For file URIs the type is guessed from the extension alone. The file contents
                // are not read.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            }
        }
        catch(Exception e){
        }

        // This is a substring match, so "image/jpeg" or any other type containing "image" passes.
        return mimeType != null && mimeType.contains("image");
    }

    /**
     * Loads an image from a local or remote URI.
     * If the uri is a {@link com.elritec.base.utilities.ImageUtility#LOCAL_DRAWABLE_SCHEME_PREFIX}
     * URI, then it will get the drawable by ID and call {@link android.widget.ImageView#setImageResource(int)}.
     * Otherwise, the URI is remote it will attempt to load that image by handing
     * it off to the injected {@link ImageLoader} to load it.
     * @param uriString the local or remote image URI
     * @param imageView the view to show the image in
     * @param imageLoaderOptions options for loading a remote image
     */
    public static void loadLocalOrRemoteImage(String uriString, ImageView imageView, ImageLoaderOptions imageLoaderOptions){
        // A null or empty string leaves the view unchanged.
        if(StringUtils.isNotEmpty(uriString)){
            Uri uri = Uri.parse(uriString);

            if(LOCAL_DRAWABLE_SCHEME_NAME.equals(uri.getScheme())){
                // Strip the scheme data off of the URI to get the drawable resource ID
                String uriAuthority = uri.getAuthority();
                try {
                    int resourceId = Integer.parseInt(uriAuthority);
                    imageView.setImageResource(resourceId);
                } catch (NumberFormatException e) {
                    Hudlog.i("Error parsing resource ID from local drawable Uri");
                }
            }
            else{
                // Every other scheme, including a string with no scheme, goes to the injected
                // loader.
                Injections.get(ImageLoader.class).displayImage(uriString, imageView, imageLoaderOptions);
            }
        }
    }

    /**
     Method rotates a buffer of image memory according to the orientation recorded in the
     photo's EXIF data.
     @param photoPath File path of the photo to check
     @param imageBitmap The original image buffer that this method will rotate
     @return Bitmap of the rotated original, if the image needed rotation, or the original, if it did not need rotation
     */
    public static Bitmap rotateImageIfNeeded(String photoPath, Bitmap imageBitmap){
        ExifInterface exifReader;
        try {
            exifReader = new ExifInterface(photoPath);
        } catch (IOException e) {
            Hudlog.w("Could not open image to check EXIF data. " + e.getMessage());
            return imageBitmap;
        }
        // A missing orientation tag defaults to NORMAL, so the input bitmap is returned untouched.
        int exifOrientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Make the rotation transform matrix, if necessary for the current orientation
        if(exifOrientation == ExifInterface.ORIENTATION_NORMAL || exifOrientation == ExifInterface.ORIENTATION_UNDEFINED){
            return imageBitmap;
        }
        else{
            Matrix rotationTransform = new Matrix();
            // Values 2 to 8 are the EXIF flip and rotation orientations. Any other value returns
            // the input unchanged.
            switch(exifOrientation){
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: { //Flip (0x1,0)
                    rotationTransform.setScale(-1,1);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: { //Upside Down (0,0)
                    rotationTransform.postRotate(180);
                    break;
                }
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: { //Flip Upside Down (-1,0)
                    rotationTransform.postRotate(180);
                    rotationTransform.postScale(-1,1);
                    break;
                }
                case ExifInterface.ORIENTATION_TRANSPOSE: { //"Rotate 90, flip 180 (-1,1)
                    rotationTransform.postRotate(90);
                    rotationTransform.postScale(-1,1);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: { //Rotate 90 (1,1)
                    rotationTransform.postRotate(90);
                    break;
                }
                case ExifInterface.ORIENTATION_TRANSVERSE: { //Rotate 90 f270 (-1,-1)
                    rotationTransform.postRotate(-90);
                    rotationTransform.postScale(-1,1);
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: { //Rotate 270 (1,-1)
                    rotationTransform.postRotate (-90);
                    break;
                }
                default:{
                    return imageBitmap;
                }
            }

            // Perform rotation
            try{
                Bitmap rotatedImage = Bitmap.createBitmap(imageBitmap,0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), rotationTransform, true);
                // The source is recycled only after the new bitmap has been created. Once a
                // different bitmap is returned, the caller must not use the passed one.
                imageBitmap.recycle();
                return rotatedImage;
            }
            catch(OutOfMemoryError | IllegalArgumentException e){
                Hudlog.w("Could not create the new rotated original. " + e.getMessage());
                // On failure the original is returned, not yet recycled.
                return imageBitmap;
            }
        }
    }

    /**
     * Writes the image at the URI location either a) to the file path provided or b) if the image is the weird camera content URI type, it creates a new file there
     * @param imageUriThatMightBeTheFileContentUriType Uri to the image location, either a content:// or a file:// URI
     * @param filePathToSaveTo File path to write the image to
     */
    public static void writeImageUriToFile(Uri imageUriThatMightBeTheFileContentUriType, String filePathToSaveTo){
        // Because isImageMimeType is true only for content and file URIs, one of the two branches
        // below always runs.
        if(isImageMimeType(imageUriThatMightBeTheFileContentUriType)) {
            if(TextUtils.isEmpty(filePathToSaveTo)){
                Hudlog.w("Empty string passed in for image file path.");
                return;
            }
            File destinationFile = new File(filePathToSaveTo);
            FileInputStream inputStream = null;
            AssetFileDescriptor fileDescriptor = null;

            // Easier to just handle scheme differently than trading between inputStream and file objects
            String uriScheme = imageUriThatMightBeTheFileContentUriType.getScheme();

            // Weird file types from the camera via the weird content:// scheme
            if(ContentResolver.SCHEME_CONTENT.equals(uriScheme)){
                try{
                    ContentResolver contentResolver = Injections.get(Application.class).getContentResolver();
                    fileDescriptor = contentResolver.openAssetFileDescriptor(imageUriThatMightBeTheFileContentUriType, "r");
                    if(fileDescriptor == null){
                        // Thrown so that a null descriptor is handled by the same catch as I/O
                        // failures.
                        throw new IllegalStateException("File descriptor for uri is null.");
                    }
                    inputStream =  fileDescriptor.createInputStream();
                    Files.asByteSink(destinationFile).writeFrom(inputStream);
                }
                catch(IOException | IllegalStateException e){
                    Hudlog.logError("Couldn't convert content resolver InputStream to a file: " + e.getMessage(), "writeImageUriToFile", ImmutableMap.of("Uri", imageUriThatMightBeTheFileContentUriType));
                }
                finally {
                    // Both are closed even when copying fails partway. Null ones are skipped.
                    Util.closeQuietly(inputStream, fileDescriptor);
                }
            }
            else if(ContentResolver.SCHEME_FILE.equals(uriScheme)){
                try {
                    File userTakenPhoto = new File(imageUriThatMightBeTheFileContentUriType.getPath());
                    // Failures in either branch are only logged. Callers cannot tell whether the
                    // file was written.
                    Files.copy(userTakenPhoto, destinationFile);
                } catch (IOException e) {
                    Hudlog.w("Couldn't copy image to a new file: " + e.getMessage());
                }
            }
        }
        else{
            Hudlog.w("Could not access the image or it was an unknown type.");
        }
    }
}
