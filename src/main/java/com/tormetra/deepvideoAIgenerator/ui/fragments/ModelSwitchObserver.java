/*
 * Observer for a model-change signal; the emitted string is ignored and the current model type in
 * the user bean decides what happens.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;

public final class ModelSwitchObserver implements Observer<String> {
    public final ChatHostFragment fragment;

    public ModelSwitchObserver(ChatHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String s) {
        // Type 0 starts a new chat with the switch notice. Any other type syncs the model fragment
        // with the same notice, which is built from the current assistant name.
        if (UserManage.getUserBean().currentModelType == 0) {
            fragment.createNewChat("已切换至" + UserManage.getAssistantName() + "大模型");
        } else {
            fragment.syncModelFragment("已切换至" + UserManage.getAssistantName() + "大模型");
        }
    }
}
