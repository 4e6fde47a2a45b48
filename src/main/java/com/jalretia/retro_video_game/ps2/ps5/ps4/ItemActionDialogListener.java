package com.jalretia.retro_video_game.ps2.ps5.ps4;

import app.dialog.PlatformSettings;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On confirm, deletes the game at the holder's current position.
 */
public class ItemActionDialogListener implements DialogInterface.OnClickListener {
    public final View view;
    public final ItemLongClickListener listener;

    public ItemActionDialogListener(ItemLongClickListener itemLongClickListener, View view) {
        listener = itemLongClickListener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // NO_POSITION means the holder is no longer bound to a row, for example after the list changed
        // while the dialog was open. In that case nothing is deleted.
        if(listener.holder.getAdapterPosition() != RecyclerView.NO_POSITION && listener.adapter.getItemAt(listener.holder.getAdapterPosition()) != null){
            PlatformSettings.deleteGame(view.getContext(), listener.adapter.getItemAt(listener.holder.getAdapterPosition()), null);
        }
    }
}
