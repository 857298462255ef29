/*
 * A picture-picking widget that inflates a card with a preview image, a type badge, a warning text
 * and a tap overlay, then registers three activity-result launchers on the current activity.
 * Tapping the overlay either opens the model-picking screen (uploadType 0) or shows a reminder
 * popup that leads to permission, capture and cropping. Results return through the launcher
 * lambdas and the callback methods, which post runnables back onto the view. The shared state is
 * modelEntity, picUrl, pickedFilePath and uploadedUrl. The view must be built while the current
 * activity is a BaseBindActivity that has not yet started, because AndroidX only allows launcher
 * registration before STARTED.
 */
package com.tormetra.libaiwishhappy.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.pop.PopUploadFigurePicReminder;
import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;

import java.io.File;
import java.util.concurrent.Executors;

import app.AppLifecycleManager;

import app.binding.SettingsBinding;

import app.presenters.CropPicBinding;
import app.presenters.ChatCataloguePresenter;

import app.callbacks.BelvoLinCallback;
import listener.OnVideoSelectedListener;
import upload.UploadCallback;

import app.guide.DispatchRunnable;
import app.guide.SwitchRunnable;

import app.boardchange.UiActionRunnable;

import views.ViewLookup;

import contracts.PickerOptions;
import contracts.StartForResultContract;

/**
 * Acts as its own click listener and as the callback for uploading, for the reminder popup, for
 * media selection and for cropping, so every flow reports back to this one object.
 */
public class AiCalsaRixUploadPicView extends FrameLayout implements View.OnClickListener, UploadCallback, PopUploadFigurePicReminder.FigureUploadListener, OnVideoSelectedListener, BelvoLinCallback {
    public static final int DEFAULT_INDEX = 0;
    public final Context context;
    public SettingsBinding binding;
    //视图类型 0AI3d人物视图 1AI3d商品视图
    public int uploadType = 0;
    public TextView illegalRemindView;
    public CardView cardView;
    public ImageView pictureView;
    public ImageView uploadTypeView;
    public View clickChangeView;
    /**
     * Holds the path returned by capturePhoto in the permission callback; the file launcher later
     * hands it to the cropping step, so it must be set before that result arrives.
     */
    public String pickedFilePath;
    public final BaseBindActivity<?> baseActivity;
    public final ActivityResultLauncher modelLauncher;
    public final ActivityResultLauncher fileLauncher;
    public final ActivityResultLauncher permissionLauncher;
    // 图片
    public String picUrl;
    /**
     * Created lazily on the first non-person tap and reused afterwards.
     */
    public PopUploadFigurePicReminder reminderPop;
    /**
     * Set only in onUploadSuccess, so getGoodsUrl returns null until an upload succeeds.
     */
    public String uploadedUrl;
    /**
     * Filled from the model launcher result; it feeds getModelUrl and getShowUrl and decides the
     * arguments for the next person tap.
     */
    public AiMakeModelEntity modelEntity;

    //网络URL
    public String getGoodsUrl() {
        return uploadedUrl;
    }

    public AiCalsaRixUploadPicView(Context context) {
        this(context, null);
    }

