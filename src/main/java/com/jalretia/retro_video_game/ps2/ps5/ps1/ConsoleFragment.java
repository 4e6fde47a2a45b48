/*
 * Lists every console of GameLauncher.ALL_CONSOLES by display name and, on a tap, opens
 * CCSGameListActivity for that console. The names array is built parallel to ALL_CONSOLES, which
 * is what lets a list position map straight back to a console id.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps1;

import app.dialog.GameLauncher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps6.CCSGameListActivity;

/**
 * The consoles by display name; a tap opens that console's game list.
 */
public class ConsoleFragment extends Fragment {

    public static ConsoleFragment newInstance() {
        return new ConsoleFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ListView, or this cast fails.
        ListView view = (ListView) inflater.inflate(R.layout.cc_abc_fragment_console, container, false);
        String[] names = new String[GameLauncher.ALL_CONSOLES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = GameLauncher.getConsoleName(inflater.getContext(), GameLauncher.ALL_CONSOLES[i]);
        }
        view.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The console id, not its display name, goes under "extra_console".
                // CCSGameListActivity reads it to pick its games and its title.
                startActivity(new Intent(getActivity(), CCSGameListActivity.class)
                        .putExtra("extra_console", GameLauncher.ALL_CONSOLES[position]));
            }
        });
        return view;
    }
}
