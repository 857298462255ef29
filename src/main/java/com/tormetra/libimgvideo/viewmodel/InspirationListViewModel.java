/*
 * Extends RequestHelper with a single LiveData for an InspirationListDTO; nothing in this class
 * posts to it.
 */
package com.tormetra.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import adapter.RequestHelper;

public final class InspirationListViewModel extends RequestHelper {
    public MutableLiveData<InspirationListDTO> inspirationList = new MutableLiveData<>();

}
