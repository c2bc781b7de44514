package com.elritec.hudroid.highlighteditor.logging;

import zw.b_2;

/**
 * The Effect implementations receive an Effect; only effectSessionEnded receives an
 * EffectLogDetail.
 */
public interface HighlightEditorEffectLog {

    b_2 effectAdded();

    b_2 effectRemoved();

    b_2 effectSessionEnded();

    b_2 effectUpdated();
}
