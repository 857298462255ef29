package tasks;

import android.text.TextUtils;

import com.tormetra.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.AppManager;
import com.tormetra.baselib.mgr.DaoManager;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

/**
 * Confirm action of the delete popup of one record on the exchange page. The record with the id
 * captured when the popup was built is deleted, with its generated file when it is an exchange
 * record, and the page rereads its history.
 */
public final class DeleteRecordConfirmListener implements PopDeleteRemind.OnConfirmListener {
    public final ExchangeVideoFragment fragment;
    public final long videoId;

    public DeleteRecordConfirmListener(ExchangeVideoFragment fragment, long videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onConfirm() {
        if (DaoManager.daoSession == null) {
            DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
        }
        VideoExchangeDBEntityDao dao = DaoManager.daoSession.videoExchangeDao;
        VideoExchangeDBEntity item = dao.load(videoId);
        if (item != null) {
            // Only exchange-type rows own a generated file; it goes before the row.
            if (item.getIsExchangeType() && !TextUtils.isEmpty(item.exchangeVideoPath)) {
                FileUtils.deleteFile(item.exchangeVideoPath);
            }
            dao.delete(item);
        }
        fragment.reloadHistory();
    }
}
