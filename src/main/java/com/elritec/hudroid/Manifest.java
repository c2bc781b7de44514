/*
 * Exposes one permission name string as a compile-time constant.
 */
package com.elritec.hudroid;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elritec.hudroid.permission.C2D_MESSAGE";
  }
}
