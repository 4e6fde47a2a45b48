/*
 * Shows a list of random picks over all consoles. onCreateView inflates the layout and attaches
 * the adapter with an empty list. It then loads the picks on the disk executor and hands them to
 * the main thread, where the adapter's list is swapped and fully redrawn. PicksAdapter binds each
 * pick through BaseNormalViewHolder, so taps open the detail screen as in the other lists.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps2;

import app.dialog.AppExecutors;
import app.dialog.GameLauncher;
import app.dialog.GameRepository;
import app.game.entity.GameEntity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Random picks over every console, leaving out games already played or downloaded.
 */
public class HomeFragment extends Fragment {
    /**
     * Made once per fragment instance. Each new view reuses it and starts a fresh load of picks.
     */
    public final PicksAdapter adapter = new PicksAdapter();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.cc_abc_fragment_home, container, false);
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setAdapter(adapter);
        // The picks are a database read, so they are loaded on the disk thread and shown on the
        // main thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The context comes from the inflated view, which the background task captures.
                final List<GameEntity> picks = GameRepository.getGameDao(view.getContext())
                        .getRandomGamesByConsoles(GameLauncher.ALL_CONSOLES);
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The list is swapped only on the main thread, where binding reads it.
                        // notifyDataSetChanged redraws everything because old and new picks are
                        // not diffed.
                        adapter.games = picks;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        return view;
    }

    public class PicksAdapter extends RecyclerView.Adapter<BaseNormalViewHolder> {
        public List<GameEntity> games = new ArrayList<>();

        @NonNull
        @Override
        public BaseNormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return BaseNormalViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseNormalViewHolder holder, int position) {
            // requireActivity throws if the fragment is no longer attached to an activity.
            holder.bind(requireActivity(), games.get(position));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
}
