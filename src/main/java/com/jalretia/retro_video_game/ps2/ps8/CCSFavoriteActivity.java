/*
 * Shows the favorite games as a paged list and keeps rows in step with download events while the
 * screen is in front. onCreate binds the layout, gets the FavoriteViewModel, and hands each new
 * PagedList from its LiveData to the FavoriteListAdapter attached to the RecyclerView. The
 * download listener is added in onResume and removed in onPause, so its callbacks reach the
 * adapter only while the screen is resumed. Each callback passes the changed Download to
 * adapter.updateDownload.
 */
package com.jalretia.retro_video_game.ps2.ps8;

import app.download.fetch.SimpleDownloadListener;
import app.download.fetch.DownloadListener;
import app.fetch.core.DownloadClient;
import app.game.entity.GameEntity;
import app.dialog.UiHelper;
import logging.core.Logger;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameFavoriteBinding;
import com.tonyodev.fetch2.Download;

public class CCSFavoriteActivity extends AppCompatActivity {

    public FavoriteListAdapter adapter;
    public CcAbcActivityGameFavoriteBinding binding;

    /**
     * The callbacks use adapter, which onCreate assigns before onResume registers this listener,
     * so adapter is already set whenever the listener is attached.
     */
    public final DownloadListener fetchListener = new SimpleDownloadListener() {
        @Override
        public void onRemoved(Download download) {
            adapter.updateDownload(download);
            Logger.log("FavoriteActivity FetchListener onRemoved");
        }

        @Override
        public void onDeleted(Download download) {
            adapter.updateDownload(download);
            Logger.log("FavoriteActivity FetchListener onDeleted");
        }

        @Override
        public void onCompleted(Download download) {
            // Refresh list when download completes
            adapter.updateDownload(download);
            Logger.log("FavoriteActivity FetchListener onCompleted");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = DataBindingUtil.setContentView(this, R.layout.cc_abc_activity_game_favorite);
        UiHelper.setupToolbar(this, binding.toolbar, true);

        // ViewModelProviders.of(this) returns the same FavoriteViewModel across configuration
        // changes, so the paged favorites query is not rebuilt on rotation.
        FavoriteViewModel viewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);

        adapter = new FavoriteListAdapter(viewModel);
        adapter.setActivity(this);

        // With this activity as lifecycle owner, new lists arrive only while it is at least
        // started, and observation ends when it is destroyed.
        viewModel.pagedList.observe(this, new Observer<PagedList<GameEntity>>() {
            @Override
            public void onChanged(PagedList<GameEntity> gameEntities) {
                adapter.submitList(gameEntities);
            }
        });

        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen rather than navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing here pairs with the add in onResume, so pause and resume cycles never register
        // the listener twice and no download events reach a paused screen.
        DownloadClient.Companion.getInstance().removeListener(fetchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Register and Refresh
        DownloadClient.Companion.getInstance().addListener(fetchListener);

        // Download state may have changed while paused with no callbacks delivered here, so every
        // visible row is rebound.
        adapter.notifyDataSetChanged();
    }
}
