/*
 * Turns each reel editor event named by Contract.Logger into a usage-logging callback by
 * forwarding to RxHudlLog.logUsageMap. Each method passes one ReelEditorFunctions value, and every
 * method passes the same ReelEditorOperations.HighlightReelEditor operation. The caller supplies a
 * Func1 that turns a stream item of type T into a property map, and gets back an Action1<T>, the
 * RxJava 1 callback type that side-effect operators such as doOnNext accept. The class holds no
 * fields, so one instance can serve any number of streams and its methods can be called in any
 * order. Several methods pass the same function value, so their callbacks differ only in what
 * their property maps hold.
 */
package com.elritec.hudroid.reeleditor.model.logging

import com.elritec.hudroid.core.rx.RxHudlLog
import com.elritec.hudroid.reeleditor.Contract
import rx.functions.Action1
import rx.functions.Func1

class ReelEditorHudlLogger : Contract.Logger {
    /**
     * Create is passed only by this method, while logEditReel passes Update, so the two reel
     * events stay apart without looking at properties.
     */
    override fun <T> logSaveReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Create, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * Update is shared with logEditSlide, logEditClip, logEditPhoto and logUpdateTitle, so an
     * entry set by propMapper is the only way to tell these five events apart.
     */
    override fun <T> logEditReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logCancelReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Cancel, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * Delete is shared with logDeleteSong, so reel and song deletions differ only in the
     * properties propMapper returns.
     */
    override fun <T> logDeleteReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Delete, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditSlide(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditClip(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditPhoto(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * Reorder is also passed by logReorderSong, so reel and song reorders share a function value.
     */
    override fun <T> logReorderReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Reorder, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logReorderSong(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Reorder, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * Insert is shared with logAddPictures, logAddSongs and logInsertTitle, so the kind of media
     * added must travel in the property map.
     */
    override fun <T> logAddVideos(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logAddPictures(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logAddSongs(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDeleteSong(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Delete, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * This is logged as Update rather than Insert, while adding a title goes through
     * logInsertTitle with Insert.
     */
    override fun <T> logUpdateTitle(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logInsertTitle(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * This method and logDismissThemePrompt are the only ones whose mapper is nullable; it is
     * forwarded as is, so what happens when it is null rests with RxHudlLog.logUsageMap.
     */
    override fun <T> logViewThemePrompt(propMapper: Func1<T, HashMap<String, Any>>?): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.ViewThemePrompt, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDismissThemePrompt(propMapper: Func1<T, HashMap<String, Any>>?): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.DismissThemePrompt, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * OpenThemeSelector, DismissThemeSelector and SelectTheme are each passed by one method only,
     * so each theme selector step can be counted on its own.
     */
    override fun <T> logOpenThemeSelector(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.OpenThemeSelector, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDismissThemeSelector(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.DismissThemeSelector, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logThemeSelected(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.SelectTheme, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * Each step of a local video import gets its own function value, from SelectImport through
     * NoWifiImport to the cancel, fail and complete values below.
     */
    override fun <T> logSelectLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.SelectImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logStartLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.StartImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logNoWifiLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.NoWifiImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * CancelUpload and FailUpload mark the upload stage and are kept apart from CancelImport and
     * FailImport, which the next two methods pass.
     */
    override fun <T> logCancelLocalVideoUpload(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.CancelUpload, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logFailLocalVideoUpload(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.FailUpload, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logCancelLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.CancelImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logFailLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.FailImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * CompleteImport is passed only here, and like every method in this class it pairs its
     * function value with HighlightReelEditor.
     */
    override fun <T> logCompleteLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.CompleteImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }
}
