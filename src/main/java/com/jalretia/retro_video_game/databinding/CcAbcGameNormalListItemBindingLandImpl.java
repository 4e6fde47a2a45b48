/*
 * Reuses the portrait row binding entirely, so the landscape row is filled from game in exactly
 * the same way.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape layout holds the same views as the portrait one; only its root tag differs.
 */
public class CcAbcGameNormalListItemBindingLandImpl extends CcAbcGameNormalListItemBindingImpl {
  public CcAbcGameNormalListItemBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root);
  }
}
