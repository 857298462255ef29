/*
 * Defers one of three UI actions chosen by a kind code: forwarding an aborted capture sequence,
 * showing a subscription load error, or scrolling a dance-style list to its selected entry once. A
 * general constructor stores object, int, object and kind, and a typed constructor fixes kind 0
 * for the capture case.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import app.ai.model.ResultCode;
import app.zaltarel.list.DanceStyleAdapter2;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import subscription.SubscriptionFragment;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object argA;
    public final int index;
    public final Object argB;

    public UiTask(Object a, int i, Object b, int k) {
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
                CropPicBinding.CameraCaptureCallbackHolder holder = (CropPicBinding.CameraCaptureCallbackHolder) argA;
                CameraCaptureSession session = (CameraCaptureSession) argB;
                int sequenceId = index;
                // index carries the id of the aborted sequence.
                holder.callback.onCaptureSequenceAborted(session, sequenceId);
                return;
            }
            case 1: {
                SubscriptionFragment self = (SubscriptionFragment) argA;
                int code = index;
                String msg = (String) argB;
                self.binding.searchBox.setVisibility(View.GONE);
                self.binding.footer.setVisibility(View.VISIBLE);
                self.binding.separator.setVisibility(View.GONE);
                // A network error shows a fixed network-failure message with no toast; any other
                // code shows msg both in the count text and as a short toast.
                if (code == ResultCode.NetworkError.code) {
                    self.binding.countText.setText("网络出现异常");
                } else {
                    self.binding.countText.setText(msg);
                    Toast.makeText(self.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                DanceStyleAdapter2 self = (DanceStyleAdapter2) argA;
                int pos = index;
                DanceStyleAdapter2.DanceStyleViewHolder holder = (DanceStyleAdapter2.DanceStyleViewHolder) argB;
                // The scroll runs only while the static flag is true and this holder is the
                // selected group; clearing the flag afterwards makes it a one-time action across
                // all holders.
                if (DanceStyleAdapter2.FALSE_BOXED && pos == self.selectedGroupPos) {
                    RecyclerView styleList = holder.videoList;
                    BaseRecyclerAdapter styleAdapter = holder.styleAdapter;
                    // Scrolls to the first item whose choseState is set; with none chosen, or an
                    // empty list, it scrolls to position 0, while a chosen item at index 3 gives
                    // scrollToPosition(3).
                    int selectedIndex = 0;
                    for (int i = 0; i < styleAdapter.items.size(); i++) {
                        if (((DanceStyleConfigEntity) styleAdapter.items.get(i)).choseState) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    styleList.scrollToPosition(selectedIndex);
                    DanceStyleAdapter2.FALSE_BOXED = Boolean.FALSE;
                }
                return;
            }
        }
    }

    /**
     * Typed shortcut for kind 0 that stores the capture holder, session and sequence id.
     */
    public UiTask(CropPicBinding.CameraCaptureCallbackHolder holder, CameraCaptureSession session, int sequenceId) {
        this.kind = 0;
        this.argA = holder;
        this.argB = session;
        this.index = sequenceId;
    }
}
