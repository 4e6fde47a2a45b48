/*
 * Drives the catalogue screens with Robolectric against the sample database that
 * CatalogueTest.resetDatabase rebuilds before each test: home paging and the me-page entries, the
 * console list with its region chips and ordering, the recent filter dialog, search, favourites
 * and the game detail screen. Database work runs off the main thread, so checks wait with
 * DownloadsTest.waitFor until the expected state appears. The helpers lay lists out, read the
 * titles an adapter holds and read the next started intent.
 */
package com.jalretia.retro_video_game;

import static com.jalretia.retro_video_game.CatalogueTest.dao;
import static com.jalretia.retro_video_game.CatalogueTest.io;
import static com.jalretia.retro_video_game.DownloadsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.dialog.billing.NetworkSettingsHelper;
import app.core.common.ui.popup.loader.PopupImageLoader;
import app.dialog.GameController;
import app.dialog.ImageRequestBuilder;
import app.game.entity.GameEntity;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.jalretia.retro_video_game.ps2.ps1.BaseNormalListAdapter;
import com.jalretia.retro_video_game.ps2.ps10.CCSDownloadingListActivity;
import com.jalretia.retro_video_game.ps2.ps11.CCSBillingActivity;
import com.jalretia.retro_video_game.ps2.ps2.CCSSearchActivity;
import com.jalretia.retro_video_game.ps2.ps5.CCSHomeActivity;
import com.jalretia.retro_video_game.ps2.ps5.ps2.HomeFragment;
import com.jalretia.retro_video_game.ps2.ps6.CCSGameListActivity;
import com.jalretia.retro_video_game.ps2.ps7.CCSGameDetailActivity;
import com.jalretia.retro_video_game.ps2.ps8.CCSFavoriteActivity;
import com.jalretia.retro_video_game.ps2.ps9.CCSEmulatorSettingActivity;
import com.jalretia.retro_video_game.ps3.CommonUtils;
import com.lxj.xpopup.core.ImageViewerPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The catalogue's screens, with the sample catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    @Before
    public void setUp() throws Exception {
        CatalogueTest.resetDatabase();
        // The home screen asks for the notice: a closed local port answers instead of its host.
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        // Set back after each test so a test that changed the host does not pass it on.
        System.setProperty(CommonUtils.HOST_MAPPING_PROPERTY, "http://127.0.0.1:1");
    }

    /**
     * Builds the screen with one string extra and takes it through setup, which creates, starts
     * and resumes it.
     */
    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates rows only when laid out; the fixed 1080 by 4000 size leaves room
        // for every row of these short lists, so the requested position has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the list submitted to the adapter rather than the views, so no layout is needed;
        // the adapter must be a BaseNormalListAdapter.
        for (GameEntity game : ((BaseNormalListAdapter) list.getAdapter()).getCurrentList()) {
            titles.add(game.getTitle());
        }
        return titles;
    }

    static String started(Activity activity) {
        // Takes the next started intent off the queue, so repeated calls walk through the starts
        // in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The action of the intent a share chooser was started with. */
    static String shared(Activity activity) {
        // A share starts a chooser that wraps the real intent in EXTRA_INTENT, so the action is
        // read from the wrapped intent.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction();
    }

    @Test
    public void homePagesFollowTheBottomNavigationAndShowRandomPicks() throws Exception {
        CCSHomeActivity home = Robolectric.buildActivity(CCSHomeActivity.class).setup().get();
        // Page 0 of the pager is the random-picks fragment; the test waits until it holds nine
        // games.
        HomeFragment picks = (HomeFragment) ((CCSHomeActivity.HomePagerAdapter) home.viewPager.getAdapter()).fragments.get(0);
        waitFor(() -> picks.adapter.getItemCount() == 9);
        // Selecting the recent tab moves the pager to page 2, and setting page 4 selects the me
        // tab, so the tabs and the pager stay in step both ways.
        home.bottomNav.setSelectedItemId(R.id.navigation_recent);
        assertEquals(2, home.viewPager.getCurrentItem());
        home.viewPager.setCurrentItem(4);
        assertEquals(R.id.navigation_me, home.bottomNav.getSelectedItemId());
        // entries[i] must start screens[i]; started takes each intent off the queue, so the loop
        // checks them one at a time.
        int[] entries = {R.id.meFavorites, R.id.meDownloading, R.id.meEmulators, R.id.meBilling};
        Class<?>[] screens = {CCSFavoriteActivity.class, CCSDownloadingListActivity.class,
                CCSEmulatorSettingActivity.class, CCSBillingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        home.findViewById(R.id.meShare).performClick();
        assertEquals(Intent.ACTION_SEND, shared(home));
    }

    @Test
    public void consoleOpensItsGameListWithChipFiltersAndOrder() throws Exception {
        CCSHomeActivity home = Robolectric.buildActivity(CCSHomeActivity.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.navigation_console);
        ListView consoles = home.findViewById(R.id.listView);
        // Item 2 of the console list; clicking it passes the console's short code as
        // extra_console.
        assertEquals("Super Nintendo", consoles.getAdapter().getItem(2));
        consoles.performItemClick(null, 2, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("SNES", intent.getStringExtra("extra_console"));

        CCSGameListActivity list = Robolectric.buildActivity(CCSGameListActivity.class, intent).setup().get();
        // The default order is alphabetical: the console's three games in the sample data.
        waitFor(() -> titles(list.binding.recyclerView).equals(Arrays.asList("Alpha Quest II", "Dragon Harbor", "Echo Racer")));
        // The chips are added only after the data arrives: All plus three regions.
        waitFor(() -> list.binding.regionGroup.getChildCount() == 4);
        Chip all = (Chip) list.binding.regionGroup.getChildAt(0);
        Chip japan = (Chip) list.binding.regionGroup.getChildAt(3);
        assertEquals("All", all.getText().toString());
        assertEquals("Japan", japan.getText().toString());
        // The selected chip is made unclickable so the current filter cannot be chosen again; once
        // Japan is chosen it turns unclickable too.
        assertFalse(all.isClickable());
        japan.performClick();
        assertFalse(japan.isClickable());
        // Only one of the console's games is from that region.
        waitFor(() -> titles(list.binding.recyclerView).equals(Arrays.asList("Alpha Quest II")));
        all.performClick();
        // The order button switches to another ordering, so the same three titles come back as
        // Dragon Harbor, Echo Racer, Alpha Quest II.
        list.binding.orderViews.performClick();
        waitFor(() -> titles(list.binding.recyclerView).equals(Arrays.asList("Dragon Harbor", "Echo Racer", "Alpha Quest II")));
        View first = row(list.binding.recyclerView, 0);
        assertEquals("Dragon Harbor", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        // The info line shows the game's size in megabytes, here 1.5 MB.
        assertEquals("1.5 MB", ((TextView) first.findViewById(R.id.tvInfo)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CCSGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row click opens the detail screen with the game's uid as EXTRA_GAME_UID.
        assertEquals("snes-001", detail.getStringExtra("EXTRA_GAME_UID"));
    }

    @Test
    public void recentFilterDialogListsPlayedConsolesAfterAllAndNamesTheTitle() throws Exception {
        // Sets play times 1000 and 2000 on two games; the plus joins both update results into one
        // return value, so both updates run in a single io call.
        io(() -> dao().updateLastPlayTime("nes-001", 1000) + dao().updateLastPlayTime("gba-001", 2000));
        CCSHomeActivity home = Robolectric.buildActivity(CCSHomeActivity.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.navigation_recent);
        RecyclerView recent = home.findViewById(R.id.recycleView);
        // Only the two games that were played appear in the recent list.
        waitFor(() -> recent.getAdapter().getItemCount() == 2);
        home.findViewById(R.id.iv_filter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // All comes first, then the played consoles in alphabetical order.
        assertEquals(Arrays.asList("All", "GBA", "NES"), Arrays.asList(choices.getAdapter().getItem(0),
                choices.getAdapter().getItem(1), choices.getAdapter().getItem(2)));
        // Position 2 picks NES: the title and the filter change at once, the list only after its
        // query finishes.
        choices.performItemClick(null, 2, 2);
        assertEquals("NES recently played", home.getTitle().toString());
        assertEquals("NES", home.getRecentFilter());
        waitFor(() -> titles(recent).equals(Arrays.asList("Alpha Quest")));
    }

    @Test
    public void searchFiltersAllOrOneConsoleByNameAndEmptyTextShowsNothing() throws Exception {
        CCSSearchActivity search = open(CCSSearchActivity.class, "extra_console", "all");
        // A non-null list means the first query has finished, so the zero count below is a real
        // empty result and not a list still loading.
        waitFor(() -> search.adapter.getCurrentList() != null);
        assertEquals(0, search.adapter.getItemCount());
        // Submitting quest matches two titles across all consoles; clearing the text empties the
        // list again.
        search.searchBinding.searchView.setQuery("quest", true);
        waitFor(() -> search.adapter.getItemCount() == 2);
        search.searchBinding.searchView.setQuery("", false);
        waitFor(() -> search.adapter.getItemCount() == 0);

        // With one console chosen, only that console's matching game remains.
        CCSSearchActivity nes = open(CCSSearchActivity.class, "extra_console", "NES");
        nes.searchBinding.searchView.setQuery("quest", true);
        waitFor(() -> titles(nes.searchBinding.recyclerView).equals(Arrays.asList("Alpha Quest")));
    }

    @Test
    public void favouritesNewestFirstAndALongPressRemovesOne() throws Exception {
        // Favourite times 100 and 200; newest first puts md-002, added at 200, at the top.
        io(() -> dao().addFavorite("gbc-002", 100) + dao().addFavorite("md-002", 200));
        CCSFavoriteActivity favorites = Robolectric.buildActivity(CCSFavoriteActivity.class).setup().get();
        RecyclerView list = favorites.binding.recyclerView;
        waitFor(() -> titles(list).equals(Arrays.asList("Knight Arena", "Ice Maze")));
        // A long press asks for confirmation, and the positive button removes the game in the
        // first row.
        row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("Ice Maze")));
    }

    @Test
    public void detailBindsTheGameTogglesFavouriteWithoutRebuildingAndLoadsImagesThroughGlide() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCSGameDetailActivity.class).putExtra("EXTRA_GAME_UID", "nes-001");
        ActivityController<CCSGameDetailActivity> screen = Robolectric.buildActivity(CCSGameDetailActivity.class, intent).setup();
        CCSGameDetailActivity detail = screen.get();
        // The binding's game is set only once the query returns, so the checks below wait for it.
        waitFor(() -> detail.binding.getGame() != null);
        // The bottom bar is visible for an unpaid user until premium is set further down.
        assertEquals(View.VISIBLE, detail.binding.bottomLayout.getVisibility());
        assertEquals("Alpha Quest (USA)", detail.getTitle().toString());
        assertEquals("More Nintendo (NES) games", detail.binding.shareButton.getText().toString());
        assertEquals(View.VISIBLE, detail.binding.shareButton.getVisibility());
        // A title set by hand must survive the favourite toggle, which shows the game is updated
        // in place rather than the screen being rebuilt.
        detail.setTitle("kept");
        detail.binding.fabSecondary.performClick();
        waitFor(() -> detail.binding.getGame().isFavorite());
        assertEquals("kept", detail.getTitle().toString());
        // The cover opens an image viewer inside a dialog; its loader and url show the cover is
        // loaded through PopupImageLoader.
        detail.binding.coverImage.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ImageViewerPopupView viewer = (ImageViewerPopupView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(viewer.imageLoader instanceof PopupImageLoader);
        assertEquals(detail.binding.getGame().getCover(), viewer.url);
        // The main button starts an intent whose data string is the game's page address.
        detail.binding.fab.performClick();
        assertEquals("https://www.gorser.com/alpha-quest", shadowOf(detail).getNextStartedActivity().getDataString());
        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_SEND, shared(detail));
        // Premium is written to the purchase preferences, and the pause and resume make the screen
        // read it again and hide the bottom bar.
        NetworkSettingsHelper.purchasePrefs(detail).edit().putBoolean(CommonUtils.KEY_PREMIUM, true).commit();
        screen.pause().resume();
        assertEquals(View.GONE, detail.binding.bottomLayout.getVisibility());

        // Glide.with returns the app's GameController subclass here, and its load returns
        // ImageRequestBuilder, so image loads go through the app's own request classes.
        assertTrue(Glide.with(detail) instanceof GameController);
        assertTrue(Glide.with(detail).load(detail.binding.getGame().getCover()) instanceof ImageRequestBuilder);
    }
}
