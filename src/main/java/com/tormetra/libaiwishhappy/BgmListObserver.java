/*
 * Reacts to a raw BGM-list response string: parses it, stores the decoded list on the activity and
 * picks which entry becomes selected. A saved id under "last_choose_wish_bgm_id" that matches an
 * entry selects that entry. When no id was saved, the first entry is selected. A saved id with no
 * match, a failed response or an empty list clears the selection. On a normal response,
 * restoreFromHistory runs after the selection is set, so it sees the chosen BGM.
 */
package com.tormetra.libaiwishhappy;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonParser;

/**
 * Observer for BGM list result.
 * Updates bgm list and selects previously chosen BGM from preferences.
 */
public final class BgmListObserver implements Observer {
    public final AiCalsaRixMakeActivity activity;

    public BgmListObserver(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        AiCalsaRixMakeActivity activity = this.activity;
        String rawResponse = (String) data;
        ResponseDataEntity resp = ResponseParser.parseResponse(rawResponse, false);
        // A non-normal response clears the selection and skips restoreFromHistory entirely.
        if (!resp.isNormal) {
            activity.setSelectedBgm(null);
        } else {
            // The anonymous TypeToken subclass keeps the generic element type
            // List<BgmDetailEntity> available at runtime for the parser.
            Type type = new TypeToken<List<BgmDetailEntity>>() {
            }.getType();
            List bgmList = (List) new JsonParser().fromJson(resp.result, type);
            activity.bgmList = bgmList;
            if (bgmList != null && bgmList.size() > 0) {
                // -1 doubles as "nothing saved": on a fresh preference store the read yields -1
                // and, unless an entry carries id -1, the first entry is selected.
                int defaultId = -1;
                int lastBgmId = ConfigPreferences.getPreferences().getInt("last_choose_wish_bgm_id", defaultId);
                BgmDetailEntity found = null;
                List<BgmDetailEntity> list = activity.bgmList;
                for (BgmDetailEntity b : list) {
                    if (b.id == lastBgmId) {
                        found = b;
                        continue;
                    }
                }
                if (found != null) {
                    activity.setSelectedBgm(found);
                } else if (lastBgmId == defaultId) {
                    BgmDetailEntity first = activity.bgmList.get(0);
                    activity.setSelectedBgm(first);
                } else {
                    // A saved id missing from the current list leaves nothing selected instead of
                    // substituting the first entry.
                    activity.setSelectedBgm(null);
                }
            } else {
                activity.setSelectedBgm(null);
            }
            activity.restoreFromHistory();
        }
    }
}
