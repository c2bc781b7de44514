package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

public class TitleSlideVersus extends TitleSlide {
  @a_2
  @c_2("title")
  private String title;

  @a_2
  @c_2("subtitle")
  private String subtitle;

  /**
   * Always 2 (VERSUS). It is not compared, since the class check already tells layouts apart.
   */
  @a_2
  @c_2("layout")
  private final int layout = 2;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TitleSlideVersus that = (TitleSlideVersus) o;
    // Field for field like TitleSlideTitleSubtitle, yet a subtitle slide with equal values never
    // equals this one.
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

  public TitleSlideVersus setSubtitle(String value) {
    subtitle = value;
    return this;
  }

  public TitleSlideVersus setTitle(String value) {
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
