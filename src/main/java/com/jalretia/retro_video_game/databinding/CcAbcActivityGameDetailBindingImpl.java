/*
 * Binds a GameEntity into the game-detail screen: title, console and content go into three text
 * views, and the cover URL is loaded into an image view through Glide. setGame and invalidateAll
 * only set bits in mDirtyFlags under the object's lock and then request a rebind. The data binding
 * runtime later calls executeBindings, which takes and clears the bits and pushes the game's
 * fields into the views. The constructor calls invalidateAll, so the first pass runs even before
 * any game is set.
 */
package com.jalretia.retro_video_game.databinding;

import app.game.entity.GameEntity;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.jalretia.retro_video_game.BR;
import com.jalretia.retro_video_game.R;

public class CcAbcActivityGameDetailBindingImpl extends CcAbcActivityGameDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.adContainer, 5);
    sViewsWithIds.put(R.id.adView, 6);
    sViewsWithIds.put(R.id.bottomLayout, 7);
    sViewsWithIds.put(R.id.appBar, 8);
    sViewsWithIds.put(R.id.collapsingToolbar, 9);
    sViewsWithIds.put(R.id.chapterListView, 10);
    sViewsWithIds.put(R.id.gameListView, 11);
    sViewsWithIds.put(R.id.fab, 12);
    sViewsWithIds.put(R.id.fabDownload, 13);
    sViewsWithIds.put(R.id.fabFavorite, 14);
    sViewsWithIds.put(R.id.nestedScrollView, 15);
    sViewsWithIds.put(R.id.imageView4, 16);
    sViewsWithIds.put(R.id.btnPlay, 17);
    sViewsWithIds.put(R.id.toolbar, 18);
    sViewsWithIds.put(R.id.shareButton, 19);
    sViewsWithIds.put(R.id.view3, 20);
    sViewsWithIds.put(R.id.view5, 21);
  }

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  /**
   * Bit 0x1 marks a new game and bit 0x2 a full invalidation; the start value -1 is replaced by
   * 0x2 in the constructor.
   */
  public long mDirtyFlags = -1L;

  public CcAbcActivityGameDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 22 is the slot count, one more than the highest slot 21, so adding a view to the map needs
    // it raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  public CcAbcActivityGameDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (com.google.android.gms.ads.AdView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (com.google.android.material.appbar.AppBarLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (com.google.android.material.chip.ChipGroup) bindings[10]
        , (com.google.android.material.chip.ChipGroup) bindings[11]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
        , (com.jalretia.retro_video_game.ps4.ps1.ProgressButton) bindings[13]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
        , (android.widget.ImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.core.widget.NestedScrollView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[17]
        , (androidx.appcompat.widget.Toolbar) bindings[18]
        , (com.google.android.material.button.MaterialButton) bindings[19]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[21]
        );
    this.coverImage.setTag(null);
    this.name.setTag(null);
    this.descriptionText.setTag(null);
    this.tvHot.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.game == variableId) {
      // A value that is not a GameEntity throws ClassCastException here; other ids return false
      // and change nothing.
      setGame((GameEntity) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setGame(@Nullable GameEntity Game) {
    // mGame is written before the dirty bit is set under the lock, so a pass that sees the bit
    // also sees the new game.
    this.mGame = Game;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.game);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags in one locked step means a setGame arriving during this
        // pass sets a bit again and causes another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String gameTitle = null;
    java.lang.String gameConsole = null;
    java.lang.String gameContent = null;
    java.lang.String gameCover = null;
    GameEntity game = mGame;

    // Mask 0x3 covers both bits, so either flag value runs the binding: 0x1 after setGame, or 0x2
    // after invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {

        // With no game the four strings stay null, so the text views are emptied and Glide
        // receives a null model, for which it shows the placeholder drawable.
        if (game != null) {
            // read game.title
            gameTitle = game.getTitle();
            // read game.console
            gameConsole = game.getConsole();
            // read game.content
            gameContent = game.getContent();
            // read game.cover
            gameCover = game.getCover();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.name, gameTitle);
        TextViewBindingAdapter.setText(this.tvHot, gameConsole);
        TextViewBindingAdapter.setText(this.descriptionText, gameContent);
        // Glide.with here goes through the request manager factory supplied in
        // GeneratedAppGlideModuleImpl.
        Glide.with(this.coverImage).load(gameCover).placeholder(R.drawable.cc_abc_ic_cover).into(this.coverImage);
    }
  }
}
