package com.elritec.hudroid.video.inline;

import uq.v_2;

import zw.b_2;

/**
 * The presenter takes these actions and calls one for each playback state it receives.
 */
public interface InlineThumbnailPreviewComponentViewContract {

    b_2<v_2> hideThumbnail();

    b_2<String> showThumbnail();

}
