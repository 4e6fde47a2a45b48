/*
 * Holds final references to a text view and a recycler view of one inflated layout, with no data
 * variables. The Impl subclass looks the views up, and this constructor only stores them.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CcAbcFragmentGameInitializedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView storageText;

  public CcAbcFragmentGameInitializedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView storageText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storageText = storageText;
    this.recyclerView = recyclerView;
  }
}
