// Stand-in for Play Core's AssetPackState: one pack's state, made by the two factories the oblanex client calls (Play
// Core's own are internal and take its own types). In a bundle a pack's values sit under "<field>:<pack name>".
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import oblanex.service.callbacks.PackContext;
import oblanex.service.callbacks.StateFilter;

/**
 * Concrete here, while Play Core's AssetPackState is abstract.
 */
public class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final double transferProgress;
    private final int updateAvailability;

    private AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, double transferProgress, int updateAvailability) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.transferProgress = transferProgress;
        this.updateAvailability = updateAvailability;
    }

    public static AssetPackState create(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, double transferProgress, int updateAvailability) {
        return new AssetPackState(name, status, errorCode, bytesDownloaded, totalBytesToDownload, transferProgress, updateAvailability);
    }

    public static AssetPackState fromBundle(Bundle bundle, String name, PackContext packContext, StateFilter stateFilter) {
        return new AssetPackState(name, stateFilter.filter(name, bundle.getInt("status:" + name)), bundle.getInt("error_code:" + name),
                bundle.getLong("bytes_downloaded:" + name), bundle.getLong("total_bytes_to_download:" + name),
                packContext.transferProgress(name), bundle.getInt("update_availability:" + name));
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    /**
     * A double here; Play Core's AssetPackState exposes an int transferProgressPercentage instead.
     */
    public double transferProgress() {
        return transferProgress;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
