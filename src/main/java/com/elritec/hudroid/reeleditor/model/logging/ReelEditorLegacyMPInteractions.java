/*
 * Interaction names for the legacy events. The set has every ReelEditorFunctions value plus Share
 * and Open, in a different order.
 */
package com.elritec.hudroid.reeleditor.model.logging;

public enum ReelEditorLegacyMPInteractions {
    Cancel, Share, Create, Delete, Insert, Open, Reorder, Update,
    StartImport, NoWifiImport, CancelImport, SelectImport, FailImport,
    CancelUpload, CompleteImport, FailUpload,
    ViewThemePrompt, DismissThemePrompt, OpenThemeSelector, SelectTheme, DismissThemeSelector
}
