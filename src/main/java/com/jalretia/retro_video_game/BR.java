/*
 * Integer ids for binding variables; the detail binding matches game in setVariable and passes it
 * to notifyPropertyChanged.
 */
package com.jalretia.retro_video_game;

public class BR {
  public static final int _all = 0;

  public static final int game = 1;
}
