/*
 * Shows the user's menu of entries and routes each tap by view id. onCreateView makes this
 * fragment the click handler of every id in ENTRY_IDS. onClick either calls the share or rate
 * helper or starts the matching activity.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps3;

import app.dialog.RateDialogHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps10.CCSDownloadingListActivity;
import com.jalretia.retro_video_game.ps2.ps11.CCSBillingActivity;
import com.jalretia.retro_video_game.ps2.ps8.CCSFavoriteActivity;
import com.jalretia.retro_video_game.ps2.ps9.CCSEmulatorSettingActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;

/**
 * Entries for favourites, downloads, emulator settings and billing, and to share and rate the app.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Each id must exist in cc_abc_fragment_me. findViewById returns null for a missing one, and
     * setting its listener would then fail.
     */
    public static final int[] ENTRY_IDS = {R.id.meFavorites, R.id.meDownloading, R.id.meEmulators,
            R.id.meBilling, R.id.meShare, R.id.meRate};

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_abc_fragment_me, container, false);
        for (int id : ENTRY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.meShare) {
            CommonUtils.shareApp(requireActivity());
        } else if (id == R.id.meRate) {
            RateDialogHelper.rateApp(requireActivity());
        } else {
            // Only ids in ENTRY_IDS reach here. Once share and rate are handled, the final
            // fall-through to CCSBillingActivity catches only meBilling.
            Class<?> screen = id == R.id.meFavorites ? CCSFavoriteActivity.class
                    : id == R.id.meDownloading ? CCSDownloadingListActivity.class
                    : id == R.id.meEmulators ? CCSEmulatorSettingActivity.class : CCSBillingActivity.class;
            startActivity(new Intent(getActivity(), screen));
        }
    }
}
