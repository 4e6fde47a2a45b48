/*
 * Reuses InitializedListAdapter's row binding and long-press delete for the recent list, with its
 * own diff rules. Unlike the parent, it ignores download time, so the download timestamps
 * refreshed by the downloads screen do not redraw recent rows; only a change in last-play time
 * does.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps5;

import app.game.entity.GameEntity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.jalretia.retro_video_game.ps2.ps5.ps4.InitializedListAdapter;

public class RecentListAdapter extends InitializedListAdapter {
    public static DiffUtil.ItemCallback<GameEntity> recentDiffCallback = new DiffUtil.ItemCallback<GameEntity>() {

        @Override
        public boolean areItemsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid())
                    && oldItem.getLastPlayTime() == newItem.getLastPlayTime();
        }
    };


    /**
     * Passes recentDiffCallback through the parent's second constructor instead of the default
     * download-aware callback.
     */
    public RecentListAdapter() {
        super(recentDiffCallback);
    }
}
