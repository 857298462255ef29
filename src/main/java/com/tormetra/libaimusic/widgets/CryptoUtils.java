package com.tormetra.libaimusic.widgets;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaimusic.ui.fragment.ButtonTextRunnable;

/**
 * Counts the text typed into the music input and shows "count/limit" under it, the count in red
 * once it passes the limit: 100 for an idea, and for song words thumbHeight under the Tg switch,
 * else pageSize. Spaces and newlines are not counted. The hosting fragment gets the count and
 * relabels its next-step button.
 */
public final class CryptoUtils implements TextWatcher {
    public final AiMusicEditWidget widget;

    public CryptoUtils(AiMusicEditWidget widget) {
        this.widget = widget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().replaceAll("\n", "").replaceAll(" ", "").length();
        int limit = widget.isSongWordsMode
                ? (UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize)
                : 100;
        if (length > limit) {
            widget.wordsLimitText.setText(Html.fromHtml("<font color='#FF0000'>" + length + "</font>/" + limit));
        } else {
            widget.wordsLimitText.setText(length + "/" + limit);
        }
        if (widget.bornModeListener != null) {
            AiMusicFragment fragment = (AiMusicFragment) widget.bornModeListener;
            fragment.wordCount = length;
            fragment.fragmentActivity.runOnUiThread(
                    new ButtonTextRunnable(fragment, widget.isSongWordsMode, fragment.fragmentActivity));
        }
    }
}
