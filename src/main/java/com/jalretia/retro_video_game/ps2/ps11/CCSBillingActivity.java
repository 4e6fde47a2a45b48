/*
 * Shows a billing screen that either displays a title or a panel of purchase buttons, depending on
 * whether NetworkSettingsHelper.isConnected returns true. onCreate binds the layout and asks the
 * helper to query purchases, and onDestroy releases the helper. On each resume the view setup
 * waits behind the helper's agreement callback. In the button panel, each of the four buttons
 * starts one subscription or in-app purchase by its product id.
 */
package com.jalretia.retro_video_game.ps2.ps11;

import app.dialog.AgreementCallback;
import app.dialog.UiHelper;
import app.core.base.dialog.billing.NetworkSettingsHelper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.databinding.CcAbcActivityBillingBinding;

public class CCSBillingActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and read by setupBillingViews, so the views must not be set up before
     * onCreate has run.
     */
    public CcAbcActivityBillingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cc_abc_activity_billing);
        UiHelper.setupToolbar(this, findViewById(R.id.toolbar), true);
        NetworkSettingsHelper.queryPurchases(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are refreshed only when the helper calls onAccepted, and this is requested on
        // every resume, so coming back to the screen checks isConnected again.
        NetworkSettingsHelper.whenAgreed(this, new AgreementCallback() {
            @Override
            public void onAccepted() {
                refreshBilling(CCSBillingActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the queryPurchases call in onCreate, so the helper is released when the
        // activity is destroyed.
        NetworkSettingsHelper.release(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cc_abc_activity_set, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The note item shows the billing tip dialog, and any other item falls through to the
        // default handling.
        if (item.getItemId() == R.id.action_note) {
            UiHelper.showTipDialogRes(this, R.string.cc_abc_tip_billing);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry point used by the agreement callback; it only forwards to the instance method.
     */
    public static void refreshBilling(CCSBillingActivity activity) {
        activity.setupBillingViews();
    }

    public final void setupBillingViews() {
        // When connected, the title is shown and the buttons are hidden. Otherwise it is the
        // reverse, and the click listeners are set only in that branch, replacing any set by an
        // earlier refresh.
        if (NetworkSettingsHelper.isConnected(this)) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.layout.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.layout.setVisibility(View.VISIBLE);

            binding.thirdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetworkSettingsHelper.purchaseSubscription(CCSBillingActivity.this, "classic_clash_subs_quarter");
                }
            });
            binding.fourthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetworkSettingsHelper.purchaseSubscription(CCSBillingActivity.this, "classic_clash_subs_week");
                }
            });
            binding.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NetworkSettingsHelper.purchaseSubscription(CCSBillingActivity.this, "classic_clash_subs_year");
                }
            });
            binding.firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other three buttons, this one uses the one-time in-app purchase
                    // rather than a subscription.
                    NetworkSettingsHelper.purchaseInApp(CCSBillingActivity.this, "classic_clash_inapp");
                }
            });
        }
    }
}
