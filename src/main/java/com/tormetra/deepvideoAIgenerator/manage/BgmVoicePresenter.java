/*
 * Singleton that loads background-music and voice data through a BasePresenter built over
 * BgmVoiceModel, and hands the results to the pop-up selectors. loadBgmList sends the script text
 * to DataService and gives the answer to the view passed in. selectVoice either shows the held
 * voice list in the voice configurator or asks the presenter for emotions, with this object as the
 * callback. Voice and emotion results are moved onto the current activity's UI thread before they
 * are used. Callers must assign bgmSelector and voiceConfigure, and the code skips either one when
 * it is null.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import app.tasks.TaskRunner;
import android.content.Context;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.pop.PopBgmSelector;
import com.tormetra.deepvideoAIgenerator.pop.PopVoiceConfigure;

import adapter.BgmListCallback;
import app.AppLifecycleManager;
import model.BgmVoiceModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class BgmVoicePresenter implements Contact.BgmListDataView, Contact.VoiceListDataView, Contact.VoiceEmotionCallback, PopVoiceConfigure.Listener {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance, not a partly set one.
     */
    public static volatile BgmVoicePresenter instance = null;
    public ArrayList voiceList;
    public final BasePresenter presenter;
    public PopBgmSelector bgmSelector;
    public PopVoiceConfigure voiceConfigure;
    public VoiceListCallback voiceListListener;
    public OnBgmChosenListener bgmChosenListener;

    /**
     * Runs once per instance, so when callers go through getInstance, FunnelEventReporter.init
     * runs only on the first call.
     */
    public BgmVoicePresenter() {
        AppLifecycleManager.getCurrentActivity();
        FunnelEventReporter.init();
        this.presenter = new BasePresenter(new BgmVoiceModel());
    }

    /**
     * Double-checked locking: the first check avoids the lock once the instance exists, and the
     * second check, inside the lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static BgmVoicePresenter getInstance() {
        if (instance == null) {
            synchronized (BgmVoicePresenter.class) {
                if (instance == null) {
                    instance = new BgmVoicePresenter();
                }
            }
        }
        return instance;
    }

    public void loadBgmList(String scriptContent, Contact.BgmListDataView view) {
        BasePresenter presenter = this.presenter;
        // The request carries the script text formatted by PlaybackStats, page value 0, the
        // attribution parameter and a fixed app tag; the result goes to a BgmListCallback wrapping
        // the given view, not to this presenter.
        String clientInfo = AttributionManager.getAcsParam();
        Observable bgmList = DataService.Companion.getInstance()
                .getBgmList(PlaybackStats.formatParam(scriptContent), 0, clientInfo, "deepvideoai");
        presenter.subscribeTask(bgmList, new BgmListCallback(view));
    }

    public void selectVoice(BgmVoiceEntity voiceEntity) {
        // Entries flagged as "no BGM or voice" make no request: the voice list is created empty if
        // needed and shown as it is, and nothing happens if no configurator is set.
        if (voiceEntity.getIsNoBgmOrVoice()) {
            if (this.voiceList == null) {
                this.voiceList = new ArrayList<>();
            }
            if (this.voiceConfigure != null) {
                this.voiceConfigure.showEmotions(this.voiceList);
            }
        } else {
            this.presenter.loadEmotionList(voiceEntity.id, this);
        }
    }

    @Override
    public Context getViewContext() {
        return AppLifecycleManager.getCurrentActivity();
    }

    @Override
    public void onBgmResult(int code, List<BgmVoiceEntity> bgmList, String message) {
        // A code of 0 clears the selector by passing null, and any other code passes the received
        // list; the message is ignored.
        if (code == 0) {
            if (this.bgmSelector != null) {
                this.bgmSelector.showBgmList(null);
            }
        } else if (this.bgmSelector != null) {
            this.bgmSelector.showBgmList(bgmList);
        }
    }

    @Override
    public void onVoiceResult(int code, List<BgmVoiceEntity> voices, String message) {
        // The voice list and the tag 20 go to a TaskRunner on the current activity's UI thread, so
        // the handling code may touch views.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new TaskRunner(this, 20, voices));
    }

    @Override
    public void onVoiceEmotionResult(int code, List<QuateTorEmotionEntity> emotions) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new androidx.appcompat.app.TypedRunnable(this, 21, emotions));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    public interface VoiceListCallback {
    }

    public interface OnBgmChosenListener {
    }
}
