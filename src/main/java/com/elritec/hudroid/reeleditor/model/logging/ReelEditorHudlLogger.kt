package com.elritec.hudroid.reeleditor.model.logging

import com.elritec.hudroid.core.rx.RxHudlLog
import com.elritec.hudroid.reeleditor.Contract
import rxfunctions.ActionCallback
import rxfunctions.PropMapper

/**
 * Every event is tagged with the HighlightReelEditor operation, and only the function constant
 * varies. Changing a constant here changes how the event is grouped wherever these usage logs are
 * read.
 */
class ReelEditorHudlLogger : Contract.Logger {
    override fun <T> logSaveReel(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Create, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditReel(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logCancelReel(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Cancel, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDeleteReel(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Delete, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditSlide(propMapper: PropMapper<T>): ActionCallback<T> {
        // Five methods log under the same Update function: edit reel, edit slide, edit clip, edit
        // photo and update title. Only the props from propMapper tell them apart in the usage log,
        // so a mapper that adds no distinguishing field makes these events identical.
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditClip(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logEditPhoto(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logReorderReel(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Reorder, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logReorderSong(propMapper: PropMapper<T>): ActionCallback<T> {
        // This shares the Reorder function with logReorderReel, so the props must say whether a
        // song or a reel item moved.
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Reorder, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logAddVideos(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logAddPictures(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logAddSongs(propMapper: PropMapper<T>): ActionCallback<T> {
        // Adding videos, pictures, songs and a title are all logged under Insert. Any split by
        // content type has to come from the mapped props.
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDeleteSong(propMapper: PropMapper<T>): ActionCallback<T> {
        // This shares the Delete function with logDeleteReel, which deletes the whole reel. The
        // props are the only way to tell the two apart.
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Delete, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logUpdateTitle(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Update, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logInsertTitle(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.Insert, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * This and logDismissThemePrompt are the only methods that accept a null propMapper. The value
     * is forwarded unchanged, so whatever logUsageMap does with null decides what is logged.
     */
    override fun <T> logViewThemePrompt(propMapper: PropMapper<T>?): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.ViewThemePrompt, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDismissThemePrompt(propMapper: PropMapper<T>?): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.DismissThemePrompt, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logOpenThemeSelector(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.OpenThemeSelector, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logDismissThemeSelector(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.DismissThemeSelector, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logThemeSelected(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.SelectTheme, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logSelectLocalVideoImport(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.SelectImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logStartLocalVideoImport(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.StartImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logNoWifiLocalVideoImport(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.NoWifiImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    /**
     * Upload cancel and failure have their own functions, separate from the import cancel and
     * failure below. Keep the two pairs distinct.
     */
    override fun <T> logCancelLocalVideoUpload(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.CancelUpload, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logFailLocalVideoUpload(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.FailUpload, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logCancelLocalVideoImport(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.CancelImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logFailLocalVideoImport(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.FailImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }

    override fun <T> logCompleteLocalVideoImport(propMapper: PropMapper<T>): ActionCallback<T> {
        return RxHudlLog.logUsageMap(ReelEditorFunctions.CompleteImport, ReelEditorOperations.HighlightReelEditor, propMapper)
    }
}
