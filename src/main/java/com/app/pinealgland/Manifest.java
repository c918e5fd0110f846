/*
 * Holds the package's custom MIPUSH_RECEIVE permission name as a constant.
 */
package com.app.pinealgland;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.app.pinealgland.permission.MIPUSH_RECEIVE";
  }
}
