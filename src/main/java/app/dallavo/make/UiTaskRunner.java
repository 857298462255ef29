/*
 * Runs one of 25 branches, picked by an integer kind, against a target whose type depends on that
 * kind. Each case casts target to the type its kind expects, then hides or shows views, dismisses
 * loading popups, shows a toast, refreshes a list, or passes data to a loader or uploader. Both
 * values are fixed at construction, and the work happens only when run is called, so the caller
 * chooses when and on which thread it runs. Most branches touch views, which Android requires to
 * be used on its main thread.
 */
package app.dallavo.make;

import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.tormetra.libaippt.mgr.PptOutlineDoubaoCallback;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;
import com.tormetra.libimitation.RestoreCropCallback;
import com.tormetra.libimitation.mgr.ImitationManager;
import com.tormetra.libimitation.pop.PopImitationVideoNoSound;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;
import com.tormetra.libpicdance.viewmodel.DanceStyleConfigCallback;

import app.mosaic.callbacks.MosaicSaveCallback;
import chat.ChatHolder;
import chat.ChatLoaderCallback;
import callbacks.AiImgVideoManager;
import app.velvovio.VelvoVioDialog;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 按 kind 执行对应的界面操作
 */
public final class UiTaskRunner implements Runnable {

    /**
     * Selects the branch in run; 0 through 23 each have their own case, and every other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen kind casts to, or run throws ClassCastException;
     * it is never checked for null.
     */
    public final Object target;

