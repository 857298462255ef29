/*
 * Singleton that hands the goods-video flow's results to one registered listener, which the three
 * reporting methods cast to AiPelreNorMakeFragment. continueMakeGamePlay reads the fragment's
 * makeParam, builds a form and posts it to the start_task endpoint with a DescriptionCallback
 * bound to the fragment's view model. noSafeInterrupt and toastError pass UI work to the
 * fragment's activity thread. setAiPelreNorControlListener must run first; while the listener is
 * null every reporting call does nothing.
 */
package com.tormetra.baselib.entities.aigoodsvcr;

import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;
import com.tormetra.libaigoodsvcr.ui.HideLoadingRunnable;
import com.tormetra.libaigoodsvcr.ui.ViolationMarkRunnable;
import com.tormetra.libaigoodsvcr.viewmodel.DescriptionCallback;
import com.tormetra.libaigoodsvcr.viewmodel.PelreNorMakeViewModel;

import app.AppLifecycleManager;

import okhttp3.FormBody;

import listener.AiGoodsVcrControlListener;

/**
 * AI商品视频，开始合成
 */
public class AiPelreNorControl {

    /**
     * Created by the first getInstance call; later calls return the same object, so every caller
     * shares one listener.
     */
    private static AiPelreNorControl instance;

    /**
     * Null until setAiPelreNorControlListener runs; each reporting method checks it first.
     */
    private AiGoodsVcrControlListener aiPelreNorControlListener;

    public static AiPelreNorControl getInstance() {
        if (instance == null) {
            instance = new AiPelreNorControl();
        }
        return instance;
    }

    /**
     * Reads the fragment's current makeParam. PelreNorMakeParam calls this only once none of
     * imgUrl1 to imgUrl3 is a non-empty local path.
     */
    public void continueMakeGamePlay() {
        if (aiPelreNorControlListener != null) {
            // The listener is cast to AiPelreNorMakeFragment, so any other
            // AiGoodsVcrControlListener set here makes this cast throw ClassCastException.
            AiPelreNorMakeFragment fragment = (AiPelreNorMakeFragment) aiPelreNorControlListener;
            PelreNorMakeViewModel viewModel = fragment.viewModel;
            PelreNorMakeParam param = fragment.makeParam;
            // Fixed fields come first: acsparam carries the encrypted default attribution params
            // of the current activity, and appCode is constant. String.valueOf on a null String
            // field sends the text "null", whereas the three speech fields send an empty string
            // for null or empty values.
            FormBody.Builder builder = FormBodyHelper.buildFormBody("acsparam",
                    AttributionManager.encryptParams(AttributionManager.getDefaultParams(AppLifecycleManager.getCurrentActivity())
                    .toString()), "appCode", "deepvideoai").add("bgmId", String.valueOf(param.bgmId))
                    .add("borderColor", String.valueOf(param.borderColor))
                    .add("description", String.valueOf(param.description))
                    .add("fontColor", String.valueOf(param.fontColor)).add("fontSize", String.valueOf(param.fontSize))
                    .add("imgUrl1", String.valueOf(param.imgUrl1)).add("imgUrl2", String.valueOf(param.imgUrl2))
                    .add("imgUrl3", String.valueOf(param.imgUrl3))
                    .add("reserveSubtitlePositionVal", String.valueOf(param.fontSize))
                    .add("speechEmotion", TextUtils.isEmpty(param.speechEmotion) ? "" : param.speechEmotion)
                    .add("speechPitch", TextUtils.isEmpty(param.speechPitch) ? "" : param.speechPitch)
                    .add("speechSpeed", !TextUtils.isEmpty(param.speechSpeed) ? param.speechSpeed : "")
                    .add("subtitlePosition", String.valueOf(param.subtitlePosition));
            //发起合成任务
            DataService.postEnqueue("https://api.backend.example/papp/product_explain_video/start_task",
                    AddOrderPresenter.addFormInt(param.timbreId, builder, "timbreId"), new DescriptionCallback(viewModel));
        }
    }

    /**
     * noSafeIndex tells which input failed: PelreNorMakeParam passes 1 for the description and 2
     * to 4 for imgUrl1 to imgUrl3. The work is posted to the UI thread whichever thread reports
     * it.
     */
    public void noSafeInterrupt(int noSafeIndex) {
        if (aiPelreNorControlListener != null) {
            AiPelreNorMakeFragment fragment = (AiPelreNorMakeFragment) aiPelreNorControlListener;
            fragment.activity.runOnUiThread(new ViolationMarkRunnable(fragment, noSafeIndex));
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the other methods into no-ops.
     */
    public void setAiPelreNorControlListener(AiGoodsVcrControlListener aiPelreNorControlListener) {
        this.aiPelreNorControlListener = aiPelreNorControlListener;
    }

    public void toastError(){
        if (aiPelreNorControlListener != null) {
            AiPelreNorMakeFragment fragment = (AiPelreNorMakeFragment) aiPelreNorControlListener;
            // Shows nothing itself and posts HideLoadingRunnable for the fragment;
            // PelreNorMakeParam.toast calls it after its own toast, and the audit callback calls
            // it directly when the response is not normal.
            fragment.activity.runOnUiThread(new HideLoadingRunnable(fragment));
        }
    }
}
