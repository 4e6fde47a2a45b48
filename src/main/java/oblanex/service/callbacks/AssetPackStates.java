package oblanex.service.callbacks;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AssetPackStates {
    public static AssetPackStates create(long l, Map<String, AssetPackState> map) {
        return new AssetPackStatesValue(l, map);
    }

    /**
     * Uses no extra pack names and the ALL filter.
     */
    public static AssetPackStates fromBundle(Bundle bundle, PackContext packContext) {
        return fromBundleWithPacks(bundle, packContext, new ArrayList());
    }

    public static AssetPackStates fromBundleWithPacks(Bundle bundle, PackContext packContext, List<String> list) {
        return fromBundleWithPacksAndFilter(bundle, packContext, list, StateFilters.ALL);
    }

    /**
     * Bundle must hold pack_names, or size() throws on the null list. Packs named there are read
     * from the bundle with the given filter.
     */
    public static AssetPackStates fromBundleWithPacksAndFilter(Bundle bundle, PackContext packContext, List<String> list, StateFilter stateFilter) {
        List<String> stringArrayList = bundle.getStringArrayList("pack_names");
        HashMap hashMap = new HashMap();
        int size = stringArrayList.size();
        for (int i = 0; i < size; i++) {
            String str = stringArrayList.get(i);
            hashMap.put(str, AssetPackState.fromBundle(bundle, str, packContext, stateFilter));
        }
        // Names in list get fixed values (4, zeros, 1). They are put last, so they replace a
        // bundle entry with the same name.
        for (String str2 : list) {
            hashMap.put(str2, AssetPackState.create(str2, 4, 0, 0L, 0L, 0.0d, 1));
        }
        return create(bundle.getLong("total_bytes_to_download"), hashMap);
    }

    public abstract long getTotalBytes();

    public abstract Map<String, AssetPackState> getPacks();
}
