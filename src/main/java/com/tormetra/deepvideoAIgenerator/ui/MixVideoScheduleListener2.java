package com.tormetra.deepvideoAIgenerator.ui;

import app.camera.CameraTaskRunnable;

import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;

/**
 * 混剪视频生成进度监听器
 * 实现MixVideoTaskManager.MixScheduleListener接口，处理混剪视频生成进度回调
 */
public final class MixVideoScheduleListener2 implements MixVideoTaskManager.MixScheduleListener {
    
    public final AiScriptAnswerActivity activity;
    
    public MixVideoScheduleListener2(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Copies the schedule into a new task detail, then hands it to the main thread through
     * CameraTaskRunnable type 23 (as AiScriptAnswerActivity.onResult does for a plain history task). Nothing in this method touches views directly.
     */
    @Override
    public final void onScheduleUpdate(MixVideoScheduleEntity entity) {
        // 创建视频任务详情实体
        MivoViaTaskDetailEntity videoDetail = new MivoViaTaskDetailEntity();
        
        // 设置基本信息
        videoDetail.script = entity.text; // 文案内容
        videoDetail.taskId = entity.taskId; // 任务ID
        // For a null reference field, String.valueOf gives the text "null" rather than null.
        videoDetail.speechEmotion = String.valueOf(entity.speechEmotion); // 配音情感
        videoDetail.speechPitch = String.valueOf(entity.speechPitch); // 配音音调
        videoDetail.speechSpeed = String.valueOf(entity.speechSpeed); // 配音速度
        videoDetail.subtitlePosition = entity.subtitlePosition; // 字幕位置
        videoDetail.subtitleSize = entity.subtitleSize; // 字幕大小
        videoDetail.timbreId = String.valueOf(entity.voice_Style); // 音色风格ID
        // Every detail built here is flagged as mix style, and isOpenAdjust is always 0.
        videoDetail.isMixVideoStyle = true; // 标记为混剪风格
        videoDetail.isOpenAdjust = 0; // 关闭相关调整
        videoDetail.videoSize = entity.videoSizeId; // 视频尺寸ID
        // Read from the activity when the callback fires; true maps to 1 and false to 0.
        videoDetail.isAbbreviated = activity.isAbbreviated ? 1 : 0; // 缩写标识
        videoDetail.backgroundSoundId = String.valueOf(entity.backgroundSoundId); // 背景音ID
        videoDetail.timbreName = String.valueOf(entity.voiceStyleName); // 音色名称
        videoDetail.tag1 = entity.tag1; // 标签1
        videoDetail.tag2 = entity.tag2; // 标签2
        videoDetail.backgroundSoundName = String.valueOf(entity.backgroundSoundName); // 背景音名称
        
        // 在主线程处理
        activity.runOnUiThread(new CameraTaskRunnable(activity, 23, videoDetail));
    }
    
    /**
     * The idle callback is deliberately empty.
     */
    @Override
    public final void onScheduleComplete() {
    }
}
