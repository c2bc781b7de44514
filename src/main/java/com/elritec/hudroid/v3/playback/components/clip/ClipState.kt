package com.elritec.hudroid.v3.playback.components.clip

import android.content.Context
import android.util.AttributeSet
import com.elritec.hudroid.R

/**
 * The state associated with the clip, after it has been configured
 *
 * @param isActive if the clip is currently being played
 * @param isMultiSelected if the clip is currently selected as part of multi-select mode
 * @param isInMultiSelectMode if the clip is currently part of multi-select mode
 * @param isDisabled if the clip is disabled and should not be considered (eg, not selectable)
 * @param isDragging if the clip is currently being dragged
 */
class ClipState(
        val isActive: Boolean = false,
        val isMultiSelected: Boolean = false,
        val isInMultiSelectMode: Boolean = false,
        val isDisabled: Boolean = false,
        val isDragging: Boolean = false
) {
    companion object {
        /**
         * This reads the same V3Clip styleable as ClipAttributes, so one layout tag sets both the
         * capabilities and the state. Any state that is not set reads as false.
         */
        fun from(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int): ClipState {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.V3Clip, defStyleAttr, defStyleRes)

            return ClipState(
                    isActive = typedArray.getBoolean(R.styleable.V3Clip_isActive, false),
                    isMultiSelected = typedArray.getBoolean(R.styleable.V3Clip_isMultiSelected, false),
                    isDisabled = typedArray.getBoolean(R.styleable.V3Clip_isDisabled, false),
                    isInMultiSelectMode = typedArray.getBoolean(R.styleable.V3Clip_isInMultiSelectMode, false),
                    isDragging = typedArray.getBoolean(R.styleable.V3Clip_isDragging, false)
            ).also {
                // Recycled only after all five reads have been made, because the array cannot be
                // read after recycle.
                typedArray.recycle()
            }
        }
    }
}
