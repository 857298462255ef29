/*
 * Lets the user fill two required image slots and one optional slot, from the gallery or from a
 * gameplay's preset http images, then submits an image-to-video job. A generate click passes
 * network, slot, access and pay checks and may load history through pointsPresenter. It then
 * reaches chooseSizeOrGenerate and submitGenerate, which build an ImageToVideoPatam. All-preset
 * jobs go straight to the view model; otherwise uploadPreparedImages and the
 * prepareImageForUpload/checkNextImage loop rewrite and flag each entry before submitting. The
 * three path fields are the shared state behind refreshPickerViews, the picker, the crop screen
 * and job building.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import app.mivovia.ChatTextViewModel;
import app.mivovia.TextResultCallback;
import app.ui.binding.VideoPlayerBinding4;
import callback.ImgSlideCallback;
import contract.LauncherOptions;
import contracts.ResultOptions;
import app.ai.callback.AiViewModelFactory;
import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;
import listener.OnVideoSelectedListener;
import app.tasks.DispatchListener;
import app.tasks.ListenerDispatcher;
import views.ViewFinder;
import app.wellevex.work.MediaCallback;
import app.wellevex.work.TaskRunnable;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.PreImgGroupEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.ui.CropImageActivity;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;
import com.tormetra.libimgvideo.pop.PopThreeChooseSize;
import com.tormetra.libimgvideo.pop.PopVideoMakingRemind;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements five callback interfaces so one object handles every result: picker selections arrive
 * in onVideoSelected, history lookups in onImgVideoHistoryResult, the remind popup's confirm in
 * onConfirm, each finished image in checkNextImage, and the size popup's choice in onSizeChosen.
 * State lives in public fields, so the observers and listeners constructed with this activity can
 * read and change it directly.
 */
public class AiViDuImgVideoActivity extends BaseBindActivity<BasePresenter> implements OnVideoSelectedListener, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.ConfirmListener, ImgSlideCallback, PopThreeChooseSize.SizeChooseListener {
    public static final int DEFAULT_INDEX = 0;
    public VideoPlayerBinding4 binding;
    public ActivityResultLauncher cropLauncher;
    public AiGamePlayDetailEntity gameDetail;
    public InspirationDemoBean demoBean;
    /**
     * Image slot paths. Empty or null means the slot is unfilled; a value starting with http is
     * treated as a preset remote image, anything else as a local file. Left and middle must both
     * be set before generation, while right is optional. Clearing a slot stores an empty string
     * rather than null, and every check uses TextUtils.isEmpty, so both forms count as empty.
     */
    public String leftImgPath, middleImgPath, rightImgPath;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Set in onClick when the storage check stops a pick: 1 for the left add panel, 2 for both the
     * middle and the right panels.
     */
    public int pendingPickType = 1;
    public ImgVideoHistoryPresenter pointsPresenter;
    public PopVideoMakingRemind popup;
    public ChatTextViewModel gameplayViewModel;
    public ImgVideoTaskViewModel viewModel;
    public FunnelEventReporter statTracker;
    /**
     * Audio state of the demo video. It starts unmuted; the sound button flips it and picks the
     * matching icon.
     */
    public boolean isSoundOn = true;
    /**
     * Built fresh by each submitGenerate call, then mutated in place by the preparation loop,
     * which rewrites imgPath and sets isCheckImgSlideSize on its entries before the view model
     * submits it. It is null until the first submit, so checkNextImage and uploadPreparedImages
     * must not run before submitGenerate.
     */
    public ImageToVideoPatam videoParam;

