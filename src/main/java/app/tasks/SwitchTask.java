/*
 * Packs one of thirteen unrelated jobs into a Runnable: caseIndex picks the branch (0 to 11, with
 * anything else running the default), and the three Object fields carry that branch's inputs,
 * which are cast on entry. The branches register a session with its executor, copy a file with a
 * completion callback, load or post bitmaps into image views, switch an activity's video source,
 * forward chat suggestions, shrink an image before upload, and send a streaming chat-completion
 * request through OkHttp. The constructor stores the arguments as given, so the caller must match
 * their order and types to the index; a mismatch shows up as ClassCastException only when run()
 * reaches that branch.
 */
package app.tasks;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.AiComparisonImageView;
import com.tormetra.baselib.widgets.AiComparisonImageView2;
import com.tormetra.deepvideoAIgenerator.ui.CalnoVikDanceInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.ChatSuggestionBinder;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;
import com.tormetra.libaippt.mgr.PptOutlineDoubaoCallback;
import com.tormetra.libaippt.mgr.AiChatRequester;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import syrolin.SyroLinFragment;
import syrolin.ImagePathCallback;
import meltefen.adapter.MivoViaWorksAdapter;
import meltefen.adapter.MaterialAdapter;
import meltefen.adapter.TrailerFrameAdapter;
import adapter.BaseViewHolder;
import app.AppContextHolder;
import dispatch.DispatchRunnable;
import app.media.ui.TaskRunnable;
import camera.SessionHolder;
import json.JsonParser;
import json.JsonObjectWrapper;
import jsontree.JsonTreeParser;
import ui.syrolin.SyroLinHistoryAdapter;

