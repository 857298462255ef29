/*
 * Lets the user frame a picture and saves the framed result. The picture comes from the Parcelable
 * passed as KEY_BUNDLE_DATA: a path starting with "http" is handed to a TaskRunner on a background
 * pool, and any other path is decoded locally by loadPhoto. KEY_PAGE_TYPE picks the page style.
 * When it equals UserManage.funcIdO, the title and confirm text change and the upload button opens
 * a reminder popup instead of the picture-choice guide. Confirm draws the crop layout into a
 * bitmap and saves it asynchronously, passing the result to AiZaltaRelRestoreResultListener, while
 * close finishes with RESULT_CANCELED.
 */
package com.tormetra.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.LastSaveTimeStore;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libgoodstrailer.pop.PopUploadHumanPicReminder;

import java.io.File;
import java.util.concurrent.Executors;

import app.callback.AiZaltaRelRestoreResultListener;
import app.binding.MainContentBinding;
import com.github.chrisbanes.photoview.AttacherListener;
import app.tasks.TaskRunner;
import views.ViewFinder;

public class AiZaltaRelRestoreActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Used as the page type when the Intent has no KEY_PAGE_TYPE.
     */
    public static final int DEFAULT_PAGE_TYPE = 0;


    /**
     * Built in createContentView; initView copies its views into the fields below and wires the
     * click listener.
     */
    public MainContentBinding binding;

    /**
     * Must be present in the Intent, since initView reads its `filePath` without a null check.
     */
    public LocalPictureVideoResult pictureResult;
    public ConstraintLayout cropLayout;
    public ImageView closeButton;
    public PhotoView photoView;
    public TextView uploadButton;
    public TextView confirmButton;
    public TextView titleView;

    /**
     * Compared with UserManage.funcIdO in both initView and onClick.
     */
    public int pageType = DEFAULT_PAGE_TYPE; //页面风格


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            // RESULT_CANCELED lets the caller tell a closed page apart from a saved crop.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }else if (v == uploadButton){
            if(pageType == UserManage.funcIdO){
                AppNavigator.AppHost host = AppNavigator.getInstance().host;
                // With no registered host, a click on upload does nothing on the funcIdO page.
                if (host != null) {
                    PopUploadHumanPicReminder pop = new PopUploadHumanPicReminder((IApplication) host);
                    // The popup's album button is hidden before the popup is shown.
                    pop.albumButton.setVisibility(View.GONE);
                    pop.showPopupWindow();
                }
            }else{
                AppNavigator.getInstance().showChoicePicGuide();
            }
        }
        else if (v == confirmButton) {
            //保存截图
            Bitmap captureBitmap = Bitmap.createBitmap(cropLayout.getWidth(), cropLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            cropLayout.draw(canvas);
            // The timestamp is logged before the asynchronous save, so it does not depend on
            // whether the write succeeds.
            LastSaveTimeStore.getInstance(this).logTimestamp(System.currentTimeMillis());
            String dir = AppDirUtils.getAppFilesDir(this,"crop");
            // Named by epoch milliseconds under the app's "crop" files directory.
            String path = new File(dir, String.format("%s.jpg",System.currentTimeMillis())).getPath();
            AppDirUtils.saveBitmapCallbackAsync(captureBitmap, new AiZaltaRelRestoreResultListener(AiZaltaRelRestoreActivity.this), path);
        }
    }

    /**
     * Decodes a local file and shows it, scaling it first so that its longer side is at most 1024
     * px. Example: a 3000x2000 image becomes 1024x682. A square image takes the height branch. A
     * path that cannot be decoded only reports an error and leaves the view unchanged.
     */
    public final void loadPhoto(String photoPath) {
        /* 图片的长宽大于 [1024] 缩放之后再显示 */
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if(bitmap == null){
            UserManage.reportRequestError("initPhotoView","&msg=bitmap_is_null");
        }else {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            if(width > height){
                //图片的宽大于高,宽压缩到1024 高等比例压缩
                if(width > 1024){
                    //需要缩放
                    float scale = (float) 1024 / width;
                    int targetHeight = (int) (scale * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap,1024,targetHeight,true);
                }
            }else {
                //图片的高大于宽 高压缩到1024 宽等比例压缩
                if(height > 1024){
                    //需要缩放
                    float scale = (float) 1024 / height;
                    int targetWidth = (int) (scale * width);
                    bitmap = Bitmap.createScaledBitmap(bitmap,targetWidth,1024,true);
                }
            }
            photoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void initView() {
        Handler h = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        // Defaults to DEFAULT_PAGE_TYPE, which keeps the layout's own title and button text.
        pageType = intent.getIntExtra("KEY_PAGE_TYPE", DEFAULT_PAGE_TYPE);
        // From API 33 the typed getParcelableExtra overload is used; older releases have only the
        // untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pictureResult = intent.getParcelableExtra("KEY_BUNDLE_DATA", LocalPictureVideoResult.class);
        } else {
            pictureResult = intent.getParcelableExtra("KEY_BUNDLE_DATA");
        }
        closeButton = (ImageView) binding.frame;
        titleView = binding.infoText;
        cropLayout = (ConstraintLayout) binding.container;
        View frameView = binding.headerView;
        photoView = (PhotoView) binding.listView;
        confirmButton = binding.titleText;
        ImageView cropGuide = binding.imageView;
        uploadButton = binding.subtitleText;
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        // Only the funcIdO page type replaces the texts; every other value leaves them as
        // inflated.
        if(pageType == UserManage.funcIdO){
            titleView.setText("调整模特图片");
            confirmButton.setText("确定使用");
        }
        photoView.getAttacher().setAttacherListener(new AttacherListener() {
            @Override
            public void onTap() {
                //点击图片不做处理
            }
        });

        String filePath = pictureResult.filePath;
        // Matches both "http" and "https" URLs; anything else is treated as a local file path.
        if(filePath.startsWith("http")){
            // Each remote load creates a new cached thread pool. The task gets this activity, the
            // fixed code 17 and the URL.
            Executors.newCachedThreadPool().submit(new TaskRunner(AiZaltaRelRestoreActivity.this, 17, filePath));
        }else {
            loadPhoto(filePath);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_pic_restore, null, false);
        //逐个查找子控件, 缺失时抛出异常
        int id = R.id.c_crop_view;
        ConstraintLayout cropView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cropView != null) {
            id = R.id.crop_frame;
            FrameLayout cropFrame = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (cropFrame != null) {
                id = R.id.img_crop_guide;
                ImageView cropGuideImage = (ImageView) ViewFinder.findChildViewById(id, view);
                if (cropGuideImage != null) {
                    id = R.id.img_page_close;
                    ImageView pageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (pageClose != null) {
                        id = R.id.photo_view;
                        PhotoView photo = (PhotoView) ViewFinder.findChildViewById(id, view);
                        if (photo != null) {
                            id = R.id.tv_correct_restore;
                            TextView correctRestore = (TextView) ViewFinder.findChildViewById(id, view);
                            if (correctRestore != null) {
                                id = R.id.tv_how_to_choice;
                                TextView howToChoice = (TextView) ViewFinder.findChildViewById(id, view);
                                if (howToChoice != null) {
                                    id = R.id.tv_page_title;
                                    TextView pageTitle = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (pageTitle != null) {
                                        id = R.id.tv_restore_msg;
                                        TextView restoreMsg = (TextView) ViewFinder.findChildViewById(id, view);
                                        if (restoreMsg != null) {
                                            id = R.id.tv_restore_remind;
                                            // This view must exist for the layout to be accepted,
                                            // but it is not kept in the binding.
                                            if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                                id = R.id.view_top_bg;
                                                View topBg = ViewFinder.findChildViewById(id, view);
                                                if (topBg != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    // The binding receives the found views in lookup
                                                    // order, except the one checked just above.
                                                    binding = new MainContentBinding(root, cropView, cropFrame,
                                                            cropGuideImage, pageClose, photo, correctRestore,
                                                            howToChoice, pageTitle, restoreMsg, topBg);
                                                    return root;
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
        // Only reached when a required view is absent, and it fails fast, before any field is
        // used.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {

    }
}
