/*
 * Shows one filter group as a row with a three-state check box and a rotating arrow. It keeps the
 * box in step with the selection set in the shared LibraryFiltersDialogState. A click on the box
 * adds or removes all of the group's values in that set, then emits the group's field on
 * filterCheckAllUpdates. While the view is attached, the row listens to filterValueCheckedUpdates
 * and redraws the box whenever the emitted field matches its bound group.
 */
package com.elritec.hudroid.library.filter

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.buildware.widget.indeterm.IndeterminateCheckBox
import com.elritec.hudroid.R
import rx.subscriptions.CompositeSubscription
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class LibraryFilterViewHolder(
    view: View,
    private val state: LibraryFiltersDialogState
) : GroupViewHolder(view), View.OnAttachStateChangeListener {
    /**
     * Cleared, not disposed, on detach, so the same set can take new subscriptions when the view
     * is attached again.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Stays null until setModel runs; until then, clicks and refreshes do nothing.
     */
    private var model: LibraryFilter? = null

    init {
        itemView.findViewById<IndeterminateCheckBox>(R.id.check_box_library_filter)
            .setOnClickListener { v ->
                model?.let { model ->
                    val isChecked = (v as IndeterminateCheckBox).isChecked
                    // selectedFilters is a HashSet, so adding a value that is already selected, or
                    // removing one that is absent, leaves the set as it was.
                    model.items.forEach {
                        if (isChecked) {
                            state.selectedFilters.add(it)
                        } else {
                            state.selectedFilters.remove(it)
                        }
                    }

                    // Emitted only after the set is updated, so subscribers read the new
                    // selection.
                    state.filterCheckAllUpdates.call(model.field)
                }
            }
        itemView.addOnAttachStateChangeListener(this)

        bind()
    }

    private fun bind() {
        val vm = this@LibraryFilterViewHolder
        // Once the set is disposed, no new subscription is added.
        val isDisposed = vm.subscriptions.isUnsubscribed
        if (!isDisposed) {
            // The field check reads model at each emission, not at subscribe time, so a holder
            // that is recycled onto another group reacts to the new group's field.
            vm.subscriptions.add(
                state.filterValueCheckedUpdates
                    .filter { field -> field == model?.field }
                    .subscribe { field -> refreshCheckedState() }
            )
        }
    }

    private fun refreshCheckedState() {
        model?.let { vm ->
            val checkedFilters = state.selectedFilters.filter { it.field == vm.field }
            itemView.findViewById<IndeterminateCheckBox>(R.id.check_box_library_filter)
                .apply {
                    // With 5 values in the group: 0 selected gives unchecked; 2 selected gives
                    // checked and indeterminate; 5 selected gives checked and not indeterminate.
                    isChecked = checkedFilters.isNotEmpty()
                    isIndeterminate =
                        checkedFilters.isNotEmpty() && checkedFilters.size != vm.items.size
                }
        }
    }

    private fun rotate(fromDegrees: Float, toDegrees: Float) {
        RotateAnimation(
            fromDegrees,
            toDegrees,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
            .apply {
                duration = 300
                // Keeps the arrow at the end angle after the 300 ms animation, so it stays
                // pointing the new way.
                fillAfter = true
            }
            .let {
                itemView.findViewById<ImageView>(R.id.image_library_filter_arrow).setAnimation(it)
            }
    }

    private fun unbind() {
        // clear() unsubscribes the children but leaves the composite open, so the isUnsubscribed
        // guard in bind still lets it re-subscribe.
        subscriptions.clear()
    }

    override fun collapse() {
        rotate(180f, 360f)
    }

    override fun expand() {
        // Expanding turns the arrow from 360 to 180 degrees, and collapsing turns it back, each
        // about the arrow's centre.
        rotate(360f, 180f)
    }

    override fun onViewAttachedToWindow(v: View) {
        bind()
    }

    override fun onViewDetachedFromWindow(v: View) {
        unbind()
    }

    fun setModel(filter: LibraryFilter) {
        this.model = filter

        itemView.findViewById<TextView>(R.id.text_library_filter_name)
            .setText(getStringResourceForSearchField(filter.field))

        // Syncs the box with the current selection right away, because a recycled holder may still
        // show the previous group's state.
        refreshCheckedState()
    }
}