public final class SwitchTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Values outside 0 to 11, negatives included, fall through to the default branch, which
     * expects MaterialAdapter, ImageView and Bitmap.
     */
    public final int caseIndex;

    public SwitchTask(Object firstArg, Object secondArg, Object thirdArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                PlainWebViewClient client = (PlainWebViewClient) firstArg;
                Executor executor = (Executor) secondArg;
                SessionHolder holder = (SessionHolder) thirdArg;
                PlainWebViewClient.SessionRegistry registry = client.registry;

                // The holder is added to the registry's sessions and mapped to its executor in the
                // same step, so a lookup by holder finds the executor it was registered with.
                registry.sessions.add(holder);
                registry.executors.put(holder, executor);
                break;
            }
            case 1: {
                // Copies the source file to the output path unless the output already exists
                String path = (String) firstArg;
                String outPath = (String) secondArg;
                FileUtils.FileCallback callback = (FileUtils.FileCallback)thirdArg;

                File sourceFile = new File(path);
                // If the source is missing, the method returns without calling the callback, so a
                // caller waiting on it gets no call at all.
                if (!sourceFile.exists()) {
                    AppContextHolder.getCurrentActivity();
                    return;
                }
                File file = new File(outPath);
                // An existing output file counts as a finished copy; its path goes to the callback
                // without the contents being compared.
                if (file.exists()) {
                    if (null != callback) {
                        callback.onFinished(file.getPath());
                    }
                    return;
                }
                try {
                    // A failure here is only logged, because FileOutputStream below also creates
                    // the file when it is absent.
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try (FileInputStream fis = new FileInputStream(sourceFile);
                     FileOutputStream fos = new FileOutputStream(file)) {

                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes
                    // reads of 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }

                    // This call is inside the try, so an exception thrown by the callback also
                    // reaches the catch below.
                    if (null != callback) {
                        callback.onFinished(file.getPath());
                    }

                    fis.close();
                    fos.close();
                } catch (Exception e) {
                    // On any read or write error, the partial output is deleted and the callback
                    // gets an empty path instead of the output path.
                    e.printStackTrace();
                    file.delete();
                    if (null != callback) {
                        callback.onFinished("");
                    }
                }
                break;
            }
            case 2: {
                String imgPath = (String) firstArg;
                AiComparisonImageView view = (AiComparisonImageView) secondArg;
                ImageView imageView = (ImageView) thirdArg;
                int flag = AiComparisonImageView.viewFlag;

                // decodeFile returns null for a missing or undecodable file; in that case nothing
                // is posted.
                Bitmap src = BitmapFactory.decodeFile(imgPath);
                if (src == null) {
                    return;
                }
                int width = src.getWidth();
                int height = src.getHeight();
                // The view update is handed to the view's handler, so it runs on that handler's
                // thread and not on the one running this task.
                view.handler.post(new TaskRunnable((Object) imageView, (Object) src, (Object)view, 5));
                return;
            }
            case 3: {
                ImageView imageView = (ImageView) firstArg;
                Bitmap src = (Bitmap) secondArg;
                AiComparisonImageView2 view = (AiComparisonImageView2) thirdArg;
                int flag = AiComparisonImageView2.viewFlag;
                // requestLayout lets the view re-measure for the new bitmap's size, and
                // postInvalidate requests a redraw without needing the UI thread.
                imageView.setImageBitmap(src);
                view.requestLayout();
                view.postInvalidate();
                return;
            }
            case 4: {
                CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) firstArg;
                Boolean useUrl = (Boolean) secondArg;
                String url = (String) thirdArg;
                // Unboxing a null useUrl throws NullPointerException. When useUrl is false, the
                // first show-list entry is used, which fails if that list is empty.
                activity.videoUrl = !useUrl ? activity.inspirationDetail.getResult().getShowList().get(0) : url;
                ((ScalableVideoView) activity.binding.videoView).stopPlayback();
                ObjectAnimator objectAnimator = activity.rotateAnimator;
                if (objectAnimator != null) {
                    objectAnimator.start();
                }
                ((ImageView)activity.binding.inputTwo).setVisibility(View.VISIBLE);
                ((ScalableVideoView) activity.binding.videoView).setVideoPath(activity.videoUrl);
                break;
            }
            case 5: {
                MivoViaInspirationActivity activity = (MivoViaInspirationActivity) firstArg;
                Boolean useUrl = (Boolean) secondArg;
                String url = (String) thirdArg;
                int defaultState = MivoViaInspirationActivity.DEFAULT_STATE;
                // Same source choice as case 4, but here the new path is set right after stopping,
                // before the animator starts and the panel is shown.
                activity.videoUrl = !useUrl ? activity.detailEntity.getResult().getShowList().get(0) : url;
                ((ScalableVideoView) activity.binding.overlayView).stopPlayback();
                ((ScalableVideoView) activity.binding.overlayView).setVideoPath(activity.videoUrl);
                if (activity.rotateAnimator != null) {
                    activity.rotateAnimator.start();
                }
                ((ImageView) activity.binding.secondaryPanel).setVisibility(View.VISIBLE);
                break;
            }
            case 6: {
                ChatSuggestionBinder callback = (ChatSuggestionBinder) firstArg;
                List list = (List) secondArg;
                BaseViewHolder holder = (BaseViewHolder) thirdArg;
                // Reaches the chat adapter two enclosing levels up and passes the list and holder
                // through unchanged.
                callback.enclosing.enclosing.chatAdapter.showSuggestions(list, holder);
                break;
            }
            case 7: {
                SyroLinHistoryAdapter adapter = (SyroLinHistoryAdapter) firstArg;
                ImageView imageView = (ImageView) secondArg;
                SyroLinDbEntity data = (SyroLinDbEntity) thirdArg;
                // Uses the adapter's context and the entity's fileUrl; nothing is checked for null
                // here.
                ImageLoader.loadImage(adapter.context, imageView, data.fileUrl, true);
                break;
            }
            case 8: {
                SyroLinFragment fragment = (SyroLinFragment) firstArg;
                Uri uri = (Uri) secondArg;
                LocalPictureVideoResult result = (LocalPictureVideoResult) thirdArg;
                int initialState = SyroLinFragment.INITIAL_STATE;
                // TextUtils.isEmpty also covers a null uri path, so the equals call never runs on
                // null; the report is sent only when the uri path matches the file path.
                if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().equals(result.filePath)) {
                    UserManage.reportAction(fragment.fragmentActivity, "same_uri_and_path", "&msg=" + result.filePath);
                }
                File file = new File(result.filePath);
                // File.length is 0 for a missing file, so a missing file is never re-saved. A
                // 15,728,640-byte file gives 15.0 MB, which is over 10, so filePath is replaced by
                // the copy that saveBitmapToDir writes under ai_pic_enhance.
                float fileSizeInMB = (float) file.length() / (1024 * 1024);
                boolean isExist = file.exists();
                if (fileSizeInMB > 10) {
                    result.filePath = FileUtils.saveBitmapToDir(result.filePath, "ai_pic_enhance");
                    File file2 = new File(result.filePath);
                    file2.length();
                }
                // From here on, path is the possibly re-saved file, and it is what gets decoded,
                // uploaded or passed to ImagePathCallback.
                String path = result.filePath;
                long currentTimeMillis = System.currentTimeMillis();
                String dirPath = FileUtils.getAppFilesDir(fragment.fragmentActivity, "ai_pic_enhance");
                Bitmap bitmap = BitmapFactory.decodeFile(path);

                // Downscale so that the longer side is at most 1024 px
                int max = 1024;
                boolean isScale;
                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // A 4000x3000 image takes this branch: scale = 1024/4000 = 0.256 and height =
                    // (int)(3000*0.256) = 768, giving 1024x768. A square image such as 2000x2000
                    // goes to the else branch and becomes 1024x1024; the int cast truncates
                    // fractions.
                    if (w > h) {
                        if (w > max) {
                            float scale = (float) max / w;
                            int newHeight = (int) (h * scale);
                            bitmap = Bitmap.createScaledBitmap(bitmap, max, newHeight, true);
                            isScale = true;
                        } else {
                            isScale = false;
                        }
                    } else {
                        if (h > max) {
                            float scale = (float) max / h;
                            int newWidth = (int) (w * scale);
                            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, max, true);
                            isScale = true;
                        } else {
                            isScale = false;
                        }
                    }
                } else {
                    // An undecodable path is not scaled, so the original path is uploaded directly
                    // below.
                    isScale = false;
                }

                if (isScale) {
                    // The scaled bitmap is written under the ai_pic_enhance app directory, in a
                    // file named from the current time in milliseconds, and the save runs
                    // asynchronously. ImagePathCallback receives the fragment and the unscaled
                    // path, and the saved file's path goes to saveBitmapCallbackAsync.
                    File saveFile = new File(dirPath, android.support.v4.media.FormBodyHelper.appendToNumber(currentTimeMillis, ".", "jpg"));
                    String filePath = saveFile.getPath();
                    FileUtils.saveBitmapCallbackAsync(bitmap, (FileUtils.FileCallback)(new ImagePathCallback(fragment, path)), filePath);
                } else {
                    // Images that are already within 1024 px on their longer side are uploaded
                    // from their existing path with no copy.
                    fragment.uploadImage(path);
                }
                break;
            }
            case 9: {
                AiChatRequester requester = (AiChatRequester) firstArg;
                List msgList = (List) secondArg;
                StringBuilder sb = (StringBuilder) thirdArg;

                JsonParser parser = new JsonParser();
                String toJson = parser.toJson(msgList);
                JsonObjectWrapper builder = new JsonObjectWrapper();
                // The message list is serialized and then parsed back into a JSON element, so
                // messages is nested as JSON structure rather than as one quoted string; put takes
                // the value first and the key second.
                builder.put(JsonTreeParser.parseElement(toJson), "messages");
                boolean stream = true;
                builder.put(stream, "stream");
                builder.put(UserManage.getUserBean().douBaoModel, "model");
                RequestBody body = RequestBody.create(builder.build(), MediaType.parse("application/json"));

                Request.Builder requestBuilder = new Request.Builder();
                // addHeader appends values, while header replaces any existing Authorization
                // value, so only one is sent.
                requestBuilder.addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent()).header("Authorization", "Bearer YOUR_API_KEY").url("https://ark.cn-beijing.volces.com/api/v3/chat/completions");
                Request request = requestBuilder.post(body).build();
                // A new client is built for every request and replaces the one stored on the
                // requester, with ServerAddressInterceptor attached.
                requester.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                // enqueue returns at once. The response is handled on OkHttp's thread by
                // PptOutlineDoubaoCallback, which gets msgList, the parser and sb.
                requester.httpClient.newCall(request).enqueue(new PptOutlineDoubaoCallback(requester, msgList, parser, sb));

                break;
            }
            case 10: {
                MivoViaWorksAdapter adapter = (MivoViaWorksAdapter) firstArg;
                ImageView imageView = (ImageView) secondArg;
                String url = (String) thirdArg;
                ImageLoader.loadUrlImage(adapter.context, imageView, url, true);
                break;
            }
            case 11: {
                TrailerFrameAdapter adapter = (TrailerFrameAdapter) firstArg;
                TrailerFrameEntity entity = (TrailerFrameEntity) secondArg;
                ImageView imageView = (ImageView) thirdArg;
                // Only a frame already cached for entity.url is shown; on a miss the image view
                // keeps whatever it showed before.
                Bitmap bitmap = VideoProcessManage.getInstance().getCachedFrame(entity.url);
                if (null != bitmap) {
                    // The bitmap is posted through the image view's message queue instead of being
                    // set directly from this thread.
                    imageView.post(new DispatchRunnable(adapter, imageView, bitmap, 16));
                }
                break;
            }
            default: {
                MaterialAdapter adapter = (MaterialAdapter) firstArg;
                ImageView imageView = (ImageView) secondArg;
                Bitmap bitmap = (Bitmap) thirdArg;
                // The bitmap goes to ImageLoader with the adapter's context, the same call shape
                // case 7 uses with a URL.
                ImageLoader.loadImage(adapter.context, imageView, bitmap, true);
                break;
            }
        }
    }
}
