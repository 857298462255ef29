/*
 * Decides what happens to the entered prompt once the server says which AI function suits it. An
 * abnormal response, or a reply naming the image-to-video function itself, just sends the prompt
 * on through host.sendPrompt(false). Any other function opens a reminder popup bound to that
 * function and reports the prompt under its name. The observer keeps no state of its own and reads
 * and writes the host fragment's fields directly.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import java.util.ArrayList;

import app.ai.model.AiFunction;

import json.JsonParser;

public final class AiFunctionRemindObserver implements Observer {
    public final AiWordVideoFragment host;

    public AiFunctionRemindObserver(AiWordVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        String str = (String) data;
        // The second argument to parseResponse is passed as true; isNormal alone chooses between
        // the plain send and the function lookup.
        ResponseDataEntity entity = ResponseParser.parseResponse(str, true);
        if (!entity.isNormal) {
            host.sendPrompt(false);
        } else {
            AiFunction funType = AiFunction.fromMark(JsonParser.parseObject(entity.result).getString("funName"));
            if (funType == AiFunction.AI_IMG_VIDEO) {
                host.sendPrompt(false);
            } else {
                // another function is recommended for this text, so point the user to it
                (host.funRemindPop = new PopRemindFunRemind(host.fragmentActivity, host)).bindFun(funType);
                host.funRemindPop.showPopupWindow();
                ArrayList<String> list = new ArrayList<>();
                // The report carries the current prompt text, the suggested function's fun_name
                // and a new empty list.
                host.imgVideoViewModel.reportTaskParams(host.getPromptText(), funType.fun_name, list);
            }
        }
    }
}
