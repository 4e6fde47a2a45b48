/*
 * Base binding for the downloading-list screen: it holds the toolbar, storage text view and
 * recycler view as final fields set once in the constructor. The Impl subclass fills them from the
 * views it maps, and the local field count goes straight to ViewDataBinding.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CcAbcActivityGameDownloadingListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView storageText;

  @NonNull
  public final Toolbar toolbar;

  public CcAbcActivityGameDownloadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, AppCompatTextView storageText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.storageText = storageText;
    this.recyclerView = recyclerView;
  }
}
