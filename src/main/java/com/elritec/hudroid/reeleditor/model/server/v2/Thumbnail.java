package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

public class Thumbnail {
  /**
   * size, width and height are boxed Long, so each may be null. Unboxing a missing one into a long
   * throws NullPointerException.
   */
  @a_2
  @c_2("size")
  private Long size;

  @a_2
  @c_2("uri")
  private String uri;

  @a_2
  @c_2("width")
  private Long width;

  @a_2
  @c_2("height")
  private Long height;

  public boolean canEqual(Object other) {
    return other instanceof Thumbnail;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, and all four fields must be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Thumbnail that = (Thumbnail) o;
    return k_2.a(this.size, that.size)
        && k_2.a(this.uri, that.uri)
        && k_2.a(this.width, that.width)
        && k_2.a(this.height, that.height);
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
    return k_2.b(
        size,
        uri,
        width,
        height);
  }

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
    return j_2.b(this)
        .d("size", size)
        .d("uri", uri)
        .d("width", width)
        .d("height", height)
        .toString();
  }
}
