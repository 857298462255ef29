/*
 * Collects one debug character entry each time a file operation finishes and, when the collected
 * count reaches the size of the given map, posts the whole list to the fragment's UI handler as a
 * DispatchRunnable with code 11.
 */
package com.tormetra.libaiperson.fragment;

import app.guide.DispatchRunnable;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DebugPicCallback implements FileUtils.FileCallback {

    public final Integer debugId;

    public final String sourceUrl;

    /**
     * Filled in by onFinished. To reach the map's size it has to be the same list for every
     * callback that works on one map.
     */
    public final List debugDataList;

    public final HashMap debugMap;

    public final DallaVoMakeFragment fragment;

    public DebugPicCallback(Integer num, String str, ArrayList arrayList, HashMap hashMap, DallaVoMakeFragment dallaVoMakeFragment) {

       this.debugId=num;
       this.sourceUrl=str;
       this.debugDataList=arrayList;
       this.debugMap=hashMap;
       this.fragment=dallaVoMakeFragment;

    }

    @Override
    public void onFinished(String pic_url) {
        Integer id = this.debugId;
        String sourceUrl = this.sourceUrl;
        List list = this.debugDataList;
        HashMap hashMap = this.debugMap;
        DallaVoMakeFragment fragment = this.fragment;
        DallaVoCharacterEntity entity = new DallaVoCharacterEntity(2);
        entity.taskId = "Debug" + id;
        entity.pic_url = pic_url;
        entity.schedule = 2;
        entity.sourceUrl = sourceUrl;
        list.add(entity);
        // The post happens only on the call that brings the list size up to the map size; with a
        // three-entry map, only the third finished file posts.
        if (list.size() == hashMap.size()) {
            fragment.uiHandler.post(new DispatchRunnable(fragment, 11, list));
        }
    }
}
