/*
 * Static helpers that build and show the app's popups, either on the Activity that ActivityTracker
 * reports as current or on a context the caller passes in. The popups cover feedback reason lists,
 * a video material picker, agree/disagree reminders, delete reminders, toasts, a network reminder
 * and picture-use choices. The two protocol dialogs, the subscription dialog and the authorize
 * dialog all go through showReminderDialog, which can turn 《…》 titles in the message into
 * agreement links. Picture popups show a local path directly, or check a download cache keyed by
 * the URL and fetch into it when the file is missing. The material and network popups are kept in
 * static fields so later calls can reach them.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;
import android.view.Gravity;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.FeedBackChoseEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.pop.PopPictureUse;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.pop.PopCalsaRixPictureUse;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;

import java.io.File;

import app.callback2.PictureUseCallback;
import app.callback2.WishPictureUseCallback;
import dispatch.DispatchRunnable;
import listeners.ReminderClickListener;
import app.tasks.ActionTask;
import com.tormetra.baselib.mgr.ActivityTracker;

public class ImagePreviewUtils {

    // 视频素材选择弹窗实例
    public static PopSelectVideoMaterial materialPopup;
    // 网络提醒弹窗实例
    public static PopNetworkRemind networkRemindPopup;
    // 网络提醒取消标志
    public static boolean networkRemindCancelled;

    // 显示反馈弹窗
    public static void showFeedbackWindow(int type, PopFeedbackWindow.OnFeedbackListener listener) {
        // The popup is built on the Activity that ActivityTracker reports right now, not on a
        // context the caller supplies.
        Activity activity = ActivityTracker.getCurrentActivity();
        PopFeedbackWindow feedbackWindow = new PopFeedbackWindow(activity,listener);
        // The list is cleared first, so only the set chosen below is shown and any entries the
        // popup created itself are dropped.
        feedbackWindow.choices.clear();
        // type picks one fixed set of reasons, all unchecked and each ending with the same
        // catch-all entry. For example, type 4 gives four entries: the first is added directly and
        // three go through MediaHelper.addFeedbackChoice. Any other type leaves the list empty,
        // and the popup is still shown.
        switch (type)
        {
            case 1:
                feedbackWindow.choices.add(new FeedBackChoseEntity("格式错误",false));
                MediaHelper.addFeedbackChoice("逻辑问题",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("有害信息",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("事实错误",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("没有帮助",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("答非所问",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("其他",false,feedbackWindow.choices);
                break;
            case 2:
                feedbackWindow.choices.add(new FeedBackChoseEntity("故事不精彩",false));
                MediaHelper.addFeedbackChoice("缺少关键剧情",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("和想要的不相关",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("有逻辑漏洞",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("生成时间过长",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("故事很肤浅",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("其他",false,feedbackWindow.choices);
                break;
            case 3:
                feedbackWindow.choices.add(new FeedBackChoseEntity("和故事无关",false));
                MediaHelper.addFeedbackChoice("缺少关键画面",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("男女主角混淆",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("画面质量差",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("生成时间过长",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("视频风格不符",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("其他",false,feedbackWindow.choices);
                break;
            case 4:
                feedbackWindow.choices.add(new FeedBackChoseEntity("图文无关",false));
                MediaHelper.addFeedbackChoice("图片质量差",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("生成速度慢",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("其他",false,feedbackWindow.choices);
                break;
            case 5:
                feedbackWindow.choices.add(new FeedBackChoseEntity("排队时间长",false));
                MediaHelper.addFeedbackChoice("视频画面不清晰",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("视频动作不流畅",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("不喜欢视频风格",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("和原视频有差距",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("其他",false,feedbackWindow.choices);
                break;
            case 6:
                feedbackWindow.choices.add(new FeedBackChoseEntity("和我描述的不符",false));
                MediaHelper.addFeedbackChoice("曲风不喜欢",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("歌曲千篇一律",false,feedbackWindow.choices);
                MediaHelper.addFeedbackChoice("其他",false,feedbackWindow.choices);
                break;
            default:
                break;
        }
        // The adapter gets the list only after it is filled, so it renders the chosen set.
        feedbackWindow.adapter.setData(feedbackWindow.choices);
        feedbackWindow.showPopupWindow();
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        /**
         * 回调方法
         * @param isAgree 用户是否同意
         */
        void onResult(boolean isAgree);
    }

    /**
     * 显示视频素材选择弹窗
     * @param activity 所在 Activity
     * @param categoryId 分类 ID
     * @param videoId 视频 ID
     * @param listener 视频选择后的回调监听
     */
    public static void showSelectVideoMaterial(Context activity, String categoryId, int videoId, PopSelectVideoMaterial.VideoSelectListener listener){
        // Each call replaces the static reference, so materialPopup only ever points at the most
        // recent picker.
        materialPopup = new PopSelectVideoMaterial(activity);
        materialPopup.setData(videoId, categoryId);
        // The listener is set after setData and before show, so it is in place by the time the
        // picker is visible.
        materialPopup.listener = listener;
        materialPopup.show();
    }

    /**
     * 显示加入会员协议弹窗
     * @param activity 当前使用的 Activity，必须传入
     * @param callback 回调方法，用于获取用户是否同意协议
     */
    public static void showJoinVipProtocolDialog(Context activity, ResultCallback callback) {
        // The passed context is first resolved through MediaHelper.getWeakContext, and that result
        // supplies the strings; needProtocol is true, so the 《…》 titles in the message become
        // links.
        Context context = MediaHelper.getWeakContext(activity);
        // 获取提示消息
        String message = context.getString(R.string.string_join_vip_need_read_and_agree_protocol_v2);
        // 获取“同意”按钮文字
        String positiveText = context.getString(R.string.string_agree);
        // 获取“不同意”按钮文字
        String negativeText = context.getString(R.string.string_disagree);
        // 显示提醒弹窗
        showReminderDialog(context, message, positiveText, negativeText, true, callback);
    }
    /**
     * 显示登录协议弹窗
     * @param activity 当前使用的 Activity，必须传入
     * @param callback 回调方法，用于获取用户是否同意协议
     */
    public static void showLoginProtocolDialog(Context activity, ResultCallback callback) {
        // Same flow as the VIP protocol dialog, using the login protocol message.
        Context context = MediaHelper.getWeakContext(activity);
        // 获取提示消息
        String message = context.getString(R.string.string_login_read_protocol);
        // 获取“同意”按钮文字
        String positiveText = context.getString(R.string.string_agree);
        // 获取“不同意”按钮文字
        String negativeText = context.getString(R.string.string_disagree);
        // 显示提醒弹窗
        showReminderDialog(context, message, positiveText, negativeText, true, callback);
    }

    /**
     * 显示授权确认提醒弹窗
     * @param activity 当前 Activity，必须传入
     * @param message 提醒消息
     * @param callback 回调方法，用于获取用户授权结果
     */
    public static void showAuthorizeDialog(Activity activity, String message, ResultCallback callback) {
        // 获取上下文
        Context context = (Context) DatabaseHelper.getActivityRef(activity);
        // 显示提醒弹窗
        showReminderDialog(context, message, "开始授权", "取消", false, callback);
    }

    /**
     * 显示提醒弹窗
     * @param context 当前上下文，必须传入
     * @param message 提醒消息
     * @param positiveText “确认”按钮文字
     * @param negativeText “取消”按钮文字
     * @param needProtocol 是否需要处理协议
     * @param callback 结果回调
     */
    public static void showReminderDialog(Context context, String message, String positiveText, String negativeText, boolean needProtocol, ResultCallback callback) {
        // 获取上下文
        Context activityContext = MediaHelper.getWeakContext(context);
        // 创建提醒弹窗
        PopReminder pop = new PopReminder(activityContext);
        // 设置确认按钮文字
        pop.correctView.setText(positiveText);
        // 设置取消按钮文字
        pop.cancelView.setText(negativeText);
        // 显示提醒并处理点击事件
        pop.showChoices(message,
                new ReminderClickListener(pop, 0, callback),
                new ReminderClickListener(pop, 1, callback));
        // With needProtocol the message is centred and its first and last 《…》 titles become links.
        // The message must then hold a 《 before a 》, or the substring calls below throw. For
        // example, "read 《A》 and 《B》" gives the links "《A》" and "《B》". A message with a single
        // title uses the same text for both links.
        if (needProtocol) {
            pop.msgView.setGravity(Gravity.CENTER_HORIZONTAL);
            // 为会员提示文字设置样式
            SubscribeProtocolDialog glw = new SubscribeProtocolDialog();
            // The extra styling runs only when the message holds this phrase. Otherwise glw
            // is left unconfigured, and only its spannable is read below.
            if (pop.message.contains("加入会员需要您详细阅读并同意")) {
                // These fields are filled only when the message holds the membership phrase; glw's
                // spannable is then reused by the second helper below.
                glw.context = pop.context;
                glw.textView = pop.msgView;
                glw.setSourceText(pop.message);
                glw.firstLink = "加入会员需要您详细阅读并同意";
                glw.applyLinkStyle();
                glw.setTextSize(16, false);
            }
            // 获取第一段协议文本
            String firstProtocol = pop.message.substring(pop.message.indexOf("《"), pop.message.indexOf("》") + 1);
            // 获取最后一段协议文本
            String lastProtocol = pop.message.substring(pop.message.lastIndexOf("《"), pop.message.lastIndexOf("》") + 1);
            // 为两段协议文本设置链接
            SubscribeProtocolDialog see = new SubscribeProtocolDialog();
            see.context = pop.context;
            see.textView = pop.msgView;
            see.setSourceText(pop.message);
            // If glw's spannable is empty, as when the phrase check failed, see keeps the
            // spannable built by its own setSourceText. Otherwise it continues from glw's styled
            // text, so the phrase styling and the links end up together.
            see.spannable = glw.spannable.toString().equals("") ? see.spannable : glw.spannable;
            see.firstLink = firstProtocol;
            see.lastLink = lastProtocol;
            // Each URL is looked up from the extracted title text itself, with the 《 and 》 marks
            // included.
            see.setUrls(UserManage.getAgreementUrl(firstProtocol), UserManage.getAgreementUrl(lastProtocol));
            see.setLinkColor(pop.context.getColor(R.color.color_AEAEAE));
            see.setTextSize(14, true);
            // applyLinks comes last, after the text, both links, both URLs, the colour and the
            // size are set.
            see.applyLinks();

        }
        // 显示弹窗
        pop.show();
    }

    /**
     * 显示删除提醒弹窗
     * @param name 待删除的项目名称
     * @param listener 用户确认删除时的回调监听
     */
    public static void showDeleteRemind(String name, PopDeleteRemind.OnConfirmListener listener) {
        // 获取当前 Activity
        Activity activity = ActivityTracker.getCurrentActivity();
        // 在主线程中显示弹窗
        activity.runOnUiThread(new DispatchRunnable(activity, name, listener, 7));
    }

    /**
     * 显示订阅协议弹窗
     * @param activity 当前使用的 Activity，必须传入
     * @param callback 回调方法，用于获取用户是否同意协议
     */
    public static void showSubscribeVipDialog(Context activity, ResultCallback callback) {
        // Same flow as the other protocol dialogs, using the subscription message.
        Context mActivity= MediaHelper.getWeakContext(activity);
        // 获取提示消息
        String message = mActivity.getString(R.string.string_subscribe_join_vip);
        // 获取“同意”按钮文字
        String positiveText = mActivity.getString(R.string.string_agree);
        // 获取“不同意”按钮文字
        String negativeText = mActivity.getString(R.string.string_disagree);
        // 显示提醒弹窗
        showReminderDialog(mActivity, message, positiveText, negativeText, true, callback);
    }

    /**
     * 在主线程显示提醒的方法
     * @param message 要显示的消息
     */
    public static void showToast(String message) {
        // 获取当前 Activity
        Activity activity = ActivityTracker.getCurrentActivity();
        // 在主线程中显示提醒
        activity.runOnUiThread(new ActionTask(activity, 18, message));
    }

    /**
     * 在主线程运行提醒任务
     */
    public static void dismissPopups() {
        // Posts an AudioRemindTask built with 0 onto the UI thread of the current Activity; what
        // the task does with that value is defined in the task.
        ActivityTracker.getCurrentActivity().runOnUiThread(new AudioRemindTask(0));
    }

    /**
     * 显示图片使用选项弹窗
     * @param index 图片索引
     * @param filepath 图片文件路径
     * @param listener 用户选择后的回调监听
     */
    public static void showPictureUse(final int index, final String filepath, PopPictureUse.UseListener listener) {
        // 获取当前活动
        Activity activity = ActivityTracker.getCurrentActivity();
        // 创建使用图片弹窗
        PopPictureUse popPictureUse = new PopPictureUse(activity);
        // 设置回调监听
        popPictureUse.listener = listener;
        // 设置图片索引
        popPictureUse.selectedIndex = index;
        // 判断是否为网络图片
        if (filepath.startsWith("http")) {
            // 获取应用文件目录
            String dir = FileUtils.getAppFilesDir(popPictureUse.context, "download_resources");
            // 获取下载文件的关键标识
            String key = FileUtils.getShortPathKey(filepath);
            // Any path starting with "http" (https included) counts as remote and is cached under
            // the app files directory in download_resources, in a file named by the key derived
            // from the URL.
            File file = new File(dir, key);
            // A cached copy is shown at once. Otherwise downloadAsync is given PictureUseCallback,
            // which holds the popup, and the picture is not set here.
            if (file.exists()) {
                // 显示本地图片
                popPictureUse.showPicture(file.getPath());
            } else {
                // 下载网络图片
                FileUtils.downloadAsync(filepath, dir, key, new PictureUseCallback(popPictureUse));
            }
        } else {
            // 显示本地图片
            popPictureUse.showPicture(filepath);
        }
        // show() follows every branch; the download branch only hands the popup to the callback
        // and does not wait for it here.
        popPictureUse.show();
    }

    /**
     * 显示网络提醒弹窗
     * @param listener 网络提醒监听器
     */
    public static void showNetworkRemind(PopNetworkRemind.NetworkRemindListener listener) {
        // 重置取消标志
        networkRemindCancelled = false;
        // 如果弹窗已存在且正在显示，则不再显示
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            // The cancel flag has already been reset even on this early return. The popup already
            // showing keeps its original listener, and the listener passed in is not stored.
            return;
        }
        // 获取当前活动
        Activity activity = ActivityTracker.getCurrentActivity();
        // 创建网络提醒弹窗
        networkRemindPopup = new PopNetworkRemind(activity);
        // The new popup replaces the static reference, so the isShowing check above sees it on the
        // next call.
        networkRemindPopup.listener = listener;
        networkRemindPopup.showPopupWindow();
    }

    /**
     * 显示图片使用选项弹窗
     * @param index 图片索引
     * @param filepath 图片文件路径
     * @param listener 用户选择后的回调监听
     */
    public static void showCalsaRixPictureUse(final int index, final String filepath, PopCalsaRixPictureUse.PictureUseListener listener) {
        // 获取当前活动
        Activity activity = ActivityTracker.getCurrentActivity();
        // 创建使用图片弹窗
        PopCalsaRixPictureUse popPictureUse = new PopCalsaRixPictureUse(activity);
        // 设置回调监听
        popPictureUse.listener = listener;
        // 设置图片索引
        popPictureUse.pictureIndex = index;
        // 判断是否为网络图片
        if (filepath.startsWith("http")) {
            // 获取应用文件目录
            String dir = FileUtils.getAppFilesDir(popPictureUse.context, "download_resources");
            // 获取下载文件的关键标识
            String key = FileUtils.getShortPathKey(filepath);
            // Same cache-or-download flow as showPictureUse, but using setPicture and
            // WishPictureUseCallback.
            File file = new File(dir, key);
            if (file.exists()) {
                // 显示本地图片
                popPictureUse.setPicture(file.getPath());
            } else {
                // 下载网络图片
                FileUtils.downloadAsync(filepath, dir, key, new WishPictureUseCallback(popPictureUse));
            }
        } else {
            // 显示本地图片
            popPictureUse.setPicture(filepath);
        }
        // As in showPictureUse, show() follows every branch without waiting for the download
        // callback.
        popPictureUse.show();
    }
}
