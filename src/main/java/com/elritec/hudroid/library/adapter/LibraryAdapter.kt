/*
 * Shows library items in a RecyclerView grouped under date headers, with one footer row at the
 * end. Incoming items are merged by entityId into one list, then updateSections rebuilds the
 * headers: last 7 days, last 30 days, then one per calendar month for older uploads, each anchored
 * at the index of its first item. Adapter positions interleave those headers with the items plus
 * the footer, and each row's view type picks the delegate that creates and binds it. Each mutation
 * calls updateSections before notifying, since row counts and view types read sections.
 */
package com.elritec.hudroid.library.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.common.adapter.AdapterDelegate
import com.elritec.hudroid.common.adapter.AdapterSection
import com.elritec.hudroid.common.adapter.SectionedAdapter
import com.elritec.hudroid.common.adapter.SubheaderAdapterDelegate
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.utilities.StateMap
import com.elritec.hudroid.library.adapter.filelibraryitem.FileLibraryItemViewHolder
import com.elritec.hudroid.library.adapter.footer.LibraryFooterViewHolder
import com.elritec.hudroid.library.adapter.playlistlibraryitem.PlaylistLibraryItemViewHolder
import com.elritec.hudroid.library.adapter.videolibraryitem.VideoLibraryItemViewHolder
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import androidx.collection.SparseArrayCompat

