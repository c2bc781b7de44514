/*
 * Title slide with no content of its own, written with layout 6 (SEASON_INTRO).
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TitleSlideSeasonIntro extends TitleSlide {
  @Expose
  @SerializedName("layout")
  private final int layout = 6;
}
