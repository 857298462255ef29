/*
 * Manages up to three upload slots, each taking a picture or a video as set by customizeDetail. A
 * tap on a slot's add area first checks storage permission. It then opens SelectPictureActivity or
 * SelectVideoActivity with a crop config and matching preset items, and the pick returns through
 * onVideoSelected, which routes by the config's id to loadPreview. loadPreview shows the item and
 * either records its path in uploadPath1 to uploadPath3 itself or hands the file to an async
 * callback or executor task that also receives the slot's pid; refreshVisibility then swaps each
 * slot's add area for its preview. Several methods read customizeDetail and permissionsLauncher
 * directly, so both are expected to be set before the user taps a slot.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.entities.GamePlaySelectPicConfig;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.PreImgGroupEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopGamePlayVideo;
import com.tormetra.deepvideoAIgenerator.pop.PopGamePlayVideoPlayRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CardGridBinding;
import events.AppEventBus;
import app.ui.listeners.NoOpDismissListener;
import app.ui.listeners.ResourceUploadCallback;
import app.ui.listeners.UploadResourceRunnable;
import json.JsonParser;
import app.AppLifecycleManager;
import listener.OnVideoSelectedListener;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;
import views.ViewFinder;

/**
 * 游戏捕获——上传资源布局 widget：管理 1～3 张图片（或视频）上传。
 */
public class AiGamePlayUploadResourceWidget extends FrameLayout implements View.OnClickListener, OnVideoSelectedListener {

    /**
     * Zero is used as the resource that clears a preview drawable in onClick, and DEFAULT_VALUE +
     * 1 is the first argument given to parseSizePart in buildPicConfig.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned only when the constructor finds every required view; all other methods dereference
     * it without checks.
     */
    public CardGridBinding binding;
    /**
     * Used for inflation, image loading, file directories, strings and the video popup, while
     * permission checks and activity launches go through AppLifecycleManager.getCurrentActivity()
     * instead.
     */
    public final Context weakContext;

    /**
     * Handed to UserManage.requestPermission when storage access is missing; it stays null until
     * setPermissionsLauncher is called.
     */
    public ActivityResultLauncher<String[]> permissionsLauncher;
    /**
     * Slot (1, 2 or 3) whose tap was stopped by the permission check; retryPendingClick replays
     * it. It starts at 1, so a retry when no tap was blocked clicks slot one.
     */
    public int pendingClickPosition = 1;    // 记录点击的位置

    /**
     * Selected item per slot: null before the first selection, "" after a delete, otherwise a URL
     * or local path. Every emptiness check uses TextUtils.isEmpty, which treats null and "" alike.
     */
    public String uploadPath1, uploadPath2, uploadPath3;
    /**
     * Supplies each slot's kind (imgOrVideo1 to 3, where this class treats 0 as not required, 1 as
     * picture and 2 as video), the cropping flags, size ratios, video durations and the preset
     * group list.
     */
    public AiGamePlayCustomizeDetail customizeDetail;  // 玩法自定义参数

    /**
     * Single reporter instance taken from getInstance in the constructor; every funnel step in
     * onClick goes through it.
     */
    public FunnelEventReporter funnelReporter;
    /**
     * The one- and two-argument constructors chain down to the three-argument one with null
     * attributes and style 0.
     */
    public AiGamePlayUploadResourceWidget(Context context) {
        this(context, null);
    }

    public AiGamePlayUploadResourceWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiGamePlayUploadResourceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        weakContext = (Context) PhotoViewListener.getWeakContext(context);
        funnelReporter = FunnelEventReporter.getInstance();
        // 加载布局
        View root = LayoutInflater.from(weakContext).inflate(R.layout.llayout_upload_resource, this, false);
        // 查找布局中的必需控件，缺失时抛出异常
        int id;
        // Labelled block: each lookup stores its resource ID in id before searching, so any break
        // leaves id naming the missing view for the exception thrown after the block. Some views
        // are only checked for presence and never kept.
        lookup:
        {
            // Checked for presence only; this view is not passed to the binding.
            id = 2131362285;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, root) == null) break lookup;
            id = 2131362424;
            CardView cardOne = (CardView) ViewFinder.findChildViewById(id, root);
            if (cardOne == null) break lookup;
            id = 2131362425;
            CardView cardTwo = (CardView) ViewFinder.findChildViewById(id, root);
            if (cardTwo == null) break lookup;
            id = 2131362426;
            CardView cardThree = (CardView) ViewFinder.findChildViewById(id, root);
            if (cardThree == null) break lookup;
            id = 2131362675;
            Group groupOne = (Group) ViewFinder.findChildViewById(id, root);
            if (groupOne == null) break lookup;
            id = 2131362678;
            Group groupTwo = (Group) ViewFinder.findChildViewById(id, root);
            if (groupTwo == null) break lookup;
            id = 2131362681;
            Group groupThree = (Group) ViewFinder.findChildViewById(id, root);
            if (groupThree == null) break lookup;
            id = 2131363064;
            ImageView imageOne = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imageOne == null) break lookup;
            id = 2131363065;
            ImageView imageTwo = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imageTwo == null) break lookup;
            id = 2131363066;
            ImageView imageThree = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imageThree == null) break lookup;
            id = 2131363067;
            ImageView imageFour = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imageFour == null) break lookup;
            id = 2131363068;
            ImageView imageFive = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imageFive == null) break lookup;
            id = 2131363069;
            ImageView imageSix = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imageSix == null) break lookup;
            id = 2131363812;
            ConstraintLayout layoutOne = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutOne == null) break lookup;
            id = 2131363813;
            ConstraintLayout layoutTwo = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutTwo == null) break lookup;
            id = 2131363814;
            ConstraintLayout layoutThree = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutThree == null) break lookup;
            id = 2131363815;
            TextView textOne = (TextView) ViewFinder.findChildViewById(id, root);
            if (textOne == null) break lookup;
            id = 2131363816;
            TextView textTwo = (TextView) ViewFinder.findChildViewById(id, root);
            if (textTwo == null) break lookup;
            id = 2131363817;
            TextView textThree = (TextView) ViewFinder.findChildViewById(id, root);
            if (textThree == null) break lookup;
            id = 2131363987;
            ConstraintLayout layoutFour = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutFour == null) break lookup;
            id = 2131363988;
            ConstraintLayout layoutFive = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutFive == null) break lookup;
            id = 2131363989;
            ConstraintLayout layoutSix = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layoutSix == null) break lookup;
            id = 2131363994;
            TextView textFour = (TextView) ViewFinder.findChildViewById(id, root);
            if (textFour == null) break lookup;
            id = 2131363995;
            TextView textFive = (TextView) ViewFinder.findChildViewById(id, root);
            if (textFive == null) break lookup;
            id = 2131363996;
            TextView textSix = (TextView) ViewFinder.findChildViewById(id, root);
            if (textSix == null) break lookup;
            id = 2131363997;
            View viewOne = ViewFinder.findChildViewById(id, root);
            if (viewOne == null) break lookup;
            id = 2131363998;
            View viewTwo = ViewFinder.findChildViewById(id, root);
            if (viewTwo == null) break lookup;
            id = 2131363999;
            View viewThree = ViewFinder.findChildViewById(id, root);
            if (viewThree == null) break lookup;
            id = 2131364049;
            TextView textSeven = (TextView) ViewFinder.findChildViewById(id, root);
            if (textSeven == null) break lookup;
            id = 2131364050;
            TextView textEight = (TextView) ViewFinder.findChildViewById(id, root);
            if (textEight == null) break lookup;
            id = 2131364714;
            // These three text views are also presence checks only and are not given to the
            // binding.
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) break lookup;
            id = 2131364715;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) break lookup;
            id = 2131364717;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) break lookup;

            // Argument order must match CardGridBinding's constructor, which decides which found
            // view becomes panelOne, viewOne, imageFour and so on.
            binding = new CardGridBinding((ConstraintLayout) root,
                    cardOne, cardTwo, cardThree, groupOne, groupTwo,
                    groupThree, imageOne, imageTwo, imageThree, imageFour,
                    imageFive, imageSix, layoutOne, layoutTwo, layoutThree,
                    textOne, textTwo, textThree, layoutFour,
                    layoutFive, layoutSix, textFour, textFive,
                    textSix, viewOne, viewTwo, viewThree, textSeven,
                    textEight);
            // 绑定点击事件
            binding.viewOne.setOnClickListener(this);
            // All twelve clickable views share this widget's onClick, which tells them apart by
            // comparing identity against the binding fields.
            binding.viewTwo.setOnClickListener(this);
            binding.viewThree.setOnClickListener(this);

            binding.panelOne.setOnClickListener(this);
            binding.panelTwo.setOnClickListener(this);
            binding.panelThree.setOnClickListener(this);

            // imageOne to imageThree clear their slot in onClick; imageFour to imageSix, which
            // hold the previews, open the video popup.
            binding.imageOne.setOnClickListener(this);
            binding.imageTwo.setOnClickListener(this);
            binding.imageThree.setOnClickListener(this);

            binding.imageFour.setOnClickListener(this);
            binding.imageFive.setOnClickListener(this);
            binding.imageSix.setOnClickListener(this);
            // root was inflated with attachToRoot false, so it becomes a child only here; the
            // return skips the throw below.
            addView(binding.rootLayout);
            return;
        }
        // Reached only through a break; getResourceName turns the numeric ID into a readable
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        // Thrown from the constructor, so creating the widget fails outright rather than leaving
        // binding null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 获取图片优化后的尺寸
     */
    public int getMaxImgWidth() {
        // Width per visible card: subtract the outer padding plus 12 per gap between cards, then
        // split evenly. With three cards the dp argument is 32 + 2 * 12 = 56 and the result is
        // (screenWidth - dp(56)) / 3; with one card it is screenWidth - dp(32).
        int screenWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity());
        int uploadNum = getShowUploadViewNum();
        return (screenWidth - DimenUtils.dp(32 + (uploadNum - 1) * 12)) / uploadNum;  // 12是间距
    }

    /**
     * 获取展示有图片的view的数量 最少是1
     */
    private int getShowUploadViewNum() {
        // Counts cards that are VISIBLE; INVISIBLE and GONE both count as hidden. The floor of 1
        // keeps getMaxImgWidth from dividing by zero and from using a gap count of -1.
        int num = 0;
        if (binding.cardOne.getVisibility() == View.VISIBLE) {
            num = num + 1;
        }
        if (binding.cardTwo.getVisibility() == View.VISIBLE) {
            num = num + 1;
        }
        if (binding.cardThree.getVisibility() == View.VISIBLE) {
            num = num + 1;
        }
        if (num == 0) {
            num = 1;
        }
        return num;
    }

    /**
     * Dispatches by view identity: an add area (viewX or panelX) opens a selector for slot X,
     * imageOne to imageThree clear a slot, and imageFour to imageSix preview a video. Each add
     * branch drops fast repeat taps, reports funnel steps, and stops after the permission check
     * when that check had to prompt.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.viewOne || v == binding.panelOne) {
            // When isFastClick returns true, the tap is ignored before any funnel report,
            // permission check or selector launch.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // 上报运用通用按钮
            funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2067);
            // 检查权限
            if (checkAndRequestPermission()) {
                // 记录下，权限处理完后继续执行
                pendingClickPosition = 1;
                // pendingClickPosition keeps the slot so that retryPendingClick can replay the tap
                // after the permission result; nothing opens on this tap.
                return;
            }
            // The 2094 steps are sent only while the play guide is enabled; the 2066 steps are
            // always sent.
            if (UserManage.isPlayGuideEnabled()) {
                funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            UserManage.getUserSameNum();
            // With customizeDetail null, or imgOrVideo1 other than 1 or 2, the tap opens nothing.
            // The other two slots' paths (3, then 2) are passed so the selector can offer the
            // matching preset from the same group; their order does not change the outcome because
            // both selectors treat the two peers symmetrically.
            if (customizeDetail != null) {
                if (customizeDetail.imgOrVideo1 == 1) {
                    // 传入另外两个槽位的路径，供筛选同款预览图使用
                    openPictureSelector(PicLayout.ThirdLeft.id, uploadPath3, uploadPath2);
                } else if (customizeDetail.imgOrVideo1 == 2) {
                    openVideoSelector(PicLayout.ThirdLeft.id, uploadPath3, uploadPath2);
                }
            }
        } else if (v == binding.viewTwo || v == binding.panelTwo) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            // 上报运用通用按钮
            funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2067);
            funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            // 检查权限
            if (checkAndRequestPermission()) {
                pendingClickPosition = 2;
                return;
            }
            UserManage.getUserSameNum();
            if (customizeDetail != null) {
                if (customizeDetail.imgOrVideo2 == 1) {
                    // Slot two's peers are slots one and three, passed in that order.
                    openPictureSelector(PicLayout.ThirdMiddle.id, uploadPath1, uploadPath3);
                } else if (customizeDetail.imgOrVideo2 == 2) {
                    openVideoSelector(PicLayout.ThirdMiddle.id, uploadPath1, uploadPath3);
                }
            }
        } else if (v == binding.viewThree || v == binding.panelThree) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            // 上报运用通用按钮
            funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2067);
            funnelReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            // 检查权限
            if (checkAndRequestPermission()) {
                pendingClickPosition = 3;
                return;
            }
            UserManage.getUserSameNum();
            if (customizeDetail != null) {
                if (customizeDetail.imgOrVideo3 == 1) {
                    // Slot three's peers are slots one and two.
                    openPictureSelector(PicLayout.ThirdRight.id, uploadPath1, uploadPath2);
                } else if (customizeDetail.imgOrVideo3 == 2) {
                    openVideoSelector(PicLayout.ThirdRight.id, uploadPath1, uploadPath2);
                }
            }
        } else if (v == binding.imageOne) {
            // 删除视频 移除已选中视频
            uploadPath1 = "";
            // Deletes the slot's item, whether picture or video: the path becomes "", the preview
            // in imageFour loses its drawable (resource 0 sets none), and refreshVisibility shows
            // the add area again.
            binding.imageFour.setImageResource(DEFAULT_VALUE);
            // 刷新样式
            refreshVisibility();
        } else if (v == binding.imageTwo) {
            // 删除视频 移除已选中视频
            uploadPath2 = "";
            // Same as slot one: imageTwo clears slot two, whose preview lives in imageFive.
            binding.imageFive.setImageResource(DEFAULT_VALUE);
            // 刷新样式
            refreshVisibility();
        } else if (v == binding.imageThree) {
            // 删除视频 移除已选中视频
            uploadPath3 = "";
            // imageThree clears slot three, whose preview lives in imageSix.
            binding.imageSix.setImageResource(DEFAULT_VALUE);
            // 刷新样式
            refreshVisibility();
        } else if (v == binding.imageFour) {
            // 预览视频
            if (customizeDetail != null && customizeDetail.imgOrVideo1 == 2 && !TextUtils.isEmpty(uploadPath1)) {
                // Only a video slot that has a path opens the popup; taps on a picture preview do
                // nothing.
                showVideoPopup(uploadPath1);
            }
        } else if (v == binding.imageFive) {
            // 预览视频
            if (customizeDetail != null && customizeDetail.imgOrVideo2 == 2 && !TextUtils.isEmpty(uploadPath2)) {
                showVideoPopup(uploadPath2);
            }
        } else if (v == binding.imageSix) {
            // 预览视频
            if (customizeDetail != null && customizeDetail.imgOrVideo3 == 2 && !TextUtils.isEmpty(uploadPath3)) {
                showVideoPopup(uploadPath3);
            }
        }
    }

    /**
     * 传递生命周期里创建好的启动器对象
     */
    public void setPermissionsLauncher(ActivityResultLauncher<String[]> launcher) {
        // Only the reference is stored; no permission request is made until a slot tap finds
        // permission missing.
        this.permissionsLauncher = launcher;
    }

    /**
     * 根据素材类型加载预览：lk=1 图片直接显示，lk=2 视频需裁剪后显示。
     *
     * @param duration 视频时长，仅 lk=2 使用
     * @param pid      面板 ID（PicLayout.ThirdLeft/Middle/Right）
     */
    public final void loadPreview(int lk, ImageView imageView, String filePath, int duration, int pid) {
        // lk 1 and lk 2 are tested separately, and any other value returns without showing or
        // storing anything. filePath must be non-null because startsWith is called on it;
        // onVideoSelected filters out empty paths first.
        if (lk == 1) {
            // A URL is shown as is and stored at once; dp(162) and the per-card width from
            // getMaxImgWidth are the sizes handed to ImageLoader.
            if (filePath.startsWith("http")) {
                // 网络图片, 需要直接展示
                ImageLoader.loadInto(weakContext, imageView, filePath, DimenUtils.dp(162), getMaxImgWidth());
                // 保存上传文件路径
                setUploadPath(pid, filePath);

            } else {
                // 本地图片，能解码则缩放压缩一下
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // decodeFile returns null when the file cannot be decoded; the original file is
                // then shown and stored unchanged, with no compression.
                if (bitmap == null) {
                    // 无法解码，直接展示原图
                    ImageLoader.loadInto(weakContext, imageView, filePath, DimenUtils.dp(162), getMaxImgWidth());
                    // 本地路径保存上传文件路径
                    setUploadPath(pid, filePath);

                } else {
                    // 使用压缩过后的图片
                    Bitmap targetBitmap = BitmapUtils.scaleToMaxSize(bitmap);
                    // A name stamped with currentTimeMillis under the ai_game_play files folder
                    // gives each compression its own file. The slot path is not set here: saving
                    // is async, and ResourceUploadCallback gets the widget, the view, the original
                    // path and the pid.
                    String path = FileUtils.getAppFilesDir(weakContext, "ai_game_play").concat("/compressed_normal_pic_" + System.currentTimeMillis() + ".png");

                    // 保存图片到手机 并回调结果
                    FileUtils.saveBitmapAsync(targetBitmap, new ResourceUploadCallback(this, imageView, filePath, pid), path);
                }
            }
        }
        // Video branch: a URL is shown through ImageLoader and stored immediately, while a local
        // file goes to a background task.
        if (lk == 2) {
            // 走视频预览流程
            if (filePath.startsWith("http")) {
                // 网络视频, 需要直接展示
                ImageLoader.loadInto(weakContext, imageView, filePath, DimenUtils.dp(162), getMaxImgWidth());
                // 保存上传文件路径
                setUploadPath(pid, filePath);
            } else {
                // Output is a timestamped .mp4 inside download_resources, joined with
                // File.separator.
                String outputPath = FileUtils.getAppFilesDir(weakContext, "download_resources").concat(File.separator).concat("game_play_crop_video_" + System.currentTimeMillis() + ".mp4");
                VideoProcessManage mVideoProcessManagement = VideoProcessManage.getInstance();
                // Runs on VideoProcessManage's cached executor, off the caller's thread. The
                // runnable receives the duration, view, pid and output path, and this method does
                // not itself set the slot path for a local video.
                mVideoProcessManagement.getCachedExecutor().submit(new UploadResourceRunnable(this, mVideoProcessManagement, filePath, duration, imageView, pid, outputPath));
            }
        }
    }

    /**
     * 构建 GamePlaySelectPicConfig，填充裁剪与尺寸信息，供 SelectPictureActivity / SelectVideoActivity 使用。
     *
     * @param position 面板/素材 ID（如 PicLayout.ThirdLeft.id）
     * @return 配置对象
     */
    public final GamePlaySelectPicConfig buildPicConfig(int position) {
        // position goes into the constructor, and onVideoSelected later routes by the parsed
        // config's id, so the two must agree for the pick to reach the right slot.
        GamePlaySelectPicConfig picSelectConfig = new GamePlaySelectPicConfig(
                1, 1, position, false, false
        );
        // With customizeDetail null the default config is returned untouched, and so is any
        // position that matches none of the three slot ids.
        if (customizeDetail != null) {
            if (position == PicLayout.ThirdLeft.id) {
                // Cropping is on only when supportCropping1 is exactly 1. An empty imgSize1 marks
                // a free crop (isCustom true); otherwise the size is read as width:height.
                if (customizeDetail.supportCropping1 == 1) {
                    picSelectConfig.isCrop = true;
                    if (TextUtils.isEmpty(customizeDetail.imgSize1)) {
                        picSelectConfig.isCustom = true;
                    } else {
                        picSelectConfig.isCustom = false;
                        // Example: "3:4" splits into ["3", "4"], and each part goes through
                        // parseSizePart with 1 as its first argument. "34" or "3:4:5" does not
                        // split into exactly two parts, so width and height stay as constructed
                        // while isCustom is still false.
                        String[] sizeValues = customizeDetail.imgSize1.split(":");
                        if (sizeValues.length == 2) {
                            picSelectConfig.width = PlaybackStats.parseSizePart(DEFAULT_VALUE + 1, sizeValues[0]);
                            picSelectConfig.height = PlaybackStats.parseSizePart(DEFAULT_VALUE + 1, sizeValues[1]);
                        }
                    }
                } else {
                    picSelectConfig.isCrop = false;
                }
            }
            if (position == PicLayout.ThirdMiddle.id) {
                // Same rules for slot two, using supportCropping2 and imgSize2; slot three below
                // uses the fields ending in 3.
                if (customizeDetail.supportCropping2 == 1) {
                    picSelectConfig.isCrop = true;
                    if (TextUtils.isEmpty(customizeDetail.imgSize2)) {
                        picSelectConfig.isCustom = true;
                    } else {
                        picSelectConfig.isCustom = false;
                        String[] sizeValues = customizeDetail.imgSize2.split(":");
                        if (sizeValues.length == 2) {
                            picSelectConfig.width = PlaybackStats.parseSizePart(DEFAULT_VALUE + 1, sizeValues[0]);
                            picSelectConfig.height = PlaybackStats.parseSizePart(DEFAULT_VALUE + 1, sizeValues[1]);
                        }
                    }
                } else {
                    picSelectConfig.isCrop = false;
                }
            }
            if (position == PicLayout.ThirdRight.id) {
                if (customizeDetail.supportCropping3 == 1) {
                    picSelectConfig.isCrop = true;
                    if (TextUtils.isEmpty(customizeDetail.imgSize3)) {
                        picSelectConfig.isCustom = true;
                    } else {
                        picSelectConfig.isCustom = false;
                        String[] sizeValues = customizeDetail.imgSize3.split(":");
                        if (sizeValues.length == 2) {
                            picSelectConfig.width = PlaybackStats.parseSizePart(DEFAULT_VALUE + 1, sizeValues[0]);
                            picSelectConfig.height = PlaybackStats.parseSizePart(DEFAULT_VALUE + 1, sizeValues[1]);
                        }
                    }
                } else {
                    picSelectConfig.isCrop = false;
                }
            }
        }
        return picSelectConfig;
    }

    /**
     * 根据面板位置筛选出对应的同款预览图。
     * 规则：整组列表（preImgGroupList）中的每个列表都是一个同款组。
     * 找到包含当前已有路径的那组，按位置索引取对应项：
     * ThirdLeft → [0]，ThirdMiddle → [1]，ThirdRight → [2]
     *
     * @param position 面板位置（PicLayout.*.id）
     * @param uploadedPaths 已有路径
     * @return 对应的同款路径列表（最多 1 张），无匹配时返回空列表
     */
    public final ArrayList<String> filterPreImgs(int position, ArrayList<String> uploadedPaths) {
        // Returns a new list on each call, never null, holding at most one entry; with
        // customizeDetail null it is empty.
        ArrayList<String> result = new ArrayList<>();
        if (customizeDetail == null) {
            return result;
        }

        // 找到包含当前某路径的那一组同款列表
        List<String> targetGroup = new ArrayList<>();
        // The inner break only ends the scan of the current group; the outer loop goes on, so when
        // several groups contain an uploaded path, the last of them becomes targetGroup. Example:
        // groups [a, b, c] and [d, e, f] with uploadedPaths [e] give [d, e, f], and position
        // ThirdRight then yields [f].
        for (PreImgGroupEntity preImgGroupEntity : customizeDetail.preImgGroupList) {
            for (String preImgEntity : preImgGroupEntity.preImgList) {
                if (uploadedPaths.contains(preImgEntity)) {
                    targetGroup = preImgGroupEntity.preImgList;
                    break;
                }
            }
        }
        // 根据 position 对应的位置索引，取该组中对应位置的项
        if (position == PicLayout.ThirdLeft.id && targetGroup.size() >= 1) {
           result.add(targetGroup.get(0));
        }
        if (position == PicLayout.ThirdMiddle.id && targetGroup.size() >= 2) {
            result.add(targetGroup.get(1));
        }
        if (position == PicLayout.ThirdRight.id && targetGroup.size() >= 3) {
            result.add(targetGroup.get(2));
        }
        return result;
    }

    /**
     * 根据当前已上传的路径状态，刷新「添加」按钮区与「预览框」的显示。
     * 上传路径非空则显示预览容器、隐藏添加区，否则反之。
     */
    public final void refreshVisibility() {
        // All three groups are hidden first. Each slot then shows its add panel when its path is
        // empty or its preview panel when it is set, never both, and the method ends by calling
        // notifyChanged on AppEventBus.
        binding.groupOne.setVisibility(View.GONE);
        binding.groupTwo.setVisibility(View.GONE);
        binding.groupThree.setVisibility(View.GONE);

        // 面板 1
        if (TextUtils.isEmpty(uploadPath1)) {
            binding.panelOne.setVisibility(View.VISIBLE);
            binding.panelFour.setVisibility(View.GONE);
        } else {
            binding.panelOne.setVisibility(View.GONE);
            binding.panelFour.setVisibility(View.VISIBLE);
        }

        // 面板 2
        if (TextUtils.isEmpty(uploadPath2)) {
            binding.panelTwo.setVisibility(View.VISIBLE);
            binding.panelFive.setVisibility(View.GONE);
        } else {
            binding.panelTwo.setVisibility(View.GONE);
            binding.panelFive.setVisibility(View.VISIBLE);
        }

        // 面板 3
        if (TextUtils.isEmpty(uploadPath3)) {
            binding.panelThree.setVisibility(View.VISIBLE);
            binding.panelSix.setVisibility(View.GONE);
        } else {
            binding.panelThree.setVisibility(View.GONE);
            binding.panelSix.setVisibility(View.VISIBLE);
        }
        // 通知状态变化
        AppEventBus.getInstance().notifyChanged();
    }

    /**
     * 弹出视频预览。
     *
     * @param videoPath 视频路径
     */
    public final void showVideoPopup(String videoPath) {
        // The popup is announced on AppEventBus before it is built and sized.
        AppEventBus.getInstance().notifyPopupShown();
        PopGamePlayVideo popGamePlayVideo = new PopGamePlayVideo(weakContext);
        ViewGroup.LayoutParams layoutParams = popGamePlayVideo.playerView.getLayoutParams();
        // 计算视频实际宽高
        int screenWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity()) - DimenUtils.dp(54);
        // 视频最大高度
        int maxVideoHeight = DimenUtils.dp(500);
        // The player box is 3:4 portrait: width is the screen minus dp(54), and height is width *
        // 4 / 3 in integer math. If that exceeds dp(500), height is capped and width becomes
        // height * 3 / 4. Example: width 900 gives height 1200; if dp(500) were 1000, height
        // becomes 1000 and width 750.
        int realWidth = screenWidth;
        int realHeight = screenWidth * 4 / 3;
        if (realHeight > maxVideoHeight) {
            realHeight = maxVideoHeight;
            realWidth = realHeight * 3 / 4;
        }

        layoutParams.height = realHeight;
        layoutParams.width = realWidth;
        popGamePlayVideo.playerView.setLayoutParams(layoutParams);

        // Playback runs later from playerView's message queue, after the new layout params are
        // set, rather than inside this call.
        popGamePlayVideo.playerView.post(new PopGamePlayVideoPlayRunnable(popGamePlayVideo, videoPath));
        // 监听弹窗关闭事件
        popGamePlayVideo.setOnDismissListener(new NoOpDismissListener());
        // Shown only after size, playback task and dismiss listener are all in place.
        popGamePlayVideo.show();
    }

    /**
     * 检查所有必传素材是否都已选中。
     *
     * @return true 表示全部完成
     */
    public final boolean isAllRequiredSelected() {
        // 只要有一个槽位未完成的
        if (customizeDetail.imgOrVideo1 != 0 && TextUtils.isEmpty(uploadPath1)) {
            // A slot counts as required when its imgOrVideo is non-zero, and any required slot
            // with a null or empty path makes the result false. customizeDetail is read directly,
            // so it must be set before this call.
            return false;
        }
        if (customizeDetail.imgOrVideo2 != 0 && TextUtils.isEmpty(uploadPath2)) {
            return false;
        }
        if (customizeDetail.imgOrVideo3 != 0 && TextUtils.isEmpty(uploadPath3)) {
            return false;
        }
        // Also true when all three kinds are 0, since nothing is then required.
        return true;
    }

    /**
     * 权限授予后重试此前因权限被拦截的点击操作。
     */
    public final void retryPendingClick() {
        // performClick runs onClick again for that panel, so the fast-click filter, funnel reports
        // and permission check all repeat; if permission is still missing, the position is
        // recorded again. Values outside 1 to 3 do nothing.
        if (pendingClickPosition == 1) {
            binding.panelOne.performClick();
        }
        if (pendingClickPosition == 2) {
            binding.panelTwo.performClick();
        }
        if (pendingClickPosition == 3) {
            binding.panelThree.performClick();
        }
    }

    /**
     * 若存储权限未授予则请求权限，已授予则返回 false。
     *
     * @return true 表示未授权中断，false 表示已授权
     */
    public final boolean checkAndRequestPermission() {
        // Returns true whenever a prompt or tip was shown, which tells the caller to stop. On
        // Android 13 (TIRAMISU) and later READ_MEDIA_IMAGES is checked and requested; below that,
        // WRITE_EXTERNAL_STORAGE is checked while both read and write are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 如果是android13以上系统
            boolean readStorePermission = AppLifecycleManager.getCurrentActivity()
                    .checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED;
            // 未授权
            if (readStorePermission) {
                // 权限曾被拒绝，提示用户开启
                if (ConfigPreferences.getStorePermissionDenied()) {
                    // When ConfigPreferences records an earlier denial, a PermissionRequester tip
                    // is shown instead of calling UserManage.requestPermission.
                    PermissionRequester.showPermissionTip(weakContext, "请开启手机存储权限，为您提供上传功能", 1002, null);
                } else {
                    // 正常请求读取权限
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionsLauncher,
                            weakContext.getString(R.string.permission_requester_storage_desc), false,
                            android.Manifest.permission.READ_MEDIA_IMAGES);
                }
                return true;
            }
        } else {
            boolean eitherDenied = AppLifecycleManager.getCurrentActivity()
                    .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
            // Same two branches as above, but the request asks for both read and write storage.
            if (eitherDenied) {
                if (ConfigPreferences.getStorePermissionDenied()) {
                    PermissionRequester.showPermissionTip(weakContext, "请开启手机存储权限，为您提供上传功能", 1002, null);
                } else {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionsLauncher,
                            weakContext.getString(R.string.permission_requester_storage_desc), false,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                return true;
            }
        }
        // Reached when the checked permission is held, so the caller goes on to open a selector.
        return false;
    }

    /**
     * Stores the path for the slot whose id equals pid, then refreshes; a pid matching none of the
     * three slots changes no path but still refreshes.
     */
    public final void setUploadPath(int pid, String filePath) {
        // 本地路径保存上传文件路径
        if (pid == PicLayout.ThirdLeft.id) {
            uploadPath1 = filePath;
            binding.groupOne.setVisibility(View.VISIBLE);
        } else if (pid == PicLayout.ThirdMiddle.id) {
            uploadPath2 = filePath;
            binding.groupTwo.setVisibility(View.VISIBLE);
        } else if (pid == PicLayout.ThirdRight.id) {
            uploadPath3 = filePath;
            binding.groupThree.setVisibility(View.VISIBLE);
        }

        // 刷新样式
        refreshVisibility();
    }

    /**
     * 打开相册选择图片；已选的为网络同款图时，附带当前槽位对应的同款预览图。
     *
     * @param position     面板位置
     * @param uploadPath1  已选 path1（可能为网络 URL）
     * @param uploadPath2  已选 path2（可能为网络 URL）
     */
    public final void openPictureSelector(int position, String uploadPath1, String uploadPath2) {
        // The parameters shadow the fields of the same names: here they are the other two slots'
        // paths as passed by onClick, not slots one and two. buildPicConfig supplies the crop
        // settings, which are serialized with JsonParser for the activity.
        GamePlaySelectPicConfig picSelectConfig = buildPicConfig(position);

        ArrayList<LocalPictureVideoResult> photos = new ArrayList<>();
        // Some peer is filled: presets are offered only when the filled peers are URLs, so that
        // the preset group can be found by matching them; if a filled peer is a local path, photos
        // stays empty.
        if (!TextUtils.isEmpty(uploadPath1) || !TextUtils.isEmpty(uploadPath2)) {
            // 选取过同款图片
            photos = new ArrayList<>();
            // Both peers filled: both must be URLs before filterPreImgs is asked for the slot's
            // item from the group containing either one.
            if (!TextUtils.isEmpty(uploadPath1) && !TextUtils.isEmpty(uploadPath2)) {
                if (uploadPath1.startsWith("http") && uploadPath2.startsWith("http")) {
                    ArrayList<String> uploadPaths = new ArrayList<>();
                    uploadPaths.add(uploadPath1);
                    uploadPaths.add(uploadPath2);
                    ArrayList<String> preImgs = filterPreImgs(position, uploadPaths);
                    for (String preImgEntity : preImgs) {
                        LocalPictureVideoResult photo = new LocalPictureVideoResult();
                        photo.filePath = preImgEntity;
                        // Video entries are dropped, since isImagePath keeps anything that does
                        // not end in .mp4.
                        if (isImagePath(photo.filePath)) {
                            photos.add(photo);
                        }
                    }
                    // 本地游戏上传
                    SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                } else {
                    // 本地游戏上传
                    SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                }
            } else {
                // path1
                if (!TextUtils.isEmpty(uploadPath1)) {
                    // Runs when only uploadPath1 is filled; the uploadPath2 block below then
                    // skips, so the activity is launched once.
                    if (uploadPath1.startsWith("http")) {
                        ArrayList<String> uploadPaths = new ArrayList<>();
                        uploadPaths.add(uploadPath1);
                        ArrayList<String> preImgs = filterPreImgs(position, uploadPaths);
                        for (String preImgEntity : preImgs) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgEntity;
                            if (isImagePath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                        // 本地游戏上传
                        SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    } else {
                        // 本地游戏上传
                        SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    }
                }
                // path2
                if (!TextUtils.isEmpty(uploadPath2)) {
                    // Mirror case for when only uploadPath2 is filled.
                    if (uploadPath2.startsWith("http")) {
                        ArrayList<String> uploadPaths = new ArrayList<>();
                        uploadPaths.add(uploadPath2);
                        ArrayList<String> preImgs = filterPreImgs(position, uploadPaths);
                        for (String preImgEntity : preImgs) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgEntity;
                            if (isImagePath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                        // 本地游戏上传
                        SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    } else {
                        // 本地游戏上传
                        SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    }
                }
            }

        } else {
            // 两个路径都没选择, 展示所有同款预览图
            photos = new ArrayList<>();
            // No peer filled: with customizeDetail set and storage permission held, each preset
            // group contributes its item at the slot's index (0, 1 or 2) when it is long enough
            // and is not a video. Example: groups [a.jpg, b.mp4] and [c.jpg] give a.jpg and c.jpg
            // for ThirdLeft and none for ThirdMiddle.
            if (customizeDetail != null && PlaybackStats.hasStoragePermission(weakContext)) {
                for (PreImgGroupEntity preImgGroupEntity : customizeDetail.preImgGroupList) {
                    // 添加第一个槽位
                    if (position == PicLayout.ThirdLeft.id) {
                        // 添加第1个
                        if (preImgGroupEntity.preImgList.size() >= 1) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgGroupEntity.preImgList.get(0);
                            if (isImagePath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                    }

                    if (position == PicLayout.ThirdMiddle.id) {
                        // 添加第二个
                        if (preImgGroupEntity.preImgList.size() >= 2) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgGroupEntity.preImgList.get(1);
                            if (isImagePath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                    }

                    if (position == PicLayout.ThirdRight.id) {
                        // 添加第三个
                        if (preImgGroupEntity.preImgList.size() >= 3) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgGroupEntity.preImgList.get(2);
                            // 直接按后缀判断是否为图片
                            if (isImagePath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                    }
                }
            }
            // Launched on every path of this branch, with an empty list when nothing qualified;
            // this widget is passed as the OnVideoSelectedListener.
            SelectPictureActivity.startWithPhotos(AppLifecycleManager.getCurrentActivity(), JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
        }
    }

    /**
     * A suffix test only, and case-sensitive: "clip.MP4" counts as an image, while null or empty
     * is neither an image nor a video.
     */
    public static boolean isImagePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // 非 mp4 即视为图片
        return !filePath.endsWith(".mp4");
    }

    /**
     * 图片/视频选择完成后的回调。
     * <ul>
     *   <li>lk=1：图片，直接展示并回传路径</li>
     *   <li>lk=2：视频，先裁剪再展示并回传路径；网络视频直接展示</li>
     * </ul>
     *
     * @param resultBean 选图回调数据（含 uri、filePath 等）
     * @param configJson 序列化后的 GamePlaySelectPicConfig，含 id（即 pid）
     */
    @Override
    public final void onVideoSelected(LocalPictureVideoResult resultBean, String configJson) {
        // There are three exits before any work: a null result, no uri and no path (silent), or a
        // uri without a path (a toast is shown).
        if (resultBean == null) {
            return;
        }
        if (resultBean.uri == null && TextUtils.isEmpty(resultBean.filePath)) {
            return;
        }
        if (TextUtils.isEmpty(resultBean.filePath)) {
            androidx.appcompat.widget.AppInit.showToast("无法获取图片路径", Toast.LENGTH_SHORT);
            return;
        }
        // The config JSON built from buildPicConfig comes back here and supplies the slot id; if
        // parsing yields null, the pick is ignored.
        GamePlaySelectPicConfig picSelectConfig = (GamePlaySelectPicConfig) android.support.v4.media.FormBodyHelper.parseJson(GamePlaySelectPicConfig.class, configJson);
        if (picSelectConfig != null) {
            // 面板 ID：PicLayout.*.id，决定哪块区域与 uploadPath1/2/3 对应
            int pid = picSelectConfig.id;
            // 走补传视频或者图片流程
            if (pid == PicLayout.ThirdLeft.id) {
                // The slot's imgOrVideo value becomes lk in loadPreview, and its videoDuration
                // goes along. customizeDetail fields are read directly, so it must be set.
                loadPreview(customizeDetail.imgOrVideo1, binding.imageFour, resultBean.filePath, customizeDetail.videoDuration1, pid);
            } else if (pid == PicLayout.ThirdMiddle.id) {
                loadPreview(customizeDetail.imgOrVideo2, binding.imageFive, resultBean.filePath, customizeDetail.videoDuration2, pid);
            } else if (pid == PicLayout.ThirdRight.id) {
                loadPreview(customizeDetail.imgOrVideo3, binding.imageSix, resultBean.filePath, customizeDetail.videoDuration3, pid);
            }
        }
    }

    /**
     * 打开视频选择器：逻辑与 openPictureSelector 对称，只保留视频。
     */
    public final void openVideoSelector(int position, String uploadPath1, String uploadPath2) {
        // Same structure as openPictureSelector, with isVideoPath instead of isImagePath and
        // SelectVideoActivity as the target; the parameters are again the other two slots' paths.
        GamePlaySelectPicConfig picSelectConfig = buildPicConfig(position);
        ArrayList<LocalPictureVideoResult> photos;
        if (!TextUtils.isEmpty(uploadPath1) || !TextUtils.isEmpty(uploadPath2)) {
            photos = new ArrayList<>();
            if (!TextUtils.isEmpty(uploadPath1) && !TextUtils.isEmpty(uploadPath2)) {
                if (uploadPath1.startsWith("http") && uploadPath2.startsWith("http")) {
                    ArrayList<String> uploadPaths = new ArrayList<>();
                    uploadPaths.add(uploadPath1);
                    uploadPaths.add(uploadPath2);
                    ArrayList<String> preImgs = filterPreImgs(position, uploadPaths);
                    for (String preImgEntity : preImgs) {
                        LocalPictureVideoResult photo = new LocalPictureVideoResult();
                        photo.filePath = preImgEntity;
                        if (isVideoPath(photo.filePath)) {
                            photos.add(photo);
                        }
                    }
                    // 本地游戏上传
                    SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                            JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                } else {
                    // 本地游戏上传
                    SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                            JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                }
            } else {
                // path1
                if (!TextUtils.isEmpty(uploadPath1)) {
                    // Only one of the path1 and path2 blocks runs in this branch, so the activity
                    // starts once.
                    if (uploadPath1.startsWith("http")) {
                        ArrayList<String> uploadPaths = new ArrayList<>();
                        uploadPaths.add(uploadPath1);
                        ArrayList<String> preImgs = filterPreImgs(position, uploadPaths);
                        for (String preImgEntity : preImgs) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgEntity;
                            if (isVideoPath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                        // 本地游戏上传
                        SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                                JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    } else {
                        // 本地游戏上传
                        SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                                JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    }
                }
                // path2
                if (!TextUtils.isEmpty(uploadPath2)) {
                    if (uploadPath2.startsWith("http")) {
                        ArrayList<String> uploadPaths = new ArrayList<>();
                        uploadPaths.add(uploadPath2);
                        ArrayList<String> preImgs = filterPreImgs(position, uploadPaths);
                        for (String preImgEntity : preImgs) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgEntity;
                            if (isVideoPath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                        // 本地游戏上传
                        SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                                JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    } else {
                        // 本地游戏上传
                        SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                                JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
                    }
                }
            }

        } else {
            // 两个路径都没选择, 展示所有同款预览视频
            photos = new ArrayList<>();
            // Example: for ThirdLeft, groups [a.mp4, b.jpg] and [c.mp4] give a.mp4 and c.mp4,
            // while a group whose first item is a picture adds nothing.
            if (customizeDetail != null && PlaybackStats.hasStoragePermission(weakContext)) {
                for (PreImgGroupEntity preImgGroupEntity : customizeDetail.preImgGroupList) {
                    // 添加第一个槽位
                    if (position == PicLayout.ThirdLeft.id) {
                        // 添加第1个
                        if (preImgGroupEntity.preImgList.size() >= 1) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgGroupEntity.preImgList.get(0);
                            if (isVideoPath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                    }

                    if (position == PicLayout.ThirdMiddle.id) {
                        // 添加第二个
                        if (preImgGroupEntity.preImgList.size() >= 2) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgGroupEntity.preImgList.get(1);
                            if (isVideoPath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                    }

                    if (position == PicLayout.ThirdRight.id) {
                        // 添加第三个
                        if (preImgGroupEntity.preImgList.size() >= 3) {
                            LocalPictureVideoResult photo = new LocalPictureVideoResult();
                            photo.filePath = preImgGroupEntity.preImgList.get(2);
                            // 直接判断filePath是否是视频格式后缀,
                            if (isVideoPath(photo.filePath)) {
                                photos.add(photo);
                            }
                        }
                    }
                }
            }
            // 本地游戏上传
            SelectVideoActivity.startWithParams(AppLifecycleManager.getCurrentActivity(),
                    JsonParser.toJson(picSelectConfig), HomeTab.AI_GAME_PLAY.id, photos, this);
        }
    }

    /**
     * 判断是否为视频文件。
     *
     * @param videoPath 文件路径
     * @return 是否为视频后缀
     */
    public static boolean isVideoPath(String videoPath) {
        // Counterpart of isImagePath: for any non-empty path exactly one of the two returns true,
        // and ".mp4" is matched case-sensitively.
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        // mp4 视为视频
        return videoPath.endsWith(".mp4");
    }

    /**
     * 根据当前已上传的路径查找完全匹配的同款组，返回其 sameId3。
     *
     * @return 某项 sameId，非同款组或未配置时返回 DEFAULT_VALUE(0)
     */
    public int getSameId3() {
        // Returns 0 when customizeDetail or its group list is null, when no slot is required, when
        // a required slot is empty, or when no group matches.
        if (customizeDetail != null && customizeDetail.preImgGroupList != null) {
            // Only required slots (imgOrVideo non-zero) contribute, in slot order; for example,
            // with slots one and three required the list is [path1, path3].
            ArrayList<String> uploadPaths = new ArrayList<>();
            if (customizeDetail.imgOrVideo1 != 0 || customizeDetail.imgOrVideo2 != 0 || customizeDetail.imgOrVideo3 != 0) {
                if (customizeDetail.imgOrVideo1 != 0) {
                    if (TextUtils.isEmpty(uploadPath1)) {
                        // A required but empty slot means no group can match, so 0 is returned at
                        // once.
                        return 0;
                    }
                    uploadPaths.add(uploadPath1);
                }
                if (customizeDetail.imgOrVideo2 != 0) {
                    if (TextUtils.isEmpty(uploadPath2)) {
                        return 0;
                    }
                    uploadPaths.add(uploadPath2);
                }
                if (customizeDetail.imgOrVideo3 != 0) {
                    if (TextUtils.isEmpty(uploadPath3)) {
                        return 0;
                    }
                    uploadPaths.add(uploadPath3);
                }

                for (PreImgGroupEntity preImgGroupEntity : customizeDetail.preImgGroupList) {
                    // A group matches when its size equals the number of required slots and each
                    // of its entries is among the uploaded paths, in any order. Example: uploaded
                    // [a, b] matches group [b, a], and group [a, b, c] is skipped by size. The
                    // first matching group in list order wins.
                    if (preImgGroupEntity.preImgList != null && preImgGroupEntity.preImgList.size() == uploadPaths.size()) {
                        // 包含几个已选中的数目一致时
                        int samePreNum = 0;
                        for (String preImgEntity : preImgGroupEntity.preImgList) {
                            if (uploadPaths.contains(preImgEntity)) {
                                samePreNum++;
                            }
                        }
                        // 全部相同则返回该组 sameId3
                        if (samePreNum == preImgGroupEntity.preImgList.size()) {
                            return preImgGroupEntity.sameId3;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public String getUploadPath1() {
        return uploadPath1;
    }

    public String getUploadPath2() {
        return uploadPath2;
    }

    public String getUploadPath3() {
        return uploadPath3;
    }

}
