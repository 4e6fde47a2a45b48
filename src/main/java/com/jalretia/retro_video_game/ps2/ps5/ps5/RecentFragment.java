/*
 * Shows recently played games, filtered by a platform name stored on the hosting CCSHomeActivity.
 * onCreateView applies the activity's current filter to RecentVideoModel, which creates its paged
 * list, and only then observes that list into a RecentListAdapter. The filter button reads the
 * console names on the disk I/O executor, puts "All" first and shows a chooser on the main thread.
 * Picking a different name stores it on the activity and re-queries through selectCategory.
 * onDestroy clears activity, and showFilterDialog checks it before building a dialog.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps5;

import app.game.entity.GameEntity;
import app.dialog.AppExecutors;
import app.dialog.GameRepository;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps5.CCSHomeActivity;

import java.util.List;

public class RecentFragment extends Fragment {
    public CCSHomeActivity activity;
    public RecentVideoModel videoModel;
    public static RecentFragment newInstance(){
        return new RecentFragment();
    }


    /**
     * A disk read started before onDestroy can still deliver filters afterwards, so this returns
     * quietly when activity or videoModel is missing.
     */
    public final void showFilterDialog(String[] filters){
        if(activity == null || videoModel == null){
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.cc_ps5_select_a_platform).setItems(filters
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String filter = filters[which];
                        // The case-insensitive compare skips a re-query when the current platform
                        // is chosen again, e.g. "all" when "All" is already set.
                        if(activity != null && !activity.getRecentFilter().equalsIgnoreCase(filter) ){
                            activity.setRecentFilter(filter);
                            videoModel.selectCategory(filter);
                        }
                    }
                }).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast fails for any other host activity; the fragment needs its getRecentFilter and
        // setRecentFilter.
        activity = (CCSHomeActivity) getActivity();
        View view = inflater.inflate(R.layout.cc_abc_fragment_game_recent, container, false);

        RecentListAdapter adapter = new RecentListAdapter();
        adapter.setActivity(activity);
        videoModel = new ViewModelProvider(this).get(RecentVideoModel.class);
        // Must run before observe, because pagedList stays null until the first selectCategory
        // builds it.
        videoModel.selectCategory(activity.getRecentFilter());
        videoModel.pagedList.observe(getViewLifecycleOwner(), new Observer<PagedList<GameEntity>>() {
            @Override
            public void onChanged(PagedList<GameEntity> games) {
                adapter.submitList(games);
                try{
                    view.requestLayout();
                }catch(Exception | Error e){
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setAdapter(adapter);



        view.findViewById(R.id.iv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The console query runs on the disk I/O executor, and the dialog is shown
                        // back on the main thread.
                        List<String> consoleList = GameRepository.getGameDao(activity).getConsoles();
                        final String[] filters;
                        // A null or empty result gives only "All"; otherwise "All" is put in
                        // front, e.g. [GBA, NES] becomes [All, GBA, NES].
                        if(consoleList == null || consoleList.size() <= 0){
                            filters = new String[]{"All"};
                        }else{
                            consoleList.add(0, "All");
                            filters = consoleList.toArray(new String[0]);
                        }

                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                showFilterDialog(filters);
                            }
                        });
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so late filter results and dialog clicks skip their work instead of using the
        // destroyed activity.
        activity = null;
    }
}
