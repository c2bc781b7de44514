package com.elritec.hudroid.ext

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Set the alpha of all children in a view. Use [animate] to add an alpha animation.
 * Animation uses [duration] for the amount of time in milliseconds.
 */
fun View.setAlpha(animate: Boolean, alpha: Float, duration: Long) {
    // Views that are not ViewGroups are left alone. Only direct children change, not the group
    // itself or deeper descendants.
    if (this !is ViewGroup) return
    (0 until childCount).forEach {
        val childView = getChildAt(it)
        if (animate) {
            // The animation starts on its own. Duration is used only on this path.
            childView.animate().alpha(alpha).setDuration(duration)
        } else {
            childView.alpha = alpha
        }
    }
}

/**
 * Shorthand for setting the visibility to GONE
 */
fun View.toGone() {
    visibility = View.GONE
}

/**
 * Shorthand for setting the visibility to INVISIBLE
 */
fun View.toInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Shorthand for setting the visibility to VISIBLE
 */
fun View.toVisible() {
    visibility = View.VISIBLE
}

/**
 * Allows setting conditional vibility on a view. If the condition is true, it will be VISIBLE.
 * Otherwise, it will be GONE.
 */
fun View.toVisibleOrGone(condition: () -> Boolean) {
    // The condition is evaluated once, here. Later changes do not update visibility.
    if (condition()) toVisible() else toGone()
}

/**
 * Allows setting conditional vibility on a view. If the condition is true, it will be VISIBLE.
 * Otherwise, it will be INVISIBLE.
 */
fun View.toVisibleOrInvisible(condition: () -> Boolean) {
    if (condition()) toVisible() else toInvisible()
}

/**
 * Allows you to run code on a view after it has been laid out.
 */
fun View.waitForLayout(f: () -> Unit) {
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removal goes through the view's current observer, because the one captured at
            // registration may no longer be alive.
            val vto2 = viewTreeObserver
            vto2.removeOnGlobalLayoutListener(this)
            // The listener is removed before f runs, so f runs only after the first layout pass.
            f()
        }
    })
}
