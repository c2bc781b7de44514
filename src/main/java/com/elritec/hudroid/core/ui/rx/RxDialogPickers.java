package com.elritec.hudroid.core.ui.rx;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.elritec.base.utilities.UiUtils;
import com.elritec.hudroid.R;

import uw.f_2;
import uw.l_2;

import vw.a_2;

/**
 * Static helpers that wrap dialogs as values handed to a subscriber.
 */
public final class RxDialogPickers {

    private RxDialogPickers() {}

    /**
     * Displays an AlertDialog with buttons to confirm or deny something.
     * @param activityContext The context for the AlertDialog. Must be an activity context.
     * @param title String resource Id for the title of the AlertDialog.
     * @param message String resource Id for the message of the AlertDialog.
     * @param confirmText String resource Id for the confirm button's text.
     * @param denyText String resource Id for the deny button's text.
     * @return The confirmed or denied value after a button is pressed.
     */
    public static f_2<Boolean> createConfirmationDialog(final Context activityContext,
                                                        @StringRes final int title,
                                                        @StringRes final int message,
                                                        @StringRes final int confirmText,
                                                        @StringRes final int denyText) {
        // A new dialog is built inside call(), so each call produces its own dialog rather than
        // sharing one.
        return f_2.<Boolean>q(new f_2.a_2<Boolean>() {
            @Override
            public void call(final l_2<? super Boolean> subscriber) {
                // The HudlAlertDialog theme is applied by wrapping the context. The activity
                // itself is still needed, because showing a dialog needs its window.
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(activityContext, R.style.HudlAlertDialog))
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirm hands true and deny hands false, and each is followed by
                                // the same closing call.
                                subscriber.b(true);
                                subscriber.a();
                            }
                        })
                        .setNegativeButton(denyText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                subscriber.b(false);
                                subscriber.a();
                            }
                        })
                        .create();
                // Registered before showing, so the dialog is dismissed from onUnsubscribe.
                // alertDialog must already exist here because the callback captures it.
                subscriber.f(new a_2() {
                    @Override
                    public void onUnsubscribe() {
                        alertDialog.dismiss();
                    }
                });

                UiUtils.showAlertWithCorrectButtonTextColor(activityContext, alertDialog);
            }
        }).w0();
    }

}
