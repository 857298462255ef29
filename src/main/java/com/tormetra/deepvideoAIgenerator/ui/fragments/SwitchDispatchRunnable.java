/*
 * Bundles a target object, an integer branch and an argument into one Runnable, so that many
 * screens and callbacks can post their UI follow-up work through a single type. run() switches on
 * branch, casts target and arg to the classes that branch expects, and performs that one action.
 * The three fields are final and set only in the constructor, so an instance repeats the same
 * action on the same objects each time it runs. The actions include hiding or showing loading and
 * reminder views, filling adapters, saving background-music choices to preferences, reporting
 * request results and forwarding messages to handlers. A target or arg of the wrong class for its
 * branch fails with ClassCastException at the cast.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.PelreNorBgmDetailEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpArgResult;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAttributionListener;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.ScriptResultObserver;
import com.tormetra.libaiperson.entities.AiMarkedWordsEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaiperson.manager.VideoTaskManager;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;
import com.tormetra.libaiperson.vm.DallaVoCorrectViewModel;
import com.tormetra.libaiperson.vm.CharacterTaskCallback;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.widgets.AiImitationListView;
import com.tormetra.libpicdance.viewmodel.SubmitDanceTaskCallback;
import com.tormetra.libpicdance.viewmodel.TaskResultCallback;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import app.AppLifecycleManager;
import adapter.BaseRecyclerAdapter;
import app.ai.model.ChatTaskType;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.zaltarel.list.DanceStyleAdapter2;
import ai.belvolin.make.BelvoLinMakeFragment;
import app.guide.CheckListFragment;
import app.guide.GuideAiStartListener;
import json.JsonParser;
import zaltarel.LoadingViewHolder;
import message.MessageClient;
import message.MessageHandler;
import network.NetLogger;
import meltefen.adapter.PicSingHistoryAdapter;
import playback.SaveVideoCallback;
import result.ResultMessage;
import server.ServerMessage;
import callbacks.UiMessageCallback;

/**
 * Posts one of several UI tasks; {@code branch} selects the task, {@code target} is its owner
 * and {@code arg} its argument.
 */
public final class SwitchDispatchRunnable implements Runnable {
    /**
     * Chooses the case in run(). Values 0 to 28 each have their own case, and every other value,
     * negative ones included, reaches the default.
     */
    public final int branch;
    /**
     * The object the action works on. Its class depends on branch, and only case 28 checks it with
     * instanceof before casting.
     */
    public final Object target;
    /**
     * Payload for the action, cast to a class that depends on branch. Cases 3 and 23 ignore it,
     * cases 8, 9 and 18 test it for null, and the rest read it directly.
     */
    public final Object arg;

