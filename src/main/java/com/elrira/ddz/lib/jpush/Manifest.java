/*
 * Exposes the JPush message permission name as a compile-time string constant.
 */
package com.elrira.ddz.lib.jpush;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.elrira.ddz.permission.JPUSH_MESSAGE";
  }
}
