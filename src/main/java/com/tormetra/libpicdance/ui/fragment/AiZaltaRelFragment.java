/*
 * Lets the user pick or reuse a photo for the picture-dance feature, shrinks or copies it into the
 * app's ai_pic_dance files directory, and submits it with the chosen style's id through
 * DanceTaskViewModel. A tap on the upload area passes a chain of gates before
 * SelectPictureActivity opens: fast click, test device, feature access, pay prompt, storage
 * permission, style chosen, and a one-time guide popup. The picked file comes back through
 * onVideoSelected. scaleAndCompress then caps the longer side at 1024 pixels and hands off to
 * uploadImage, which re-encodes files of 10 MB or more and copies smaller ones before calling
 * submitTask. currentPicPath carries the image through these steps, including the asynchronous
 * save and copy callbacks, and styleConfig must be set before any upload.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.pop.PopChoicePicGuide;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;
import com.tormetra.libpicdance.ui.FuncTestAnimMakeActivity;
import com.tormetra.libpicdance.viewmodel.DanceTaskViewModel;
import com.tormetra.libpicdance.widgets.AiZaltaRelPicPicker;

import adapter.BaseFragment;
import app.AppLifecycleManager;
import app.ui.binding.PointsEditBinding;
import contract.LauncherOptions;
import app.ai.callback.AiViewModelFactory;
import listener.OnVideoSelectedListener;
import app.ai.model.HomeTab;
import views.ViewLookup;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Acts as its own click listener, as the guide popup's confirm listener and as the picker's
 * selection callback, so taps, guide choices and picker results all arrive in methods of this
 * class.
 */
public class AiZaltaRelFragment extends BaseFragment<BasePresenter> implements PopZaltaRelMakingRemind.OnCheckListener, PopChoicePicGuide.OnConfirmListener, OnVideoSelectedListener {
    public static final int DEFAULT_FLAG = 0;
    public PopZaltaRelMakingRemind popMakingRemind;
    public PopChoicePicGuide choiceGuide;
    /**
     * Path of the image being prepared: scaleAndCompress sets it to the picked file, and the save
     * callback, copy callback and re-encode branch replace it with each newer file, so uploadImage
     * reads the latest one.
     */
    public String currentPicPath;
    public DanceTaskViewModel viewModel;

    public AiZaltaRelPicPicker picker;
    /**
     * Selected dance style; onClick reads its makeFromPicPath and uploadImage dereferences its id,
     * so it must be non-null by the time an upload runs.
     */
    public DanceStyleConfigEntity styleConfig;

    /**
     * Flipped by the audio button; true goes with volume 0.5 on both channels, false with 0.
     */
    public boolean audioOn = true;
    /**
     * The audio button is ignored while this is null.
     */
    public MediaPlayer audioPlayer;

    /**
     * Created in initView and handed to UserManage.requestPermission from onClick; its result goes
     * to PermissionResultCallback.
     */
    public androidx.activity.result.ActivityResultLauncher pickerLauncher;