    /**
     * Takes its arguments as target, branch, arg, which is not the order the fields are declared
     * in.
     */
    public SwitchDispatchRunnable(Object target, int branch, Object arg) {
        this.branch = branch;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Every case returns after its action, so no case falls through into the next one.
        switch (branch) {
            case 0: {
                ExchangeVideoFragment o = (ExchangeVideoFragment) target;
                String s = (String) arg;
                int i = o.INITIAL_INDEX;
                // Calling getClass() on a null target throws NullPointerException here, before the
                // popup is built.
                o.getClass();
                // The listener holds both the fragment and the string, so whichever callback the
                // network reminder fires can reach both.
                PopupUtils.showNetworkRemind(new NetworkRemindListener(o, s));
                return;
            }
            case 1: {
                MivoViaFragment o = (MivoViaFragment) target;
                AiBaiduChatStreamResult entity = (AiBaiduChatStreamResult) arg;
                int i = o.defaultValue;
                o.hideLoading();
                // A new poll runnable replaces printRunnable on every result. The printer callback
                // is installed and the runnable posted only while promptPrinter is still null,
                // that is, on the first result.
                o.printRunnable = new PollUntilReadyRunnable(o);
                if (o.promptPrinter == null) {
                    o.promptPrinter = new PrinterEditTextListener(o);
                    o.binding.editText.setOnPrintCallback(o.promptPrinter);
                    // Removing pending callbacks before posting keeps at most one copy of
                    // printRunnable queued on the handler.
                    o.handler.removeCallbacks(o.printRunnable);
                    o.handler.post(o.printRunnable);
                }
                // Each streamed chunk is appended and flushed to the input text, whether or not
                // the printer was set up on this call.
                o.inputText.appendResult(entity);
                o.inputText.flush();
                return;
            }
            case 2: {
                LoadingAnimCallback o = (LoadingAnimCallback) target;
                List list = (List) arg;
                // The overlay is hidden and the rotate animator, when it exists, is paused
                // whichever way the list turns out.
                o.outer.views.overlayView.setVisibility(View.GONE);
                if (o.outer.rotateAnimator != null) {
                    o.outer.rotateAnimator.pause();
                }
                // An empty list hides only the divider and leaves the adapter's existing
                // suggestions in place.
                if (list.size() == 0) {
                    o.outer.views.dividerView.setVisibility(View.GONE);
                } else {
                    o.outer.chatAdapter.suggestions = list;
                    // Scrolls to the last item only while the adapter is not generating. For
                    // example, with 5 items it scrolls to position 4.
                    if (!o.outer.chatAdapter.generating) {
                        o.outer.chatAdapter.scrollToPosition(o.outer.chatAdapter.items.size() - 1);
                    }
                    o.outer.views.dividerView.setVisibility(View.VISIBLE);
                    // A non-empty list is read as three strings at indexes 0, 1 and 2, which feed
                    // the title, subtitle and caption. Each view is hidden when its trimmed text
                    // is empty, so an entry of "  " gives GONE.
                    o.outer.views.titleText.setText(((String) list.get(0)).trim());
                    o.outer.views.titleText.setVisibility(TextUtils.isEmpty(((String) list.get(0)).trim()) ? View.GONE : View.VISIBLE);
                    o.outer.views.subtitleText.setText(((String) list.get(1)).trim());
                    o.outer.views.subtitleText.setVisibility(TextUtils.isEmpty(((String) list.get(1)).trim()) ? View.GONE : View.VISIBLE);
                    o.outer.views.captionText.setText(((String) list.get(2)).trim());
                    o.outer.views.captionText.setVisibility(!TextUtils.isEmpty(((String) list.get(2)).trim()) ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 3: {
                GuideAttributionListener o = (GuideAttributionListener) target;
                // Hides loading and then shows the fallback view. The arg is not read in this
                // case.
                o.outer.hideLoading();
                int i = GuideActivity.startIndex;
                o.outer.showFallbackView();
                return;
            }
            case 4: {
                GuideAiStartActivity o = (GuideAiStartActivity) target;
                QuateTorPrinterEditText printText = (QuateTorPrinterEditText) arg;
                int i = o.START_INDEX;
                o.getClass();
                // The pulse animator is attached to the activity and aimed at loadingAnimation,
                // then configured by animate(200, 1, 0). Its listener, which holds the activity
                // and the printer text, is assigned before setDelay(0).
                ButtonPulseAnimator pa = new ButtonPulseAnimator();
                pa.attach(o);
                pa.targetView = o.binding.loadingAnimation;
                pa.animate(200, 1, 0);
                pa.listener = new GuideAiStartListener(o, printText);
                pa.setDelay(0);
                return;
            }
            case 5: {
                CheckListFragment o = (CheckListFragment) target;
                AlphaAnimation alphaAnimation = (AlphaAnimation) arg;
                // The frame is made visible before the animation starts, so the animation plays on
                // a shown view.
                o.binding.frameView.setVisibility(View.VISIBLE);
                o.binding.frameView.startAnimation(alphaAnimation);
                return;
            }
            case 6: {
                QuateTorBgmVoiceSelectWidget o = (QuateTorBgmVoiceSelectWidget) target;
                BgmVoiceEntity bgm = (BgmVoiceEntity) arg;
                int i = o.DEFAULT_VALUE;
                o.getClass();
                String description = bgm.description;
                o.descriptionText.setText(description);
                // An entry with no BGM or voice makes the icon INVISIBLE, which keeps its layout
                // space, instead of GONE.
                if (bgm.getIsNoBgmOrVoice()) {
                    o.binding.noBgmIcon.setVisibility(View.INVISIBLE);
                } else {
                    o.binding.noBgmIcon.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 7: {
                PelreNorBgmDetailEntity bgm = (PelreNorBgmDetailEntity) target;
                ImageView playBgView = (ImageView) arg;
                // Here the target is the BGM entity itself and arg is its image view. The entity
                // is marked as playing, and the view switches to the listen_timeout image.
                bgm.isPlay = true;
                playBgView.setImageResource(R.mipmap.listen_timeout);
                return;
            }
            case 8: {
                AiPelreNorMakeFragment o = (AiPelreNorMakeFragment) target;
                PelreNorBgmDetailEntity bgm = (PelreNorBgmDetailEntity) arg;
                // selectedBgm is cleared first, and onBgmSelected then receives the new choice,
                // which may be null.
                o.selectedBgm = null;
                // The id is converted through PlaybackStats.toInt. A null entry stores 0.
                int id = bgm != null ? PlaybackStats.toInt(bgm.id) : 0;
                JsonParser jsonParser = UserManage.gsonHelper;
                // commit() writes synchronously, so the stored id is in place before onBgmSelected
                // runs.
                ConfigPreferences.getPreferences().edit().putInt("last_choose_goods_vcr_bgm_id", id).commit();
                o.onBgmSelected(bgm);
                return;
            }
            case 9: {
                ScriptResultObserver o = (ScriptResultObserver) target;
                HttpArgResult entity = (HttpArgResult) arg;
                // Loading is hidden first. A null result then does nothing more.
                o.activity.hideLoading();
                if (entity != null) {
                    int code = entity.code;
                    String msg = entity.msg;
                    // Code 1 counts as success: the AI music tab page is opened and this activity
                    // finishes.
                    if (code == 1) {
                        AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
                        o.activity.finish();
                    } else if (code == ResultCode.NetworkError.code) {
                        int i = AiMusicScriptAnswerActivity.STATE_NONE;
                        o.activity.showNetworkRemind(ChatTaskType.AudioStartTask, null, "");
                        UserManage.reportAction(AppLifecycleManager.application, "music_start_task", "&error=" + "networkError" + "&code=" + code);
                    } else {
                        // A message containing the user-manager insufficient-points text prompts
                        // the unlock flow for the AI music tab and reports pointsNotEnough with
                        // way=music.
                        if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.insufficientPointsMsg)) {
                            Context ctx = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(AppLifecycleManager.getCurrentActivity());
                            FuncAccessGate.promptFuncUnlock(HomeTab.AI_MUSIC.id);
                            UserManage.reportRequestErrorDetail("pointsNotEnough", "点数不足", "&way=music");
                        } else if ("当前存在进行中的任务".equals(msg)) {
                            // For example, msg "x" with code 5 gives
                            // "&error=x&code=5&haveMaking=1" when sanitize leaves x unchanged.
                            UserManage.reportAction(AppLifecycleManager.application, "music_start_task", androidx.core.content.TextAndListHelpers.newBuilder("&error=").append(PlaybackStats.sanitize(msg)).append("&code=").append(code).append("&haveMaking=1").toString());
                            int i = AiMusicScriptAnswerActivity.STATE_NONE;
                            o.activity.showAudioBornRemind(msg);
                        } else {
                            UserManage.reportAction(AppLifecycleManager.application, "music_start_task", androidx.core.content.TextAndListHelpers.newBuilder("&error=").append(PlaybackStats.sanitize(msg)).append("&code=").append(code).toString());
                            int i = AiMusicScriptAnswerActivity.STATE_NONE;
                            o.activity.showCatchRemind(msg);
                        }
                    }
                }
                return;
            }
            case 10: {
                DallaVoMakeFragment o = (DallaVoMakeFragment) target;
                String str = (String) arg;
                // Loading is hidden before the response is parsed, so it also clears on the
                // fallback paths.
                o.hideLoading();
                AiMarkedWordsEntity entity = null;
                JsonParser jsonParser = new JsonParser();
                // An empty response falls back to the built-in word list
                if (TextUtils.isEmpty(str)) {
                    VideoTaskManager.TaskListener taskListener = VideoTaskManager.taskListener;
                    Object fromJson = jsonParser.fromJson(AiMarkedWordsEntity.class, "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"直播带货\",\"咨询播报\",\"教育讲解\",\"品牌营销宣传\",\"客服互动\",\"短视频内容创作\",\"金融理财顾问\",\"健康知识科普\",\"体育赛事解说\",\"公益宣传文案\"]}");
                    entity = (AiMarkedWordsEntity) fromJson;
                } else {
                    Object fromJson2 = jsonParser.fromJson(AiMarkedWordsEntity.class, str);
                    entity = (AiMarkedWordsEntity) fromJson2;
                }
                // Success needs a non-null code equal to 1. A null code takes the failure branch.
                Integer code = entity.getCode();
                boolean isSuccess = code != null && code.intValue() == 1;
                if (isSuccess) {
                    // rvWordsAdapter must be set before this runs. If it is null,
                    // UninitializedPropertyAccessException is thrown naming rvWordsAdapter.
                    BaseRecyclerAdapter materialWordsAdapter = o.rvWordsAdapter;
                    if (materialWordsAdapter != null) {
                        List<String> result = entity.getResult();
                        materialWordsAdapter.setData(result);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvWordsAdapter");
                        throw null;
                    }
                } else {
                    // A failed response also falls back to the built-in word list
                    VideoTaskManager.TaskListener taskListener = VideoTaskManager.taskListener;
                    Object fromJson3 = jsonParser.fromJson(AiMarkedWordsEntity.class, "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"直播带货\",\"咨询播报\",\"教育讲解\",\"品牌营销宣传\",\"客服互动\",\"短视频内容创作\",\"金融理财顾问\",\"健康知识科普\",\"体育赛事解说\",\"公益宣传文案\"]}");
                    AiMarkedWordsEntity entity2 = (AiMarkedWordsEntity) fromJson3;
                    // The same adapter precondition holds on the fallback path, which fills the
                    // list from the built-in JSON.
                    BaseRecyclerAdapter materialWordsAdapter2 = o.rvWordsAdapter;
                    if (materialWordsAdapter2 != null) {
                        List<String> result2 = entity2.getResult();
                        materialWordsAdapter2.setData(result2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvWordsAdapter");
                        throw null;
                    }
                }
                return;
            }
            case 11: {
                DallaVoCorrectActivity o = (DallaVoCorrectActivity) target;
                String imagePath = (String) arg;
                int i = o.STATE_IDLE;
                DallaVoCorrectViewModel dallaVoCorrectViewModel = o.viewModel;
                // viewModel must be set before this runs. If it is null,
                // UninitializedPropertyAccessException is thrown naming
                // "dallaVoCorrectViewModel".
                if (dallaVoCorrectViewModel != null) {
                    // Uploads the picture as a multipart form to start the character task
                    File file = new File(imagePath);
                    // The param field is built by AttributionManager from the current activity and
                    // sent next to appCode and the file.
                    String param = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
                    RequestBody create = RequestBody.Companion.create(file, MediaType.Companion.get("multipart/form-data"));
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.addFormDataPart("appCode", "YOUR_APP_CODE");
                    // The file part is labelled with the file's own name and carries the
                    // multipart/form-data media type.
                    MultipartBody build = builder.addFormDataPart("param", param).addFormDataPart("file", file.getName(), create).build();
                    // The server's reply is handled by a CharacterTaskCallback bound to the view
                    // model, not in this method.
                    DataService.Companion.postEnqueue("https://app.videoservice.example/papp/submithumanfigure", build, new CharacterTaskCallback(dallaVoCorrectViewModel));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dallaVoCorrectViewModel");
                    throw null;
                }
                return;
            }
            case 12: {
                CalnoVikPlayActivity o = (CalnoVikPlayActivity) target;
                String videoUrl = (String) arg;
                int i = o.DEFAULT_VALUE;
                o.getClass();
                // The video is saved against the current activity, which need not be this one, and
                // SaveVideoCallback receives the outcome.
                PlaybackStats.saveVideoToAlbum(AppLifecycleManager.getCurrentActivity(), videoUrl, new SaveVideoCallback(o));
                return;
            }
            case 13: {
                CalnoVikModePlayWidget o = (CalnoVikModePlayWidget) target;
                String time = (String) arg;
                // The time string is shown exactly as passed in, with no formatting here.
                o.playTimeView.setText(time);
                return;
            }
            case 14: {
                PicSingHistoryAdapter picSingHistoryAdapter = (PicSingHistoryAdapter) target;
                List list = (List) arg;
                picSingHistoryAdapter.getClass();
                // The list reference itself is stored, so later changes made to that list show up
                // in items.
                picSingHistoryAdapter.items = list;
                return;
            }
            case 15: {
                AiChangeTrailerBoardListActivity o = (AiChangeTrailerBoardListActivity) target;
                String s = (String) arg;
                int i = o.DEFAULT_SORT;
                // The button state is refreshed before any toast, so it updates even when s is
                // empty.
                o.updateBornButtonState();
                // The upload failures report no message; they only refresh the button.
                if (!TextUtils.isEmpty(s)) {
                    Toast.makeText(o, s, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 16: {
                AiChangeTrailerBoardListActivity o = (AiChangeTrailerBoardListActivity) target;
                TrailerFrameEntity frameEntity = (TrailerFrameEntity) arg;
                BaseRecyclerAdapter frameAdapter = o.frameAdapter;
                // selectedIndex must be a valid index into frameAdapter.items, or list.get throws.
                int index = o.selectedIndex;
                List list = frameAdapter.items;
                TrailerFrameEntity frame = (TrailerFrameEntity) list.get(index);
                // The selected frame gets status 4 and isModify 1 and is written back at the same
                // index. Only that row is refreshed, and then the frame passed in arg is shown.
                frame.status = 4;
                frame.isModify = 1;
                list.set(index, frame);
                frameAdapter.refreshItem(index);
                o.showFrame(frameEntity);
                o.showReadyToGenerate();
                return;
            }
            case 17: {
                MelteFenMakeFragment o = (MelteFenMakeFragment) target;
                BgmVoiceEntity bgm = (BgmVoiceEntity) arg;
                int i = 0;
                o.getClass();
                String description = bgm.description;
                // A param with this literal name must exist in paramAdapter. Its description is
                // set from the BGM, and id 0 picks the no-font image while any other id picks the
                // music image.
                PelreNorParamEntity pelreNorParamEntity = o.paramAdapter.findParamByName("背景音乐");
                pelreNorParamEntity.des = description;
                if (bgm.id == 0) {
                    pelreNorParamEntity.imgRes = R.mipmap.font_no_font_img;
                } else {
                    pelreNorParamEntity.imgRes = com.tormetra.libaitrailer.R.mipmap.ai_t_bg_music_img;
                }
                // After the param is updated and passed to removeParam, the BGM id and description
                // are saved into the last trailer settings.
                o.paramAdapter.removeParam(pelreNorParamEntity);
                LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
                setEntity.setBgmId(bgm.id);
                setEntity.setBgmName(bgm.description);
                UserManage.saveLastTrailerSet(setEntity);
                return;
            }
            case 18: {
                AiCalsaRixMakeActivity o = (AiCalsaRixMakeActivity) target;
                BgmDetailEntity bgmDetailEntity = (BgmDetailEntity) arg;
                // Follows the same pattern as case 8, under the key last_choose_wish_bgm_id. Here
                // the id is read directly, and a null entry gives 0.
                o.selectedBgm = null;
                int id = bgmDetailEntity != null ? bgmDetailEntity.id : 0;
                JsonParser jsonParser = UserManage.gsonHelper;
                ConfigPreferences.getPreferences().edit().putInt("last_choose_wish_bgm_id", id).commit();
                o.setSelectedBgm(bgmDetailEntity);
                return;
            }
            case 19: {
                AiCalsaRixUploadPicView o = (AiCalsaRixUploadPicView) target;
                LocalPictureVideoResult photo = (LocalPictureVideoResult) arg;
                int i = o.DEFAULT_INDEX;
                // The illegal-picture reminder is hidden and the popup, if one exists, is
                // dismissed before the chosen photo's file path is compressed.
                o.illegalRemindView.setVisibility(View.GONE);
                BasePopupWindow basePopupWindow = o.reminderPop;
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                }
                o.compressAndSaveImage(photo.filePath);
                return;
            }
            case 20: {
                AiBelvoLinMakeActivity o = (AiBelvoLinMakeActivity) target;
                String s = (String) arg;
                int i = o.DEFAULT_INDEX;
                o.getClass();
                // The toast shows s exactly as given, including an empty string.
                Toast.makeText(o, s, Toast.LENGTH_SHORT).show();
                return;
            }
            case 21: {
                BelvoLinMakeFragment o = (BelvoLinMakeFragment) target;
                String s = (String) arg;
                int i = o.firstMode;
                // The toast uses fragmentActivity as its context, because the fragment is not a
                // Context.
                Toast.makeText(o.fragmentActivity, s, Toast.LENGTH_SHORT).show();
                return;
            }
            case 22: {
                UiMessageCallback o = (UiMessageCallback) target;
                String videoUrl = (String) arg;
                o.getClass();
                // A non-empty URL is saved through the manager. A null or empty URL only logs
                // videoSaveFail against the current activity.
                if (!TextUtils.isEmpty(videoUrl)) {
                    o.manager.saveVideoToAlbum(videoUrl);
                } else {
                    UserManage.reportLog(AppLifecycleManager.getCurrentActivity(), "videoSaveFail");
                }
                return;
            }
            case 23: {
                AiImitationListView o = (AiImitationListView) target;
                // The arg is not read. Each entry whose getIsFailed() is true is passed to
                // deleteTemplate with false.
                List list = o.imitationAdapter.items;
                for (int i = 0; i < list.size(); i++) {
                    AiImitationListEntity imitationListEntity = (AiImitationListEntity) list.get(i);
                    if (imitationListEntity.getIsFailed()) {
                        o.deleteTemplate(imitationListEntity, false);
                    }
                }
                return;
            }
            case 24: {
                DanceStyleAdapter2 danceStyleAdapter2 = (DanceStyleAdapter2) target;
                DanceStyleAdapter2.DanceStyleViewHolder holder = (DanceStyleAdapter2.DanceStyleViewHolder) arg;
                Boolean bool = DanceStyleAdapter2.FALSE_BOXED;
                danceStyleAdapter2.getClass();
                // Playback starts for the visible videos in the holder's video list, using the
                // holder's style adapter.
                danceStyleAdapter2.playVisibleVideos(holder.videoList, holder.styleAdapter);
                return;
            }
            case 25: {
                LoadingViewHolder o = (LoadingViewHolder) target;
                Activity currentActivity = (Activity) arg;
                // The LoadingPopView is created only on the first run, with the activity passed
                // then. Later runs reuse it even when a different activity is passed.
                if (o.loadingView == null) {
                    o.loadingView = new LoadingPopView(currentActivity);
                }
                o.loadingView.show();
                return;
            }
            case 26: {
                TaskResultCallback o = (TaskResultCallback) target;
                String msg = (String) arg;
                // Loading is cleared and the stored same-count is raised by one, for example from
                // 3 to 4. msg is then published as the response text.
                o.viewModel.loading.setValue(false);
                UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                o.viewModel.responseText.setValue(msg);
                return;
            }
            case 27: {
                SubmitDanceTaskCallback o = (SubmitDanceTaskCallback) target;
                String msg = (String) arg;
                // Does the same as case 26, except that msg is published to submitResult.
                o.viewModel.loading.setValue(false);
                UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
                o.viewModel.submitResult.setValue(msg);
                return;
            }
            case 28: {
                // AiImitationListView posts 28 with a template that is still generating, 5000 ms
                // later: its detail is queried again.
                if (target instanceof AiImitationListView) {
                    ((AiImitationListView) target).fetchTemplateDetail(((AiImitationListEntity) arg).taskId);
                    return;
                }
                // Any other target is taken as a message handler and given a ResultMessage.
                MessageHandler o = (MessageHandler) target;
                ResultMessage messageInfo = (ResultMessage) arg;
                ((MessageClient.ResultHandler) o).handleMessage(messageInfo);
                return;
            }
            default: {
                // Every branch outside 0 to 28 ends here and forwards a ServerMessage to the
                // handler. It throws ClassCastException if target or arg has another type.
                MessageHandler o = (MessageHandler) target;
                ServerMessage messageInfo2 = (ServerMessage) arg;
                ((MessageClient.ResultHandler) o).handleMessage(messageInfo2);
            }
        }
    }
}
