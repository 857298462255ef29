/*
 * Ticks a PopVoiceWidget's recording counter once per second by reposting itself on the widget's
 * handler. Starting from 1, the 59th run, about 59 seconds after show, reaches 60. It then
 * dismisses the widget, stops repeating and reports onRecordFinish.
 */
package com.tormetra.baselib.pop;

// 每秒计时一次，满 60 秒自动结束录音
public final class RecordTimer implements Runnable{

    public final PopVoiceWidget voiceWidget;

    public RecordTimer(PopVoiceWidget voiceWidget) {
        this.voiceWidget = voiceWidget;
    }

    @Override
    public final void run() {
        voiceWidget.recordSeconds ++;
        if(voiceWidget.recordSeconds == 60) {
            voiceWidget.dismiss();
            voiceWidget.handler.removeCallbacks(this);
            if(voiceWidget.listener == null) return;
            voiceWidget.listener.onRecordFinish();
        } else {
            voiceWidget.handler.postDelayed(this,1000);
        }
    }
}
