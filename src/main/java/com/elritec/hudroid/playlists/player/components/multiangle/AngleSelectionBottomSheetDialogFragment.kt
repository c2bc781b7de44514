/*
 * Shows a bottom sheet that lists angles 1 to angleCount and reports the angle the user picks. A
 * row click in AnglesAdapter goes into onSelectionUpdates, and the observer from
 * onAngleSelectedUpdates stores the pick and dismisses the sheet. onDismiss then pushes
 * selectedAngle into the same relay, so closing the sheet without a click reports the angle it
 * opened with. Callers must subscribe before the user acts, because the relay keeps no past
 * values.
 */
package com.elritec.hudroid.playlists.player.components.multiangle

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elritec.hudroid.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import kotlin.math.min

class AngleSelectionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var selectedAngle: Int = 1
    private var angleCount: Int = 1

    private val onSelectionUpdates = PublishRelay.create<Int>()

    /**
     * first() lets only one value through, so the caller gets a single angle even though a click
     * and the dismissal that follows both feed the relay. The sheet closes itself on a click only
     * while this observable is subscribed.
     */
    fun onAngleSelectedUpdates(): Observable<Int> {
        return onSelectionUpdates
            .doOnNext { selected ->
                selectedAngle = selected
                dismiss()
            }
            .first()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // The ?: 1 fallback applies only when arguments is null; a bundle that lacks the key makes
        // getInt return 0.
        selectedAngle = args?.getInt(KEY_SELECTED_ANGLE) ?: 1
        angleCount = args?.getInt(KEY_ANGLE_COUNT) ?: 1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Configure the sheet's behavior once the dialog is shown
        dialog.setOnShowListener({ it: DialogInterface ->
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            // Skipping the collapsed state means that dragging the sheet down hides it directly
            // rather than stopping at a peek height.
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(3)
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)
                BottomSheetBehavior.from(bottomSheet).setFitToContents(true)
            }
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_angle_selection_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onSelectionUpdates.call(selectedAngle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val angles = view.findViewById<RecyclerView>(R.id.rv_angles)
        // The relay is passed to the adapter as its click action, so a row click calls
        // onSelectionUpdates directly.
        angles.adapter = AnglesAdapter(selectedAngle, angleCount, onSelectionUpdates)
    }

    companion object {
        private const val KEY_SELECTED_ANGLE = "key_selected_angle"
        private const val KEY_ANGLE_COUNT = "key_angle_count"

        private const val MAX_ANGLE_COUNT = 6

        /**
         * Build a new instance of [AngleSelectionBottomSheetDialogFragment] with selected angle and maximum number of the angles.
         * @param selectedAngle
         * Current selected angle number going to be highlighted.
         * @param angleCount
         * Maximum number of the angles.
         * @return A new instance of [AngleSelectionBottomSheetDialogFragment].
         */
        fun newInstance(selectedAngle: Int, angleCount: Int): AngleSelectionBottomSheetDialogFragment {
            val fragment = AngleSelectionBottomSheetDialogFragment()
            val arguments = Bundle()
            // Both values are capped at MAX_ANGLE_COUNT, so newInstance(8, 10) stores 6 and 6 and
            // at most six rows are listed.
            arguments.putInt(KEY_SELECTED_ANGLE, min(selectedAngle, MAX_ANGLE_COUNT))
            arguments.putInt(KEY_ANGLE_COUNT, min(angleCount, MAX_ANGLE_COUNT))
            fragment.arguments = arguments
            return fragment
        }
    }
}
