/*
 * Holds final references to a toolbar, a search view and a recycler view of one inflated layout,
 * with no data variables. The Impl subclass finds the views, and the constructor only stores them
 * in these fields.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CcAbcActivityGameSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  public CcAbcActivityGameSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, SearchView searchView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
  }
}
