/*
 * Holds final, typed references to eight views of one inflated layout: a toolbar, the chip groups
 * orderGroup, regionGroup, genreGroup and alphaGroup, the chips orderTitle and orderViews, and a
 * recycler view. It declares no data variables. The generated Impl subclass locates the views and
 * passes them in, and this constructor only stores them, so the references stay fixed for the life
 * of the binding.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class CcAbcActivityGameListBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup alphaGroup;

  @NonNull
  public final ChipGroup genreGroup;

  @NonNull
  public final ChipGroup orderGroup;

  @NonNull
  public final Chip orderTitle;

  @NonNull
  public final Chip orderViews;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ChipGroup regionGroup;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the Impl passes 0 because the layout
   * observes no fields.
   */
  public CcAbcActivityGameListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, ChipGroup orderGroup, Chip orderTitle, Chip orderViews, ChipGroup regionGroup, ChipGroup genreGroup, ChipGroup alphaGroup, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.orderGroup = orderGroup;
    this.orderTitle = orderTitle;
    this.orderViews = orderViews;
    this.regionGroup = regionGroup;
    this.genreGroup = genreGroup;
    this.alphaGroup = alphaGroup;
    this.recyclerView = recyclerView;
  }
}
