/*
 * Single-method callback; false also comes back when no ad could be shown at all.
 */
package app.dialog.ads;

/**
 * Result of a rewarded ad: true when the user earned the reward.
 */
public interface AdCallback {
    void onResult(boolean rewarded);
}
