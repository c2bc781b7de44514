package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

/**
 * URIs for one item at three qualities: mobile, sd and hd. Any of them may be null when absent.
 */
public class Sources {
  @a_2
  @c_2("mobile")
  private String mobile;

  @a_2
  @c_2("sd")
  private String sd;

  @a_2
  @c_2("hd")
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
    // Compares hd, mobile and sd in that order, the same order hashCode uses. Keep both lists in
    // step when adding a field.
    return k_2.a(this.hd, that.hd)
        && k_2.a(this.mobile, that.mobile)
        && k_2.a(this.sd, that.sd);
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
    return k_2.b(
        hd,
        mobile,
        sd);
  }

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
    return j_2.b(this)
        .d("hd", hd)
        .d("mobile", mobile)
        .d("sd", sd)
        .toString();
  }
}
