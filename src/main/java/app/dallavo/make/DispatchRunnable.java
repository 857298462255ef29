/*
 * Runs one UI action picked by an integer code, applying it to a single target object whose type
 * depends on that code. Each branch casts the target to its own type, so a mismatched pair throws
 * ClassCastException when run. Most branches show a toast, scroll or update views directly, so the
 * runnable is meant to run on the main thread. One branch also checks whether a history task has
 * expired, marking it failed in the database or querying the server for it.
 */
package app.dallavo.make;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.TextAndListHelpers;
import androidx.core.widget.NestedScrollView;

import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.AppManager;
import com.tormetra.baselib.mgr.DbManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.libaiperson.MeiyanRecordStartListener;
import com.tormetra.libaiperson.manager.DoubaoChatStreamCallback;
import com.tormetra.libaipicenhance.viewmodel.SyroLinViewModel;
import com.tormetra.libaipicenhance.viewmodel.EnhanceQueryCallback;
import com.tormetra.libaipicmosaic.AiPicMosaicActivity;
import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;
import com.tormetra.libaipicsing.pop.PopVideoTooLong;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libaitrailer.ui.TrailerStatusRunnable;
import com.tormetra.libaiwishhappy.PrinterCallback;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoTripleFragment;
import com.tormetra.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.tormetra.libimitation.widgets.AiImitationListView;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

import syrolin.SyroLinHistoryFragment;

import app.AppLifecycleManager;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;

import filter.FilterCallback;

import ai.belvolin.make.PrinterEditListener;

import app.calnovik.listeners.CalnoVikAudioPostListener;

import app.dispatch.MixedActionTask;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.AbstractDao;

public final class DispatchRunnable implements Runnable {
    /**
     * Codes 0 to 15 have their own branches, and any other value falls to the default branch.
     */
    public final int action;
    public final Object target;

