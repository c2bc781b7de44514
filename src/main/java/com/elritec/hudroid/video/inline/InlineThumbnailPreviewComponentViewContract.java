/*
 * Lets a presenter hide the thumbnail or show it for a URL.
 */
package com.elritec.hudroid.video.inline;

import kotlin.Unit;

import rx.functions.Action1;

public interface InlineThumbnailPreviewComponentViewContract {

    Action1<Unit> hideThumbnail();

    Action1<String> showThumbnail();

}
