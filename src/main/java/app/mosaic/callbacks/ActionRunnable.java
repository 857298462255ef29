/*
 * Bundles twenty small UI actions behind one Runnable, so each can be handed to a handler or
 * runOnUiThread as a single object. The constructor stores an action code and a target. run()
 * switches on the code, casts the target to the type that case works on, and then changes its
 * views, adapters or observable data. Cases 2 and 5 do no work at once; instead they post a
 * DispatchRunnable or UiActionRunnable to run after a 300 ms delay. A target that does not match
 * its code fails with ClassCastException at the cast.
 */
package app.mosaic.callbacks;

import android.view.View;
import android.widget.Toast;

import app.dallavo.make.DispatchRunnable;
import app.meltefen.listener.TrailerScriptCheckCallback;
import app.trailer.ai.TrailerIdeaDialog;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.libaipicmosaic.AiPicMosaicActivity;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaippt.ui.PowerPointPlayVideoActivity;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.PrinterCallback;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoSingleFragment;
import com.tormetra.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.tormetra.libpicdance.ui.AiZaltaRelMoreTemplateActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

import java.util.List;

import adapter.BaseFragment;

import belvolin.make.EditTextListener;

import ppt.TemplateListTask;

import views.HolderViewSwitcher;

import adapter.AiMineModelAdapter;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the switch case in run(). Codes 0 to 19 have their own cases, and every other value
     * takes the default branch.
     */
    public final int action;
    /**
     * Object acted on. Its runtime type must match what the case for the action code casts it to:
     * an activity, widget, callback, dialog or boolean array.
     */
    public final Object target;

    public ActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int index;
        // Each case ends in break, so exactly one action runs per call.
        switch (action) {
            case 0:
                AiPicMosaicActivity picMosaicActivity = (AiPicMosaicActivity) target;
                int defaultMode = AiPicMosaicActivity.DEFAULT_MODE;
                picMosaicActivity.showLoadingPopView();
                break;
            case 1:
                CalnoVikModeUploadWidget modeUploadWidget = (CalnoVikModeUploadWidget) target;
                // Shows the play widget and removes the upload group. Using GONE rather than
                // INVISIBLE also frees the group's layout space.
                modeUploadWidget.playWidget.setVisibility(View.VISIBLE);
                modeUploadWidget.uploadGroup.setVisibility(View.GONE);
                break;
            case 2:
                AiPowerPointAnswerActivity pointAnswerActivity = (AiPowerPointAnswerActivity) target;
                // Nothing changes now. DispatchRunnable code 6 is queued on the activity's
                // uiHandler to run about 300 ms later.
                pointAnswerActivity.uiHandler.postDelayed(new DispatchRunnable(6, pointAnswerActivity), 300L);
                break;
            case 3:
                PowerPointPlayVideoActivity playVideoActivity = (PowerPointPlayVideoActivity) target;
                int defaultPosition = PowerPointPlayVideoActivity.DEFAULT_POSITION;
                playVideoActivity.updateProgress();
                break;
            // The JSON text below is a fixed payload. It is posted unchanged through postValue on
            // the enclosing object's templateData, so observers receive it like any other value
            // posted there.
            case 4:
                // Publishes the built-in PPT template list
                ((TemplateListTask) target).enclosing.templateData
                        .postValue("{\"code\":1,\"msg\":null,\"result\":[{\"templateId\":\"37b3db8c5cc74e4eb1df6433c8113678\",\"coverUrl\":\"https://cdn.example/ppt/20241009/2495abc47d634e848a95d91583acf67f.png\",\"templateName\":\"党政风工作报告模版\",\"taskId\":\"d5870be656c74d1d80ae3cbc00fc181e\"},{\"templateId\":\"ce066e57db8e46fdbbee4a8da64b5a3d\",\"coverUrl\":\"https://cdn.example/ppt/20241009/9a6ce9b507f44941ace0065a34348921.png\",\"templateName\":\"多彩校园活动策划PPT模版\",\"taskId\":\"1cbc691f89f24489834801e9efa398ab\"},{\"templateId\":\"86099dd2db384ec586a25ce3a3952ca5\",\"coverUrl\":\"https://cdn.example/ppt/20241009/c393a6a0714e45a0bda340d9bc6ff87a.png\",\"templateName\":\"宠物店项目计划书模版\",\"taskId\":\"7b644c21687348b3aaaea6ad3a90f8b4\"},{\"templateId\":\"7ee42319291c457ca2c942f51df001c7\",\"coverUrl\":\"https://cdn.example/ppt/20241009/74bfc2c3441943e28dd06c47405b7115.png\",\"templateName\":\"小清新出行旅游策划模版\",\"taskId\":\"5c1fbd2919fe4fd787e3d63d372c5824\"},{\"templateId\":\"f928aa37f1574e989215e8b53d6a44ce\",\"coverUrl\":\"https://cdn.example/ppt/20241009/2824ab8331be4b2d9ecb3eb05133fa8f.png\",\"templateName\":\"开学季家长会PPT模版\",\"taskId\":\"21f0094dc4d9420f810b357c12c5cfd5\"},{\"templateId\":\"9f7ab446821e451aadd8c6ff4bf5c0d5\",\"coverUrl\":\"https://cdn.example/ppt/20241010/ecaecabe05814f27b20ac9a20b925be6.png\",\"templateName\":\"彩色黑板风教师节活动策划PPT模板\",\"taskId\":\"1eebc076dda24a678a2411db07bcc009\"},{\"templateId\":\"87ce6eb86f7d4560a24d946115ce7600\",\"coverUrl\":\"https://cdn.example/ppt/20241009/5008c6c9599b4841a0e32dc92bf36f19.png\",\"templateName\":\"简约风通用PPT模版\",\"taskId\":\"c34ac952bfa54ff18655fdd944ca55b8\"},{\"templateId\":\"a6759b450c2f48019ee20d1c139aa9ec\",\"coverUrl\":\"https://cdn.example/ppt/20241009/8c7ed0b95f3c4e1d926b112dd7337d7f.png\",\"templateName\":\"粉色医疗主题知识宣传模版\",\"taskId\":\"f4aa084030c248d8a92e66ebd1743005\"},{\"templateId\":\"9d0ecfcd26a24864ab3667a14f5ea7f6\",\"coverUrl\":\"https://cdn.example/ppt/20241009/377373f2e6e44404b8a6444050d03faf.png\",\"templateName\":\"蓝色科技简约工作计划\",\"taskId\":\"d27e4c80c172431e9c9eae842fa613e8\"},{\"templateId\":\"23a63343b7854670a7a67de62215f171\",\"coverUrl\":\"https://cdn.example/ppt/20241009/d83f9b404a5645f1934ceffa845a1958.png\",\"templateName\":\"黑板风主题班会模版\",\"taskId\":\"7beb07a8f6014309b9c181caad389388\"}]}");
                break;
            case 5:
                MelteFenMakeActivity trailerMakeActivity = (MelteFenMakeActivity) target;
                // Same deferral as case 2, here with UiActionRunnable code 28 on messageHandler.
                trailerMakeActivity.messageHandler.postDelayed(new UiActionRunnable(28, trailerMakeActivity), 300L);
                break;
            case 6:
                // The target here is the script-check callback, not the activity. Its activity
                // field supplies the activity for the upload-material popup.
                MelteFenMakeActivity makeActivity = ((TrailerScriptCheckCallback) target).activity;
                new PopUploadMaterial(makeActivity).showPopupWindow();
                break;
            // Only hides the loading frame and leaves the rest of the dialog as is.
            case 7:
                ((TrailerIdeaDialog) target).loadingFrame.setVisibility(View.GONE);
                break;
            case 8:
                // Order matters here. The wrapped default model is first saved as the selected
                // model. The same instance is then assigned to the upload view, and its showUrl is
                // displayed, so the stored selection and the shown picture are one object.
                AiCalsaRixMakeActivity makeActivity1 = (AiCalsaRixMakeActivity) target;
                AiModelEntity modelEntity = makeActivity1.taskManager.getDefaultModel();
                AiMakeModelEntity defaultModel = new AiMakeModelEntity(modelEntity);
                makeActivity1.taskManager.saveSelectedModel(defaultModel);
                makeActivity1.uploadPicView.modelEntity = defaultModel;
                makeActivity1.uploadPicView.showPicture(defaultModel.showUrl);
                break;
            // Scrolls nestedMain to its bottom, reaching the activity through the callback's
            // activity field.
            case 9:
                ((PrinterCallback) target).activity.mBinding.nestedMain.fullScroll(View.FOCUS_DOWN);
                break;
            case 10:
                AiCalsaRixModelListView modelListView = (AiCalsaRixModelListView) target;
                AiMineModelAdapter modelAdapter = modelListView.adapter;
                int pageNumber = modelListView.pageNumber;
                List<AiMineModelEntity> dataList = modelAdapter.items;
                // Scans items from position 1 onward and selects the first entry whose id equals
                // pageNumber; position 0 is never compared. For example, with ids [x, 5, 7] and
                // pageNumber 7, the loop stops at index 2.
                index = 1;
                while (index < dataList.size()) {
                    if (dataList.get(index).id == pageNumber) {
                        modelAdapter.setSelectedIndex(index);
                        break;
                    }
                    ++index;
                }
                // If no id matched, selectedIndex keeps whatever value the adapter already had.
                // The sync and scroll run only when it is non-negative, so -1 never reaches
                // smoothScrollToPosition.
                if ((modelListView.adapter).selectedIndex > -1) {
                    modelListView.syncSelection(modelListView.adapter.getSelected());
                    modelListView.recyclerView.smoothScrollToPosition(modelListView.adapter.selectedIndex);
                }
                break;
            // Flags the whole voice list as changed, so every bound item is redrawn.
            case 11:
                ((AiBelvoLinMakeActivity) target).voiceAdapter.notifyDataSetChanged();
                break;
            // Scrolls scrollViewSecond to its bottom, reaching the activity through the listener's
            // activity field.
            case 12:
                ((EditTextListener) target).activity.binding.scrollViewSecond.fullScroll(View.FOCUS_DOWN);
                break;
            case 13:
                AiMineModelActivity modelActivity = (AiMineModelActivity) target;
                // selectedPosition is read when run() executes, not when this runnable is created.
                modelActivity.modelRecyclerView.smoothScrollToPosition(modelActivity.modelAdapter.selectedPosition);
                break;
            case 14:
                // Hides the placeholder and shows the content view in the same step, so only one
                // of the two is visible afterwards.
                HolderViewSwitcher viewHolder = (HolderViewSwitcher) target;
                viewHolder.holder.placeholderView.setVisibility(View.GONE);
                viewHolder.holder.contentView.setVisibility(View.VISIBLE);
                break;
            // Reveals the download-failure view; nothing in this class hides it again.
            case 15:
                ((AiImgVideoPlayActivity) target).downloadFailedView.setVisibility(View.VISIBLE);
                break;
            case 16:
                BaseFragment baseFragment = (AiImgVideoSingleFragment) target;
                int defaultIndex = AiImgVideoSingleFragment.DEFAULT_FLAG;
                // The toast uses the fragment's fragmentActivity as its context, read through the
                // BaseFragment type.
                Toast.makeText(baseFragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            // Posts false to the viewModel's loading value through postValue.
            case 17:
                ((DeleteHistoryCallback) target).viewModel.loading.postValue(Boolean.FALSE);
                break;
            case 18:
                AiZaltaRelMoreTemplateActivity danceMoreTemplateActivity = (AiZaltaRelMoreTemplateActivity) target;
                int defaultMaxCount = AiZaltaRelMoreTemplateActivity.DEFAULT_FLAG;
                danceMoreTemplateActivity.playVisibleVideos();
                break;
            case 19:
                AiZaltaRelPlayActivity danceMoreTemplateActivity1 = (AiZaltaRelPlayActivity) target;
                // Hides the share layout and the save layout together.
                danceMoreTemplateActivity1.shareLayout.setVisibility(View.GONE);
                danceMoreTemplateActivity1.saveLayout.setVisibility(View.GONE);
                break;
            // For any other code, the target must be a boolean array with at least one element.
            // Element 0 is set to true, and an empty array throws ArrayIndexOutOfBoundsException.
            default:
                ((boolean[]) target)[0] = true;
                break;
        }
    }
}
