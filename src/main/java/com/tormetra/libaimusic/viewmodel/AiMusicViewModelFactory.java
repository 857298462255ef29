/*
 * Creates view models by reflection through their no-argument constructor; if that fails it prints
 * the error and returns null rather than throwing.
 */
package com.tormetra.libaimusic.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AiMusicViewModelFactory implements ViewModelProvider.Factory {

  @Override
  public final <T extends ViewModel> T create(Class<T> modelClass) {
    try {
      return modelClass.newInstance();
    } catch (IllegalAccessException | java.lang.InstantiationException e) {
      e.printStackTrace();
    }
    return null;
  }
}
