/*
 * Single logging Operation value that names the reel editor.
 */
package com.elritec.hudroid.reeleditor.model.logging;

import com.elritec.logging.Operation;

public enum ReelEditorOperations implements Operation {
    HighlightReelEditor
}
