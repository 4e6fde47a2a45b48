/*
 * Hosts the main tabbed screen: five fragments in a ViewPager, kept in step with a bottom
 * navigation bar in both directions. onCreate consumes the launch intent, builds the pages,
 * restores the last tab from saved state and sets the title for it. Users who are not premium also
 * get ad setup, the share dialog, rewarded-ad sources and an adaptive banner sized to the screen
 * width. The recent tab's title joins a filter stored in shared preferences with a fixed string.
 * The app bar menu opens search or the proxy settings, and it can drop the proxy item.
 */
package com.jalretia.retro_video_game.ps2.ps5;

import app.dialog.GameFlags;
import app.dialog.NoticeDialogHelper;
import app.dialog.ShareDialogHelper;
import app.dialog.UiHelper;
import app.dialog.network.NetworkSettingsHelper;
import app.dialog.ads.RewardedAdConfig;
import app.dialog.ads.RewardedAdManager;
import app.dialog.ads.RewardedParams;

import logging.core.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.jalretia.retro_video_game.MyApplication;
import com.jalretia.retro_video_game.R;
import com.jalretia.retro_video_game.ps2.ps2.CCSSearchActivity;
import com.jalretia.retro_video_game.ps2.ps5.ps1.ConsoleFragment;
import com.jalretia.retro_video_game.ps2.ps5.ps2.HomeFragment;
import com.jalretia.retro_video_game.ps2.ps5.ps3.MeFragment;
import com.jalretia.retro_video_game.ps2.ps5.ps4.InitializedFragment;
import com.jalretia.retro_video_game.ps2.ps5.ps5.RecentFragment;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class CCSHomeActivity extends AppCompatActivity {


    public ViewPager viewPager;
    public BottomNavigationView bottomNav;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set; clearing the intent afterwards means a later call finds
        // null and skips the launch handling.
        consumeIntent();
        setContentView(R.layout.ccs_activity_home);
        NetworkSettingsHelper.register(this);
        UiHelper.setupToolbar(this,findViewById(R.id.toolbar),false);
        setupViewPager(savedInstanceState);
        CommonUtils.initHome(this);
        // Premium users skip every ad step, including the banner; onResume also hides the banner
        // container for them.
        if(!CommonUtils.isPremium(this)){
            CommonUtils.initAds(this);
            ShareDialogHelper.setup(this);
            // The first rewarded source depends on the remotely loaded ads flag, while the second
            // is added for every user who is not premium.
            if(GameFlags.adsEnabled){
                RewardedAdManager manager=RewardedAdManager.getInstance();
                RewardedAdConfig config=new RewardedAdConfig();
                config.init(this,"YOUR_AD_UNIT_ID_1","YOUR_AD_UNIT_ID_2");
                manager.addSource(config);
            }
            RewardedAdManager manager=RewardedAdManager.getInstance();
            RewardedParams params=new RewardedParams();
            params.init(this,"YOUR_UNITY_GAME_ID","video","rewardedVideo");
            manager.addSource(params);
            loadBannerAd();
        }
        NoticeDialogHelper.checkNotice(this);
    }

    public final void consumeIntent() {
        if(getIntent()!=null){
            MyApplication.handleLaunchIntent(this);
            setIntent(null);
        }
    }


    /**
     * Page indexes are fixed by this order: 0 home, 1 console, 2 recent, 3 InitializedFragment, 4
     * me. The navigation listener and updateTitle depend on these numbers.
     */
    public final void setupViewPager(Bundle savedInstanceState) {
        // Set up fragments
            List<Fragment> fragments=new ArrayList<>();
            fragments.add(HomeFragment.newInstance());
            fragments.add(ConsoleFragment.newInstance());
            fragments.add(RecentFragment.newInstance());
            fragments.add(InitializedFragment.newInstance());
            fragments.add(MeFragment.newInstance());
            HomePagerAdapter adapter =new HomePagerAdapter(getSupportFragmentManager(),fragments);
            viewPager=findViewById(R.id.viewPager);
            viewPager.setAdapter(adapter);


        bottomNav=findViewById(R.id.bottom_navigation);
        // A null tint list keeps the icons' own colors instead of tinting them.
        bottomNav.setItemIconTintList(null);

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Logger.log("xxxHomeActivity onNavigationItemSelected position %s",item.getTitle());
                    int id = item.getItemId();
                    if (id == R.id.navigation_home) {
                        // Navigation ids map to pages without animation; note that recent is page
                        // 2 and console is page 1.
                        viewPager.setCurrentItem(0, false);
                    } else if (id == R.id.navigation_recent) {
                        viewPager.setCurrentItem(2, false);
                    } else if (id == R.id.navigation_playing) {
                        viewPager.setCurrentItem(3, false);
                    } else if (id == R.id.navigation_me) {
                        viewPager.setCurrentItem(4, false);
                    } else if (id == R.id.navigation_console) {
                        viewPager.setCurrentItem(1, false);
                    }
                // Returning true lets the tapped item show as selected.
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the menu item at the same position as the page, so this relies on the
                // menu order matching the page order above.
                bottomNav.getMenu().getItem(position).setChecked(true);
                notifyPageSelected(CCSHomeActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
            // On a first start savedInstanceState is null, so getInt throws, the catch swallows it
            // and index stays 0, the home page; a missing key also gives 0.
            int index=0;
            try{
                index = savedInstanceState.getInt("fragment_index_key");
            }catch (Exception | Error error){
            }

            // The title is set directly as well, because selecting the page that is already
            // current may not fire onPageSelected.
            viewPager.setCurrentItem(index);
            updateTitle(index);

    }

    public static void notifyPageSelected(CCSHomeActivity activity, int position) {
        activity.updateTitle(position);
    }

    public static class HomePagerAdapter  extends FragmentPagerAdapter {

        public List<Fragment> fragments;
        public HomePagerAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
            // With this behavior only the visible fragment reaches the resumed state; the others
            // stay at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in setupViewPager; FragmentPagerAdapter asks for an
            // item only when no fragment for that position is already in the manager.
            return fragments.get(position);
        }
    }

    /*** 初始化BannerView。 */

    public final void loadBannerAd() {
        try {
            FrameLayout frameLayout = findViewById(R.id.banner_container);
            AdView adView = new AdView(this);

                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            frameLayout.addView(adView);
            // The ad size is set before loadAd, as AdView needs a size and a unit id before a
            // load.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(getAdSize());
            adView.loadAd(adRequest);
        }catch (Exception | Error e){

        }

    }

    public final AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp for the adaptive size, e.g. 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive banner for orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hide the banner container when ads are disabled.
        try{
            FrameLayout frameLayout = findViewById(R.id.banner_container);
            // GONE removes the container from layout for premium users; others see it again on
            // every resume.
            frameLayout.setVisibility(CommonUtils.isPremium(this) ? View.GONE : View.VISIBLE);
        }catch (Exception | Error e){}
    }


    /**
     * Any position not listed, including 0, falls to the home title.
     */
    public final void updateTitle(int position) {
        if (2 == position) {
            updateTitleFromFilter();
        }else if(3 ==position){
            setTitle(R.string.running);
        }else if(4 ==position){
            setTitle(R.string.me);
        }else if(1 ==position){
            setTitle(R.string.consoles);
        }
        else {
            setTitle(R.string.home_title);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // This is the key that setupViewPager reads back when the screen is recreated.
            outState.putInt("fragment_index_key", viewPager.getCurrentItem());
        }catch (Exception | Error e){
        }
        super.onSaveInstanceState(outState);
    }

    public String getRecentFilter(){
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // The filter defaults to All when none has been stored.
        return sharedPreferences.getString("recent_played_filter","All");

    }
    @SuppressLint("ApplySharedPref")
    public void setRecentFilter(String filter){
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously; the title then uses the same filter-plus-space format as
        // updateTitleFromFilter.
        sharedPreferences.edit().putString("recent_played_filter",filter).commit();
        setTitle(filter+" "+getString(R.string.recent_played));
    }

    public final void updateTitleFromFilter() {
        setTitle(getRecentFilter()+" "+getString(R.string.recent_played));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ccs_main_appbar, menu);
        // Inflate first, then remove the proxy item when the helper says it should be hidden.
        if(NetworkSettingsHelper.shouldHideProxyMenu(this)){
            try {
                menu.removeItem(R.id.proxy);
            }catch (Error |Exception e){
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkSettingsHelper.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId ==R.id.search){
            // Search always starts with the console extra set to All.
            startActivity(new Intent(this, CCSSearchActivity.class).putExtra("extra_console","All"));
        }else if(itemId ==R.id.proxy){
            NetworkSettingsHelper.openProxySettings(this);
        }
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
