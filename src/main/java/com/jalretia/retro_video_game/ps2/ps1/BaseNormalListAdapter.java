/*
 * Feeds paged game rows to BaseNormalViewHolder and matches old and new rows through a shared
 * DiffUtil callback. The activity given to setActivity is passed to every bind, and a row's tap
 * starts the detail screen from it, so it must be set before rows can be tapped. updateDownload
 * lets download events redraw only the rows they affect.
 */
package com.jalretia.retro_video_game.ps2.ps1;

import app.game.entity.GameEntity;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.tonyodev.fetch2.Download;

/**
 * Paged game rows. Rows are matched by uuid; a row is redrawn when its download or play state
 * changes.
 */
public class BaseNormalListAdapter extends PagedListAdapter<GameEntity, BaseNormalViewHolder> {
    public static DiffUtil.ItemCallback<GameEntity> normalDiffCallback = new DiffUtil.ItemCallback<GameEntity>() {

        @Override
        public boolean areItemsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            // Case is ignored, so ids that differ only in letter case count as the same row.
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            // Only these fields are compared. A change in any other field of the entity does not
            // redraw the row.
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid())
                    && oldItem.getDownloadTime() == newItem.getDownloadTime()
                    && oldItem.getLastPlayTime() == newItem.getLastPlayTime()
                    && oldItem.isFavorite() == newItem.isFavorite();
        }
    };

    public Activity activity;

    public BaseNormalListAdapter() {
        super(normalDiffCallback);
    }

    public BaseNormalListAdapter(@NonNull DiffUtil.ItemCallback<GameEntity> diffCallback) {
        super(diffCallback);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public BaseNormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseNormalViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseNormalViewHolder holder, int position) {
        // getItem gives null for a row not loaded yet, and the holder shows that row empty.
        holder.bind(activity, getItem(position));
    }

    /**
     * Redraws the rows of the game the download fetches (its url is the game's fetch link).
     */
    public void updateDownload(Download download) {
        PagedList<GameEntity> games = getCurrentList();
        if (games == null) {
            return;
        }
        // Scans every loaded position, so the cost grows with the list size. Every row sharing the
        // link is redrawn, and null placeholders are skipped. The url match is case-sensitive,
        // unlike the uuid match.
        for (int i = 0; i < games.size(); i++) {
            GameEntity game = games.get(i);
            if (game != null && download.getUrl().equals(game.getFetchLink())) {
                notifyItemChanged(i);
            }
        }
    }
}
