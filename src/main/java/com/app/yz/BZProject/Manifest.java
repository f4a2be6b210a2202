/*
 * Declares the custom JPush message permission name as a string constant.
 */
package com.app.yz.BZProject;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.app.yz.BZProject.permission.JPUSH_MESSAGE";
  }
}
