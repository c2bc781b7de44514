/*
 * Carries three alternative source strings under the JSON keys mobile, sd and hd, as a Gson-mapped
 * value object with chaining setters. Any of the three may be null, and equality, hashing and
 * toString cover all three.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class Sources {
  @Expose
  @SerializedName("mobile")
  private String mobile;

  @Expose
  @SerializedName("sd")
  private String sd;

  @Expose
  @SerializedName("hd")
  private String hd;

  public boolean canEqual(Object other) {
    return other instanceof Sources;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Sources that = (Sources) o;
    // The fields are compared in a different order from their declarations, but each is checked
    // independently, so the order has no effect. hashCode lists the same three fields, which keeps
    // equal objects hashing alike.
    return Objects.equal(this.hd, that.hd)
        && Objects.equal(this.mobile, that.mobile)
        && Objects.equal(this.sd, that.sd);
  }

  public String getHd() {
    return hd;
  }

  public String getMobile() {
    return mobile;
  }

  public String getSd() {
    return sd;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        hd,
        mobile,
        sd);
  }

  /**
   * Returns this, so a full set reads new Sources().setMobile(m).setSd(s).setHd(h).
   */
  public Sources setHd(String value) {
    hd = value;
    return this;
  }

  public Sources setMobile(String value) {
    mobile = value;
    return this;
  }

  public Sources setSd(String value) {
    sd = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("hd", hd)
        .add("mobile", mobile)
        .add("sd", sd)
        .toString();
  }
}
