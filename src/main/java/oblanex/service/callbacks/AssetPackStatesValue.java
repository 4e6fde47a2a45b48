/*
 * Holds a total byte count and a pack-state map and returns both unchanged. The map is stored as
 * passed, not copied, so later changes the caller makes to that map show through getPacks.
 */
package oblanex.service.callbacks;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

final class AssetPackStatesValue extends AssetPackStates {
    private final long totalBytes;
    private final Map<String, AssetPackState> packs;

    AssetPackStatesValue(long totalBytes, Map<String, AssetPackState> packs) {
        this.totalBytes = totalBytes;
        this.packs = packs;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public Map<String, AssetPackState> getPacks() {
        return packs;
    }
}
