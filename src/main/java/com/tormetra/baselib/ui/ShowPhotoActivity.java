/*
 * Shows one picture, named by the picPath extra, scaled to the screen area below the status bar
 * and a fixed 124dp band. The back control and the back key close the screen. The edit control
 * sends the path to ChatPicCropActivity through cropLauncher, whose result goes to
 * ShowPhotoResultCallback. The confirm control hands the path to the static
 * ViewFinder.photoListener when one is set, then finishes with RESULT_OK.
 */
package com.tormetra.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;

import app.binding.SettingsBinding;
import app.callback.ShowPhotoResultCallback;

import listener.OnPhotoSelectedListener;

import contracts.ResultOptions;

import viewbinders.ViewFinder;

public class ShowPhotoActivity extends BaseBindActivity<BasePresenter> {
    public String picPath;
    public SettingsBinding binding;
    /**
     * Registered in initView only after picPath is known to be non-empty.
     */
    public androidx.activity.result.ActivityResultLauncher cropLauncher;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtils.isFastClick(view)){
            return;
        }
        // iconA closes, iconC opens cropping and labelText confirms; any other view that reaches
        // here does nothing.
        if (view == binding.iconA){
            finish();
        }else if (view == binding.iconC){
            Intent intentCrop = new Intent(this, ChatPicCropActivity.class);
            intentCrop.putExtra("picPath", picPath);
            cropLauncher.launch(intentCrop);
        } else if (view == binding.labelText) {
            // The listener is shared static state, for example set by TakePhotoActivity.start;
            // when it is null, the caller still gets RESULT_OK but not the path.
            OnPhotoSelectedListener callback = ViewFinder.photoListener;
            if (callback != null) {
                callback.onPhotoSelected(picPath);
            }
            setResult(Activity.RESULT_OK);
            finish();

        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes explicitly and still passes the event on to the superclass.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // id tracks each lookup, so the exception names the first required view that is missing;
        // the root is cast to ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_show_photo, null, false);
        int id = R.id.img_back;
        ImageView backView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (backView != null) {
            id = R.id.img_detail;
            ImageView detailView = (ImageView) ViewFinder.findChildViewById(id, view);
            if (detailView != null) {
                id = R.id.img_edit;
                ImageView editView = (ImageView) ViewFinder.findChildViewById(id, view);
                if (editView != null) {
                    id = R.id.space;
                    Space space = (Space) ViewFinder.findChildViewById(id, view);
                    if (space != null) {
                        id = R.id.tv_sure_btn;
                        TextView sureView = (TextView) ViewFinder.findChildViewById(id, view);
                        if (sureView != null) {
                            SettingsBinding binding = new SettingsBinding((ConstraintLayout) view, backView, detailView, editView, space, sureView);
                            this.binding = binding;
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        ((Space) binding.dividerView).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        // An empty or absent path finishes at once, before the launcher and the click listeners
        // are set, so none of the controls can react.
        picPath = getIntent().getStringExtra("picPath");
        if (TextUtils.isEmpty(picPath)) {
            finish();
            return;
        }

        // 注册 ActivityResultLauncher
        ResultOptions options = new ResultOptions();
        this.cropLauncher = registerForActivityResult(options, new ShowPhotoResultCallback(this));

        ViewGroup.LayoutParams layoutParams = binding.iconB.getLayoutParams();

        int width = PlaybackStats.getScreenWidth(this); //屏幕宽度
        int height = PlaybackStats.getScreenHeight(this) - DimenUtils.dp(124) - ScreenUtils.getStatusBarHeight(this); //屏幕高度减去124dp和状态栏高度

        // In integer math width * height / width gives back height. For example, 1080 wide and
        // 2000 high gives 2000, the test is false, and the image gets 1080 by 2000, the full width
        // and the whole available height.
        if ((width * height / width) > height) {
            layoutParams.width = (width * height / height);
            layoutParams.height = height;
        } else {
            layoutParams.width = width;
            layoutParams.height = (width * height / width);
        }

        binding.iconB.setLayoutParams(layoutParams);
        ImageLoader.load(this, binding.iconB, picPath, true); //显示图片
        //设置点击事件
        binding.iconA.setOnClickListener(this);
        ((ImageView) binding.iconC).setOnClickListener(this);
        binding.labelText.setOnClickListener(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {

    }
}