    public PointsEditBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent and attachToRoot false, so the root is not added to
        // container here.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_dance_upload, null, false);
        int id = R.id.ai_box_points;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewLookup.findChildViewById(id, view);
        if (pointsView != null) {
            id = R.id.ai_pic_picker;
            AiZaltaRelPicPicker pickerView = (AiZaltaRelPicPicker) ViewLookup.findChildViewById(id, view);
            if (pickerView != null) {
                id = R.id.img_func_frame;
                ImageView funcFrameView = (ImageView) ViewLookup.findChildViewById(id, view);
                if (funcFrameView != null) {
                    id = R.id.img_play_audio_btn;
                    ImageView playAudioView = (ImageView) ViewLookup.findChildViewById(id, view);
                    if (playAudioView != null) {
                        id = R.id.img_replay_sc;
                        ImageView replayView = (ImageView) ViewLookup.findChildViewById(id, view);
                        if (replayView != null) {
                            id = R.id.tv_upload_tag;
                            TextView uploadTagView = (TextView) ViewLookup.findChildViewById(id, view);
                            if (uploadTagView != null) {
                                id = R.id.video_view_func;
                                VideoView videoView = (VideoView) ViewLookup.findChildViewById(id, view);
                                if (videoView != null) {
                                    id = R.id.view_bottom_bg;
                                    View bottomBgView = ViewLookup.findChildViewById(id, view);
                                    if (bottomBgView != null) {
                                        id = R.id.view_click_upload;
                                        View clickUploadView = ViewLookup.findChildViewById(id, view);
                                        if (clickUploadView != null) {
                                            return (binding = new PointsEditBinding((ConstraintLayout) view, pointsView,
                                                    pickerView, funcFrameView, playAudioView, replayView, uploadTagView,
                                                    videoView, bottomBgView, clickUploadView)).getRootLayout();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's id, so the
        // message names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        FunnelEventReporter.reportFunctionClick();


        picker = (AiZaltaRelPicPicker) binding.boxView;
        // All three views report to onClick, which tells them apart by identity.
        binding.footerView.setOnClickListener(this);
        binding.actionView.setOnClickListener(this);
        binding.mediaView.setOnClickListener(this);

        // Scoped to this fragment's ViewModelStore, so the same DanceTaskViewModel is returned
        // while that store lives, and AiViewModelFactory builds it only the first time.
        viewModel = new ViewModelProvider(getViewModelStore(), new AiViewModelFactory())
                .get(DanceTaskViewModel.class);

        // The observers use the fragment as lifecycle owner.
        viewModel.loading.observe(this, state -> {
            // A null state would throw on unboxing.
            if (state) {
                AiZaltaRelFragment.this.showLoading();
            } else {
                AiZaltaRelFragment.this.hideLoading();
            }
        });
        // Task responses go to separate observer classes that hold this fragment.
        viewModel.responseText.observe(this, new StyleSelectedObserver(this));
        viewModel.submitResponse.observe(this, new MakeTaskObserver(this));

        // Register the launcher and result handler
        LauncherOptions options = new LauncherOptions();
        // Must exist before any upload tap, since onClick passes it to the permission request.
        pickerLauncher = registerForActivityResult(options, new PermissionResultCallback(this));

        // On a test device with at least one entry in animVideoFuncTestPathMap the label text
        // changes; onClick uses the same condition to send taps to FuncTestAnimMakeActivity.
        if (UserManage.isTestDevice()) {
            HashMap<Integer, String> animVideoFuncTestPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
            if (animVideoFuncTestPathMap != null && animVideoFuncTestPathMap.size() > 0) {
                binding.labelText.setText("做同款");
            }
        }
    }

    @Override
    public final void initData() {
    }

    /*
     * 事件回调
     * */
    @Override
    public final void onClick(View v) {
        // Upload area: each check below can end the tap, so their order decides which gate wins
        // when several apply.
        if (v == binding.footerView) {
            // Repeated taps inside ClickUtils' interval are dropped so the gates and launches run
            // once.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // Test devices skip all later gates: with a missing or empty test map the tap does
            // nothing, otherwise FuncTestAnimMakeActivity opens with styleConfig, possibly null,
            // as its extra.
            if (UserManage.isTestDevice()) {
                HashMap<Integer, String> animVideoFuncTestPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
                if (animVideoFuncTestPathMap == null || animVideoFuncTestPathMap.size() <= 0) {
                    return;
                }

                Activity activity = AppLifecycleManager.getCurrentActivity();
                Intent intent = new Intent(activity, FuncTestAnimMakeActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", styleConfig);
                activity.startActivity(intent);
                return;
            }

            // A null style gives an empty path, so the tap falls through to the permission and
            // picker steps instead of reusing a stored picture.
            String picPath = styleConfig != null ? styleConfig.makeFromPicPath : "";

            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_DANCE.id)) {//用户是否能使用该功能
                TextUtils.isEmpty(picPath);
                return;
            }

            // When shouldShowPayPrompt is true the app host, which must be an IApplication or the
            // cast throws, opens login first.
            if (UserManage.shouldShowPayPrompt()) {//如果是游客身份就弹出提示框
                AppNavigator.AppHost delegate = AppNavigator.getInstance().host;
                ((IApplication) delegate).openLoginFirst(fragmentActivity, new Intent());
                return;
            }

            // A style with its own source picture skips permission and picking and goes straight
            // to scaling and upload.
            if (!TextUtils.isEmpty(picPath)) {
                scaleAndCompress(picPath);
                return;
            }

            Activity activity = AppLifecycleManager.getCurrentActivity();
            boolean readPermission = true;
            // Android 13 and later check READ_MEDIA_IMAGES; earlier versions check
            // WRITE_EXTERNAL_STORAGE but request both read and write storage. If the stored flag
            // says storage was already denied, PermissionRequester is used with request code 1002
            // instead of the launcher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_DENIED) {
                    if (!ConfigPreferences.getStorePermissionDenied()) {
                        UserManage.requestPermission(activity, pickerLauncher, getString(com.tormetra.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        PermissionRequester.requestStoragePermission(activity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    readPermission = false;
                }
            } else {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    if (!ConfigPreferences.getStorePermissionDenied()) {
                        UserManage.requestPermission(activity, pickerLauncher, getString(com.tormetra.baselib.R.string.string_request_album_read_permission), false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        PermissionRequester.requestStoragePermission(activity, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                    readPermission = false;
                }
            }

            // A missing permission ends this tap once its request has been started.
            if (!readPermission) {
                return;
            }

            // Checked after permissions, so a user without a style is asked for access first and
            // then told to choose a style.
            if (styleConfig == null) {
                Toast.makeText(fragmentActivity, "请选择跳舞类型", Toast.LENGTH_SHORT).show();
                return;
            }

            // The guide flag is stored per user id; while it is false each tap shows
            // PopChoicePicGuide, created once and reused, whose choices return through onConfirm
            // and onConfirm2.
            boolean checked = ConfigPreferences.getPreferences()
                    .getBoolean("pic_dance_hint_open_" + PlaybackStats.getUserId(), false);
            if (!checked) {
                if (choiceGuide == null) {
                    choiceGuide = new PopChoicePicGuide(fragmentActivity);
                }
                choiceGuide.listener = this;
                choiceGuide.showPopupWindow();
                return;
            }

            // This fragment implements OnVideoSelectedListener and is passed in, so the chosen
            // file reaches onVideoSelected.
            SelectPictureActivity.start(HomeTab.AI_PIC_DANCE.id, this);
        } else if (v == binding.actionView) {
            // Taps on the audio button do nothing until a MediaPlayer is set.
            if (audioPlayer == null) {
                return;
            }

            // Muting sets both channels to 0 and unmuting to 0.5, and the button image is swapped
            // to match audioOn.
            if (audioOn) {
                audioOn = false;
                ImageLoader.loadImage(fragmentActivity, (ImageView) binding.actionView, R.mipmap.pay_audio_close, true);
                audioPlayer.setVolume(0, 0);
            } else {
                audioOn = true;
                audioPlayer.setVolume(0.5f, 0.5f);
                ImageLoader.loadImage(fragmentActivity, (ImageView) binding.actionView, R.mipmap.pay_audio, true);
            }
        } else if (v == binding.mediaView) {
            // Toggles the preview: pausing shows frameView, starting hides it.
            if (((VideoView) binding.extraView).isPlaying()) {
                binding.frameView.setVisibility(View.VISIBLE);
                ((VideoView) binding.extraView).pause();
            } else {
                binding.frameView.setVisibility(View.GONE);
                ((VideoView) binding.extraView).start();
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
    }

    /**
     * Guide confirm opens the same picture selection the upload tap would open.
     */
    @Override
    public final void onConfirm() {
        SelectPictureActivity.start(HomeTab.AI_PIC_DANCE.id, this);
    }

    /**
     * Second guide action, also used by onVideoSelected on test devices, opens the AI_PIC_DANCE
     * page through AppNavigator.
     */
    @Override
    public final void onConfirm2() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
    }

    /*
     * 功能方法
     * */

    public final void scaleAndCompress(String path) {
        // Decodes the full file, then scales it only when its longer side exceeds 1024 pixels,
        // keeping aspect ratio, and saves the result as a timestamped JPEG in ai_pic_dance;
        // smaller images go to uploadImage(true) so they are copied instead.
        long ts = System.currentTimeMillis();
        String saveDirPath = FileUtils.getAppFilesDir(fragmentActivity, "ai_pic_dance");

        // Set before decoding so uploadImage, and the fallback after a failed save, work from the
        // original file.
        this.currentPicPath = path;
        String newPath;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // An unreadable file ends the flow with a toast and nothing is submitted.
        if (bitmap == null) {
            Toast.makeText(fragmentActivity, "图片无法读取，请更换图片", Toast.LENGTH_SHORT).show();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Square images take the else branch and are judged by height.
        if (w > h) {
            if (w > 1024) {
                // Example: 4000x3000 gives 1024/4000 = 0.256 and height (int) 768.0 = 768, so the
                // bitmap becomes 1024x768.
                float scaleFactor = (float) 1024 / w;
                int newHeight = (int) (h * scaleFactor);
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 1024, newHeight, true);
                newPath = new File(saveDirPath, ts + "." + "jpg").getPath();
                FileUtils.saveBitmapCallbackAsync(bitmap1, new FileUtils.FileCallback() {
                    @Override
                    public void onFinished(String savePath) {
                        // An empty savePath means the save failed, so the original is uploaded
                        // with copying; otherwise the scaled file, already in the app directory,
                        // is submitted without a copy.
                        if (!savePath.isEmpty()) {
                            AiZaltaRelFragment.this.currentPicPath = savePath;
                            uploadImage(false);
                        } else {
                            uploadImage(true);
                        }
                    }
                }, newPath);
                // Returns so the direct upload below doesn't also run; the flow continues in the
                // save callback.
                return;
            }
        } else {
            if (h > 1024) {
                // Example: 3000x4000 gives 0.256 and width 768, so the bitmap becomes 768x1024.
                float scaleFactor = (float) 1024 / h;
                int newWidth = (int) (w * scaleFactor);
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, newWidth, 1024, true);
                newPath = new File(saveDirPath, ts + "." + "jpg").getPath();
                FileUtils.saveBitmapCallbackAsync(bitmap2, new FileUtils.FileCallback() {
                    @Override
                    public void onFinished(String savePath) {
                        if (!savePath.isEmpty()) {
                            currentPicPath = savePath;
                            uploadImage(false);
                        } else {
                            uploadImage(true);
                        }
                    }
                }, newPath);
                return;
            }
        }

        // Reached when the longer side is at most 1024, e.g. 800x600, and the untouched file is
        // uploaded with copying.
        uploadImage(true);
    }

    public final void uploadImage(boolean shouldCopy) {
        // Size in megabytes: 12,582,912 bytes / 1024 / 1024 = 12.0 takes the re-encode branch,
        // while 3.0 skips it.
        float fileSize = new File(currentPicPath).length() / 1024f / 1024f;
        String saveDirPath = FileUtils.getAppFilesDir(fragmentActivity, "ai_pic_dance");
        // A millisecond timestamp plus the source file's extension names the output of both the
        // re-encode and copy branches.
        String fileName = System.currentTimeMillis() + "." + FileUtils.getFileExtension(currentPicPath);
        String newPath = saveDirPath + "/" + fileName;

        BigDecimal fSize = PlaybackStats.toBigDecimal(fileSize);
        // Files of 10 MB or more are decoded, turned upright from EXIF and saved through
        // BitmapUtils.saveCompressedJpeg to newPath; shouldCopy is ignored on this branch.
        if (fSize.compareTo(PlaybackStats.toBigDecimal(10)) >= 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(currentPicPath);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                try {
                    // Apply the EXIF orientation before compressing
                    int orientation = new ExifInterface(currentPicPath)
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    int degrees;
                    // Only the three pure rotation tags are applied; any other value, mirrored
                    // ones included, leaves degrees at 0.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        degrees = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        degrees = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        degrees = 270;
                    } else {
                        degrees = 0;
                    }
                    // Rotating about the centre with createBitmap recomputing bounds swaps the
                    // sides for 90 and 270, so a 4000x3000 image tagged ROTATE_90 becomes
                    // 3000x4000.
                    matrix.postRotate(degrees, width / 2.0f, height / 2.0f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BitmapUtils.saveCompressedJpeg(10000, bitmap, newPath);

            // Measured again after saving; only a result under 10 MB becomes currentPicPath and is
            // submitted, otherwise the user is asked for another image.
            fSize = PlaybackStats.toBigDecimal(new File(newPath).length() / 1024f / 1024f);
            if (fSize.compareTo(PlaybackStats.toBigDecimal(10)) < 0) {
                currentPicPath = newPath;
                viewModel.submitTask(styleConfig.id, newPath, "");
            } else {
                Toast.makeText(fragmentActivity, "图片体积超过10MB，请更换图片", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The copy runs in the background; if it yields an empty path the task is still submitted
        // with the uncopied currentPicPath.
        if (shouldCopy) {
            FileUtils.copyFileInBackground(currentPicPath, saveDirPath, fileName, new FileUtils.FileCallback() {
                @Override
                public void onFinished(String savePath) {
                    if (!TextUtils.isEmpty(savePath)) {
                        currentPicPath = savePath;
                    }
                    viewModel.submitTask(styleConfig.id, currentPicPath, "");
                }
            });
        } else {
            // The scaled file already sits in ai_pic_dance, so it is submitted as is.
            viewModel.submitTask(styleConfig.id, currentPicPath, "");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the preview when the fragment pauses and shows checkView; onResume does not
        // restart it, only a mediaView tap does.
        if (((VideoView) binding.extraView).isPlaying()) {
            binding.checkView.setVisibility(View.VISIBLE);
            ((VideoView) binding.extraView).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read again on each resume so the points balance is current on return; non-VIP users
        // don't see the points view.
        if (UserManage.isVip()) {
            ((QuateTorPointsView) binding.inputView).setPointsCount(UserManage.getUserBean().aiZaltaRelPoints);
            binding.inputView.setVisibility(View.VISIBLE);
        } else {
            binding.inputView.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onVideoSelected(LocalPictureVideoResult selection, String fileType) {
        // On test devices the selection is ignored: without aiZaltaRelFuncTestVideoPath a toast
        // asks for debug setup, otherwise the AI_PIC_DANCE page opens through onConfirm2.
        if (UserManage.isTestDevice()) {
            if (TextUtils.isEmpty(UserManage.getUserBean().aiZaltaRelFuncTestVideoPath)) {
                androidx.appcompat.widget.AppInit.showToast("请先初始化调试内容", Toast.LENGTH_SHORT);
                return;
            }
            onConfirm2();
            return;
        }

        // A missing selection and an empty file path show the same toast and upload nothing.
        if (selection == null) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(selection.filePath)) {
            Toast.makeText(fragmentActivity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        scaleAndCompress(selection.filePath);
    }
}
