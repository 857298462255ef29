package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import java.util.ArrayList;

import aifunc.FunType;
import json.JsonParser;

public final class AiFunctionRemindObserver implements Observer {
    public final AiWordVideoFragment host;

    public AiFunctionRemindObserver(AiWordVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        // The payload must be a String, or the cast throws ClassCastException.
        String str = (String) data;
        ResponseDataEntity entity = ResponseParser.parse(str, true);
        if (!entity.isNormal) {
            // A failed response falls back to generating directly, just as when the recommended
            // function is this one.
            host.proceedGenerate(false);
        } else {
            FunType funType = FunType.fromFunName(JsonParser.parseObject(entity.result).getString("funName"));
            if (funType == FunType.AI_IMG_VIDEO) {
                host.proceedGenerate(false);
            } else {
                // another function is recommended for this text, so point the user to it
                (host.funRemindPop = new PopRemindFunRemind(host.fragmentActivity, host)).setFunType(funType);
                host.funRemindPop.showPop();
                // The remind is reported with an empty list.
                ArrayList list = new ArrayList<>();
                host.viewModel.reportFunRemind(host.getPageSource(), funType.fun_name, list);
            }
        }
    }
}
