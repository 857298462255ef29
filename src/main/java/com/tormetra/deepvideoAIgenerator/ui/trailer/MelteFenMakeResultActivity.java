package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FileShareUtils;
import com.tormetra.libaitrailer.mgr.MelteFenManager;

import java.io.File;

import app.ui.binding.MelteFenResultBinding;

/**
 * Result screen of one trailer (promo video) task, identified by the "taskID" extra. The detail
 * request fills the title and script (MelteFenDetailObserver); MakeResultUpdater then shows the
 * failed, made or waiting state, and while waiting it polls the stored task every second.
 */
public class MelteFenMakeResultActivity extends BaseBindActivity<BasePresenter> {
    public MelteFenResultBinding binding;
    public String taskId;
    public TrailerTaskEntity taskEntity;
    /** Answers of MelteFenManager.fetchTrailerDetail; a failed request posts null, which the observer skips. */
    public final MutableLiveData<HttpResult<MelteFenDetailEntity>> detailResult = new MutableLiveData<>();

    /**
     * Bound to the main looper. Message 4011006 carries a taskID: the stored task is read again
     * and the screen updated from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4011006) {
                TrailerTaskEntity task = UserManage.getTrailerTaskById(msg.obj + "");
                if (task != null) {
                    runOnUiThread(new MakeResultUpdater(MelteFenMakeResultActivity.this, task));
                }
            }
        }
    };

    @Override
    public final View createContentView() {
        binding = MelteFenResultBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        taskId = getIntent().getStringExtra("taskID");
        taskEntity = UserManage.getTrailerTaskById(taskId);
        if (taskEntity == null) {
            finish();
            return;
        }
        binding.coverImage.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
        detailResult.observe(this, new MelteFenDetailObserver(this));
    }

    @Override
    public final void initData() {
        if (taskEntity == null) {
            return;
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        MelteFenManager.fetchTrailerDetail(taskEntity.taskID, (code, result) -> detailResult.postValue(result));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.coverImage) {
            openPlayPage();
        } else if (v == binding.shareButton) {
            // A video saved on the device is shared as a file; otherwise the play page opens,
            // where it can be saved first.
            String path = taskEntity.videoPath;
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                FileShareUtils.shareFile(this, path, "video/*");
            } else {
                openPlayPage();
            }
        } else if (v == binding.retryButton) {
            AppNavigator.getInstance().openMelteFenBorn();
            finish();
        }
    }

    /** The play screen reads the id under "taskId" and the video under KEY_VIDEO_URL. */
    public final void openPlayPage() {
        Intent intent = new Intent(this, MelteFenVideoPlayActivity.class);
        intent.putExtra("taskId", taskEntity.taskID);
        intent.putExtra("KEY_VIDEO_URL", taskEntity.videoUrl);
        startActivity(intent);
    }

    @Override
    public final void onRelease() {
        handler.removeCallbacksAndMessages(null);
    }
}
