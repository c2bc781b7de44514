/*
 * Names of reel editor actions, used as logging Function values. They cover create, edit, import,
 * upload and theme selector steps.
 */
package com.elritec.hudroid.reeleditor.model.logging;

import com.elritec.logging.Function;

public enum ReelEditorFunctions implements Function {
    Create, Cancel, Insert, Reorder, Delete, Update, StartImport, NoWifiImport, CancelImport,
    SelectImport, FailImport, CancelUpload, CompleteImport, FailUpload,
    ViewThemePrompt, DismissThemePrompt, OpenThemeSelector, SelectTheme, DismissThemeSelector
}
