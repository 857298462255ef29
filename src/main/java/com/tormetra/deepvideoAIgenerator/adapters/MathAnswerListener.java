/*
 * Receives MathView answers for one chat dialogue entity. A complete answer is trimmed, stored on
 * the entity and clears the owner's generating flag. Any other call marks generation as running
 * and reports status 1 to the owner's action listener.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

public final class MathAnswerListener implements MathView.AnswerCallback {

    public final ChatHost host;
    public final ChatDialogueEntity entity;
    public final ImageView hintIcon1;
    public final ImageView hintIcon2;
    public final ImageView hintIcon3;
    public final ImageView hintIcon4;
    public final ImageView hintIcon5;

    public MathAnswerListener(ChatHost host, ChatDialogueEntity entity, ImageView hintIcon1, ImageView hintIcon2, ImageView hintIcon3, ImageView hintIcon4, ImageView hintIcon5) {
        this.host = host;
        this.entity = entity;
        this.hintIcon1 = hintIcon1;
        this.hintIcon2 = hintIcon2;
        this.hintIcon3 = hintIcon3;
        this.hintIcon4 = hintIcon4;
        this.hintIcon5 = hintIcon5;
    }

    @Override
    public void onMathAnswer(String result, boolean complete, boolean partial) {
        if (complete) {
            //设置结果
            entity.setAnswer(result.trim());
            //回答成功隐藏
            host.owner.generating = Boolean.FALSE;
        } else {
            host.owner.generating = Boolean.TRUE;
            // The second argument is true unless the user stopped generation by hand.
            host.owner.actionListener.setStatus(1, !host.owner.manualStop);
        }
        // Both branches reach this point, so the five hint icons are hidden on the first callback,
        // whether or not the answer is complete.
        hintIcon1.setVisibility(View.GONE);
        hintIcon2.setVisibility(View.GONE);
        hintIcon3.setVisibility(View.GONE);
        hintIcon4.setVisibility(View.GONE);
        hintIcon5.setVisibility(View.GONE);
    }
}
