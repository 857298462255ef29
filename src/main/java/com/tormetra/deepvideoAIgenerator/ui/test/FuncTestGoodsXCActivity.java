/*
 * Debug screen for choosing one test video, remembering its path, and previewing it. Tapping the
 * pick control opens the system video chooser through the launcher registered in initView. The
 * chosen path lives in ConfigPreferences, so it survives restarts: initView reloads it when the
 * file is still there and clears it when the file is gone. loadVideo shows a first-frame cover and
 * prepares playback. Tapping the video opens a looping PopTestVideoShow popup, and the clear
 * control empties both the view and the stored path. The binding is assigned only in
 * createContentView, and every other method reads it, so that method has to run first.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorVideoView;

import views.ViewFinder;
import app.binding.VideoEditBinding;
import contracts.ResultOptions;


public class FuncTestGoodsXCActivity extends BaseBindActivity<BasePresenter> {

    public static final int DEFAULT_INDEX = 0;
    public VideoEditBinding binding;
    /**
     * Raw-typed launcher, assigned in initView and used only by the pick branch of onClick.
     */
    public ActivityResultLauncher pickVideoLauncher;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // guideline and titleText both close the screen, so two separate controls act as back
        // buttons.
        if (v == binding.guideline) {
            finish();

        } else if (v == binding.animationView) {
            ((QuateTorVideoView) binding.videoView).clearVideo();
            ((ImageView) binding.animationView).setVisibility(View.GONE);
            ((ImageView) binding.inputText).setVisibility(View.VISIBLE);
            // Clearing the stored path means the next initView finds it empty and skips reloading,
            // and a later tap on the video opens nothing.
            ConfigPreferences.setAiGoodsTiaoShiVideoPath("");

        } else if (v == ((QuateTorVideoView) binding.videoView).getVideoView()) {
            String testVideoPath = ConfigPreferences.getAiGoodsTiaoShiVideoPath();
            // The popup opens only when a path is stored, so after the clear control is used,
            // tapping the video does nothing.
            if (!TextUtils.isEmpty(testVideoPath)) {
                PopTestVideoShow popTestVideoShow = new PopTestVideoShow(this);
                popTestVideoShow.playVideo(testVideoPath);
                popTestVideoShow.showPopupWindow();
            }

        } else if (v == binding.inputText) {
            //调用系统视频选择器，并获得选择的视频
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // The result goes to the callback registered in initView, not to onActivityResult.
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            pickVideoLauncher.launch(intent);

        } else if (v == binding.titleText) {
            finish();
        }
    }

    /**
     * The cover is set only when a first frame could be extracted, but the video is prepared
     * either way. The visibility swap is the reverse of the clear branch in onClick: the clear
     * control shows and the pick control hides.
     */
    public final void loadVideo(String videoPath) {
        Bitmap bitmap = VideoProcessManage.getInstance().getFirstFrame(videoPath);
        if (bitmap != null) {
            ((QuateTorVideoView) binding.videoView).loadCover(bitmap);
        }
        ((QuateTorVideoView) binding.videoView).prepareVideo(videoPath);

        ((ImageView) binding.animationView).setVisibility(View.VISIBLE);
        ((ImageView) binding.inputText).setVisibility(View.GONE);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initView() {
        ((ImageView) binding.guideline).setOnClickListener(this);
        ((ImageView) binding.inputText).setOnClickListener(this);
        ((ImageView) binding.animationView).setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        ((QuateTorVideoView) binding.videoView).getVideoView().setOnClickListener(this);

        //注册视频选择器的回调
        ResultOptions options = new ResultOptions();
        // AndroidX requires this registration before the activity reaches STARTED, which is why it
        // happens during view setup and not inside the click handler.
        pickVideoLauncher = registerForActivityResult(options, new GoodsXcResultCallback(this));

        String testVideoPath = ConfigPreferences.getAiGoodsTiaoShiVideoPath();
        if (!TextUtils.isEmpty(testVideoPath)) {
            // For example, a stored path whose file was deleted is reset to empty, so the screen
            // opens in its empty state again.
            if (FileUtils.isFileReady(testVideoPath)) {
                loadVideo(testVideoPath);
            }
            else {
                ConfigPreferences.setAiGoodsTiaoShiVideoPath("");
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558518, null, false);
        // missingId is updated before each lookup, so the exception names the first required view
        // that was not found.
        int missingId = 2131361998;
        QuateTorVideoView boxVideoView = (QuateTorVideoView) ViewFinder.findChildView(2131361998, view);
        if (boxVideoView != null) {
            missingId = 2131362951;
            ImageView backImage = (ImageView) ViewFinder.findChildView(2131362951, view);
            if (backImage != null) {
                missingId = 2131363023;
                ImageView firstIcon = (ImageView) ViewFinder.findChildView(2131363023, view);
                if (firstIcon != null) {
                    missingId = 2131363025;
                    ImageView secondIcon = (ImageView) ViewFinder.findChildView(2131363025, view);
                    if (secondIcon != null) {
                        missingId = 2131364225;
                        TextView firstText = (TextView) ViewFinder.findChildView(2131364225, view);
                        if (firstText != null) {
                            missingId = 2131364663;
                            TextView secondText = (TextView) ViewFinder.findChildView(2131364663, view);
                            if (secondText != null) {
                                return (binding = new VideoEditBinding((ConstraintLayout) view,
                                        boxVideoView, backImage, firstIcon, secondIcon, firstText, secondText, 2))
                                        .getRoot();
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
