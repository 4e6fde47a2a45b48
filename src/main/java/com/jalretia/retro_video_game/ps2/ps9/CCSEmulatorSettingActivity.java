/*
 * Lists the emulators through EmulatorSettingAdapter, which receives this activity when it is
 * created. onCreate sets up the toolbar with an up arrow and a vertical list. onResume rebinds
 * every row, and the up arrow finishes the screen.
 */
package com.jalretia.retro_video_game.ps2.ps9;

import app.dialog.UiHelper;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;

/**
 * The emulators, ready or missing; a tap launches one or opens its download page.
 */
public class CCSEmulatorSettingActivity extends AppCompatActivity {
    public EmulatorSettingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_abc_activity_emulator_setting);
        UiHelper.setupToolbar(this, findViewById(R.id.cc_abc_setting_toolbar), true);
        setTitle(R.string.emulator_settings_title);
        RecyclerView recyclerView = findViewById(R.id.cc_abc_setting_list);
        // The layout manager is set here in code; without one, RecyclerView shows no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmulatorSettingAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows, so an emulator installed from its download page shows as ready.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
