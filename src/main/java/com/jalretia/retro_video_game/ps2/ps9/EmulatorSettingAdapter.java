/*
 * Shows one row per supported emulator saying whether it is installed, and on tap either launches
 * it or opens its download page. The constructor fills the list once. Each bind checks
 * availability for the row's key, picks the ready or missing text and colour, and sets a click
 * handler. That handler checks availability again when tapped, so an emulator installed after the
 * row was drawn is launched instead of sent to the download page.
 */
package com.jalretia.retro_video_game.ps2.ps9;

import app.dialog.EmulatorLauncher;
import app.dialog.EmulatorRegistry;
import app.dialog.GameLauncher;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretia.retro_video_game.R;

import java.util.ArrayList;

public class EmulatorSettingAdapter extends RecyclerView.Adapter<EmulatorSettingAdapter.SettingViewHolder>{

    /**
     * Kept for the click handlers, which launch the emulator or open its download page from this
     * Activity.
     */
    public Activity activity;
    public ArrayList<EmulatorRegistry.EmulatorInfo> items = new ArrayList<>();

    public EmulatorSettingAdapter(Activity activity) {
        this.activity = activity;
        loadSettings();
    }

    /**
     * Rows appear in the order added here, fifteen in all; the list is never cleared, so calling
     * this again appends duplicates. It is final, so a subclass cannot override a method that the
     * constructor calls.
     */
    public final void loadSettings() {
        items.add(EmulatorRegistry.PSP);
        items.add(EmulatorRegistry.SNES);
        items.add(EmulatorRegistry.GBA);
        items.add(EmulatorRegistry.GBC);
        items.add(EmulatorRegistry.GENESIS);
        items.add(EmulatorRegistry.NES);
        items.add(EmulatorRegistry.N64);
        items.add(EmulatorRegistry.PCE);
        items.add(EmulatorRegistry.NGP);
        items.add(EmulatorRegistry.MSX);
        items.add(EmulatorRegistry.A2600);
        items.add(EmulatorRegistry.DC);
        items.add(EmulatorRegistry.WII);
        items.add(EmulatorRegistry.NDS);
        items.add(EmulatorRegistry.PS);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new SettingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_abc_item_setting,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        EmulatorRegistry.EmulatorInfo info = items.get(holder.getAdapterPosition());
        if(info != null){
            Context context = holder.itemView.getContext();
            // For example, when the emulator for info.key is available, the title is
            // cc_abc_emulator_ready with the display name filled in, coloured
            // cc_abc_zxing_possible_result_points; otherwise it is cc_abc_emulator_missing in
            // cc_abc_dark_red.
            boolean installed = EmulatorLauncher.isEmulatorAvailable(context, info.key);
            holder.titleView.setText(installed ? context.getString(R.string.cc_abc_emulator_ready, info.displayName) : context.getString(R.string.cc_abc_emulator_missing, info.displayName));
            holder.titleView.setTextColor(installed ? context.getResources().getColor(R.color.cc_abc_zxing_possible_result_points) : context.getResources().getColor(R.color.cc_abc_dark_red));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Availability is checked again here rather than reused from the bind, so the
                    // action follows the install state at tap time even if the row text is out of
                    // date.
                    if (EmulatorLauncher.isEmulatorAvailable(context, info.key)) {
                        GameLauncher.launchEmulator(activity, info.key);
                    } else {
                        EmulatorLauncher.openDownloadPage(activity, info.key);
                    }
                }
            });
        }
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder{

        public AppCompatTextView titleView;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.cc_abc_setting_title);
        }
    }

}
