/*
 * Process-wide list of rewarded ad sources, tried in order. showRewardedAd hands the callback to
 * the first source whose show returns true. If none has an ad ready it answers false at once, and
 * each source it asked starts reloading.
 */
package app.dialog.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded ad sources in the order they were added; showRewardedAd uses the first one that has
 * an ad ready.
 */
public class RewardedAdManager {

    public interface Source {
        /** Shows a ready ad and later reports to the callback; false (and loads again) when none is ready. */
        boolean show(Activity activity, AdCallback callback);
    }

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final RewardedAdManager instance = new RewardedAdManager();

    /**
     * Public and unsynchronized; addSource keeps at most one source per concrete class.
     */
    public final List<Source> sources = new ArrayList<>();

    public static RewardedAdManager getInstance() {
        return instance;
    }

    /** A source of a kind already added replaces it in its place, so a recreated screen adds none twice. */
    public void addSource(Source source) {
        for (int i = 0; i < sources.size(); i++) {
            // Compares exact classes, so a subclass counts as a different kind and gets its own
            // slot.
            if (sources.get(i).getClass() == source.getClass()) {
                sources.set(i, source);
                return;
            }
        }
        sources.add(source);
    }

    public void showRewardedAd(Activity activity, AdCallback callback) {
        for (Source source : sources) {
            // Once a source has shown an ad, only it calls the callback, so the callback gets
            // exactly one answer.
            if (source.show(activity, callback)) {
                return;
            }
        }
        // Reached when no source had an ad, including when the list is empty.
        callback.onResult(false);
    }
}