    public DispatchRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ((MeiyanRecordStartListener) this.target).enclosing.recordStartMillis = SystemClock.elapsedRealtime();
                return;
            case 1:
                DoubaoChatStreamCallback aiModelManageCallback = (DoubaoChatStreamCallback) this.target;
                Toast.makeText(aiModelManageCallback.manager.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                SyroLinHistoryFragment syroLinHistoryFragment = (SyroLinHistoryFragment) this.target;
                SyroLinDbEntity currentEntity = syroLinHistoryFragment.historyAdapter.getCurrentEntity();
                // Does nothing when the adapter has no current entry.
                if (currentEntity != null) {
                    String str = currentEntity.addTime;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // If addTime is null or fails to parse, j stays 0, the elapsed time becomes
                    // huge, and the entry is treated as expired below.
                    long j = 0;
                    try {
                        Intrinsics.checkNotNull(str);
                        Date parse = simpleDateFormat.parse(str);
                        Intrinsics.checkNotNull(parse);
                        j = parse.getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // hours elapsed since the task was added
                    if ((System.currentTimeMillis() - j) / 1000 / 60 / 60.0f > 0.2f) {
                        // Opens the shared static DAO session the first time it is needed and
                        // reuses it afterwards.
                        if (DbManager.daoSession == null) {
                            DbManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
                        }
                        AbstractDao dao = DbManager.daoSession.syroLinDao;
                        // The failed status is written to the database first and then to the
                        // adapter, so the list shows what was stored.
                        currentEntity.status = "Failed";
                        dao.update(currentEntity);
                        syroLinHistoryFragment.historyAdapter.updateItem(currentEntity);
                        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "bornExpireTime", TextAndListHelpers.newBuilder("&url=").append(currentEntity.fileUrl).toString());
                        return;
                    }
                    SyroLinViewModel syroLinViewModel = syroLinHistoryFragment.viewModel;
                    String str2 = currentEntity.token;
                    syroLinViewModel.getClass();
                    // Asks the server for the task's current state by its token, and
                    // EnhanceQueryCallback handles the reply.
                    DataService.getEnqueue("https://api.imageservice.example/q", new FormBody.Builder().add("token", str2).build(), new EnhanceQueryCallback(syroLinViewModel, str2));
                    return;
                }
                return;
            case 3:
                AiPicMosaicActivity aiPicMosaicActivity = (AiPicMosaicActivity) this.target;
                int i = AiPicMosaicActivity.DEFAULT_MODE;
                aiPicMosaicActivity.showLoadingPopView();
                return;
            case 4:
                AiPicSmearActivity aiPicSmearActivity = (AiPicSmearActivity) this.target;
                int i2 = AiPicSmearActivity.INIT_STATE;
                aiPicSmearActivity.getClass();
                Toast.makeText(aiPicSmearActivity, "请涂抹需要重绘的图片位置", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                CalnoVikModePlayWidget calnoVikModePlayWidget = ((CalnoVikAudioPostListener) this.target).widget;
                // Creates the too-long popup once and reuses it on later runs.
                if (calnoVikModePlayWidget.tooLongPop == null) {
                    calnoVikModePlayWidget.tooLongPop = new PopVideoTooLong(calnoVikModePlayWidget.context);
                }
                calnoVikModePlayWidget.tooLongPop.showPopupWindow();
                return;
            case 6:
                AiPowerPointAnswerActivity aiPowerPointAnswerActivity = (AiPowerPointAnswerActivity) this.target;
                ((NestedScrollView) aiPowerPointAnswerActivity.binding.scrollContainer).fullScroll(View.FOCUS_DOWN);
                return;
            case 7:
                ((FilterCallback) this.target).host.parser.parseJson("{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"全部\",\"\"]}");
                return;
            case 8:
                AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity = (AiChangeTrailerBoardListActivity) this.target;
                int i3 = AiChangeTrailerBoardListActivity.DEFAULT_SORT;
                aiChangeTrailerBoardListActivity.getClass();
                // Runs MixedActionTask code 4 on the UI thread before the selected frame is
                // changed.
                aiChangeTrailerBoardListActivity.runOnUiThread(new MixedActionTask(4, aiChangeTrailerBoardListActivity, true));
                BaseRecyclerAdapter baseRecyclerAdapter = aiChangeTrailerBoardListActivity.frameAdapter;
                int i4 = aiChangeTrailerBoardListActivity.selectedIndex;
                List<TrailerFrameEntity> data = baseRecyclerAdapter.items;
                TrailerFrameEntity trailerFrameEntity = data.get(i4);
                // Sets status 2 on the frame at selectedIndex and refreshes only that row. An
                // index outside the list throws at get.
                trailerFrameEntity.status = 2;
                data.set(i4, trailerFrameEntity);
                baseRecyclerAdapter.refreshItem(i4);
                // Reads the fileType of the frame that was just updated and passes it to
                // TrailerStatusRunnable along with 1.
                aiChangeTrailerBoardListActivity.runOnUiThread(new TrailerStatusRunnable(aiChangeTrailerBoardListActivity, ((TrailerFrameEntity) aiChangeTrailerBoardListActivity.frameAdapter.items.get(aiChangeTrailerBoardListActivity.selectedIndex)).fileType, 1));
                aiChangeTrailerBoardListActivity.updateBornButtonState();
                return;
            case 9:
                BaseFragment baseFragment = (MelteFenMakeFragment) this.target;
                int i5 = MelteFenMakeFragment.sFlag;
                Toast.makeText(baseFragment.fragmentActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 10:
                PrinterCallback printerCallback = (PrinterCallback) this.target;
                printerCallback.activity.btnTopBack.setVisibility(View.GONE);
                printerCallback.activity.mBinding.nestedMain.fullScroll(View.FOCUS_DOWN);
                return;
            case 11:
                AiBelvoLinMakeActivity aiBelvoLinMakeActivity = (AiBelvoLinMakeActivity) this.target;
                // The model comes from a static getter, so the manager instance is only
                // null-checked here. The current model must be non-null, or reading url throws.
                aiBelvoLinMakeActivity.taskManager.getClass();
                AiModelEntity currentModel = AiBelvoLinTaskManager.getCurrentModel();
                com.tormetra.baselib.utils.ImageLoader.loadImage(aiBelvoLinMakeActivity, aiBelvoLinMakeActivity.humanUploadView.picture, currentModel.url, true);
                return;
            case 12:
                PrinterEditListener printerEditListener = (PrinterEditListener) this.target;
                printerEditListener.owner.binding.nestedMain.fullScroll(View.FOCUS_DOWN);
                return;
            case 13:
                BaseFragment baseFragment2 = (AiImgVideoTripleFragment) this.target;
                int i6 = AiImgVideoTripleFragment.DEFAULT_INDEX;
                Toast.makeText(baseFragment2.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 14:
                DeleteHistoryCallback deleteHistoryCallback = (DeleteHistoryCallback) this.target;
                deleteHistoryCallback.viewModel.loading.setValue(false);
                return;
            case 15:
                AiImitationListView aiImitationListView = (AiImitationListView) this.target;
                // Replaces the list with a new empty one, then scrolls back to the top so the next
                // data starts from the first row.
                aiImitationListView.imitationAdapter.setData(new java.util.ArrayList());
                aiImitationListView.recyclerView.scrollToPosition(0);
                return;
            default:
                // The default branch handles every code outside 0 to 15, so the target must be an
                // AiZaltaRelPlayActivity. It hides the progress container only when the container
                // exists.
                View view = ((AiZaltaRelPlayActivity) this.target).fastProgressContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
