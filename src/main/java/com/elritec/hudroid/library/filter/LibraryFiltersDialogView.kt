/*
 * Builds a filter dialog: it inflates its layout into itself and wraps that in an AlertDialog. It
 * shows a refresh spinner until setFilters supplies the groups. Button clicks and swipe-to-refresh
 * are routed through relays to the caller's callbacks. All subscriptions end when the dialog is
 * dismissed.
 */
package com.elritec.hudroid.library.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.functions.Action1
import com.elritec.hudroid.R
import rx.subscriptions.CompositeSubscription
import com.jakewharton.rxrelay.PublishRelay
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Locale

class LibraryFiltersDialogView(
    context: Context,
    onApplyCallback: Action1<HashSet<LibraryFilterValue>>,
    onRefreshCallback: Action1<Unit>
) : FrameLayout(context) {
    private val subscriptions = CompositeSubscription()
    private val onRefreshUpdates = PublishRelay.create<Unit>()
    private val onApplyUpdates = PublishRelay.create<Unit>()

    /**
     * Parses the date that starts each EVENT_ID value, the text before " - ". Locale.ENGLISH keeps
     * the parse independent of the device locale.
     */
    private val eventFilterDateFormat = SimpleDateFormat("M/d/yyyy", Locale.ENGLISH)
    private val collator = Collator.getInstance(Locale.ENGLISH)

    private val filters = ArrayList<LibraryFilter>()

    internal val state = LibraryFiltersDialogState()
    internal val dialog: AlertDialog

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_library_filters, this, true)
        // The spinner stays visible until setFilters ends it.
        setRefreshing(true)

        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.library_filter_by)
            .setView(this)
            .setCancelable(true)
            .setOnDismissListener {
                // unsubscribe() disposes the composite for good, so the relays here stop reaching
                // the callbacks once the dialog closes.
                subscriptions.unsubscribe()
            }
            .create()

        findViewById<RecyclerView>(R.id.rv_library_filters).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        findViewById<View>(R.id.btn_library_filters_clear_all).setOnClickListener {
            // The set is cleared first, then each group's field is emitted on both relays, so
            // every subscriber redraws against the now-empty set.
            state.selectedFilters.clear()
            filters.forEach { filter ->
                state.filterCheckAllUpdates.call(filter.field)
                state.filterValueCheckedUpdates.call(filter.field)
            }
        }

        findViewById<View>(R.id.btn_library_filters_cancel).setOnClickListener {
            dialog.dismiss()
        }

        findViewById<View>(R.id.btn_library_filters_apply).setOnClickListener {
            onApplyUpdates.call(Unit)
        }

        findViewById<SwipeRefreshLayout>(R.id.swipe_library_filters)
            .setOnRefreshListener {
                onRefreshUpdates.call(Unit)
            }

        subscriptions.add(
            onApplyUpdates.subscribe {
                // Passes the shared set itself, not a copy, and then dismisses. Dismissing
                // unsubscribes everything.
                onApplyCallback.call(state.selectedFilters)
                dialog.dismiss()
            }
        )

        subscriptions.add(
            onRefreshUpdates.subscribe(onRefreshCallback)
        )

        subscriptions.add(
            state.filterValueCheckedUpdates
                .subscribe {
                    // Any value change re-evaluates the clear-all button: it is enabled only while
                    // at least one value is selected.
                    refreshClearAllBtn()
                }
        )
    }

    private fun refreshClearAllBtn() {
        findViewById<View>(R.id.btn_library_filters_clear_all).apply {
            isEnabled = state.selectedFilters.isNotEmpty()
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_library_filters)
            .isRefreshing = refreshing
    }

    fun dialog(): AlertDialog {
        return dialog
    }

    fun setFilters(
        items: List<LibraryFilter>,
        selected: List<LibraryFilterValue> = emptyList()
    ) {
        // Sorts each group's values in place, replaces the group list, resets the selection to
        // `selected`, and installs a new adapter. Calling it again discards the earlier groups and
        // selection.
        this.filters.clear()

        items.forEach { filter ->
            when (filter.field) {
                "LABELS" -> {
                    // At TERTIARY strength, case and accent differences still count, so labels
                    // that differ only by case keep a fixed order.
                    collator.strength = Collator.TERTIARY
                    filter.items.sortWith(kotlin.Comparator { o1, o2 ->
                        collator.compare(o1.value, o2.value)
                    })
                }
                "EVENT_ID" -> {
                    // Sorting is skipped for 0 or 1 values. If a value has no " - ", the whole
                    // string is parsed. SimpleDateFormat.parse throws ParseException when the text
                    // does not begin with a date.
                    if (filter.items.size > 1) {
                        // Newest event date first
                        filter.items.sortWith(kotlin.Comparator { o1, o2 ->
                            val d2 = eventFilterDateFormat.parse(o2.value.substringBefore(" - "))
                            // The arguments are swapped (d2 before d1), so later dates come first.
                            compareValues(d2, eventFilterDateFormat.parse(o1.value.substringBefore(" - ")))
                        })
                    }
                }
            }
        }

        this.filters.addAll(items)
        state.selectedFilters.clear()
        state.selectedFilters.addAll(selected)
        findViewById<RecyclerView>(R.id.rv_library_filters)
            .adapter = LibraryFiltersExpandableAdapter(this.filters, state)
        refreshClearAllBtn()
        // This ends the spinner that was started in init.
        setRefreshing(false)
    }
}
