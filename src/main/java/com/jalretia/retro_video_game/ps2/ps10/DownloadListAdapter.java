/*
 * Extends the shared list adapter with a long-press delete flow. A long press opens a confirm
 * dialog. Confirming shows a loading popup and hands the row's item to
 * PlatformSettings.deleteDownload, and its callback reloads downloads through the view model and
 * hides the popup. A single popup instance is created lazily and reused for later deletions.
 */
package com.jalretia.retro_video_game.ps2.ps10;

import app.dialog.AgreementCallback;
import app.dialog.PlatformSettings;
import app.dialog.UiHelper;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps1.BaseListAdapter;
import com.jalretia.retro_video_game.ps2.ps1.BaseListViewHolder;
import com.lxj.xpopup.core.BasePopupView;

public class DownloadListAdapter extends BaseListAdapter {

    public DownloadViewModel viewModel;
    /**
     * Shared by all rows; stays null until the first confirmed deletion.
     */
    public BasePopupView popupView;

    public DownloadListAdapter(DownloadViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void onBindViewHolder(@NonNull BaseListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener captures the holder rather than the position, so the row's position is read
        // only when the dialog is confirmed.
        holder.binding.getRoot().setOnLongClickListener(new LongClickListener(holder));
    }

    private class LongClickListener implements View.OnLongClickListener{

        final BaseListViewHolder holder;

        public LongClickListener(BaseListViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            UiHelper.showConfirmDialog(v.getContext(), R.string.delete_confirm, new ConfirmClickListener(v));
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

        private class ConfirmClickListener implements DialogInterface.OnClickListener{

            final View view;

            public ConfirmClickListener(View view) {
                this.view = view;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The position is re-read at confirm time because the row may have moved or been
                // removed while the dialog was open; NO_POSITION or a null item skips the deletion
                // entirely.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && getItem(holder.getAdapterPosition()) != null){
                    if (null == popupView){
                        popupView = UiHelper.showLoading(view.getContext(), true);
                    }else {
                        popupView.show();
                    }
                    PlatformSettings.deleteDownload(view.getContext(), getItem(holder.getAdapterPosition()), new DeleteCallback());
                }
            }

            private class DeleteCallback implements AgreementCallback{

                @Override
                public void onAccepted() {
                    viewModel.loadDownloads();
                    // The popup is dismissed only if it is showing, so a callback arriving after
                    // it was closed does nothing to it.
                    if (popupView != null && popupView.isShow()){
                        popupView.dismiss();
                    }
                }
            }
        }

    }
}
