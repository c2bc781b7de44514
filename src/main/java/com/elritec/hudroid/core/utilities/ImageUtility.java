package com.elritec.hudroid.core.utilities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.logging.Hudlog;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ImageUtility {

    public static final float SIXTEEN_BY_NINE_ASPECT_RATIO = 16f / 9f;
    /**
     * A shared displayer that fades images in over 300 ms. Its flags are FadeInBitmapDisplayer's
     * network, disk and memory switches, so only images fresh from the network fade in.
     */
    public static final FadeInBitmapDisplayer DEFAULT_BITMAP_FADE_IN_DISPLAYER =
            new FadeInBitmapDisplayer(300, true, false, false);

    /**
     * Copies the image behind the given Uri into the file at the given path.
     */
    public static void writeImageUriToFile(Uri uri, String fileLocation) {
        // An unreachable URI or a non-image type ends the call with only a warning. The method
        // returns nothing, so callers cannot tell that no file was written.
        if (!isImageMimeType(uri)) {
            Hudlog.w("Could not access the image or it was an unknown type.");
            return;
        }

        if (TextUtils.isEmpty(fileLocation)) {
            Hudlog.w("Empty string passed in for image file path.");
            return;
        }

        String uriScheme = uri.getScheme();
        File imageOutputFile = new File(fileLocation);

        // A content URI is read fully into memory and then written out, while a file URI is copied
        // directly. Any other scheme already failed the mime check, so nothing is written for it.
        if ("content".equals(uriScheme)) {
            InputStream in = null;
            try {
                in = HudlApplication.getApplication().getContentResolver().openInputStream(uri);
                byte[] imageData = ByteStreams.toByteArray(in);
                Files.write(imageData, imageOutputFile);
            } catch (IOException e) {
                Hudlog.w("Couldn't convert content resolver InputStream to a file: " + e.getMessage());
            } finally {
                Util.closeQuietly(in);
            }
        } else if ("file".equals(uriScheme)) {
            File uriFile = new File(uri.getPath());
            try {
                Files.copy(uriFile, imageOutputFile);
            } catch (IOException e) {
                Hudlog.w("Couldn't copy image to a new file: " + e.getMessage());
            }
        }
    }

    /**
     * For a content URI the content resolver gives the type, and for a file URI the type is
     * guessed from the extension. Any exception, including one from a null uri, counts as not an
     * image. The final test is a substring check, so any type containing "image" passes.
     */
    private static boolean isImageMimeType(Uri uri) {
        String mimeType = null;
        try {
            String uriScheme = uri.getScheme();
            if ("content".equals(uriScheme)) {
                mimeType = HudlApplication.getApplication().getContentResolver().getType(uri);
            } else if ("file".equals(uriScheme)) {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            }
        } catch (Exception e) {
            // The URI could not be accessed.
        }
        return mimeType != null && mimeType.contains("image");
    }

    /**
     * Rotate an image if it is sideways, backwards, etc using the EXIF orientation metadata in the file.
     */
    public static Bitmap rotateImageIfNeeded(String imagePath, Bitmap original) {
        // 0 marks a missing or undefined orientation tag and is treated like normal.
        final int UNDEFINED = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Return the original if there is no orientation to fix.
            if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == UNDEFINED) {
                return original;
            }

            Matrix matrix = new Matrix();
            switch (orientation) {
                // Each case builds the transform that undoes the stored orientation. The mirrored
                // cases combine a rotation with a horizontal flip.
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.postRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.postRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(-90);
                    break;
                default:
                    return original;
            }

            Bitmap rotatedImage;
            try {
                // On success the original bitmap is recycled, so callers must use only the
                // returned bitmap. On failure the original is returned untouched.
                rotatedImage = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                original.recycle();
            } catch (OutOfMemoryError | IllegalArgumentException e) {
                Hudlog.w("Could not create the new rotated original. " + e.getMessage());
                return original;
            }
            return rotatedImage;
        } catch (IOException e) {
            Hudlog.w("Could not open image to check EXIF data. " + e.getMessage());
            return original;
        }
    }

    /**
     * Loads a raw image resource or a request from the server if the string isn't empty
     */
    public static void loadLocalOrRemoteImage(String imageString, ImageView imageView, DisplayImageOptions options) {
        // An empty or null string does nothing, and the view keeps whatever image it had.
        if (StringUtils.isNotEmpty(imageString)) {
            final Uri imageUri = Uri.parse(imageString);
            if (LOCAL_DRAWABLE_SCHEME_NAME.equals(imageUri.getScheme())) {
                // Local drawable, skip the ImageLoader library and just use the ImageView directly.
                String resourceName = imageUri.getAuthority();
                try {
                    imageView.setImageResource(Integer.parseInt(resourceName));
                } catch (NumberFormatException exception) {
                    Hudlog.i("Error parsing resource ID from local drawable Uri");
                }
            } else {
                // Remote or local file server request that the ImageLoader library can handle.
                ImageLoader.getInstance().displayImage(imageString, imageView, options);
            }
        }
    }

    /**
     * @param partialUri Full or part of the URI for an item present in the cache, with/without parameters.
     *                   End your string with a * to also match URIs in subdirectories.
     */
    public static void removeMatchingImageFromMemCache(String partialUri) {
        if (StringUtils.isEmpty(partialUri)) {
            return;
        }

        MemoryCache memCache = ImageLoader.getInstance().getMemoryCache();

        boolean matchOnlyToRoot = true;
        String uriScrubbedForParsing = partialUri;
        if (partialUri.endsWith("*")) {
            uriScrubbedForParsing = partialUri.substring(0, partialUri.length() - 1);
            matchOnlyToRoot = false;
        }

        // Keys are collected first and removed afterwards, so the cache is not changed while its
        // keys are being iterated.
        List<String> urisToDelete = new ArrayList<>();

        for (String uri : memCache.keys()) {
            if (uri.startsWith(uriScrubbedForParsing)) {
                if (matchOnlyToRoot) {
                    String remainder = uri.substring(uriScrubbedForParsing.length());
                    if (remainder.contains("/")) {
                        // Found a subdirectory we don't want to remove from the cache.
                        continue;
                    }
                }

                urisToDelete.add(uri);
            }
        }

        for (String uriToDelete : urisToDelete) {
            memCache.remove(uriToDelete);
        }
    }

    /**
     * The scheme that marks a drawable resource URI. LOCAL_DRAWABLE_SCHEME_PREFIX is what gets put
     * in front of a resource id to build such a URI.
     */
    public static final String LOCAL_DRAWABLE_SCHEME_NAME = "drawable";
    public static final String LOCAL_DRAWABLE_SCHEME_PREFIX = LOCAL_DRAWABLE_SCHEME_NAME + "://";

    private ImageUtility() {
    }
}
