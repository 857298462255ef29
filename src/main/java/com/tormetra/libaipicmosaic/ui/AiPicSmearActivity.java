/*
 * Screen where the user paints over parts of a picture and sends the painted area off for an AI
 * repaint. createContentView builds the binding, and initView reads its views, so
 * createContentView has to run first. initData loads the image given in the intent into the smear
 * view, sizes the card to the image's aspect ratio and shows first-visit tips. The smear view
 * reports a clipped image path (onSmearSaved) and a mask path (onEraserPathReady). submitRedraw
 * needs both paths before it calls the view model, whose state changes reach SmearStateObserver.
 */
package com.tormetra.libaipicmosaic.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorBornClickView;
import com.tormetra.baselib.widgets.QuateTorContentSeekBar;
import com.tormetra.baselib.widgets.QuateTorSmearImageView;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.libaipicmosaic.R;
import com.tormetra.libaipicmosaic.pop.PopMosaicTips;
import com.tormetra.libaipicmosaic.vm.AiPicMosaicViewModel;

import app.ai.result.SmearResultCallback;
import app.ai.result.SmearStateObserver;
import databinding.ActivityAiPicSmearBinding;
import app.ai.callback.AiViewModelFactory;
import views.ViewBindingUtils;

/**
 * The activity serves as the smear view's clip callback, the redraw button's listener, the brush
 * seek bar's progress callback, and the click listener for the tips, back and clear controls.
 */
