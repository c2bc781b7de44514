package com.elritec.hudroid.reeleditor.model.logging;

/**
 * Collect enumerations of Mixpanel interactions in a single place to simplify adding and
 * accessing them.
 */
public enum ReelEditorMixpanelInteractions {

    /** An open workflow was cancelled; for example by pressing the Back button. */
    Cancel,
    /** A user finished editing a reel and is now playing the full reel via the share modal. */
    Share,
    /** A user created a new reel, in all likelihood after editing and saving it. */
    Create,
    /** A user deleted a reel. */
    Delete,
    /** A user inserted a media part into a reel. */
    Insert,
    /** A user opened a reel for editing or reordering. */
    Open,
    /** A user has finished reordering parts inside a reel during editing. */
    Reorder,
    /** A user updated a reel. */
    Update,
    /** A user initiated an import of a video into a reel. */
    StartImport,
    /** A user indicated that they wanted to import a video into a reel but without WiFi. */
    NoWifiImport,
    /** A user cancelled an import of a video into a reel. */
    CancelImport,
    /** A user has selected a video to import into a reel. */
    SelectImport,
    /** There was an error when the user was importing a video into a reel. */
    FailImport,
    /** A user cancelled an upload of a reel. */
    CancelUpload,
    /** The import of a video for a reel has successfully finished. */
    CompleteImport,
    /** There was an error when the user was uploading a video into a reel. */
    FailUpload,
    /** The user has viewed the prompt after editing a reel showing default team theme. */
    ViewThemePrompt,
    /** The user dismissed the prompt after editing a reel showing default team theme. */
    DismissThemePrompt,
    /** The user opened the theme selector for a reel. */
    OpenThemeSelector,
    /** The user selected a theme for a reel. */
    SelectTheme,
    /** The user dismissed the theme selector. */
    DismissThemeSelector
}
