/*
 * Shows one AI history image full-screen, with a top bar and a bottom tool row, and routes taps to
 * close, a more menu, share, save and a make-same row. createContentView builds the binding;
 * initView then reads it to fill the view fields, attach click handlers and create the view model;
 * initData then uses titleView to fill the image and title from the intent's item. That order
 * matters, because each step reads what the step before it set. Tapping the central view toggles
 * the bars with animations and schedules an automatic hide on handler. Saving checks storage
 * permission below Android Q and retries after the permission result.
 */
package com.tormetra.libaihistory.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import views.ViewFinder;

import callback.HideToolsRunnable;
import callback.LoadingStateObserver;
import callback.ResponseBodyObserver;

import app.ai.callback.AiViewModelFactory;

import aihistory.share.AiHistoryDownloader;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libaihistory.R;
import com.tormetra.libaihistory.pop.PopAiHistoryVideoToolMore;
import com.tormetra.libaihistory.viewmodel.AiHistoryViewModel;

import app.ai.model.HomeTab;

import viewbinding.LayoutBinding;

public class AiHistoryPicPlayActivity extends BaseBindActivity<BasePresenter> implements PopAiHistoryVideoToolMore.OnItemDeleteListener {

    public static final int DEFAULT_CODE = 0;
    public LayoutBinding binding;
    /**
     * Created in initView, and used by onItemDelete when the more menu confirms a deletion.
     */
    public AiHistoryViewModel viewModel;
    /**
     * Read from the intent in initData and shared by share, save, delete, the more menu and the
     * make-same row.
     */
    public AiHistoryItemEntity item;
    public Handler handler;
    public HideToolsRunnable hideToolsRunnable;
    /**
     * Tracks whether the bars are on screen, so a tap on dividerView either shows or hides them.
     */
    public boolean bottomToolsShown;
    public ConstraintLayout topBarLayout, bottomToolsLayout;
    public TextView titleView;
    public ImageView closeButton, moreButton;
    public LinearLayout shareLayout, saveLayout;
    /**
     * Holds the most recent more menu so onActivityResult can reach its report popup.
     */
    public PopAiHistoryVideoToolMore moreToolsPopup;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: result of the image picker opened from the report popup
        if(resultCode == Activity.RESULT_OK && requestCode == 1001 && moreToolsPopup != null
                && moreToolsPopup.illegalReportPopup != null) {
            // The result is dropped when this activity no longer holds the more menu or its report
            // popup, as after recreation.
            moreToolsPopup.illegalReportPopup.handleImagePicked(data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns early when ClickUtils.isFastClick flags the tap, before any branch runs.
        if (ClickUtils.isFastClick(v)) return;
        if (v == closeButton) {
            finish();
        } else if (v == moreButton) {
            // A new menu is built on each tap, given this activity as its delete listener and the
            // current item, and anchored to moreButton.
            moreToolsPopup = new PopAiHistoryVideoToolMore(this);
            moreToolsPopup.listener = this;
            moreToolsPopup.item = item;
            moreToolsPopup.showPopupWindow(moreButton);
        } else if (v == shareLayout) {
            AiHistoryDownloader.getInstance().performShare(item);
        } else if (v == saveLayout) {
            saveImage();
        } else if (v == binding.dividerView) {
            if (bottomToolsShown) {
                hideBottomTools();
            } else {
                // The show animation uses the values of hideBottomTools in reverse order. The top
                // bar gets -height and then 0.1f, and the bottom layout gets +height and then 0f.
                // For example, a 120 px top bar gets -120 and then 0.1.
                ButtonPulseAnimator animatorTop = new ButtonPulseAnimator();
                animatorTop.attach(this);
                animatorTop.animate(0, -(animatorTop.target = topBarLayout).getMeasuredHeight(), 0.1f);
                animatorTop.setDuration(300);
                ButtonPulseAnimator animatorBottom = new ButtonPulseAnimator();
                animatorBottom.attach(this);
                animatorBottom.animate(0, (animatorBottom.target = bottomToolsLayout).getMeasuredHeight(), 0f);
                animatorBottom.setDuration(300);
                // The flag is set at once, not when the animation ends, so a second tap during the
                // animation goes to the hide branch.
                bottomToolsShown = true;
                if (hideToolsRunnable == null) {
                    // The runnable is made once and kept, so removeCallbacks can match the
                    // instance posted earlier.
                    hideToolsRunnable = new HideToolsRunnable(this);
                }
                // hide the tools again after 5 seconds
                handler.removeCallbacks(hideToolsRunnable);
                handler.postDelayed(hideToolsRunnable, 5000);
            }
        } else if (v == binding.firstRow) {
            // Only items from the AI_WISH_HAPPY tab open the follow-up screen, after the tracked
            // history pages are finished. Every tap on this row finishes this activity.
            if (item.pageTabId == HomeTab.AI_WISH_HAPPY.id) {
                ActivityTracker.getInstance().finishQuateTorHistoryPager();
                ((IApplication)AppNavigator.getInstance().host).startAiCalsaRixActivity(item);
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1002: storage permission request for saving the image
        if (requestCode == 1002) {
            // Retries the save when at least one storage permission is now granted. Otherwise it
            // records the denial, so the next save in saveImage uses the prompt with an
            // explanation instead of ActivityCompat.requestPermissions.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Animates with the values 0f and then -height for the top bar, and 0f and then +height for
     * the bottom layout, each with duration 300. For example, a 200 px bottom row gets 0 and then
     * 200. It also clears bottomToolsShown, so the next dividerView tap shows the bars again.
     */
    public void hideBottomTools() {
        ButtonPulseAnimator animatorTop = new ButtonPulseAnimator();
        animatorTop.attach(this);
        animatorTop.animate(0, 0f, -(animatorTop.target = topBarLayout).getMeasuredHeight());
        animatorTop.setDuration(300);
        ButtonPulseAnimator animatorBottom = new ButtonPulseAnimator();
        animatorBottom.attach(this);
        animatorBottom.animate(0, 0f, (animatorBottom.target = bottomToolsLayout).getMeasuredHeight());
        animatorBottom.setDuration(300);
        bottomToolsShown = false;
    }

    @Override
    public void onItemDelete() {
        // Asks the view model to delete this item, keyed by its tab id and its id converted with
        // String.valueOf.
        viewModel.deleteHistory(item.pageTabId, String.valueOf(item.id));
    }

    public void saveImage() {
        AiHistoryDownloader downloader = AiHistoryDownloader.getInstance();
        // Storage permission is checked only before Android Q; from Q on, the downloader is called
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Until a denial is recorded, the system permission dialog is used. After that,
                // PermissionRequester.requestWithMessage shows a message first. Both use request
                // code 1002.
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    ActivityCompat.requestPermissions(this, PermissionRequester.STORAGE_PERMISSIONS, 1002);
                } else {
                    PermissionRequester.requestWithMessage(this, "请开启手机存储权限，为您提供保存图片到手机功能", 1002, null);
                }
                // No save happens here. It happens only when onRequestPermissionsResult retries
                // saveImage.
                return;
            }
        }
        downloader.saveImage(item);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // From Android 13 the typed getSerializableExtra is used. Older versions need the untyped
        // overload and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            item = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiHistoryItemEntity.class);
        } else {
            item = (AiHistoryItemEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // With no item the activity shows a toast and finishes. The return stops the code below
        // from dereferencing null.
        if (item == null) {
            Toast.makeText(this, "视频链接有误，无法播放此视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Hides firstRow, although initView still gives it a click handler.
        binding.firstRow.setVisibility(View.GONE);
        // The image is loaded from item.videoUrl into the binding's avatarImage view.
        ImageLoader.loadImage(this, binding.avatarImage, item.videoUrl, true);
        // TextUtils.isEmpty treats null and "" alike, so both give an empty title.
        if (TextUtils.isEmpty(item.videoName)) {
            titleView.setText("");
        } else {
            titleView.setText(item.videoName);
        }
    }

    @Override
    public void initView() {
        ScreenUtils.fullDisplay(this);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        FunnelEventReporter.getInstance();
        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        // Sets the spacer's height to the status bar height; for example, a 72 px status bar gives
        // a 72 px spacer.
        binding.spacerView.getLayoutParams().height = statusHeight;
        // A main-thread handler, used in onClick to post and cancel the delayed hide.
        handler = new Handler(Looper.getMainLooper());
        // ViewModelProvider keeps the same AiHistoryViewModel for this activity across
        // configuration changes, and the factory is used only when one is first created.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiHistoryViewModel.class);
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
        viewModel.responseBody.observe(this, new ResponseBodyObserver(this));
        // These fields must be filled before the listeners below fire, because onClick identifies
        // the tapped view by comparing it with them.
        topBarLayout = binding.contentLayout;
        titleView = binding.titleText;
        closeButton = binding.coverImage;
        moreButton = binding.iconImage;
        bottomToolsLayout = binding.rootLayout;
        shareLayout = binding.thirdRow;
        saveLayout = binding.secondRow;
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.dividerView.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        binding.firstRow.setOnClickListener(this);
        // The bars start out counted as shown, so the first tap on dividerView hides them.
        bottomToolsShown = true;
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The callback is enabled from the start, so back always finishes this activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        dispatcher.addCallback(callback);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createContentView() {
        // Lets the screen follow the device sensor's orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        View view = getLayoutInflater().inflate(R.layout.activity_ai_history_pic_play, null, false);
        // id always holds the id of the view being looked up, so the exception at the end can name
        // the first one that was not found.
        int id = R.id.container_bottom_tools;
        ConstraintLayout containerBottomTools = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (containerBottomTools != null) {
            id = R.id.container_top_bar;
            ConstraintLayout containerTopBar = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerTopBar != null) {
                id = R.id.img_cover;
                ImageView imgCover = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgCover != null) {
                    id = R.id.img_page_close;
                    ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (imgPageClose != null) {
                        id = R.id.img_tool_more;
                        ImageView imgToolMore = (ImageView) ViewFinder.findChildViewById(id, view);
                        if (imgToolMore != null) {
                            id = R.id.linear_make_same;
                            LinearLayout linearMakeSame = (LinearLayout) ViewFinder.findChildViewById(id, view);
                            if (linearMakeSame != null) {
                                id = R.id.linear_save;
                                LinearLayout linearSave = (LinearLayout) ViewFinder.findChildViewById(id, view);
                                if (linearSave != null) {
                                    id = R.id.linear_share;
                                    LinearLayout linearShare = (LinearLayout) ViewFinder.findChildViewById(id, view);
                                    if (linearShare != null) {
                                        id = R.id.tv_video_title;
                                        TextView tvVideoTitle = (TextView) ViewFinder.findChildViewById(id, view);
                                        if (tvVideoTitle != null) {
                                            id = R.id.view_click;
                                            View viewClick = ViewFinder.findChildViewById(id, view);
                                            if (viewClick != null) {
                                                id = R.id.view_status_bar;
                                                View viewStatusBar = ViewFinder.findChildViewById(id, view);
                                                if (viewStatusBar != null) {
                                                    // The layout's root is cast to ConstraintLayout and
                                                    // returned as the content view.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new LayoutBinding(root, containerBottomTools,
                                                            containerTopBar, imgCover, imgPageClose, imgToolMore,
                                                            linearMakeSame, linearSave, linearShare, tvVideoTitle,
                                                            viewClick, viewStatusBar);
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
        }
        // Reached when any lookup returns null. getResourceName turns id into the resource's name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
