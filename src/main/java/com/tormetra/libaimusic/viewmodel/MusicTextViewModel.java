/*
 * Shares a single piece of text between observers through one LiveData value.
 */
package com.tormetra.libaimusic.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MusicTextViewModel extends ViewModel {
  public final MutableLiveData<String> textData = new MutableLiveData<>();
}
