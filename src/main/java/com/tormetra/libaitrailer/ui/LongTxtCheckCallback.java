/*
 * Handles the result of a long-text check for the make fragment. It always records the returned
 * English sentence and the pass flag on the fragment. On pass it stops loading and toasts the
 * input text. Otherwise it saves the typed script into the stored last trailer settings and
 * dispatches their selected items.
 */
package com.tormetra.libaitrailer.ui;

import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaitrailer.mgr.TrailerManage;

import callbacks.CheckCallback;

public final class LongTxtCheckCallback extends CheckCallback {
    public final MelteFenMakeFragment owner;

    public LongTxtCheckCallback(MelteFenMakeFragment owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onCheckLongTxtEntityCallback(int type, String inputText, String enSentence, boolean pass) {
        super.onCheckLongTxtEntityCallback(type, inputText, enSentence, pass);
        MelteFenMakeFragment fragment = this.owner;
        fragment.lastScript = enSentence;
        fragment.taskPending = pass;
        if (pass) {
            fragment.hideLoading();
            this.owner.inputText = inputText;
            PopupUtils.showToast(inputText);
            return;
        }
        // The settings are saved before being read back, so the dispatch uses the list from the
        // freshly saved copy.
        LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
        lastTrailerSetEntity.setTrailerScript(this.owner.getInputText());
        UserManage.saveLastTrailerSet(lastTrailerSetEntity);
        this.owner.showLoading();
        TrailerManage.dispatchTrailerItems(UserManage.getLastTrailerSet().getTrailerSelectList());
    }
}
