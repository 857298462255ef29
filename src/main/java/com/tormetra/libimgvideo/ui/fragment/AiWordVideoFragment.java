/*
 * Runs a text-to-video screen: the user types a prompt into a printer-style editor, streams one
 * in, or picks an inspiration word or video, then starts generation. Generation goes through
 * sendPrompt, which checks the length limit and may ask for recommended functions. It may also
 * query history through ImgVideoHistoryPresenter, with the answer arriving in
 * onImgVideoHistoryResult; otherwise it reaches randomPromptOrGenerate, which fills an empty
 * editor with a sample prompt or builds an ImageToVideoPatam and starts the job. An
 * activity-scoped ImgVideoStateViewModel carries button state shared across the activity, and a
 * fragment-scoped AiImgVideoBViewModel issues requests. A main-looper Handler drives delayed
 * keyboard checks and playback retries and is cleared on destroy.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import callback.StreamResultListener;
import databinding.FragmentAiWordVideoOuterBinding;
import app.ai.callback.AiViewModelFactory;
import app.ai.model.AiFunction;
import app.ai.model.HomeTab;
import task.TaskClickListener;
import views.ViewFinder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV3Entity;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;
import com.tormetra.libimgvideo.entities.MakeVideoBtnBean;
import com.tormetra.libimgvideo.pop.PopDSMode;
import com.tormetra.libimgvideo.pop.PopMaterialHeng16Video;
import com.tormetra.libimgvideo.pop.PopMaterialVideoV2;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;
import com.tormetra.libimgvideo.pop.PopVideoMakingRemind;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.ImgVideoStateViewModel;
import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;

import imgvideo.adapter.InspirationVideoAdapter;
import imgvideo.adapter.WordAdapter;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class AiWordVideoFragment extends BaseFragment<BasePresenter>
        implements WordAdapter.OnWordClickListener,
        InspirationVideoAdapter.InspirationListener,StreamResultListener,Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.ConfirmListener, PopDSMode.ModeChangeListener, TaskClickListener, PopRemindFunRemind.FunRemindListener, listener.OnUsePromptListener {

    public static final int defaultMode = 0;
    public PopMaterialHeng16Video materialPop;
    public PopVideoMakingRemind makingRemindPop;
    public PopRemindFunRemind funRemindPop;
    /**
     * Last inspiration chosen via onInspirationPicked; its id becomes recommendId when a
     * non-history generation starts, and it stays set until another is picked.
     */
    public InspirationListDTO inspiration;
    public WordAdapter styleAdapter;
    public InspirationVideoAdapter videoAdapter;
    public ImgVideoStateViewModel makeVideoViewModel;
    /**
     * Set by PopDSMode through onModeChanged and reset to false on every resume; read when
     * building params, where it decides isGuru if the hailuo switch is on.
     */
    public boolean dsModeOn;
    public FunnelEventReporter statsTracker;
    /**
     * When non-null and of videoType 4, generation reuses its id as sameId and skips the
     * recommendId path.
     */
    public AiImgVideoHistoryEntity.ListDTO selectedHistory;
    public QuateTorPrinterEditText.PrintCallback printCallback;
    public FragmentAiWordVideoOuterBinding binding;
    /**
     * Set to true by onPauseVideos and onFragmentResume.
     */
    public boolean lifecycleHandled;
    public ImgVideoHistoryPresenter promptPresenter;
    /**
     * Rebuilt from scratch on each generation in randomPromptOrGenerate, so no value from an
     * earlier run carries over.
     */
    public ImageToVideoPatam videoParams;
    public PopMaterialVideoV2 materialVideoPop;
    public ImgToVideoConfigResultV4Entity configResult;
    public AiImgVideoBViewModel imgVideoViewModel;
    /**
     * Bound to the main looper so delayed messages and retry runnables run on the UI thread where
     * the binding's views may be touched.
     */
    public final Handler uiHandler;

    /**
     * The handler reacts to one message code, the delayed re-check that hideKeyboardOrDelay
     * schedules for itself.
     */
    public AiWordVideoFragment() { uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                    // Posted by hideKeyboardOrDelay when the editor lacked focus; running the
                    // method again either clears focus or schedules the next check.
                    case 12251134: {
                            hideKeyboardOrDelay();
                        break;
                        }
                }
        }
    };}

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
    // Inflated with no parent, so the root view carries no parent layout params until the caller
    // attaches it.
    View view = inflater.inflate(R.layout.fragment_ai_word_video_outer, null, false);
      // id always holds the lookup in progress, so when a break leaves the labeled block it names
      // the view that was missing.
      int id = R.id.ai_box_printer;
      // Each required view is looked up in turn; the first null breaks out of this block to the
      // exception below, and only when all are present is the binding built and returned.
      missingId:
      {
      QuateTorPrinterEditText quateTorPrinter;
      quateTorPrinter = (QuateTorPrinterEditText) ViewFinder.findView(id,view);

      if (quateTorPrinter == null) {
      break missingId;
      }

      // The inflated root must be a ConstraintLayout; a different root type would throw
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) view;

      id = R.id.c_ds_mode_view;
      ConstraintLayout cDsModeView;
      cDsModeView = (ConstraintLayout) ViewFinder.findView(id,view);

      if (cDsModeView == null) {
      break missingId;
      }

      id = R.id.c_linggan_view;
      // Some views are only checked for presence and not kept, since the binding constructor takes
      // just the ones used later.
      if ((ConstraintLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.c_single_edit_view;
      if ((ConstraintLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.clear_edit;
      ConstraintLayout clearEdit;
      clearEdit = (ConstraintLayout) ViewFinder.findView(id,view);

      if (clearEdit == null) {
      break missingId;
      }

      id = R.id.img_clear;
      if ((ImageView) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.img_people_linggan_icon;
      if ((ImageView) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.img_set_ds_door;
      ImageView imgSetDsDoor;
      imgSetDsDoor = (ImageView) ViewFinder.findView(id,view);

      if (imgSetDsDoor == null) {
      break missingId;
      }

      id = R.id.img_video_scrollview;
      NestedScrollView imgVideoScrollview;
      imgVideoScrollview = (NestedScrollView) ViewFinder.findView(id,view);

      if (imgVideoScrollview == null) {
      break missingId;
      }

      id = R.id.l_show_view;
      LinearLayout lShowView;
      lShowView = (LinearLayout) ViewFinder.findView(id,view);

      if (lShowView == null) {
      break missingId;
      }

      id = R.id.linggan_eidt_view;
      if ((ConstraintLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.linggan_mgr;
      if ((ConstraintLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.linggan_rv;
      RecyclerView lingganRv;
      lingganRv = (RecyclerView) ViewFinder.findView(id,view);

      if (lingganRv == null) {
      break missingId;
      }

      id = R.id.linggan_view;
      if ((ConstraintLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.people_linggan_rv;
      RecyclerView peopleLingganRv;
      peopleLingganRv = (RecyclerView) ViewFinder.findView(id,view);

      if (peopleLingganRv == null) {
      break missingId;
      }

      id = R.id.people_linggan_view;
      if ((ConstraintLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.r_linggan;
      if ((RelativeLayout) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.scroll_edit;
      NestedScrollView scrollEdit;
      scrollEdit = (NestedScrollView) ViewFinder.findView(id,view);

      if (scrollEdit == null) {
      break missingId;
      }

      id = R.id.sv_linggan;
      CustomHorizontalScrollView svLinggan;
      svLinggan = (CustomHorizontalScrollView) ViewFinder.findView(id,view);

      if (svLinggan == null) {
      break missingId;
      }

      id = R.id.tv_ai_des;
      TextView tvAiDes;
      tvAiDes = (TextView) ViewFinder.findView(id,view);

      if (tvAiDes == null) {
      break missingId;
      }

      id = R.id.tv_clear;
      if ((TextView) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.tv_linggan_title;
      if ((TextView) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.tv_people_linggan_title;
      if ((TextView) ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords;
      tvWords = (TextView) ViewFinder.findView(id,view);

      if (tvWords == null) {
      break missingId;
      }

      id = R.id.v_ms_bg;
      if (ViewFinder.findView(id,view) == null) {
      break missingId;
      }

      binding = new FragmentAiWordVideoOuterBinding(root, quateTorPrinter, cDsModeView,
              clearEdit, imgSetDsDoor, imgVideoScrollview, lShowView, lingganRv,
              peopleLingganRv, scrollEdit, svLinggan, tvAiDes,
              tvWords);
      return root;
      }
      // Reached only via a break, with id set to the failed lookup; the resource name makes the
      // message identify the layout entry, for example the editor id if ai_box_printer is absent.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
    

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initView() {
        // Everything here dereferences binding, which is assigned only in inflateView, so that
        // inflation must have succeeded before this runs.
        statsTracker = FunnelEventReporter.getInstance();

        // Setup RecyclerView
        styleAdapter = new WordAdapter(fragmentActivity, this);

        // Both lists scroll horizontally: lingganRv shows word chips and peopleLingganRv shows
        // inspiration videos, each adapter calling back into this fragment.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.lingganRv.setAdapter(styleAdapter);
        binding.lingganRv.setLayoutManager(gridLayoutManager);

        videoAdapter = new InspirationVideoAdapter(fragmentActivity, this);
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.peopleLingganRv.setLayoutManager(videoLayoutManager);
        binding.peopleLingganRv.setAdapter(videoAdapter);

        // 添加滚动监听
        binding.svLinggan.setOnScrollListener(new ScrollChangeListener(this));

        // ImgVideoStateViewModel is activity-scoped, shared with other screens of the same activity,
        // and its observers use this fragment as lifecycle owner. AiImgVideoBViewModel lives only
        // as long as this fragment.
        ViewModelProvider activityProvider = new ViewModelProvider(fragmentActivity, new AiViewModelFactory());
        // The two providers differ in owner: the activity provider returns the instance shared
        // with other screens, the fragment provider one tied to this fragment.
        ViewModelProvider fragmentProvider = new ViewModelProvider(this, new AiViewModelFactory());
        imgVideoViewModel = fragmentProvider.get(AiImgVideoBViewModel.class);
        makeVideoViewModel = activityProvider.get(ImgVideoStateViewModel.class);

        // All observers use this fragment as LifecycleOwner, so LiveData only delivers while it is
        // started and drops them when it is destroyed.
        makeVideoViewModel.tipText.observe(this, new ConfigResultObserver(this));
        makeVideoViewModel.hintText.observe(this, new SingleGenerateObserver(this));
        makeVideoViewModel.badgeText.observe(this, new HistoryPromptObserver(this));
        makeVideoViewModel.urlText.observe(this, new ImageHeightObserver(this));
        makeVideoViewModel.visibleFlag.observe(this, new BooleanValueObserver(this));
        imgVideoViewModel.loading.observe(this, new LoadingStateObserver2(this));
        imgVideoViewModel.useResult.observe(this, new GenerateResultObserver2(this));
        makeVideoViewModel.deleteText.observe(this, new TextCopyObserverAlt(this));
        imgVideoViewModel.inspirationResult.observe(this, new ParamParseObserver(this));
        imgVideoViewModel.recommendResult.observe(this, new AiFunctionRemindObserver(this));
        imgVideoViewModel.chatResult.observe(this, new RemindResultObserver(this));
        // History answers come back through the Contact.ImgVideoHistoryDataView callbacks below,
        // since the presenter gets this fragment as its view.
        promptPresenter = new ImgVideoHistoryPresenter(this);
        
        // Setup QuateTorPrinterEditText
        binding.quateTorPrinter.addTextChangedListener(new PromptTextWatcher(this));
        binding.quateTorPrinter.setWidgetEditable(true);
        
        // One onClick handles these three views, telling them apart by identity against the
        // binding fields.
        binding.clearEdit.setOnClickListener(this);
        binding.imgSetDsDoor.setOnClickListener(this);
        binding.tvAiDes.setOnClickListener(this);
        binding.imgVideoScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Touching the scrolling content dismisses the keyboard; returning false leaves
                // the event unconsumed so the scroll view still scrolls.
                PlaybackStats.hideKeyboard(binding.quateTorPrinter);
                return false;
            }
        });
    }

    /**
     * Removes only newline and ASCII space characters, so "a b\nc" becomes "abc" while tabs stay;
     * the result feeds both the 300 limit and the prompt sent.
     */
    public final String stripSpaces(String text) {
        return text.replaceAll("\n", "").replaceAll(" ", "");
    }

    /**
     * Publishes button state to the activity-scoped view model with postValue, which may be called
     * off the main thread; the bean carries the current dsModeOn and the same 4 used as videoType
     * for generation.
     */
    public final void updateMakeButton(boolean hasText) {
        MakeVideoBtnBean bean = new MakeVideoBtnBean(true, dsModeOn, 4);
        makeVideoViewModel.buttonState.postValue(bean);
    }

    /**
     * Steps run in priority order, and each branch that handles the request returns, so only one
     * of recommendation, history check or generation happens per call.
     */
    public final void sendPrompt(boolean recommend) {
        statsTracker.reportFunnelStep(0, FunnelEventReporter.funnelId1931);
        // Length is measured after stripping spaces and newlines, so 310 characters of which 20
        // are spaces count as 290 and pass.
        int i = stripSpaces(getPromptText()).length();
        if (i > 300) {
            Toast.makeText(fragmentActivity, "字数不能超过300字哦", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Ask for recommended functions for the prompt
        if (recommend && i > 0) {
            String prompt = getPromptText();
            ArrayList<String> historyList = new ArrayList<>();
            imgVideoViewModel.recommendFunctions(prompt, historyList);
            return;
        }
        
        int imgVideoBornInlineId = UserManage.getImgVideoBornInlineId();
        // A positive stored id means an earlier job may still be in progress; the history load
        // decides in onImgVideoHistoryResult whether to warn or generate.
        if (imgVideoBornInlineId > 0) {
            promptPresenter.loadHistory(0, imgVideoBornInlineId);
            return;
        }

        // Default behavior: Make Video Logic
        randomPromptOrGenerate();
    }

    /**
     * Starts inline playback once the video list has laid out children; until then it retries
     * every 300 ms, and pending retries are dropped in onFragmentDestroy.
     */
    public final void waitForVideoList() {
        // While the inspiration audit view applies, playback is not started and no retry is
        // scheduled.
        if (UserManage.shouldShowAudit(AuditWay.LingGan)) {
            return;
        }
        if (binding.peopleLingganRv.getChildCount() > 0) {
            videoAdapter.playVisibleVideos(binding.peopleLingganRv);
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    waitForVideoList();
                }
            }, 300L);
        }
    }

    /**
     * An empty editor is filled with a sample prompt and nothing is generated; the user must
     * trigger again to generate with that text.
     */
    public final void randomPromptOrGenerate() {
        if (TextUtils.isEmpty(getPromptText())) {
            if (configResult != null && configResult.text.size() > 0) {
                // Picks uniformly among the configured sample texts, so with 3 entries an index
                // from 0 to 2 is used.
                int i = new Random().nextInt(configResult.text.size());
                ImgToVideoConfigResultV3Entity.Text text = configResult.text.get(i);
                binding.quateTorPrinter.setText(text.v);
                binding.imgVideoScrollview.fullScroll(View.FOCUS_UP);
            } else {
                binding.quateTorPrinter.setText("生成一张开在雪山的玫瑰");
                binding.imgVideoScrollview.fullScroll(View.FOCUS_UP);
            }
        } else {
            ImageToVideoPatam imageToVideoPatam = new ImageToVideoPatam();
            videoParams = imageToVideoPatam;
            imageToVideoPatam.videoType = 4;
            videoParams.isHD = 0;
            videoParams.aspectRatio = "";
            // With the hailuo switch on, isGuru follows DS mode (1 on, 0 off); with it off, isGuru
            // is always 1.
            videoParams.isGuru = UserManage.isHailuoSwitchOn() ? (dsModeOn ? 1 : 0) : 1;
            // Divides 100 by 100 at one decimal place with half-up rounding, giving the string
            // "1.0".
            String cfg = PlaybackStats.toDecimal("100").divide(PlaybackStats.toDecimal(100), 1, RoundingMode.HALF_UP).toString();
            String promptText = stripSpaces(getPromptText());
            ImageToVideoPatam imageToVideoPatam2 = videoParams;
            imageToVideoPatam2.cfg = cfg;
            imageToVideoPatam2.prompt = promptText;
            imageToVideoPatam2.videoMode = 1;
            // A selected history entry of type 4 starts a same-video job keyed by its id and
            // returns before recommendId is set; any other type falls through to the normal path.
            if (selectedHistory != null) {
                int sameVideo;
                if (selectedHistory.videoType == 4) {
                    videoParams.newImgFlag = "";
                    sameVideo = selectedHistory.id;
                    videoParams.sameId = sameVideo;
                    sameVideo = 1;
                } else {
                    sameVideo = 0;
                }
                if (sameVideo != 0) {
                    imgVideoViewModel.startImageToVideo(videoParams);
                    return;
                }
            }
            // recommendId is 0 unless an inspiration was picked, in which case it carries that
            // inspiration's id.
            int recommendId = 0;
            if (inspiration != null) {
                recommendId = inspiration.id;
            }
            videoParams.recommendId = recommendId;
            videoParams.newImgFlag = "";
            imgVideoViewModel.startImageToVideo(videoParams);
        }
    }

    /**
     * Task popup callbacks report the click only for a positive task id; 0 or below skips
     * reporting.
     */
    @Override
    public final void onClose(int id) {
        if (id > 0) {
            imgVideoViewModel.reportTaskClick(id, "关闭");
        }
    }

    @Override
    public final void onContinue(int id) {
        // Generation restarts without asking for recommendations, so it goes to the history check
        // or straight to randomPromptOrGenerate.
        sendPrompt(false);
        if (id > 0) {
            imgVideoViewModel.reportTaskClick(id, "继续生成");
        }
    }

    @Override
    public final void onDance(int id, AiFunction funcInfo) {
        if (id > 0) {
            imgVideoViewModel.reportTaskClick(id, funcInfo.fun_name);
        }
        // The prompt is read before the editor is cleared so the maker page still receives the
        // typed text.
        String promptText = getPromptText();
        binding.quateTorPrinter.setText("");
        ((IApplication) AppNavigator.getInstance().host).openMakerPage(funcInfo, null, promptText);
    }

    // Contact.ImgVideoHistoryDataView Implementation
    @Override
    public final void onImgVideoHistoryResult(int i, AiImgVideoHistoryEntity listDTO, int id, String msg) {
        // A result code of 0 falls back to generating; the work is posted to the UI thread because
        // it touches the editor and scroll view.
        if (i == 0) {
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    randomPromptOrGenerate();
                }
            });
            return;
        }

        // The stored id is reset first, so it stays 0 unless the scan finds an entry that is
        // inline or born; only the first such entry's id is kept.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO object : listDTO.list) {
            if (object.getIsInline() || object.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(object.id);
                break;
            }
        }
        // A found entry shows the making-remind popup, whose confirm opens the image-video tab via
        // onConfirm; otherwise generation proceeds.
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (makingRemindPop == null) {
                // The popup is created once and reused, with the listener reassigned before each
                // show.
                makingRemindPop = new PopVideoMakingRemind(fragmentActivity);
            }
            makingRemindPop.listener = this;
            makingRemindPop.showPopupWindow();
        } else {
            randomPromptOrGenerate();
        }
    }

    // ImgVideoHistoryDataView Impl
    @Override
    public final void onDeleteResult(int code, String msg) { }

    // ImgVideoHistoryDataView Impl
    @Override
    public final void onRetryResult(int code, int id, String msg) { }

    @Override
    public final void onClick(View v) {
        if (v == binding.clearEdit) {
            binding.quateTorPrinter.setText("");
        } else if (v == binding.imgSetDsDoor) {
            // A fresh DS mode popup is created per tap and pre-checked from dsModeOn; its changes
            // come back through onModeChanged.
            PopDSMode dsModePop = new PopDSMode(fragmentActivity, this);
            dsModePop.checkBox.setChecked(dsModeOn);
            dsModePop.showPopupWindow();
        } else if (v == binding.tvAiDes) {
            Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
            if (!FuncAccessGate.checkFuncUsable(UserManage.funcIdP)) {
                // When the pay prompt applies, the login page is opened and no inspiration is
                // streamed.
                if (UserManage.shouldShowPayPrompt()) {
                    Intent intent = new Intent();
                    ((IApplication) AppNavigator.getInstance().host).openLoginFirst(fragmentActivity, intent);
                } else if (!requesting){
                    // Any running print is stopped and the editor cleared before streaming, so
                    // streamed text starts from an empty field.
                    binding.quateTorPrinter.stopPrint();
                    binding.quateTorPrinter.setText("");
                    this.requesting = true;
                    UserManage.recordFuncUseTime(UserManage.funcIdP);
                    ArrayList<String> historyList = new ArrayList<>();
                    // Streamed chunks arrive in onStreamResult because this fragment is passed as
                    // the StreamResultListener.
                    imgVideoViewModel.streamRandomInspiration(4, historyList, this);
                }
            }
        }
    }

    @Override
    public final void onModeChanged(boolean z) {
        // Only the flag and button state change here; the new mode takes effect on the next
        // generation when isGuru is computed.
        this.dsModeOn = z;
        updateMakeButton(!TextUtils.isEmpty(getPromptText()));
    }

    /**
     * Guards the inspiration stream: set when a stream starts, cleared on the final chunk or on a
     * null result.
     */
    public boolean requesting = false;

    @Override
    public final void onStreamResult(AiDoubaoChatStreamResult result) {
        hideLoading();
        if (result != null) {
            // Only the final chunk releases the guard; earlier chunks are appended while
            // requesting stays true.
            if (result.isEnd) {
                requesting = false;
            }
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The print callback is created and registered once, then reused for every
                    // later chunk and stream.
                    if (printCallback == null) {
                        printCallback = new QuateTorPrinterEditText.PrintCallback() {
                            @Override
                            public final void onPrintStart() {

                            }

                            @Override
                            public final void onPrintEnd() {
                                // After printing ends the view scrolls to the bottom, the cursor
                                // moves to the end of the text, and the editor is disabled.
                                binding.scrollEdit.fullScroll(View.FOCUS_DOWN);
                                binding.quateTorPrinter.setSelection(binding.quateTorPrinter.getText().toString().length());
                                binding.quateTorPrinter.setEnabled(false);
                            }
                        };
                        binding.quateTorPrinter.setOnPrintCallback(printCallback);
                    }
                    // Each chunk is appended and printing restarted, then the keyboard check runs
                    // so the editor loses focus during printing.
                    binding.quateTorPrinter.appendStream(result);
                    binding.quateTorPrinter.startPrint();
                    hideKeyboardOrDelay();
                }
            });
        } else {
            // A null result ends the request, so the button works again after a failed stream.
            requesting = false;
        }
    }

    /**
     * If the editor has focus it loses it and printing stops; otherwise the same check is
     * scheduled one second later, with any earlier pending check removed so at most one is queued.
     */
    public final void hideKeyboardOrDelay() {
        if (binding.quateTorPrinter.hasFocus()) {
            binding.quateTorPrinter.clearFocus();
            if (binding.quateTorPrinter.isPrinting) {
                binding.quateTorPrinter.stopPrint();
            } else {
                binding.quateTorPrinter.stopPrint();
            }
        } else {
            uiHandler.removeMessages(12251134);
            uiHandler.sendEmptyMessageDelayed(12251134, 1000L);
        }
    }

    /** "Use this prompt" in the material popups: the same as picking the inspiration. */
    @Override
    public final void applyInspiration(InspirationListDTO inspiration) {
        onInspirationPicked(inspiration);
    }

    @Override
    public final void onInspirationPicked(InspirationListDTO inspiration) {
        // The picked inspiration is kept so its id is sent as recommendId, and its words replace
        // the editor text before scrolling to the top.
        this.inspiration = inspiration;
        binding.quateTorPrinter.setText(inspiration.inspirationWords);
        binding.imgVideoScrollview.fullScroll(View.FOCUS_UP);
    }

    @Override
    public final void onPauseVideos() {
        lifecycleHandled = true;
        if (videoAdapter != null) {
            // Only children currently attached to the RecyclerView are visited, so recycled
            // off-screen holders are not paused here.
            RecyclerView recyclerView = binding.peopleLingganRv;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                InspirationVideoAdapter.InspirationViewHolder vh = (InspirationVideoAdapter.InspirationViewHolder) recyclerView.getChildViewHolder(child);
                if (vh != null) {
                    boolean playing = vh.videoView == null ? false : vh.videoView.isPlaying();
                    if (playing) {
                        if (vh.videoView != null && vh.videoView.isPlaying()) {
                            Objects.toString(vh.nameView.getText());
                            vh.videoView.pause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onFragmentResume() {
        lifecycleHandled = true;
        // DS mode resets to off on every resume, and the make button state is republished to the
        // shared view model.
        this.dsModeOn = false;
        updateMakeButton(!TextUtils.isEmpty(getPromptText()));

        // Playback is only started when the adapter has items, avoiding a retry loop on an empty
        // list.
        if (videoAdapter.items.size() > 0) {
            waitForVideoList();
        }
    }

    @Override
    public final void onConfirm() {
        // Confirming the making-remind popup navigates to the image-video tab by its HomeTab id.
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void onHiddenStateChanged(boolean hidden) {
        // Shown again: playback restarts when items exist and the button state is republished;
        // hidden: every inline video is released.
        if (!hidden) {
            if (videoAdapter.items.size() > 0) {
                waitForVideoList();
            }
            updateMakeButton(!TextUtils.isEmpty(getPromptText()));
        } else {
            videoAdapter.releaseAllVideos(binding.peopleLingganRv);
        }
    }

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Removing every message and runnable stops queued keyboard checks and playback retries
        // from touching the views after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        if (videoAdapter != null) {
            videoAdapter.releaseAllVideos(binding.peopleLingganRv);
        }
    }

    /**
     * Returns the raw editor text including spaces and newlines; callers strip it themselves when
     * counting or sending.
     */
    public final String getPromptText() {
        return binding.quateTorPrinter.getText().toString();
    }
}
