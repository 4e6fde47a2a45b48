/*
 * Supplies Glide's app-wide options: manifest scanning for modules is off, no modules are
 * excluded, and each call to getRequestManagerFactory returns a new ControllerFactory. The class
 * sits in Glide's own package because getRequestManagerFactory is package-private. The constructor
 * ignores its context.
 */
package com.bumptech.glide;

import app.factory.ControllerFactory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * Written in the form Glide's annotation processor generates: Glide loads it by name and takes the
 * request manager factory from it, so Glide.with(..) hands out GameController.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new ControllerFactory();
  }
}
