/*
 * Shows the games whose downloads have completed as a paged list, with a line of free-storage text
 * above it. onCreateView builds the binding and view model and observes the view model's paged
 * list into an InitializedListAdapter. onResume subscribes fetchListener to the shared
 * DownloadClient, reloads completed downloads and refreshes the storage text, and onPause
 * unsubscribes it. Each reload changes the view model's link list, which emits a new paged list,
 * and the observer then resubmits it and refreshes the text. onResume relies on viewModel having
 * been set by onCreateView.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps4;

import app.dialog.FileUtils;
import app.download.fetch.SimpleDownloadListener;
import app.fetch.core.DownloadClient;
import app.download.fetch.DownloadListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcFragmentGameInitializedBinding;
import com.tonyodev.fetch2.Download;

import app.game.entity.GameEntity;

public class InitializedFragment extends Fragment {
    public InitializedViewModel viewModel;
    public CcAbcFragmentGameInitializedBinding binding;

    /**
     * Only registered between onResume and onPause, so a download that completes while paused is
     * picked up by the reload in onResume instead.
     */
    public final DownloadListener fetchListener = new SimpleDownloadListener() {
        @Override
        public void onCompleted(Download download) {
            logging.core.Logger.log("GameListActivity FetchListener onCompleted");
            viewModel.loadCompletedDownloads();
        }
    };

    public static InitializedFragment newInstance() {
        return new InitializedFragment();
    }

    /**
     * Returns early when detached because the storage lookup needs a Context; any exception or
     * error from the lookup or the binding is swallowed, leaving the previous text on screen.
     */
    public final void updateStatusText() {
        if(getContext() == null){
            return;
        }
        try {
            binding.storageText.setText(FileUtils.getStorageSpaceText(getContext()));
        }catch(Exception | Error e){
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.cc_abc_fragment_game_initialized,
                container, false);
        // Scoped to this fragment, so the same view model and its paged list are reused when the
        // view is recreated.
        viewModel = ViewModelProviders.of(this).get(InitializedViewModel.class);
        InitializedListAdapter adapter = new InitializedListAdapter();
        adapter.setActivity(getActivity());
        // Tied to the view lifecycle, so this observer is dropped when the view is destroyed and
        // the next onCreateView adds a fresh one without duplicates.
        viewModel.pagedList.observe(getViewLifecycleOwner(), new Observer<PagedList<GameEntity>>() {
            @Override
            public void onChanged(PagedList<GameEntity> games) {
                adapter.submitList(games);
                updateStatusText();
                try{
                    if(getView() != null){
                        getView().requestLayout();
                    }
                }catch (Exception | Error e){
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadClient.Companion.getInstance().removeListener(fetchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadClient.Companion.getInstance().addListener(fetchListener);
        // Completions that happened while paused were not heard by the listener, so a full reload
        // runs on every resume.
        viewModel.loadCompletedDownloads();
        updateStatusText();
    }
}
