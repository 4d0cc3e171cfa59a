/*
 * Keeps one process-wide tap count in a static field; shouldTrack returns true unconditionally.
 */
package helper;

/**
 * Counts taps.
 */
public class ClickTracker {

    private static int clicks;

    public static boolean shouldTrack() {
        return true;
    }

    public static void trackClick() {
        clicks++;
    }

    public static int getClicks() {
        return clicks;
    }
}
