/*
 * Base binding for the favourites screen, holding its toolbar and recycler view as final fields
 * that the Impl subclass sets once through this constructor.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CcAbcActivityGameFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The toolbar comes before the recycler view, matching slots 1 and 2 in the Impl.
   */
  public CcAbcActivityGameFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }
}
