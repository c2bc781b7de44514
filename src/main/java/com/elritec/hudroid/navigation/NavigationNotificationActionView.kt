/*
 * Custom layout that inflates a notifications action and shows its unread-count label and
 * indicator together when messages are unread, hiding both otherwise.
 */
package com.elritec.hudroid.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elritec.hudroid.R

class NavigationNotificationActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    // Inflates into this view itself, so the children looked up by id below exist once
    // construction finishes.
    inflate(context, R.layout.action_nav_notifications, this)
  }

  fun setUnreadNotificationCount(count: Int) {
    // Zero and negative counts take the hide branch; a count of 3, for example, shows the
    // formatted text for three messages.
    if (count > 0) {
      findViewById<TextView>(R.id.unreadNotificationCount).run {
        text = context.getString(R.string.n_new_messages, count)
        visibility = View.VISIBLE
      }
      findViewById<View>(R.id.unreadNotificationIndicator).apply {
        visibility = View.VISIBLE
      }
    } else {
      findViewById<View>(R.id.unreadNotificationCount).apply {
        visibility = View.GONE
      }
      findViewById<View>(R.id.unreadNotificationIndicator).apply {
        visibility = View.GONE
      }
    }
  }

}
