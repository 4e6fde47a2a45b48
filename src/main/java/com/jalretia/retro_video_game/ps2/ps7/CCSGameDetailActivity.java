/*
 * Shows one game's details and runs its download button, starting from a game ID passed in the
 * launching intent. onCreate wires the click handlers and the progress button's state listener,
 * asks the view model to load the game, and observes the resulting LiveData. When a new game
 * arrives, updateDetails sets up sharing, the Wi-Fi gate and the download button, and
 * applyGameState asks the download client whether a download already exists. The activity listens
 * for events on the current request's id from onResume until onPause. onEvent turns those events
 * into progress updates, or into the play button once the download completes.
 */
package com.jalretia.retro_video_game.ps2.ps7;

import app.game.entity.GameEntity;
import app.core.common.ui.popup.loader.PopupImageLoader;
import app.dialog.GameFlags;
import app.dialog.GameLauncher;
import app.dialog.GameRepository;
import app.dialog.PlatformSettings;
import app.dialog.UiHelper;
import app.dialog.network.NetworkSettingsHelper;
import app.download.callback.Callback;
import app.download.callback.DownloadListener;
import app.download.callback.ResultCallback;
import app.fetch.core.DownloadClient;
import logging.core.Logger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameDetailBinding;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.jalretia.retro_video_game.ps4.ps1.ProgressButton;
import com.google.android.gms.ads.AdRequest;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Reason;

public class CCSGameDetailActivity extends AppCompatActivity implements DownloadListener<Download>, View.OnClickListener {
    public CcAbcActivityGameDetailBinding binding;
    /**
     * The download request for the current game. It stays null until applyGameState or a resolved
     * link builds it, and each download action checks hasRequest before using it.
     */
    public Request request;
    /**
     * Set in onDestroy so that download events arriving after the activity is gone are ignored by
     * onEvent.
     */
    public boolean destroyed = false;
    public GameDetailViewModel viewModel;

    /**
     * Listens only on the current request's id. The pause, restart and retry paths call this first
     * so that the resulting events reach the progress button.
     */
    public final void registerFetchListener() {
        if (hasRequest())
            DownloadClient.Companion.getInstance().addFetchListener(request.getId(), this);
    }

    /**
     * Only a game whose link can start a download gets a request. Its existing download, if any,
     * is then looked up asynchronously and decides which button shows.
     */
    public final void applyGameState(GameEntity game) {
        if (PlatformSettings.canStartDownload(game)) {
            this.request = PlatformSettings.toRequest(game);
            // Registered here too, since the data can load after onResume while a download runs.
            registerFetchListener();
            final Callback<Download> callback = new Callback<Download>() {
                @Override
                public void call(Download download) {
                    // A missing or unfinished download keeps the download button visible. A
                    // retryable one is enqueued again, and the button shows its progress, or no
                    // progress when the lookup found nothing.
                    if (download == null || download.getStatus() != Status.COMPLETED) {
                        setDownloadingState(false);
                        if (PlatformSettings.isRetryable(download))
                            retryDownload();
                        binding.downloadButton.updateProgress(download);
                    } else {
                        // A completed download swaps the download button for the play button.
                        setDownloadingState(true);
                    }
                }
            };
            DownloadClient.Companion.getInstance().getDownloadById(request.getId(), callback);
        } else {
            // Without a startable link there is no request, so the button is cleared and only the
            // download button shows.
            binding.downloadButton.updateProgress(null);
            setDownloadingState(false);
        }
    }

    /**
     * True while the view model, its LiveData or the loaded game is null. The click and detail
     * paths check this before reading the game.
     */
    public final boolean isDataMissing() {
        return viewModel == null || viewModel.gameData == null || viewModel.gameData.getValue() == null;
    }

    public final boolean hasRequest() {
        return request != null;
    }

    @Override
    public void onEvent(Download download, Reason reason) {
        // The listener sees events for this request id only, but the id is compared again so that
        // a request replaced by retryDownload or a resolved link does not take stale events.
        // Events after onDestroy are dropped.
        if (!destroyed && hasRequest() && request.getId() == download.getId()) {
            if (download.getStatus() != Status.COMPLETED) {
                binding.downloadButton.updateProgress(download);
            } else {
                setDownloadingState(true);
                // Completion is recorded through the repository as well as shown, and it is logged
                // once per completed event.
                GameRepository.recordDownloadCompletion(this, download);
                Logger.tree.d("GameDetailActivity FetchListener onCompleted");
            }
        }
    }

