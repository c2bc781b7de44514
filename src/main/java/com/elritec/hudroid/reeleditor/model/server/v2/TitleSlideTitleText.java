package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

public class TitleSlideTitleText extends TitleSlide {
  @a_2
  @c_2("title")
  private String title;

  @a_2
  @c_2("text")
  private String text;

  /**
   * Always 1 (TITLE_TEXT). It is kept out of equals, hashCode and toString because every instance
   * has the same value.
   */
  @a_2
  @c_2("layout")
  private final int layout = 1;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TitleSlideTitleText that = (TitleSlideTitleText) o;
    // The second string is serialized under "text", not "subtitle" as in the other titled layouts.
    return k_2.a(this.title, that.title)
        && k_2.a(this.text, that.text)
        && k_2.a(this.order, that.order)
        && k_2.a(this.durationMs, that.durationMs);
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    return k_2.b(
        title,
        text,
        order,
        durationMs);
  }

  public TitleSlideTitleText setText(String value) {
    text = value;
    return this;
  }

  public TitleSlideTitleText setTitle(String value) {
    title = value;
    return this;
  }

  @Override
  public String toString() {
    return j_2.b(this)
        .d("title", title)
        .d("text", text)
        .d("order", order)
        .d("durationMs", durationMs)
        .toString();
  }
}
