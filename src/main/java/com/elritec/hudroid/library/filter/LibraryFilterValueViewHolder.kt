/*
 * Shows one filter value as a labelled checkbox and keeps it in step with the dialog's shared
 * selection. Ticking or unticking adds or removes the value in state.selectedFilters and emits the
 * value's field. A subscription to the state's check-all stream redraws the box whenever that
 * stream names this value's field. Every handler does nothing while model is null, so the box
 * reflects no value until setModel is called.
 */
package com.elritec.hudroid.library.filter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.elritec.hudroid.R
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import rx.subscriptions.CompositeSubscription

class LibraryFilterValueViewHolder(view: View, private val state: LibraryFiltersDialogState) : ChildViewHolder(view), View.OnAttachStateChangeListener {
    private val subscriptions = CompositeSubscription()

    private var model: LibraryFilterValue? = null

    init {
        itemView.findViewById<CheckBox>(R.id.check_box_library_filter_value).setOnCheckedChangeListener { button, value ->
            model?.let {
                if (value) {
                    state.selectedFilters.add(it)
                } else {
                    state.selectedFilters.remove(it)
                }
                state.filterValueCheckedUpdates.call(it.field)
            }
        }

        bind()
    }

    private fun bind() {
        // clear() in unbind leaves the composite usable, so this guard stops binding only after
        // the composite has been fully unsubscribed.
        if (subscriptions.isUnsubscribed) {
            return
        }

        // Refresh the check box whenever "check all" fires for this value's field.
        subscriptions.add(
            state.filterCheckAllUpdates.filter { it == model?.field }.subscribe { refreshCheckedState() }
        )
    }

    private fun refreshCheckedState() {
        model?.let {
            itemView.findViewById<CheckBox>(R.id.check_box_library_filter_value).isChecked = state.selectedFilters.contains(it)
        }
    }

    private fun unbind() {
        subscriptions.clear()
    }

    override fun onViewAttachedToWindow(v: View) = bind()

    override fun onViewDetachedFromWindow(v: View) = unbind()

    fun setModel(filter: LibraryFilterValue) {
        // The model is set before the box is refreshed because changing isChecked fires the
        // checked listener, which must act on the new value rather than the old one.
        model = filter

        val resource = getStringResourceForFilterValue(filter.field, filter.key)

        // -1 means no string resource exists for this value, so the raw value text is shown
        // instead.
        if (resource != -1) {
            itemView.findViewById<TextView>(R.id.text_library_filter_value).setText(resource)
        } else {
            itemView.findViewById<TextView>(R.id.text_library_filter_value).text = filter.value
        }

        refreshCheckedState()
    }
}
