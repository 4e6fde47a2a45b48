/*
 * Lists favorite games and lets a long press remove one. Items are matched by uuid through
 * diffCallback, and each bind attaches a long-click listener to the row that opens a confirm
 * dialog. Confirming looks up the row's current item and asks the shared FavoriteViewModel to
 * remove it by uuid.
 */
package com.jalretia.retro_video_game.ps2.ps8;

import app.game.entity.GameEntity;
import app.dialog.UiHelper;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalListAdapter;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalViewHolder;

public class FavoriteListAdapter extends BaseNormalListAdapter{


        /**
         * Uuids are compared ignoring case, so "abc" and "ABC" count as the same game; contents
         * count as equal when the uuid matches and the favorite flag is unchanged, so changes to
         * other fields alone do not rebind a row through the diff.
         */
        public static DiffUtil.ItemCallback<GameEntity> diffCallback = new DiffUtil.ItemCallback<GameEntity>() {

        @Override
        public boolean areItemsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GameEntity oldItem, @NonNull GameEntity newItem) {
            return oldItem.getUuid().equalsIgnoreCase(newItem.getUuid()) && oldItem.isFavorite() == newItem.isFavorite();
        }
    };

    public FavoriteViewModel viewModel;

    public FavoriteListAdapter(FavoriteViewModel viewModel){
        super(diffCallback);
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseNormalViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new listener is set on each bind because holders are reused; it keeps the holder
        // rather than the position, so the position is read only when the user confirms.
        holder.binding.getRoot().setOnLongClickListener(new ItemLongClickListener(this,holder));
    }

    public class ItemLongClickListener implements View.OnLongClickListener{

        private final FavoriteListAdapter adapter;
        private final BaseNormalViewHolder holder;

        public ItemLongClickListener(FavoriteListAdapter adapter, BaseNormalViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            UiHelper.showConfirmDialog(view.getContext(), R.string.cc_abc_delete_confirm, new DeleteConfirmListener(this));
            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        }

        public class DeleteConfirmListener implements DialogInterface.OnClickListener{

            private final ItemLongClickListener outer;

            public DeleteConfirmListener(ItemLongClickListener listener){
                outer = listener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try{
                    // The position is read at confirm time; if the row has gone it may be
                    // RecyclerView.NO_POSITION (-1), and any Exception or Error from this lookup
                    // or the removal is swallowed, so the dialog closes with nothing removed.
                    GameEntity gameEntity = outer.adapter.getItem(outer.holder.getAdapterPosition());
                    // getItem can return null for a placeholder row the paged list has not loaded
                    // yet; such rows are skipped.
                    if (gameEntity != null){
                        // removeFavorite posts the delete to a disk thread, so this click handler
                        // returns at once.
                        outer.adapter.viewModel.removeFavorite(gameEntity.getUuid());
                    }
                } catch (Exception | Error ignored){
                }
            }
        }
    }
}
