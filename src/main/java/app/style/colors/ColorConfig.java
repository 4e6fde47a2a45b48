/*
 * Keeps one colour value in a static field shared by all callers; getColor returns 0 until
 * setColor runs.
 */
package app.style.colors;

/**
 * The app's accent colour, handed over by MyApplication at start; screens colour their bars with it.
 */
public class ColorConfig {
    private static int color;

    public static void setColor(int value) {
        color = value;
    }

    public static int getColor() {
        return color;
    }
}
