/*
 * Title slide with a title and a body text, written with layout 1 (TITLE_TEXT). Equality, hashing
 * and toString cover the two strings plus the inherited order and durationMs, and the setters
 * return this for chaining.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TitleSlideTitleText extends TitleSlide {
  @Expose
  @SerializedName("title")
  private String title;

  @Expose
  @SerializedName("text")
  private String text;

  /**
   * Constant for the class; it is not compared, because the runtime class check already fixes it.
   */
  @Expose
  @SerializedName("layout")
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
    // Same shape as TitleSlideTitleSubtitle but compares text instead of subtitle. Fields left
    // null on both sides count as equal.
    return Objects.equal(this.title, that.title)
        && Objects.equal(this.text, that.text)
        && Objects.equal(this.order, that.order)
        && Objects.equal(this.durationMs, that.durationMs);
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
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
    return MoreObjects.toStringHelper(this)
        .add("title", title)
        .add("text", text)
        .add("order", order)
        .add("durationMs", durationMs)
        .toString();
  }
}
