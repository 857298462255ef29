/*
 * Runs the screen where a user writes or AI-generates a trailer script, then picks a video size,
 * caption style and background music/voice before starting trailer creation. Settings persist
 * through `UserManage.getLastTrailerSet`/`saveLastTrailerSet`, so each choice is restored the next
 * time the screen opens. A confirmed idea is sent to `AiChatManage` with this activity as
 * `chatApi`. Each reply arrives in `onStreamResult`, and `pollStreamState`, driven by
 * `messageHandler` on a one-second retry, either requests a continuation of a reply cut off by
 * length or settles the finished text. `initView` reads `binding`, so `createContentView` must
 * have assigned it first, and `onRelease` stops pending polls and network calls.
 */
package com.tormetra.libaitrailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.DatabaseHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.adapters.PictureSizeAdapter2;
import com.tormetra.deepvideoAIgenerator.pop.PopCaptionConfig;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libaitrailer.mgr.AiChatManage;
import com.tormetra.libaitrailer.mgr.MelteFenManager;
import com.tormetra.libaitrailer.pop.PopLessUseAiBorn;
import com.tormetra.libaitrailer.widgets.MelteFenBgmVoiceSelectWidget;
import com.tormetra.libselector.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;

import app.dallavo.make.UiTaskRunner;
import syrolin.ActionRunner;
import app.dispatch.ActivityUpdateTask;
import app.mosaic.callbacks.ActionRunnable;
import app.trailer.ai.TrailerIdeaDialog;
import app.meltefen.listener.AiBornPopCallback;
import app.meltefen.listener.EditTextScrollCallback;
import app.meltefen.listener.MaterialUploadTask;
import app.meltefen.listener.TrailerScriptCheckCallback;
import app.meltefen.listener.TrailerTextSetter;
import app.ai.model.CaptionStyle;
import app.ai.model.ChatRole;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.ai.callback.AiViewModelFactory;
import adapter.BaseFragment;
import adapter.BaseViewHolder;
import callbacks.ResultCallback;
import callback.TrailerDetailCallback;
import databinding.ActivityAiTrailerMakeBinding;
import app.AppLifecycleManager;
import app.NoOpTextWatcher;
import views.ViewFinder;
import viewmodel.SharedTrailerViewModel;
import viewmodel.TrailerMaterialViewModel;


/**
 * Acts as its own click handler, size-item listener, recommendation callback and trailer-detail
 * callback, so every asynchronous result in this screen comes back to a method of this class.
 */
