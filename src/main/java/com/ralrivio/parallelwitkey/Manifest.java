/*
 * Holds the app's own permission names as string constants in a nested permission class, so code
 * refers to them as Manifest.permission.NAME. Each value begins with the app's package name.
 */
package com.ralrivio.parallelwitkey;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralrivio.parallelwitkey.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.ralrivio.parallelwitkey.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.ralrivio.parallelwitkey.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.ralrivio.parallelwitkey.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.ralrivio.parallelwitkey.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.ralrivio.parallelwitkey.permission.PUSH_WRITE_PROVIDER";
  }
}
