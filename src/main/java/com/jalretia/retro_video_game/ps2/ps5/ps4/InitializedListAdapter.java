/*
 * Paged adapter for downloaded games that keeps BaseNormalListAdapter's row binding and adds a
 * long-press delete prompt to each row. Rows match by case-insensitive uuid and are redrawn only
 * when download time or last-play time changes. Subclasses can pass their own diff rules through
 * the second constructor.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps4;

import app.game.entity.GameEntity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.jalretia.retro_video_game.ps2.ps1.BaseNormalListAdapter;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalViewHolder;

public class InitializedListAdapter extends BaseNormalListAdapter{
    public static DiffUtil.ItemCallback<GameEntity> diffCallback = new DiffUtil.ItemCallback<GameEntity>() {

        @Override
        public boolean areItemsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            // Changes to other fields, such as a title, do not cause a rebind on their own.
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid())
            && oldItem.getDownloadTime() == newItem.getDownloadTime()
            && oldItem.getLastPlayTime() == newItem.getLastPlayTime();
        }
    };

    public InitializedListAdapter() {
        super(diffCallback);
    }

    public InitializedListAdapter(@NonNull DiffUtil.ItemCallback<GameEntity> diffCallback){
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseNormalViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener keeps the holder rather than the position, so the row's position is read
        // only when the dialog is confirmed.
        holder.binding.getRoot().setOnLongClickListener(new ItemLongClickListener(this, holder));
    }

    /**
     * Public wrapper so listeners outside the adapter can read the row currently at a position.
     */
    public GameEntity getItemAt(int position){
        return getItem(position);
    }
}
