/*
 * Runs one of several deferred tasks chosen by mode, reading four untyped slots whose types depend
 * on the mode. The tasks are a state dispatch, a frame-processing step reported to a future
 * listener, a picture load, a first-frame layout fit posted to the adapter's handler, and an HTTP
 * recommendation post. Each case casts the slots directly, so a slot of the wrong type throws
 * ClassCastException when run.
 */
package app.wellevex.work;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.deepvideoAIgenerator.adapters.VideoExchangeAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.PictureListAdapter;

import java.util.concurrent.Executor;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DownloadRunnable implements Runnable {
    // selects which task run() performs
    public final int mode;
    public final Object payload;
    public final Object target;
    public final Object extra;
    public final Object extraTwo;

    public DownloadRunnable(Object payload, Object target, Object extra, Object extraTwo, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // The slots map straight onto dispatch's entry, executor and observer arguments.
            case 0:
                ((ObservableState) this.payload).dispatch((ObservableState.Entry) this.target, (Executor) this.extra, (ObservableState.Observer) this.extraTwo);
                return;
            case 1:
                app.tasks2.TextureFrameListener frameListener = (app.tasks2.TextureFrameListener) this.payload;
                DeserializationContext context = (DeserializationContext) this.target;
                app.tasks2.ImagePhotoListener request = (app.tasks2.ImagePhotoListener) this.extra;
                futures.Callback.Listener listener = (futures.Callback.Listener) this.extraTwo;
                // Only RuntimeException is caught. On success the listener is completed with null,
                // so waiters get no value, and any unchecked failure goes to fail rather than
                // propagating.
                try {
                    frameListener.processor.process(context, request);
                    listener.complete(null);
                } catch (RuntimeException e) {
                    listener.fail(e);
                }
                return;
            case 2:
                PictureListAdapter pictureListAdapterVar = (PictureListAdapter) this.payload;
                QuateTorClipCornerImageView quateTorClipCornerImageView = (QuateTorClipCornerImageView) this.target;
                AiPicDbDataEntity aiPicDbDataEntity = (AiPicDbDataEntity) this.extra;
                RelativeLayout relativeLayout = (RelativeLayout) this.extraTwo;
                // Width and height come from the container's current layout, so they can be zero
                // if it has not been laid out yet.
                ImageLoader.load(pictureListAdapterVar.context, quateTorClipCornerImageView, aiPicDbDataEntity.picFilePath, relativeLayout.getWidth(), relativeLayout.getHeight());
                return;
            case 3:
                VideoExchangeAdapter videoExchangeAdapterVar = (VideoExchangeAdapter) this.payload;
                VideoProcessManage videoProcessManage = (VideoProcessManage) this.target;
                VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) this.extra;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.extraTwo;
                // When no frame is obtained, the layout is left unchanged.
                Bitmap videoFrame = videoProcessManage.getFirstFrame(videoExchangeDBEntity.normalVideoPath);
                if (videoFrame != null) {
                    int width = videoFrame.getWidth();
                    int height = videoFrame.getHeight();
                    // Width and height are copied into locals so the lambda captures plain ints,
                    // and the view change runs through the adapter's mainHandler rather than on
                    // the current thread.
                    videoExchangeAdapterVar.mainHandler.post(() -> {
                        videoExchangeAdapterVar.fitVideoLayout(constraintLayout, videoExchangeDBEntity, width, height);
                    });
                    return;
                }
                return;
            default:
                // The form fields are acsparam from payload, a fixed appCode, chatId and sceneKey
                // from the catalogue entity in target, and type from extra. chatId becomes a
                // string by concatenating it with an empty string.
                FormBody build = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", (String) this.payload, "appCode", "YOUR_APP_CODE").add("chatId", "" + ((ChatCatalogueEntity) this.target).getChatId()).add("sceneKey", ((ChatCatalogueEntity) this.target).getSceneKey()).add("type", (String) this.extra).build();
                // A new client with the server-address interceptor is built for each call. enqueue
                // returns at once, and the response goes to a callback that wraps the catalogue
                // callback in extraTwo.
                new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build().newCall(new Request.Builder().addHeader("User-Agent", DataService.getUserAgent()).addHeader("Content-Type", "application/json").post(build).url("".concat("https://server.example").concat("/papp/ai_box/send_recommend_msg")).build()).enqueue(new com.tormetra.deepvideoAIgenerator.utils.RecommendResultCallback((com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils.CatalogueCallback) this.extraTwo));
                return;
        }
    }
}
