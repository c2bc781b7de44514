/*
 * Turns reel editor events into analytics property maps and sends each event to every
 * Contract.Logger in reelEditorLoggers. Each public log method builds a Func1 that maps the event
 * value to a HashMap of properties, then returns an Action1. Calling that action passes the mapper
 * to the matching method of each logger, then calls the Action1 that logger returns with the same
 * event value. Every map is built by createExtrasMap, which adds team, sport, role and current
 * theme; most timeline events also add reel id and reel type. The translation helpers turn
 * timeline items into ids, type names and the property key under which ids are listed.
 */
package com.elritec.hudroid.reeleditor.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.models.reeleditor.server.v2.PremiumReelDto
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.view.LocalVideoUploadRestriction
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelRemotePictureViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel
import com.elritec.hudroid.reeleditor.model.view.SongViewModel
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository
import org.javatuples.Pair
import org.javatuples.Triplet
import org.javatuples.Quartet
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import com.pacoworks.rxtuples.RxTuples
import java.util.EnumSet

/**
 * reelEditorLoggers is read again on every dispatch, so loggers added to or removed from this list
 * later take part in events fired after that change. themeRepository is also read per event, not
 * once at construction.
 */
class ReelEditorLogService(
    val team: Team,
    reelId: String,
    val reelType: String,
    val themeRepository: ThemeRepository,
    val reelEditorLoggers: ArrayList<Contract.Logger>
) : Contract.LoggingService {

    /**
     * Public and mutable. Props methods read it when an action fires, not when the action was
     * built, so a value assigned here shows up in later events, including those from actions
     * created earlier.
     */
    var reelId = reelId

    init {
        // This reads the constructor parameter, so only an empty id passed at construction becomes
        // nil. A value assigned to the property later is not checked this way.
        if (reelId.isEmpty()) {
            this.reelId = VALUE_REEL_NO_ID
        }
    }

    private fun createExtrasMap(vararg pairs: kotlin.Pair<String, Any?>) : HashMap<String, Any> {
        // The four base pairs come first so that a caller pair with the same key wins, since mapOf
        // keeps the last value for a duplicate key. Example: createExtrasMap(FIELD_ROLE to x) logs
        // x as Role instead of team.role. The HashMap copy does not keep insertion order. A null
        // value in any pair stays in the map as null, because the cast does not check values.
        val allPairs: List<kotlin.Pair<String, Any?>> = listOf(
                FIELD_TEAM to team.teamId,
                FIELD_SPORT to team.sport.friendlyName(),
                FIELD_ROLE to team.role,
                FIELD_CURRENT_THEME to themeRepository.currentSelectedType,
                *pairs)

        // Copied into a HashMap because some callers add entries to the extras map.
        return HashMap(mapOf(*allPairs.toTypedArray())) as HashMap<String, Any>
    }

    // -----------------
    // region Translation methods
    // -----------------

    private fun getId(viewModel: ReelViewModel): String = when (viewModel) {
        is ReelVideoViewModel -> viewModel.id
        is ReelLocalPictureViewModel -> viewModel.id
        is ReelSlideViewModel -> viewModel.id
        else -> VALUE_CLIP_NO_ID
    }

    /**
     * Branches are tried in order and the first match wins. An item that is both a remote picture
     * and a slide is therefore typed Photo. Anything unmatched gets nil.
     */
    private fun getType(viewModel: ReelViewModel): String = when (viewModel) {
        is ReelVideoViewModel -> VALUE_TYPE_CLIP
        is ReelLocalPictureViewModel -> VALUE_TYPE_PHOTO
        is ReelRemotePictureViewModel -> VALUE_TYPE_PHOTO
        is ReelSlideViewModel -> VALUE_TYPE_SLIDE
        else -> VALUE_TYPE_UNKNOWN
    }

    /**
     * Every item that is not a slide returns 0L. reorderReelProps and deleteReelProps treat that
     * as no SlideType to log.
     */
    private fun getSlideType(viewModel: ReelViewModel): Long = when (viewModel) {
        is ReelSlideViewModel -> viewModel.slideType.toLong()
        else -> 0L
    }

    /**
     * Returns the property key under which the item's id is listed, such as Clips for a video.
     * Unmatched items use nil as the key itself. The branch order matches getType, so a remote
     * picture that is also a slide is listed under Photos.
     */
    private fun getIdType(viewModel: ReelViewModel): String = when (viewModel) {
        is ReelVideoViewModel -> FIELD_CLIPS
        is ReelLocalPictureViewModel -> FIELD_PHOTOS
        is ReelRemotePictureViewModel -> FIELD_PHOTOS
        is ReelSlideViewModel -> FIELD_SLIDES
        else -> VALUE_TYPE_UNKNOWN
    }

    /**
     * Used only by editSlideProps. A slide that is also a remote picture lists its id under
     * Photos; any other slide lists it under Slides.
     */
    private fun getIdTypeForSlide(slideViewModel: ReelSlideViewModel): String {
        return if (slideViewModel is ReelRemotePictureViewModel) {
            FIELD_PHOTOS
        } else FIELD_SLIDES

    }

    // Pairs each song with its position and keeps the ids of the songs at the added positions.
    private fun getSongIds(reelViewModels: List<SongViewModel>, additions: Set<Int>): List<String> {
        // The zip ends when the song list ends, so the range only supplies indices 0 to size minus
        // one. Example: songs a, b, c with additions {0, 2, 7} give [a.id, c.id], because 7
        // matches nothing. An empty song list gives an empty list. No scheduler is set, so the
        // chain runs and blocks on the calling thread until the list is built.
        return Observable.from(reelViewModels)
            .zipWith(Observable.range(0, Int.MAX_VALUE), RxTuples.toPair())
            .filter { change -> additions.contains(change.value1) }
            .map<String> { change -> change.value0.id }
            .toList()
            .toBlocking().first()
    }

    /**
     * Uses the same is-check as getIdTypeForSlide, so the logged Type and the id key always agree:
     * Photo with Photos, or Slide with Slides.
     */
    private fun getTypeForSlide(slideViewModel: ReelSlideViewModel): String {
        return if (slideViewModel is ReelRemotePictureViewModel) {
            VALUE_TYPE_PHOTO
        } else VALUE_TYPE_SLIDE

    }

    /**
     * Keeps input order. An empty input gives an empty list, because toList emits its list even
     * when no item arrived.
     */
    private fun getPictureIds(pictureViewModels: List<ReelLocalPictureViewModel>): List<String> {
        return Observable.from(pictureViewModels)
            .map<String> { pictureViewModel -> pictureViewModel.id }
            .toList()
            .toBlocking().first()
    }

    private fun getVideoIds(additions: Set<ReelViewModel>): List<String> {
        // Walks the set by position with elementAt, so the ids follow the set's iteration order.
        // Items that are not videos become a placeholder that the filter below removes. Example: a
        // set of two videos and one photo gives two ids.
        val videoIds: List<String> = List(additions.size) { idx ->
            val id = when (val el = additions.elementAt(idx)) {
                is ReelVideoViewModel -> el.id
                else -> ""
            }
            return@List id
        }

        val onlyValids: MutableList<String> = videoIds.filter { it != "" }.toMutableList()

        return onlyValids
    }

    /**
     * The three restrictions are checked in a fixed order, so the output order never depends on
     * the set. Example: {TOO_LONG, ORIENTATION_NOT_SUPPORTED} gives the text [Portrait, TooLong].
     * An empty set gives [], and so does a set holding only other restrictions. The result is
     * List.toString, not a list value.
     */
    private fun toFailureTypes(restrictions: EnumSet<LocalVideoUploadRestriction>): String {
        val requirementStrings: MutableList<String> = ArrayList()
        if (restrictions.contains(LocalVideoUploadRestriction.ORIENTATION_NOT_SUPPORTED)) {
            requirementStrings.add(VALUE_TYPE_PORTRAIT)
        }
        if (restrictions.contains(LocalVideoUploadRestriction.FILE_TYPE_NOT_SUPPORTED)) {
            requirementStrings.add(VALUE_TYPE_FILE_TYPE)
        }
        if (restrictions.contains(LocalVideoUploadRestriction.TOO_LONG)) {
            requirementStrings.add(VALUE_TYPE_TOO_LONG)
        }

        return requirementStrings.toString()
    }

    // ----------------------
    // /endregion
    // ----------------------

    // ----------------------
    // region Reorder Reel
    // ----------------------

    override fun logReorderReel(start: Int): Action1<Triplet<*, *, *>> {
        // start is captured here, so every later call of the returned action logs the same
        // FromIndex. To log a different starting position, call logReorderReel again and use the
        // new action.
        val propMapper: Func1<Triplet<*, *, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> reorderReelProps(start, change)
        }

        // The mapper is built once. It is shared by every call of this action and by every logger.
        return Action1 { isMoved -> reorderReelDispatch(propMapper, isMoved) }
    }

    private fun reorderReelProps(
        start: Int,
        change: Triplet<*, *, *>
    ): HashMap<String, Any> {
        // change.value2 is both the index read here and the logged ToIndex, so the list in
        // change.value0 must already hold the moved item at its new position. If it doesn't, the id
        // and type logged belong to whichever item now sits there. A non-Int third throws
        // ClassCastException, and an index outside the list throws IndexOutOfBoundsException.
        val viewModels = change.value0 as List<ReelViewModel>
        val viewModelIdx = change.value2 as Int
        val viewModel = viewModels[viewModelIdx]
        val id = getId(viewModel)
        val type = getType(viewModel)
        val slideType = getSlideType(viewModel)
        val idType = getIdType(viewModel)

        val extras = createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to type,
            FIELD_FROM_INDEX to start,
            FIELD_TO_INDEX to change.value2,
            idType to listOf(id))

        // Non-slides give 0 and never get SlideType, and slides whose type is 0 or 4 are also left
        // without it. Example: a slide of type 2 adds SlideType = 2L, stored as a Long, not an
        // Int.
        if (slideType != 0L && slideType != 4L) {
            extras[FIELD_SLIDE_TYPE] = slideType
        }

        return extras
    }

    private fun reorderReelDispatch(
        propMapper: Func1<Triplet<*, *, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        isMoved : Triplet<*, *, *>) {
        // Loggers are called in list order, each with the same mapper and event value. An
        // exception thrown by one logger leaves the loggers after it uncalled for this event.
        for (logger in reelEditorLoggers) {
            logger.logReorderReel(propMapper).call(isMoved)
        }
    }

    // endregion

    // ----------------------
    // region Reorder Song
    // ----------------------

    override fun logReorderSong(start: Int): Action1<Triplet<*, *, *>> {
        // Same shape as logReorderReel. start is fixed now, and the Triplet arrives when the
        // action fires.
        val propMapper: Func1<Triplet<*, *, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> reorderSongProps(start, change)
        }

        return Action1 { isMoved -> reorderSongDispatch(propMapper, isMoved) }
    }

    private fun reorderSongProps(
        start: Int,
        change: Triplet<*, *, *>
    ): HashMap<String, Any> {
        // As in reorderReelProps, the third element is both the lookup index and the logged
        // ToIndex, so the song list must already show the moved song there. Example: start 0 with
        // third element 2 on songs a, b, c logs FromIndex 0, ToIndex 2 and Songs [c.id].
        val songs = change.value0 as List<SongViewModel>
        val idx = change.value2 as Int
        val song = songs[idx]
        val id = song.id

        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_SONG,
            FIELD_FROM_INDEX to start,
            FIELD_TO_INDEX to change.value2,
            FIELD_SONGS to listOf(id))
    }

    private fun reorderSongDispatch(
        propMapper: Func1<Triplet<*, *, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        isMoved: Triplet<*, *, *>) {
        for (logger in reelEditorLoggers) {
            // Each logger receives the song mapper through its own logReorderSong, not
            // logReorderReel.
            logger.logReorderSong(propMapper).call(isMoved)
        }
    }

    // endregion

    override fun <T> logCompleteLocalVideoImport(): Action1<T> {
        // T is never used by the mapper. The event value reaches it as Any? and is ignored, so any
        // emission type can drive this action. The other generic log methods below follow this
        // same pattern.
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
                change -> completeLocalVideoImportProps(change)
        }

        return Action1 { isMoved -> completeLocalVideoImportDispatch(propMapper, isMoved) }
    }

    private fun completeLocalVideoImportProps(
        isMoved: Any?
    ) : HashMap<String, Any>? {
        // Only the four base fields are logged. Unlike the timeline events, no Reel or ReelType is
        // added.
        return createExtrasMap()
    }

    private fun completeLocalVideoImportDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logCompleteLocalVideoImport(propMapper).call(isMoved)
        }
    }

    override fun logFailLocalVideoImport(): Action1<EnumSet<LocalVideoUploadRestriction>> {
        // The one import event whose value is read: the restriction set becomes the Type text
        // through toFailureTypes.
        val propMapper: Func1<EnumSet<LocalVideoUploadRestriction>,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
                change -> failLocalVideoImportProps(change)
        }

        return Action1 { isMoved -> failLocalVideoImportDispatch(propMapper, isMoved) }
    }

    private fun failLocalVideoImportProps(
        failures: EnumSet<LocalVideoUploadRestriction>
    ): HashMap<String, Any>? {
        // Example: a set holding only FILE_TYPE_NOT_SUPPORTED logs Type = [FileType] beside the
        // base fields.
        return createExtrasMap(FIELD_TYPE to toFailureTypes(failures))
    }

    private fun failLocalVideoImportDispatch(
        propMapper: Func1<EnumSet<LocalVideoUploadRestriction>,@JvmSuppressWildcards HashMap<String, Any>?>,
        failures: EnumSet<LocalVideoUploadRestriction>) {
        for (logger in reelEditorLoggers) {
            logger.logFailLocalVideoImport(propMapper).call(failures)
        }
    }

    /**
     * Event value is ignored; only the base fields are logged, through each logger's
     * logCancelLocalVideoImport.
     */
    override fun <T> logCancelLocalVideoImport(): Action1<T> {
        val propMapper: Func1<Any?, @JvmSuppressWildcards HashMap<String, Any>?> = Func1{
                change -> cancelLocalVideoImportProps(change)
        }

        return Action1 { isMoved -> cancelLocalVideoImportDispatch(propMapper, isMoved) }
    }

    private fun cancelLocalVideoImportProps(
        isMoved: Any?
    ): HashMap<String, Any> {
        return createExtrasMap()
    }

    private fun cancelLocalVideoImportDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logCancelLocalVideoImport(propMapper).call(isMoved)
        }
    }

    /**
     * Same pattern as the other generic actions. The emitted value only triggers the log and never
     * reaches the map.
     */
    override fun <T> logViewThemePrompt(): Action1<T> {
        val propMapper: Func1<Any?, @JvmSuppressWildcards HashMap<String, Any>?> = Func1 {
                change -> viewThemePromptProps(change)
        }

        return Action1 { isMoved -> viewThemePromptDispatch(propMapper, isMoved) }
    }

    private fun viewThemePromptProps(
        isMoved: Any?
    ): HashMap<String, Any>? {
        // CurrentTheme is read from themeRepository when the action fires, so it reflects the
        // theme selected at that moment.
        return createExtrasMap()
    }

    private fun viewThemePromptDispatch(
        propMapper: Func1<Any?, @JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logViewThemePrompt(propMapper).call(isMoved)
        }
    }

    /**
     * Base fields only. This dispatches to logDismissThemePrompt on every logger.
     */
    override fun <T> logDismissThemePrompt(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> dismissThemePromptProps(change)
        }

        return Action1 { isMoved -> dismissThemePromptDispatch(propMapper, isMoved) }
    }

    private fun dismissThemePromptProps(
        isMoved: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun dismissThemePromptDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logDismissThemePrompt(propMapper).call(isMoved)
        }
    }

    /**
     * Base fields only. The value emitted when the selector opens is ignored.
     */
    override fun <T> logOpenThemeSelector(): Action1<T> {
        val propMapper: Func1<Any?, @JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> openThemeSelectorProps(change)
        }

        return Action1 { isMoved -> openThemeSelectorDispatch(propMapper, isMoved) }
    }

    private fun openThemeSelectorProps(
        isMoved: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun openThemeSelectorDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logOpenThemeSelector(propMapper).call(isMoved)
        }
    }

    /**
     * Unlike the other theme actions, this one reads its value. The Int? is logged as
     * SelectedTheme.
     */
    override fun logThemeSelected(): Action1<Int?> {
        val propMapper: Func1<Int?, @JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> themeSelectedProps(change)
        }

        return Action1 { isMoved -> themeSelectedDispatch(propMapper, isMoved) }
    }

    private fun themeSelectedProps(
        isMoved: Int?
    ): HashMap<String, Any>? {
        // A null selection is kept as a null SelectedTheme value. CurrentTheme is read from
        // themeRepository at the same moment, so whether it already equals the selection depends
        // on when the repository changes relative to this action.
        return createExtrasMap(FIELD_SELECTED_THEME to isMoved)
    }

    private fun themeSelectedDispatch(
        propMapper: Func1<Int?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Int?) {
        for (logger in reelEditorLoggers) {
            logger.logThemeSelected(propMapper).call(isMoved)
        }
    }

    /**
     * Base fields only, sent to each logger's logDismissThemeSelector.
     */
    override fun <T> logDismissThemeSelector(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> dismissThemeSelectorProps(change)
        }

        return Action1 { isMoved -> dismissThemeSelectorDispatch(propMapper, isMoved) }
    }

    private fun dismissThemeSelectorProps(
        isMoved: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun dismissThemeSelectorDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logDismissThemeSelector(propMapper).call(isMoved)
        }
    }

    /**
     * Base fields only. The emitted value is ignored.
     */
    override fun <T> logSelectLocalVideoImport(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards  HashMap<String, Any>?> = Func1{
            change -> selectLocalVideoImportProps(change)
        }

        return Action1 { isMoved -> selectLocalVideoImportDispatch(propMapper, isMoved) }
    }

    private fun selectLocalVideoImportProps(
        isMoved: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun selectLocalVideoImportDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        isMoved: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logSelectLocalVideoImport(propMapper).call(isMoved)
        }
    }

    /**
     * Base fields only. Reel id and type are not included for import events.
     */
    override fun <T> logStartLocalVideoImport(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> startLocalVideoImportProps(change)
        }

        return Action1 { change -> startLocalVideoImportDispatch(propMapper, change) }
    }

    private fun startLocalVideoImportProps(
        change: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun startLocalVideoImportDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logStartLocalVideoImport(propMapper).call(change)
        }
    }

    /**
     * Base fields only. The event value is passed through to the loggers but is not read here.
     */
    override fun <T> logNoWifiLocalVideoImport(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> noWifiLocalVideoImportProps(change)
        }

        return Action1 { change -> noWifiLocalVideoImportDispatch(propMapper, change) }
    }

    private fun noWifiLocalVideoImportProps(
        change: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun noWifiLocalVideoImportDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logNoWifiLocalVideoImport(propMapper).call(change)
        }
    }

    /**
     * Base fields only. Unlike logFailLocalVideoImport, no failure reason is added, because the
     * value is not read.
     */
    override fun <T> logFailLocalVideoUpload(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> failLocalVideoUploadProps(change)
        }

        return Action1 { change -> failLocalVideoUploadDispatch(propMapper, change) }
    }

    private fun failLocalVideoUploadProps(
        change: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun failLocalVideoUploadDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logFailLocalVideoUpload(propMapper).call(change)
        }
    }

    /**
     * Base fields only, sent through each logger's logCancelLocalVideoUpload.
     */
    override fun <T> logCancelLocalVideoUpload(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> cancelLocalVideoUploadProps(change)
        }

        return Action1 { change -> cancelLocalVideoUploadDispatch(propMapper, change) }
    }

    private fun cancelLocalVideoUploadProps(
        change: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap()
    }

    private fun cancelLocalVideoUploadDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logCancelLocalVideoUpload(propMapper).call(change)
        }
    }

    override fun <T> logInsertTitle(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> insertTitleProps(change)
        }

        return Action1 { change -> insertTitleDispatch(propMapper, change) }
    }

    /**
     * Builds the same properties as updateTitleProps: Type Title plus reel id and type. Only the
     * logger method called differs.
     */
    private fun insertTitleProps(
        change: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap(
            FIELD_TYPE to VALUE_TYPE_TITLE,
            FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType
        )
    }

    private fun insertTitleDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logInsertTitle(propMapper).call(change)
        }
    }

    override fun <T> logUpdateTitle(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?> = Func1{
            change -> updateTitleProps(change)
        }

        return Action1 { change -> updateTitleDispatch(propMapper, change) }
    }

    /**
     * Identical properties to insertTitleProps. The event value is ignored.
     */
    private fun updateTitleProps(
        change: Any?
    ): HashMap<String, Any>? {
        return createExtrasMap(
            FIELD_TYPE to VALUE_TYPE_TITLE,
            FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType
        )
    }

    private fun updateTitleDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>?>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logUpdateTitle(propMapper).call(change)
        }
    }

    /**
     * The picture list is captured now. Photos and Count on every call of the action therefore
     * come from this list, whatever pair the action later receives.
     */
    override fun logAddPictures(pictureViewModels: List<ReelLocalPictureViewModel>): Action1<Pair<*, *>> {
        val propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
                change -> addPicturesProps(pictureViewModels, change)
        }

        return Action1 { change -> addPicturesDispatch(propMapper, change) }
    }

    private fun addPicturesProps(
        reelViewModels: List<ReelLocalPictureViewModel>,
        change: Pair<*, *>
    ): HashMap<String, Any> {
        // Index is logged one-based here, while the other events log the index as given. Example:
        // change.value1 = 0 logs Index = 1. Photos and Count describe every picture passed to
        // logAddPictures, not anything read from the change.
        val idx: Int = change.value1 as Int
        // TimelineLength is the size of the list in the pair's first element. A non-list there
        // throws ClassCastException.
        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_PHOTO,
            FIELD_PHOTOS to getPictureIds(reelViewModels),
            FIELD_COUNT to reelViewModels.size,
            FIELD_INDEX to (idx + 1),
            FIELD_TIMELINE_LENGTH to (change.value0 as List<ReelViewModel>).size)
    }

    private fun addPicturesDispatch(
        propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Pair<*, *>) {
        for (logger in reelEditorLoggers) {
            logger.logAddPictures(propMapper).call(change)
        }
    }

    override fun logAddVideos(): Action1<Triplet<*, *, *>> {
        val propMapper: Func1<Triplet<*, *, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> addVideosProps(change)
        }

        return Action1 { change -> addVideosDispatch(propMapper, change) }
    }

    private fun addVideosProps(
        change: Triplet<*, *, *>
    ): HashMap<String, Any> {
        // In this Triplet the first element is a Set of the added items and the second is the
        // timeline list, which differs from the reorder layout. Count is the size of the whole
        // set. Clips holds only the videos in it, so Count can be larger than the Clips list.
        val reelViewModels = change.value0 as Set<ReelViewModel>
        // The third element is cast as Int? and may be null, in which case Index is stored as
        // null. Example: three added items of which two are videos, index 4 and a timeline of 10
        // log Count 3, Clips with two ids, Index 4 and TimelineLength 10.
        val idx = change.value2 as Int?
        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_CLIP,
            FIELD_CLIPS to getVideoIds(reelViewModels),
            FIELD_COUNT to reelViewModels.size,
            FIELD_INDEX to idx,
            FIELD_TIMELINE_LENGTH to (change.value1 as List<ReelViewModel>).size
        )
    }

    private fun addVideosDispatch(
        propMapper: Func1<Triplet<*, *, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Triplet<*, *, *>) {
        for (logger in reelEditorLoggers) {
            logger.logAddVideos(propMapper).call(change)
        }
    }

    /**
     * Fully typed, so addSongsProps needs no casts and a wrongly shaped event fails at the call
     * site's type check instead.
     */
    override fun logAddSongs(): Action1<Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>> {
        val propMapper: Func1<Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> addSongsProps(change)
        }

        return Action1 { change -> addSongsDispatch(propMapper, change) }
    }

    /**
     * Example: songs a, b, c with positions {2, 3}, a timeline of 5 and index 1 log Songs [c.id],
     * Count 2, Index 1 and TimelineLength 5. The Index is logged as given, not one-based as in
     * addPicturesProps.
     */
    private fun addSongsProps(
        change: Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>
    ): HashMap<String, Any> {
        // Triplet carries the song list in first, the added positions in second, the timeline
        // in third and the insert index in fourth. Count is the number of positions requested,
        // which can exceed the Songs list when some positions fall outside the song list.
        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_SONG,
            FIELD_SONGS to getSongIds(change.value0, change.value1),
            FIELD_COUNT to change.value1.size,
            FIELD_INDEX to change.value3,
            FIELD_TIMELINE_LENGTH to change.value2.size
        )
    }

    private fun addSongsDispatch(
        propMapper: Func1<Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Quartet<List<SongViewModel>, Set<Int>, List<SongViewModel>, Int>) {
        for (logger in reelEditorLoggers) {
            logger.logAddSongs(propMapper).call(change)
        }
    }

    override fun logDeleteReel(): Action1<Pair<*, *>> {
        val propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> deleteReelProps(change)
        }

        return Action1 { change -> deleteReelDispatch(propMapper, change) }
    }

    private fun deleteReelProps(
        change: Pair<*, *>
    ): HashMap<String, Any> {
        // When the action runs, the list in the first element must still hold the removed item at
        // the second element's index, because the id, type and slide type come from that slot. An
        // index beyond the list throws IndexOutOfBoundsException. Unlike reorder, only Index is
        // logged, with no FromIndex or ToIndex.
        val viewModels = change.value0 as List<ReelViewModel>
        val idx = change.value1 as Int
        val viewModel = viewModels[idx]
        val id = getId(viewModel)
        val type = getType(viewModel)
        val slideType = getSlideType(viewModel)
        val idType = getIdType(viewModel)

        val extras = createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to type,
            FIELD_INDEX to idx,
            idType to listOf(id)
        )

        // Same SlideType rule as reorderReelProps. Slide types 0 and 4 are not logged.
        if (slideType != 0L && slideType != 4L) {
            extras[FIELD_SLIDE_TYPE] = slideType
        }

        return extras
    }

    private fun deleteReelDispatch(
        propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Pair<*, *>) {
        for (logger in reelEditorLoggers) {
            logger.logDeleteReel(propMapper).call(change)
        }
    }

    override fun logDeleteSong(): Action1<Pair<*, *>> {
        val propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> deleteSongProps(change)
        }

        return Action1 { change -> deleteSongDispatch(propMapper, change) }
    }

    private fun deleteSongProps(
        change: Pair<*, *>
    ): HashMap<String, Any> {
        // As with deleteReelProps, the song list must still hold the removed song at the index
        // when this runs. Example: songs a, b at index 1 log Index 1 and Songs [b.id].
        val viewModels: List<SongViewModel> = change.value0 as List<SongViewModel>
        val idx = change.value1 as Int
        val song = viewModels[idx]
        val id = song.id
        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_SONG,
            FIELD_INDEX to idx,
            FIELD_SONGS to listOf(id))
    }

    private fun deleteSongDispatch(
        propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Pair<*, *>) {
        for (logger in reelEditorLoggers) {
            logger.logDeleteSong(propMapper).call(change)
        }
    }

    override fun logEditClip(): Action1<Pair<*, *>> {
        val propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> editClipProps(change)
        }

        return Action1 { change -> editClipDispatch(propMapper, change) }
    }

    private fun editClipProps(
        change: Pair<*, *>
    ): HashMap<String, Any> {
        // The first element must be a ReelVideoViewModel, or the cast throws. The index is not
        // cast, so whatever the pair holds, null included, is logged as Index.
        val clipViewModel = change.value0 as ReelVideoViewModel
        val index = change.value1

        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_CLIP,
            FIELD_INDEX to index,
            FIELD_CLIPS to listOf(clipViewModel.id)
        )
    }

    private fun editClipDispatch(
        propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Pair<*, *>) {
        for (logger in reelEditorLoggers) {
            logger.logEditClip(propMapper).call(change)
        }
    }

    override fun logEditLocalPhoto(): Action1<Pair<*, *>> {
        val propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> editLocalPhotoProps(change)
        }

        return Action1 { change -> editLocalPhotoDispatch(propMapper, change) }
    }

    private fun editLocalPhotoProps(
        change: Pair<*, *>
    ): HashMap<String, Any> {
        // Index may be null. A non-null second element that is not an Int throws
        // ClassCastException.
        val pictureViewModel = change.value0 as ReelLocalPictureViewModel
        val index = change.value1 as Int?

        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to VALUE_TYPE_PHOTO,
            FIELD_INDEX to index,
            FIELD_PHOTOS to listOf(pictureViewModel.id)
        )
    }

    private fun editLocalPhotoDispatch(
        propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Pair<*, *>) {
        for (logger in reelEditorLoggers) {
            // The props come from editLocalPhotoProps, but each logger is reached through its
            // logEditPhoto method.
            logger.logEditPhoto(propMapper).call(change)
        }
    }

    override fun logEditSlide(): Action1<Pair<*, *>> {
        val propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> editSlideProps(change)
        }

        return Action1 { change -> editSlideDispatch(propMapper, change) }
    }

    private fun editSlideProps(
        change: Pair<*, *>
    ): HashMap<String, Any> {
        // Example: a slide that is a remote picture at index 3 logs Type Photo, Index 3 and Photos
        // [its id]. Any other slide logs Type Slide with Slides. No SlideType is added for edits.
        val slideViewModel = change.value0 as ReelSlideViewModel
        val index = change.value1 as Int?
        val slideType = getTypeForSlide(slideViewModel)
        val slideIdType = getIdTypeForSlide(slideViewModel)

        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType,
            FIELD_TYPE to slideType,
            FIELD_INDEX to index,
            slideIdType to listOf(slideViewModel.id)
        )
    }

    private fun editSlideDispatch(
        propMapper: Func1<Pair<*, *>,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Pair<*, *>) {
        for (logger in reelEditorLoggers) {
            logger.logEditSlide(propMapper).call(change)
        }
    }

    override fun <T> logCancelReel(): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> cancelReelProps(change)
        }

        return Action1 { isCancelled -> cancelReelDispatch(propMapper, isCancelled) }
    }

    /**
     * Base fields only. The cancel value is ignored, so cancel and confirm emissions log the same
     * map.
     */
    private fun cancelReelProps(isCancelled: Any?): HashMap<String, Any> {
        return createExtrasMap()
    }

    private fun cancelReelDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>>,
        isCancelled: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logCancelReel(propMapper).call(isCancelled)
        }
    }

    /**
     * The reelId parameter shadows the property. This event logs the id given here, not
     * this.reelId, and an empty value here is not replaced by nil.
     */
    override fun <T> logEditReel(reelId: String): Action1<T> {
        val propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
                change -> editReelProps(reelId, change)
        }

        return Action1 { change -> editReelDispatch(propMapper, change) }
    }

    private fun editReelProps(
        reelId: String,
        change: Any?
    ): HashMap<String, Any> {
        // reelId here is the parameter captured by logEditReel. reelType still comes from the
        // service.
        return createExtrasMap(FIELD_REEL to reelId,
            FIELD_REEL_TYPE to reelType)
    }

    private fun editReelDispatch(
        propMapper: Func1<Any?,@JvmSuppressWildcards HashMap<String, Any>>,
        change: Any?) {
        for (logger in reelEditorLoggers) {
            logger.logEditReel(propMapper).call(change)
        }
    }

    override fun logSaveReel(): Action1<PremiumReelDto> {
        val propMapper: Func1<PremiumReelDto,@JvmSuppressWildcards HashMap<String, Any>> = Func1{
            change -> saveReelProps(change)
        }

        return Action1 { isSaved -> saveReelDispatch(propMapper, isSaved) }
    }

    private fun saveReelProps(
        isSaved: PremiumReelDto
    ): HashMap<String, Any> {
        // Reel comes from the saved DTO, not this.reelId, so it can differ from the id this
        // service was built with.
        return createExtrasMap(
            FIELD_REEL to isSaved.reelId,
            FIELD_REEL_TYPE to reelType
        )
    }

    private fun saveReelDispatch(
        propMapper: Func1<PremiumReelDto,@JvmSuppressWildcards HashMap<String, Any>>,
        isSaved: PremiumReelDto) {
        for (logger in reelEditorLoggers) {
            logger.logSaveReel(propMapper).call(isSaved)
        }
    }

    /**
     * Keys and values of the logged property maps. The three nil constants hold the same text, and
     * VALUE_TYPE_UNKNOWN also serves as a map key when getIdType finds no match.
     */
    companion object {

        private const val FIELD_TEAM = "CurrentTeam"
        private const val FIELD_SPORT = "Sport"
        private const val FIELD_ROLE = "Role"
        private const val FIELD_REEL = "Reel"
        private const val FIELD_REEL_TYPE = "ReelType"
        private const val FIELD_INDEX = "Index"
        private const val FIELD_TIMELINE_LENGTH = "TimelineLength"
        private const val FIELD_COUNT = "Count"
        private const val FIELD_CLIPS = "Clips"
        private const val FIELD_PHOTOS = "Photos"
        private const val FIELD_SONGS = "Songs"
        private const val FIELD_SLIDES = "Slides"
        private const val FIELD_SLIDE_TYPE = "SlideType"
        private const val FIELD_TYPE = "Type"
        private const val FIELD_FROM_INDEX = "FromIndex"
        private const val FIELD_TO_INDEX = "ToIndex"
        private const val FIELD_CURRENT_THEME = "CurrentTheme"
        private const val FIELD_SELECTED_THEME = "SelectedTheme"

        private const val VALUE_REEL_NO_ID = "nil"

        private const val VALUE_CLIP_NO_ID = "nil"

        private const val VALUE_TYPE_UNKNOWN = "nil"
        private const val VALUE_TYPE_CLIP = "Clip"
        private const val VALUE_TYPE_PHOTO = "Photo"
        private const val VALUE_TYPE_SONG = "Song"
        private const val VALUE_TYPE_TITLE = "Title"
        private const val VALUE_TYPE_SLIDE = "Slide"
        private const val VALUE_TYPE_TOO_LONG = "TooLong"
        private const val VALUE_TYPE_PORTRAIT = "Portrait"
        private const val VALUE_TYPE_FILE_TYPE = "FileType"
    }


}
