/*
 * Static helpers for Android UI work: checking whether the caller runs on the main looper's
 * thread, bolding a character range of a string, and showing an AlertDialog whose positive and
 * negative buttons use the brand_electric color.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;

import com.elritec.hudroid.R;

public class UiUtils {
    public static boolean isOnMainThread() {
        // Returns false when no main looper exists; otherwise it compares that looper's thread
        // with the current one.
        return Looper.getMainLooper() != null && Looper.getMainLooper().getThread().equals(Thread.currentThread());
    }

    public static SpannableString createBoldedSpannedString(String stringToFormat, int startCharToMakeBold, int endCharToMakeBold) {
        SpannableString boldedString = new SpannableString(stringToFormat);
        // The end index is exclusive, so ("Hello World", 0, 5) bolds only "Hello".
        boldedString.setSpan(new StyleSpan(Typeface.BOLD), startCharToMakeBold, endCharToMakeBold, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return boldedString;
    }

    public static void showAlertWithCorrectButtonTextColor(Context context, AlertDialog alertDialog) {
        // show() comes first because the dialog creates its buttons only when it is shown, so
        // getButton would return null before this.
        alertDialog.show();
        int blueTextColor = ContextCompat.getColor(context, R.color.brand_electric);
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(blueTextColor);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(blueTextColor);
    }

    private UiUtils() {
    }
}