    /**
     * Inflates the layout and resolves each required view in turn, each lookup nested inside the
     * previous success. The variable i always holds the ID currently being looked up, so when any
     * lookup returns null control falls out of the nested ifs to the throw, which names exactly
     * that resource. Only when every lookup succeeds is the binding created and the root view
     * returned.
     */
    @Override
    public View createContentView() {
        View inflate = getLayoutInflater().inflate(2131558495, null, false);
        int i = 2131361920;
        QuateTorPointsView findViewById = (QuateTorPointsView) ViewFinder.findView(2131361920, inflate);
        if (findViewById != null) {
            i = 2131362090;
            View findViewById2 = ViewFinder.findView(2131362090, inflate);
            if (findViewById2 != null) {
                i = 2131362285;
                ConstraintLayout findViewById3 = (ConstraintLayout) ViewFinder.findView(2131362285, inflate);
                if (findViewById3 != null) {
                    i = 2131362289;
                    ConstraintLayout findViewById4 = (ConstraintLayout) ViewFinder.findView(2131362289, inflate);
                    if (findViewById4 != null) {
                        i = 2131362424;
                        CardView findViewById5 = (CardView) ViewFinder.findView(2131362424, inflate);
                        if (findViewById5 != null) {
                            i = 2131362425;
                            CardView findViewById6 = (CardView) ViewFinder.findView(2131362425, inflate);
                            if (findViewById6 != null) {
                                i = 2131362426;
                                CardView findViewById7 = (CardView) ViewFinder.findView(2131362426, inflate);
                                if (findViewById7 != null) {
                                    i = 2131362676;
                                    Group findViewById8 = (Group) ViewFinder.findView(2131362676, inflate);
                                    if (findViewById8 != null) {
                                        i = 2131362679;
                                        Group findViewById9 = (Group) ViewFinder.findView(2131362679, inflate);
                                        if (findViewById9 != null) {
                                            i = 2131362682;
                                            Group findViewById10 = (Group) ViewFinder.findView(2131362682, inflate);
                                            if (findViewById10 != null) {
                                                i = 2131362819;
                                                ImageView findViewById11 = (ImageView) ViewFinder.findView(2131362819, inflate);
                                                if (findViewById11 != null) {
                                                    i = 2131362829;
                                                    ImageView findViewById12 = (ImageView) ViewFinder.findView(2131362829, inflate);
                                                    if (findViewById12 != null) {
                                                        i = 2131362998;
                                                        ImageView findViewById13 = (ImageView) ViewFinder.findView(2131362998, inflate);
                                                        if (findViewById13 != null) {
                                                            i = 2131363029;
                                                            ImageView findViewById14 = (ImageView) ViewFinder.findView(2131363029, inflate);
                                                            if (findViewById14 != null) {
                                                                i = 2131363064;
                                                                ImageView findViewById15 = (ImageView) ViewFinder.findView(2131363064, inflate);
                                                                if (findViewById15 != null) {
                                                                    i = 2131363065;
                                                                    ImageView findViewById16 = (ImageView) ViewFinder.findView(2131363065, inflate);
                                                                    if (findViewById16 != null) {
                                                                        i = 2131363066;
                                                                        ImageView findViewById17 = (ImageView) ViewFinder.findView(2131363066, inflate);
                                                                        if (findViewById17 != null) {
                                                                            i = 2131363067;
                                                                            ImageView findViewById18 = (ImageView) ViewFinder.findView(2131363067, inflate);
                                                                            if (findViewById18 != null) {
                                                                                i = 2131363068;
                                                                                ImageView findViewById19 = (ImageView) ViewFinder.findView(2131363068, inflate);
                                                                                if (findViewById19 != null) {
                                                                                    i = 2131363069;
                                                                                    ImageView findViewById20 = (ImageView) ViewFinder.findView(2131363069, inflate);
                                                                                    if (findViewById20 != null) {
                                                                                        i = 2131363504;
                                                                                        VideoView findViewById21 = (VideoView) ViewFinder.findView(2131363504, inflate);
                                                                                        if (findViewById21 != null) {
                                                                                            i = 2131363812;
                                                                                            ConstraintLayout findViewById22 = (ConstraintLayout) ViewFinder.findView(2131363812, inflate);
                                                                                            if (findViewById22 != null) {
                                                                                                i = 2131363813;
                                                                                                ConstraintLayout findViewById23 = (ConstraintLayout) ViewFinder.findView(2131363813, inflate);
                                                                                                if (findViewById23 != null) {
                                                                                                    i = 2131363814;
                                                                                                    ConstraintLayout findViewById24 = (ConstraintLayout) ViewFinder.findView(2131363814, inflate);
                                                                                                    if (findViewById24 != null) {
                                                                                                        i = 2131363815;
                                                                                                        TextView findViewById25 = (TextView) ViewFinder.findView(2131363815, inflate);
                                                                                                        if (findViewById25 != null) {
                                                                                                            i = 2131363816;
                                                                                                            TextView findViewById26 = (TextView) ViewFinder.findView(2131363816, inflate);
                                                                                                            if (findViewById26 != null) {
                                                                                                                i = 2131363817;
                                                                                                                TextView findViewById27 = (TextView) ViewFinder.findView(2131363817, inflate);
                                                                                                                if (findViewById27 != null) {
                                                                                                                    i = 2131363856;
                                                                                                                    Space findViewById28 = (Space) ViewFinder.findView(2131363856, inflate);
                                                                                                                    if (findViewById28 != null) {
                                                                                                                        i = 2131363987;
                                                                                                                        ConstraintLayout findViewById29 = (ConstraintLayout) ViewFinder.findView(2131363987, inflate);
                                                                                                                        if (findViewById29 != null) {
                                                                                                                            i = 2131363988;
                                                                                                                            ConstraintLayout findViewById30 = (ConstraintLayout) ViewFinder.findView(2131363988, inflate);
                                                                                                                            if (findViewById30 != null) {
                                                                                                                                i = 2131363989;
                                                                                                                                ConstraintLayout findViewById31 = (ConstraintLayout) ViewFinder.findView(2131363989, inflate);
                                                                                                                                if (findViewById31 != null) {
                                                                                                                                    i = 2131363994;
                                                                                                                                    TextView findViewById32 = (TextView) ViewFinder.findView(2131363994, inflate);
                                                                                                                                    if (findViewById32 != null) {
                                                                                                                                        i = 2131363995;
                                                                                                                                        TextView findViewById33 = (TextView) ViewFinder.findView(2131363995, inflate);
                                                                                                                                        if (findViewById33 != null) {
                                                                                                                                            i = 2131363996;
                                                                                                                                            TextView findViewById34 = (TextView) ViewFinder.findView(2131363996, inflate);
                                                                                                                                            if (findViewById34 != null) {
                                                                                                                                                i = 2131363997;
                                                                                                                                                View findViewById35 = ViewFinder.findView(2131363997, inflate);
                                                                                                                                                if (findViewById35 != null) {
                                                                                                                                                    i = 2131363998;
                                                                                                                                                    View findViewById36 = ViewFinder.findView(2131363998, inflate);
                                                                                                                                                    if (findViewById36 != null) {
                                                                                                                                                        i = 2131363999;
                                                                                                                                                        View findViewById37 = ViewFinder.findView(2131363999, inflate);
                                                                                                                                                        if (findViewById37 != null) {
                                                                                                                                                            i = 2131364049;
                                                                                                                                                            TextView findViewById38 = (TextView) ViewFinder.findView(2131364049, inflate);
                                                                                                                                                            if (findViewById38 != null) {
                                                                                                                                                                i = 2131364050;
                                                                                                                                                                TextView findViewById39 = (TextView) ViewFinder.findView(2131364050, inflate);
                                                                                                                                                                if (findViewById39 != null) {
                                                                                                                                                                    i = 2131364401;
                                                                                                                                                                    TextView findViewById40 = (TextView) ViewFinder.findView(2131364401, inflate);
                                                                                                                                                                    if (findViewById40 != null) {
                                                                                                                                                                        i = 2131364706;
                                                                                                                                                                        TextView findViewById41 = (TextView) ViewFinder.findView(2131364706, inflate);
                                                                                                                                                                        if (findViewById41 != null) {
                                                                                                                                                                            i = 2131364714;
                                                                                                                                                                            TextView findViewById42 = (TextView) ViewFinder.findView(2131364714, inflate);
                                                                                                                                                                            if (findViewById42 != null) {
                                                                                                                                                                                i = 2131364715;
                                                                                                                                                                                TextView findViewById43 = (TextView) ViewFinder.findView(2131364715, inflate);
                                                                                                                                                                                if (findViewById43 != null) {
                                                                                                                                                                                    i = 2131364717;
                                                                                                                                                                                    TextView findViewById44 = (TextView) ViewFinder.findView(2131364717, inflate);
                                                                                                                                                                                    if (findViewById44 != null) {
                                                                                                                                                                                        // initView and the other methods read binding
                                                                                                                                                                                        // without null checks, so this assignment must
                                                                                                                                                                                        // happen before any of them runs.
                                                                                                                                                                                        this.binding = new VideoPlayerBinding4((ConstraintLayout) inflate, findViewById, findViewById2, findViewById8, findViewById9, findViewById10, findViewById12, findViewById13, findViewById14, findViewById15, findViewById16, findViewById17, findViewById18, findViewById19, findViewById20, findViewById21, findViewById22, findViewById23, findViewById24, findViewById28, findViewById29, findViewById30, findViewById31, findViewById32, findViewById33, findViewById34, findViewById35, findViewById36, findViewById37, findViewById40);
                                                                                                                                                                                        return inflate;
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its package:type/name form, so the crash
        // message points at the view missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Only acts when the launching intent carried an InspirationDemoBean. On a test device the
     * demo is shown straight from the bean and the points badge hidden, with no network call.
     * Otherwise the gameplay detail for the bean's gameplayId is requested; the response goes
     * through TextResultCallback into gameplayViewModel, whose result is observed by the
     * MivoViaDetailObserver registered in initView. Depends on initView having read demoBean and
     * created the view model first.
     */
    @Override
    public void initData() {
        InspirationDemoBean bean = this.demoBean;
        if (bean != null) {
            if (UserManage.isTestDevice()) {
                showInspirationDemo();
                this.binding.pointsView.setVisibility(View.GONE);
                return;
            }
            ChatTextViewModel chatVm = this.gameplayViewModel;
            int i = this.demoBean.gameplayId;

            // The gameplay id is appended as the gameplayId query parameter before the request is
            // queued.
            DataService.getEnqueue(android.support.v4.media.StringJsonHelper.concatTwo("https://service.example/papp/ai_gameplay/detail", "?gameplayId=" + i), new TextResultCallback(chatVm));
        }
    }

    /**
     * Drives the image preparation loop one entry at a time. It picks the first entry of
     * videoParam.imgPathList whose isCheckImgSlideSize is still false and hands it to
     * prepareImageForUpload, whose completion sets that flag and calls back here. Once every entry
     * is flagged, the finished param is submitted. With entries A and B both unchecked: A is
     * prepared, callback, B is prepared, callback, then submitImageToVideo runs once.
     */
    @Override
    public void checkNextImage() {
        ImgCheckEntity currentImg = null;
        Iterator<ImgCheckEntity> it = this.videoParam.imgPathList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ImgCheckEntity next = it.next();
            if (!next.isCheckImgSlideSize) {
                currentImg = next;
                break;
            }
        }
        if (currentImg != null) {
            prepareImageForUpload(currentImg, this);
        } else {
            this.viewModel.submitImageToVideo(this.videoParam);
        }
    }

    /**
     * Normalises one image for upload: decodes it, shrinks it so its longer side is at most 1024
     * pixels, writes the result as a new jpg in the app's ai_img_video folder, then reports back
     * through imgSlideCallback. The target name is built from the start timestamp with a jpg
     * extension via appendToNumber. Each branch's completion flags the entry and calls
     * checkNextImage, so the loop moves on to the next entry.
     */
    public void prepareImageForUpload(final ImgCheckEntity entity, final ImgSlideCallback imgSlideCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        String appFilesDir = FileUtils.getAppFilesDir(this, "ai_img_video");
        Bitmap decodeFile = BitmapFactory.decodeFile(entity.imgPath);
        boolean scaled = false;
        if (decodeFile != null) {
            int width = decodeFile.getWidth();
            int height = decodeFile.getHeight();
            // Limit the longer side to 1024 pixels
            if (width > height) {
                if (width > 1024) {
                    // Landscape case, height keeps the aspect ratio. A 3000x2000 bitmap becomes
                    // 1024 by (1024/3000)*2000 = 682.67, truncated by the int cast to 682.
                    decodeFile = Bitmap.createScaledBitmap(decodeFile, 1024, (int) ((((float) 1024) / width) * height), true);
                    scaled = true;
                }
            } else if (height > 1024) {
                // Portrait and square images land here because the first test is strictly width >
                // height. A 1500x4000 bitmap becomes (1024/4000)*1500 = 384 by 1024, and a
                // 2048x2048 one becomes 1024x1024. Images within 1024 on both sides stay unscaled.
                decodeFile = Bitmap.createScaledBitmap(decodeFile, (int) ((((float) 1024) / height) * width), 1024, true);
                scaled = true;
            }
        }
        // The save runs asynchronously, so its callback re-posts to the UI thread of the activity
        // AppLifecycleManager reports as current; the entry change and the next checkNextImage
        // call therefore happen on the main thread.
        if (scaled) {
            FileUtils.saveBitmapCallbackAsync(decodeFile, new FileUtils.FileCallback() {
                @Override
                public void onFinished(final String savedPath) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When savedPath is empty the entry keeps its original path but is
                            // still flagged, so the loop moves on instead of retrying the same
                            // image.
                            if (!savedPath.isEmpty()) {
                                entity.imgPath = savedPath;
                            }
                            entity.isCheckImgSlideSize = true;
                            imgSlideCallback.checkNextImage();
                        }
                    });
                }
            }, new File(appFilesDir, android.support.v4.media.FormBodyHelper.appendToNumber(currentTimeMillis, ".", "jpg")).getPath());
        } else if (decodeFile != null) {
            // A decoded image that needed no scaling is still re-saved as a jpg through the same
            // callback, so the upload uses the re-encoded copy whenever a non-empty path comes
            // back.
            FileUtils.saveBitmapCallbackAsync(decodeFile, new FileUtils.FileCallback() {
                @Override
                public void onFinished(final String savedPath) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!savedPath.isEmpty()) {
                                entity.imgPath = savedPath;
                            }
                            entity.isCheckImgSlideSize = true;
                            imgSlideCallback.checkNextImage();
                        }
                    });
                }
            }, new File(appFilesDir, android.support.v4.media.FormBodyHelper.appendToNumber(currentTimeMillis, ".", "jpg")).getPath());
        } else {
            // BitmapFactory.decodeFile returns null for unreadable or non-image files; the
            // original path is kept and the loop continues synchronously, so checkNextImage
            // re-enters on the same call stack.
            entity.isCheckImgSlideSize = true;
            imgSlideCallback.checkNextImage();
        }
    }

    /**
     * Syncs the slot views with the three path fields. Each slot has an add panel shown while
     * empty and a filled panel shown once set: controlPanel/sidePanel for left,
     * topPanel/extraPanel for middle, bottomPanel/footerPanel for right. The three text views are
     * hidden whenever this runs. Call it after any change to a path field, or the panels and the
     * generate button's background fall out of step.
     */
    public void refreshPickerViews() {
        this.binding.titleText.setVisibility(View.GONE);
        this.binding.subtitleText.setVisibility(View.GONE);
        this.binding.hintText.setVisibility(View.GONE);
        // The anchor background depends only on the two required slots. Trace: left empty sets
        // 2131230998, then the middle block either sets it again or, with middle filled, skips
        // because left is empty. Left filled and middle empty ends on 2131230998 from the middle
        // block. Only both filled reaches 2131231010.
        if (TextUtils.isEmpty(this.leftImgPath)) {
            this.binding.controlPanel.setVisibility(View.VISIBLE);
            this.binding.sidePanel.setVisibility(View.GONE);
            this.binding.anchor.setBackgroundResource(2131230998);
        } else {
            this.binding.controlPanel.setVisibility(View.GONE);
            this.binding.sidePanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.middleImgPath)) {
                this.binding.anchor.setBackgroundResource(2131231010);
            }
        }
        if (TextUtils.isEmpty(this.middleImgPath)) {
            this.binding.topPanel.setVisibility(View.VISIBLE);
            this.binding.extraPanel.setVisibility(View.GONE);
            this.binding.anchor.setBackgroundResource(2131230998);
        } else {
            this.binding.topPanel.setVisibility(View.GONE);
            this.binding.extraPanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.leftImgPath)) {
                this.binding.anchor.setBackgroundResource(2131231010);
            }
        }
        // The optional right slot only swaps its two panels and never changes the anchor
        // background.
        if (TextUtils.isEmpty(this.rightImgPath)) {
            this.binding.bottomPanel.setVisibility(View.VISIBLE);
            this.binding.footerPanel.setVisibility(View.GONE);
            return;
        }
        this.binding.bottomPanel.setVisibility(View.GONE);
        this.binding.footerPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the demo video only when it is not playing and getCurrentPlayState reports 4; other
     * states are left alone. The points badge shows the gameplay's consumerPoints for VIP users
     * once gameDetail is set, and is hidden otherwise, on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.binding.videoView.isPlaying() && this.binding.videoView.getCurrentPlayState() == 4) {
            this.binding.videoView.resume();
        }
        if (UserManage.isVip() && this.gameDetail != null) {
            this.binding.pointsView.setPointsCount(this.gameDetail.consumerPoints);
            this.binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            this.binding.pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for preparing a list that may mix presets and local files. It first looks for an
     * entry whose path still starts with http; if one is found, it goes to a TaskRunnable on
     * FileUtils' executor with a target png path under ai_same_image_to_movie, and the
     * MediaCallback built with this activity and that entry receives the outcome. When no path
     * starts with http, the local resize loop starts with the first unflagged entry.
     */
    public void uploadPreparedImages() {
        Iterator<ImgCheckEntity> it = this.videoParam.imgPathList.iterator();
        ImgCheckEntity next = null;
        // First image that is still a remote URL
        while (it.hasNext()) {
            ImgCheckEntity next2 = it.next();
            if (next2.imgPath.startsWith("http")) {
                next = next2;
                break;
            }
        }
        if (next == null) {
            ImgCheckEntity currentImg = null;
            Iterator<ImgCheckEntity> it2 = this.videoParam.imgPathList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                ImgCheckEntity next3 = it2.next();
                if (!next3.isCheckImgSlideSize) {
                    currentImg = next3;
                    break;
                }
            }
            prepareImageForUpload(currentImg, this);
            return;
        }
        try {
            // concat appends straight onto the folder path, so the slash is part of the literal;
            // the name carries the current time in milliseconds, as in prepare<millis>.png.
            String preparePath = FileUtils.getAppFilesDir(this, "ai_same_image_to_movie").concat("/prepare" + System.currentTimeMillis() + ".png");
            String imgPath = next.imgPath;
            MediaCallback callback = new MediaCallback(this, 3, next);
            FileUtils.getExecutor().execute(new TaskRunnable(imgPath, preparePath, callback, 6));
        } catch (Exception e) {
            final ImgCheckEntity entity = next;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AiViDuImgVideoActivity.this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                    if (entity.imgPath.equals(AiViDuImgVideoActivity.this.leftImgPath)) {
                        AiViDuImgVideoActivity.this.leftImgPath = "";
                        AiViDuImgVideoActivity.this.binding.image7.setImageResource(0);
                        AiViDuImgVideoActivity.this.refreshPickerViews();
                    }
                    if (entity.imgPath.equals(AiViDuImgVideoActivity.this.middleImgPath)) {
                        AiViDuImgVideoActivity.this.middleImgPath = "";
                        AiViDuImgVideoActivity.this.binding.image8.setImageResource(0);
                        AiViDuImgVideoActivity.this.refreshPickerViews();
                    }
                    if (entity.imgPath.equals(AiViDuImgVideoActivity.this.rightImgPath)) {
                        AiViDuImgVideoActivity.this.rightImgPath = "";
                        AiViDuImgVideoActivity.this.binding.image9.setImageResource(0);
                        AiViDuImgVideoActivity.this.refreshPickerViews();
                    }
                }
            });
        }
    }

    /**
     * Teardown of the demo player: a playing video is paused first, then the player is released
     * whether or not it was playing.
     */
    @Override
    public void onRelease() {
        if (this.binding.videoView.isPlaying()) {
            this.binding.videoView.pause();
        }
        this.binding.videoView.release();
    }

    /**
     * Gate before building a job. Test devices skip generation and jump to the AI image-to-video
     * tab. Otherwise a stored id above zero from getImgVideoBornInlineId triggers loadHistory(0,
     * id), and onImgVideoHistoryResult continues the flow; with no stored id it goes straight to
     * chooseSizeOrGenerate.
     */
    public void checkPointsThenGenerate() {
        if (UserManage.isTestDevice()) {
            AppNavigator.getInstance().openPageWithTs(HomeTab.AI_IMG_VIDEO.id);
            return;
        }
        int imgVideoBornInlineId = UserManage.getImgVideoBornInlineId();
        if (imgVideoBornInlineId > 0) {
            this.pointsPresenter.loadHistory(0, imgVideoBornInlineId);
        } else {
            chooseSizeOrGenerate();
        }
    }

    /**
     * Builds a new ImageToVideoPatam from the slot paths and the chosen size, then takes one of
     * two routes. If every listed path starts with http, the preset template fields are filled and
     * the job is submitted at once. Otherwise the engine type is copied and uploadPreparedImages
     * prepares the images, with checkNextImage submitting at the end. gameDetail.prompts is read
     * with no null check, so gameDetail must be set before this runs.
     */
    public void submitGenerate(String aspectRatio, boolean isHD) {
        this.videoParam = new ImageToVideoPatam();
        this.videoParam.videoType = 3;
        this.videoParam.isHD = isHD ? 1 : 0;
        this.videoParam.aspectRatio = aspectRatio;
        this.videoParam.isGuru = 0;
        // cfg is 100 divided by 100 at scale 1 with HALF_UP, which gives the string 1.0 when both
        // operands convert to the plain value 100.
        this.videoParam.cfg = PlaybackStats.toBigDecimal(100).divide(PlaybackStats.toBigDecimal(Integer.valueOf(100)), 1, RoundingMode.HALF_UP).toString();
        this.videoParam.prompt = this.gameDetail.prompts;
        this.videoParam.videoMode = 1;
        this.videoParam.sameType = 0;
        this.videoParam.recommendId = 0;
        this.videoParam.newImgFlag = "";
        // With a required slot missing only the toast is shown and no entries are added here; the
        // isEmpty test below then decides whether anything else runs.
        if (TextUtils.isEmpty(this.leftImgPath) || TextUtils.isEmpty(this.middleImgPath)) {
            Toast.makeText((Context) this, "请选择相册图片", Toast.LENGTH_SHORT).show();
        } else {
            // Order is fixed as left, middle, then right when set; indexes 0 and 1 are read below
            // as the first and second template images.
            ImgCheckEntity leftImg = new ImgCheckEntity();
            leftImg.imgPath = this.leftImgPath;
            ImgCheckEntity middleImg = new ImgCheckEntity();
            middleImg.imgPath = this.middleImgPath;
            this.videoParam.imgPathList.add(leftImg);
            this.videoParam.imgPathList.add(middleImg);
            if (!TextUtils.isEmpty(this.rightImgPath)) {
                ImgCheckEntity rightImg = new ImgCheckEntity();
                rightImg.imgPath = this.rightImgPath;
                this.videoParam.imgPathList.add(rightImg);
            }
        }
        if (!this.videoParam.imgPathList.isEmpty()) {
            boolean allHttp = true;
            Iterator<ImgCheckEntity> it = this.videoParam.imgPathList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!it.next().imgPath.startsWith("http")) {
                    allHttp = false;
                    break;
                }
            }
            if (allHttp) {
                ImageToVideoPatam imageToVideoPatam = this.videoParam;
                // All-preset route. Example: left P1 and middle P2 give sameFirstTemplateImg P1
                // and sameSecondTemplateImg P2; a right image stays only in imgPathList.
                imageToVideoPatam.sameFirstTemplateImg = imageToVideoPatam.imgPathList.get(0).imgPath;
                ImageToVideoPatam imageToVideoPatam2 = this.videoParam;
                imageToVideoPatam2.sameSecondTemplateImg = imageToVideoPatam2.imgPathList.get(1).imgPath;
                ImageToVideoPatam imageToVideoPatam3 = this.videoParam;
                String firstImgPath = imageToVideoPatam3.imgPathList.get(0).imgPath;
                // sameId3 of the preset group that contains the first image
                int sameId3 = 0;
                AiGamePlayDetailEntity detail = this.gameDetail;
                if (detail != null) {
                    // The labelled break leaves both loops at the first group whose preImgList
                    // contains the first image, so if that image appears in two groups the earlier
                    // group's sameId3 is used. It stays 0 when gameDetail is null or nothing
                    // matches.
                    groups:
                    for (PreImgGroupEntity group : detail.preImgGroupList) {
                        for (String preImg : group.preImgList) {
                            if (preImg.equals(firstImgPath)) {
                                sameId3 = group.sameId3;
                                break groups;
                            }
                        }
                    }
                }
                imageToVideoPatam3.sameId3 = sameId3;
                ImageToVideoPatam param = this.videoParam;
                AiGamePlayDetailEntity aiGamePlayDetailEntity = this.gameDetail;
                param.useEngineType = aiGamePlayDetailEntity == null ? 0 : aiGamePlayDetailEntity.useEngineType;
                ImageToVideoPatam imageToVideoPatam5 = this.videoParam;
                // A matched preset group, meaning sameId3 above zero, marks the job as sameType 3;
                // otherwise sameType stays 0 as set at the top.
                imageToVideoPatam5.sameType = imageToVideoPatam5.sameId3 > 0 ? 3 : 0;
                this.viewModel.submitImageToVideo(this.videoParam);
                return;
            }
            // Local or mixed route: useEngineType falls back to 0 without a gameDetail, and the
            // template and sameId3 fields are left untouched here.
            ImageToVideoPatam imageToVideoPatam6 = this.videoParam;
            AiGamePlayDetailEntity aiGamePlayDetailEntity2 = this.gameDetail;
            imageToVideoPatam6.useEngineType = aiGamePlayDetailEntity2 == null ? 0 : aiGamePlayDetailEntity2.useEngineType;
            uploadPreparedImages();
        }
    }

    /**
     * Given preset URLs already placed in other slots, returns the other images of the same preset
     * group, which openPictureSelector offers in the picker. The outer loop keeps scanning after a
     * match, so if several groups contain one of the given URLs the last such group wins. Example:
     * groups A=[a1,a2,a3] and B=[b1,b2] with input [a2] return [a1,a3]; input [x] returns an empty
     * list, as does a null gameDetail.
     */
    public ArrayList<String> findMissingPreImages(ArrayList<String> arrayList) {
        ArrayList<String> arrayList2 = new ArrayList<>();
        if (this.gameDetail == null) {
            return arrayList2;
        }
        List<String> arrayList3 = new ArrayList<>();
        for (PreImgGroupEntity next : this.gameDetail.preImgGroupList) {
            Iterator<String> it = next.preImgList.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (arrayList.contains(it.next())) {
                        arrayList3 = next.preImgList;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        Iterator<String> it2 = arrayList3.iterator();
        while (it2.hasNext()) {
            String next2 = it2.next();
            if (!arrayList.contains(next2)) {
                arrayList2.add(next2);
            }
        }
        return arrayList2;
    }

    /**
     * Single click handler for every view registered in initView, dispatched by identity
     * comparison against the binding; each view matches at most one branch.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.binding.image2) {
            finish();
        } else if (view == this.binding.anchor) {
            // Generate button: debounced to one click per 500 ms, then it requires network and
            // both required slots before any funnel step is reported. Guide-mode steps are
            // reported in addition to the normal click and funnel steps.
            if (ClickUtils.isFastClickInterval(500, view)) {
                return;
            }
            if (!PlaybackStats.isNetworkAvailable((Context) this)) {
                Toast.makeText((Context) this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(this.leftImgPath) || TextUtils.isEmpty(this.middleImgPath)) {
                Toast.makeText((Context) this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                this.statTracker.reportFunnelStep(4, FunnelEventReporter.TYPE_GUIDE);
                this.statTracker.reportFunnelStep(7, FunnelEventReporter.TYPE_GUIDE);
            }
            this.statTracker.reportFunnelStep(4, FunnelEventReporter.TYPE_CLICK);
            this.statTracker.reportFunnelStep(4, FunnelEventReporter.TYPE_FUNNEL);
            this.statTracker.reportFunnelStep(7, FunnelEventReporter.TYPE_FUNNEL);
            UserManage.getUserSameNum();
            // The access gate is skipped only when getUserSameNum() is 0 or less and every filled
            // slot holds an http preset. Example: sameNum 0, left and middle http, right empty
            // makes the condition false, so flow goes to the pay check. Any local image, or
            // sameNum 1, consults checkFuncUsable; if that returns true, step 8 is reported and
            // the click ends, otherwise flow falls through to the pay check.
            if (UserManage.getUserSameNum() > 0 || !this.leftImgPath.startsWith("http") || !this.middleImgPath.startsWith("http") || !(!TextUtils.isEmpty(this.rightImgPath) ? this.rightImgPath.startsWith("http") : true)) {
                Context context = (Context) new WeakReference<>(this).get();
                if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) {
                    this.statTracker.reportFunnelStep(8, FunnelEventReporter.TYPE_FUNNEL);
                    if (UserManage.isPlayGuideEnabled()) {
                        this.statTracker.reportFunnelStep(8, FunnelEventReporter.TYPE_GUIDE);
                        return;
                    }
                    return;
                }
            }
            // Users who should see the pay prompt go to login through the host application first.
            // Otherwise showFuncUsePermPop gets the first chance to handle the click, and only
            // when it returns false does the points check and generation start.
            if (UserManage.shouldShowPayPrompt()) {
                Object delegate = AppNavigator.getInstance().host;
                Intent intent = new Intent();
                ((IApplication) delegate).openLoginFirst(this, intent);
            } else if (!FuncAccessGate.showFuncUsePermPop(new ListenerDispatcher(14, this))) {
                checkPointsThenGenerate();
            }
        } else if (view == this.binding.controlPanel) {
            // Left add panel. If the storage check stops the pick, pendingPickType records 1 and
            // only the click step has been reported. The picker receives the right and middle
            // paths so it can offer the rest of a preset group.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_CLICK);
            if (checkStoragePermission()) {
                this.pendingPickType = 1;
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_GUIDE);
                this.statTracker.reportFunnelStep(6, FunnelEventReporter.TYPE_GUIDE);
            }
            this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_FUNNEL);
            this.statTracker.reportFunnelStep(6, FunnelEventReporter.TYPE_FUNNEL);
            UserManage.getUserSameNum();
            openPictureSelector(PicLayout.ThirdLeft.id, this.rightImgPath, this.middleImgPath);
        } else if (view == this.binding.topPanel) {
            // Middle add panel: unlike the left panel, all funnel steps are reported before the
            // permission check, and a stopped pick records pendingPickType 2. The picker receives
            // the left and right paths.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_GUIDE);
                this.statTracker.reportFunnelStep(6, FunnelEventReporter.TYPE_GUIDE);
            }
            this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_CLICK);
            this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_FUNNEL);
            this.statTracker.reportFunnelStep(6, FunnelEventReporter.TYPE_FUNNEL);
            if (checkStoragePermission()) {
                this.pendingPickType = 2;
                return;
            }
            UserManage.getUserSameNum();
            openPictureSelector(PicLayout.ThirdLeft.id, this.leftImgPath, this.rightImgPath);
        } else if (view == this.binding.bottomPanel) {
            // Right add panel: same sequence as the middle one, also recording pendingPickType 2,
            // with the left and middle paths passed to the picker.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_GUIDE);
                this.statTracker.reportFunnelStep(6, FunnelEventReporter.TYPE_GUIDE);
            }
            this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_CLICK);
            this.statTracker.reportFunnelStep(3, FunnelEventReporter.TYPE_FUNNEL);
            this.statTracker.reportFunnelStep(6, FunnelEventReporter.TYPE_FUNNEL);
            if (checkStoragePermission()) {
                this.pendingPickType = 2;
                return;
            }
            UserManage.getUserSameNum();
            openPictureSelector(PicLayout.ThirdLeft.id, this.leftImgPath, this.middleImgPath);
        } else if (view == this.binding.image4) {
            this.leftImgPath = "";
            this.binding.image7.setImageResource(0);
            refreshPickerViews();
        } else if (view == this.binding.image5) {
            this.middleImgPath = "";
            this.binding.image8.setImageResource(0);
            refreshPickerViews();
        } else if (view == this.binding.image6) {
            this.rightImgPath = "";
            this.binding.image9.setImageResource(0);
            refreshPickerViews();
        } else if (view == this.binding.image3) {
            if (!this.binding.videoView.isPlaying()) {
                return;
            }
            this.isSoundOn = !this.isSoundOn;
            this.binding.image3.setImageResource(this.isSoundOn ? 2131757554 : 2131757555);
            if (this.isSoundOn) {
                this.binding.videoView.setMute(false);
            } else {
                this.binding.videoView.setMute(true);
            }
        } else if (view == this.binding.divider) {
            if (TextUtils.isEmpty(this.leftImgPath)) {
                androidx.appcompat.widget.AppInit.showToast("请先选择图片", 0);
                return;
            }
            startCropImage(PicLayout.ThirdLeft.id);
        } else if (view == this.binding.overlay) {
            if (TextUtils.isEmpty(this.middleImgPath)) {
                androidx.appcompat.widget.AppInit.showToast("请先选择图片", 0);
                return;
            }
            startCropImage(PicLayout.ThirdMiddle.id);
        } else if (view == this.binding.shadow) {
            if (TextUtils.isEmpty(this.rightImgPath)) {
                androidx.appcompat.widget.AppInit.showToast("请先选择图片", 0);
                return;
            }
            startCropImage(PicLayout.ThirdRight.id);
        }
    }

    /**
     * Shows the inspiration demo from demoBean. Its name goes into countText, and
     * compressGameplayVideoUrl is played as a looping video when it ends with .mp4, or loaded as a
     * still image otherwise. Does nothing without a bean.
     */
    public void showInspirationDemo() {
        if (this.demoBean != null) {
            this.binding.countText.setText(this.demoBean.gameplayName);
            boolean isImg = this.demoBean == null || !this.demoBean.compressGameplayVideoUrl.endsWith(".mp4");
            if (isImg) {
                // INVISIBLE, unlike GONE, keeps the video view's space in the layout while the
                // still image is shown; the sound button is hidden because there is no audio to
                // toggle.
                this.binding.videoView.setVisibility(View.INVISIBLE);
                this.binding.image1.setVisibility(View.VISIBLE);
                this.binding.image3.setVisibility(View.GONE);
                ImageLoader.loadImage((Context) this, this.binding.image1, this.demoBean.compressGameplayVideoUrl, true);
                return;
            }
            this.binding.videoView.setVisibility(View.VISIBLE);
            this.binding.image1.setVisibility(View.GONE);
            this.binding.image3.setVisibility(View.VISIBLE);
            this.binding.videoView.setUrl(this.demoBean.compressGameplayVideoUrl);
            // Scale type 5 is passed to the player as is; looping keeps the demo running until
            // onPause or onRelease stops it.
            this.binding.videoView.setScreenScaleType(5);
            this.binding.videoView.setLooping(true);
            this.binding.videoView.start();
        }
    }

    /**
     * The base class gets a plain BasePresenter; history loading goes through the separate
     * pointsPresenter created in initView.
     */
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Setup in a fixed order: full-screen mode and a status-bar spacer, the history presenter, the
     * demo bean from the intent's message extra, click listeners, then both view models from one
     * provider with their observers and the two result launchers. initData reads demoBean and
     * gameplayViewModel, so this must run first.
     */
    @Override
    public void initView() {
        ScreenUtils.setFullScreen(this);
        this.statTracker = FunnelEventReporter.getInstance();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The spacer takes the status bar's height so content starts below it in full-screen mode.
        this.binding.spacer.getLayoutParams().height = statusBarHeight;
        this.pointsPresenter = new ImgVideoHistoryPresenter(this);
        this.demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        this.binding.image2.setOnClickListener(this);
        this.binding.anchor.setOnClickListener(this);
        this.binding.controlPanel.setOnClickListener(this);
        this.binding.topPanel.setOnClickListener(this);
        this.binding.bottomPanel.setOnClickListener(this);
        this.binding.image4.setOnClickListener(this);
        this.binding.image5.setOnClickListener(this);
        this.binding.image6.setOnClickListener(this);
        this.binding.image3.setOnClickListener(this);
        this.binding.divider.setOnClickListener(this);
        this.binding.overlay.setOnClickListener(this);
        this.binding.shadow.setOnClickListener(this);
        // Both view models come from the same ViewModelProvider and factory, so they are scoped to
        // this activity and survive configuration changes with it.
        ViewModelProvider provider = new ViewModelProvider(this, new AiViewModelFactory());
        this.viewModel = provider.get(ImgVideoTaskViewModel.class);
        this.gameplayViewModel = provider.get(ChatTextViewModel.class);
        this.viewModel.loading.observe(this, new LoadingStateObserver4(this));
        this.viewModel.imageResult.observe(this, new ImgVideoResultObserver(this));
        this.gameplayViewModel.result.observe(this, new MivoViaDetailObserver(this));
        // AndroidX requires registerForActivityResult before the activity reaches STARTED;
        // registering later, for example inside a click handler, throws. The permission result
        // goes to DispatchListener and the crop result to CropResultHandler.
        this.permissionLauncher = registerForActivityResult(new LauncherOptions(), new DispatchListener(10, this));
        this.cropLauncher = registerForActivityResult(new ResultOptions(), new CropResultHandler(this));
    }

    /**
     * Chooses between a direct submit and the size popup. When left and middle are http presets
     * and right is empty or also http, it submits at 9:16 without HD and never asks for a size.
     * Otherwise gameDetail must be set, and the popup shows consumerPoints as the default cost and
     * thirdImgConsumerPoints as the checked cost; the choice comes back through onSizeChosen.
     * Example: left local file, middle preset gives allRemote false and the popup.
     */
    public void chooseSizeOrGenerate() {
        boolean allRemote = true;
        if (!TextUtils.isEmpty(this.leftImgPath) && this.leftImgPath.startsWith("http") && !TextUtils.isEmpty(this.middleImgPath) && this.middleImgPath.startsWith("http") && (TextUtils.isEmpty(this.rightImgPath) || this.rightImgPath.startsWith("http"))) {
            allRemote = true;
        } else {
            allRemote = false;
        }
        // Only preset (remote) images: generate directly without asking for a size
        if (allRemote) {
            submitGenerate("9:16", false);
            return;
        }
        // Without gameDetail the popup has no point costs to show, so the user is told to retry
        // later.
        if (this.gameDetail == null) {
            Toast.makeText((Context) this, "数据加载中，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        PopThreeChooseSize popThreeChooseSize = new PopThreeChooseSize(this, this);
        int i = this.gameDetail.consumerPoints;
        int i2 = this.gameDetail.thirdImgConsumerPoints;
        popThreeChooseSize.defaultPointsCount = i;
        popThreeChooseSize.checkedPointsCount = i2;
        popThreeChooseSize.pointsView.setPointsCount(i);
        popThreeChooseSize.showPopupWindow();
    }

    /**
     * Pauses a playing demo when the screen leaves the foreground; onResume restarts it only under
     * its play-state check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.binding.videoView.isPlaying()) {
            this.binding.videoView.pause();
        }
    }

    /**
     * Required by ImgVideoHistoryDataView; nothing here requests a delete, so the result is
     * ignored.
     */
    @Override
    public void onDeleteResult(int i, String str) {
    }

    /**
     * Continues checkPointsThenGenerate after the history page loads. A status of 0 posts a
     * runnable to the UI thread and stops. Otherwise the stored id is reset to 0 and replaced by
     * the id of the first entry whose getIsInline or getIsBorn is true; resetting first drops an
     * id from an earlier check when no entry qualifies now. A non-zero id shows the remind popup,
     * whose confirm opens the image-to-video tab; zero continues to chooseSizeOrGenerate.
     */
    @Override
    public void onImgVideoHistoryResult(int i, AiImgVideoHistoryEntity aiImgVideoHistoryEntity, int i2, String str) {
        if (i == 0) {
            runOnUiThread(new androidx.activity.PostedCallbackRunnable(27, this));
            return;
        }
        UserManage.setImgVideoBornInlineId(0);
        Iterator<AiImgVideoHistoryEntity.ListDTO> it = aiImgVideoHistoryEntity.list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AiImgVideoHistoryEntity.ListDTO next = it.next();
            if (next.getIsInline() || next.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(next.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            // The popup is created once and reused; its listener is reassigned each time before
            // showing.
            if (this.popup == null) {
                this.popup = new PopVideoMakingRemind(this);
            }
            this.popup.listener = this;
            this.popup.showPopupWindow();
            return;
        }
        chooseSizeOrGenerate();
    }

    /**
     * Required by ImgVideoHistoryDataView; retry results are ignored here.
     */
    @Override
    public void onRetryResult(int i, int i2, String str) {
    }

    /**
     * Confirm in the remind popup leaves generation and opens the image-to-video tab through
     * AppNavigator.
     */
    @Override
    public void onConfirm() {

        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Returns true when the pick must stop because storage permission is missing, false when the
     * picker may open. On API 33 and above it checks READ_MEDIA_IMAGES; below,
     * WRITE_EXTERNAL_STORAGE, requesting READ and WRITE together. -1 is
     * PackageManager.PERMISSION_DENIED. Without the stored denial flag the system request runs
     * through permissionLauncher; with it, a rationale with request code 1002 is shown. Check and
     * request use the activity AppLifecycleManager reports as current.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == -1) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), this.permissionLauncher, getString(2131952360), false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionRequester.showPermissionRationale(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
        } else if (AppLifecycleManager.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            if (!ConfigPreferences.getStorePermissionDenied()) {
                UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), this.permissionLauncher, getString(2131952360), false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                PermissionRequester.showPermissionRationale(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Width of one thumbnail: the screen width minus 56 dp, shared by three slots. Example: a 1080
     * px wide screen where dp(56) is 168 px gives (1080 - 168) / 3 = 304, and integer division
     * drops any remainder.
     */
    public int getImageSize() {
        return (PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity()) - DimenUtils.dp(56)) / 3;
    }

    /**
     * Receives one picked image and puts it in the first empty slot, checked left, middle, right.
     * A null result, or one with neither uri nor filePath, is ignored; one with a uri but no
     * filePath shows a toast and changes nothing. When all three slots are full the pick is
     * dropped, though refreshPickerViews still runs.
     */
    @Override
    public void onVideoSelected(LocalPictureVideoResult localPictureVideoResult, String str) {
        final LocalPictureVideoResult media = localPictureVideoResult;
        if (media != null && (media.uri != null || !TextUtils.isEmpty(media.filePath))) {
            if (TextUtils.isEmpty(media.filePath)) {
                Toast.makeText((Context) this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(this.leftImgPath)) {
                this.leftImgPath = media.filePath;
                // Preset http images are not registered for cropping and their crop controls are
                // hidden; local files are registered with CropImageManager under the slot's layout
                // id and the slot's crop group is shown.
                if (this.leftImgPath.startsWith("http")) {
                    this.binding.firstGroup.setVisibility(View.GONE);
                } else {
                    CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdLeft.id, this.leftImgPath);
                    this.binding.firstGroup.setVisibility(View.VISIBLE);
                }
                // Every slot loads its thumbnail with the same two sizes, dp(213) and
                // getImageSize().
                ImageLoader.loadImageSized((Context) this, this.binding.image7, media.filePath, DimenUtils.dp(213), getImageSize());
            } else if (TextUtils.isEmpty(this.middleImgPath)) {
                this.middleImgPath = media.filePath;
                if (this.middleImgPath.startsWith("http")) {
                    this.binding.secondGroup.setVisibility(View.GONE);
                } else {
                    CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdMiddle.id, this.middleImgPath);
                    this.binding.secondGroup.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageSized((Context) this, this.binding.image8, media.filePath, DimenUtils.dp(213), getImageSize());
            } else if (TextUtils.isEmpty(this.rightImgPath)) {
                this.rightImgPath = media.filePath;
                if (this.rightImgPath.startsWith("http")) {
                    this.binding.thirdGroup.setVisibility(View.GONE);
                } else {
                    CropImageManager.getInstance().insertSourceImage(PicLayout.ThirdRight.id, this.rightImgPath);
                    this.binding.thirdGroup.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImageSized((Context) this, this.binding.image9, media.filePath, DimenUtils.dp(213), getImageSize());
            }
            refreshPickerViews();
        }
    }

    /**
     * Opens the picture picker for slot layout id i, passing extra preset images that depend on
     * the other two slots' paths, imgPath2 and imgPath3. Both empty: every preset of every group,
     * but only when gameDetail is set and the network is up. Exactly one filled: the missing
     * images of its group if it is an http path, else none. Both filled: the group's missing
     * images only if both are http. Example: other slots hold a2 and a3 from group [a1,a2,a3], so
     * a1 is offered.
     */
    public void openPictureSelector(int i, String imgPath2, String imgPath3) {
        if (TextUtils.isEmpty(imgPath2) && TextUtils.isEmpty(imgPath3)) {
            ArrayList arrayList = new ArrayList();
            if (this.gameDetail != null && PlaybackStats.isNetworkAvailable((Context) this)) {
                for (PreImgGroupEntity preImgGroupEntity : this.gameDetail.preImgGroupList) {
                    for (String str : preImgGroupEntity.preImgList) {
                        LocalPictureVideoResult imgInfo = new LocalPictureVideoResult();
                        imgInfo.filePath = str;
                        arrayList.add(imgInfo);
                    }
                }
            }
            SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList, this);
        } else if (TextUtils.isEmpty(imgPath2) || TextUtils.isEmpty(imgPath3)) {
            ArrayList arrayList2 = new ArrayList();
            if (!TextUtils.isEmpty(imgPath2)) {
                if (imgPath2.startsWith("http")) {
                    ArrayList arrayList3 = new ArrayList();
                    arrayList3.add(imgPath2);
                    Iterator<String> it = findMissingPreImages(arrayList3).iterator();
                    while (it.hasNext()) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = it.next();
                        arrayList2.add(localPictureVideoResult);
                    }
                    SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList2, this);
                } else {
                    SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList2, this);
                }
            }
            if (!TextUtils.isEmpty(imgPath3)) {
                if (imgPath3.startsWith("http")) {
                    ArrayList arrayList4 = new ArrayList();
                    arrayList4.add(imgPath3);
                    Iterator<String> it2 = findMissingPreImages(arrayList4).iterator();
                    while (it2.hasNext()) {
                        LocalPictureVideoResult localPictureVideoResult2 = new LocalPictureVideoResult();
                        localPictureVideoResult2.filePath = it2.next();
                        arrayList2.add(localPictureVideoResult2);
                    }
                    SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList2, this);
                    return;
                }
                SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList2, this);
            }
        } else {
            // Both set: a local file mixed with a preset, or two local files, passes an empty
            // extra list.
            ArrayList arrayList5 = new ArrayList();
            if (imgPath2.startsWith("http") && imgPath3.startsWith("http")) {
                ArrayList arrayList6 = new ArrayList();
                arrayList6.add(imgPath2);
                arrayList6.add(imgPath3);
                Iterator<String> it3 = findMissingPreImages(arrayList6).iterator();
                while (it3.hasNext()) {
                    LocalPictureVideoResult localPictureVideoResult3 = new LocalPictureVideoResult();
                    localPictureVideoResult3.filePath = it3.next();
                    arrayList5.add(localPictureVideoResult3);
                }
                SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList5, this);
                return;
            }
            SelectPictureActivity.startWithPhotos(this, androidx.core.content.TextAndListHelpers.withSuffix(i, ""), HomeTab.AI_INSPIRATION.id, arrayList5, this);
        }
    }

    /**
     * Opens the crop screen for slot layout id i through cropLauncher, so the result arrives in
     * the CropResultHandler registered in initView. Only local slot paths are sent, each under its
     * own extra key; http presets and empty slots are left out. Example: left local, middle http,
     * right empty sends only crop_left_img_path.
     */
    public void startCropImage(int i) {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("aiImgVideoTypeId", i);
        if (!TextUtils.isEmpty(this.leftImgPath) && !this.leftImgPath.startsWith("http")) {
            intent.putExtra("crop_left_img_path", this.leftImgPath);
        }
        if (!TextUtils.isEmpty(this.middleImgPath) && !this.middleImgPath.startsWith("http")) {
            intent.putExtra("crop_middle_img_path", this.middleImgPath);
        }
        if (!TextUtils.isEmpty(this.rightImgPath) && !this.rightImgPath.startsWith("http")) {
            intent.putExtra("crop_right_img_path", this.rightImgPath);
        }
        this.cropLauncher.launch(intent);
    }

    /**
     * The size popup hands back the aspect ratio string and the HD flag, which submitGenerate uses
     * as is.
     */
    @Override
    public void onSizeChosen(String str, boolean z) {
        submitGenerate(str, z);
    }
}
