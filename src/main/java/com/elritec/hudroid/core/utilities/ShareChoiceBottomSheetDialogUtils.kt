package com.elritec.hudroid.core.utilities

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.TypedValue
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Utility for styling share choice bottom sheet dialogs
 * with rounded top corners and responsive width.
 */
object ShareChoiceBottomSheetDialogUtils {

    /**
     * Applies rounded top corners to bottom sheet dialog
     */
    @JvmStatic
    fun applyRoundedTopCorners(dialog: Dialog?, context: Context?) {
        // Only BottomSheetDialog has the design_bottom_sheet container. Other dialogs, or a null
        // context, leave everything unchanged.
        if (dialog !is BottomSheetDialog || context == null) return

        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        // Defer this until the view is laid out
        bottomSheet?.post {
            // Resolve the background color from the current theme
            val typedValue = TypedValue()
            // Falls back to white when the theme does not resolve colorBackground.
            val colorBackground: Int =
                if (context.theme.resolveAttribute(
                        android.R.attr.colorBackground,
                        typedValue,
                        true
                    )
                ) {
                    typedValue.data // Use theme's color directly
                } else {
                    context.resources.getColor(
                        android.R.color.white,
                        context.theme
                    ) // Fallback for safety
                }

            // Create rounded corner shape for bottom sheet
            val cornerRadius = 16 * context.resources.displayMetrics.density

            // Create shape model with rounded top corners
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(cornerRadius) // top-start corner
                .setTopRightCornerSize(cornerRadius) // top-end corner
                .setBottomLeftCornerSize(0f) // bottom-start corner (no radius)
                .setBottomRightCornerSize(0f) // bottom-end corner (no radius)
                .build()

            // Create the shape drawable
            val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

            // Match background with resolved theme color
            shapeDrawable.setFillColor(ColorStateList.valueOf(colorBackground))

            // Apply the bottom sheet's elevation to the drawable
            shapeDrawable.setElevation(ViewCompat.getElevation(bottomSheet))

            // Replaces the sheet's background. clipToOutline makes children clip to the rounded
            // top corners instead of drawing over them.
            ViewCompat.setBackground(bottomSheet, shapeDrawable)
            bottomSheet.clipToOutline = true
        }
    }

    /**
     * Updates dialog width
     * - Landscape mode: Max 450dp width
     * - Otherwise: Full width
     */
    @JvmStatic
    fun updateDialogWidth(dialog: Dialog?, context: Context?) {
        if (dialog == null || dialog.window == null || context == null) return

        val currentConfiguration = context.resources.configuration
        val window = dialog.window!!
        val layoutParams = window.attributes


        when (currentConfiguration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape mode, limit width to 450dp
                val maxWidthDp = 450
                // At density 2.0, 450dp becomes 900px. It is then capped at the screen width so
                // narrow landscape screens are not exceeded.
                val maxWidthPx =
                    (maxWidthDp * context.resources.displayMetrics.density).toInt()
                layoutParams.width = maxWidthPx.coerceAtMost(
                    context.resources.displayMetrics.widthPixels
                )
            }
            else -> {
                // Otherwise use full width
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        // Reassigning the attributes is what makes the window apply the new width. Editing
        // layoutParams alone does not relayout.
        dialog.window!!.attributes = layoutParams
    }

    /**
     * Comprehensive dialog styling that combines width and rounded corners
     */
    @JvmStatic
    fun updateDialogAppearance(dialog: Dialog?, context: Context?) {
        if (dialog == null || context == null) return

        // Width is set synchronously. The corners are applied later in a post on the sheet view,
        // after layout.
        updateDialogWidth(dialog, context)
        applyRoundedTopCorners(dialog, context)
    }
}
