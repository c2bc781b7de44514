package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

public class TitleSlideTopPlayIntro extends TitleSlide {
  @a_2
  @c_2("layout")
  private final int layout = 4;
}
