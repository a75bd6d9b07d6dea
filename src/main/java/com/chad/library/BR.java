/*
 * Fixed integer IDs, one per named view model or listener; _all is 0 and the other twelve
 * constants take each value from 1 to 12 exactly once.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int airableViewModel = 1;

  public static final int clickListener = 12;

  public static final int didlViewModel = 8;

  public static final int loginViewModel = 11;

  public static final int loveViewModel = 2;

  public static final int miniPlayerViewModel = 9;

  public static final int playerViewModel = 4;

  public static final int playlistViewModel = 7;

  public static final int remoteServiceViewModel = 10;

  public static final int roomsModel = 5;

  public static final int sacConfigViewModel = 3;

  public static final int sourceViewModel = 6;
}
