/*
 * Implements Glide's request-manager factory so that each build call creates a new GameController
 * from the same four arguments it receives.
 */
package app.factory;

import app.dialog.GameController;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class ControllerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(
      @NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    // This return compiles only because GameController is a RequestManager subtype.
    return new GameController(glide, lifecycle, treeNode, context);
  }
}
