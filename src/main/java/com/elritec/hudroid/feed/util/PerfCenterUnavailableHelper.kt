/*
 * Logs the tapped content id, or "Unknown" when it is null, then, only if a view is given, shows a
 * long Snackbar saying the content is unavailable, whose OK action adds nothing to the Snackbar's
 * own dismissal.
 */
package com.elritec.hudroid.feed.util

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.elritec.hudroid.R
import com.elritec.logging.Hudlog
import androidx.core.content.ContextCompat

object PerfCenterUnavailableHelper {
    @JvmStatic
    fun showContentUnavailable(contentView: View?, contentId: String?) {
        val id = "PerfCenter Content Tapped [ID=${contentId ?: "Unknown"}]"
        Hudlog.i(id, true)

        contentView?.let {
            Snackbar.make(it, R.string.feed_perfcenter_content_unavailable, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(it.context, R.color.ce_action_text))
                    .setAction(R.string.ok) {}
                    .show()
        }
    }
}