public class MelteFenMakeActivity extends BaseBindActivity<BasePresenter> implements
        BaseViewHolder.ItemSelectListener, ResultCallback, Contact.RecommendBgmVoiceCallback, TrailerDetailCallback {

    /**
     * Collects the `content` of each successful stream callback in arrival order; error callbacks
     * add nothing.
     */
    public final StringBuilder contentBuilder = new StringBuilder();
    /**
     * When the make button is pressed with an unchanged script and this is true, `uploadedUrl` is
     * shown instead of starting a new upload.
     */
    public boolean isUploadDone;
    public String uploadedUrl;
    public MelteFenBgmVoiceSelectWidget bgmVoiceWidget;
    /**
     * Created lazily on the first make click whose text is below `dailyLimitA`, then reused for
     * later clicks.
     */
    public PopLessUseAiBorn lessUsePopup;
    /**
     * History from the latest stream callback; `pollStreamState` appends follow-up turns to this
     * same list and sends it back to the chat manager.
     */
    public List<AiBaiduChatMessage> chatMessages;
    /**
     * Starts at the default style, whose id and colors seed a new saved set; `initView` replaces
     * it with the saved style when a set already exists.
     */
    public CaptionStyle captionStyle = CaptionStyle.FONT_WB;
    public ImageView backButton;
    public ImageView historyView;
    public TextView ideaTextView;
    public QuateTorPrinterEditText inputEditText;
    public ImageView clearButton;
    public TextView inputCountView;
    public RecyclerView sizeRecyclerView;
    public TextView captionConfigView;
    public TextView makeButton;
    public PictureSizeAdapter2 sizeAdapter;
    /**
     * Null until `initView` or `onItemSelected` sets it; the caption popup and `trailerBornToBorn`
     * fall back to the adapter's selected item while it is null.
     */
    public PictureSizeEntity selectedSize;
    public ActivityAiTrailerMakeBinding binding;
    /**
     * Compared with the current input on make; an equal, non-empty value skips the text check and
     * goes straight to upload or the stored URL.
     */
    public String lastScript;
    public EditTextScrollCallback pendingCallback;
    public TrailerIdeaDialog ideaDialog;
    /**
     * Latest stream result; its `is_truncated`, `finish_reason` and `need_clear_history` flags
     * decide which branch `pollStreamState` takes.
     */
    public AiBaiduChatStreamResult streamResult;
    /**
     * Message code used only by `messageHandler`; it is posted with a delay to re-run the poll and
     * removed before re-posting and on release.
     */
    private static final int MSG_STREAM_STATE = 7281030;
    /**
     * Bound to the main looper, so `pollStreamState` always runs on the UI thread when fired from
     * here, including the delayed re-posts that form the one-second retry loop.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored after the base handling.
            if (msg.what == MSG_STREAM_STATE) {
                pollStreamState();
            }
        }
    };

    /**
     * Handles one chat reply. Network errors and failures return before any state changes.
     * Otherwise the chunk is appended, the result and history are stored, and a UI update is
     * posted with the result.
     */
    @Override
    public final void onStreamResult(int code, AiBaiduChatStreamResult streamResult, String content, String msg, List<AiBaiduChatMessage> chatMessages) {
        // Called on every outcome, including errors, so the loading indicator shown when an idea
        // is confirmed closes on the first reply.
        hideLoading();
        if (code == ResultCode.NetworkError.code) {
            // A network error only posts UI task 9; `streamResult` and `chatMessages` keep their
            // previous values.
            runOnUiThread(new UiTaskRunner(9, this));
            return;
        }

        if (code == ResultCode.Failure.code) {
            runOnUiThread(new MaterialUploadTask(this, 1));
            // A failure also posts upload task 1 and reports the server message under the
            // `trailer_ai_born` tag, prefixed as an `&error=` fragment.
            UserManage.reportRequestError("trailer_ai_born", "&error=" + msg);
            return;
        }
        // Reached only after both error codes are excluded, so only successful content is
        // accumulated.
        contentBuilder.append(content);

        // Stored before the UI runnable is posted, so `pollStreamState` sees the flags of this
        // reply.
        this.streamResult = streamResult;
        this.chatMessages = chatMessages;
        boolean ge = streamResult.is_end;
        // `runOnUiThread` runs the action directly if already on the main thread and posts it
        // there otherwise, whichever thread delivered the callback.
        runOnUiThread(new app.ui.listeners.UiActionRunnable(this, 13, streamResult));

    }

    // Checks the printer after a streamed reply; asks for more when the reply was cut off by length.
    public final void pollStreamState() {
        // While the printer is still printing, only a truncated result does anything. The
        // `printing` flag is cleared after a truncated result whether or not a continuation was
        // sent, and no re-poll is scheduled in this branch.
        if (((QuateTorPrinterEditText) binding.inputEditText).printing) {
            if (streamResult.is_truncated) {
                // Only a cut-off caused by length asks for more; other truncation reasons just
                // stop printing.
                if (streamResult.finish_reason.equals("length")) {

                    // The follow-up is built from the printer's current text. If the newest
                    // message is already the fixed follow-up text, the assistant turn before it
                    // takes that text. Otherwise an assistant turn and then a user follow-up are appended,
                    // in that order, so the history keeps alternating roles.
                    AiBaiduChatMessage last = (AiBaiduChatMessage) DatabaseHelper.getFromEnd(chatMessages, 1);
                    String lastRole = last.role;
                    // Example: history ending in [user prompt] becomes [user prompt, assistant
                    // text, follow-up]. On the next truncation the last entry is the follow-up, so
                    // the assistant entry two from the end is overwritten with the printer's full
                    // text so far rather than a new pair being added. The list therefore grows by
                    // at most two entries across any number of continuations.
                    if (last.content.equals("继续")) {
                        ((AiBaiduChatMessage) DatabaseHelper.getFromEnd(chatMessages, 2)).content = ((QuateTorPrinterEditText) binding.inputEditText).getText().toString();
                    } else {

                        AiBaiduChatMessage assistant = new AiBaiduChatMessage();
                        assistant.role = ChatRole.Assistant.role;
                        assistant.content = ((QuateTorPrinterEditText) binding.inputEditText).getText().toString();

                        AiBaiduChatMessage user = new AiBaiduChatMessage();
                        user.role = ChatRole.User.role;
                        user.content = "继续";
                        chatMessages.add(assistant);
                        chatMessages.add(user);
                    }
                    // Uses prompt 68, the same system prompt as the first request in
                    // `showIdeaDialog`, so continuations keep the same instructions. Replies
                    // return to this activity only while `chatApi` still points here.
                    String eng = UserManage.getIncantation(68).getSystemContent();
                    AiChatManage.getInstance().chat(eng, chatMessages);

                }
                ((QuateTorPrinterEditText) binding.inputEditText).printing = false;
            }
        } else {
            // Once printing has stopped and the printer is editable, the final text is checked
            // before the screen settles.
            if (((QuateTorPrinterEditText) binding.inputEditText).widgetEditable) {
                // Violating text forces `need_clear_history`, so flagged text and a server request
                // to clear history take the same route.
                if (UserManage.containsViolationText(((QuateTorPrinterEditText) binding.inputEditText).getText().toString())) {
                    if (!streamResult.need_clear_history) streamResult.need_clear_history = true;
                }
                if (streamResult.need_clear_history) {
                    // Clearing route: UI action 5 is posted and the printer text is cleared.
                    runOnUiThread(new ActionRunner(5, this));
                    ((QuateTorPrinterEditText) binding.inputEditText).clearText();
                } else {
                    // Normal route: update task 4 is posted with `true`, the printer text is
                    // cleared, and action 5 follows, in that order.
                    runOnUiThread(new ActivityUpdateTask(4, this, true));
                    ((QuateTorPrinterEditText) binding.inputEditText).clearText();
                    runOnUiThread(new ActionRunnable(5, this));
                }
            } else {
                // Not yet editable: posts the update with `false` and checks again in 1000 ms.
                runOnUiThread(new ActivityUpdateTask(4, this, false));


                // Removing first keeps at most one pending poll, even if several callers schedule
                // one.
                messageHandler.removeMessages(MSG_STREAM_STATE);
                messageHandler.sendEmptyMessageDelayed(MSG_STREAM_STATE, 1000);
            }
        }
    }

    /**
     * Answers the `fetchTrailerDetail` call made in `initView` when a task id extra is present. A
     * null result is ignored, code 1 posts the entity to UI action 20, and any other code shows
     * the server message.
     */
    @Override
    public final void onDetailResult(int code, HttpResult<MelteFenDetailEntity> detailResult) {
        if (detailResult == null) return;

        if (code == 1) {
            MelteFenDetailEntity result = detailResult.result;
            runOnUiThread(new UiActionRunnable(this, 20, result));
        } else {
            Toast.makeText(this, detailResult.msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static final int initialIndex = 0;

    /**
     * Moves the highlight, caches the size and persists its `videoSizeId`, which `initView` reads
     * to restore the selection next time.
     */
    @Override
    public final void onItemSelected(BaseViewHolder holder, Object itemData, int position) {
        PictureSizeEntity size = (PictureSizeEntity) itemData;
        sizeAdapter.setSelectedPosition(position);
        selectedSize = size;

        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        lastTrailerSet.setVideoSizeId(size.videoSizeId);
        UserManage.saveLastTrailerSet(lastTrailerSet);
    }

    /**
     * Picks the action by comparing `view` with the cached widgets; each matching branch returns,
     * and an unmatched view does nothing after the base handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            finish();
            return;
        } else if (view == historyView) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_TRAILER.id);
            return;
        } else if (view == captionConfigView) {
            // The caption popup needs a size id, so a null selection falls back to the adapter's
            // current position.
            if (selectedSize == null) {
                selectedSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedPosition);
            }
            int videoSizeId = selectedSize.videoSizeId;

            TrailerTextSetter captionListener = new TrailerTextSetter(this);
            // The popup is built on the activity reported by `AppLifecycleManager`. Its listener,
            // size id and template flag are all assigned before `setupViews` and `showPopupWindow`
            // run.
            Activity activity = AppLifecycleManager.getCurrentActivity();
            PopCaptionConfig config = new PopCaptionConfig(activity);
            config.captionListener = captionListener;
            config.setVideoSizeId(videoSizeId);
            config.hideTemplate = true;
            config.setupViews();
            config.showPopupWindow();
            return;
        } else if (view == ideaTextView) {
            // An empty string opens the idea dialog with no preset text.
            showIdeaDialog("");
            return;
        } else if (view == clearButton) {
            inputEditText.setTextNow("");
            return;
        } else if (view == makeButton) {
            // Rapid repeat taps are dropped before any state is reset.
            if (PlaybackStats.isDuplicateClick()) {
                return;
            }

            // Clears the shared material selection, the saved select list and both upload flags
            // before validation, so even a click that is later rejected leaves these reset. Each
            // flag change is saved on its own.
            LastTrailerSetEntity entity = UserManage.getLastTrailerSet();

            EventDispatcher dispatcher = EventDispatcher.getInstance();

            // Looks up the listener that `initData` registered under `BaseFragment` and expects it
            // to be a `TrailerMaterialViewModel`.
            TrailerMaterialViewModel listener = (TrailerMaterialViewModel) dispatcher.findListener(adapter.BaseFragment.class);

            listener.selectedItems.clear();

            entity.setTrailerSelectList(new ArrayList<>());

            UserManage.getUserBean().hasImageCannotUpload = false;
            UserManage.saveUserBean();

            UserManage.getUserBean().hasVideoCannotUpload = false;
            UserManage.saveUserBean();
            UserManage.saveLastTrailerSet(entity);

            // Length uses the same `getTextLength` measure as the counter. Below `dailyLimitA` the
            // short-text popup is shown with `AiBornPopCallback`; above `dailyLimitB` a fixed
            // toast is shown. Only lengths between the two limits, inclusive, continue.
            int textLength = UserManage.getTextLength(getInputText());
            if (textLength < UserManage.dailyLimitA) {
                if (lessUsePopup == null) lessUsePopup = new PopLessUseAiBorn(this);
                PopLessUseAiBorn popup = lessUsePopup;
                popup.listener = new AiBornPopCallback(this);
                popup.showPopupWindow();
                return;
            }
            if (textLength > UserManage.dailyLimitB) {
                Toast.makeText(this, "您输入的宣传片内容超出最大限制，请修改", Toast.LENGTH_SHORT).show();
                return;
            }

            String inputContent = getInputText();
            // An unchanged, non-empty script skips the text check. If it is already uploaded, the
            // stored URL is toasted; otherwise the script is saved and upload task 0 runs.
            if (!TextUtils.isEmpty(lastScript) && lastScript.equals(inputContent)) {
                if (isUploadDone) {
                    PopupUtils.showToast(uploadedUrl);
                } else {
                    LastTrailerSetEntity entity1 = UserManage.getLastTrailerSet();
                    entity1.setTrailerScript(inputContent);
                    UserManage.saveLastTrailerSet(entity1);
                    runOnUiThread(new MaterialUploadTask(this, 0));
                }

            } else {
                // A changed script shows loading and goes to the long-text check, whose result
                // comes back through `TrailerScriptCheckCallback`.
                showLoading();
                AliOssWarnCheckUtils.checkLongTextEntity(new TrailerScriptCheckCallback(this), inputContent);
            }

            return;
        }
    }

    /**
     * Returns an empty string when the field has no `Editable`, so length checks and comparisons
     * never see null.
     */
    public final String getInputText() {
        Editable editText = inputEditText.getText();
        return editText == null ? "" : editText.toString();
    }

    /**
     * When a pay prompt is due, opens login through the app host, which must be an `IApplication`,
     * and returns without showing the dialog. Otherwise the one cached dialog is shown with
     * `historyIdea` as its initial text.
     */
    public final void showIdeaDialog(String historyIdea) {
        if (UserManage.shouldShowPayPrompt()) {
            AppNavigator.AppHost host = AppNavigator.getInstance().host;
            Intent intent = new Intent();
            ((IApplication) host).openLoginFirst(this, intent);
            return;
        }

        // Created once. The anonymous listener is bound to this activity for as long as the dialog
        // is cached.
        if (ideaDialog == null) {
            ideaDialog = new TrailerIdeaDialog(this);
            ideaDialog.confirmListener = new TrailerIdeaDialog.OnTextConfirmListener() {
                @Override
                public void onTextConfirmed(String generatedIdea) {
                    // Saves the idea first, then shows loading and disables make while the reply
                    // streams in.
                    LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
                    entity.setAiIdeaContent(generatedIdea);
                    UserManage.saveLastTrailerSet(entity);

                    showLoading();
                    makeButton.setEnabled(false);
                    AiChatManage aiChatManage = AiChatManage.getInstance();
                    // Registering this activity as `chatApi` routes the streamed replies to
                    // `onStreamResult`.
                    aiChatManage.chatApi = MelteFenMakeActivity.this;
                    // `buildPrompt` turns the idea into the starting history, and prompt 68
                    // supplies the system text; `pollStreamState` reuses both for continuations.
                    List<AiBaiduChatMessage> bAiChatMessageList = AiChatManage.buildPrompt(generatedIdea);
                    String systemContent = UserManage.getIncantation(68).getSystemContent();
                    aiChatManage.chat(systemContent, bAiChatMessageList);

                }
            };
        }
        ideaDialog.initialText = historyIdea;
        ideaDialog.show();
    }

    /**
     * Reads views from `binding`, so it relies on `createContentView` having run. It wires clicks,
     * restores caption, size and music settings, and installs the counter watcher.
     */
    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        ActivityAiTrailerMakeBinding binding = this.binding;
        backButton = binding.backButton;
        historyView = binding.historyView;
        ideaTextView = binding.ideaTextView;
        inputEditText = (QuateTorPrinterEditText) binding.inputEditText;
        clearButton = binding.clearButton;
        inputCountView = binding.inputCountView;
        captionConfigView = binding.captionConfigView;
        bgmVoiceWidget = (MelteFenBgmVoiceSelectWidget) binding.bgmVoiceWidget;
        sizeRecyclerView = binding.sizeRecyclerView;
        makeButton = binding.makeButton;

        // Make stays disabled until the watcher sees non-empty text while the printer is editable.
        makeButton.setEnabled(false);

        // Starts editable so typed text enables the make button right away.
        inputEditText.setWidgetEditable(true);

        backButton.setOnClickListener(this);
        historyView.setOnClickListener(this);
        ideaTextView.setOnClickListener(this);
        captionConfigView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);

        // Fixed default caption label, used when no saved set exists or the saved caption text is
        // empty.
        String defaultCaption = "白字黑边/18号字/位置底部";
        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        // With no saved set, a new one is seeded from the default style's id and colors, position
        // 0 and size 18, and saved at once, so later `getLastTrailerSet` calls find it.
        if (entity == null) {
            entity = new LastTrailerSetEntity();

            entity.captionStyleId = captionStyle.styleId;
            entity.captionConfigContent = defaultCaption;
            entity.fontColor = captionStyle.innerColor;
            entity.borderColor = captionStyle.outColor;
            entity.setSubtitlePosition(0);
            entity.setSubtitleSize(18);
            UserManage.saveLastTrailerSet(entity);
        } else {
            String savedContent = entity.captionConfigContent;
            // An empty saved caption text falls back to the default label and resets position to 0
            // and size to 18 on this entity.
            if (TextUtils.isEmpty(savedContent)) {
                entity.setSubtitlePosition(0);
                entity.setSubtitleSize(18);
                savedContent = defaultCaption;
            }
            defaultCaption = savedContent;
            // Restores the style object from the saved id so later color reads match the stored
            // choice.
            captionStyle = CaptionStyle.fromStyleId(entity.captionStyleId);
        }
        binding.captionConfigView.setText(defaultCaption);

        // Refreshes the counter as `length/limit` on every edit. Empty text hides clear, disables
        // make and returns early. Non-empty editable text enables both. Non-empty text while the
        // printer is not editable leaves the button state unchanged.
        inputEditText.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                int length = UserManage.getTextLength(s.toString());
                String str = "";
                if (length == 0) {
                    clearButton.setVisibility(View.GONE);
                    makeButton.setEnabled(false);
                    str = String.format(Locale.CHINA, "%s/%s", length, UserManage.dailyLimitB);
                    inputCountView.setText(str);
                    return;
                }
                if (inputEditText.widgetEditable) {
                    makeButton.setEnabled(true);
                    clearButton.setVisibility(View.VISIBLE);
                }

                str = String.format(Locale.CHINA, "%s/%s", length, UserManage.dailyLimitB);
                inputCountView.setText(str);
                // Example: length 520 with a `dailyLimitB` of 500 gives "520/500".
                // `indexOf("520")` is 0, so the span colors characters 0 to 3. The counter always
                // starts with the length, so the first match is the right one.
                if (length > UserManage.dailyLimitB) {
                    SpannableString spannableString = new SpannableString("");
                    SpannableString s1 = new SpannableString(inputCountView.getText().toString());
                    String text = String.valueOf(length);
                    TextView targetView = inputCountView;
                    int color = getColor(com.tormetra.baselib.R.color.color_E63535);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    int index = inputCountView.getText().toString().indexOf(text);
                    if (index != -1) {
                        s1.setSpan(span, index, index + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    spannableString = s1;
                    if (targetView == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    } else {
                        targetView.setText(spannableString);
                    }
                }
            }
        });
        // Three fixed size entries, shown in a three-column grid so they sit in one row.
        ArrayList<PictureSizeEntity> lsSize = new ArrayList();
        lsSize.add(new PictureSizeEntity(1, 9, 16));
        lsSize.add(new PictureSizeEntity(2, 16, 9));
        lsSize.add(new PictureSizeEntity(3, 1, 1));

        sizeAdapter = new PictureSizeAdapter2(this, 1);
        // Item clicks come back to `onItemSelected`.
        sizeAdapter.itemClickListener = this;
        PictureSizeAdapter2 adapter = sizeAdapter;
        adapter.setData(lsSize);
        sizeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        sizeRecyclerView.setAdapter(sizeAdapter);

        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        int videoSizeId = lastTrailerSet.getVideoSizeId();

        // A saved id of 0 means nothing is stored, so the first entry is used. Otherwise the first
        // item with a matching `videoSizeId` is selected. A stale id with no match also falls back
        // to the first entry, without moving the adapter's highlight.
        if (videoSizeId != 0) {

            PictureSizeAdapter2 sizeAdapter = this.sizeAdapter;

            PictureSizeEntity targetSize = null;
            List<PictureSizeEntity> items = sizeAdapter.items;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                PictureSizeEntity entity_size = items.get(i);
                int videoSizeId_size = entity_size.videoSizeId;
                if (videoSizeId == videoSizeId_size) {
                    sizeAdapter.setSelectedPosition(i);
                    targetSize = entity_size;
                    break;
                }
            }
            selectedSize = targetSize;
            if (selectedSize == null) {
                selectedSize = lsSize.get(0);
            }
        } else {
            selectedSize = lsSize.get(0);
        }
        // Writes the resolved id back, so a stale or zero saved id is replaced by the one actually
        // in use.
        lastTrailerSet.setVideoSizeId(selectedSize.videoSizeId);
        UserManage.saveLastTrailerSet(lastTrailerSet);

        // With no task id extra, music and voice come from the saved set or from a recommendation
        // request. With a task id, they come from the fetched task detail.
        String taskId = getIntent().getStringExtra("KEY_TASK_ID");
        if (TextUtils.isEmpty(taskId)) {
            int bgmId = entity.getBgmId();
            int voiceId = entity.getVoiceId();
            // Both ids being zero means nothing was saved: the selector is hidden behind a loading
            // state until `onRecommendBgmVoiceResult` fills it.
            if (bgmId == 0 && voiceId == 0) {
                bgmVoiceWidget.selectorGroup.setVisibility(View.GONE);
                bgmVoiceWidget.loadingGroup.setVisibility(View.VISIBLE);
                getPresenter().loadRecommendBgmVoice(this);
            } else {
                MelteFenBgmVoiceSelectWidget widget = bgmVoiceWidget;
                // Builds a detail entity from the saved ids, turned into strings, and names, so
                // the widget uses the same `applyTrailerDetail` path as a fetched task.
                MelteFenDetailEntity detailEntity = new MelteFenDetailEntity();

                LastTrailerSetEntity lastTrailerSet_1 = UserManage.getLastTrailerSet();
                detailEntity.backgroundSoundId = String.valueOf(lastTrailerSet_1.getBgmId());
                detailEntity.timbreId = String.valueOf(lastTrailerSet_1.getVoiceId());
                detailEntity.backgroundSoundName = lastTrailerSet_1.getBgmName();
                detailEntity.timbreName = lastTrailerSet_1.getVoiceName();
                widget.applyTrailerDetail(detailEntity);
            }
            entity.toString();
        } else {
            MelteFenManager.fetchTrailerDetail(taskId, this);
        }
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Reuses a listener already registered under `BaseFragment`, or creates a
     * `SharedTrailerViewModel` scoped to this activity, then registers it. The make click looks it
     * up again under the same key and casts it to `TrailerMaterialViewModel`.
     */
    @Override
    public final void initData() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Class<adapter.BaseFragment> interfaceClass = adapter.BaseFragment.class;
        TrailerMaterialViewModel listener = (TrailerMaterialViewModel) dispatcher.findListener(interfaceClass);
        if (listener == null) {
            listener = new ViewModelProvider(this, new AiViewModelFactory()).get(SharedTrailerViewModel.class);
        }
        EventDispatcher.getInstance().registerListener(interfaceClass, listener);
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order, with `id` always
     * holding the id currently being checked. Only if every view exists is the binding built and
     * the root returned. Views not passed to the binding must still be present.
     */
    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_trailer_make, null, false);
        int id = R.id.ai_box_bgm_voice;
        MelteFenBgmVoiceSelectWidget lib_ailbgmvoice = (MelteFenBgmVoiceSelectWidget) ViewFinder.findView(id, rootView);
        if (lib_ailbgmvoice != null) {
            id = R.id.ai_printer;
            QuateTorPrinterEditText lib_aiprinter = (QuateTorPrinterEditText) ViewFinder.findView(id, rootView);
            if (lib_aiprinter != null) {
                id = R.id.canshu_line;
                if (ViewFinder.findView(id, rootView) != null) {
                    id = R.id.constraint_param_title;
                    ConstraintLayout con1 = (ConstraintLayout) ViewFinder.findView(id, rootView);
                    if (con1 != null) {
                        id = R.id.constraint_subtitle_site_style;
                        if ((ConstraintLayout) ViewFinder.findView(id, rootView) != null) {
                            id = R.id.constraint_video_ratio;
                            ConstraintLayout con2 = (ConstraintLayout) ViewFinder.findView(id, rootView);
                            if (con2 != null) {
                                id = R.id.container_control;
                                if ((LinearLayout) ViewFinder.findView(id, rootView) != null) {
                                    id = R.id.img_clear_content;
                                    ImageView img1 = (ImageView) ViewFinder.findView(id, rootView);
                                    if (img1 != null) {
                                        id = R.id.img_history;
                                        ImageView img2 = (ImageView) ViewFinder.findView(id, rootView);
                                        if (img2 != null) {
                                            id = R.id.img_page_close;
                                            ImageView img3 = (ImageView) ViewFinder.findView(id, rootView);
                                            if (img3 != null) {
                                                id = R.id.recycler_view_size;
                                                RecyclerView recy = (RecyclerView) ViewFinder.findView(id, rootView);
                                                if (recy != null) {
                                                    id = R.id.scroll_input_view;
                                                    NestedScrollView scroll = (NestedScrollView) ViewFinder.findView(id, rootView);
                                                    if (scroll != null) {
                                                        id = R.id.tv_ai_born;
                                                        TextView tv1 = (TextView) ViewFinder.findView(id, rootView);
                                                        if (tv1 != null) {
                                                            id = R.id.tv_illegal_remind;
                                                            TextView tv2 = (TextView) ViewFinder.findView(id, rootView);
                                                            if (tv2 != null) {
                                                                id = R.id.tv_input_limit;
                                                                TextView tv3 = (TextView) ViewFinder.findView(id, rootView);
                                                                if (tv3 != null) {
                                                                    id = R.id.tv_remind;
                                                                    TextView tv4 = (TextView) ViewFinder.findView(id, rootView);
                                                                    if (tv4 != null) {
                                                                        id = R.id.tv_site_tag;
                                                                        TextView tv5 = (TextView) ViewFinder.findView(id, rootView);
                                                                        if (tv5 != null) {
                                                                            id = R.id.tv_subtitle_site;
                                                                            TextView tv6 = (TextView) ViewFinder.findView(id, rootView);
                                                                            if (tv6 != null) {
                                                                                id = R.id.tv_upload;
                                                                                TextView tv7 = (TextView) ViewFinder.findView(id, rootView);
                                                                                if (tv7 != null) {
                                                                                    id = R.id.tv_video_ratio;
                                                                                    TextView tv8 = (TextView) ViewFinder.findView(id, rootView);
                                                                                    if (tv8 != null) {
                                                                                        id = R.id.view_status_bar;
                                                                                        if (ViewFinder.findView(id, rootView) != null) {
                                                                                            id = R.id.view_top_bar;
                                                                                            View topbar = ViewFinder.findView(id, rootView);
                                                                                            if (topbar != null) {
                                                                                                // The root is cast to `ConstraintLayout`, so the
                                                                                                // layout's top element must be one.
                                                                                                ConstraintLayout con3 = (ConstraintLayout) rootView;
                                                                                                binding = new ActivityAiTrailerMakeBinding(con3,
                                                                                                        lib_ailbgmvoice,
                                                                                                        lib_aiprinter,
                                                                                                        con1,
                                                                                                        con2,
                                                                                                        img1,
                                                                                                        img2,
                                                                                                        img3,
                                                                                                        recy,
                                                                                                        scroll,
                                                                                                        tv1,
                                                                                                        tv2,
                                                                                                        tv3,
                                                                                                        tv4,
                                                                                                        tv5,
                                                                                                        tv6,
                                                                                                        tv7,
                                                                                                        tv8,
                                                                                                        topbar);
                                                                                                switch (1) {
                                                                                                    default:
                                                                                                        return con3;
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
        // Reached only when a lookup returned null; `id` still holds that view's id, so the
        // message names the missing view.
        String name = rootView.getResources().getResourceName(id);
        String msg = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(msg);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Acts only on `RESULT_OK` (-1) with request code 188. A null intent or a missing media list
     * ends silently without navigation.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == -1 && requestCode == 188) {
            String string = Objects.toString(data);

            if (data == null) return;
            // API level 33 added the overload that takes the element class; older levels use the
            // untyped call.
            ArrayList<LocalMedia> lsMedias = Build.VERSION.SDK_INT >= 33 ? data.getParcelableArrayListExtra("extra_result_media", LocalMedia.class) : data.getParcelableArrayListExtra("extra_result_media");
            String string1 = Objects.toString(lsMedias);

            if (lsMedias == null) return;

            trailerBornToBorn(lsMedias);
        }
    }

    /**
     * Converts the picked media to trailer entries, saves them in the last set and opens the
     * creation page. Loading is shown and hidden within this same call.
     */
    private void trailerBornToBorn(ArrayList<LocalMedia> selectedMedia) {
        showLoading();
        if (selectedSize == null) {

            // Falls back to the adapter's highlighted entry when no size was cached.
            selectedSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedPosition);
        }
        int videoSizeId = selectedSize.videoSizeId;

        ArrayList list = MelteFenManager.toTrailerEntities(selectedMedia);

        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();

        entity.setTrailerSelectList(list);
        UserManage.saveLastTrailerSet(entity);

        hideLoading();
        AppNavigator.getInstance().openMelteFenBorn();
    }

    /**
     * Only result 1 with a non-empty list fills the widget: the first entry goes to the first slot
     * and the second, if present, to the second. Example: a one-item list gives (item, null). Any
     * other case passes (null, null).
     */
    @Override
    public final void onRecommendBgmVoiceResult(int result, List<BgmVoiceEntity> list) {
        if (result != 1) {
            bgmVoiceWidget.updateSelectedEntities(null, null);
            return;
        }
        if (list != null && !list.isEmpty()) {
            bgmVoiceWidget.updateSelectedEntities(list.get(0), list.size() > 1 ? list.get(1) : null);
        } else {
            bgmVoiceWidget.updateSelectedEntities(null, null);
        }
    }

    /**
     * Drops any pending poll, detaches this activity from `AiChatManage` so later replies are not
     * delivered here, and cancels every queued and running call on the manager's shared OkHttp
     * client. This includes calls started by other users of that client.
     */
    @Override
    public final void onRelease() {
        messageHandler.removeMessages(MSG_STREAM_STATE);
        AiChatManage aiChatManage = AiChatManage.getInstance();
        aiChatManage.chatApi = null;
        OkHttpClient client = aiChatManage.httpClient;
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
