/*
 * Carries a dialog's title, message, button texts and click listeners as immutable fields. It is
 * built either through the constructors or through the fluent Builder. The two-argument
 * constructor gives a single dismiss button with no listeners. The Builder resolves string
 * resources as soon as each setter is called, and build() copies its fields as they stand at that
 * moment.
 */
package com.elritec.hudroid.core.events;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.StringUtils;

public class DisplayDialogEvent {

    public final String title;
    public final String message;

    public final String positiveButtonText;
    public final DialogInterface.OnClickListener positiveOnClickListener;

    public final String negativeButtonText;
    public final DialogInterface.OnClickListener negativeOnClickListener;

    public DisplayDialogEvent(String title, String message) {
        this(title, message, HudlApplication.getApplication().getString(R.string.dismiss), null, null, null);
    }

    public DisplayDialogEvent(String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveOnClickListener, String negativeButtonText, DialogInterface.OnClickListener negativeOnClickListener) {
        this.title = title;
        this.message = message;
        // Uses the dismiss string whenever StringUtils.isNotEmpty returns false for the given
        // text. The negative text gets no such fallback and may stay null.
        this.positiveButtonText = !StringUtils.isNotEmpty(positiveButtonText) ? HudlApplication.getApplication().getString(R.string.dismiss) : positiveButtonText;
        this.positiveOnClickListener = positiveOnClickListener;
        this.negativeButtonText = negativeButtonText;
        this.negativeOnClickListener = negativeOnClickListener;
    }

    /**
     * Copies the fields with no fallback, so positiveButton(null, listener) on the Builder
     * produces a null positive text.
     */
    private DisplayDialogEvent(Builder builder) {
        title = builder.title;
        message = builder.message;
        positiveButtonText = builder.positiveButtonText;
        positiveOnClickListener = builder.positiveOnClickListener;
        negativeButtonText = builder.negativeButtonText;
        negativeOnClickListener = builder.negativeOnClickListener;
    }

    public static class Builder {

        /**
         * Captured when the Builder is created, so the application instance must already exist at
         * that point.
         */
        private final Resources res = HudlApplication.getApplication().getResources();

        private String title;
        private String message;
        /**
         * Defaults to the dismiss string and is replaced only when positiveButton is called.
         */
        private String positiveButtonText = HudlApplication.getApplication().getString(R.string.dismiss);
        private DialogInterface.OnClickListener positiveOnClickListener;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeOnClickListener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the resource straight away; an id that does not exist throws
         * Resources.NotFoundException here, not in build().
         */
        public Builder title(@StringRes int stringRes) {
            return title(res.getString(stringRes));
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder message(@StringRes int stringRes) {
            return message(res.getString(stringRes));
        }

        /**
         * Sets the text and the listener together; a later call overwrites both.
         */
        public Builder positiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            positiveButtonText = text;
            positiveOnClickListener = onClickListener;
            return this;
        }

        public Builder positiveButton(@StringRes int stringRes, DialogInterface.OnClickListener onClickListener) {
            return positiveButton(res.getString(stringRes), onClickListener);
        }

        public Builder negativeButton(String text, DialogInterface.OnClickListener onClickListener) {
            negativeButtonText = text;
            negativeOnClickListener = onClickListener;
            return this;
        }

        public Builder negativeButton(@StringRes int stringRes, DialogInterface.OnClickListener onClickListener) {
            return negativeButton(res.getString(stringRes), onClickListener);
        }

        /**
         * Each call returns a new event, so one Builder can produce several events.
         */
        public DisplayDialogEvent build() {
            return new DisplayDialogEvent(this);
        }
    }
}
