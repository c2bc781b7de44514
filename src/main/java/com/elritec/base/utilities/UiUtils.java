package com.elritec.base.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AlertDialog;

import com.elritec.base.R;

import androidx.core.content.ContextCompat;

public class UiUtils {

    private UiUtils() {

    }

    /**
     * Boundaries are char indices with the end exclusive. Out-of-range values throw.
     * INCLUSIVE_EXCLUSIVE makes text inserted at the start bold and text inserted at the end
     * plain.
     */
    public static SpannableString createBoldedSpannedString(String text, int startBoldedWordBoundary, int endBoldedWordBoundary) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD), // bold the given range
                startBoldedWordBoundary,
                endBoldedWordBoundary,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Checks if the current context is the UI thread.
     * @return true if called on the main thread
     */
    public static boolean isOnMainThread(){
        // The null check lets this return false when no main looper exists.
        return Looper.getMainLooper() != null && Looper.getMainLooper().getThread().equals(Thread.currentThread());
    }

    /**
     * Shows the dialog and sets its positive and negative buttons to the brand color.
     * @param context context used to resolve the color
     * @param alertDialog the dialog to show
     */
    public static void showAlertWithCorrectButtonTextColor(Context context, AlertDialog alertDialog){
        // show() must come first because AlertDialog creates its buttons only when shown, and
        // getButton returns null before that.
        alertDialog.show();

        int buttonTextColor =  ContextCompat.getColor(context, R.color.brand_electric);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonTextColor);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonTextColor);
    }
}
