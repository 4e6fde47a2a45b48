/*
 * Shows paged GameEntity rows with the progress of each game's download. onBindViewHolder pairs a
 * game with a cached Download looked up by its fetch link. If none is cached and the game may be
 * downloaded, it asks the download client by request id. A found download comes back through
 * onDownloadUpdate, which caches it and redraws every loaded row with that link. The rebind then
 * finds the cached download, so the client stops being asked.
 */
package com.jalretia.retro_video_game.ps2.ps1;

import app.dialog.PlatformSettings;
import app.fetch.core.DownloadClient;
import app.game.entity.GameEntity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.jalretia.retro_video_game.R;
import com.tonyodev.fetch2.Download;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Paged rows of games with their downloads' progress. Downloads are matched to games by link
 * (a download's URL is its game's fetch_link).
 */
public class BaseListAdapter extends PagedListAdapter<GameEntity, BaseListViewHolder> {
    public static final DiffUtil.ItemCallback<GameEntity> DIFF = new DiffUtil.ItemCallback<GameEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            // Only a changed fetch link counts as new content, so the differ redraws a row for no
            // other field change.
            return areItemsTheSame(oldItem, newItem) && Objects.equals(oldItem.getFetchLink(), newItem.getFetchLink());
        }
    };

    /**
     * Keyed by download URL; a newer update for the same URL replaces the older one.
     */
    private final Map<String, Download> downloads = new HashMap<>();

    public BaseListAdapter() {
        super(DIFF);
    }

    @NonNull
    @Override
    public BaseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil gives the holder the generated binding of the download
        // row layout.
        return new BaseListViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.cc_abc_game_download_list_item, parent, false));
    }

    /**
     * A row whose download is not known yet asks the download client for it.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseListViewHolder holder, int position) {
        // getItem is null for a placeholder that is not loaded yet; such a row is bound with no
        // game and no download.
        GameEntity game = getItem(position);
        Download download = game == null ? null : downloads.get(game.getFetchLink());
        holder.bind(game, download);
        if (download == null && PlatformSettings.canStartDownload(game)) {
            DownloadClient.Companion.getInstance().getDownloadById(PlatformSettings.toRequest(game).getId(), found -> {
                if (found != null) onDownloadUpdate(found);
            });
        }
    }

    /**
     * Keeps the download and redraws the rows of its game.
     */
    public void onDownloadUpdate(Download download) {
        downloads.put(download.getUrl(), download);
        PagedList<GameEntity> list = getCurrentList();
        // Before the first list is submitted, the download is only cached.
        if (list == null) return;
        List<GameEntity> games = list.snapshot();
        for (int i = 0; i < games.size(); i++) {
            // Example: if positions 2 and 5 share the download's URL, both are redrawn; null
            // placeholders are skipped.
            if (games.get(i) != null && download.getUrl().equals(games.get(i).getFetchLink())) {
                notifyItemChanged(i);
            }
        }
    }
}
