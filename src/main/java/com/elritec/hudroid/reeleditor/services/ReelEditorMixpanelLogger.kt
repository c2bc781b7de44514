/*
 * Turns reel-editor user actions into Mixpanel tracking callbacks that share a fixed set of
 * session properties. The constructor builds one common property map from the session id, reel id
 * and origin, then gives it to a single RxMixpanelLogger. Each log method passes that logger the
 * category "Highlight Reel Editor", an interaction name and the caller's mapper from T to
 * per-event properties, and returns the Action1<T> that trackMap gives back. The constructor is
 * the only place that writes the shared map.
 */
package com.elritec.hudroid.reeleditor.services

import com.elritec.hudroid.core.rx.RxMixpanelLogger
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorMixpanelInteractions
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorMixpanelProperties
import rx.functions.Action1
import rx.functions.Func1

/**
 * All three constructor values default to empty strings. reelId is a var only so that init can
 * replace an empty value before the map is built.
 */
class ReelEditorMixpanelLogger(
        private val sessionId: String = "",
        private var reelId: String = "",
        private val origin: String = ""
): Contract.Logger
{
    // Keys are the enum constant names from ReelEditorMixpanelProperties, so renaming a constant
    // changes the property name sent with every event.
    private val commonMixpanelProps: MutableMap<String, Any> = HashMap();
    private val rxMixpanelLogger: RxMixpanelLogger;

    init {
        // An empty reel id is stored as the literal "nil". For example,
        // ReelEditorMixpanelLogger("s1") puts SessionId="s1", OriginVideo="nil", Reel="nil" and
        // Origin="" into the map. Empty sessionId and origin values are stored unchanged.
        if(reelId.length == 0)
        {
            reelId = "nil";
        }

        commonMixpanelProps[ReelEditorMixpanelProperties.SessionId.name] = sessionId;
        // The same reel id goes under both OriginVideo and Reel, so both properties always carry
        // equal values.
        commonMixpanelProps[ReelEditorMixpanelProperties.OriginVideo.name] = reelId;
        commonMixpanelProps[ReelEditorMixpanelProperties.Reel.name] = reelId;
        commonMixpanelProps[ReelEditorMixpanelProperties.Origin.name] = origin;

        // The logger is created after all four entries are written, so the map it receives is
        // already complete.
        rxMixpanelLogger = RxMixpanelLogger(commonMixpanelProps);
    }

    // Saving a reel is tracked under the Create interaction. Editing a reel is tracked as Update.
    override fun <T> logSaveReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Create.name, propMapper);
    }

    override fun <T> logEditReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        // Update is shared by logEditReel, logUpdateTitle, logEditClip, logEditSlide and
        // logEditPhoto. Only the properties returned by propMapper can tell these events apart.
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Update.name, propMapper);
    }

    override fun <T> logCancelReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Cancel.name, propMapper);
    }

    override fun <T> logInsertTitle(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        // Insert is shared by logInsertTitle, logAddVideos, logAddSongs and logAddPictures. The
        // mapper's properties are what tell them apart.
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Insert.name, propMapper);
    }

    override fun <T> logUpdateTitle(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Update.name, propMapper);
    }

    override fun <T> logAddVideos(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Insert.name, propMapper);
    }

    override fun <T> logAddSongs(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Insert.name, propMapper);
    }

    override fun <T> logAddPictures(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Insert.name, propMapper);
    }

    override fun <T> logEditClip(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Update.name, propMapper);
    }

    override fun <T> logEditSlide(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Update.name, propMapper);
    }

    override fun <T> logEditPhoto(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Update.name, propMapper);
    }

    override fun <T> logReorderReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        // Reorder is shared with logReorderSong, and Delete is shared by logDeleteReel and
        // logDeleteSong in the same way.
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Reorder.name, propMapper);
    }

    override fun <T> logReorderSong(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Reorder.name, propMapper);
    }

    override fun <T> logDeleteReel(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Delete.name, propMapper);
    }

    override fun <T> logDeleteSong(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.Delete.name, propMapper);
    }

    // The local-video import methods below each use their own interaction name, from StartImport
    // through CompleteImport, except where a name is reused as shown.
    override fun <T> logStartLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.StartImport.name, propMapper);
    }

    override fun <T> logNoWifiLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.NoWifiImport.name, propMapper);
    }

    override fun <T> logCancelLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.CancelImport.name, propMapper);
    }

    override fun <T> logSelectLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.SelectImport.name, propMapper);
    }

    override fun <T> logFailLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.FailImport.name, propMapper);
    }

    override fun <T> logCancelLocalVideoUpload(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.CancelUpload.name, propMapper);
    }

    override fun <T> logCompleteLocalVideoImport(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.CompleteImport.name, propMapper);
    }

    // This method sends the FailImport name, the same one logFailLocalVideoImport uses. The two
    // events differ only in what propMapper adds.
    override fun <T> logFailLocalVideoUpload(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.FailImport.name, propMapper);
    }

    // The theme selector has three events: opening, dismissing and choosing a theme. Each uses a
    // distinct interaction name, so they can be counted separately without mapper properties.
    override fun <T> logOpenThemeSelector(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.OpenThemeSelector.name, propMapper);
    }

    override fun <T> logDismissThemeSelector(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.DismissThemeSelector.name, propMapper);
    }

    override fun <T> logThemeSelected(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.SelectTheme.name, propMapper);
    }

    // The theme prompt has its own view and dismiss interactions, kept separate from the theme
    // selector events above.
    override fun <T> logViewThemePrompt(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.ViewThemePrompt.name, propMapper);
    }

    override fun <T> logDismissThemePrompt(propMapper: Func1<T, HashMap<String, Any>>): Action1<T>
    {
        return rxMixpanelLogger.trackMap("Highlight Reel Editor", ReelEditorMixpanelInteractions.DismissThemePrompt.name, propMapper);
    }
}
