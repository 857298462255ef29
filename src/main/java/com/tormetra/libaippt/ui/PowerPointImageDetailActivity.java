/*
 * Shows the slide images of a PowerPoint in one of two modes, a template preview or a generated
 * task, and keeps a local copy named taskId + ".pptx" in the app's "ai_ppt" files directory.
 * initView reads the intent extras, which startPreview writes for preview mode, to decide which
 * buttons appear and which image list goes to the adapter. In task mode it calls ensureFileReady
 * at once. onClick sends taps to sharePpt (FileDownloader), to ensureFileReady with
 * downloadRunnable as the background fallback, or to finishing with a result. downloadState is
 * shared between onClick and downloadRunnable, and hasResult decides whether leaving the screen
 * returns RESULT_OK.
 */
package com.tormetra.libaippt.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.PhotoViewListener;
import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.adapters.PointsAndImageAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.ElvoLiaTaskEntity;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;
import com.tormetra.libaippt.pop.PopPowerPointToolMore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import contracts.StartActivityContract;

import contracts.ResultOptions;

import app.tasks.DispatchListener;

import listener.ImagePhotoListener;
import listener.MessageCallback;
import listener.PlainWebViewClient;

import app.boardchange.UiActionRunnable;

import app.AppLifecycleManager;

import http.HeadCheckCallback;
import http.HttpHolder;

import download.DownloadListener;

import pptbinding.ShowPptImageBinding;

public class PowerPointImageDetailActivity extends BaseBindActivity<BasePresenter> {
    /**
     * downloadState values are 0 (STATE_DOWNLOADING), 1 (STATE_DOWNLOADED), 2 and 3;
     * downloadRunnable starts a download only when it does not see 0.
     */
    public static final int STATE_DOWNLOADING = 0;
    private static final int STATE_DOWNLOADED = 1;
    /**
     * onClick sets 3 just before it starts the download thread, and downloadRunnable does not stop
     * on 3, so that queued state does not block the download itself.
     */
    public int downloadState = 2; // 0: loading, 1: loaded, 2: idle or failed, 3: queued
    public ShowPptImageBinding binding;
    public PointsAndImageAdapter adapter;
    /**
     * Read from the "ToPreView" extra, defaulting to false, which selects task mode.
     */
    public Boolean isPreview = false;
    /**
     * Part of every local file path, savePath + separator + taskId + ".pptx", so preview and task
     * share a file only if they share a task id.
     */
    public String taskId = "";
    public String pptName = "";
    public String savePath;
    public PowerPointTemplateEntity.ResultBean templateBean;
    public PopPowerPointToolMore toolMorePop;
    public ElvoLiaTaskEntity taskEntity;
    public String entityId = "";
    /**
     * When true, both the close button and the back key return RESULT_OK to the caller.
     */
    public boolean hasResult = false;

    /**
     * These extra keys must match the ones read in initView. "POWERPOINTITEM" carries a ResultBean
     * here and an ElvoLiaTaskEntity when ToPreView is false.
     */
    public static void startPreview(FragmentActivity activity, int position, PowerPointTemplateEntity.ResultBean item, ActivityResultLauncher launcher) {
        // The caller's launcher receives the "isUseTemplate" and "position" result that the
        // tvUseTemplate branch of onClick sets.
        Intent intent = new Intent(activity, PowerPointImageDetailActivity.class);
        intent.putExtra("ToPreView", true);
        intent.putExtra("TASKID", item.getTaskId());
        intent.putExtra("POWERPOINTNAME", item.getTemplateName());
        intent.putExtra("POWERPOINTITEM", item);
        intent.putExtra("PREVIEWPOSITION", position);
        launcher.launch(intent);
    }

    public static void postModify(PowerPointImageDetailActivity activity, String ids, String title, String type) {
        // The request is enqueued, not executed, so this returns at once with loading shown; the
        // response goes to the PlainWebViewClient built from this activity, type and title.
        activity.showLoading();
        DataService.postEnqueue(
                "https://app.service.example/papp/ai_ppt/modify",
                FormBodyHelper.buildFormBody("acsparam", ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "APP_CODE_PLACEHOLDER").add("ids", ids).add("title", title).add("type", type).build(),
                new PlainWebViewClient(activity, type, title));
    }


    @Override
    public final void initData() {
        ResultOptions options = new ResultOptions();
        // Registered in initData because the Activity Result API needs launchers registered before
        // the activity is started; only the tvPlay branch launches it.
        videoLauncher = registerForActivityResult(
                options,
                new StartActivityContract(10)
        );
    }

