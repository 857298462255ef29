/*
 * Builds a test screen of seven video upload views and three text views that act as buttons, and
 * keeps its results in the shared user bean reached through UserManage. createContentView inflates
 * the layout and wraps the views it finds in a VideoUploadBinding2, and initView reads every view
 * through that binding, so createContentView must run before initView. initView copies the upload
 * views into fields, tags the seventh view, and initializes every picker. It then wires the title,
 * subtitle and count texts to reset the two chat maps, clear all videos and stored paths, or
 * switch on the anim-video test flag and close. Each change to the bean is followed by
 * saveUserBean so that the change is persisted.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.VideoUploadBinding2;
import views.ViewFinder;

/**
 * <pre>
 *     desc   : AI项目动画测试页
 * </pre>
 */
public class FuncTestAnimVideoActivity extends BaseBindActivity<BasePresenter> {

    //固定动画视频上传View
    public QuateTorFuncTestVideoUploadView uploadView1;
    public QuateTorFuncTestVideoUploadView uploadView2;
    public QuateTorFuncTestVideoUploadView uploadView3;
    public QuateTorFuncTestVideoUploadView uploadView4;
    public QuateTorFuncTestVideoUploadView uploadView5;
    public QuateTorFuncTestVideoUploadView uploadView6;
    public QuateTorFuncTestVideoUploadView uploadView7;
    /**
     * Assigned only in createContentView, and null until then; initView reaches all seven upload
     * views and the three text views through it.
     */
    public VideoUploadBinding2 binding;


    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        // Binds the layout's child views; a missing required view aborts with its resource name
        View view = getLayoutInflater().inflate(2131558516, null, false);
        // Each ID is stored in missingId just before it is looked up. The first lookup that
        // returns null skips all later lookups, so the ID that reaches the throw is the first view
        // not found.
        int missingId = 2131364195;
        TextView firstText = (TextView) ViewFinder.findChildViewById(2131364195, view);
        if (firstText != null) {
            missingId = 2131364196;
            TextView secondText = (TextView) ViewFinder.findChildViewById(2131364196, view);
            if (secondText != null) {
                missingId = 2131364225;
                TextView thirdText = (TextView) ViewFinder.findChildViewById(2131364225, view);
                if (thirdText != null) {
                    missingId = 2131364875;
                    QuateTorFuncTestVideoUploadView upload1 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364875,
                            view);
                    if (upload1 != null) {
                        missingId = 2131364876;
                        QuateTorFuncTestVideoUploadView upload2 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364876,
                                view);
                        if (upload2 != null) {
                            missingId = 2131364877;
                            QuateTorFuncTestVideoUploadView upload3 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364877,
                                    view);
                            if (upload3 != null) {
                                missingId = 2131364878;
                                QuateTorFuncTestVideoUploadView upload4 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364878,
                                        view);
                                if (upload4 != null) {
                                    missingId = 2131364879;
                                    QuateTorFuncTestVideoUploadView upload5 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364879,
                                            view);
                                    if (upload5 != null) {
                                        missingId = 2131364880;
                                        QuateTorFuncTestVideoUploadView upload6 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364880,
                                                view);
                                        if (upload6 != null) {
                                            missingId = 2131364881;
                                            QuateTorFuncTestVideoUploadView upload7 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131364881,
                                                    view);
                                            if (upload7 != null) {
                                                // The inflated root itself is cast to
                                                // LinearLayoutCompat and becomes the content view; a
                                                // root of any other type fails here with a
                                                // ClassCastException.
                                                LinearLayoutCompat root = (LinearLayoutCompat) view;
                                                binding = new VideoUploadBinding2(root, firstText, secondText, thirdText, upload1,
                                                        upload2, upload3, upload4, upload5, upload6, upload7);
                                                return root;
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
        // Reached only when a lookup returned null. getResourceName turns the int ID into its
        // resource entry name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initView() {
        // Local list captured by the subtitle listener below, so the clear button reaches all
        // seven views in the same order as the fields.
        List<QuateTorFuncTestVideoUploadView> uploadViews = new ArrayList<>();
        uploadView1 = binding.uploadView1;
        uploadView2 = binding.uploadView2;
        uploadView3 = binding.uploadView3;
        uploadView4 = binding.uploadView4;
        uploadView5 = binding.uploadView5;
        uploadView6 = binding.uploadView6;
        uploadView7 = binding.uploadView7;
        //设置tag
        uploadView7.setUploadTag(5100);

        uploadViews.add(uploadView1);
        uploadViews.add(uploadView2);
        uploadViews.add(uploadView3);
        uploadViews.add(uploadView4);
        uploadViews.add(uploadView5);
        uploadViews.add(uploadView6);
        uploadViews.add(uploadView7);

        //初始化上传视频View
        uploadView1.initUploadPicker();
        uploadView2.initUploadPicker();
        uploadView3.initUploadPicker();
        uploadView4.initUploadPicker();
        uploadView5.initUploadPicker();
        uploadView6.initUploadPicker();
        uploadView7.initUploadPicker();

        //标题重置按钮
        binding.titleText.setOnClickListener(v -> {
            // Both chat maps are replaced with new empty maps rather than cleared in place, and
            // the bean is saved after each assignment.
            UserManage.getUserBean().animVideoFuncTestSpecialChatMap = new HashMap<>();
            UserManage.saveUserBean();
            UserManage.getUserBean().animVideoFuncTestChatMap = new HashMap<>();
            UserManage.saveUserBean();
            Toast.makeText(FuncTestAnimVideoActivity.this, "数据已重置", Toast.LENGTH_SHORT).show();
        });

        //副标题清空按钮
        binding.subtitleText.setOnClickListener(v -> {
            // Clears the video on each of the seven views. The path map is replaced and saved on
            // every pass, so once the loop ends it is empty and each view has been cleared.
            for (int i = 0; i <uploadViews.size(); i ++) {
                uploadViews.get(i).clearVideo();
                UserManage.getUserBean().animVideoFuncTestPathMap = new HashMap<>();
                UserManage.saveUserBean();
            }
            Toast.makeText(FuncTestAnimVideoActivity.this, "数据已清空", Toast.LENGTH_SHORT).show();
        });

        //开启调试模式按钮
        binding.countText.setOnClickListener(v -> {
            // The flag is saved before finish so that it persists after this screen closes.
            UserManage.getUserBean().animVideoTestOnOrOff = true;
            UserManage.saveUserBean();
            Toast.makeText(FuncTestAnimVideoActivity.this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            this.finish();
        });
    }
}
