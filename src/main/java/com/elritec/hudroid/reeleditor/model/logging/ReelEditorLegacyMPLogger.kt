/*
 * Builds analytics tracking actions for reel editor events on top of RxLegacyMPLogger.
 * Construction fixes a map of shared properties (session, reel and origin) and hands it to a
 * single RxLegacyMPLogger instance. Every log method then asks that instance, through trackMap,
 * for an Action1 under the fixed event name "Highlight Reel Editor" with an interaction name taken
 * from ReelEditorLegacyMPInteractions, passing along the caller's propMapper. Several methods
 * share one interaction name, so the properties returned by propMapper are the only thing that can
 * tell those calls apart in the tracked data.
 */
package com.elritec.hudroid.reeleditor.model.logging

import com.elritec.hudroid.core.rx.RxLegacyMPLogger
import com.elritec.hudroid.reeleditor.Contract
import rx.functions.Action1
import rx.functions.Func1

/**
 * Implementation of Contract.Logger that uses the legacy MP logger.
 *
 * @param sessionId Session id added to every tracked event
 * @param reelId Reel id added to every tracked event; "nil" is used when it is empty
 * @param origin Source for how user ended up at reel editor
 */
class ReelEditorLegacyMPLogger(sessionId: String = "", reelId: String = "", origin: String = "") : Contract.Logger {
    // region Members
    private var reelId: String = reelId

    /**
     * Initializers run in declaration order, so this block replaces an empty id before commonProps
     * reads it. For example, reelId "" becomes "nil", while "abc" stays "abc".
     */
    init {
        if (reelId.isEmpty()) {
            this.reelId = "nil"
        }
    }

    /**
     * This must stay below the init block above. If it moved higher, an empty reel id would reach
     * the map as "" instead of "nil".
     */
    private val commonProps: Map<String, Any> = HashMap<String, Any>().apply {
        put(ReelEditorLegacyMPProperties.SessionId.name, sessionId)
        // The this@ qualifier reads the class property, which may already be "nil", rather than
        // the constructor parameter of the same name, which keeps the raw value.
        put(ReelEditorLegacyMPProperties.OriginVideo.name, this@ReelEditorLegacyMPLogger.reelId)
        // OriginVideo and Reel always hold the same value, so constructing with reelId "abc" puts
        // "abc" under both keys.
        put(ReelEditorLegacyMPProperties.Reel.name, this@ReelEditorLegacyMPLogger.reelId)
        put(ReelEditorLegacyMPProperties.Origin.name, origin)
    }

    private val mRxLegacyMPLogger: RxLegacyMPLogger

    /**
     * This is created after commonProps is filled so that the logger receives the complete shared
     * property map. Every method below goes through this one instance.
     */
    init {
        mRxLegacyMPLogger = RxLegacyMPLogger(commonProps)
    }
    // end region

    // region CLICKS

    override fun <T : Any?> logAddSongs(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // Calling this method only obtains an Action1 from trackMap. The method itself does not
        // run the returned action.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Insert.name, propMapper)
    }

    override fun <T : Any?> logAddVideos(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // This uses the same Insert interaction as logAddSongs, logAddPictures and logInsertTitle,
        // so only the properties from propMapper can separate these four events.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Insert.name, propMapper)
    }

    override fun <T : Any?> logAddPictures(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Insert.name, propMapper)
    }

    override fun <T : Any?> logCancelLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // Local video import and upload each have their own interaction names for start, select,
        // complete, cancel, fail and no-Wi-Fi, so those outcomes stay distinct without extra
        // properties.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.CancelImport.name, propMapper)
    }

    override fun <T : Any?> logCancelLocalVideoUpload(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.CancelUpload.name, propMapper)
    }

    override fun <T : Any?> logCompleteLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.CompleteImport.name, propMapper)
    }

    override fun <T : Any?> logDeleteSong(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // logDeleteSong and logDeleteReel both map to Delete, so what was deleted can only be told
        // apart through propMapper.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Delete.name, propMapper)
    }

    override fun <T : Any?> logDeleteReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Delete.name, propMapper)
    }

    override fun <T : Any?> logDismissThemePrompt(propMapper: Func1<T, HashMap<String, Any>>?): Action1<T> {
        // This propMapper parameter is nullable, as it is in logViewThemePrompt, and it is passed
        // to trackMap unchanged.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.DismissThemePrompt.name, propMapper)
    }

    override fun <T : Any?> logDismissThemeSelector(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.DismissThemeSelector.name, propMapper)
    }

    override fun <T : Any?> logEditClip(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // Clip, photo, reel, slide and title edits all map to Update, so propMapper must carry
        // whatever identifies the edited item.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Update.name, propMapper)
    }

    override fun <T : Any?> logEditPhoto(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Update.name, propMapper)
    }

    override fun <T : Any?> logEditReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Update.name, propMapper)
    }

    override fun <T : Any?> logEditSlide(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Update.name, propMapper)
    }

    override fun <T : Any?> logFailLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.FailImport.name, propMapper)
    }

    override fun <T : Any?> logFailLocalVideoUpload(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.FailUpload.name, propMapper)
    }

    override fun <T : Any?> logInsertTitle(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Insert.name, propMapper)
    }

    override fun <T : Any?> logNoWifiLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.NoWifiImport.name, propMapper)
    }

    override fun <T : Any?> logOpenThemeSelector(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.OpenThemeSelector.name, propMapper)
    }

    override fun <T : Any?> logReorderReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // Reordering a reel and reordering a song share the Reorder interaction.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Reorder.name, propMapper)
    }

    override fun <T : Any?> logReorderSong(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Reorder.name, propMapper)
    }

    override fun <T : Any?> logSaveReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // Saving a reel is tracked under Create rather than an Update or Save interaction.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Create.name, propMapper)
    }

    override fun <T : Any?> logSelectLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.SelectImport.name, propMapper)
    }

    override fun <T : Any?> logCancelReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        // Cancelling a reel uses the general Cancel interaction, which is separate from
        // CancelImport and CancelUpload.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Cancel.name, propMapper)
    }

    override fun <T : Any?> logStartLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.StartImport.name, propMapper)
    }

    override fun <T : Any?> logThemeSelected(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.SelectTheme.name, propMapper)
    }

    override fun <T : Any?> logUpdateTitle(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.Update.name, propMapper)
    }

    override fun <T : Any?> logViewThemePrompt(propMapper: Func1<T, HashMap<String, Any>>?): Action1<T> {
        // This is the second method that takes a nullable mapper, and it forwards the mapper to
        // trackMap as given.
        return mRxLegacyMPLogger.trackMap("Highlight Reel Editor", ReelEditorLegacyMPInteractions.ViewThemePrompt.name, propMapper)
    }
    // endregion
}
