/*
 * Packs a deferred action and up to three untyped arguments into one Runnable, so callers can post
 * work to handlers, executors or views without a class per action. The action code fixed at
 * construction selects a branch in run(), which casts first, second and third to the types that
 * branch expects. A mismatched argument surfaces as ClassCastException only when run() executes,
 * not when the task is created. Branches cover player queue setup, session event dispatch, state
 * updates, image display and scaling, video saving, a streamed chat request and HTML span
 * rendering. Any code outside 0 to 16 falls through to the span branch.
 */
package app.media.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.media3.common.Format;
import androidx.media3.common.Player;

import app.camera.SaveBitmapCallbackTask;
import app.gallery.ImageSlot;
import json.JsonObjectWrapper;
import json.JsonUtils;
import app.AppLifecycleManager;
import app.markup.TextNode;
import app.media.EventCallback;
import app.media.MediaSession;
import app.media.MediaSource;
import app.media.analytics.BandwidthMeter;
import app.media.state.StateListener;
import app.media.util.MediaUtil;
import download.DownloadFileTask;
import app.zaltarel.list.DanceListHolder;
import app.pipeline.AbstractHandler;
import app.pipeline.HtmlRenderer;
import app.pipeline.NodeHandlers;
import serializer.JsonSerializer;
import aihistory.share.AiHistoryDownloader;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import ai.person.adapter.CharacterSelectAdapter;
import calsarix.ui.ImageHolder;
import com.google.common.collect.ImmutableList;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.deepvideoAIgenerator.manage.SaveVideoCallback;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;
import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.AiComparisonImageView;
import com.tormetra.deepvideoAIgenerator.manage.DoubaoScriptBoardCallback;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import meltefen.adapter.TrailerHistoryAdapter;
import style.StyleSelectDialog;

