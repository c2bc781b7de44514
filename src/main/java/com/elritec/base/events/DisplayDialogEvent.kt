/*
 * Holds the texts and click listeners for a dialog with a positive and an optional negative
 * button, as a plain value object. It can be built from its constructor or through Builder, which
 * also accepts string resource IDs. Builder turns each ID into text at once, using the resources
 * of the Application fetched through Injections. The default positive text comes from
 * R.string.dismiss the same way, so Koin must already be started with an Application before an
 * event or a Builder is created.
 */
package com.elritec.base.events

import android.app.Application
import android.content.DialogInterface
import android.content.res.Resources
import com.elritec.base.R
import com.elritec.base.di.Injections

class DisplayDialogEvent @JvmOverloads constructor(
    val title: String?,
    val message: String?,
    val positiveButtonText: String = Injections.get(Application::class.java).getString(R.string.dismiss),
    val positiveOnClickListener: DialogInterface.OnClickListener? = null,
    val negativeButtonText: String? = null,
    val negativeOnClickListener: DialogInterface.OnClickListener? = null
) {

    /**
     * Copies every Builder field as it is, so a title or message never set stays null.
     */
    constructor(builder: Builder) : this(
        builder.title,
        builder.message,
        builder.positiveButtonText,
        builder.positiveOnClickListener,
        builder.negativeButtonText,
        builder.negativeOnClickListener
    )

    class Builder {
        internal var title: String? = null
        internal var message: String? = null
        // Fetched once in init and reused by every resource-ID overload below.
        private val res: Resources

        // Initializers run in declaration order, so this lookup happens when the Builder is
        // created, before the init block.
        internal var positiveButtonText: String = Injections.get(Application::class.java).getString(R.string.dismiss)
        internal var positiveOnClickListener: DialogInterface.OnClickListener? = null

        internal var negativeButtonText: String? = null
        internal var negativeOnClickListener: DialogInterface.OnClickListener? = null

        init {
            this.res = Injections.get(Application::class.java).resources
        }

        // apply returns this Builder, which lets the setters be chained.
        fun message(message: String) = apply {
            this.message = message
        }

        fun negativeButton(negativeButtonText: String, negativeOnClickListener: DialogInterface.OnClickListener?) = apply {
            this.negativeButtonText = negativeButtonText
            this.negativeOnClickListener = negativeOnClickListener
        }

        fun positiveButton(positiveButtonText: String, positiveOnClickListener: DialogInterface.OnClickListener?) = apply {
            this.positiveButtonText = positiveButtonText
            this.positiveOnClickListener = positiveOnClickListener
        }

        fun title(title: String) = apply { this.title = title }

        // The string is resolved at call time, so an unknown ID throws Resources.NotFoundException
        // here rather than in build.
        fun message(messageResId: Int) = message(res.getString(messageResId))

        fun title(titleResId: Int) = title(res.getString(titleResId))

        fun negativeButton(negativeButtonTextResId: Int, negativeOnClickListener: DialogInterface.OnClickListener?) =
            negativeButton(res.getString(negativeButtonTextResId), negativeOnClickListener)

        fun positiveButton(positiveButtonTextResId: Int, positiveOnClickListener: DialogInterface.OnClickListener?) =
            positiveButton(res.getString(positiveButtonTextResId), positiveOnClickListener)

        // Each call makes a new event from the current field values, so one Builder can produce
        // several events.
        fun build() = DisplayDialogEvent(this)
    }
}
