package com.elritec.hudroid.feed.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * SerializedName maps the server's numeric string to a constant, and getValue returns the same
 * number.
 */
public enum CommunityContentType {
  @SerializedName ("0") Unknown(0),
  @SerializedName ("1") FeedContent(1),
  @SerializedName ("2") UserHighlight(2),
  @SerializedName ("3") TeamHighlight(3),
  @SerializedName ("4") PerformanceCenter(4),
  @SerializedName ("5") Message(5),

  //Hudl Produced Highlight Enum value
  @SerializedName ("6") HudlHighlight(6);

  /**
   * Marks that no original value has been set.
   */
  public final static int INVALID_ORIG_VAL = -1;

  private final int mValue;
  /**
   * Enum constants are singletons, so a value set here is seen by every holder of that constant.
   */
  private int mOrigValue = INVALID_ORIG_VAL; //Only use if your enum value is not recognized and you need the original value from the server

  CommunityContentType(int mValue) {
    this.mValue = mValue;
  }

  public int getOrigValue() {
    return mOrigValue;
  }

  public void setOrigValue(int mOrigValue) {
    this.mOrigValue = mOrigValue;
  }

  public int getValue() {
    return mValue;
  }
}
