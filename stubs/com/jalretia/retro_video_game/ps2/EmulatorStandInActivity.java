/*
 * Stand-in for the built-in emulator cores (engines, not part of this build). The manifest reaches
 * this one activity as com.jalretia.retro_video_game.ps2.CC<X>Activity (activity-alias) for X = GBA,
 * GBC, MD, NES, SNES, NGP, PCE, A2600, MSX. It only shows the console and the ROM it was given.
 */
package com.jalretia.retro_video_game.ps2;

import app.dialog.GameLauncher;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalretia.retro_video_game.R;

public class EmulatorStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_abc_activity_emulator_stand_in);
        // The name it was started under: ...ps2.CCGBAActivity gives GBA.
        String name = getIntent().getComponent().getClassName();
        String console = name.substring(name.lastIndexOf(".CC") + 3, name.length() - "Activity".length());
        ((TextView) findViewById(R.id.cc_abc_stand_in_console)).setText(getString(R.string.emulator_stand_in_title, console));
        String rom = getIntent().getStringExtra(GameLauncher.EXTRA_ROM_PATH);
        ((TextView) findViewById(R.id.cc_abc_stand_in_rom)).setText(TextUtils.isEmpty(rom)
                ? getString(R.string.emulator_stand_in_no_rom) : getString(R.string.emulator_stand_in_rom, rom));
    }
}
