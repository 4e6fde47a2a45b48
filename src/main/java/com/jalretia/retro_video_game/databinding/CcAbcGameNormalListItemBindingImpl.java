/*
 * Binds a GameEntity into a row: title to tvName, console to tvConsole, file size to tvInfo, and
 * the cover, through Glide, to ivCover. setGame sets dirty bit 0x1 and invalidateAll sets 0x2;
 * each schedules executeBindings. That pass snapshots and clears the flags, then rewrites all four
 * views when either bit is set. Every view in this layout other than the root carries a binding
 * expression, so no id table is needed.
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

public class CcAbcGameNormalListItemBindingImpl extends CcAbcGameNormalListItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because mapBindings finds all four bound views without ids.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public CcAbcGameNormalListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root and the four bound views, cast in that order by the long constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public CcAbcGameNormalListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.ivCover.setTag(null);
    this.tvName.setTag(null);
    this.tvConsole.setTag(null);
    this.tvInfo.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
      setGame((GameEntity) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setGame(@Nullable GameEntity Game) {
    this.mGame = Game;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.game);
    // Schedules the pass instead of running it, so several changes before the next frame are
    // written once.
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String gameTitle = null;
    java.lang.String gameConsole = null;
    java.lang.String gameFileSize = null;
    java.lang.String gameCover = null;
    GameEntity game = mGame;

    // Example: after invalidateAll and setGame the flags are 0x3; 0x3 & 0x3 is nonzero, so the
    // fields are read and written once.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null game all four values stay null, which clears the three texts and gives Glide
        // a null model.
        if (game != null) {
            // read game.title
            gameTitle = game.getTitle();
            // read game.console
            gameConsole = game.getConsole();
            // read game.fileSize
            gameFileSize = game.getFileSize();
            // read game.cover
            gameCover = game.getCover();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.tvName, gameTitle);
        TextViewBindingAdapter.setText(this.tvConsole, gameConsole);
        TextViewBindingAdapter.setText(this.tvInfo, gameFileSize);
        // Loads asynchronously; the placeholder drawable shows in ivCover until the cover arrives.
        Glide.with(this.ivCover).load(gameCover).placeholder(R.drawable.cc_abc_ic_cover).into(this.ivCover);
    }
  }
}
