/*
 * Dispatches one observed value, cast to a string in every branch, to one of four handlers chosen
 * by type. These are picture detail regeneration, a post to the dance inspiration screen's
 * handler, drawing fragment setup from gameplay detail, and tab selection in the image-to-video
 * fragment. Each branch casts the target to the class it needs, so a type paired with the wrong
 * target throws ClassCastException. Types 0 and 1 pass the string on unchanged, while type 2 and
 * the default branch parse it as JSON first.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.InspirationTSBean;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.mgr.AppManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoBFragment;

import org.greenrobot.greendao.AbstractDao;

import androidx.lifecycle.Observer;
import jobs.UserSettingsUpdateTask;
import json.JsonParser;
import app.ai.model.HomeFunTab;
import app.ai.model.HomeTab;
import app.tasks.DispatchRunnable;

/** Observer shared by several screens; {@code type} selects the target and its handling. */
public final class MultiResultObserver implements Observer {
    /**
     * Cast in each branch to the class that type requires.
     */
    public final Object target;
    public final int type;

    public MultiResultObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object data) {
        switch (type) {
            case 0: {
                AiPicDetailActivity activity = (AiPicDetailActivity) target;
                String rawData = (String) data;
                // An empty or null response only hides the loading state; otherwise the picture is
                // regenerated from it.
                if (TextUtils.isEmpty(rawData)) {
                    activity.hideLoading();
                } else {
                    activity.regenerateWithPicture(rawData);
                }
                break;
            }
            case 1: {
                CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) target;
                String rawData = (String) data;
                // The string is wrapped in a DispatchRunnable of kind 20 and posted to the
                // activity's handler, so it is handled after this callback returns.
                activity.handler.post(new DispatchRunnable(activity, 20, rawData));
                break;
            }
            case 2: {
                AiDrawingFragment fragment = (AiDrawingFragment) target;
                String rawData = (String) data;
                // A failed parse leaves gamePlayDetail null and skips all further work.
                AiGamePlayDetailEntity detail = new JsonParser()
                        .parse(AiGamePlayDetailEntity.class, rawData);
                fragment.gamePlayDetail = detail;
                if (detail != null) {
                    // Only the word-to-picture and picture-to-picture function names are handled;
                    // any other funName just leaves the detail stored.
                    if (HomeFunTab.WordToPic.matchesName(detail.funName)) {
                        // A picture still loading in the history list blocks a new request and
                        // shows a toast instead.
                        if (fragment.historyAdapter.hasLoadingPicture()) {
                            Toast.makeText(
                                    fragment.fragmentActivity,
                                    "图片正在生成中，请稍候",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // On a test device with stored inspiration data, the stored prompt is
                            // submitted directly and the normal flow below is skipped.
                            if (UserManage.isTestDevice()) {
                                InspirationTSBean tsBean = UserManage.getInspirationTsData();
                                if (tsBean != null) {
                                    fragment.binding.promptEdit.setText(tsBean.prompt);
                                    fragment.submitPrompt();
                                    return;
                                }
                            }
                            fragment.refreshInputUi();
                            // The type is set to 3 just before it is read. If it reads back as 3,
                            // the chained check resolves to the funcIdL branch, and generation
                            // starts only when FuncAccessGate reports that function as not usable.
                            ConfigPreferences.setLastCreatePictureType(3);
                            androidx.fragment.app.ActivityAndReportHelpers.asContext(fragment.fragmentActivity);
                            if (ConfigPreferences.getLastCreatePictureType() == 1
                                    ? !FuncAccessGate.checkFuncUsable(UserManage.funcIdF)
                                    : ConfigPreferences.getLastCreatePictureType() == 2
                                    ? !FuncAccessGate.checkFuncUsable(UserManage.funcIdG)
                                    : ConfigPreferences.getLastCreatePictureType() == 3
                                    ? !FuncAccessGate.checkFuncUsable(UserManage.funcIdL)
                                    : !FuncAccessGate.checkFuncUsable(HomeTab.AI_DRAWING.id)) {
                                fragment.binding.promptEdit.setText(
                                        fragment.gamePlayDetail.gameplayName);
                                fragment.startGeneration(null);
                            }
                        }
                    } else if (HomeFunTab.PicToPic.matchesName(fragment.gamePlayDetail.funName)) {
                        // When getUserSameNum is 0, hasHttpChoicePic runs before the loading
                        // check, so it runs even when the toast follows.
                        if (UserManage.getUserSameNum() == 0) {
                            fragment.hasHttpChoicePic();
                        }
                        if (fragment.historyAdapter.hasLoadingPicture()) {
                            Toast.makeText(
                                    fragment.fragmentActivity,
                                    "图片正在生成中，请稍候",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            if (UserManage.isTestDevice()) {
                                InspirationTSBean tsBean = UserManage.getInspirationTsData();
                                if (tsBean != null) {
                                    fragment.binding.promptEdit.setText(tsBean.prompt);
                                    // Save the test result to the DB and show it as a new item.
                                    fragment.picPath = fragment.gamePlayDetail.choicePic;
                                    // The DAO session is created on first need and kept in the
                                    // shared static field, so later callers reuse it.
                                    if (DaoMigrationHelper.daoSession == null) {
                                        DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                                                android.support.v4.media.AddOrderPresenter.openWritableDatabase(
                                                        AppManager.getInstance().appContext));
                                    }
                                    AbstractDao dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
                                    String promptText = fragment.binding.promptEdit.getText().toString();
                                    // The current time in milliseconds becomes the talk id, so
                                    // 1700000000000 becomes "1700000000000". Two inserts in the
                                    // same millisecond would share an id.
                                    fragment.talkId = String.valueOf(System.currentTimeMillis());
                                    AiPicDbDataEntity newEntity = new AiPicDbDataEntity();
                                    newEntity.talkId = fragment.talkId;
                                    // The row is filled from the stored test data rather than a
                                    // server reply: its prompt, the chosen picture path and its
                                    // result image.
                                    newEntity.dataType = 4;
                                    newEntity.picPikPrompt = tsBean.prompt;
                                    newEntity.picBornState = -1;
                                    newEntity.picFilePath = fragment.picPath;
                                    newEntity.picBase64 = tsBean.imgResultPath;
                                    // The row is inserted before showNewItem, so the shown item is
                                    // already persisted. A UserSettingsUpdateTask of kind 2 then
                                    // completes it one second later, using the prompt text
                                    // captured above.
                                    dao.insert(newEntity);
                                    fragment.showNewItem(newEntity);
                                    fragment.showLoading();
                                    fragment.mainHandler.postDelayed(
                                            new UserSettingsUpdateTask(fragment, promptText, tsBean,
                                                    dao, 2),
                                            1000L);
                                    return;
                                }
                            }
                            fragment.refreshInputUi();
                            // Records 0 as the last creation type, where the word-to-picture
                            // branch records 3.
                            ConfigPreferences.setLastCreatePictureType(0);
                            fragment.binding.promptEdit.setText(
                                    fragment.gamePlayDetail.gameplayName);
                            // The gameplay's choice picture becomes the source path before
                            // generation starts.
                            fragment.picPath = fragment.gamePlayDetail.choicePic;
                            fragment.startGeneration(null);
                        }
                    }
                }
                break;
            }
            default: {
                AiImgVideoBFragment fragment = (AiImgVideoBFragment) target;
                String rawData = (String) data;
                AiInspirationDetailEntity.ResultBean resultBean =
                        new JsonParser().parse(
                                AiInspirationDetailEntity.ResultBean.class, rawData);
                // Data that does not parse ends handling here.
                if (resultBean == null) break;

                // The function name picks the template: the first literal gives 2, the second
                // gives 3, and anything else gives 1. getFunctionName must not return null, or
                // equals throws.
                int templateType = (resultBean.getFunctionName().equals("双图模式"))
                        ? 2
                        : (resultBean.getFunctionName().equals("三图模式"))
                        ? 3
                        : 1;
                // Each template selects its tab only when the image path list fits: template 1
                // needs a non-empty list, 2 exactly two paths, and 3 at least two. For example,
                // template 3 with two paths selects tab index 2, while template 3 with one path
                // does nothing.
                if (templateType == 1 &&
                        !resultBean.getThreeImgPhonePath().isEmpty()) {
                    TabLayout.Tab tab = fragment.binding.tabLayout.getTabAt(0);
                    // getTabAt returns null for an index past the tab count, which skips both
                    // selection and the model update.
                    if (tab != null) {
                        tab.select();
                        // The raw JSON string is passed to the tab's model, not the parsed bean.
                        fragment.tabViewModel.oneImgModel.setValue(rawData);
                    }
                }
                if (templateType == 2 &&
                        resultBean.getThreeImgPhonePath().size() == 2) {
                    TabLayout.Tab tab = fragment.binding.tabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.select();
                        fragment.tabViewModel.twoImgModel.setValue(rawData);
                    }
                }
                if (templateType == 3 &&
                        resultBean.getThreeImgPhonePath().size() >= 2) {
                    TabLayout.Tab tab = fragment.binding.tabLayout.getTabAt(2);
                    if (tab != null) {
                        tab.select();
                        fragment.tabViewModel.threeImgModel.setValue(rawData);
                    }
                }
                break;
            }
        }
    }
}
