package com.elritec.hudroid.v3.playback.components.clip

import android.content.Context
import android.util.AttributeSet
import com.elritec.hudroid.R

/**
 * What a clip is capable of
 *
 * @param canSendToHighlights the clip can be sent to highlights
 * @param canSendToPlaylist the clip can be sent to playlist
 * @param canDelete the clip can be deleted
 * @param canRename the clip can be renamed
 * @param canAddComments the clip can have comments added to it
 * @param canEditDecription the clip's description can be edited
 * @param canViewComments the user can view the comments associated with the clip
 * @param canDeleteAnyComment any comment on the clip can be deleted by the user
 * @param canDeleteOwnComment the user can only delete their own comments on the clip
 * @param canPlayClip the clip can be played
 * @param canTrimClip the clip can be trimmed
 * @param canDrag the clip can be dragged
 * @param canSelect a single clip can be selected
 * @param canMultiSelect multiple clips can be selected
 */
class ClipAttributes(
        val canSendToHighlights: Boolean = false,
        val canSendToPlaylist: Boolean = false,
        val canDelete: Boolean = false,
        val canRename: Boolean = false,
        val canAddComments: Boolean = false,
        val canViewComments: Boolean = false,
        val canDeleteAnyComment: Boolean = false,
        val canDeleteOwnComment: Boolean = false,
        val canPlayClip: Boolean = false,
        val canEditDecription: Boolean = false,
        val canTrimClip: Boolean = false,
        val canDrag: Boolean = false,
        val canSelect: Boolean = false,
        val canMultiSelect: Boolean = false

) {
    companion object {
        /**
         * Any flag not set in XML, the default style attribute or the default style resource reads
         * as false, the same as the constructor defaults. So a clip declared with no attributes
         * has no capabilities.
         */
        fun from(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int): ClipAttributes {
            // Values resolve in this order: attributes on the layout tag, then the theme's
            // defStyleAttr style, then defStyleRes (only used when defStyleAttr is 0 or not found
            // in the theme).
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.V3Clip, defStyleAttr, defStyleRes)

            // The attribute is spelled canEditDescription, but the property is canEditDecription.
            // Renaming either one does not rename the other.
            return ClipAttributes(
                    canSendToHighlights = typedArray.getBoolean(R.styleable.V3Clip_canSendToHighlights, false),
                    canSendToPlaylist = typedArray.getBoolean(R.styleable.V3Clip_canSendToPlaylist, false),
                    canDelete = typedArray.getBoolean(R.styleable.V3Clip_canDelete, false),
                    canRename = typedArray.getBoolean(R.styleable.V3Clip_canRename, false),
                    canAddComments = typedArray.getBoolean(R.styleable.V3Clip_canAddComments, false),
                    canEditDecription = typedArray.getBoolean(R.styleable.V3Clip_canEditDescription, false),
                    canViewComments = typedArray.getBoolean(R.styleable.V3Clip_canViewComments, false),
                    canDeleteAnyComment = typedArray.getBoolean(R.styleable.V3Clip_canDeleteAnyComment, false),
                    canDeleteOwnComment = typedArray.getBoolean(R.styleable.V3Clip_canDeleteOwnComment, false),
                    canPlayClip = typedArray.getBoolean(R.styleable.V3Clip_canPlayClip, false),
                    canTrimClip = typedArray.getBoolean(R.styleable.V3Clip_canTrimClip, false),
                    canDrag = typedArray.getBoolean(R.styleable.V3Clip_canDrag, false),
                    canSelect = typedArray.getBoolean(R.styleable.V3Clip_canSelect, false),
                    canMultiSelect = typedArray.getBoolean(R.styleable.V3Clip_canMultiSelect, false)
            ).also {
                // The TypedArray has to be recycled once read. `also` runs only after every
                // getBoolean has run, but a read that throws skips the recycle.
                typedArray.recycle()
            }
        }
    }
}
