/*
 * Holds a total byte count and a map from pack name to AssetPackState, and builds both from a
 * Bundle. The shorter fromBundle overloads fill in an empty extra-name list and the ALL filter,
 * then delegate to fromBundleWithPacksAndFilter. That method converts each name in pack_names with
 * AssetPackState.fromBundle, adds the extra names, and wraps the result through create.
 */
package oblanex.service.callbacks;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AssetPackStates {
    public static AssetPackStates create(long totalBytes, Map<String, AssetPackState> packs) {
        return new AssetPackStatesValue(totalBytes, packs);
    }

    public static AssetPackStates fromBundle(Bundle bundle, PackContext packContext) {
        return fromBundleWithPacks(bundle, packContext, new ArrayList());
    }

    public static AssetPackStates fromBundleWithPacks(Bundle bundle, PackContext packContext, List<String> extraPackNames) {
        return fromBundleWithPacksAndFilter(bundle, packContext, extraPackNames, StateFilters.ALL);
    }

    public static AssetPackStates fromBundleWithPacksAndFilter(Bundle bundle, PackContext packContext, List<String> extraPackNames, StateFilter stateFilter) {
        // pack_names must be present, because getStringArrayList returns null for a missing key
        // and the size() call below would then throw.
        List<String> packNames = bundle.getStringArrayList("pack_names");
        HashMap packs = new HashMap();
        int size = packNames.size();
        for (int i = 0; i < size; i++) {
            String packName = packNames.get(i);
            packs.put(packName, AssetPackState.fromBundle(bundle, packName, packContext, stateFilter));
        }
        // Names in extraPackNames get fixed values (4, zeros, 1). They are put last, so they replace a
        // bundle entry with the same name.
        for (String packName : extraPackNames) {
            packs.put(packName, AssetPackState.create(packName, 4, 0, 0L, 0L, 0.0d, 1));
        }
        // The total is read from its own key rather than summed from the pack states, and getLong
        // gives 0 when the key is absent.
        return create(bundle.getLong("total_bytes_to_download"), packs);
    }

    public abstract long getTotalBytes();

    public abstract Map<String, AssetPackState> getPacks();
}