    /**
     * This returns early until the game is loaded and has a non-empty console. On the first
     * onResume the LiveData value may still be null, so the observer calls this again when the
     * game arrives.
     */
    public final void updateDetails() {
        if (isDataMissing()) return;
        final String console = viewModel.gameData.getValue().getConsole();
        if (TextUtils.isEmpty(console)) return;
        setTitle(viewModel.gameData.getValue().getFileName());

        // The share button appears only when the console maps to a non-empty slug; its label names
        // the console.
        final String slug = GameLauncher.getSlug(console);
        if (TextUtils.isEmpty(slug))
            binding.shareButton.setVisibility(View.GONE);
        else {
            binding.shareButton.setVisibility(View.VISIBLE);
            binding.shareButton.setText(getString(R.string.cc_abc_action_share_console, getString(GameLauncher.getConsoleNameRes(console))));
            // The game is checked again at click time because the button keeps this listener after
            // the data changes.
            binding.shareButton.setOnClickListener(v -> {
                if (!isDataMissing())
                    CommonUtils.openUrl(CCSGameDetailActivity.this, "https://www.game-portal.example/" + slug);
            });
        }

        boolean isWifi = NetworkSettingsHelper.isWifiConnected(this);
        // The bottom banner shows only when neither Wi-Fi nor premium applies. For example, a free
        // user on mobile data sees it, while a user on Wi-Fi does not.
        binding.bottomLayout.setVisibility(isWifi || CommonUtils.isPremium(this) ? View.GONE : View.VISIBLE);
        binding.topDivider.setOnClickListener(v -> NetworkSettingsHelper.openWifiSettings(v.getContext()));

        // Off Wi-Fi, games on network consoles, except those in the offline list, get a click that
        // only opens a dialog leading to Wi-Fi settings. Every other case lets the progress button
        // handle its own clicks through its state listener.
        if (!isWifi && GameLauncher.NETWORK_CONSOLES.contains(console) && !GameLauncher.OFFLINE_GAME_IDS.contains(viewModel.gameData.getValue().getUuid())) {
            binding.downloadButton.setOnClickListener(v -> UiHelper.showAlertDialog(CCSGameDetailActivity.this, R.string.cc_abc_message_download_wifi_required, getString(R.string.cc_abc_setting_wifi_required_brief), (dialog, which) -> NetworkSettingsHelper.openWifiSettings(v.getContext())));
        } else {
            binding.downloadButton.setActivity(this);
            binding.downloadButton.setOnClickListener(binding.downloadButton);
        }
    }

    /**
     * Enqueues the current request. On success the returned request replaces the field, so later
     * pause, restart and cancel calls use its id. A missing file also shows a toast, and every
     * error is logged.
     */
    public final void retryDownload() {
        registerFetchListener();
        if (hasRequest()) {
            DownloadClient.Companion.getInstance().fetchRequest(request,
                    new ResultCallback<Request>() {
                        @Override
                        public void call(Request data) {
                            request = data;
                        }
                    }, new ResultCallback<com.tonyodev.fetch2.Error>() {
                        @Override
                        public void call(com.tonyodev.fetch2.Error error) {
                            if (error == com.tonyodev.fetch2.Error.FILE_NOT_FOUND) {
                                UiHelper.showToast(CCSGameDetailActivity.this, R.string.cc_abc_fetch_file_missing);
                            }
                            Logger.tree.d("GameDetailActivity Error: %1$s", error.toString());
                        }
                    });
        }
    }

    public final void setupCommonView() {
        UiHelper.setupToolbar(this, binding.toolbar, true);
    }

