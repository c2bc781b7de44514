/*
 * Factories for rx actions that log effect added, removed, updated and session-ended events.
 */
package com.elritec.hudroid.highlighteditor.logging;

import rx.functions.Action1;

public interface HighlightEditorEffectLog {

    Action1 effectAdded();

    Action1 effectRemoved();

    Action1 effectSessionEnded();

    Action1 effectUpdated();
}
