/*
 * Shows one console's games as a paged list whose query lives in GameListViewModel. onCreate binds
 * the layout, gives the console to the view model, subscribes the adapter to the view model's
 * paged list and wires the order chips, then issues the first query. The region, genre and
 * first-letter chips are built afterwards from database reads on the disk thread. Each chip
 * group's listener updates one slot of the view model's filters, which rebuilds the list.
 */
package com.jalretia.retro_video_game.ps2.ps6;

import app.dialog.AppExecutors;
import app.dialog.GameLauncher;
import app.dialog.GameRepository;
import app.dialog.UiHelper;
import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameListBinding;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalListAdapter;

import java.util.List;

/**
 * The games of the console named by the "extra_console" extra, with chip filters and order.
 */
public class CCSGameListActivity extends AppCompatActivity {
    public CcAbcActivityGameListBinding binding;
    public GameListViewModel viewModel;
    public BaseNormalListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String console = getIntent().getStringExtra("extra_console");
        binding = DataBindingUtil.setContentView(this, R.layout.cc_abc_activity_game_list);
        UiHelper.setupToolbar(this, binding.toolbar, true);
        setTitle(GameLauncher.getConsoleName(this, console));

        viewModel = new ViewModelProvider(this).get(GameListViewModel.class);
        // Must be set before the first query, because the view model reads it whenever it builds a
        // paged list. The view model outlives rotation, so on a rotation this reassigns the same
        // value.
        viewModel.console = console;
        adapter = new BaseNormalListAdapter();
        adapter.setActivity(this);
        viewModel.games.observe(this, new Observer<PagedList<GameEntity>>() {
            @Override
            public void onChanged(PagedList<GameEntity> games) {
                // Each new query produces a new PagedList, and submitList diffs it against the
                // shown one with the adapter's callback.
                adapter.submitList(games);
            }
        });
        binding.recyclerView.setAdapter(adapter);

        UiHelper.updateChipSelection(binding.orderGroup);
        binding.orderGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                UiHelper.updateChipSelection(group);
                // Any checked id other than the views chip, including none, orders by title.
                viewModel.setOrderByViews(checkedId == binding.orderViews.getId());
            }
        });
        // Issues the first query. The view model's query LiveData starts with no value, so without
        // this call no list is built.
        viewModel.setOrderByViews(binding.orderViews.isChecked());

        // The filter values are database reads, so they are loaded on the disk thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                GameDao dao = GameRepository.getGameDao(CCSGameListActivity.this);
                final List<String> regions = dao.getRegions(console);
                final List<String> genres = dao.getGenres(console);
                final List<String> alphas = dao.getStartAlphas(console);
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        fillChips(binding.regionGroup, regions, GameListViewModel.REGION);
                        fillChips(binding.genreGroup, genres, GameListViewModel.GENRE);
                        fillChips(binding.alphaGroup, alphas, GameListViewModel.START_ALPHA);
                    }
                });
            }
        });
    }

    /**
     * "All" first (an empty filter), then one chip per value; the checked chip sets the filter.
     * The chip of the kept filter starts checked.
     */
    public final void fillChips(ChipGroup group, List<String> values, final int which) {
        // Inserts into the list the DAO returned, so that list must accept additions. For regions
        // "EU" and "US" the chips become All (tag ""), EU and US, and picking US calls
        // setFilter(REGION, "US").
        values.add(0, getString(R.string.cc_abc_all));
        for (int i = 0; i < values.size(); i++) {
            Chip chip = new Chip(this);
            chip.setText(values.get(i));
            chip.setTag(i == 0 ? "" : values.get(i));
            chip.setCheckable(true);
            group.addView(chip);
            // The check runs before the listener below is attached, so restoring the kept filter
            // issues no extra query. With the default "" filter, the All chip is the one checked.
            if (chip.getTag().equals(viewModel.filters[which])) {
                group.check(chip.getId());
            }
        }
        UiHelper.updateChipSelection(group);
        group.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                UiHelper.updateChipSelection(group);
                // The filter value is the tag, not the shown text, so All yields the empty filter.
                viewModel.setFilter(which, (String) group.findViewById(checkedId).getTag());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
