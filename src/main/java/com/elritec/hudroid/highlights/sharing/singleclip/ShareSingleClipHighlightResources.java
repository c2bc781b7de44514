/*
 * Reads the four user-facing strings used by the sharing presenter from Android resources once, so
 * the presenter can show toasts and format share text without holding a Context.
 */
package com.elritec.hudroid.highlights.sharing.singleclip;

import android.content.Context;

import com.elritec.hudroid.R;

public class ShareSingleClipHighlightResources {

    public final String errorCreatingPremiumHighlight;
    public final String pleaseSupplyATitle;
    public final String shareableContentString;
    public final String shareDialogTitle;

    /**
     * Each string is resolved once here; later configuration changes do not update these final
     * fields.
     */
    public ShareSingleClipHighlightResources(Context context) {
        errorCreatingPremiumHighlight = context.getString(R.string.highlight_wf_error_creating_shared_highlight);
        pleaseSupplyATitle = context.getString(R.string.highlight_sharing_add_a_title_message);
        shareableContentString = context.getString(R.string.highlight_share_content_text);
        shareDialogTitle = context.getString(R.string.highlight_share_dialog_title);
    }
}
