/*
 * Turns a raw image-tag response into a call to AiCalsaRixTaskManager.fetchPreFigureList, passing
 * the activity along. The first tag of the decoded string list is used. An empty list or a
 * non-normal response passes the empty string instead. Both branches apply the same
 * PlaybackStats.isNetworkAvailable() check before fetching.
 */
package com.tormetra.libaiwishhappy;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonParser;

/**
 * Observer for the image tag response; loads the pre-figure list with the first tag.
 */
public final class ImageTagObserver implements Observer {
    public final AiCalsaRixMakeActivity activity;

    public ImageTagObserver(AiCalsaRixMakeActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onChanged(Object response) {
        AiCalsaRixMakeActivity activity = this.activity;
        String defaultImageTag = "";
        String rawResponse = (String) response;
        ResponseDataEntity resp = ResponseParser.parseResponse(rawResponse, false);
        if (resp.isNormal) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            String imageTag;
            List list = (List) new JsonParser().fromJson(resp.result, type);
            // Example: a result of ["a","b"] passes "a", while a result of [] passes "".
            if (list.size() > 0) {
                imageTag = (String) list.get(0);
            } else {
                imageTag = defaultImageTag;
            }
            if (!PlaybackStats.isNetworkAvailable()) {

                AiCalsaRixTaskManager.fetchPreFigureList(imageTag, activity);
            }
        } else {
            if (!PlaybackStats.isNetworkAvailable()) {

                AiCalsaRixTaskManager.fetchPreFigureList(defaultImageTag, activity);
            }
        }
    }

}
