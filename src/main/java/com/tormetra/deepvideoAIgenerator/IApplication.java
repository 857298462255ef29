/*
 * Sets up app-wide singletons once in each main process, then acts as the navigation host that
 * library modules call to open screens held in the app module. onCreate skips all setup in the
 * ffmpeg service process, points ActivityTracker and AppNavigator at this instance, and creates
 * AppContextHolder once under a lock; further setup waits until the agreement flag is stored. Most
 * navigation methods get the current activity from AppContextHolder, build an intent for the
 * target screen with extras or JSON, and start it. Several set UserManage.tempFlag to a HomeTab id
 * first. cacheDanceStyles turns a JSON list into the dance style config held in
 * ZaltaRelManager.styleConfigs.
 */
package com.tormetra.deepvideoAIgenerator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.MediaHelper;

import app.AppContextHolder;
import app.ai.model.AiFunction;
import app.ai.model.HomeFunTab;
import app.ai.model.HomeTab;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiCustomGamePlayMakeActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationWordsToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.LoginActivity;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;
import com.tormetra.libaimusic.QuateTorMusicActivity;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import java.util.ArrayList;
import java.util.List;

import json.JsonParser;
import zaltarel.ZaltaRelManager;

/**
 * Registered as AppNavigator's host in onCreate, which is how code outside this module reaches
 * these methods.
 */
public class IApplication extends Application implements AppNavigator.AppHost {

