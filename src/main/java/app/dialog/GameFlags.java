/*
 * Holds a single ads on/off flag, volatile so a write from another thread is seen at once.
 */
package app.dialog;

/**
 * Switches set from the remote config (gb_gg).
 */
public class GameFlags {
    public static volatile boolean adsEnabled;
}
