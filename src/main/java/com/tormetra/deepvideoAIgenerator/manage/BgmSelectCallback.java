/*
 * Holds a BgmVoicePresenter and a string value as a background-music selection listener, with no
 * behaviour of its own.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.deepvideoAIgenerator.pop.PopBgmSelector;

public final class BgmSelectCallback implements PopBgmSelector.BgmSelectListener {
    public final BgmVoicePresenter owner;
    public final String value;

    public BgmSelectCallback(BgmVoicePresenter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

}
