/*
 * Builds disk-cache file names for Universal Image Loader. Each name is the base class's hash-code
 * name with a readable prefix in front. The prefix is built from the folder path of images on the
 * two known content roots, and URIs on other hosts get no prefix. Cache files from one folder
 * therefore share a common start. getDiskCacheFileNamePrefixPattern builds the same prefix from a
 * partial URI, so callers can find those files.
 */
package com.elritec.hudroid.core.utilities;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class ImageLoaderFileNameGenerator extends HashCodeFileNameGenerator {

    private static final String S3_IMAGE_PREFIX_SEPARATOR = ".";
    private static final String S3_IMAGE_PREFIX = "s3.image";
    private static final String S3_IMAGE_PREFIX_END = "_";
    private static final int MAX_PREFIX_LENGTH = 64;

    @Override public String generate(final String imageUri) {
        String generatedFileName = super.generate(imageUri);
        final String fileNamePrefix = getDiskCacheFileNamePrefix(imageUri);

        return fileNamePrefix + generatedFileName;
    }

    public static String getDiskCacheFileNamePrefixPattern(final String imageUri) {
        if (StringUtils.isEmpty(imageUri)) {
            return "";
        }

        boolean matchFullFileName = true;
        String uriScrubbedForParsing = imageUri;
        // A trailing * leaves off the closing underscore, so the pattern also matches deeper
        // folders whose prefixes extend this one.
        if (imageUri.endsWith("*")) {
            uriScrubbedForParsing = imageUri.substring(0, imageUri.length() - 1);
            matchFullFileName = false;
        }

        // A trailing slash makes split drop the empty last part, so every folder is kept instead
        // of treating the last part as a file name.
        boolean matchOnlyToRootPath = uriScrubbedForParsing.endsWith("/");

        return getDiskCacheFileNamePrefix(uriScrubbedForParsing, matchFullFileName, matchOnlyToRootPath);
    }

    private static String getDiskCacheFileNamePrefix(final String imageUri) {
        return getDiskCacheFileNamePrefix(imageUri, true, false);
    }

    /**
     * @param matchFullFileName true to end the prefix with a separator so that only the complete prefix matches, false to leave
     *            the prefix open.
     * @param matchOnlyToRootPath true to use every path part after the content root, false to leave out the last path part.
     */
    private static String getDiskCacheFileNamePrefix(
            final String imageUri,
            final boolean matchFullFileName,
            final boolean matchOnlyToRootPath) {
        String prefix = "";
        String uriPrefix = "";

        if (imageUri.startsWith("https://content.teamvideo.example/phoenix/PROD/")) {
            uriPrefix = "https://content.teamvideo.example/phoenix/PROD/";
        } else if (imageUri.startsWith("https://content.teamvideo.example/phoenix/THOR/")) {
            uriPrefix = "https://content.teamvideo.example/phoenix/THOR/";
        }

        if (StringUtils.isNotEmpty(uriPrefix)) {
            StringBuilder sb = new StringBuilder(S3_IMAGE_PREFIX);

            String uriRemainder = imageUri.substring(uriPrefix.length());
            String[] pathParts = uriRemainder.split("/");

            int pathLength = pathParts.length;
            if (!matchOnlyToRootPath) {
                pathLength--;
            }

            // A URI with only a file name directly under the root leaves pathLength at 0 and gives
            // an empty prefix.
            if (pathLength > 0) {
                for (int i = 0; i < pathLength; i++) {
                    String pathPart = pathParts[i];
                    sb.append(S3_IMAGE_PREFIX_SEPARATOR).append(pathPart);
                }

                // Trim the string at a maximum character count
                prefix = sb.substring(0, Math.min(sb.length(), MAX_PREFIX_LENGTH));

                // The underscore is added after the 64-character cut, so a full prefix can reach
                // 65 characters.
                if (matchFullFileName) {
                    prefix += S3_IMAGE_PREFIX_END;
                }
            }
        }

        return prefix;
    }
}
