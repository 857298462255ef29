package android.support.v4.media;

import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.MutableLiveData;

import app.AppLifecycleManager;

import okhttp3.FormBody;

/**
 * Static helpers for building request forms. FormBodyHelper has buildFormBody and
 * buildStringBuilder too, among other helpers.
 */
public final class SpecialEffectsHelper {

    /**
     * A new form with two fields: firstKey=firstValue and secondKey=secondValue, for the caller to
     * add more to.
     */
    public static FormBody.Builder buildFormBody(String firstKey, String firstValue, String secondKey, String secondValue) {
        return new FormBody.Builder().add(firstKey, firstValue).add(secondKey, secondValue);
    }

    public static StringBuilder buildStringBuilder(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Posts flag to the live data (so it may be called from any thread) and returns the acsparam
     * value for the request that follows.
     */
    public static String setFlagAndGetName(MutableLiveData<Boolean> flagData, Boolean flag) {
        flagData.postValue(flag);
        return ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.getContext());
    }
}
