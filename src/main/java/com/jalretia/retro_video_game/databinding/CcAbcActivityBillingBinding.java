/*
 * Holds typed references to the billing screen's views for the concrete binding to fill. The
 * constructor receives every mapped view, but keeps only the app bar, divider, container layout,
 * title and four buttons. Buttons are renamed by role: button5rubyforever becomes firstButton,
 * button6blue becomes secondButton, button9rubymonth becomes thirdButton and button2rubymonth
 * becomes fourthButton.
 */
package com.jalretia.retro_video_game.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class CcAbcActivityBillingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order must match the casts in CcAbcActivityBillingBindingImpl. tv3 is stored as
   * titleText, and tv1, tv2, tv4 to tv6, imageView3 and textView4 are accepted but not kept.
   */
  public CcAbcActivityBillingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout, MaterialButton button2rubymonth, AppCompatTextView tv1,
      AppCompatTextView tv2, AppCompatTextView tv3, AppCompatTextView tv4, AppCompatTextView tv5,
      AppCompatTextView tv6, MaterialButton button5rubyforever, MaterialButton button6blue,
      MaterialButton button9rubymonth, AppBarLayout appBar, AppCompatImageView imageView3,
      AppCompatTextView textView4, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.fourthButton = button2rubymonth;
    this.firstButton = button5rubyforever;
    this.titleText = tv3;
    this.secondButton = button6blue;
    this.thirdButton = button9rubymonth;
    this.appBar = appBar;
    this.divider = divider;
  }
}
