/*
 * Binds one row of the downloading list. The data binding shows the game, and the download decides
 * the bar and the status line. bind sets the game first, then clamps the progress and passes it to
 * stateText, which picks a string resource by the download's status.
 */
package com.jalretia.retro_video_game.ps2.ps1;

import app.dialog.FileUtils;
import app.game.entity.GameEntity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcGameDownloadListItemBinding;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

/**
 * Row of cc_abc_game_download_list_item: the game and its download's progress.
 */
public class BaseListViewHolder extends RecyclerView.ViewHolder {
    public final CcAbcGameDownloadListItemBinding binding;

    public BaseListViewHolder(@NonNull CcAbcGameDownloadListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * A null download (none known yet) shows an empty bar and no text.
     */
    public void bind(GameEntity game, Download download) {
        binding.setGame(game);
        // Applies the binding now instead of on the next frame, so a recycled row does not briefly
        // show the previous game.
        binding.executePendingBindings();
        // Negative progress values become 0, so the bar never drops below empty.
        int progress = download == null ? 0 : Math.max(0, download.getProgress());
        binding.progressBar.setProgress(progress);
        binding.tvProgress.setText(download == null ? "" : stateText(binding.getRoot().getContext(), download, progress));
    }

    private static String stateText(Context context, Download download, int progress) {
        Status status = download.getStatus();
        // Speed and time left are shown only while bytes are arriving. The ETA is cut to whole
        // seconds and negatives clamp to 0: 12500 ms gives 12, and -1 gives 0.
        if (status == Status.DOWNLOADING && download.getDownloadedBytesPerSecond() > 0) {
            return context.getString(R.string.cc_abc_download_speed, progress,
                    FileUtils.formatFileSize(download.getDownloadedBytesPerSecond()), Math.max(0, download.getEtaInMilliSeconds() / 1000));
        } else if (status == Status.DOWNLOADING) {
            return context.getString(R.string.cc_abc_download_running, progress);
        } else if (status == Status.QUEUED) {
            return context.getString(R.string.cc_abc_download_waiting);
        } else if (status == Status.PAUSED) {
            return context.getString(R.string.cc_abc_download_paused, progress);
        } else if (status == Status.FAILED) {
            return context.getString(R.string.cc_abc_download_failed);
        } else if (status == Status.COMPLETED) {
            return context.getString(R.string.cc_abc_download_done);
        }
        // Any other status shows no text.
        return "";
    }
}
