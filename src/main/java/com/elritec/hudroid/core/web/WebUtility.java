package com.elritec.hudroid.core.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.logging.Hudlog;

public class WebUtility {

    /**
     * Set the prefix and encode the URL
     *
     * @param urlPath the end of the URL you want
     * @return the encoded url, in its entirety (includes the host prefix)
     */
    public static String safelyEncodeURL(String urlPath) {
        // Logging is off by default.
        return safelyEncodeURL(urlPath, false);
    }

    /**
     * Set the prefix and encode the URL
     *
     * @param urlPath the end of the URL you want
     * @param shouldLog Default is false
     * @return the encoded url, in its entirety (includes the host prefix)
     */
    public static String safelyEncodeURL(String urlPath, boolean shouldLog) {
        // Only spaces are encoded, as "+"; other characters pass through unchanged. A null urlPath
        // throws here.
        String encodedLink = urlPath.replaceAll(" ", "+");

        // Handle case where it may already have a valid host prefix
        if (!encodedLink.startsWith("http")) {
            // Use the default host as prefix
            String hudlUrlPrefix = "https://www.app-host.example";

            // The prefix has no trailing slash, so a relative path must start with "/". For
            // example, "/a b" becomes the default host followed by "/a+b".
            encodedLink = hudlUrlPrefix + encodedLink;
        }
        if (shouldLog) {
            Hudlog.i("safelyEncodeURL()->Encoded " + urlPath + " to " + encodedLink);
        }
        return encodedLink;
    }

    public static void openUrlInBrowser(Context context, String url) {
        // A null url does nothing, so no toast is shown either.
        if (url != null) {
            String encodedUrl = safelyEncodeURL(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(encodedUrl));

            try {
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Util.toast(R.string.cant_open_this_link);
            }
        }
    }
}
