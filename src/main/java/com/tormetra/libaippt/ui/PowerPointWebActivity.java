/*
 * Shows a generated presentation in a WebView and lets the user download it, share it or reuse it
 * as a template. initView reads the intent extras, configures the WebView, registers a JavaScript
 * bridge and loads the page for the task. The page reports an export URL back through JsInterface,
 * which writes downloadState and downloadUrl. Click handlers read that shared state to decide
 * whether to re-run the page's export, wait, or call downloadOrShare. downloadOrShare opens a
 * cached .pptx under saveDir, or fetches it with FileDownloader while swapping the progress and
 * share/save views. Closing or pressing back returns RESULT_OK once a URL has arrived or a
 * download has started.
 */
package com.tormetra.libaippt.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.AcsParams;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;

import app.AppContextHolder;
import databinding.ActivityShowPptWebviewLayoutBinding;
import download.DownloadListener;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.pop.PopPowerPointToolMore;

import java.io.File;

import listener.ActivityHandlerCallback;
import listener.CommonUtils;
import app.elvolia.listener.PowerPointMenuListener;
import app.elvolia.listener.PowerPointWebClient;

import okhttp3.FormBody;

import views.ViewFinder;

public class PowerPointWebActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Constant 0, assigned in the static block; it equals the starting value of downloadState.
     */
    public static final int INITIAL_STATE;
    /**
     * Export and download progress, shared by the JavaScript bridge, the click handlers and the
     * download start. 0 is the start, 2 marks an export request in flight, 3 a received URL, 4 a
     * failed export and 5 a started download; the click and back handlers also test 1, 6 and 7.
     */
    public int downloadState = 0;
    /**
     * Created on the first more-menu click and then reused; onActivityResult forwards picked
     * images to it only once it exists.
     */
    public PopPowerPointToolMore toolMorePop;
    public ActivityShowPptWebviewLayoutBinding binding;
    public String saveDir;
    /**
     * True when launched through startPreview; it switches the bottom bar to the use-template
     * button and hides download, share and more.
     */
    public Boolean toPreview = Boolean.FALSE;
    public String userToken;
    /**
     * Used both as the page URL parameter and as the cached file name saveDir/taskId.pptx, so the
     * two refer to the same task.
     */
    public String taskId = "";
    /**
     * Set by JsInterface.downloadSuccess; while empty, clicks only show a wait toast and
     * downloadOrShare returns without downloading.
     */
    public String downloadUrl = "";
    public String pptName = "";
    public String pptId = "";
    /**
     * Set true by the share and download clicks and cleared in onDestroy.
     */
    public boolean actionClicked = false; //是否操作ppt，下载分享、修改等
    /**
     * Read by the close and back handlers to return RESULT_OK even when downloadState alone would
     * not.
     */
    public boolean resultSet = false;  //是否已经设置结果

    public final Handler handler = new Handler(new ActivityHandlerCallback(this));

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Launches the activity in preview mode with the extras that initView and the template click
     * read back. The result goes to resultLauncher and carries isUseTemplate and position when the
     * template is chosen; no POWERPOINTID is passed, and the preview branch never reads it.
     */
    public static void startPreview(FragmentActivity context, String taskId, int position, String pptName, ActivityResultLauncher resultLauncher) {
        Intent intent = new Intent(context, PowerPointWebActivity.class);
        intent.putExtra("ToPreView", true);
        intent.putExtra("TASKID", taskId);
        intent.putExtra("POWERPOINTNAME", pptName);
        intent.putExtra("PREVIEWPOSITION", position);
        resultLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
         // Only successful results with request code 1001 are forwarded, and only if the more-menu
         // popup was already created; all others are ignored.
         if(resultCode == Activity.RESULT_OK){
             if(requestCode == 1001 && toolMorePop != null){
                 toolMorePop.resultHandler.handleImagePicked(data);
             }
         }
     }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_show_ppt_webview_layout, null, false);
        // id is reassigned before every lookup, so a missing view makes the nesting unwind to the
        // end with id still holding that view's ID, and the exception names it. Example: if
        // tv_share is absent, id is R.id.tv_share when the code falls through.
        int id = R.id.c_download_view;
        ConstraintLayout cDownloadView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cDownloadView != null) {
            id = R.id.c_master_m;
            // c_master_m is only checked for presence; it is not passed to the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                id = R.id.c_share_save;
                ConstraintLayout cShareSave = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (cShareSave != null) {
                    id = R.id.img_close_page;
                    ImageView imgClosePage = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (imgClosePage != null) {
                        id = R.id.img_more_menu;
                        ImageView imgMoreMenu = (ImageView) ViewFinder.findChildViewById(id, view);
                        if (imgMoreMenu != null) {
                            id = R.id.make_ppt_btn_view;
                            ConstraintLayout makePptBtnView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                            if (makePptBtnView != null) {
                                id = R.id.p_progressbar;
                                ProgressBar pProgressbar = (ProgressBar) ViewFinder.findChildViewById(id, view);
                                if (pProgressbar != null) {
                                    id = R.id.ppt_webview;
                                    WebView pptWebview = (WebView) ViewFinder.findChildViewById(id, view);
                                    if (pptWebview != null) {
                                        id = R.id.rl_web_top_layout;
                                        RelativeLayout rlWebTopLayout = (RelativeLayout) ViewFinder.findChildViewById(id, view);
                                        if (rlWebTopLayout != null) {
                                            id = R.id.tv_download;
                                            TextView tvDownload = (TextView) ViewFinder.findChildViewById(id, view);
                                            if (tvDownload != null) {
                                                id = R.id.tv_download_progress;
                                                TextView tvDownloadProgress = (TextView) ViewFinder.findChildViewById(id, view);
                                                if (tvDownloadProgress != null) {
                                                    id = R.id.tv_power_point_name;
                                                    TextView tvPowerPointName = (TextView) ViewFinder.findChildViewById(id, view);
                                                    if (tvPowerPointName != null) {
                                                        id = R.id.tv_share;
                                                        TextView tvShare = (TextView) ViewFinder.findChildViewById(id, view);
                                                        if (tvShare != null) {
                                                            id = R.id.tv_use_template;
                                                            TextView tvUseTemplate = (TextView) ViewFinder.findChildViewById(id, view);
                                                            if (tvUseTemplate != null) {
                                                                id = R.id.v_h;
                                                                View vH = ViewFinder.findChildViewById(id, view);
                                                                if (vH != null) {
                                                                    // Reached only when every required view was found;
                                                                    // the binding is kept in the field because initView
                                                                    // and the click handlers read it.
                                                                    binding = new ActivityShowPptWebviewLayoutBinding((ConstraintLayout) view,
                                                                            cDownloadView, cShareSave, imgClosePage, imgMoreMenu, makePptBtnView,
                                                                            pProgressbar, pptWebview, rlWebTopLayout, tvDownload, tvDownloadProgress,
                                                                            tvPowerPointName, tvShare, tvUseTemplate, vH);
                                                                    return binding.getRoot();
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
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Requires binding from createContentView; the mode, task and title are read from the
        // intent before any view is configured.
        toPreview = getIntent().getBooleanExtra("ToPreView", false);
        taskId = getIntent().getStringExtra("TASKID");
        pptName = getIntent().getStringExtra("POWERPOINTNAME");
        binding.tvPowerPointName.setText(pptName);
        if (toPreview) {
            binding.tvDownload.setVisibility(View.GONE);
            binding.tvShare.setVisibility(View.GONE);
            binding.tvUseTemplate.setVisibility(View.VISIBLE);
            binding.imgMoreMenu.setVisibility(View.GONE);
        } else {
            binding.tvDownload.setVisibility(View.VISIBLE);
            binding.tvShare.setVisibility(View.VISIBLE);
            binding.tvUseTemplate.setVisibility(View.GONE);
            binding.imgMoreMenu.setVisibility(View.VISIBLE);
            // Only the non-preview mode reads POWERPOINTID, so pptId stays empty in preview.
            pptId = getIntent().getStringExtra("POWERPOINTID");
        }
        saveDir = FileUtils.getAppFilesDir(this, "ai_ppt");
        userToken = UserManage.getUserCode();
        // addJavascriptInterface takes effect on the next page load, so the settings and bridge
        // must be in place before loadUrl below.
        initWebParams();
        //加载web
        binding.pptWebview.loadUrl("https://ppt.service.example/?taskId=" + taskId);
        // The label depends on whether the cached file already exists. downloadOrShare later reads
        // this label to decide between opening the cached copy and deleting it.
        if (isPptDownloaded()) {
            binding.tvDownload.setText("重新下载");
        } else {
            binding.tvDownload.setText("下载");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebParams() {
        WebView mWebView = binding.pptWebview;
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);    // 设置支持Js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);   //设置为支持缩放
        settings.setBuiltInZoomControls(true);//是否可缩放
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置排版引擎的算法布局webview
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 设置是否允许访问文件数据
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);//允许网页执行定位操作
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许混合内容
        // Page script calls AndroidInterface.downloadSuccess or downloadFaile to report the export
        // result.
        binding.pptWebview.addJavascriptInterface(new JsInterface(), "AndroidInterface");
        binding.pptWebview.setWebViewClient(new PowerPointWebClient(this));
        binding.tvShare.setOnClickListener(this);
        binding.imgMoreMenu.setOnClickListener(this);
        binding.tvDownload.setOnClickListener(this);
        binding.imgClosePage.setOnClickListener(this);
        binding.tvUseTemplate.setOnClickListener(this);
    }

    /**
     * True when saveDir/taskId.pptx exists. downloadOrShare builds the same path, so the two must
     * change together.
     */
    public Boolean isPptDownloaded() {
        File file = new File(saveDir + File.separator + taskId + ".pptx");
        return file.exists();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // State 0 means the page has not reported yet, so only a toast is shown. If the file is
        // not ready (state other than 1, or no cached file) and the state is not 6, a failed
        // export (4) is retried in the page. Otherwise an empty downloadUrl means wait. Example:
        // state 3 with a URL and no file falls through to downloadOrShare.
        if(view == binding.tvShare){ //分享
            actionClicked = true;
            if(downloadState == 0){
                Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                return;
            }
            if(downloadState != 1 || !isPptDownloaded()){
                //没下载好,重新获取url动作
                if(downloadState != 6){
                    if (downloadState == 4){
                        Log.e("PptWeb","重试web 转 url" );
                        downloadState = 2;//防止重复调用js
                        // The export result comes back later through JsInterface, not through this
                        // call's callback, which is null.
                        binding.pptWebview.evaluateJavascript("javascript:exportPPTX('" + taskId + "','" + userToken + "')", null);
                        return;
                    }
                    if(TextUtils.isEmpty(downloadUrl)){
                        Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Passing true opens an existing cached file directly, whatever the download button's
            // label says.
            downloadOrShare(true);
        }else if(view == binding.tvDownload){//下载
            // Same gating as share; only the argument to downloadOrShare differs.
            actionClicked = true;
            if(downloadState == 0){
                Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                return;
            }
            if(downloadState != 1 || !isPptDownloaded()){
                //没下载好,重新获取url动作
                if(downloadState != 6){
                    if (downloadState == 4){
                        Log.e("PptWeb","重试web 转 url" );
                        // Moving to state 2 keeps repeated taps from calling exportPPTX again
                        // while the export runs.
                        downloadState = 2;//防止重复调用js
                        binding.pptWebview.evaluateJavascript("javascript:exportPPTX('" + taskId + "','" + userToken + "')", null);
                        return;
                    }
                    if(TextUtils.isEmpty(downloadUrl)){
                        Toast.makeText(this, "文件加载中,请耐心等待", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Passing false lets the label decide: the plain download label opens an existing
            // file, and the re-download label deletes it first.
            downloadOrShare(false);
        } else if(view == binding.imgClosePage){ //返回
            // RESULT_OK is returned when a URL arrived or a download started (states 3, 5, 6, 7)
            // or when resultSet is true; otherwise finishing leaves the default result.
            if(downloadState == 3 || downloadState == 5 || downloadState == 6 || downloadState == 7 || resultSet) //下载过,显示了分享和保存
                setResult(Activity.RESULT_OK);
            finish();
        } else if(view == binding.imgMoreMenu){
            // The popup is reused, but its task fields and listener are refreshed before every
            // show.
            if(toolMorePop == null)
                toolMorePop = new PopPowerPointToolMore(this);
            toolMorePop.taskId = taskId;
            toolMorePop.pptName = pptName;
            toolMorePop.menuListener = new PowerPointMenuListener(this);
            toolMorePop.show(binding.imgMoreMenu);
        } else if(view == binding.tvUseTemplate){
            //点击使用模版
            int position = getIntent().getIntExtra("PREVIEWPOSITION", 0);
            Intent intent = new Intent();
            intent.putExtra("isUseTemplate", true);
            intent.putExtra("position", position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * WebView runs bridge methods on a background thread rather than the UI thread; these only
     * write fields that later clicks on the UI thread read.
     */
    public final class JsInterface {
        @JavascriptInterface
        public void downloadFaile() {
            // State 4 makes the next share or download click re-run the page export.
            downloadState = 4;
            UserManage.reportAction(PowerPointWebActivity.this, "download_ppt_error", "&message=web_change_url_error");
            Log.e("PptWeb","web转 URL失败");
        }

        @JavascriptInterface
        public void downloadSuccess(String url) {
            // State 3 together with a non-empty URL lets the next click proceed to
            // downloadOrShare.
            downloadState = 3;//url更新
            downloadUrl = url;
            Log.e("PptWeb","web转 URL成功，开始下载" );
        }
    }

    public void downloadOrShare(boolean isDownload){
        String titleStr = binding.tvDownload.getText().toString();
        File file = new File(saveDir + File.separator + taskId + ".pptx");
        // Example: share passes true, so with a cached file it opens the file and returns.
        // Download with the re-download label instead deletes the cached file and falls through to
        // a fresh download.
        if (isDownload || "下载".equals(titleStr)) {
            if (file.exists()) {//存在文件,直接分享
                FileOpener.openFile(this, file.getPath(), "application/vnd.ms-powerpoint");
                Log.d("PptWeb","sharePPT_存在直接分享");
                return;
            }
        }else if("重新下载".equals(titleStr)) {
           if (file.exists()) {
               boolean deleted = file.delete();
               Log.d("PptWeb","sharePPT_delete="+deleted);
           }
        }

        //不存在文件，开始下载
        if(TextUtils.isEmpty(downloadUrl)) {
            Log.d("PptWeb","sharePPT="+downloadUrl);
            return;
        }

        // State 5 marks a started download, so closing from now on returns RESULT_OK.
        downloadState = 5;
        Toast.makeText(AppContextHolder.getCurrentActivity(), AppContextHolder.getCurrentActivity().getString(R.string.string_ppt_load_save_share_hint), Toast.LENGTH_SHORT).show();
        File pptFile = new File(saveDir, taskId + ".pptx");
        UserManage.reportAction(AppContextHolder.getCurrentActivity(), "sharePPT", "&isLoadVideo=0&taskId=" + taskId);
        //开始下载
        FileDownloader.getInstance().addListener(downloadUrl, pptFile.getPath(), new DownloadListener() {

            @Override
            public void onSuccess(String path) {
                Log.d("PptWeb","onDownLoadSuccess");
                UserManage.reportAction(AppContextHolder.getCurrentActivity(), "sharePPT", "&onDownLoadSuccess=1&taskId=" + taskId);
                PowerPointWebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.cShareSave.setVisibility(View.VISIBLE);
                        binding.cDownloadView.setVisibility(View.GONE);
                    }
                });
                // file and pptFile build the same path, so this opens the copy just downloaded.
                FileOpener.openFile(AppContextHolder.getCurrentActivity(), file.getPath(), "application/vnd.ms-powerpoint");
            }

            @Override
            public void onProgress(int progress) {
                Log.d("PptWeb","onDownLoadProgress");
                PowerPointWebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // During progress the share/save group is hidden and the progress group
                        // shown; INVISIBLE keeps the hidden group's space.
                        binding.cShareSave.setVisibility(View.INVISIBLE);
                        binding.cDownloadView.setVisibility(View.VISIBLE);
                        binding.tvDownloadProgress.setText(progress + "% 下载中...\n完成后可保存/分享");
                        binding.pProgressbar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.d("PptWeb","onDownLoadFail");
                UserManage.reportAction(AppContextHolder.getCurrentActivity(), "sharePPT", "&onDownLoadFail=1&taskId=" + taskId);
                PowerPointWebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure restores the share/save group so the user can tap again;
                        // downloadState stays 5.
                        binding.cShareSave.setVisibility(View.VISIBLE);
                        binding.cDownloadView.setVisibility(View.GONE);
                        Toast.makeText(AppContextHolder.getCurrentActivity(), "PPT下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    @Override
    public void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process; resumeTimers in
        // onResume undoes it.
        binding.pptWebview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.pptWebview.resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Loading a blank page stops the presentation page's scripts before the activity is torn
        // down.
        binding.pptWebview.loadUrl("about:blank");
        actionClicked = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back uses the same result rule as the close button; super still handles the key
            // afterwards.
            if(downloadState == 3 || downloadState == 5 || downloadState == 6 || downloadState == 7 || resultSet)
                setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void modifyPptInfo(PowerPointWebActivity context, String taskId, String title, String from) {
        // Posts the new title for taskId to the modify endpoint, sending from as the type field.
        // The response goes to a CommonUtils callback built with the activity, from and title.
        context.showLoading();
        DataService.postEnqueue("https://app.service.example/papp/ai_ppt/modify",
                new FormBody.Builder()
                        .add("acsparam", AcsParams.buildAcsParam(AppContextHolder.application))
                        .add("appCode", "deepvideoai")
                        .add("ids", taskId)
                        .add("title", title)
                        .add("type", from)
                        .build(),
                new CommonUtils(context, from, title));
    }
}
