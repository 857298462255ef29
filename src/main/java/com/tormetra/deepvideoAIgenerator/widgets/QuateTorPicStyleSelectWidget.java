/*
 * Prepares the stored picture style and size when the widget is created, filling in defaults and
 * converting sizes saved in an older form. The constructor inflates a layout with two tip texts
 * and reads both values from UserManage. When no style is stored, it saves a default style and
 * fetches the style list; when no size is stored, it saves a 9:16 size. Old sizes are mapped onto
 * one of the five entries that QuateTorPicStyleConfigWidget offers. It finishes by running a
 * SaveBitmapCallbackTask on the main executor with the chosen style and the size's ratio string.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.VideoClipBinding;
import app.camera.SaveBitmapCallbackTask;
import app.AppLifecycleManager;
import app.ai.tasks.UiTaskRunnable;
import app.wellevex.work.TaskRunnable;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import views.ViewBinders;

public class QuateTorPicStyleSelectWidget extends FrameLayout implements View.OnClickListener {
    public final Context context;
    public Handler handler;

    public VideoClipBinding binding;

    public TextView mHorizontalTipTxt, mVerticalTipTxt;

    public QuateTorPicStyleSelectWidget(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorPicStyleSelectWidget(@NonNull Context context1, AttributeSet attrs) {
        this(context1, attrs, 0);
    }

    public QuateTorPicStyleSelectWidget(@NonNull Context context1, AttributeSet attrs, int defStyleAttr) {
        super(context1, attrs, defStyleAttr);
        context = (Context) PhotoViewListener.getWeakContext(context1);
        handler = new Handler(Looper.getMainLooper());
        View v = LayoutInflater.from(context).inflate(R.layout.view_choose_style_layout, this, false);
        TextView _mHorizontalTipTxt = (TextView) ViewBinders.ViewFinder.findChild(R.id.choose_size_tip, v);
        if (_mHorizontalTipTxt == null) {
            String resName = v.getResources().getResourceName(R.id.choose_size_tip);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        TextView _mVerticalTipTxt = (TextView) ViewBinders.ViewFinder.findChild(R.id.choose_style_tip, v);
        if (_mVerticalTipTxt == null) {
            String resName = v.getResources().getResourceName(R.id.choose_style_tip);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        binding = new VideoClipBinding((ConstraintLayout) v, _mHorizontalTipTxt, _mVerticalTipTxt, 4);

        mVerticalTipTxt = _mVerticalTipTxt;
        mHorizontalTipTxt = _mHorizontalTipTxt;
        _mVerticalTipTxt.setOnClickListener(this);
        mHorizontalTipTxt.setOnClickListener(this);

        addView(binding.getRoot());

        // Both values are read before either default is written, so the checks below see exactly
        // what was stored.
        PictureSizeEntity size = UserManage.getPictureSize();
        VideoStyleEnum style = UserManage.getPictureOldModel();
        // Only when no style is saved does the widget store a default and send the style request;
        // when a style already exists, no request is made.
        if (style == null) {
            style = new VideoStyleEnum(1, "https://images.example/quatetor/style/erciyuan.jpeg", "", 2, 1);
            UserManage.setPictureOldModel(style);

            getImageStyle();

        }

        if (size == null) {
            //添加图片规格样式
            size = new PictureSizeEntity(1, 9, 16);
            UserManage.setPictureSize(size);
        } else if (size != null && size.width > 16) {
            //PictureSize旧类型兼容新类型
            if (size.getSizeRatio(false).equals("16:9")) {
                size = new PictureSizeEntity(2, 16, 9);
                UserManage.setPictureSize(size);
            } else if (size.getSizeRatio(false).equals("9:16")) {
                size = new PictureSizeEntity(1, 9, 16);
                UserManage.setPictureSize(size);
            } else if (size.getSizeRatio(false).equals("3:4")) {
                size = new PictureSizeEntity(4, 3, 4);
                UserManage.setPictureSize(size);
            } else if (size.getSizeRatio(false).equals("4:3")) {
                size = new PictureSizeEntity(5, 4, 3);
                UserManage.setPictureSize(size);
            } else {
                size = new PictureSizeEntity(3, 1, 1);
                UserManage.setPictureSize(size);
            }
        }

        VideoStyleEnum finalStyle = style;
        // Every branch above leaves size as a non-null entry, so getSizeRatio cannot fail on null
        // here. The task runs on the main thread through the context's main executor.
        ContextCompat.getMainExecutor(context).execute(new SaveBitmapCallbackTask(this, finalStyle, size.getSizeRatio(false), 12));
    }

    /**
     * Assumes the current activity is a BaseBindActivity; the cast throws otherwise. Loading is
     * shown before the request, and the same activity is passed to the tasks posted for success
     * and for failure, which run on the main looper through handler.
     */
    private void getImageStyle() {
        BaseBindActivity currentActivity = (BaseBindActivity) AppLifecycleManager.getCurrentActivity();
        currentActivity.showLoading();

        DataService.getEnqueue("https://api.example/papp/ai_img/v2/query_video_style", new PicStyleSelectListCallback(this) {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                handler.post(new TaskRunnable(this, currentActivity, e, 11));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String body = response.body().string();
                handler.post(new UiTaskRunnable(this, currentActivity, body, 6));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnStyleSizeSelectListener(StyleSizeSelectListener listener) {
    }

    public interface StyleSizeSelectListener {
        public void onStyleSizeSelected();
    }
}
