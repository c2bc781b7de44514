package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

public class TitleSlideTitleSubtitle extends TitleSlide {
  @a_2
  @c_2("title")
  private String title;

  @a_2
  @c_2("subtitle")
  private String subtitle;

  /**
   * Always 0 (TITLE_SUBTITLE). It is not compared, since the exact class check already separates
   * layouts.
   */
  @a_2
  @c_2("layout")
  private final int layout = 0;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TitleSlideTitleSubtitle that = (TitleSlideTitleSubtitle) o;
    // Same fields as TitleSlideVersus, but the class check stops a Versus slide with equal text
    // from matching.
    return k_2.a(this.title, that.title)
        && k_2.a(this.subtitle, that.subtitle)
        && k_2.a(this.order, that.order)
        && k_2.a(this.durationMs, that.durationMs);
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    return k_2.b(
        title,
        subtitle,
        order,
        durationMs);
  }

  public TitleSlideTitleSubtitle setSubtitle(String value) {
    subtitle = value;
    return this;
  }

  public TitleSlideTitleSubtitle setTitle(String value) {
    title = value;
    return this;
  }

  @Override
  public String toString() {
    return j_2.b(this)
        .d("title", title)
        .d("subtitle", subtitle)
        .d("order", order)
        .d("durationMs", durationMs)
        .toString();
  }
}
