/*
 * Shows the list of games whose downloads are under way, using a paged list of GameEntity rows
 * supplied by DownloadViewModel. While the screen is in the foreground, a listener is registered
 * on the shared download client, and each download event's Download is passed to
 * adapter.onDownloadUpdate. A completed download also reloads the group's links, which makes the
 * view model rebuild its paged query. onResume both attaches the listener and reloads, so the list
 * catches up on events missed while paused.
 */
package com.jalretia.retro_video_game.ps2.ps10;

import app.download.fetch.DownloadListener;
import app.fetch.core.DownloadClient;
import app.download.fetch.SimpleDownloadListener;
import app.dialog.FileUtils;
import app.dialog.UiHelper;
import app.game.entity.GameEntity;
import logging.core.Logger;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameDownloadingListBinding;
import com.tonyodev.fetch2.Download;

public  class CCSDownloadingListActivity extends AppCompatActivity {
    /**
     * DownloadingListActivity 下载中列表
     *
     */

    public CcAbcActivityGameDownloadingListBinding binding;
    public DownloadListAdapter adapter;
    public DownloadViewModel viewModel;

    /**
     * One final instance, so onPause removes exactly the object that onResume added.
     */
    public final DownloadListener fetchListener = new SimpleDownloadListener() {

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onQueued");
        }

        @Override
        public void onAdded(Download download) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onAdded");
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            // Progress callbacks reporting a rate of -1 are dropped, so neither the adapter nor
            // the log sees them.
            if (downloadedBytesPerSecond != -1){
                adapter.onDownloadUpdate(download);
                Logger.log("DownloadingListActivity FetchListener onProgress");
            }
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            adapter.onDownloadUpdate(download);
            // The throwable may be null and is then logged as an empty string; error itself is
            // dereferenced without a check.
            Logger.log("DownloadingListActivity FetchListener onError = "+error.toString() + " Throwable = "+(throwable == null ? "":throwable.toString()));
        }

        @Override
        public void onCompleted(Download download) {
            Logger.log("DownloadingListActivity FetchListener onCompleted");
            adapter.onDownloadUpdate(download);
            // Besides updating the row, a finished download refreshes the link list, so the view
            // model's switchMap rebuilds the paged query over the new set of downloads.
            viewModel.loadDownloads();
        }

        @Override
        public void onPaused(Download download) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onPaused");
        }

        @Override
        public void onResumed(Download download) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onResumed");
        }

        @Override
        public void onCancelled(Download download) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onCancelled");
        }

        @Override
        public void onDeleted(Download download) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onDeleted");
        }

        @Override
        public void onRemoved(Download download) {
            adapter.onDownloadUpdate(download);
            Logger.log("DownloadingListActivity FetchListener onRemoved");
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cc_abc_activity_game_downloading_list);
        UiHelper.setupToolbar(this, binding.toolbar, true);

        // The view model is scoped to this activity through ViewModelProviders, so it outlives
        // configuration changes; the adapter receives it so its delete flow can trigger a reload.
        viewModel = ViewModelProviders.of(this).get(DownloadViewModel.class);
        adapter = new DownloadListAdapter(viewModel);

        // Each rebuilt PagedList replaces the adapter's list, and notifyDataSetChanged afterwards
        // makes every visible row rebind.
        viewModel.pagedDownloads.observe(this, new Observer<PagedList<GameEntity>>() {
            @Override
            public void onChanged(PagedList<GameEntity> gameList) {
                adapter.submitList(gameList);
                adapter.notifyDataSetChanged();
                Logger.log("DownloadingListActivity onChanged gameList.size = %s", gameList.size());
            }
        });

        binding.recyclerView.setAdapter(adapter);
        // The storage text is computed once per creation and is not refreshed on resume or after
        // deletions.
        binding.storageText.setText(FileUtils.getStorageSpaceText(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cc_abc_menu_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, the check item only shows a tip dialog, and any other id falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_check) {
            UiHelper.showTipDialogRes(this, R.string.setting_download_wait_check);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here stops callbacks from touching the adapter while the screen is hidden;
        // events in that gap are covered by the reload in onResume.
        DownloadClient.Companion.getInstance().removeListener(fetchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadClient.Companion.getInstance().addListener(fetchListener);
        // The reload runs on every resume, not just the first, so downloads that finished or were
        // removed while paused leave the list.
        viewModel.loadDownloads();
    }

}
