package com.elritec.rn.systembars;

public final class R {
  private R() {}
}
