/*
 * Title slide with a title and a subtitle, written with layout 2 (VERSUS). Its fields match
 * TitleSlideTitleSubtitle exactly, so only the class and the layout value tell the two apart.
 * Equality and hashing also include the inherited order and durationMs.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TitleSlideVersus extends TitleSlide {
  @Expose
  @SerializedName("title")
  private String title;

  @Expose
  @SerializedName("subtitle")
  private String subtitle;

  /**
   * Constant for the class; it is not compared, because the runtime class check already fixes it.
   */
  @Expose
  @SerializedName("layout")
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
    // A TitleSlideTitleSubtitle with the same title, subtitle, order and durationMs is unequal,
    // because the getClass check above rejects it first.
    return Objects.equal(this.title, that.title)
        && Objects.equal(this.subtitle, that.subtitle)
        && Objects.equal(this.order, that.order)
        && Objects.equal(this.durationMs, that.durationMs);
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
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
    return MoreObjects.toStringHelper(this)
        .add("title", title)
        .add("subtitle", subtitle)
        .add("order", order)
        .add("durationMs", durationMs)
        .toString();
  }
}
