/*
 * Builds and binds one game row of the normal layout. The bound game reaches the views through
 * data binding, and the row's click listener opens the detail screen with the game's uuid. Both
 * list adapters create their holders through create.
 */
package com.jalretia.retro_video_game.ps2.ps1;

import app.game.entity.GameEntity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcGameNormalListItemBinding;
import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;

/**
 * One game row: title, console, info and cover come from the binding; a tap opens the game's
 * detail screen.
 */
public class BaseNormalViewHolder extends RecyclerView.ViewHolder {
    public final CcAbcGameNormalListItemBinding binding;

    public BaseNormalViewHolder(@NonNull CcAbcGameNormalListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static BaseNormalViewHolder create(@NonNull ViewGroup parent) {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        return new BaseNormalViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.cc_abc_game_normal_list_item, parent, false));
    }

    /**
     * A null game (a row not loaded yet) shows empty and opens nothing.
     */
    public void bind(final Activity activity, final GameEntity game) {
        binding.setGame(game);
        binding.executePendingBindings();
        // The listener is replaced on every bind, so a recycled row opens only the game it now
        // shows. The captured game is the one bound at that moment.
        binding.getRoot().setOnClickListener(game == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CCSGameDetailActivity.class)
                        .putExtra("EXTRA_GAME_UID", game.getUuid()));
            }
        });
    }
}
