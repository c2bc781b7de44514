/*
 * Keeps one text track's cues in a CueList, tracks which cues are active at the playhead and
 * dispatches cue and track events synchronously. Adding, removing and retiming cues keep
 * activeStartIndex, the point where the next regular scan begins, from skipping any cue they
 * insert or shift. updateActiveCues drops cues no longer active, adds newly active ones and
 * returns the earliest time a cue starts or ends, which a caller can use to schedule the next
 * update. Mode is held by the Adapter, not here.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.event.track.texttrack.AddCueEvent
import com.valsafen.android.internal.event.track.texttrack.CueChangeEvent
import com.valsafen.android.internal.event.track.texttrack.EnterCueEvent
import com.valsafen.android.internal.event.track.texttrack.ExitCueEvent
import com.valsafen.android.internal.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.internal.event.track.texttrack.TextTrackChangeEvent
import com.valsafen.android.internal.event.track.texttrack.UpdateCueEvent
import com.valsafen.android.internal.player.track.AbstractTrack
import com.valsafen.android.internal.player.track.TrackUids
import com.valsafen.android.internal.player.track.texttrack.cue.Cue
import com.valsafen.android.internal.player.track.texttrack.cue.isActiveAt
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueList
import com.valsafen.android.internal.player.track.texttrack.cue.list.compareCueByStartAndEndTime
import com.valsafen.android.internal.util.ListUtils
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal open class TextTrackImpl(
    id: String? = null,
    uid: Int = TrackUids.nextTrackUid(),
    label: String? = null,
    language: String? = null,
    kind: String? = null,
    inBandMetadataTrackDispatchType: String? = null,
    readyState: TextTrackReadyState = TextTrackReadyState.NONE,
    type: TextTrackType = TextTrackType.NONE,
    source: String? = null,
    isForced: Boolean = false,
    captionChannel: Int? = null,
    private val adapter: Adapter
) : AbstractTrack(id, uid, label, language, kind), TextTrack {

    override val inBandMetadataTrackDispatchType: String? = inBandMetadataTrackDispatchType

    final override var readyState: TextTrackReadyState = readyState
        private set

    override val type: TextTrackType = type

    override val source: String? = source

    override val isForced: Boolean = isForced

    override val captionChannel: Int? = captionChannel

    override val cues = CueList()

    override val activeCues = CueList()

    /**
     * Index into cues where a non-seek scan in updateActiveCues begins; earlier cues are not
     * rechecked unless a seek, a disable or an insert before it resets it.
     */
    private var activeStartIndex = 0

    override var mode: TextTrackMode
        get() = adapter.mode
        set(value) { adapter.mode = value }

    fun setReadyState(readyState: TextTrackReadyState) {
        this.readyState = readyState
    }

    fun addCue(cue: Cue) {
        cue.track = this
        val index = cues.add(cue)
        // A negative index means the list did not take the cue, so no event fires.
        if (index < 0) {
            return
        }
        // An insert before the scan start must be seen by the next scan; with the start at 5,
        // inserting at 2 moves it to 2.
        if (index < activeStartIndex) {
            activeStartIndex = index
        }
        dispatchEventSync(AddCueEvent(TextTrackEventTypes.ADDCUE, Date(), this, cue))
    }

    fun addCues(cues: List<Cue>) {
        this.cues.beforeBulkAdd(cues.size)

        val events = ArrayList<AddCueEvent>(cues.size)
        val date = Date()

        for (cue in cues) {
            cue.track = this
            val index = this.cues.add(cue)
            if (index < 0) {
                continue
            }
            if (index < activeStartIndex) {
                activeStartIndex = index
            }
            events.add(AddCueEvent(TextTrackEventTypes.ADDCUE, date, this, cue))
        }

        // Events go out only after every add, so listeners already see the whole batch in cues.
        for (event in events) {
            dispatchEventSync(event)
        }
    }

    fun removeAllCues() {
        // Copied before clearing so the removed cues can still be announced afterwards.
        val cues = cues.asList().toList()
        cues.forEach { it.track = null }
        this.cues.clear()
        this.activeCues.clear()
        this.activeStartIndex = 0

        cues.forEach {
            dispatchEventSync(RemoveCueEvent(TextTrackEventTypes.REMOVECUE, Date(), this, it))
        }
    }

    fun removeCue(cue: Cue) {
        cue.track = null
        val index = cues.remove(cue)
        if (index < 0) {
            return
        }
        // Removing before the scan start shifts later cues down one; with the start at 5, removing
        // index 2 gives 4.
        if (index < activeStartIndex) {
            activeStartIndex -= 1
        }
        activeCues.remove(cue)
        dispatchEventSync(RemoveCueEvent(TextTrackEventTypes.REMOVECUE, Date(), this, cue))
    }

    /**
     * Auxiliary method for cue time mutation. Removes the given cue, executes the passed mutate block, then adds the cue again.
     *
     * @param cue the cue that's being mutated.
     * @param block the block that mutates the cue onto which the caller has a reference, and which may result in the removal of the cue.
     */
    internal fun mutateCueTime(cue: Cue, block: () -> Unit) {
        // Only cues owned by this track may be retimed; require throws IllegalArgumentException
        // otherwise.
        require(cue.track == this)
        // remove from active cues and cues
        val removedFromActive = activeCues.remove(cue) >= 0
        val index = this.cues.remove(cue)
        check(index >= 0)
        if (index < activeStartIndex) {
            activeStartIndex -= 1
        }
        // The block runs while the cue is out of both lists, so the fresh add below places it by
        // its new times.
        block.invoke()
        val addedIndex = this.cues.add(cue)
        // A rejected cue is detached and announced as removed; a successful retime sends no event.
        if (addedIndex < 0) {
            cue.track = null
            dispatchEventSync(RemoveCueEvent(TextTrackEventTypes.REMOVECUE, Date(), this, cue))
            return
        }

        if (addedIndex < activeStartIndex) {
            activeStartIndex = addedIndex
        }
        // Only previously active cues are restored; whether they are still active is left to the
        // next updateActiveCues.
        if (removedFromActive) {
            activeCues.add(cue)
        }
    }

    fun removeCuesBefore(minimumEndTime: Double): List<Cue> {
        val result = ArrayList<Cue>()
        for (cue in cues.asList()) {
            // With minimumEndTime 10, a cue spanning 2 to 8 is collected, 9 to 12 is kept, and a
            // cue starting at 10 or later stops the loop.
            if (cue.endTime <= minimumEndTime) {
                result.add(cue)
            } else if (minimumEndTime <= cue.startTime) {
                break
            }
        }
        // Removal runs after the loop so cues is not changed while being iterated; each removal
        // fires its own event.
        result.forEach { removeCue(it) }
        return result
    }

    /**
     * Marks active cues at the given time, returns the next timestamp when the active cues may change again.
     */
    internal fun updateActiveCues(currentTime: Duration, isSeek: Boolean): Duration {
        // Stays INFINITE when no active or upcoming cue bounds the next change.
        var nextChangeTime = Duration.INFINITE
        val activeInternalCues = activeCues.textTrackCueList
        var changed = false
        val currentTimeSecs = currentTime.toDouble(DurationUnit.SECONDS)
        // first filter out the active cues that are no longer active
        activeInternalCues.retainAll { cue ->
            if (cue.isActiveAt(currentTimeSecs)) {
                nextChangeTime = minOf(nextChangeTime, cue.endTime.seconds)
                true
            } else {
                // A dropped cue marks the list changed; no ExitCueEvent is dispatched here.
                changed = true
                false
            }
        }
        // then iterate through the cue list to find cues that are active at the current time
        val internalCueList = cues.asList()
        // A seek rescans from zero because cues before activeStartIndex may be active at the new
        // time.
        var index = if (isSeek) 0 else activeStartIndex
        while (index < internalCueList.size) {
            val cue = internalCueList[index]
            // The first cue starting after now ends the scan; at 5s, a cue starting at 7s caps the
            // result at 7s.
            if (cue.startTime.seconds > currentTime) {
                // no need to search beyond here
                nextChangeTime = minOf(nextChangeTime, cue.startTime.seconds)
                break
            }
            if (cue.isActiveAt(currentTimeSecs)) {
                // Skips cues already kept by retainAll above.
                if (!ListUtils.containsExact(activeInternalCues, cue)) {
                    activeInternalCues.add(cue)
                    changed = true
                }
                nextChangeTime = minOf(nextChangeTime, cue.endTime.seconds)
            }
            index += 1
        }
        // The next non-seek update resumes where this scan stopped; cues passed over that are
        // still active stay through retainAll.
        activeStartIndex = index
        if (changed) {
            // Sorting by start then end time runs only when the set changed.
            activeInternalCues.sortWith(compareCueByStartAndEndTime)
        }
        return nextChangeTime
    }

    fun change() {
        // Disabling resets the scan start so a later update checks cues from the first one.
        if (mode == TextTrackMode.DISABLED) {
            activeStartIndex = 0
        }
        dispatchEventSync(TextTrackChangeEvent(TextTrackEventTypes.CHANGE, Date(), this))
    }

    fun enterCue(cue: Cue) {
        activeCues.add(cue)
        dispatchEventSync(EnterCueEvent(TextTrackEventTypes.ENTERCUE, Date(), this, cue))
    }

    fun exitCue(cue: Cue) {
        activeCues.remove(cue)
        dispatchEventSync(ExitCueEvent(TextTrackEventTypes.EXITCUE, Date(), this, cue))
    }

    fun cueChange() {
        dispatchEventSync(CueChangeEvent(TextTrackEventTypes.CUECHANGE, Date(), this))
    }

    fun updateCue(cue: Cue) {
        dispatchEventSync(UpdateCueEvent(TextTrackEventTypes.UPDATECUE, Date(), this, cue))
    }

    internal interface Adapter {
        var mode: TextTrackMode
    }

}
