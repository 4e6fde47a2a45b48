/*
 * Abstract holder read through getName, getStatus and getLocation, where name and location may be
 * null. create passes a fixed 0 ahead of the given name and location.
 */
package oblanex.service.callbacks;

import androidx.annotation.Nullable;

public abstract class PackFileInfo {
    public static PackFileInfo create(String name, String location) {
        return new PackFileInfoValue(0, name, location);
    }

    @Nullable
    public abstract String getName();

    public abstract int getStatus();

    @Nullable
    public abstract String getLocation();
}
