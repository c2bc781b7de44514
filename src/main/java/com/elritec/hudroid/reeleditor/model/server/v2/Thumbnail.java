/*
 * Describes one thumbnail image by uri, size and pixel width and height, as a Gson-mapped value
 * object with chaining setters. All four fields are boxed, so any of them stays null until set,
 * and equality, hashing and toString compare all four.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class Thumbnail {
  @Expose
  @SerializedName("size")
  private Long size;

  @Expose
  @SerializedName("uri")
  private String uri;

  @Expose
  @SerializedName("width")
  private Long width;

  @Expose
  @SerializedName("height")
  private Long height;

  public boolean canEqual(Object other) {
    return other instanceof Thumbnail;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Thumbnail that = (Thumbnail) o;
    // Objects.equal compares the Long values with Long.equals, so two distinct boxes holding 640
    // are equal, and null matches only null.
    return Objects.equal(this.size, that.size)
        && Objects.equal(this.uri, that.uri)
        && Objects.equal(this.width, that.width)
        && Objects.equal(this.height, that.height);
  }

  public Long getHeight() {
    return height;
  }

  public Long getSize() {
    return size;
  }

  public String getUri() {
    return uri;
  }

  public Long getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        size,
        uri,
        width,
        height);
  }

  /**
   * Returns this, e.g. new Thumbnail().setUri(u).setWidth(640L).setHeight(360L).
   */
  public Thumbnail setHeight(Long value) {
    height = value;
    return this;
  }

  public Thumbnail setSize(Long value) {
    size = value;
    return this;
  }

  public Thumbnail setUri(String value) {
    uri = value;
    return this;
  }

  public Thumbnail setWidth(Long value) {
    width = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("size", size)
        .add("uri", uri)
        .add("width", width)
        .add("height", height)
        .toString();
  }
}
