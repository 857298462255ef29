/*
 * Clears the activity's report popup reference when that popup is dismissed, so the activity no
 * longer holds a closed popup.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import razerdp.basepopup.BasePopupWindow;

/**
 * 智能文案回答页面弹窗关闭监听器
 */
public final class ScriptAnswerDismissListener extends BasePopupWindow.OnDismissListener {
    
    /**
     * Activity whose popup field is reset on dismissal.
     */
    public final AiScriptAnswerActivity activity;
    
    /**
     * 构造函数
     * @param activity 智能文案回答页面实例
     */
    public ScriptAnswerDismissListener(AiScriptAnswerActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * 弹窗关闭时的处理逻辑
     */
    @Override
    public final void onDismiss() {
        // 清理弹窗引用
        activity.illegalReportPopup = null;
    }
}
