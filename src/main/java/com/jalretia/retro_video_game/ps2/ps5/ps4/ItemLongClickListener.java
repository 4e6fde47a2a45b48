/*
 * Long-pressing a game row opens a confirm dialog whose ItemActionDialogListener reads the adapter
 * and holder from this listener to find the game to delete.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps4;

import app.dialog.UiHelper;

import android.view.View;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalViewHolder;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final InitializedListAdapter adapter;
    public final BaseNormalViewHolder holder;
    public ItemLongClickListener(InitializedListAdapter adapter, BaseNormalViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View v) {
        UiHelper.showConfirmDialog(v.getContext(), R.string.cc_abc_press_more_to_delete
        , new ItemActionDialogListener(this, v));
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }
}
