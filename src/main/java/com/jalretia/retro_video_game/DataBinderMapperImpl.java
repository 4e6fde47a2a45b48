/*
 * Maps this module's layout resources to their binding classes in both directions. getDataBinder
 * first turns an R.layout id into a local constant from 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then matches the root view's tag string exactly to choose between the portrait and
 * "layout-land" variant of that layout. getLayoutId goes the other way, from tag string to
 * R.layout id, through InnerLayoutIdLookup. convertBrIdToString names the bindable variable ids.
 * Both lookup tables are filled in static initializers and are never changed after that.
 */
package com.jalretia.retro_video_game;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalretia.retro_video_game.databinding.CcAbcActivityBillingBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameDetailBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameDetailBindingLandImpl;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameDownloadingListBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameFavoriteBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameListBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcActivityGameSearchBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcFragmentGameInitializedBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcGameDownloadListItemBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcGameDownloadListItemBindingLandImpl;
import com.jalretia.retro_video_game.databinding.CcAbcGameNormalListItemBindingImpl;
import com.jalretia.retro_video_game.databinding.CcAbcGameNormalListItemBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "not one of these layouts".
   */
  private static final int LAYOUT_CCABCACTIVITYBILLING = 1;

  private static final int LAYOUT_CCABCACTIVITYGAMEDETAIL = 2;

  private static final int LAYOUT_CCABCACTIVITYGAMEDOWNLOADINGLIST = 3;

  private static final int LAYOUT_CCABCACTIVITYGAMEFAVORITE = 4;

  private static final int LAYOUT_CCABCACTIVITYGAMELIST = 5;

  private static final int LAYOUT_CCABCACTIVITYGAMESEARCH = 6;

  private static final int LAYOUT_CCABCFRAGMENTGAMEINITIALIZED = 7;

  private static final int LAYOUT_CCABCGAMEDOWNLOADLISTITEM = 8;

  private static final int LAYOUT_CCABCGAMENORMALLISTITEM = 9;

  /**
   * There are nine keys, one per layout resource. Landscape and portrait variants share one
   * R.layout id, so they share one key here and are told apart later by their tag.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_activity_billing, LAYOUT_CCABCACTIVITYBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_detail, LAYOUT_CCABCACTIVITYGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_downloading_list, LAYOUT_CCABCACTIVITYGAMEDOWNLOADINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_favorite, LAYOUT_CCABCACTIVITYGAMEFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_list, LAYOUT_CCABCACTIVITYGAMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_search, LAYOUT_CCABCACTIVITYGAMESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_fragment_game_initialized, LAYOUT_CCABCFRAGMENTGAMEINITIALIZED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_game_download_list_item, LAYOUT_CCABCGAMEDOWNLOADLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalretia.retro_video_game.R.layout.cc_abc_game_normal_list_item, LAYOUT_CCABCGAMENORMALLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry, the base adapters mapper, which is returned
    // alongside this one as a dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id from another module is missing from the table, yields 0, skips the whole
    // block and ends in the null return at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only thing that tells which variant was inflated, so a known layout whose
      // root has no tag is a hard error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CCABCACTIVITYBILLING: {
          if ("layout/cc_abc_activity_billing_0".equals(tag)) {
            return new CcAbcActivityBillingBindingImpl(component, view);
          }
          // A known layout with an unexpected tag also throws, unlike an unknown layout id, which
          // returns null.
          throw new IllegalArgumentException("The tag for cc_abc_activity_billing is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCACTIVITYGAMEDETAIL: {
          // The two checks are exact string matches, so their order does not matter. A root tagged
          // "layout-land/cc_abc_activity_game_detail_0" gets the Land binding, and the plain
          // "layout/" tag gets the default one.
          if ("layout-land/cc_abc_activity_game_detail_0".equals(tag)) {
            return new CcAbcActivityGameDetailBindingLandImpl(component, view);
          }
          if ("layout/cc_abc_activity_game_detail_0".equals(tag)) {
            return new CcAbcActivityGameDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_activity_game_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCACTIVITYGAMEDOWNLOADINGLIST: {
          if ("layout/cc_abc_activity_game_downloading_list_0".equals(tag)) {
            return new CcAbcActivityGameDownloadingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_activity_game_downloading_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCACTIVITYGAMEFAVORITE: {
          if ("layout/cc_abc_activity_game_favorite_0".equals(tag)) {
            return new CcAbcActivityGameFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_activity_game_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCACTIVITYGAMELIST: {
          if ("layout/cc_abc_activity_game_list_0".equals(tag)) {
            return new CcAbcActivityGameListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_activity_game_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCACTIVITYGAMESEARCH: {
          if ("layout/cc_abc_activity_game_search_0".equals(tag)) {
            return new CcAbcActivityGameSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_activity_game_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCFRAGMENTGAMEINITIALIZED: {
          if ("layout/cc_abc_fragment_game_initialized_0".equals(tag)) {
            return new CcAbcFragmentGameInitializedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_fragment_game_initialized is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCGAMEDOWNLOADLISTITEM: {
          // This case checks the portrait tag before the landscape one, the opposite order to the
          // neighbouring cases. Because each match is exact, the result is the same either way.
          if ("layout/cc_abc_game_download_list_item_0".equals(tag)) {
            return new CcAbcGameDownloadListItemBindingImpl(component, view);
          }
          if ("layout-land/cc_abc_game_download_list_item_0".equals(tag)) {
            return new CcAbcGameDownloadListItemBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_game_download_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CCABCGAMENORMALLISTITEM: {
          if ("layout-land/cc_abc_game_normal_list_item_0".equals(tag)) {
            return new CcAbcGameNormalListItemBindingLandImpl(component, view);
          }
          if ("layout/cc_abc_game_normal_list_item_0".equals(tag)) {
            return new CcAbcGameNormalListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_abc_game_normal_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, so the HashMap is never queried with
    // null.
    if (tag == null) {
      return 0;
    }
    // Both "layout-land/..." and "layout/..." tags for one layout give the same R.layout id. An
    // unknown tag is absent from the map and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the first element is read.
    if(views == null || views.length == 0) {
        return null;
    }
    // For a known layout this only requires that the first view carries a tag. No case here builds
    // a binding from a view array, so every path through this method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Variable id 0 maps to "_all" and 1 maps to "game". The table is sized for exactly these two
   * entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "game");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * There are twelve tag strings for nine layouts, because three layouts also have a
     * "layout-land" tag. Each tag maps to the shared R.layout id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/cc_abc_activity_billing_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_billing);
      sKeys.put("layout-land/cc_abc_activity_game_detail_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_detail);
      sKeys.put("layout/cc_abc_activity_game_detail_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_detail);
      sKeys.put("layout/cc_abc_activity_game_downloading_list_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_downloading_list);
      sKeys.put("layout/cc_abc_activity_game_favorite_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_favorite);
      sKeys.put("layout/cc_abc_activity_game_list_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_list);
      sKeys.put("layout/cc_abc_activity_game_search_0", com.jalretia.retro_video_game.R.layout.cc_abc_activity_game_search);
      sKeys.put("layout/cc_abc_fragment_game_initialized_0", com.jalretia.retro_video_game.R.layout.cc_abc_fragment_game_initialized);
      sKeys.put("layout/cc_abc_game_download_list_item_0", com.jalretia.retro_video_game.R.layout.cc_abc_game_download_list_item);
      sKeys.put("layout-land/cc_abc_game_download_list_item_0", com.jalretia.retro_video_game.R.layout.cc_abc_game_download_list_item);
      sKeys.put("layout-land/cc_abc_game_normal_list_item_0", com.jalretia.retro_video_game.R.layout.cc_abc_game_normal_list_item);
      sKeys.put("layout/cc_abc_game_normal_list_item_0", com.jalretia.retro_video_game.R.layout.cc_abc_game_normal_list_item);
    }
  }
}
