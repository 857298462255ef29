package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

import json.JsonParser;

/**
 * Takes the inspiration detail reply (raw JSON, or null when the request failed) for the older
 * inspiration screens. kind 0 is AiImageVideoInspirationActivity, which plays the first example
 * video; kind 2 is AiPicInspirationActivity, which shows the first example picture. Both save
 * the example pictures into threeImgPhonePath, which their create button hands on.
 */
public final class InspirationDataObserver implements Observer {
    public final int kind;
    public final Object target;

    public InspirationDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object data) {
        String detailJson = (String) data;
        switch (kind) {
            case 0: {
                AiImageVideoInspirationActivity activity = (AiImageVideoInspirationActivity) target;
                activity.hideLoading();
                // An empty reply leaves the screen open with the error panel and its retry button.
                if (TextUtils.isEmpty(detailJson)) {
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    activity.binding.errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                AiInspirationDetailEntity detail = JsonParser.fromJson(AiInspirationDetailEntity.class, detailJson);
                if (detail != null && "1".equals(detail.getCode()) && detail.getResult() != null
                        && !detail.getResult().getShowList().isEmpty()) {
                    activity.detailEntity = detail;
                    savePictures(activity, activity.handler, detail.getResult(), 0);
                    activity.videoUrl = detail.getResult().getShowList().get(0);
                    // The spinner turns until onPrepared or a buffering end stops it.
                    if (activity.loadingAnimator != null) {
                        activity.loadingAnimator.start();
                    }
                    activity.binding.loadingView.setVisibility(View.VISIBLE);
                    activity.binding.videoView.setVideoPath(activity.videoUrl);
                } else {
                    Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            case 2: {
                AiPicInspirationActivity activity = (AiPicInspirationActivity) target;
                activity.hideLoading();
                if (TextUtils.isEmpty(detailJson)) {
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    activity.binding.errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                AiInspirationDetailEntity detail = JsonParser.fromJson(AiInspirationDetailEntity.class, detailJson);
                if (detail != null && "1".equals(detail.getCode()) && detail.getResult() != null
                        && !detail.getResult().getThreeImg().isEmpty()) {
                    activity.detailEntity = detail;
                    savePictures(activity, activity.handler, detail.getResult(), 0);
                    ImageLoader.load(activity, activity.binding.pictureView, detail.getResult().getThreeImg().get(0));
                } else {
                    Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("InspirationDataObserver has no kind " + kind);
        }
    }

    /**
     * Saves the example pictures one after another, from index on, into the app's
     * "ai_same_image" folder, so threeImgPhonePath keeps the order of threeImg. A picture that
     * fails to save ends the chain; the list then stays shorter than threeImg.
     */
    public static void savePictures(Context context, Handler handler, AiInspirationDetailEntity.ResultBean result, int index) {
        if (index >= result.getThreeImg().size()) {
            return;
        }
        String url = result.getThreeImg().get(index);
        String dir = FileUtils.getCacheDir(context, "ai_same_image");
        FileUtils.downloadImage(url, dir, "inspirationImage_" + FileUtils.urlToName(url), new FileUtils.ResultCallback() {
            @Override
            public void onResult(String filePath, Boolean saved) {
                if (!saved) {
                    return;
                }
                // The list is only touched on the screen's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.getThreeImgPhonePath().add(filePath);
                        savePictures(context, handler, result, index + 1);
                    }
                });
            }
        });
    }
}