    /**
     * Exactly one of the two buttons is visible. INVISIBLE rather than GONE keeps the layout from
     * shifting when they swap.
     */
    public final void setDownloadingState(boolean downloading) {
        binding.playButton.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
        binding.downloadButton.setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The filled icon shows only when a game is loaded and marked favorite. Any failure leaves the
     * icon as it is.
     */
    public final void updateFavoriteIcon() {
        try {
            binding.fabSecondary.setImageResource(isDataMissing() || !viewModel.gameData.getValue().isFavorite() ? R.drawable.cc_abc_ic_favorite_border_black_24dp : R.drawable.cc_abc_ic_favorite_black_24dp);
        } catch (Exception | Error e) {
            // ignore
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toggle runs in the background, and the icon follows when the LiveData emits the
        // updated game to the observer.
        if (id == binding.fabSecondary.getId()) {
            viewModel.toggleFavorite();
        } else if (id == binding.fab.getId() || id == binding.descriptionText.getId()) {
            if (!isDataMissing())
                CommonUtils.openUrl(CCSGameDetailActivity.this, viewModel.gameData.getValue().getUrl());
        } else if (id == binding.playButton.getId()) {
            UiHelper.checkNetworkAndRun(this, viewModel.gameData.getValue());
        } else if (id == binding.coverImage.getId() || id == binding.favoriteIcon.getId()) {
            // Opens a full-screen viewer of the cover from the cover view, with saving disabled.
            // Any failure while building the viewer is swallowed.
            try {
                if (!isDataMissing()) {
                    final XPopup.Builder builder = new XPopup.Builder(this);
                    final ImageViewerPopupView popupView = new ImageViewerPopupView(this);
                    popupView.setSingleSrcView(binding.coverImage, viewModel.gameData.getValue().getCover())
                            .isShowSaveButton(false)
                            .setXPopupImageLoader(new PopupImageLoader());
                    builder.asCustom(popupView);
                    popupView.show();
                }
            } catch (Exception | Error e) {
                // ignore
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;

        // The game ID comes from the launching intent, and an empty ID finishes the activity.
        String uuid = getIntent().getStringExtra("EXTRA_GAME_UID");
        if (TextUtils.isEmpty(uuid))
            finish();

        binding = DataBindingUtil.setContentView(this, R.layout.cc_abc_activity_game_detail);
        // Set the lifecycle owner to the activity
        binding.setLifecycleOwner(this);

        binding.fab.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.fabSecondary.setOnClickListener(this);
        binding.descriptionText.setOnClickListener(this);
        binding.favoriteIcon.setOnClickListener(this);
        binding.coverImage.setOnClickListener(this);

        // The view model survives configuration changes. loadGame replaces its gameData LiveData,
        // so it must run before the observer is attached.
        viewModel = ViewModelProviders.of(this).get(GameDetailViewModel.class);
        viewModel.loadGame(uuid);

        setupCommonView();

        // Maps the progress button's user actions onto download client calls for the current
        // request.
        binding.downloadButton.setStateChangeListener(new ProgressButton.StateChangeListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onCancel() {
                if (hasRequest())
                    DownloadClient.Companion.getInstance().cancelDownload(request.getId());
            }

            @Override
            public void onDownload() {
                // A game that can already start a download is enqueued right away. Otherwise the
                // link is resolved in the background and returned on the main thread, then written
                // into the entity, turned into a new request and enqueued; an empty link stops
                // there.
                if (PlatformSettings.canStartDownload(viewModel.gameData.getValue())){
                    retryDownload();}
                else {viewModel.resolveFetchLink(new GameDetailViewModel.LinkCallback() {
                        @Override
                        public void onLinkResolved(String newLink) {
                            if (TextUtils.isEmpty(newLink)) return;
                            GameEntity newGame = viewModel.gameData.getValue();
                            newGame.setFetchLink(newLink);
                            request = PlatformSettings.toRequest(newGame);
                            retryDownload();
                        }
                    });
                }
            }



            @Override
            public void onPause() {
                // The listener is registered before pausing so that the pause event updates the
                // button.
                registerFetchListener();
                if (hasRequest())
                    DownloadClient.Companion.getInstance().pauseDownload(request.getId());
            }

            @Override
            public void onRestart() {
                registerFetchListener();
                if (hasRequest()) DownloadClient.Companion.getInstance().restartDownload(request.getId());
            }
        });

        // The details and the download state are rebuilt only for the first game or a game with a
        // different uuid. Re-emissions of the same game, such as after a favorite toggle, only
        // rebind it and refresh the icon.
        viewModel.gameData.observe(this, new Observer<GameEntity>() {
            @Override
            public void onChanged(@Nullable GameEntity game) {
                if (binding.getGame() == null || !game.getUuid().equalsIgnoreCase(binding.getGame().getUuid())) {
                    updateDetails();
                    applyGameState(game);
                }
                binding.setGame(game);
                updateFavoriteIcon();
            }
        });
        updateFavoriteIcon();
        // Premium users skip this block, so the ad view keeps its inflated visibility. Otherwise
        // the ad flag decides, and any failure to load an ad is swallowed.
        if (!CommonUtils.isPremium(this)) {
            if (GameFlags.adsEnabled) {
                binding.adView.setVisibility(View.VISIBLE);
                try {
                    binding.adView.loadAd(new AdRequest.Builder().build());
                } catch (Error | Exception e) {
                    // ignore
                }
            } else {
                binding.adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cc_abc_menu_game_detail, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        Logger.tree.d("GameDetailActivity onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home action closes the screen instead of navigating up.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_share) {
            CommonUtils.shareApp(CCSGameDetailActivity.this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removal is paired with the registration in onResume, so no events are handled while the
        // screen is not visible. Failures are ignored.
        if (hasRequest()) {
            try {
                DownloadClient.Companion.getInstance().removeFetchListener(request.getId(), this);
            } catch (Exception | Error e) {
                // ignore
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details are refreshed on each resume because the Wi-Fi state can change while the screen
        // is away.
        updateDetails();
        registerFetchListener();
    }
}
