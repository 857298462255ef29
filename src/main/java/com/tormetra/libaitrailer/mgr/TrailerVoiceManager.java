/*
 * Process-wide coordinator for choosing background music and voices. It owns a BasePresenter over
 * BgmVoiceModel, requests lists from DataService, and receives the results as the data view for
 * bgm, voice and voice-emotion queries. The bgm list result is pushed into the bgmSelector popup
 * when one is attached, while voice and emotion results are posted to the current activity's UI
 * thread. Callers pick up selections by setting listener.
 */
package com.tormetra.libaitrailer.mgr;

import android.content.Context;

import app.AppLifecycleManager;
import model.BgmVoiceModel;
import app.ui.listeners.UiActionRunnable;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;

import io.reactivex.Observable;

import java.util.List;

import adapter.BgmListCallback;

public final class TrailerVoiceManager implements Contact.BgmListDataView, Contact.VoiceListDataView, Contact.VoiceEmotionCallback,
        PopTrailerVoiceConfigure.VoiceConfigListener {
   /**
    * Volatile so that the double-checked locking in getInstance never hands a partly built manager
    * to another thread.
    */
   public static volatile TrailerVoiceManager instance;
   public PopTrailerVoiceConfigure voiceConfigure;
   public PopTrailerBgmSelector bgmSelector;
   public final BasePresenter presenter;
   public BgmVoiceListener listener;

   public TrailerVoiceManager() {
      FunnelEventReporter.init();
      this.presenter = new BasePresenter(new BgmVoiceModel());
   }

   /**
    * Through this method, the constructor and its FunnelEventReporter.init call run at most once.
    */
   public static TrailerVoiceManager getInstance() {
      if (instance == null) {
         synchronized (TrailerVoiceManager.class) {
            if (instance == null) {
               instance = new TrailerVoiceManager();
            }
         }
      }

      return instance;
   }

   @Override
   public final Context getViewContext() {
      return AppLifecycleManager.getCurrentActivity();
   }

   @Override
   public final void showLoading() {
   }

   @Override
   public final void hideLoading() {
   }

   @Override
   public final void onBgmResult(int code, List<BgmVoiceEntity> list, String message) {
      // Code 0 sends null instead of list, so the selector gets no entries even if a list came
      // back. Other codes pass the list as is. Without an attached selector, the result is
      // dropped.
      if (code == 0) {
         PopTrailerBgmSelector selector = this.bgmSelector;
         if (selector != null) {
            selector.showBgmList(null);
         }
      } else {
         PopTrailerBgmSelector selector = this.bgmSelector;
         if (selector != null) {
            selector.showBgmList(list);
         }
      }

   }

   @Override
   public final void onVoiceResult(int code, List<BgmVoiceEntity> list, String message) {
      // Runs on the current activity's UI thread, so that activity must be non-null here or the
      // call throws.
      AppLifecycleManager.getCurrentActivity().runOnUiThread(new MultiActionRunnable(this, 10, list));
   }

   @Override
   public final void onVoiceEmotionResult(int code, List<QuateTorEmotionEntity> list) {
      AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiActionRunnable(this, 16, list));
   }

   public final void loadBgmList() {
      BasePresenter presenter = this.presenter;
      String accessToken = AttributionManager.encryptDefaultParams();

      Observable getBgmObservable = DataService.Companion.getInstance().getBgmList("", 1, accessToken, "deepvideoai");

      presenter.subscribeTask(getBgmObservable, new BgmListCallback(this));

   }

   public interface BgmVoiceListener {
      void onVoiceSelected(BgmVoiceEntity entity);

      void onVoicePreview(BgmVoiceEntity entity);
   }

}
