package com.tormetra.libaimusic.presenters;

import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import java.util.List;

import adapter.BaseView;
import adapter.ResultCallback;

/**
 * Server list of music inspirations for the song (isSongMode) or instrumental panel. A usable list
 * replaces the bundled one on the page; a failed or empty reply only ends the loading, so the
 * bundled inspirations stay.
 */
public final class InspirationObserver extends ResultCallback<HttpResult<List<AiMusicInspirationEntity>>> {
    public final AiMusicPresenter presenter;
    public final boolean isSongMode;
    public final Contact.AiMusicInspirationDataView callback;

    public InspirationObserver(AiMusicPresenter presenter, BaseView view, boolean isSongMode,
                               Contact.AiMusicInspirationDataView callback) {
        super(view);
        this.presenter = presenter;
        this.isSongMode = isSongMode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResult<List<AiMusicInspirationEntity>> data) {
        if (data != null && data.code == 1 && data.result != null && !data.result.isEmpty()) {
            callback.onMusicInspirationResult(data.code, data.result, data.msg);
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onFailed(String message) {
        view.hideLoading();
    }
}
