/*
 * Popup offering delete and report actions for the history record whose id is in imgVideoId.
 * Delete first asks for confirmation through a PopDeleteRemind, which calls back onConfirm to post
 * the delete request. The result comes back through resultFlag on the activity-scoped
 * ImgVideoTaskViewModel observed in onViewCreated. On success the popup shows a toast, sends the
 * id to the registered tertiary refresh target and finishes the activity; on failure it only shows
 * a toast. Report opens a new PopIllegalReport aimed at the same id.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;

import com.tormetra.baselib.mgr.AppManager;
import app.ai.callback.AiViewModelFactory;
import history.TertiaryRefreshTarget;

import java.util.Objects;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

public class PopImgVideoToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.OnConfirmListener {
    public ImgVideoTaskViewModel viewModel;
    public TextView deleteBtn;
    public TextView reportBtn;
    /**
     * Defaults to 0; set it before showing the popup, since both actions send it.
     */
    public int imgVideoId;

    public PopImgVideoToolMore(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Sets the backdrop to the transparent color from baselib.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onViewCreated(View view) {
        deleteBtn = view.findViewById(R.id.tv_tool_delete);
        reportBtn = view.findViewById(R.id.tv_tool_report);
        deleteBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);

        // The current activity must be a BaseBindActivity, or this cast throws.
        BaseBindActivity activity = (BaseBindActivity) AppManager.getCurrentActivity();
        // Scoped to that activity, so any code that asks the same activity for this class shares
        // this instance and its resultFlag.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, new AiViewModelFactory());
        viewModel = viewModelProvider.get(ImgVideoTaskViewModel.class);
        // Tied to the activity's lifecycle, so updates stop once the activity is destroyed.
        viewModel.resultFlag.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean resultFlag) {
                if (resultFlag) {
                    Toast.makeText(activity, "记录删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Carries the deleted id under KEY_IMG_VIDEO_ID for the refresh target.
                    intent.putExtra("KEY_IMG_VIDEO_ID", imgVideoId);
                    QuateTorHistoryRefresher refresher = QuateTorHistoryRefresher.getInstance();
                    Objects.toString(refresher.tertiaryTarget);
                    TertiaryRefreshTarget callback = refresher.tertiaryTarget;
                    // With no target registered, the activity still finishes without a refresh.
                    if (callback != null) {
                        callback.onHandleIntent(intent);
                    }
                    activity.finish();
                } else {
                    Toast.makeText(activity, "删除失败请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public final void onClick(View view) {
        // Closes this menu first, for either button, before any follow-up popup opens.
        dismiss();
        if (view == deleteBtn) {
            // Created once and reused on later clicks; this popup is its listener, so a
            // confirmation reaches onConfirm.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();

        } else if (view == reportBtn) {
            // A new report popup on each click, with target type 11 and the id used as both target
            // and content.
            illegalReportPop = new PopIllegalReport(getContext());
            illegalReportPop.setReportTarget(11, String.valueOf(imgVideoId));
            illegalReportPop.content = String.valueOf(imgVideoId);
            illegalReportPop.showPopupWindow();

        }
    }

    public PopDeleteRemind deleteRemindPop;
    public PopIllegalReport illegalReportPop;


    @Override
    public final void onConfirm() {
        // 请求删除当前记录
        ImgVideoTaskViewModel taskViewModel = viewModel;
        // Sends one id as a decimal string.
        String ids = String.valueOf(imgVideoId);
        FormBody body = new FormBody.Builder()
                .add("appCode", "YOUR_APP_CODE")
                .add("param", AttributionManager.encryptCommonInfo(AppManager.getCurrentActivity()))
                .add("ids", ids)
                .build();
        // Asynchronous; DeleteHistoryCallback gets the same view model whose resultFlag
        // onViewCreated observes.
        DataService.postEnqueue("https://api.example".concat("/papp/image_to_video_del"), body, new DeleteHistoryCallback(taskViewModel));
    }
}
