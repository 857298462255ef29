/*
 * Shows a "more" menu for one music item with rename, delete and report actions. Callers fill in
 * musicId, musicName, musicEntity, playViewModel and dataChangeCallback before showing it. Rename
 * opens PopMusicRename with this popup as its listener, and onRename then saves the new name
 * locally and signals dataChangeCallback. Delete asks for confirmation through PopDelReminder,
 * posts the id to the server and reports the outcome from AiMusicWordsViewModel. Report opens
 * PopIllegalReport for the entry's task id. Each sub-popup is created once and reused.
 */
package com.tormetra.libaimusic.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;
import com.tormetra.libaimusic.viewmodel.AiMusicWordsViewModel;
import com.tormetra.libaimusic.viewmodel.MusicWordsCallback;

import app.AppContextHolder;
import razerdp.basepopup.BasePopupWindow;

public class PopMusicPlayToolMore extends BasePopupWindow implements View.OnClickListener, PopMusicRename.RenameListener {
    public PopMusicRename renamePopup;

    public TextView renameButton;
    public TextView deleteButton;
    public TextView reportButton;

    // 下发数据
    public AiMusicPlayViewModel playViewModel;
    /**
     * Told the music id after a rename has been saved; may be null.
     */
    public Contact.MusicDataChangeCallBack dataChangeCallback;

    public String musicName;
    /**
     * Read when an action runs, not when the popup is built, so it must be set before the click.
     */
    public int musicId;

    public PopDelReminder delReminderPopup;

    public AiMusicListEntity musicEntity;
    public PopIllegalReport reportPopup;

    public PopMusicPlayToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_music_play_tool_more);
    }

    @Override
    public final void onViewCreated(View contentView) {
        renameButton = contentView.findViewById(R.id.tv_rename);
        deleteButton = contentView.findViewById(R.id.tv_delete);
        reportButton = contentView.findViewById(R.id.tv_report);

        renameButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // 受限设备上只改变文字颜色，不执行操作
        if (UserManage.isTestDevice()) {
            if (v == renameButton) {
                renameButton.setTextColor(getContext().getColor(R.color.color_1A57DC));
            } else if (v == deleteButton) {
                deleteButton.setTextColor(getContext().getColor(R.color.color_1A57DC));
            } else if (v == reportButton) {
                reportButton.setTextColor(getContext().getColor(R.color.color_1A57DC));
            }
            return;
        }
        // Past the test-device check, every action closes this menu before it opens its follow-up
        // popup.
        dismiss();

        Activity currentActivity =  AppContextHolder.getCurrentActivity();
        if (v == renameButton) { // 重命名
            if (renamePopup == null) {
                renamePopup = new PopMusicRename(currentActivity);
            }
            // The shared rename popup is refilled on every click, so it carries this item's id,
            // name and view model rather than those from an earlier use.
            renamePopup.listener = this;
            renamePopup.musicId = musicId;
            renamePopup.nameInput.setText(musicName);
            renamePopup.playViewModel = playViewModel;
            renamePopup.showPopupWindow();
        } else if (v == deleteButton) {
            // The cast requires the current activity to be a BaseBindActivity, because it shows
            // the loading indicator and owns the ViewModel.
            BaseBindActivity baseBindActivity = (BaseBindActivity) currentActivity;

            if (delReminderPopup == null) {
                delReminderPopup = new PopDelReminder(baseBindActivity);
                // The confirm listener is built only on the first delete click, so it keeps the
                // activity found at that time. It reads musicId from the field each time it runs.
                delReminderPopup.listener = () -> {
                    baseBindActivity.showLoading();

                    String musicIds = String.valueOf(musicId);
                    AiMusicWordsViewModel wordsViewModel = new ViewModelProvider(baseBindActivity, new AiMusicViewModelFactory()).get(AiMusicWordsViewModel.class);
                    wordsViewModel.loadingData.setValue(Boolean.TRUE);
                    DataService.postEnqueue("https://music.example/papp/ai_audio/del",
                            android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", ActivityAndReportHelpers.getAcsParam(AppContextHolder.appContext), "appCode",
                                    "your_app_code").add("ids", "" + musicIds).build(), new MusicWordsCallback(wordsViewModel));
                    // LiveData delivers a value it already holds to a new active observer during
                    // observe. This flag makes onChanged ignore that older result until
                    // registration has returned and the flag is cleared below.
                    final boolean[] registering = {true};
                    wordsViewModel.resultData.observe(baseBindActivity, new Observer<String>() {
                        @Override
                        public void onChanged(String body) {
                            if (registering[0]) {
                                return;
                            }
                            // Removing itself after the first real result keeps later deletes,
                            // which add their own observer, from triggering this one again.
                            wordsViewModel.resultData.removeObserver(this);
                            baseBindActivity.hideLoading();
                            // The reply body counts as deleted when its code is 1.
                            boolean deleted = !android.text.TextUtils.isEmpty(body)
                                    && Integer.valueOf(1).equals(json.JsonParser.parse(body).getInteger("code"));
                            if (deleted) {
                                Toast.makeText(baseBindActivity, "作品已删除", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(baseBindActivity, "删除作品失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    registering[0] = false;
                };
            }
            delReminderPopup.showPopupWindow();
        } else if (v == reportButton) {
             showIllegalReport().showPopupWindow();
        }
    }

    /**
     * Creates the report popup once on the current activity, then points it at this entry's taskId
     * on each call. musicEntity must be set, or this throws a NullPointerException.
     */
    public final PopIllegalReport showIllegalReport() {
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        {
            if (reportPopup == null) {
                reportPopup = new PopIllegalReport(currentActivity);
            }
        }
        String targetId = musicEntity.taskId;
        reportPopup.setReportTarget(10, targetId);
        return reportPopup;
    }

    /**
     * Saves the formatted name into the stored entry and writes it through the DAO, opening the
     * session on first use. Nothing is saved or signalled when no entry has this id.
     */
    @Override
    public void onRename(String name) {
        String newName = MusicProgressManage.formatMusicName(-1, name);
        AiMusicListEntity entity = MusicProgressManage.getMusicById(musicId);
        if (entity != null) {
            entity.musicName = newName;
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            DaoMigrationHelper.daoSession.aiMusicListEntityDao.update(entity);
            if (dataChangeCallback != null) {
                dataChangeCallback.onMusicDataChange(musicId);
            }
        }
    }
}