    public static boolean initFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = this.getPackageName();
        // ffmpeg 服务进程不做初始化
        boolean isFfmpegProgressProcess = Build.VERSION.SDK_INT >= 28 && getProcessName().contains(packageName + ":ffmpeg_service_process");
        if (!isFfmpegProgressProcess) {
            // These three assignments sit outside the holder check, so they are made again each
            // time onCreate runs in a main process.
            ActivityTracker.getInstance().application = this;
            AppNavigator navigator = AppNavigator.getInstance();
            navigator.host = this;
            navigator.context = getApplicationContext();
            String mainActivityName = MainActivity.class.getName();
            // The class lock and the null check create the holder at most once. The library load
            // and the callback registration are inside, so they run only with that first creation.
            synchronized (AppContextHolder.class) {
                if (AppContextHolder.instance == null) {
                    AppContextHolder holder = new AppContextHolder();
                    AppContextHolder.instance = holder;
                    AppContextHolder.application = this;
                    holder.mainActivityName = mainActivityName;
                    // Application.onCreate runs before any activity of the process is created, so
                    // these callbacks are in place before the first activity exists.
                    registerActivityLifecycleCallbacks(holder.lifecycleCallbacks);
                    try {
                        // UnsatisfiedLinkError is an Error, not an Exception, so it is named in
                        // the catch. A failed load is only printed and startup goes on.
                        System.loadLibrary("msaoaidsec");
                    } catch (UnsatisfiedLinkError | Exception e) {
                        e.printStackTrace();
                    }
                    // 已同意协议时才继续初始化
                    if (ConfigPreferences.getPreferences().getBoolean("protocol_agree", false)) {
                        AppContextHolder.initAfterAgreement();
                    }
                }
            }
        }

    }

    /**
     * Copies every extra of the given intent onto a new intent for LoginFirstActivity and starts
     * it from the given context.
     */
    public final void openLoginFirst(Context context, Intent intent) {
        Intent intent1 = new Intent(context, LoginFirstActivity.class);
        intent1.putExtras(intent);
        context.startActivity(intent1);
    }

    /**
     * Same pattern as openLoginFirst, aimed at LoginActivity.
     */
    public final void startLogin(Context context, Intent intent) {
        Intent intent1 = new Intent(context, LoginActivity.class);
        intent1.putExtras(intent);
        context.startActivity(intent1);
    }

    public final void openVIPPayActivity(Activity activity, Intent intent) {
        Intent intent1 = new Intent(activity, VipPayV2Activity.class);
        // The pay page reads its title and page-from extras from the incoming intent.
        intent1.putExtras(intent);
        activity.startActivity(intent1);
    }

    /**
     * The same source every navigation method below uses to pick the activity it launches from.
     */
    public final Activity getCurrentActivity() {
        return AppContextHolder.getCurrentActivity();
    }

    /**
     * The feedback popup of a trailer lives in the app module: it offers to open the trailer's board
     * list for taskId, and tells callback whether the user went to change it or cancelled.
     */
    public final void showAiBornFeedbackPop(String taskId, com.tormetra.baselib.net.Contact.ReceiveFeedBackCallBack callback) {
        // An anonymous subclass replaces the handling of the change button only.
        com.tormetra.deepvideoAIgenerator.pop.PopReceiveFeedBack pop = new com.tormetra.deepvideoAIgenerator.pop.PopReceiveFeedBack(getCurrentActivity()) {
            @Override
            public void onClick(android.view.View v) {
                // Any view other than tvChange falls through to the popup's default handling.
                if (v != tvChange) {
                    super.onClick(v);
                    return;
                }
                // 调整分镜 opens the trailer's board (as the row's own 调整分镜 does), not the one-click video board.
                dismiss();
                if (callback != null) {
                    callback.onToChange();
                }
                Intent intent = new Intent(getContext(), com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity.class);
                // The board list gets taskId as a plain string under KEY_BUNDLE_DATA.
                intent.putExtra("KEY_BUNDLE_DATA", taskId);
                getContext().startActivity(intent);
            }
        };
        // Also set on the popup's own field, so its default handling for other views can reach it.
        // The override above uses the captured parameter.
        pop.callback = callback;
        pop.showPopupWindow();
    }

    /**
     * Opens the wish-video maker filled from a history item (figure, wish text, voice, music); the
     * maker reads it as JSON under KEY_BUNDLE_PARAM.
     */
    public final void startAiCalsaRixActivity(AiHistoryItemEntity item) {
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        // With no current activity the method returns without setting the flag or opening
        // anything.
        if (currentActivity == null) {
            return;
        }
        // Marks the wish-happy tab as the origin before the maker opens.
        UserManage.tempFlag = HomeTab.AI_WISH_HAPPY.id;
        Intent intent = new Intent(currentActivity, AiCalsaRixMakeActivity.class);
        intent.putExtra("KEY_BUNDLE_PARAM", JsonParser.toJson(item));
        currentActivity.startActivity(intent);
    }

    public final void openQuateTorHistory(Intent intent) {
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        // Does nothing when no activity is current. Otherwise all extras of the given intent go to
        // the history pager.
        if (currentActivity != null) {
            Intent intent1 = new Intent(currentActivity, QuateTorHistoryPagerActivity.class);
            intent1.putExtras(intent);
            currentActivity.startActivity(intent1);
        }
    }

    /**
     * 进入灵感图专用方法
     *
     * @param aiGamePlayDetailEntity 灵感列表数据
     */
    public final void openInspiration(InspirationListDTO aiGamePlayDetailEntity) {

        // 统计视频转化--点击灵感广场点击数
        FunnelEventReporter funnelReporter = FunnelEventReporter.getInstance();
        // The funnel step is reported only while the play guide is on.
        if (UserManage.isPlayGuideEnabled()) {
            funnelReporter.reportFunnelStep(2, FunnelEventReporter.funnelId2094);
        }

        // One bean is built and passed as "message" to whichever screen is chosen.
        InspirationDemoBean bean = new InspirationDemoBean(aiGamePlayDetailEntity);
        // The tests on funName run in order and the first match wins. For example, a name matching
        // WordToPic opens AiInspirationWordsToPicActivity. A name matching none of the five opens
        // AiInspirationBannerVideoV2Activity.
        if (HomeFunTab.AIGamePlay.matchesName(aiGamePlayDetailEntity.funName)) {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiCustomGamePlayMakeActivity.class);
            intent.putExtra("message", bean);
            currentActivity.startActivity(intent);
        } else if (HomeFunTab.WordToPic.matchesName(aiGamePlayDetailEntity.funName)) {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiInspirationWordsToPicActivity.class);
            intent.putExtra("message", bean);
            currentActivity.startActivity(intent);
        } else if (HomeFunTab.PicToPic.matchesName(aiGamePlayDetailEntity.funName)) {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiInspirationPicToPicActivity.class);
            intent.putExtra("message", bean);
            currentActivity.startActivity(intent);
        } else if (HomeFunTab.PicSing.matchesName(aiGamePlayDetailEntity.funName)) {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiInspirationPicSingActivity.class);
            intent.putExtra("message", bean);
            currentActivity.startActivity(intent);
        } else if (HomeFunTab.ThirdPicVideo.matchesName(aiGamePlayDetailEntity.funName)) {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiViDuImgVideoActivity.class);
            intent.putExtra("message", bean);
            currentActivity.startActivity(intent);
        } else {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiInspirationBannerVideoV2Activity.class);
            intent.putExtra("message", bean);
            currentActivity.startActivity(intent);
        }
    }

    /**
     * 到首页Tab
     */
    public final void openMainWithInspiration(AiGamePlayDetailEntity inspirationListDTO) {
        // MainActivity receives the entity as JSON under "inspirationParam", not as a parcelable.
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        Intent intent = new Intent(currentActivity, MainActivity.class);
        String json = JsonParser.toJson(inspirationListDTO);
        intent.putExtra("inspirationParam", json);
        currentActivity.startActivity(intent);
    }

    public final void cacheDanceStyles(String imageStyles) {

        // TypeToken keeps the generic List type so Gson builds AiImitationListEntity elements
        // rather than maps.
        List<AiImitationListEntity> aiImitationListEntities = DataService.getGson().fromJson(imageStyles, new TypeToken<List<AiImitationListEntity>>() {
        }.getType());
        ArrayList<DanceStyleNewConfigEntity.ResultBean> newStyleList = new ArrayList<>();

        // Every entry goes into this one ResultBean, so the stored list holds exactly one group.
        // For example, three entries give one group of three configs, and an empty JSON array
        // gives one group with an empty list.
        DanceStyleNewConfigEntity.ResultBean resultBean = new DanceStyleNewConfigEntity.ResultBean();
        ArrayList<DanceStyleConfigEntity> danceStyleList = new ArrayList<>();
        for (int i = 0; i < aiImitationListEntities.size(); i++) {
            AiImitationListEntity aiImitationListEntity = aiImitationListEntities.get(i);
            DanceStyleConfigEntity configEntity = new DanceStyleConfigEntity();
            configEntity.id = aiImitationListEntity.id;
            configEntity.videoCover = aiImitationListEntity.videoCover;
            // The source's videoUrl becomes the config's url. id and videoCover are copied under
            // the same names.
            configEntity.url = aiImitationListEntity.videoUrl;
            danceStyleList.add(configEntity);
        }

        resultBean.setStyleVOList(danceStyleList);
        newStyleList.add(resultBean);

        // Replaces any earlier configs outright. Nothing is merged.
        ZaltaRelManager.styleConfigs = newStyleList;
    }

    public final void openMakerPage(AiFunction aiFunction, LocalPictureVideoResult data, String des) {

        // 统计视频转化--点击跳转功能数
        FunnelEventReporter funnelReporter = FunnelEventReporter.getInstance();
        // Reported on every call, unlike openInspiration, which reports only while the play guide
        // is on.
        funnelReporter.reportFunnelStep(2, FunnelEventReporter.funnelId2100);

        // The checks are separate ifs, but aiFunction equals at most one constant, so at most one
        // branch runs. A value that matches none only reports the funnel step. Each branch sets
        // tempFlag to the matching HomeTab id.
        if (aiFunction == AiFunction.AI_VIDEO) {
            UserManage.tempFlag = HomeTab.AI_VIDEO.id;
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            Intent intent = new Intent(currentActivity, MainActivity.class);
            // AI_VIDEO has no maker of its own here. It returns to MainActivity with pageId
            // selecting the tab and des passed along.
            intent.putExtra("pageId", HomeTab.AI_VIDEO.id);
            intent.putExtra("KEY_DES", des);
            currentActivity.startActivity(intent);
        }
        if (aiFunction == AiFunction.AI_PERSON) {
            UserManage.tempFlag = HomeTab.AI_PERSON.id;
            AIXCPActivity.start(HomeTab.AI_PERSON);

        }

        if (aiFunction == AiFunction.AI_PIC_DANCE) {
            UserManage.tempFlag = HomeTab.AI_PIC_DANCE.id;
            // With no picked media the maker starts empty. Otherwise the whole result goes as
            // KEY_PICSELECT_DATA, with KEY_REPORT set to 0.
            if (data == null) {
                AiZaltaRelMakeActivity.start();
            } else {
                Activity currentActivity = AppContextHolder.getCurrentActivity();
                Intent intent = new Intent(currentActivity, AiZaltaRelMakeActivity.class);
                intent.putExtra("KEY_PICSELECT_DATA", data);
                intent.putExtra("KEY_REPORT", 0);
                currentActivity.startActivity(intent);
            }
        }
        if (aiFunction == AiFunction.AI_PIC_SING) {
            UserManage.tempFlag = HomeTab.AI_PIC_SING.id;
            if (data == null) {
                CalnoVikMakeActivity.start();
            } else {
                // Unlike the dance branch, only the file path of the picked media is passed, not
                // the whole result.
                MediaHelper.startActivityWithExtra(
                        AppContextHolder.getCurrentActivity(),
                        CalnoVikMakeActivity.class,
                        "KEY_PICSELECT_DATA",
                        data.filePath
                );
            }
        }
        if (aiFunction == AiFunction.AI_MUSIC) {
            UserManage.tempFlag = HomeTab.AI_MUSIC.id;
            // The music maker gets only des, and data is ignored.
            MediaHelper.startActivityWithExtra(
                    AppContextHolder.getCurrentActivity(),
                    QuateTorMusicActivity.class,
                    "KEY_DES",
                    des
            );
        }
        if (aiFunction == AiFunction.AI_TRAILER) {
            UserManage.tempFlag = HomeTab.AI_TRAILER.id;
            // Both trailer branches open AIXCPActivity through start with their tab.
            AIXCPActivity.start(HomeTab.AI_TRAILER);
        }
        if (aiFunction == AiFunction.AI_GOODS_TRAILER) {
            UserManage.tempFlag = HomeTab.AI_GOODS_TRAILER.id;
            AIXCPActivity.start(HomeTab.AI_GOODS_TRAILER);
        }
        if (aiFunction == AiFunction.AI_WISH_HAPPY) {
            UserManage.tempFlag = HomeTab.AI_WISH_HAPPY.id;
            AiCalsaRixMakeActivity.launchPage();
        }
        if (aiFunction == AiFunction.AI_GOODS_VCR) {
            UserManage.tempFlag = HomeTab.AI_GOODS_VCR.id;

            Activity currentActivity = AppContextHolder.getCurrentActivity();
            // Goods VCR builds the AIXCPActivity intent by hand instead of using start, so it can
            // also pass des next to the page id.
            Intent intent = new Intent(currentActivity, AIXCPActivity.class);
            intent.putExtra("KEY_PAGE_ID", HomeTab.AI_GOODS_VCR.id);
            intent.putExtra("KEY_DES", des);
            currentActivity.startActivity(intent);
        }

    }

}
