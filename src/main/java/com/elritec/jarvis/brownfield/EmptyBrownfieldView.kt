/*
 * Shows centered placeholder text naming a brownfield view that is not registered, and ignores
 * every prop passed to it.
 */
package com.elritec.jarvis.brownfield

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * These lint checks are suppressed for the hard-coded, untranslated text and for a constructor
 * that XML inflation cannot use.
 */
@SuppressLint("SetTextI18n", "ViewConstructor")
internal class EmptyBrownfieldView(
        name: String,
        context: Context
) : AppCompatTextView(context), BrownfieldView {

    init {
        text = "Brownfield View '$name' not registered"
        gravity = Gravity.CENTER
    }

    override fun setNativeProps(props: Map<String, Any?>) { }

}
