/*
 * Title slide that shows only an image, written with layout 3 (IMAGE_ONLY) next to the inherited
 * order and durationMs. The image may be null until set.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TitleSlideImageOnly extends TitleSlide {
  @Expose
  @SerializedName("image")
  private Image image;

  /**
   * Final with a constant initializer, so every instance carries 3. equals and hashCode leave it
   * out, which loses nothing because the class check already makes it the same on both sides.
   */
  @Expose
  @SerializedName("layout")
  private final int layout = 3;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TitleSlideImageOnly that = (TitleSlideImageOnly) o;
    // Includes the inherited fields, so slides at different positions or with different durations
    // stay unequal even when they show the same image.
    return Objects.equal(this.image, that.image)
        && Objects.equal(this.order, that.order)
        && Objects.equal(this.durationMs, that.durationMs);
  }

  public Image getImage() {
    return image;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        image,
        order,
        durationMs);
  }

  public TitleSlideImageOnly setImage(Image value) {
    image = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("image", image)
        .add("order", order)
        .add("durationMs", durationMs)
        .toString();
  }
}
