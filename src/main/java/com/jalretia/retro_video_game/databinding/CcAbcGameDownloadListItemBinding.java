/*
 * Declares the views of one list row (cover image, name, console, progress bar and progress text)
 * plus one bindable variable, game. Callers set it with setGame, or through setVariable with
 * BR.game. On the next binding pass the Impl copies its title, console and cover into the row.
 * getGame returns the last value set, which is null until then.
 */
package com.jalretia.retro_video_game.databinding;

import app.game.entity.GameEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CcAbcGameDownloadListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvConsole;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvProgress;

  /**
   * Written only by setGame in the Impl, and read there by executeBindings.
   */
  @Bindable
  public GameEntity mGame;

  public CcAbcGameDownloadListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, AppCompatTextView tvName, AppCompatTextView tvConsole, ProgressBar progressBar, AppCompatTextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvConsole = tvConsole;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  public abstract void setGame(@Nullable GameEntity game);

  @Nullable
  public GameEntity getGame() {
    return mGame;
  }
}
