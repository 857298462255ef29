package androidx.appcompat.app;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.ui.TakePhotoActivity;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.deepvideoAIgenerator.manage.BgmVoicePresenter;
import com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.PicExampleDetailListener;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.wellevex.work.SurfaceRequest;
import json.JsonParser;

/**
 * Small task chosen by type, run on an executor, a handler or the UI thread with a target and one
 * argument. Each case casts both to the types its poster passes.
 */
public final class TypedRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object argument;

    public TypedRunnable(Object target, int type, Object argument) {
        this.target = target;
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // The transform snapshot taken under the request's lock, delivered on the
                // listener's executor.
                ((SurfaceRequest.TransformListener) target).onTransformInfoChanged((SurfaceRequest.TransformInfo) argument);
                return;
            }
            case 19: {
                // The camera provider is ready: the preview and the photo capture are bound to the
                // photo screen's lifecycle on the back camera, and the screen keeps the capture
                // for its shutter button.
                TakePhotoActivity activity = (TakePhotoActivity) target;
                try {
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) ((Future) argument).get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(((PreviewView) activity.binding.rightButtonTwo).getSurfaceProvider());
                    activity.imageCapture = new ImageCapture.Builder().build();
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, activity.imageCapture);
                } catch (ExecutionException | InterruptedException exc) {
                    Log.e("TakePhotoActivity", "Failed to initialize Camera: " + exc.getMessage());
                }
                return;
            }
            case 21: {
                // The emotions of the chosen voice reach the voice settings popup, if one is open.
                BgmVoicePresenter presenter = (BgmVoicePresenter) target;
                List<QuateTorEmotionEntity> emotions = (List<QuateTorEmotionEntity>) argument;
                if (presenter.voiceConfigure != null) {
                    presenter.voiceConfigure.showEmotions(emotions);
                }
                return;
            }
            case 22: {
                // The subscription goods arrived: the price line shows their price in place of the
                // layout's default 15, coloured the way bindViews colours the default.
                PopPaySubscribeVip vip = (PopPaySubscribeVip) target;
                Activity activity = (Activity) argument;
                String price = new DecimalFormat("0.##").format(vip.price);
                String text = vip.priceText.getText().toString().replace("15", price);
                SpannableString shown = new SpannableString(text);
                int index = text.indexOf(price);
                if (index != -1) {
                    shown.setSpan(new ForegroundColorSpan(activity.getColor(2131100095)), index, index + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                vip.priceText.setText(shown);
                return;
            }
            case 23: {
                // 查看作品: a downloaded example picture with no watermark step opens as it is.
                PicExampleDetailListener listener = (PicExampleDetailListener) target;
                FileOpener.open(listener.activity, (String) argument, "image/*");
                return;
            }
            case 24: {
                // The inspiration detail JSON arrived: its first example video starts loading, with
                // the buffering spinner turning until the player reports it is ready.
                MivoViaInspirationActivity activity = (MivoViaInspirationActivity) target;
                String detailJson = (String) argument;
                activity.hideLoading();
                if (TextUtils.isEmpty(detailJson)) {
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                AiInspirationDetailEntity detail = JsonParser.fromJson(AiInspirationDetailEntity.class, detailJson);
                if (detail != null && "1".equals(detail.getCode()) && detail.getResult() != null
                        && !detail.getResult().getShowList().isEmpty()) {
                    activity.detailEntity = detail;
                    activity.videoUrl = detail.getResult().getShowList().get(0);
                    if (activity.rotateAnimator != null) {
                        activity.rotateAnimator.start();
                    }
                    activity.binding.secondaryPanel.setVisibility(View.VISIBLE);
                    ((ScalableVideoView) activity.binding.overlayView).setVideoPath(activity.videoUrl);
                } else {
                    Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("TypedRunnable has no case " + type);
        }
    }
}
