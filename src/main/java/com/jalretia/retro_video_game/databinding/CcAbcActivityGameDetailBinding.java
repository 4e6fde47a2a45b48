/*
 * Holds typed references to the game detail screen's views plus the bindable GameEntity in mGame.
 * Subclasses supply setGame, and getGame reads mGame back. The constructor receives every mapped
 * view but keeps only those the screen uses, renaming several by role: fabDownload becomes
 * downloadButton, fabFavorite becomes fabSecondary, ivBanner becomes coverImage, imageView4
 * becomes favoriteIcon, textView11 becomes descriptionText, btnPlay becomes playButton and view3
 * becomes topDivider.
 */
package com.jalretia.retro_video_game.databinding;

import app.game.entity.GameEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalretia.retro_video_game.ps4.ps1.ProgressButton;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class CcAbcActivityGameDetailBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressButton downloadButton;

  @NonNull
  public final FloatingActionButton fabSecondary;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View view5;

  /**
   * This is the layout's only bindable variable. It stays null until setGame supplies a game.
   */
  @Bindable
  public GameEntity mGame;

  /**
   * adContainer, appBar, collapsingToolbar, both chip groups and nestedScrollView are accepted but
   * not stored. The parameter order must match the casts in the concrete bindings.
   */
  public CcAbcActivityGameDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adContainer, AdView adView, LinearLayout bottomLayout,
      AppBarLayout appBar, ConstraintLayout collapsingToolbar,
      com.google.android.material.chip.ChipGroup chapterListView,
      com.google.android.material.chip.ChipGroup gameListView, FloatingActionButton fab,
      ProgressButton fabDownload, FloatingActionButton fabFavorite, ImageView ivBanner,
      AppCompatTextView name, NestedScrollView nestedScrollView, AppCompatImageView imageView4,
      AppCompatTextView textView11, AppCompatTextView tvHot,
      com.google.android.material.button.MaterialButton btnPlay, Toolbar toolbar,
      com.google.android.material.button.MaterialButton shareButton, View view3, View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.bottomLayout = bottomLayout;
    this.fab = fab;
    this.downloadButton = fabDownload;
    this.fabSecondary = fabFavorite;
    this.coverImage = ivBanner;
    this.name = name;
    this.favoriteIcon = imageView4;
    this.descriptionText = textView11;
    this.tvHot = tvHot;
    this.playButton = btnPlay;
    this.toolbar = toolbar;
    this.shareButton = shareButton;
    this.topDivider = view3;
    this.view5 = view5;
  }

  public abstract void setGame(@Nullable GameEntity game);

  @Nullable
  public GameEntity getGame() {
    // Returns the field as it stands, which is null before any game has been set.
    return mGame;
  }
}
