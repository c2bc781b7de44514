/*
 * Extends DrawerLayout so that it stops intercepting touch events while the drawer is locked open,
 * which leaves those touches to child views.
 */
package com.elritec.hudroid.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class HudlDrawerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : androidx.drawerlayout.widget.DrawerLayout(context, attrs, defStyle) {

    // While the drawer is locked open, touches are not intercepted by the layout.
    private var disallowIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (disallowIntercept) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

    /**
     * The flag is recomputed on every lock-mode change, so switching to any other mode restores
     * normal interception.
     */
    override fun setDrawerLockMode(lockMode: Int) {
        super.setDrawerLockMode(lockMode)
        disallowIntercept = lockMode == LOCK_MODE_LOCKED_OPEN
    }

}
