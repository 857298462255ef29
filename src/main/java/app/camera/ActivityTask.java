/*
 * Defers one of several UI or callback actions as a Runnable. A constructor stores two objects, an
 * int and a kind code, and run switches on the kind. Each branch casts the stored objects to the
 * types it expects and acts on them. Kinds 0 through 5 forward a camera error, handle two
 * loading-failure paths, chain typing animations, reset music options and refresh a works list.
 * Any other kind writes a chat row into its list. The caller must pair each kind with arguments of
 * the matching types, because a mismatch fails with ClassCastException only when run executes.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.view.View;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAttributionListener;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideV2AttributionListener;
import com.tormetra.deepvideoAIgenerator.utils.TypingCallback;
import com.tormetra.deepvideoAIgenerator.utils.TypingSequencer;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaitrailer.ui.PicSingWorksFragment;

import app.zaltarel.list.ChatRowEdit;
import json.JsonParser;

/**
 * Every field is set once in a constructor and is read only by run.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object argA;
    public final int index;
    public final Object argB;

    /**
     * Arguments come in the order object, int, object, kind; the second constructor takes object,
     * object, int, kind and fills the same fields.
     */
    public ActivityTask(Object a, int i, Object b, int k) {
        this.kind = k;
        this.argA = a;
        this.index = i;
        this.argB = b;
    }

    @Override
    public final void run() {
        // kind selects which deferred action runs with the stored arguments.
        switch (kind) {
            case 0: {
                ActivityHandlerCallback.CameraDeviceCallback holder = (ActivityHandlerCallback.CameraDeviceCallback) argA;
                CameraDevice camera = (CameraDevice) argB;
                int error = index;
                // Kind 0 forwards a camera error to the wrapped device callback, with index
                // carrying the error code.
                holder.callback.onError(camera, error);
                return;
            }
            case 1: {
                GuideAttributionListener callback = (GuideAttributionListener) argA;
                // Kinds 1 and 2 both hide loading; kind 1 then shows a fallback view, while kind 2
                // logs and advances to the next guide step.
                callback.host.hideLoading();
                callback.host.showFallbackView();
                return;
            }
            case 2: {
                GuideV2AttributionListener callback = (GuideV2AttributionListener) argA;
                callback.host.hideLoading();
                Log.d("wdc", "registerAttribution_onRequestError");
                callback.host.playNextStep();
                return;
            }
            case 3: {
                TypingCallback callback = (TypingCallback) argA;
                int visible = index;
                QuateTorPrinterEditText[] textViews = (QuateTorPrinterEditText[]) argB;
                TypingSequencer sequencer = callback.sequencer;
                // index is the view that just finished typing, so the next one is visible + 1, and
                // the caller must ensure that slot exists or the array access throws. Each next
                // view gets a fresh callback carrying its own index, so the chain advances one
                // view per completion: finishing view 0 starts view 1, whose callback then starts
                // view 2.
                int nextIdx = visible + 1;
                QuateTorPrinterEditText nextTextView = textViews[nextIdx];
                nextTextView.setOnPrintCallback(new TypingCallback(sequencer, nextIdx, textViews));
                nextTextView.startTyping();
                return;
            }
            case 4: {
                AiMusicScriptAnswerActivity self = (AiMusicScriptAnswerActivity) argA;
                int code = index;
                AiMusicRecStyleEntity entity = (AiMusicRecStyleEntity) argB;
                self.binding.loadingImage.setVisibility(View.GONE);
                // A code of 1 takes genre and emotion from the recommendation entity; any other
                // code uses fixed default strings and never reads the entity.
                if (code == 1) {
                    self.musicType = entity.getMusicGenre();
                    self.musicEmotion = entity.getMusicEmotions();
                } else {
                    self.musicType = "流行";
                    self.musicEmotion = "欢快";
                }
                // Instruments, rhythm and voice are always reset, and the random voice option gets
                // the highlighted background while both gender options get the plain one.
                self.musicInstruments = "默认";
                self.musicRhythm = "默认";
                self.musicSex = "随机";
                self.binding.maleOption.setBackgroundResource(R.drawable.shape_1d1d1d_round14);
                self.binding.femaleOption.setBackgroundResource(R.drawable.shape_1d1d1d_round14);
                self.binding.randomOption.setBackgroundResource(R.drawable.shape_1c294c_round14);
                self.binding.tvMusicType.setText(self.musicType);
                self.binding.tvMusicEmotion.setText(self.musicEmotion);
                self.binding.tvInstrumentsType.setText(self.musicInstruments);
                self.binding.tvMusicRhythm.setText(self.musicRhythm);
                return;
            }
            case 5: {
                PicSingWorksFragment self = (PicSingWorksFragment) argA;
                java.util.List list = (java.util.List) argB;
                int action = index;
                // The empty view is decided before the adapter changes. It shows only when the
                // incoming list is empty and either the items are replaced or are already empty.
                if (list.size() == 0 && (action == 1 || self.adapter.items.size() == 0)) {
                    self.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                } else {
                    self.binding.emptyDataHintView.setVisibility(View.GONE);
                }
                // Action 1 replaces the adapter's items with the incoming list; any other action
                // appends, so 10 existing items plus 5 incoming gives 15.
                if (action == 1) {
                    self.adapter.items = list;
                    self.adapter.notifyDataChanged();
                } else {
                    self.adapter.items.addAll(list);
                    self.adapter.notifyDataChanged();
                }
                return;
            }
            default: {
                // Any kind outside 0–5 lands here: index is the row position overwritten with the
                // new entity in the enclosing adapter's list, and the list is then serialized with
                // JsonParser.
                ChatRowEdit self = (ChatRowEdit) argA;
                int reverse = index;
                FuncTestAnimChatEntity type = (FuncTestAnimChatEntity) argB;
                java.util.List<FuncTestAnimChatEntity> list = self.enclosing.adapter.items;
                list.set(reverse, type);
                new JsonParser().toJson(list);
                return;
            }
        }
    }

    public ActivityTask(Object a, Object b, int i, int k) {
        this.kind = k;
        this.argA = a;
        this.argB = b;
        this.index = i;
    }
}
