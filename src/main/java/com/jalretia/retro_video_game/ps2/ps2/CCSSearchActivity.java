/*
 * Lists the games for the console named in the "extra_console" intent extra, filtered by text
 * entered in a search view. The activity hands the console to SearchViewModel, observes the view
 * model's paged games LiveData and submits each list to BaseNormalListAdapter. A submitted query
 * and cleared text both reach the view model through setQuery. While resumed, the activity also
 * listens to the shared DownloadClient and passes deleted, completed and removed downloads to
 * adapter.updateDownload.
 */
package com.jalretia.retro_video_game.ps2.ps2;

import app.dialog.GameLauncher;
import app.dialog.UiHelper;
import app.game.entity.GameEntity;

import app.fetch.core.DownloadClient;
import app.download.fetch.DownloadListener;
import app.download.fetch.SimpleDownloadListener;

import logging.core.Logger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameSearchBinding;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalListAdapter;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.tonyodev.fetch2.Download;

public class CCSSearchActivity extends AppCompatActivity {

    public CcAbcActivityGameSearchBinding searchBinding;
    public BaseNormalListAdapter adapter;
    public SearchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String console = getIntent().getStringExtra("extra_console");
        // A missing or empty extra finishes the activity and returns before anything is bound.
        // Calling finish from onCreate skips onResume and onPause, so the still-null adapter is
        // not touched there.
        if (TextUtils.isEmpty(console)) {
            finish();
            return;
        }

        searchBinding = DataBindingUtil.setContentView(this, R.layout.cc_abc_activity_game_search);
        UiHelper.setupToolbar(this, searchBinding.toolbar, true);
        setTitle(GameLauncher.getConsoleName(this, console));
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // search must run before games is observed below, because search is what creates the games
        // LiveData.
        viewModel.search(console);
        adapter = new BaseNormalListAdapter();
        adapter.setActivity(this);
        viewModel.games.observe(this, new Observer<PagedList<GameEntity>>() {
            @Override
            public void onChanged(@Nullable PagedList<GameEntity> games) {
                Logger.log("SearchActivity Observer onChanged games.size = %s", games.size());
                adapter.submitList(games);
            }
        });
        searchBinding.recyclerView.setAdapter(adapter);
        searchBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.log("SearchActivity OnQueryTextListener onQueryTextSubmit");
                // Submitting sets the query and hides the keyboard, and returning true marks the
                // submit as handled.
                viewModel.setQuery(query);
                CommonUtils.hideKeyboard(CCSSearchActivity.this, searchBinding.searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Logger.log("SearchActivity OnQueryTextListener onQueryTextChange newText = %s", newText);
                // Only clearing the text resets the query; other typing changes nothing until the
                // query is submitted. Returning false leaves the SearchView's default handling in
                // place.
                if (TextUtils.isEmpty(newText)) {
                    viewModel.setQuery(null);
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so download events reach the adapter
        // only while the screen is in front. Notifying all rows rebinds them and picks up changes
        // that happened while the screen was paused.
        DownloadClient.Companion.getInstance().addListener(fetchListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadClient.Companion.getInstance().removeListener(fetchListener);
    }

    /**
     * Created when the activity is constructed, so the same instance is both added and removed.
     * Each of the three overridden events forwards the download to the adapter; other events keep
     * the SimpleDownloadListener behaviour.
     */
    public final DownloadListener fetchListener = new SimpleDownloadListener() {

        @Override
        public void onDeleted(@NonNull Download download) {
            adapter.updateDownload(download);
            Logger.log("SearchActivity FetchListener onDeleted");
        }

        @Override
        public void onCompleted(@NonNull Download download) {
            adapter.updateDownload(download);
            Logger.log("SearchActivity FetchListener onCompleted");
        }

        @Override
        public void onRemoved(@NonNull Download download) {
            adapter.updateDownload(download);
            Logger.log("SearchActivity FetchListener onRemoved");
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
