package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

public class TitleSlideImageOnly extends TitleSlide {
  @a_2
  @c_2("image")
  private Image image;

  /**
   * Always 3 (IMAGE_ONLY). It is left out of equals and hashCode because the class check already
   * fixes it.
   */
  @a_2
  @c_2("layout")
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
    // Compares the image first, then the inherited order and durationMs.
    return k_2.a(this.image, that.image)
        && k_2.a(this.order, that.order)
        && k_2.a(this.durationMs, that.durationMs);
  }

  public Image getImage() {
    return image;
  }

  @Override
  public int hashCode() {
    return k_2.b(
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
    return j_2.b(this)
        .d("image", image)
        .d("order", order)
        .d("durationMs", durationMs)
        .toString();
  }
}