public class AiPicSmearActivity
        extends BaseBindActivity<BasePresenter>
        implements QuateTorSmearImageView.OnClipBitmapCallback, QuateTorBornClickView.OnBornClickListener, QuateTorContentSeekBar.ProgressCallback{

    public static final int INIT_STATE = 0;

    public ImageView tipsView;
    public TextView clearTv;
    public ImageView resetView;
    public QuateTorBornClickView bornView;
    public QuateTorSmearImageView smearView;
    public QuateTorContentSeekBar seekBar;
    public CardView zoomCardView;//缩放区域
    public AiPicMosaicViewModel viewModel;
    public ImageView previewView;
    public ImageView pressView;
    /**
     * Source image path, taken from the intent's KEY_IMG_FILE_PATH extra; it is null when that
     * extra is absent.
     */
    public String imagePath;
    /**
     * Set only by onEraserPathReady; clearSmear leaves it unchanged.
     */
    public String maskPath;
    /**
     * Set by onSmearSaved and emptied by clearSmear; submitRedraw treats an empty string the same
     * as null.
     */
    public String resultPath;
    public PopMosaicTips tipsPop;
    public FunnelEventReporter eventHelper;
    public ActivityAiPicSmearBinding binding;
    public SmearResultCallback resultCallback;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        eventHelper = FunnelEventReporter.getInstance();
        resetView = binding.avatarImage;
        tipsView = binding.badgeImage;
        zoomCardView = binding.cardView;
        smearView = binding.smearView;
        previewView = binding.iconImage;
        pressView = binding.coverImage;
        clearTv = binding.titleView;
        seekBar = binding.contentSeekBar;
        bornView = binding.bornClickView;

        tipsView.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        resetView.setOnClickListener(this);
        bornView.setOnBornClickListener(this);
        seekBar.setOnSeekBarProgressCallback(this);

        // The factory builds the view model, and the provider scopes it to this activity, so it
        // outlives configuration changes.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiPicMosaicViewModel.class);
        viewModel.stateLiveData.observe(this, new SmearStateObserver(this));
        // While the cover image is held down, the original-image preview is visible. It is hidden
        // again when the finger lifts or the gesture is cancelled.
        pressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN claims the gesture, which Android requires before
                    // this view will receive the matching UP or CANCEL.
                    case MotionEvent.ACTION_DOWN:
                        previewView.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        previewView.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public final void initData() {
        // The path is passed to the smear view and the image loader without a null check.
        imagePath = getIntent().getStringExtra("KEY_IMG_FILE_PATH");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        smearView.setLayoutParams(params);
        smearView.setSourceImagePath(imagePath);
        smearView.setOnClipBitmapCallback(this);
        
        ImageLoader.loadImage(this, previewView, imagePath, false);
        // The source size is read straight after setSourceImagePath, so the smear view must
        // already hold the decoded bitmap at this point.
        int originWidth = smearView.getSourceBitmap().getWidth();
        int originHeight = smearView.getSourceBitmap().getHeight();
        // Runs just before the next draw, once the card has been measured and its width and height
        // are real. The listener removes itself, so the sizing happens only once.
        zoomCardView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                int h_view = zoomCardView.getWidth();
                int v_view = zoomCardView.getHeight();
                // Example for a 1200x800 image: ratio is 1.5, and on a 1080-pixel-wide screen the
                // card height becomes 720. A width of 0 in ConstraintLayout means the width comes
                // from the constraints.
                float ratio = originWidth * 1f / originHeight;
                float newWidth = v_view * ratio;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) zoomCardView.getLayoutParams();
                //如果宽比高大，那么上下留空
                if(originWidth > originHeight){
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    params.width = 0;
                    params.height = (int) (screenWidth / ratio);
                }
                //同理如果高比宽要大，那么左右留空
                else {
                    params.leftMargin = (int) getResources().getDimension(com.tormetra.baselib.R.dimen.dp_33);
                    params.rightMargin = (int) getResources().getDimension(com.tormetra.baselib.R.dimen.dp_33);
                    // Example for an 800x1200 image: ratio is about 0.667, and a 1500-pixel-high
                    // card gives a newWidth of 1000. If the card is only 900 wide, the width
                    // follows the constraints and the height becomes 900 / 0.667 = 1350. Otherwise
                    // the width is fixed at 1000 and the height follows the constraints.
                    if(newWidth > h_view){
                        params.width = 0;
                        params.height = (int)(zoomCardView.getWidth() / ratio);
                    }
                    else {
                        params.width = (int) newWidth;
                        params.height = 0;
                    }
                }
                zoomCardView.getViewTreeObserver().removeOnPreDrawListener(this);
                zoomCardView.setLayoutParams(params);
                // Returning true lets this frame draw. The new layout params request a fresh
                // layout pass.
                return true;
            }
        });
        // The count is set to 1 and saved straight away, so the tips pop up automatically only on
        // the first visit. The tips button can still open them at any time.
        if(UserManage.getUserBean().enterSmearPageCount == 0){
            if(tipsPop == null){
                tipsPop = new PopMosaicTips(this);
            }
            tipsPop.show();
            UserManage.getUserBean().enterSmearPageCount = 1;
            UserManage.saveUserBean();
        }
        // Shows the redraw cost in points on the redraw button.
        int point = UserManage.getUserBean().imgRedrawConsumerPoints;
        bornView.setPoint(point);
    }

    @Override
    public final View createContentView() {
        // The view is inflated with no parent, and the root is cast to ConstraintLayout further
        // down.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_smear, null, false);
        // Each required child is looked up in turn, and id always holds the last ID tried. If a
        // lookup fails, the exception therefore names that view. The top bar, page title and both
        // background views are checked for presence but are not passed to the binding.
        int id = R.id.ai_box_born_click;
        QuateTorBornClickView bornClickView = (QuateTorBornClickView) ViewBindingUtils.findChildViewById(id, view);
        if (bornClickView != null) {
            id = R.id.ai_box_seek_bar;
            QuateTorContentSeekBar contentSeekBar = (QuateTorContentSeekBar) ViewBindingUtils.findChildViewById(id, view);
            if (contentSeekBar != null) {
                id = R.id.ai_box_smear;
                QuateTorSmearImageView smearImageView = (QuateTorSmearImageView) ViewBindingUtils.findChildViewById(id, view);
                if (smearImageView != null) {
                    id = R.id.ai_box_top_bar;
                    if ((ConstraintLayout) ViewBindingUtils.findChildViewById(id, view) != null) {
                        id = R.id.card_data;
                        CardView cardView = (CardView) ViewBindingUtils.findChildViewById(id, view);
                        if (cardView != null) {
                            id = R.id.img_change_normal;
                            ImageView changeNormalImage = (ImageView) ViewBindingUtils.findChildViewById(id, view);
                            if (changeNormalImage != null) {
                                id = R.id.img_normal_pic;
                                ImageView normalPicImage = (ImageView) ViewBindingUtils.findChildViewById(id, view);
                                if (normalPicImage != null) {
                                    id = R.id.img_page_close;
                                    ImageView pageCloseImage = (ImageView) ViewBindingUtils.findChildViewById(id, view);
                                    if (pageCloseImage != null) {
                                        id = R.id.img_remind;
                                        ImageView remindImage = (ImageView) ViewBindingUtils.findChildViewById(id, view);
                                        if (remindImage != null) {
                                            id = R.id.tv_eraser;
                                            TextView eraserText = (TextView) ViewBindingUtils.findChildViewById(id, view);
                                            if (eraserText != null) {
                                                id = R.id.tv_page_title;
                                                if ((TextView) ViewBindingUtils.findChildViewById(id, view) != null) {
                                                    id = R.id.view_bottom_bg;
                                                    if (ViewBindingUtils.findChildViewById(id, view) != null) {
                                                        id = R.id.view_control_bg;
                                                        if (ViewBindingUtils.findChildViewById(id, view) != null) {
                                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                            binding = new ActivityAiPicSmearBinding(rootLayout, bornClickView,
                                                                    contentSeekBar, smearImageView, cardView, changeNormalImage,
                                                                    normalPicImage, pageCloseImage, remindImage, eraserText);
                                                            return rootLayout;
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
        // getResourceName turns the numeric ID into its resource name for the error message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }


    @Override
    public final void onRelease() {

    }

    @Override
    public final void onSmearSaved(String filePath) {
        this.resultPath = filePath;
        runOnUiThread(new UiActionRunnable(24, this));
    }

    public final void submitRedraw(){
        // Both the clip path and the mask path are required. After clearSmear, resultPath stays
        // empty until a new clip is saved, so a tap in between shows the toast asking the user to
        // clear and retry.
        if(TextUtils.isEmpty(resultPath) || TextUtils.isEmpty(maskPath)){
            Toast.makeText(this, "涂抹区域已失效，请清除后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator is shown before the request goes to the view model with the
        // source, clip and mask paths.
        showLoading();
        viewModel.requestRepairSmear(imagePath, resultPath, maskPath);
    }

    @Override
    public final void onEraserPathReady(String filePath) {
        maskPath = filePath;
    }
    
    @Override
    public final void onBrushSizeChanged(float scale) {
        // The seek bar's scale value is passed straight to the smear view as the brush size
        // multiplier.
        smearView.setBrushSizeScale(scale);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs before the fast-click guard, so it also sees rapid repeat taps
        // that are dropped below.
        super.onClick(view);
        if(ClickUtils.isFastClick(view)){
            return;
        }
        if(view == tipsView){
            if(tipsPop == null){
                tipsPop = new PopMosaicTips(this);
            }
            tipsPop.show();
        }
        else if(view == resetView){
            // The back control goes through the dispatcher, so any enabled OnBackPressedCallback,
            // such as resultCallback, gets the back event first.
            getOnBackPressedDispatcher().onBackPressed();
        }
        else if(view == clearTv){
            clearSmear();
        }
    }

    /**
     * The redraw button, enabled once a stroke's clip is saved (onSmearSaved), sends the repaint.
     */
    @Override
    public final void onBornClick() {
        submitRedraw();
    }
    
    private void clearSmear(){
        // Clearing wipes the drawing and the saved clip path, and disables the redraw button until
        // the smear view reports a new clip.
        smearView.reset();
        resultPath = "";
        bornView.setEnable(false);
        if(resultCallback == null) {
            // The callback is created lazily and the same instance is reused on later clears.
            resultCallback = new SmearResultCallback(this);
        }
        // register the back callback in a disabled state
        resultCallback.setEnabled(false);
        getOnBackPressedDispatcher().addCallback(resultCallback);
    }
}