    public UiTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case returns right after its action, so no case falls through into the next.
        switch (this.kind) {
            case 0: {
                var activity = (DallaVoMakeActivity) this.target;
                int NO_ACTION = DallaVoMakeActivity.NO_ACTION;
                // Shows a short toast saying the generated copy text is not compliant and must be
                // edited.
                Toast.makeText(activity.getViewContext(), "生成的文案内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                var activity = (RecordMeiyanVideoActivity) this.target;
                int DEFAULT_FLAG = RecordMeiyanVideoActivity.DEFAULT_FLAG;
                activity.hideLoading();
                activity.openCamera();
                return;
            }
            case 2: {
                var holder = (VelvoVioDialog) this.target;
                // The loading popup may not exist yet, so it is dismissed only when non-null.
                BasePopupWindow window = holder.loadingView;
                if (window != null) {
                    window.dismiss();
                }
                return;
            }
            case 3: {
                ((DallaVoPlayActivity) this.target).downloadFailedView.setVisibility(View.GONE);
                return;
            }
            case 4: {
                ((MosaicSaveCallback)this.target).activity.loadingPopView.dismiss();
                return;
            }
            case 5: {
                var widget = (CalnoVikModeUploadWidget) this.target;
                // Returns the widget to its upload state: the play and loading groups are hidden
                // and the upload group is shown.
                widget.playWidget.setVisibility(View.GONE);
                widget.loadGroup.setVisibility(View.GONE);
                widget.uploadGroup.setVisibility(View.VISIBLE);
                return;
            }


            case 6: {
                // Uses the context of the owner's answer view to show a busy-period,
                // try-again-later toast.
                Toast.makeText(((PptOutlineDoubaoCallback)this.target).owner.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 7: {
                ((ChatHolder)this.target).owner.loader.updateList("{\"code\":1,\"msg\":null,\"result\":[{\"content\":\"\u804c\u4e1a\u751f\u6daf\u89c4\u5212\"},{\"content\":\"\u81ea\u6211\u4ecb\u7ecd\"},{\"content\":\"\u4e2d\u56fd\u4f20\u7edf\u6587\u5316\u827a\u672f\u7684\u9b45\u529b\"},{\"content\":\"\u751f\u6001\u73af\u5883\u4fdd\u62a4\u5021\u8bae\"},{\"content\":\"\u5927\u5b66\u751f\u521b\u65b0\u521b\u4e1a\u8ba1\u5212\u4e66\"},{\"content\":\"\u6625\u8282\u4f20\u7edf\u4e60\u4fd7\u7684\u6f14\u53d8\"},{\"content\":\"\u300a\u9ed1\u795e\u8bdd\u609f\u7a7a\u300b\u6587\u5316\u5206\u6790\"},{\"content\":\"\u5b66\u751f\u4f1a\u8ff0\u804c\u62a5\u544a\"},{\"content\":\"\u804c\u4e1a\u751f\u6daf\u89c4\u5212\"}]}");
                return;
            }
            case 8: {
                ((ChatLoaderCallback)this.target).enclosing.presenter.updateList(null);
                return;
            }


            case 9: {
                var activity = (MelteFenMakeActivity) this.target;
                int initialIndex = MelteFenMakeActivity.initialIndex;
                // Shows a toast saying the network cannot be reached.
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            case 10: {
                // The target here is a raw List handed directly to TrailerManage.uploadFrames; its
                // element type is not checked.
                TrailerManage.uploadFrames((List) this.target);
                return;
            }
            case 11: {
                var activity = (AiChangeTrailerBoardListActivity) this.target;
                // Applies the activity's current trailerDetail to the background-music selector
                // widget.
                activity.binding.bgmSelectWidget.applyTrailerDetail(activity.trailerDetail);
                return;
            }
            case 12: {
                var melteFenMakeFragment = (MelteFenMakeFragment) this.target;
                int ZERO = MelteFenMakeFragment.sFlag;
                // Shows, via the fragment's activity, a toast that the promo content is not
                // compliant.
                Toast.makeText(melteFenMakeFragment.fragmentActivity, "要生成的宣传片内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                return;
            }
            case 13: {
                ((com.tormetra.libaiwishhappy.TransitionListener) this.target).activity.btnTopBack.setVisibility(View.VISIBLE);
                return;
            }
            case 14: {
                var activity = (AiMineCalsaRixModelActivity) this.target;
                // Scrolls the list so the adapter's selectedPosition comes into view.
                activity.recyclerView.scrollToPosition(activity.adapter.selectedPosition);
                return;
            }
            case 15: {
                var activity = (AiBelvoLinMakeActivity) this.target;
                // The watcher is attached and then the current length is reported once, so the
                // counter is right for text present before any change event.
                activity.ideaInput.addTextChangedListener(activity.ideaTextWatcher);
                activity.updateInputCount(activity.ideaInput.length());
                return;
            }
            case 16: {
                ((belvolin.make.TransitionListener) this.target).activity.hintView.setVisibility(View.GONE);
                return;
            }
            case 17: {
                ((ai.belvolin.make.TransitionListener)this.target).owner.disableClickView.setVisibility(View.VISIBLE);
                return;
            }
            case 18: {
                var view = (AiBelvoLinUploadPicView) this.target;
                // Loading is hidden before the image-parse failure toast appears.
                view.activity.hideLoading();
                Toast.makeText(view.context, "图片解析失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 19: {
                var view = (AiModelListView) this.target;
                var adapter = view.adapter;
                // The id to select is read from the view's scrollOffset field.
                int modelId = view.scrollOffset;
                List<AiModelEntity> models = adapter.models;

                // 从第 1 项开始查找 id 匹配的模型并更新选中位置
                int position = 1;
                // Index 0 is never compared. Example: ids [3, 5, 7] with scrollOffset 7 give
                // position 2; if checkedPosition was 1, rows 1 and 2 are redrawn and
                // checkedPosition becomes 2. With no match checkedPosition stays as it was.
                while (position < models.size()) {
                    if (models.get(position).id != modelId) {
                        position++;
                        continue;
                    }
                    int oldPosition = adapter.checkedPosition;
                    // Notifies only on a real change, redrawing both the old and new rows so the
                    // previous highlight clears.
                    if (oldPosition != position) {
                        adapter.notifyItemChanged(oldPosition);
                        adapter.checkedPosition = position;
                        adapter.notifyItemChanged(position);
                    }
                    break;
                }
                // Runs whether or not a match was found, so an earlier selection is announced and
                // scrolled to again; -1 skips this.
                if (view.adapter.checkedPosition > -1) {
                    view.notifySelected(view.adapter.getCheckedEntity());
                    view.recyclerView.scrollToPosition(view.adapter.checkedPosition);
                }
                return;
            }
            case 20: {
                ((AiImgVideoManager)this.target).loadingPopView.dismiss();
                return;
            }
            case 21: {
                // Shows an image-crop failure toast on the callback's enclosing context.
                Toast.makeText(((RestoreCropCallback)this.target).enclosing, "图片裁剪失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 22: {
                var manager = (ImitationManager) this.target;
                manager.activity.hideLoading();
                AppNavigator navigator = AppNavigator.getInstance();
                BaseBindActivity activity = manager.activity;
                // The no-sound popup appears only while the navigator has a host with a current
                // activity, yet it is built on the manager's own activity.
                if (navigator.host != null && navigator.host.getCurrentActivity() != null) {
                    new PopImitationVideoNoSound(activity).showPopupWindow();
                }
                return;
            }
            case 23: {
                ((AiZaltaRelPlayActivity)this.target).downloadFailedView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // Any kind outside 0 to 23 must carry a DanceStyleConfigCallback; loading is
                // switched off first, then the style config list is cleared to null.
                var callback = (DanceStyleConfigCallback) this.target;
                callback.viewModel.loading.setValue(false);
                callback.viewModel.styleConfigs.setValue(null);
                return;
            }
        }
    }
}
