package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import yf.j_2;
import yf.k_2;

public class SpotShadow {
  @a_2
  @c_2("startTimeMs")
  private Long startTimeMs;

  /**
   * Boxed Double, so null means not set. Unboxing a missing value into a double throws
   * NullPointerException.
   */
  @a_2
  @c_2("percentX")
  private Double percentX;

  @a_2
  @c_2("percentY")
  private Double percentY;

  /**
   * A primitive, so unlike the boxed fields it is never null. An unset style reads as 0, which is
   * UNKNOWN.
   */
  @a_2
  @c_2("style")
  private int style = 0;

  @a_2
  @c_2("scale")
  private Double scale;

  @a_2
  @c_2("rotation")
  private Double rotation;

  public boolean canEqual(Object other) {
    return other instanceof SpotShadow;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SpotShadow that = (SpotShadow) o;
    return k_2.a(this.startTimeMs, that.startTimeMs)
        && k_2.a(this.percentX, that.percentX)
        && k_2.a(this.percentY, that.percentY)
        && k_2.a(this.style, that.style)
        && k_2.a(this.scale, that.scale)
        && k_2.a(this.rotation, that.rotation);
  }

  public Double getPercentX() {
    return percentX;
  }

  public Double getPercentY() {
    return percentY;
  }

  public Double getRotation() {
    return rotation;
  }

  public Double getScale() {
    return scale;
  }

  public Long getStartTimeMs() {
    return startTimeMs;
  }

  @SpotShadowStyleEnum.SpotShadowStyle
  public int getStyle() {
    return style;
  }

  @Override
  public int hashCode() {
    return k_2.b(
        startTimeMs,
        percentX,
        percentY,
        style,
        scale,
        rotation);
  }

  public SpotShadow setPercentX(Double value) {
    percentX = value;
    return this;
  }

  public SpotShadow setPercentY(Double value) {
    percentY = value;
    return this;
  }

  public SpotShadow setRotation(Double value) {
    rotation = value;
    return this;
  }

  public SpotShadow setScale(Double value) {
    scale = value;
    return this;
  }

  public SpotShadow setStartTimeMs(Long value) {
    startTimeMs = value;
    return this;
  }

  /**
   * Any int is stored as given. The annotation is kept only in source, so nothing checks the value
   * at runtime.
   */
  public SpotShadow setStyle(@SpotShadowStyleEnum.SpotShadowStyle int value) {
    style = value;
    return this;
  }

  @Override
  public String toString() {
    return j_2.b(this)
        .d("startTimeMs", startTimeMs)
        .d("percentX", percentX)
        .d("percentY", percentY)
        .b("style", style)
        .d("scale", scale)
        .d("rotation", rotation)
        .toString();
  }

  /**
   * The values are not contiguous (0, 65, 66, 30, 150), so they cannot serve as array indexes or
   * be iterated as a range.
   */
  public static final class SpotShadowStyleEnum {
    public static final int UNKNOWN = 0;
    public static final int CIRCLE = 65;
    public static final int ARROW = 66;
    public static final int SILVERLIGHT_CIRCLE = 30;
    public static final int SILVERLIGHT_ARROW = 150;

    /**
     * Convenience annotation for style.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpotShadowStyle {
    }
  }
}