class LibraryAdapter(
    libraryState: LibraryState,
    downloadManager: HudlDownloadManager,
    private val last7DaysStr: String,
    private val last30DaysStr: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionedAdapter {

    /**
     * Keyed by the AdapterTypes values; onCreateViewHolder and onBindViewHolder throw through
     * checkNotNull for a type that was never put here.
     */
    private val delegateAdapters = SparseArrayCompat<AdapterDelegate<Any>>()
    private var items: MutableList<LibraryItem> = mutableListOf()
    override var sections: SparseArray<AdapterSection> = SparseArray()
    /**
     * Locale.US keeps month names in English on any device; this formatter titles the monthly
     * headers, while dateFormatter reaches the row delegates through StateMap.
     */
    private val monthFormatter = SimpleDateFormat("MMMM yyyy", Locale.US)
    private val dateFormatter = SimpleDateFormat("MMMM d, yyyy", Locale.US)

    init {
        addDelegates(StateMap(dateFormatter, libraryState, downloadManager))
        items = mutableListOf()
        // With only the footer present, itemCount is 1 and startIndex is 0, so this builds the
        // initial sections and forces a full refresh.
        appendContent(listOf())
    }

    // Orders items with the newest upload first
    private val uploadedAtComparator = Comparator<LibraryItem> { first, second ->
        second.uploadedAt.compareTo(first.uploadedAt)
    }

    private fun addDelegates(map: StateMap) {
        delegateAdapters.put(AdapterTypes.SUBHEADER, SubheaderAdapterDelegate(R.color.le_text_subtle))
        delegateAdapters.put(AdapterTypes.VIDEO, VideoLibraryItemViewHolder.delegate(map) as AdapterDelegate<Any>)
        delegateAdapters.put(AdapterTypes.PLAYLIST, PlaylistLibraryItemViewHolder.delegate(map) as AdapterDelegate<Any>)
        delegateAdapters.put(AdapterTypes.FILE, FileLibraryItemViewHolder.delegate(map) as AdapterDelegate<Any>)
        delegateAdapters.put(AdapterTypes.FOOTER, LibraryFooterViewHolder.delegate(map) as AdapterDelegate<Any>)
    }

    /**
     * Every entry with a matching entityId is replaced in place, otherwise the item is appended,
     * so the caller's order decides where new rows land. Filtering isDeleted afterwards makes an
     * incoming deleted copy act as a removal.
     */
    private fun addOrUpdateItems(newItems: List<LibraryItem>) {
        newItems.forEach { i ->
            var added = false
            items.forEachIndexed { j, e ->
                if (e.entityId == i.entityId) {
                    items[j] = i
                    added = true
                }
            }
            if (!added) {
                items.add(i)
            }
        }
        items = items.filter { !it.isDeleted }.toMutableList()
    }

    private fun getDaysAgo(daysAgo: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, daysAgo)
        return calendar
    }

    private fun getMonthNameFromDate(c: Date): String {
        return monthFormatter.format(c)
    }

    /**
     * Starts at the first item older than 30 days and opens a header whenever the upload month or
     * year differs from the last header's. The isEmpty check forces the first header whatever the
     * one-month-back starting value is. Example: indices 5 and 6 in one month and 7 in the month
     * before give headers at 5 and 7.
     */
    private fun getMonthSections(): List<AdapterSection> {
        val lastMonthCalendar = Calendar.getInstance()

        lastMonthCalendar.add(Calendar.MONTH, -1)
        val lastLast30DaysItem = items.indexOfFirst {
            it.uploadedAt.before(getDaysAgo(-30).time)
        }

        val sections = mutableListOf<AdapterSection>()

        if (lastLast30DaysItem < 0) return sections

        for (mItem in lastLast30DaysItem until items.size) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = items[mItem].uploadedAt.time

            if (sections.isEmpty() || calendar.get(Calendar.MONTH) != lastMonthCalendar.get(Calendar.MONTH)
                || calendar.get(Calendar.YEAR) != lastMonthCalendar.get(Calendar.YEAR)
            ) {
                sections.add(
                    AdapterSection(
                        mItem, getMonthNameFromDate(calendar.time)
                    )
                )
                lastMonthCalendar[Calendar.MONTH] = calendar.get(Calendar.MONTH)
                lastMonthCalendar[Calendar.YEAR] = calendar.get(Calendar.YEAR)
            }
        }

        return sections
    }

    /**
     * Headers are placed with indexOfFirst, so the groups come out contiguous only when items are
     * already ordered newest first. Cutoffs are recomputed from the current time on every call.
     */
    private fun updateSections() {
        val sections = mutableListOf<AdapterSection>()
        val lastLast7DaysItem = items.indexOfFirst {
            it.uploadedAt.after(getDaysAgo(-7).time)
        }

        if (lastLast7DaysItem >= 0) {
            sections.add(
                AdapterSection(
                    lastLast7DaysItem,
                    last7DaysStr
                )
            )
        }

        val lastLast30DaysItem = items.indexOfFirst {
            it.uploadedAt.after(getDaysAgo(-30).time) && it.uploadedAt.before(getDaysAgo(-7).time)
        }

        if (lastLast30DaysItem >= 0) {
            sections.add(
                AdapterSection(
                    lastLast30DaysItem,
                    last30DaysStr
                )
            )
        }

        for (section in getMonthSections()) {
            sections.add(section)
        }
        setSections(sections.toTypedArray())
    }

    fun appendContent(
        libraryItems: List<LibraryItem>
    ) {
        val startIndex = itemCount - 1
        val oldItemsSize = items.size
        val oldSectionsSize = sections.size()
        addOrUpdateItems(libraryItems)
        updateSections()
        // The insert path assumes every incoming item was new and the header count held; an empty
        // list, a replacement or removal, or a changed header count forces a full refresh.
        // Example: 10 items and 2 headers give itemCount 13 and startIndex 12, the old footer
        // position; 5 new items in existing groups insert 5 rows at 12 and the footer moves to 17.
        if (startIndex == 0 || items.size - oldItemsSize != libraryItems.size || sections.size() != oldSectionsSize) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(startIndex, libraryItems.size)
        }
    }

    fun clearContent() {
        items.clear()
        updateSections()
        notifyDataSetChanged()
    }

    /**
     * indexOf compares by equals; an absent item yields -1, which removeContentAtPosition ignores.
     */
    fun removeContent(item: LibraryItem) {
        removeContentAtPosition(items.indexOf(item))
    }

    /**
     * position indexes items, not adapter rows, so header rows must not be counted in it.
     */
    fun removeContentAtPosition(position: Int) {
        if (position >= 0) {
            items.removeAt(position)
            updateSections()
            notifyDataSetChanged()
        }
    }

    /**
     * The footer row is always counted, so the count never drops below 1.
     */
    override fun getItemCount() = items.size + sections.size() + 1

    /**
     * The header check comes before the footer check; an item row takes the first of video,
     * playlist or file that its flags match, and an item with none throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isSectionHeaderPosition(position) -> AdapterTypes.SUBHEADER
            isFooter(position) -> AdapterTypes.FOOTER
            items[sectionedPositionToPosition(position)].isVideo -> AdapterTypes.VIDEO
            items[sectionedPositionToPosition(position)].isPlaylist -> AdapterTypes.PLAYLIST
            items[sectionedPositionToPosition(position)].isFile -> AdapterTypes.FILE
            else -> throw IllegalArgumentException("No delegate found")
        }
    }

    /**
     * A position that maps to no item, either -1 or past the last index, is the footer.
     */
    fun isFooter(sectionedPosition: Int): Boolean {
        val libraryPosition = sectionedPositionToPosition(sectionedPosition)
        return libraryPosition == -1 || libraryPosition > items.lastIndex
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val delegate = checkNotNull(delegateAdapters.get(viewType))
        when (viewType) {
            AdapterTypes.SUBHEADER -> delegate.onBindViewHolder(holder, sections[position].title)
            AdapterTypes.FOOTER -> delegate.onBindViewHolder(holder, Unit)
            else -> {
                val positionInsideSection = position - sectionedPositionToPosition(position)
                // Distance from the nearest header: a header at adapter position 3 gives the row
                // at 5 a value of 1.
                val sectionPosition = position - getNearestSectionHeader(position) - 1
                when (holder) {
                    is VideoLibraryItemViewHolder -> holder.setItemPosition(positionInsideSection, sectionPosition)
                    is PlaylistLibraryItemViewHolder -> holder.setItemPosition(positionInsideSection, sectionPosition)
                    is FileLibraryItemViewHolder -> holder.setItemPosition(positionInsideSection, sectionPosition)
                }
                delegate.onBindViewHolder(holder, items[sectionedPositionToPosition(position)])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return checkNotNull(delegateAdapters.get(viewType)).onCreateViewHolder(parent)
    }

    object AdapterTypes {
        val SUBHEADER = 0
        val VIDEO = 1
        val PLAYLIST = 2
        val FOOTER = 3
        val FILE: Int = 4
    }
}
