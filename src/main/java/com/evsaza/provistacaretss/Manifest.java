/*
 * Exposes the JPUSH_MESSAGE permission name as a string constant.
 */
package com.evsaza.provistacaretss;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evsaza.provistacaretss.permission.JPUSH_MESSAGE";
  }
}
