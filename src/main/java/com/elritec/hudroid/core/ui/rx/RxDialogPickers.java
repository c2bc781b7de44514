package com.elritec.hudroid.core.ui.rx;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.elritec.base.utilities.UiUtils;
import com.elritec.hudroid.R;

import rx.Observable;
import rx.Subscriber;

import rx.android.MainThreadSubscription;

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
    public static Observable<Boolean> createConfirmationDialog(final Context activityContext,
                                                        @StringRes final int title,
                                                        @StringRes final int message,
                                                        @StringRes final int confirmText,
                                                        @StringRes final int denyText) {
        // A new dialog is built inside call(), so each call produces its own dialog rather than
        // sharing one.
        return Observable.<Boolean>create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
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
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        })
                        .setNegativeButton(denyText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        })
                        .create();
                // Registered before showing, so the dialog is dismissed from onUnsubscribe.
                // alertDialog must already exist here because the callback captures it.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    public void onUnsubscribe() {
                        alertDialog.dismiss();
                    }
                });

                UiUtils.showAlertWithCorrectButtonTextColor(activityContext, alertDialog);
            }
        }).share();
    }

}
