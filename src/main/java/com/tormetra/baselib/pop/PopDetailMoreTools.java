/*
 * Offers delete and report actions for one stored AI picture record chosen by entityId, which must
 * be set before either action is tapped. Delete opens a PopDeleteRemind whose confirm callback
 * comes back to onConfirm, where the record is loaded through the greenDAO session and deleted,
 * and the host activity is finished. Report opens a PopIllegalReport built from the same record
 * unless reported is true, in which case only a success toast appears.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;

import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

import model.AiFileType;

/**
 * 功能描述：详情页更多操作弹框（删除、举报）
 */
public class PopDetailMoreTools extends BasePopupWindow
        implements View.OnClickListener, PopDeleteRemind.OnConfirmListener {

    public TextView deleteView;
    public TextView reportView;
    public PopDeleteRemind deleteRemindPopup;
    public PopIllegalReport reportPopup;
    public long entityId;

    public PopDetailMoreTools(Context context) {
        super(context);
        setContentView(onCreateContentView());

        // A transparent mask color, so the screen behind the menu is not dimmed by a colored mask.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onViewCreated(View view) {
        deleteView = view.findViewById(R.id.tv_tool_delete);
        reportView = view.findViewById(R.id.tv_tool_report);

        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == deleteView) {
            // The confirm popup is created once and reused on later delete taps, with this object
            // as its listener.
            if (deleteRemindPopup == null) {
                deleteRemindPopup = new PopDeleteRemind(getContext());
                deleteRemindPopup.listener = this;
            }
            deleteRemindPopup.showPopupWindow();
        } else if (view == reportView) {
            if (!reported) {
                AiPicDbDataEntity entity = DaoMigrationHelper.loadAiPicDbDataEntity(entityId);
                // A new report popup is built on every tap; the record's talkId is the target
                // under the AI drawing type, and its _id as text is the report content.
                reportPopup = new PopIllegalReport(getContext());
                reportPopup.setReportTarget(AiFileType.AI_DRAWING.id, entity.talkId);
                reportPopup.content = String.valueOf(entity._id);
                reportPopup.showPopupWindow();
            } else {
                Toast.makeText(getContext(), "举报成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean reported = false;

    @Override
    public final void onConfirm() {
        // Builds the shared session lazily, from a writable database opened on the tracked
        // application, only when no session exists yet.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        AbstractDao<AiPicDbDataEntity, Long> dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
        AiPicDbDataEntity entity = dao.load(entityId);
        dao.delete(entity);
        // finish() is called on the popup's context, closing the screen that showed the deleted
        // record.
        getContext().finish();
    }

}