import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Runs one of several deferred actions; {@code action} selects which one and the three
 * objects carry its arguments.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Fixed at construction, so each run of one instance takes the same branch.
     */
    public final int action;

    /**
     * The meaning of each argument depends on action; for actions 4 and 8, first is not read at
     * all.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Action comes last; nothing is checked here, so a wrong type or a missing argument fails
     * later in run().
     */
    public TaskRunnable(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0 -> {
                MediaPeriodQueue queue = (MediaPeriodQueue) first;
                ImmutableList.Builder builder = (ImmutableList.Builder) second;
                MediaSource.MediaPeriodId readingItem = (MediaSource.MediaPeriodId) third;
                BandwidthMeter meter = queue.playerHolder;
                var items = builder.build();
                BandwidthMeter.Config config = meter.config;
                Player player = meter.player;
                // Fails with NullPointerException before any config field is written if the holder
                // has no player yet.
                Objects.requireNonNull(player);
                // The item list is replaced even when empty; with no items, firstItem and
                // defaultItem keep their earlier values.
                config.mediaItems = ImmutableList.copyOf(items);
                if (!items.isEmpty()) {
                    config.firstItem = (MediaSource.MediaPeriodId) items.get(0);
                    // readingItem is required only when the list has items; with an empty list a
                    // null is accepted.
                    Objects.requireNonNull(readingItem);
                    config.defaultItem = readingItem;
                }

                // The source is built once, from the items and first item current at that time,
                // and reused on later runs; later item changes do not rebuild it.
                if (config.source == null) {
                    config.source = BandwidthMeter.Config.create(player, config.mediaItems, config.firstItem, config.options);
                }

                // Recomputed against the player's current timeline on every run, whether or not
                // the source was just created.
                config.setPosition(player.getCurrentTimeline());
            }
            case 1 -> {
                MediaSession.Event event = (MediaSession.Event) first;
                MediaSession session = (MediaSession) second;
                EventCallback callback = (EventCallback) third;
                // The event is unpacked into its id and value before the session dispatches it
                // with the callback.
                session.dispatch(event.id, event.value, callback);
            }
            case 2 -> {
                StateListener.StateUpdateTask task = (StateListener.StateUpdateTask) first;
                Format format = (Format) second;
                PhotoViewListener photoViewListener = (PhotoViewListener) third;
                StateListener listener = task.listener;
                int sdkInt = MediaUtil.SDK_INT;
                // The state update runs before the format change is reported, both on the same
                // listener.
                listener.onStateUpdate();
                task.listener.onFormatChanged(format, photoViewListener);
            }
            case 3 -> {
                Activity activity = (Activity) first;
                DownloadFileTask callback = (DownloadFileTask) second;
                GoodsEntity entity = (GoodsEntity) third;
                Toast.makeText(activity, "\u4e0b\u5355\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d", Toast.LENGTH_SHORT).show();
                // The user sees the failure toast first; the callback, which must be a
                // PopUpdateVipCopyright or the cast throws, then gets result code 0, an empty
                // message and the entity's pay type.
                String payType = entity.payType;
                ((PopUpdateVipCopyright) callback).handlePayResult(0, "", payType);
            }
            case 4 -> {
                Activity activity = (Activity) second;
                String path = (String) third;
                // The Activity in second serves both the save call and the callback.
                PlaybackStats.saveVideoToLocation(activity, path, new SaveVideoCallback(activity));
            }
            case 5 -> {
                ImageView imageView = (ImageView) first;
                Bitmap bitmap = (Bitmap) second;
                View comparisonView = (AiComparisonImageView) third;
                int mode = AiComparisonImageView.DEFAULT_MODE;
                imageView.setImageBitmap(bitmap);
                // requestLayout followed by postInvalidate makes the comparison view measure again
                // and redraw around the new image.
                comparisonView.requestLayout();
                comparisonView.postInvalidate();
            }
            case 6 -> {
                VideoExchangeDBEntity entity = (VideoExchangeDBEntity) first;
                QuateTorCircleBallLoadWidget widget = (QuateTorCircleBallLoadWidget) second;
                Group group = (Group) third;
                // While getIsExchanging() is true, action 9 of app.wellevex.work.TaskRunnable runs
                // three seconds later, hides the widget and stores the exchange as succeeded.
                if (entity.getIsExchanging()) {
                    // Still exchanging: finish it in three seconds.
                    Runnable task = new app.wellevex.work.TaskRunnable(widget, group, entity, 9);
                    // Posted on the widget's own handler, so the follow-up runs on that handler's
                    // thread.
                    widget.handler.postDelayed(task, 3000L);
                } else {
                    // The exchange has already finished, so the loading widget is hidden and the
                    // group shown at once.
                    widget.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                }
            }
            case 7 -> {
                PicPromptManager manager = (PicPromptManager) first;
                List list = (List) second;
                StringBuilder builder = (StringBuilder) third;
                JsonSerializer serializer = new JsonSerializer();
                // The list is serialized to JSON text and parsed back into a JSON value, so it
                // nests under messages as structured JSON rather than as a quoted string.
                String messages = serializer.toJson(list);
                JsonObjectWrapper json = new JsonObjectWrapper();
                // put takes the value first and the key second.
                json.put(JsonUtils.parse(messages), "messages");
                json.put(Boolean.TRUE, "stream");
                json.put(UserManage.getInstance().douBaoModel, "model");
                // The body's media type and the Content-Type header both declare application/json.
                RequestBody body = RequestBody.create(json.toJsonString(), MediaType.parse("application/json"));
                // Each run builds a new OkHttpClient and stores it in manager.httpClient,
                // replacing any earlier client. Because the call is enqueued, run() returns before
                // any response arrives, and the streamed reply goes to the callback along with the
                // list, serializer and builder.
                Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .header("Authorization", "Bearer YOUR_API_KEY")
                        .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions").post(body).build();
                (manager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build()).newCall(request)
                        .enqueue(new DoubaoScriptBoardCallback(manager, list, serializer, builder));
            }
            case 8 -> {
                Activity activity = (Activity) second;
                String path = (String) third;
                PlaybackStats.saveVideoToLocation(activity, path, new SaveVideoCallback(activity));
            }
            case 9 -> {
                ChatFragment fragment = (ChatFragment) first;
                List list = (List) second;
                BaseViewHolder holder = (BaseViewHolder) third;
                fragment.chatAdapter.showSuggestions(list, holder);
            }
            case 10 -> {
                AiHistoryDownloader downloader = (AiHistoryDownloader) first;
                String directory = (String) second;
                String fileName = (String) third;
                // Joins with one slash; for example, dir and clip.mp4 give dir/clip.mp4, and a
                // directory that already ends in a slash yields a double slash.
                String path = directory + "/" + fileName;
                // Saves against whichever activity the lifecycle manager reports as current, not
                // one passed in.
                Activity activity = AppLifecycleManager.getCurrentActivity();
                PlaybackStats.saveVideoToLocation(activity, path, new aihistory.share.SaveVideoCallback(downloader, activity));
            }
            case 11 -> {
                DallaVoCharacterEntity entity = (DallaVoCharacterEntity) first;
                BaseRecyclerAdapter adapter = (CharacterSelectAdapter) second;
                ImageView imageView = (ImageView) third;
                // Only a cached frame is used; when the cache has none for the source URL nothing
                // happens.
                Bitmap frame = VideoProcessManage.getInstance().getCachedFrame(entity.sourceUrl);
                if (frame != null) {
                    // The display update runs on the main thread through the adapter's context,
                    // with 15 selecting the callback task's action.
                    ContextCompat.getMainExecutor(adapter.context).execute(new SaveBitmapCallbackTask(adapter, imageView, frame, 15));
                }
            }
            // Passes true as the loader flag, where actions 14 and 15 pass false.
            case 12 -> ImageLoader.display((Activity) first, (ImageView) second, (Bitmap) third, true);
            case 13 -> {
                TrailerHistoryAdapter adapter = (TrailerHistoryAdapter) first;
                ImageView imageView = (ImageView) second;
                Bitmap bitmap = (Bitmap) third;
                ImageLoader.show(adapter.context, imageView, bitmap, true);
            }
            case 14 -> {
                ImageHolder holder = (ImageHolder) first;
                String path = (String) second;
                ImageView imageView = (ImageView) third;
                // The file is decoded at full size before scaling; decodeFile returns null for a
                // path it cannot decode, and that null goes on to scaleToMaxSize.
                Bitmap scaledBitmap = BitmapUtils.scaleToMaxSize(BitmapFactory.decodeFile(path));
                ImageLoader.display(holder.owner.context, imageView, scaledBitmap, false);
            }
            case 15 -> {
                ImageSlot slot = (ImageSlot) first;
                String path = (String) second;
                ImageView imageView = (ImageView) third;
                // Same decoding and display as action 14, with the context taken from the slot's
                // owner.
                Bitmap scaledBitmap = BitmapUtils.scaleToMaxSize(BitmapFactory.decodeFile(path));
                ImageLoader.display(slot.owner.context, imageView, scaledBitmap, false);
            }
            case 16 -> {
                DanceListHolder listHolder = (DanceListHolder) first;
                DanceStyleConfigEntity entity = (DanceStyleConfigEntity) second;
                StyleSelectDialog.StyleSelectListener itemHolder = (StyleSelectDialog.StyleSelectListener) third;
                Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(entity.url);
                if (frame != null) {
                    // A null first frame skips the update; otherwise bannerPhoto's post runs
                    // action 19 of the callback runnable with the frame on that view's thread.
                    listHolder.bannerPhoto.post(new MultiActionRunnable(itemHolder, 19, frame));
                }
            }
            default -> {
                // Writes the node text, calls clearTopOfLine, then brackets the span handler's
                // output with opening and closing span tags; the handler must render between the
                // two tags to land inside the span.
                HtmlRenderer renderer = (HtmlRenderer) first;
                TextNode node = (TextNode) second;
                AbstractHandler handler = (AbstractHandler) third;
                renderer.append(node.text);
                renderer.clearTopOfLine();
                renderer.appendTag("span", false);
                ((NodeHandlers.SpanHandler) handler).render(node);
                renderer.appendTag("/span", false);
            }
        }
    }
}