    public AiCalsaRixUploadPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiCalsaRixUploadPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and showPicture use this stored context, but the Toasts inside the launcher
        // lambdas capture the constructor parameter, which shadows the field.
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        // The cast throws ClassCastException if the foreground activity is not a BaseBindActivity,
        // and that activity owns all three launchers.
        this.baseActivity = (BaseBindActivity<?>) AppLifecycleManager.getCurrentActivity();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AiBelvoLinUploadPicView);
        // A missing attribute yields 0, so the person view is the default.
        uploadType = a.getInt(R.styleable.AiBelvoLinUploadPicView_uploadType, 0);

        // TypedArray implements AutoCloseable from API 31, so close() is used there and recycle()
        // before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            a.close();
        } else {
            a.recycle();
        }

        // The root is inflated with attachToRoot false and added by hand only after every child
        // lookup succeeds.
        View rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_ai_wish_happy_upload_pic_view, this, false);
        // id always holds the last id looked up, so the exception below names the first child that
        // could not be found.
        int id = R.id.card_data;
        CardView cardData = (CardView) ViewLookup.findChildViewById(id, rootView);
        if (cardData != null) {
            id = R.id.img_picture;
            ImageView imgPicture = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (imgPicture != null) {
                id = R.id.img_upload_type;
                ImageView imgUploadType = (ImageView) ViewLookup.findChildViewById(id, rootView);
                if (imgUploadType != null) {
                    id = R.id.tv_illegal_remind;
                    TextView tvIllegalRemind = (TextView) ViewLookup.findChildViewById(id, rootView);
                    if (tvIllegalRemind != null) {
                        id = R.id.view_click_change;
                        View viewClickChange = ViewLookup.findChildViewById(id, rootView);
                        if (viewClickChange != null) {
                            binding = new SettingsBinding((ConstraintLayout) rootView, cardData, imgPicture,
                                    imgUploadType, tvIllegalRemind, viewClickChange);

                            cardView = cardData;
                            pictureView = imgPicture;
                            uploadTypeView = imgUploadType;
                            illegalRemindView = tvIllegalRemind;

                            clickChangeView = viewClickChange;
                            clickChangeView.setOnClickListener(this);

                            // 0 shows the person badge; any other value shows the goods badge.
                            if (uploadType == 0) {
                                uploadTypeView.setImageResource(R.mipmap.rw_jb_img);
                            } else {
                                uploadTypeView.setImageResource(R.mipmap.sp_jb_img);
                            }

                            addView(binding.getRoot());

                            //人物选择
                            modelLauncher = baseActivity.registerForActivityResult(new StartForResultContract(), result -> {
                                // A cancelled result is ignored and keeps the previous model and
                                // picture.
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    Intent data = result.getData();
                                    if (data == null) {
                                        Toast.makeText(context, "图片解析异常，请重新选择图片", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // From API 33 the typed overload is used; the older
                                        // untyped call needs a cast.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            modelEntity = data.getSerializableExtra("KEY_BUNDLE_DATA", AiMakeModelEntity.class);
                                        } else {
                                            modelEntity = (AiMakeModelEntity) data.getSerializableExtra("KEY_BUNDLE_DATA");
                                        }
                                        if (modelEntity == null) {
                                            Toast.makeText(context, "图片解析异常，请重新选择图片", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The preview uses the entity's show URL, while
                                            // makeUrl stays available through getModelUrl.
                                            picUrl = modelEntity.showUrl;
                                            showPicture(picUrl);
                                        }
                                    }
                                }
                            });

                            //相册选择
                            fileLauncher = baseActivity.registerForActivityResult(new StartForResultContract(), result -> {
                                // On success the cropping step receives the path captured earlier,
                                // with this view as the callback, so the crop result comes back
                                // through onPicUrl.
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    //进入裁剪
                                    AppNavigator.getInstance().openBelvoLin(pickedFilePath, this);
                                }
                            });

                            //权限检测
                            permissionLauncher = baseActivity.registerForActivityResult(new PickerOptions(), result -> {
                                // result is the permission grant flag; when it is denied nothing
                                // happens and pickedFilePath keeps its old value.
                                if (result) {
                                    // read through a local reference, the launcher field is assigned by this very call
                                    AiCalsaRixUploadPicView view = this;
                                    pickedFilePath = AppNavigator.getInstance().capturePhoto(fileLauncher, view.permissionLauncher);
                                }
                            });
                            // Returning here skips the exception, which is reached only when a
                            // child lookup fails.
                            return;
                        }
                    }
                }
            }
        }
        // Turns the failing id back into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    //离线模型地址
    public String getModelUrl() {
        // Returns an empty string rather than null when no model has been chosen, so callers can
        // use TextUtils.isEmpty.
        return modelEntity != null ? modelEntity.makeUrl : "";
    }

    //离线模型 展示地址
    public String getShowUrl() {
        return modelEntity != null ? modelEntity.showUrl : "";
    }

    @Override
    public final void onClick(View v) {

        // Only the overlay is registered with this listener; any other view is ignored.
        if (v == clickChangeView) {
            //选择用户图片
            //防暴力点击
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            //是否频繁点击
            if (PlaybackStats.shouldThrottle()) {
                return;
            }
            if (uploadType == 0) {
                //选择人物（裸模、离线图）
                if (modelEntity == null) {
                    // With nothing chosen yet, the picker opens with id 0 and type 0.
                    AiMineCalsaRixModelActivity.launch(0, 0, modelLauncher);
                } else {
                    int id = modelEntity.id;
                    // A positive id is a server model, so the picker reopens with its id and
                    // figureType to preselect it.
                    if (id > 0) {//服务器
                        AiMineCalsaRixModelActivity.launch(id, modelEntity.figureType, modelLauncher);
                    } else {//本地离线图
                        // A local offline image is passed by its make URL. For example, id 0,
                        // figureType -1 and makeUrl "a.png" launch an intent with those two
                        // extras, while figureType 2 with id 0 falls through to a plain launch.
                        if (modelEntity.figureType == -1 && !TextUtils.isEmpty(modelEntity.makeUrl)) {
                            String makeUrl = modelEntity.makeUrl;
                            Activity activity = AppLifecycleManager.getCurrentActivity();
                            Intent intent = new Intent(activity, AiMineCalsaRixModelActivity.class);
                            intent.putExtra("KEY_BUNDLE_DATA_MAKE_URL", makeUrl);
                            intent.putExtra("KEY_BUNDLE_DATA_TYPE", -1);
                            modelLauncher.launch(intent);
                        } else {
                            AiMineCalsaRixModelActivity.launch(0, 0, modelLauncher);
                        }
                    }
                }
            } else {
                //选择图片
                //提示权限
                if (reminderPop == null) {
                    reminderPop = new PopUploadFigurePicReminder(context);
                }
                // The listener is reassigned on every show, so a reused popup still reports to
                // this view.
                reminderPop.listener = this;
                reminderPop.showPopupWindow();
            }
        }
    }

    @Override
    public final void onUploadFailure() {
        // Posting moves the reaction onto the view's message queue, whatever thread reported the
        // failure.
        post(new UiActionRunnable(29, this));
    }

    @Override
    public final void onUploadSuccess(String fileUrl, boolean isSuccess) {
        // The URL is stored before the background task runs, so getGoodsUrl already sees it while
        // processing continues.
        this.uploadedUrl = fileUrl;
        // A new cached thread pool is created on each success to run the dispatch off the caller's
        // thread.
        Executors.newCachedThreadPool().execute(new app.tasks.DispatchRunnable(fileUrl, 17, new CropPicBinding(this)));
    }

    @Override
    public final void onPicUrl(String picUrl) {
        // The cropped picture URL is handled through the view's queue, not on the calling thread.
        post(new DispatchRunnable(this, 15, picUrl));
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String filePath) {
        // The selection result is handed to a posted runnable; the filePath argument is not used
        // here.
        post(new SwitchDispatchRunnable(this, 19, result));
    }

    public final void showPicture(String picUrl) {
        // The URL is stored before loading, so picUrl reflects the latest request even if loading
        // fails.
        this.picUrl = picUrl;
        ImageLoader.load(context, pictureView, picUrl, true);
    }

    public final void compressAndSaveImage(String picPath) {
        //获取原始位图
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        // The card and picture are resized to the original bitmap before it is scaled down.
        DimenUtils.fitBitmap(cardView, pictureView, bitmap, true);
        Bitmap bitmap1 = BitmapUtils.scaleToMaxSize(bitmap);
        // The scaled bitmap is applied through the picture view's queue, so it lands on the UI
        // thread.
        pictureView.post(new SwitchRunnable(this, 13, bitmap1));

        // 把用户选中的图片缓存
        File sourceFile;
        String targetDirPath = FileUtils.getAppFilesDir(context, "ai_wish_happy");
        String fileName = FileUtils.getFileName(picPath);
        // The cache file keeps the source file name inside the app's ai_wish_happy files
        // directory, so picking the same name again targets the same file.
        sourceFile = new File(targetDirPath, fileName);
        // Only non-person views cache the picture; the person view only previews it.
        if (uploadType != 0) {
            String savePath = sourceFile.getPath();
            FileUtils.saveBitmapAsync(bitmap1, new ChatCataloguePresenter(this, picPath), savePath);
        }
    }

    public void setOnGoodsPicIllegalCallback(OnGoodsPicIllegalCallback callback) {}

    public interface OnGoodsPicIllegalCallback {
        void onGoodsPicIllegal();
    }

}
