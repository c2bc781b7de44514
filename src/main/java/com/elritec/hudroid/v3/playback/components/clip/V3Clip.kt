/*
 * Renders one playlist clip row inside a FrameLayout by inflating its layout and driving it from
 * three inputs: attributes (what the user may do), a view model (clip data) and a state (whether
 * the row is active). Initialization assigns all three before any update runs, because the update
 * methods read one another's fields. All rendering converges on updateClip. updateState stores the
 * new state and re-runs updateClip with the last view model, so the number, indicator, actions and
 * subtitle follow the current state. Click handlers are wired separately and forward taps to
 * caller lambdas.
 */
package com.elritec.hudroid.v3.playback.components.clip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.ext.toVisibleOrGone
import com.elritec.hudroid.ext.toVisibleOrInvisible
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates

class V3Clip @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Delegates.notNull makes any read before commonInit assigns these throw
     * IllegalStateException, so nothing may read them until all three are set.
     */
    private var attributes: ClipAttributes by Delegates.notNull()
    private var viewModel: ClipViewModel by Delegates.notNull()
    private var state: ClipState by Delegates.notNull()

    /**
     * Formats the fallback subtitle as full month name, day and four-digit year in US English,
     * whatever the device locale.
     */
    private val formatDateForDesc = SimpleDateFormat("MMMM d, yyyy", Locale.US)

    init {
        commonInit(context, attrs, defStyleAttr, 0)
    }

    fun commonInit(context: Context,
                   attrs: AttributeSet?,
                   defStyleAttr: Int,
                   defStyleRes: Int) {

        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.item_v3_clip, this, true)

        // Without attrs, fall back to default attributes, view model and state
        if (attrs != null) {
            // Load attributes
            this.attributes = ClipAttributes.from(context, attrs, defStyleAttr, defStyleRes)

            // Load View Model
            this.viewModel = ClipViewModel.from(context, attrs, defStyleAttr, defStyleRes)

            // Load State
            this.state = ClipState.from(context, attrs, defStyleAttr, defStyleRes)
        } else {
            this.attributes = ClipAttributes()
            this.viewModel = ClipViewModel()
            this.state = ClipState()
        }

        // Trigger initial updates
        updateAttributes(attributes)
        // updateClip reads state, which is already assigned above, so this first call succeeds;
        // updateState then calls updateClip again, so the row renders twice during init.
        updateClip(viewModel)
        updateState(state)
    }

    // Event Listeners
    fun setOnCommentsClickListener(onClickListener: () -> Unit) {
        // Each call replaces any listener set earlier on this button.
        findViewById<View>(R.id.btn_clip_comments).setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnHighlightClickListener(onClickListener: () -> Unit) {
        findViewById<View>(R.id.btn_clip_highlight).setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnPlaylistDetailsClickListener(onClickListener: () -> Unit) {
        findViewById<View>(R.id.btn_playlist_item_details).setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun updateAttributes(clipAttributes: ClipAttributes) {
        attributes = clipAttributes

        // Can Send To Highlight
        findViewById<View>(R.id.btn_clip_highlight).toVisibleOrGone {
            clipAttributes.canSendToHighlights
        }
    }

    fun updateClip(clipViewModel: ClipViewModel) {
        viewModel = clipViewModel

        // Clip Number & Title
        findViewById<TextView>(R.id.text_playlist_item_number).text = clipViewModel.clipNumber.toString()
        findViewById<TextView>(R.id.text_playlist_item_title).text = clipViewModel.clipName

        // Toggle State-Dependent Views
        findViewById<View>(R.id.text_playlist_item_number).toVisibleOrGone {
            !state.isActive
        }
        findViewById<View>(R.id.view_selected_indicator).toVisibleOrGone {
            state.isActive
        }
        findViewById<View>(R.id.container_clip_actions).toVisibleOrGone {
            state.isActive
        }

        // Update Comments
        val hideComments = attributes.canViewComments && !clipViewModel.commentThreads.isEmpty()
        val showComments = attributes.canAddComments
        val shouldShowComments = hideComments || showComments
        findViewById<View>(R.id.container_clip_comments).toVisibleOrInvisible {
            shouldShowComments
        }
        findViewById<View>(R.id.btn_playlist_item_details).toVisibleOrInvisible {
            shouldShowComments
        }

        val commentThreadSize = clipViewModel.commentThreads.size

        // Text varies based on whether the clip has comment threads
        if (!clipViewModel.commentThreads.isEmpty()) {
            // With threads, the count is passed into the format string; otherwise the plain label
            // is used.
            findViewById<Button>(R.id.btn_clip_comments).setText(
                    resources.getString(
                            R.string.playlist_comments_with_count, commentThreadSize))
        } else {
            findViewById<Button>(R.id.btn_clip_comments).setText(R.string.playlist_comments)
        }

        // Update Subtitle (Comments / Description)
        var playlistItemDescription = if (!clipViewModel.clipDescription.isNullOrBlank()) {
            clipViewModel.clipDescription
        } else {
            // If no description, make description the uploaded date (if exists)
            clipViewModel.originVideo?.let {
                formatDateForDesc.format(it.uploadedAt)
            }
        }

        val isActive = state.isActive
        val commentsWithCount =
                resources.getQuantityString(R.plurals.playlist_clip_comments, commentThreadSize, commentThreadSize)

        val subtitle = buildSubtitle(
                isActive,
                commentThreadSize,
                commentsWithCount,
                playlistItemDescription)

        findViewById<TextView>(R.id.text_playlist_item_subtitle).text = subtitle
        // An active row with no description yields an empty string, which hides the subtitle.
        findViewById<View>(R.id.text_playlist_item_subtitle).toVisibleOrGone {
            !subtitle.isBlank()
        }
    }

    private fun buildSubtitle(isActive: Boolean,
                              commentThreadSize: Int,
                              commentSize: String,
                              playlistItemDescription: String?) =
            StringBuilder().apply {
                // The count appears only on inactive rows with threads. Example: inactive, 2
                // threads, description "Intro" gives the plural text, a space, "• " and "Intro";
                // the same data on an active row gives just "Intro".
                if (!isActive && commentThreadSize > 0) {

                    // Comments with number of comments included
                    append(commentSize)
                    append(" ")
                    if (playlistItemDescription != null) {
                        append("• ")
                    }
                }
                if (playlistItemDescription != null) {
                    append(playlistItemDescription)
                }
            }.toString()

    fun updateState(clipState: ClipState) {
        // Only the state changes; attributes and view model keep their last values while the whole
        // row is redrawn.
        state = clipState
        updateClip(viewModel)
    }
}
