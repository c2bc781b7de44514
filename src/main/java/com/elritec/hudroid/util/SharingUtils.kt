package com.elritec.hudroid.util

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.elritec.hudroid.R
import com.elritec.hudroid.core.utilities.ConfigurationUtility

import java.util.Locale

object SharingUtils {

    /** Path used for video sharing base URL  */
    private const val LONG_URL_PATH = "video/"

    /** Path used for shortened URL sharing base URL  */
    private const val SHORTENED_URL_PATH = "v/"

    /** Path used for athlete video sharing base URL  */
    private const val ATHLETE_HIGHLIGHT_URL_PATH = "athlete/%s/highlights/%s"

    /** Scheme for creating the base share URL  */
    private const val HTTP_SCHEME = "http"

    /** Default (empty) prefix for share URLs  */
    private const val EMPTY = ""


    /**
     * Generates the long video sharing URL based on the configured base Hudl URL.
     *
     * @param contentId ID used for generating the video share URL
     * @return Video share URL
     */
    @JvmOverloads
    fun buildLongUrl(contentId: String, prefix: String = EMPTY): String {
        // The prefix is followed by one space only when it is non-empty. For example, prefix
        // "Watch" and id "abc" give "Watch <base>video/abc". An empty prefix gives the bare URL.
        // The base always uses the http scheme.
        return prefix + (if (prefix != EMPTY) " " else "") +
        ConfigurationUtility.getUrlBaseWithScheme(HTTP_SCHEME)
            .plus(LONG_URL_PATH)
            .plus(contentId)
    }

    /**
     * Generates the shortened url video sharing URL based on the configured base Hudl URL.
     *
     * @param shortenedUrlId ID used for generating the video share URL
     * @return Video share URL
     */
    @JvmOverloads
    fun buildShortenedUrl(shortenedUrlId: String, prefix: String = EMPTY): String {
        // Same prefix rule as buildLongUrl, but under the "v/" path.
        return prefix + (if (prefix != EMPTY) " " else "") +
        ConfigurationUtility.getUrlBaseWithScheme(HTTP_SCHEME)
            .plus(SHORTENED_URL_PATH)
            .plus(shortenedUrlId)
    }

    /**
     * Both overloads show the snackbar for LENGTH_LONG with the share colour scheme applied.
     */
    fun createShareSnackbar(context: Context, view: View, @StringRes msgRscId: Int): Snackbar {
        val snackbarToReturn = Snackbar.make(view, msgRscId, Snackbar.LENGTH_LONG)

        return applyShareColorsToSnackbar(context, snackbarToReturn)
    }

    fun createShareSnackbar(context: Context, view: View, text: CharSequence): Snackbar {
        val snackbarToReturn = Snackbar.make(view, text, Snackbar.LENGTH_LONG)

        return applyShareColorsToSnackbar(context, snackbarToReturn)
    }

    /**
     * Colours are resolved against the given context on every call. The text view is the
     * snackbar's own snackbar_text child.
     */
    private fun applyShareColorsToSnackbar(context: Context, snackbar: Snackbar): Snackbar {
        val backgroundColor = ContextCompat.getColor(context, R.color.snackbar_with_share_background_color)
        val textColor = ContextCompat.getColor(context, R.color.snackbar_with_share_text_color)
        val actionColor = ContextCompat.getColor(context, R.color.snackbar_with_share_action_color)

        val snackbarView = snackbar.view
        val snackbarTextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)

        snackbarView.setBackgroundColor(backgroundColor)
        snackbarTextView.setTextColor(textColor)
        snackbar.setActionTextColor(actionColor)
        return snackbar
    }

    fun getAthleteShareUrl(ownerId: String, reelId: String): String {
        // Locale.US keeps the formatting independent of the device locale. For example, ownerId
        // "12" and reelId "34" append "athlete/12/highlights/34" to the base URL.
        return ConfigurationUtility.baseUrl
            .plus(
                String.format(
                    Locale.US, ATHLETE_HIGHLIGHT_URL_PATH, ownerId,
                    reelId
                )
            )
    }
}
