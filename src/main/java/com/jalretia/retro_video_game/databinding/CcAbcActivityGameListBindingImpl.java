/*
 * Creates the binding for a layout that has no data variables or expressions. The short
 * constructor lets mapBindings walk the inflated tree into a nine-slot array, with slot 0 the root
 * LinearLayout and slots 1 to 8 the views whose ids sViewsWithIds maps there. The long constructor
 * then casts each slot into the base fields. The dirty flags only record whether the first binding
 * pass has run: the constructor's invalidateAll sets bit 0x1 and executeBindings clears it.
 */
package com.jalretia.retro_video_game.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalretia.retro_video_game.R;

public class CcAbcActivityGameListBindingImpl extends CcAbcActivityGameListBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The slot numbers must agree with the casts in the long constructor; for example,
    // R.id.recyclerView maps to 8 and is read back as bindings[8].
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.orderGroup, 2);
    sViewsWithIds.put(R.id.orderTitle, 3);
    sViewsWithIds.put(R.id.orderViews, 4);
    sViewsWithIds.put(R.id.regionGroup, 5);
    sViewsWithIds.put(R.id.genreGroup, 6);
    sViewsWithIds.put(R.id.alphaGroup, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
  }

  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public CcAbcActivityGameListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the array size: the root plus the eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public CcAbcActivityGameListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (com.google.android.material.chip.ChipGroup) bindings[2]
        , (com.google.android.material.chip.Chip) bindings[3]
        , (com.google.android.material.chip.Chip) bindings[4]
        , (com.google.android.material.chip.ChipGroup) bindings[5]
        , (com.google.android.material.chip.ChipGroup) bindings[6]
        , (com.google.android.material.chip.ChipGroup) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding in the root's tag so it can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
