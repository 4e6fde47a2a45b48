package app.factory;

import app.dialog.GameController;
import app.factory.registry.ComponentRegistry;
import app.factory.registry.CreationConfig;
import app.factory.registry.Session;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Registry creator that builds a new GameController on every call, passing all four arguments
 * through unchanged.
 */
public final class ControllerFactory implements ComponentRegistry.Creator {
  @Override
  @NonNull
  public Controller create(
      @NonNull Owner owner, @NonNull Session session, @NonNull CreationConfig config,
      @NonNull Context context) {
    return new GameController(owner, session, config, context);
  }
}