    @Override
    public final void initView() {
        // Computed first because the download, open and label checks below all build paths from
        // it.
        savePath = FileUtils.getAppFilesDir(this, "ai_ppt");
        UserManage.getUserCode();
        binding.rvDetailList.setLayoutManager(new LinearLayoutManager(PowerPointImageDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new PointsAndImageAdapter(this, 1);
        binding.rvDetailList.setAdapter(adapter);
        binding.imgClosePage.setOnClickListener(this);
        binding.imgMoreMenu.setOnClickListener(this);
        binding.tvDownload.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvUseTemplate.setOnClickListener(this);
        binding.tvPlay.setOnClickListener(this);
        binding.tvOtherAppOpen.setOnClickListener(this);
        binding.cShareSave.setOnClickListener(this);
        isPreview = getIntent().getBooleanExtra("ToPreView", false);
        taskId = getIntent().getStringExtra("TASKID");
        pptName = getIntent().getStringExtra("POWERPOINTNAME");
        binding.tvPowerPointName.setText(pptName);
        // Preview mode keeps only "use template" and, for templates with getV() == 1, the play
        // button and dynamic tip.
        if (isPreview) {
            binding.tvDownload.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.cShareSave.setVisibility(View.GONE);
            binding.tvOtherAppOpen.setVisibility(View.GONE);
            binding.imgMoreMenu.setVisibility(View.GONE);
            binding.tvUseTemplate.setVisibility(View.VISIBLE);

            // The cast needs the extra to be a ResultBean, as startPreview writes it; any other
            // type throws ClassCastException here.
            templateBean = (PowerPointTemplateEntity.ResultBean) getIntent().getSerializableExtra("POWERPOINTITEM");
            binding.tvPlay.setVisibility(templateBean.getV() == 1 ? View.VISIBLE : View.GONE);
            binding.rlDynamicPlayTip.setVisibility(templateBean.getV() == 1 ? View.VISIBLE : View.GONE);
            binding.tvTrumpetContent.setText(getString(R.string.ppt_my_dynamic_review));
            adapter.setData(templateBean.getTemplateImgUrls());
        } else {
            binding.tvUseTemplate.setVisibility(View.GONE);
            binding.tvPlay.setVisibility(View.GONE);
            binding.tvDownload.setVisibility(View.VISIBLE);
            binding.tvShare.setVisibility(View.VISIBLE);
            binding.imgMoreMenu.setVisibility(View.VISIBLE);
            // In task mode the same "POWERPOINTITEM" key must hold an ElvoLiaTaskEntity instead.
            taskEntity = (ElvoLiaTaskEntity) getIntent().getSerializableExtra("POWERPOINTITEM");
            binding.cShareSave.setVisibility(taskEntity.v == 1 ? View.VISIBLE : View.GONE);
            binding.tvOtherAppOpen.setVisibility(taskEntity.v == 1 ? View.VISIBLE : View.GONE);
            binding.rlDynamicPlayTip.setVisibility(taskEntity.v == 1 ? View.VISIBLE : View.GONE);
            binding.tvTrumpetContent.setText(getString(R.string.ppt_my_dynamic_create));
            binding.tvTrumpetContent.setSelected(true);
            // The numeric id is turned into text, so an id of 42 becomes "42".
            entityId = taskEntity.id + "";
            adapter.setData(taskEntity.pptImgList);
            // Starts the local-file check as soon as the screen opens, before any tap.
            ensureFileReady(new DispatchListener(16, this));
        }
        // Runs after both branches, so with the watermark on, share and download stay hidden in
        // either mode.
        if (UserManage.shouldShowWaterMark()) {
            binding.tvShare.setVisibility(View.GONE);
            binding.tvDownload.setVisibility(View.GONE);
        }
        // The label set here is state that sharePpt reads later: "重新下载" makes it delete and fetch
        // the file again, "下载" lets it open an existing file.
        boolean toLocal = PhotoViewListener.fileExists(savePath + File.separator + taskId + ".pptx");
        if (toLocal) {
            binding.tvDownload.setText("重新下载");
        } else {
            binding.tvDownload.setText("下载");
        }
    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        binding = ShowPptImageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Share and download both go to sharePpt, which differ only in the isShare flag.
        if (view == binding.tvShare) {
            sharePpt(true);
        } else if (view == binding.tvDownload) {
            sharePpt(false);
        } else if (view == binding.imgClosePage) {
            if (hasResult) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (view == binding.tvOtherAppOpen) {
            // The callback gets true when the local file is ready to open and false when it still
            // has to be fetched.
            ensureFileReady(success -> {
                if (success) {
                    File file = new File(savePath + File.separator + (taskId + ".pptx"));
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Android 7.0及以上版本，使用FileProvider来获取URI
                        fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                    } else {
                        // Android 7.0以下版本，直接使用文件的URI
                        fileUri = Uri.fromFile(file);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                    // Without this flag the chosen app could not read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // 将Intent传给ResolveActivity，它会找到设备上所有可以打开PPT的应用
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, "选择打开ppt的软件"));
                    } else {
                        // 如果没有应用可以处理该Intent，给用户一个提示
                        Toast.makeText(this, "没有找到合适的应用来打开该文件", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // A new thread starts only from state 2, so taps while a download is queued
                    // (3) or running (0) just show the toast again.
                    if (downloadState == 2) {
                        downloadState = 3;
                        new Thread(downloadRunnable).start();
                    }
                    Toast.makeText(this, "文件下载中,请耐心等待下载完成", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (view == binding.tvPlay) {
            // templateBean is set only in preview mode, so in task mode this check always shows
            // the error toast.
            if (templateBean != null && !TextUtils.isEmpty(templateBean.getVideoUrl())) {
                Intent intent = new Intent(PowerPointImageDetailActivity.this, com.tormetra.libaippt.ui.PowerPointPlayVideoActivity.class);
                intent.putExtra("VIDEO_URL", templateBean.getVideoUrl());
                videoLauncher.launch(intent);
            } else {
                Toast.makeText(PowerPointImageDetailActivity.this, "文件加载异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (view == binding.imgMoreMenu) {
            // The popup is made once and reused, but its task id, name and click listener are set
            // again on each tap.
            if (toolMorePop == null) {
                toolMorePop = new PopPowerPointToolMore(this);
            }
            toolMorePop.taskId = taskId;
            toolMorePop.pptName = pptName;
            toolMorePop.pptOnClickListener = new ImagePhotoListener(this);
            toolMorePop.show(binding.imgMoreMenu);
        } else if (view == binding.tvUseTemplate) {
            // Hands the caller back the list position it passed in, or 0 if it passed none.
            int position = getIntent().getIntExtra("PREVIEWPOSITION", 0);
            Intent intent = new Intent();
            intent.putExtra("isUseTemplate", true);
            intent.putExtra("position", position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (view == binding.cShareSave) {
            // This button is visible only in task mode with v == 1, where taskEntity has been
            // read.
            String ossUrl = taskEntity.url;
            String fileName = taskEntity.title;
            Intent intent = new Intent(this, ElvoLiaShowActivity.class);
            intent.putExtra("ppt_oss_url", ossUrl);
            intent.putExtra("ppt_name", fileName);
            startActivity(intent);
        }
    }

    /**
     * Run on a plain new Thread from onClick, so the blocking execute() below stays off the main
     * thread.
     */
    public Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty URL or a download already running ends the run without sending any message.
            if (TextUtils.isEmpty(taskEntity.url) || downloadState == STATE_DOWNLOADING) {
                return;
            }
            downloadState = STATE_DOWNLOADING;
            boolean result = false;
            String url = taskEntity.url;
            String fileName = taskId + ".pptx";
            // Captured once so that both failure paths report to the same activity.
            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response and, on every path, the streams.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    File file = new File(savePath, fileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream bodyStream = inputStream;
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        // Copies in chunks of at most 1024 bytes, so a 2,500-byte body might be
                        // read as 1024, 1024 and 452 before read returns -1.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = bodyStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.close();
                        inputStream.close();
                    }
                    System.out.println("文件下载成功: " + file.getAbsolutePath());
                    result = true;
                } else {
                    // A non-2xx response leaves result false, so the state goes back to 2 below.
                    UserManage.reportAction(currentActivity, "download_ppt_error", "&message=" + response.message());
                }
            } catch (IOException e) {
                UserManage.reportAction(currentActivity, "download_ppt_error", "&message=" + e);
                e.printStackTrace();
            }
            // Failure returns to 2, the only state from which onClick will start another download.
            downloadState = result ? STATE_DOWNLOADED : 2;
            Log.e("PptDetail", result ? "下载成功 下载地址： " + savePath + File.separator + (taskId + ".pptx") : "下载失败");
            // The boxed result travels as message 101 to the handler, which passes it to
            // MessageCallback on the thread that built the handler.
            Message message = new Message();
            message.what = 101;
            message.obj = result;
            handler.sendMessage(message);
        }
    };

    /**
     * Built in a field initializer, so it uses the looper of the thread creating the activity.
     */
    public final Handler handler = new Handler(new MessageCallback(this));


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default handling, which may finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasResult) {
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRelease() {
        // Drops any pending 101 message so MessageCallback does not run after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 1001 reach the popup, and only if the popup has been
        // created.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (toolMorePop != null) {
                toolMorePop.resultHandler.handleImagePicked(data);
            }
        }
    }

    /**
     * Assigned in initData and used by the tvPlay branch of onClick.
     */
    public androidx.activity.result.ActivityResultLauncher videoLauncher;


    /**
     * Gets true when the local .pptx can be opened and false when it still has to be downloaded.
     */
    public interface DownloadCallback {
        void onResult(boolean success);
    }

    public final void ensureFileReady(DownloadCallback callback) {
        // The same path is used by downloadRunnable and sharePpt, so all three see the same file.
        File file = new File(savePath + File.separator + (taskId + ".pptx"));
        String powerPointOssUrl = taskEntity.url;
        // One listener is shared by both paths below and is given the callback, the local file and
        // 3.
        VideoDeleteListener ossFileInfoListener = new VideoDeleteListener(this, callback, file, 3);
        OkHttpClient client = HttpHolder.client;
        // With no local file no request is made; the listener is run on the main handler through
        // UiActionRunnable 23.
        if (!file.exists()) {
            HttpHolder.mainHandler.post(new UiActionRunnable(23, ossFileInfoListener));
            return;
        }
        // 文件存在，先请求头信息
        Request headRequest = new Request.Builder().url(powerPointOssUrl).head().build();
        client.newCall(headRequest).enqueue(
                new HeadCheckCallback(ossFileInfoListener, file)
        );
    }

    public final void sharePpt(boolean isShare) {
        // With no URL the tap does nothing and shows no message.
        if (TextUtils.isEmpty(taskEntity.url)) return;
        String downloadText = binding.tvDownload.getText().toString();
        String filePath = savePath + File.separator + (taskId + ".pptx");
        File f = new File(filePath);
        // Sharing, or a download while the label reads "下载", opens an existing file at once; if
        // the file is missing the code falls through to downloading it.
        if (isShare || "下载".equals(downloadText)) {
            if (f.exists()) {
                FileOpener.open(this, filePath, "application/vnd.ms-powerpoint");
                return;
            }
        } else if ("重新下载".equals(downloadText)) {
            // "重新下载" deletes the existing copy first, so the download below replaces it; the
            // delete result is only logged.
            if (f.exists()) {
                boolean delete = f.delete();
                Log.d("PptDetail", "sharePPT_delete=" + delete);
            }
        }
        // Reached whenever a download is needed, for example a share tap with no local file, or
        // any tap on download while the label reads "重新下载".
        Toast.makeText(
                AppLifecycleManager.getCurrentActivity(),
                AppLifecycleManager.getCurrentActivity().getString(R.string.string_ppt_load_save_share_hint), Toast.LENGTH_SHORT
        ).show();
        File targetFile = new File(savePath, taskId + ".pptx");
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "sharePPT", "&isLoadVideo=0" + "&taskId=" + taskId);
        // The target path equals filePath, so the file opened on success is the one just written.
        FileDownloader.getInstance().addListener(taskEntity.url, targetFile.getPath(), new DownloadListener() {
            @Override
            public void onSuccess(String downUrl) {
                Log.d("PptDetail", "onDownLoadSuccess");
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "sharePPT", "&onDownLoadSuccess=1" + "&taskId=" + taskId);
                // View changes are posted with runOnUiThread so they run on the main thread
                // whichever thread the downloader calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvDownloadPlay.setVisibility(View.VISIBLE);
                        binding.makePptBtnView.setVisibility(View.GONE);
                    }
                });
                // Opened through the current activity, which may differ from this one if the user
                // moved on during the download.
                FileOpener.open(AppLifecycleManager.getCurrentActivity(), filePath, "application/vnd.ms-powerpoint");
            }

            @Override
            public void onFailure() {
                Log.d("PptDetail", "onDownLoadFail");
                UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "sharePPT", "&onDownLoadFail=1" + "&taskId=" + taskId);

                // Failure restores the same buttons as success, so the user can tap share or
                // download again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvDownloadPlay.setVisibility(View.VISIBLE);
                        binding.makePptBtnView.setVisibility(View.GONE);
                        Toast.makeText(
                                AppLifecycleManager.getCurrentActivity(),
                                "PPT下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT
                        ).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                Log.d("PptDetail", "onDownLoadProgress");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvDownloadPlay.setVisibility(View.INVISIBLE);
                        binding.makePptBtnView.setVisibility(View.VISIBLE);
                        // A progress of 45 shows as "45% 下载中..." above the note, and the bar moves
                        // to 45.
                        binding.tvDownloadProgress.setText(progress + "% 下载中...\n完成后可保存/分享");
                        binding.progressBar.setProgress(progress);
                    }
                });
            }
        });
    }
}
