/*
 * Describes a spot shadow placed on a reel: a start time in milliseconds, a position given as
 * percentX and percentY, and a style, scale and rotation. Every field except style is boxed and
 * may be null, while style starts at 0, the UNKNOWN constant. equals, hashCode and toString all
 * use the same six fields, and each setter returns this for chaining.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SpotShadow {
  @Expose
  @SerializedName("startTimeMs")
  private Long startTimeMs;

  @Expose
  @SerializedName("percentX")
  private Double percentX;

  @Expose
  @SerializedName("percentY")
  private Double percentY;

  /**
   * Primitive int with an initializer of 0, which matches SpotShadowStyleEnum.UNKNOWN, so an
   * instance whose style was never set reads as UNKNOWN rather than null.
   */
  @Expose
  @SerializedName("style")
  private int style = 0;

  @Expose
  @SerializedName("scale")
  private Double scale;

  @Expose
  @SerializedName("rotation")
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
    // style is an int, autoboxed to Integer, so it compares by value. The Double fields compare
    // with Double.equals, where NaN equals NaN but 0.0 and -0.0 differ, e.g. percentX 0.0 against
    // -0.0 makes two shadows unequal.
    return Objects.equal(this.startTimeMs, that.startTimeMs)
        && Objects.equal(this.percentX, that.percentX)
        && Objects.equal(this.percentY, that.percentY)
        && Objects.equal(this.style, that.style)
        && Objects.equal(this.scale, that.scale)
        && Objects.equal(this.rotation, that.rotation);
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

  /**
   * The annotation marks the returned int as one of the SpotShadowStyleEnum constants.
   */
  @SpotShadowStyleEnum.SpotShadowStyle
  public int getStyle() {
    return style;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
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
   * SpotShadowStyle has SOURCE retention, so it only documents the expected constants; whatever
   * int is passed is stored unchanged.
   */
  public SpotShadow setStyle(@SpotShadowStyleEnum.SpotShadowStyle int value) {
    style = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("startTimeMs", startTimeMs)
        .add("percentX", percentX)
        .add("percentY", percentY)
        .add("style", style)
        .add("scale", scale)
        .add("rotation", rotation)
        .toString();
  }

  /**
   * Int constants for the style field; because style is an int, whichever constant is chosen is
   * written to JSON as a plain number.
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
