/*
 * Landing screen that shows an agreement dialog and opens the main activity once the agreement is
 * accepted. It also asks for write access to storage when that permission is not held, and asks
 * again after a denial only when the system says a rationale should be shown. One button is
 * relabelled and opens another activity, which it names by a class name string. Request code 1111
 * ties the permission request to its result handler.
 */
package com.jalretia.retro_video_game.ps2.ps3;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.AgreementCallback;
import app.dialog.UiHelper;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps4.CCSMainActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.google.android.material.button.MaterialButton;

public class CCSLandActivity extends AppCompatActivity {

    /**
     * Holds a single permission, which is why the result handler checks the rationale for index 0
     * only.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Combines the checks with AND, so the result is true only if every listed permission is
     * granted.
     */
    public final boolean hasStoragePermission() {
        boolean granted = true;

        for (String permission : REQUIRED_PERMISSIONS) {
            granted = granted && (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        }

        return granted;
    }

    /**
     * The 1111 request code must match the one checked in onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                1111
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setupWindow(this);
        setContentView(R.layout.ps1_activity_land);
        ((MaterialButton)findViewById(R.id.btn_play_ps1_mge)).setText("SNES Emulator+");
        findViewById(R.id.btn_play_ps1_mge).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The target is named by a string, so the compiler does not check it; if
                        // no such activity is registered, startActivity throws
                        // ActivityNotFoundException.
                        intent.setClassName(CCSLandActivity.this,"com.jalretia.retro_video_game.ps2.CCSNESActivity");
                        startActivity(intent);
                    }
                }
        );
        // Accepting the agreement goes on to the entry screen.
        UiHelper.showAgreementDialog(this, new AgreementCallback() {
            @Override
            public void onAccepted() {
                // Finishing after the start keeps this screen out of the back stack.
                startActivity(new Intent(CCSLandActivity.this, CCSMainActivity.class));
                finish();
            }
        });
        // The check runs on every creation, so a recreated activity asks again while the
        // permission is still not granted.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // An empty result array is ignored. A denied permission is asked again only while the
        // system still shows the request, not once it denies at once.
        if (requestCode == 1111 && grantResults.length > 0) {
            // True only if every result is granted; for example, results of granted then denied
            // give false.
            boolean granted = true;

            for (int result : grantResults) {
                granted = granted && (result == PackageManager.PERMISSION_GRANTED);
            }

            if (!granted && ActivityCompat.shouldShowRequestPermissionRationale(this, REQUIRED_PERMISSIONS[0])) {
                requestStoragePermission();
            }
        }
    }
}
