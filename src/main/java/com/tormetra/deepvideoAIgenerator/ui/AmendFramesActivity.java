/*
 * Screen for replacing the picture of one storyboard frame. start packs a creation key, the
 * storyboard entity, the frame position and a video size into the intent, and initView reads them
 * back. initData then either resumes a pending modify task by querying its progress or starts a
 * new modify request through StoryboardModifyManager. Results come back through the
 * GenerateImgCallBack methods, which move their work onto the UI thread. Candidate pictures sit in
 * a two-column grid, and the confirm button sends the selected picture's id to replace the frame
 * image. Leaving while isModifying is set may first ask before the task is invalidated.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.dispatch.ActivityUpdateTask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.ChangePicPageBean;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.adapters.StoryboardPictureAdapter;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;
import com.tormetra.deepvideoAIgenerator.manage.ReplaceStoryboardImgCallback;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.pop.PopBackNotSaveReminder;
import com.tormetra.deepvideoAIgenerator.pop.PopSorryNotFit;

import java.util.ArrayList;
import java.util.List;

import app.tasks.ListenerDispatcher;
import app.tasks.CallbackHub;
import failuretasks.FailureRunnable;
import app.AppLifecycleManager;
import app.wellevex.work.DispatchRunnable;
import app.binding.PlanetHomeBinding;
import views.ViewFinder;

/**
 * Implements GenerateImgCallBack so the StoryboardModifyManager calls made with this activity as
 * listener report their results back here.
 */
public class AmendFramesActivity extends BaseBindActivity<BasePresenter> implements Contact.GenerateImgCallBack {
    public static final int INITIAL_STATE;
    public PlanetHomeBinding binding;
    /**
     * The frame being edited; its sort value, together with bundleData, identifies the frame's
     * task in every StoryboardModifyManager lookup.
     */
    public AiStoryBoardEntity storyboardEntity;
    /**
     * Candidate pictures checked by hasFinishedPicture when the user tries to leave or confirm; a
     * null list counts as having no finished picture.
     */
    public ArrayList pictureList;
    /**
     * Creation key passed under KEY_BUNDLE_DATA; an empty value makes initView close the screen.
     */
    public String bundleData;
    public int videoSize;
    /**
     * Frame position formatted into the title texts; it defaults to 1 when the extra is missing.
     */
    public int changePosition;
    public PopNetworkRemind networkRemind;
    public PopBackNotSaveReminder backNotSaveReminder;
    /**
     * Page state built in initData: status 1 polls an existing task, status 0 sends a new modify
     * request, and requestType chooses the request kind and the texts shown.
     */
    public ChangePicPageBean changePicPage;
    public StoryboardPictureAdapter frameAdapter;
    /**
     * Starts false; while it is false, back and the header image finish at once and the confirm
     * button does nothing.
     */
    public boolean isModifying = false;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Scans in order and returns true at the first entry whose status is 4. An empty list returns
     * false. So does a null list or a non-StoryboardPictureEntity element, because either throws
     * inside the try.
     */
    public static boolean hasFinishedPicture(List list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                if (((StoryboardPictureEntity) list.get(i)).getStatus() == 4) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Packs the arguments under the keys that initView reads back, including the key spelled
     * changePositioon; the entity is read back with getSerializableExtra.
     */
    public static void start(Activity activity, String createDate, AiStoryBoardEntity storyboardEntity, int position, int size) {
        Intent intent = new Intent(activity, AmendFramesActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", createDate);
        intent.putExtra("KEY_BUNDLE_CONTENT_KEY", storyboardEntity);
        intent.putExtra("videoSize", size);
        intent.putExtra("changePositioon", position);
        activity.startActivity(intent);
    }

    @Override
    public final void initView() {
        // The videoSize and position extras fall back to 1 when absent.
        Intent intent = getIntent();
        this.bundleData = intent.getStringExtra("KEY_BUNDLE_DATA");
        this.videoSize = intent.getIntExtra("videoSize", 1);
        this.storyboardEntity = (AiStoryBoardEntity) intent.getSerializableExtra("KEY_BUNDLE_CONTENT_KEY");
        this.changePosition = intent.getIntExtra("changePositioon", 1);
        // Returning here leaves the listeners, adapter and texts unset, so the screen closes
        // without a usable list.
        if (TextUtils.isEmpty(this.bundleData) || this.storyboardEntity == null) {
            Toast.makeText(this, "数据获取异常，请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) this.binding.headerImage).setOnClickListener(this);
        ((TextView) this.binding.overlayB).setText(getString(2131951777, new Object[]{PlaybackStats.formatNumber(this.changePosition)}));
        this.binding.subtitleText.setText(getString(2131951774, new Object[]{PlaybackStats.formatNumber(this.changePosition)}));
        this.binding.titleText.setText(getString(2131951778, new Object[]{this.storyboardEntity.storyboard}));
        ((QuateTorPointsView) this.binding.contentLayer).setPointsCount(this.storyboardEntity.prePointValue);
        ((RecyclerView) this.binding.footerImage).setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        // The adapter is given videoSize, and its selectedPosition picks the picture that
        // requestModifyImage sends; the grid items get a 1 dp gap from GridSpacingDecoration.
        this.frameAdapter = new StoryboardPictureAdapter(this, this.videoSize);
        ((RecyclerView) this.binding.footerImage).setAdapter(this.frameAdapter);
        ((RecyclerView) this.binding.footerImage).setItemAnimator(null);
        ((RecyclerView) this.binding.footerImage).addItemDecoration(new GridSpacingDecoration(DimenUtils.dpToPx(1)));
        ((TextView) this.binding.overlayC).setOnClickListener(this);
        ((LinearLayout) this.binding.leftPanel).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // Guards the case where initView found no entity and is closing.
        if (this.storyboardEntity == null) {
            return;
        }
        AiStoryBoardEntity tempStoryboardEntity = this.storyboardEntity;
        String mCreateDate = this.bundleData;
        int sortId = tempStoryboardEntity.sort;
        ChangePicPageBean changePicPageBean = new ChangePicPageBean();
        Handler handler = StoryboardModifyManager.handler;
        // Lookup order matters: an adopted task wins over a merely valid one, and with neither the
        // page starts fresh with request type 1.
        StoryboardModifyTaskEntity findAdoptedTask = StoryboardModifyManager.findAdoptedTask(sortId, mCreateDate);
        // Example: an adopted task of type 2 gives status 0 and type 2, so a new type-2 modify
        // request is sent below instead of a progress query.
        if (findAdoptedTask != null) {
            changePicPageBean.setStatus(0);
            changePicPageBean.setRequestType(findAdoptedTask.requestType);
        } else {
            StoryboardModifyTaskEntity findValidTaskBySort = StoryboardModifyManager.findValidTaskBySort(sortId, mCreateDate);
            if (findValidTaskBySort != null) {
                changePicPageBean.setStatus(1);
                changePicPageBean.setRequestType(findValidTaskBySort.requestType);
            } else {
                changePicPageBean.setStatus(0);
                changePicPageBean.setRequestType(1);
            }
        }
        this.changePicPage = changePicPageBean;
        // Status 1 resumes the existing valid task by querying progress with its task id; status 0
        // sends a new modify request with the chosen type.
        if (this.changePicPage.status == 1) {
            showLoading();
            StoryboardModifyManager.queryModifySchedule(StoryboardModifyManager.findValidTaskBySort(this.storyboardEntity.sort, this.bundleData).getTaskId(), this);
        } else {
            showLoading();
            // The screen description is sent only when isChangeDes is set; otherwise an empty
            // string goes in its place.
            StoryboardModifyManager.modifyStoryboard(this.bundleData, this.storyboardEntity.sort, this.changePicPage.requestType, this.storyboardEntity.isChangeDes ? this.storyboardEntity.screenDescription : "", this);
        }
        // Request type 2 swaps the subtitle and counter texts, hides the points view and returns
        // early; any other type restores the position subtitle.
        if (this.changePicPage.requestType == 2) {
            this.binding.subtitleText.setText(getString(2131951776));
            this.binding.counterText.setText(getString(2131952340));
            ((QuateTorPointsView) this.binding.contentLayer).setVisibility(View.GONE);
            return;
        }
        this.binding.subtitleText.setText(getString(2131951774, new Object[]{PlaybackStats.formatNumber(this.changePosition)}));
        this.binding.counterText.setText(getString(2131952341));
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Each required child is looked up in turn; i holds the id being checked, so the exception
        // below names the first one missing.
        View inflate = getLayoutInflater().inflate(2131558505, null, false);
        int i = 2131361920;
        QuateTorPointsView quateTorPointsView = (QuateTorPointsView) ViewFinder.findChildViewById(2131361920, inflate);
        if (quateTorPointsView != null) {
            i = 2131362951;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362951, inflate);
            if (imageView != null) {
                i = 2131363004;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363004, inflate);
                if (lottieAnimationView != null) {
                    i = 2131363225;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363225, inflate);
                    if (linearLayout != null) {
                        i = 2131363291;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(2131363291, inflate);
                        if (linearLayout2 != null) {
                            i = 2131363641;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363641, inflate);
                            if (relativeLayout != null) {
                                i = 2131363740;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363740, inflate);
                                if (recyclerView != null) {
                                    i = 2131364099;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131364099, inflate);
                                    if (textView != null) {
                                        i = 2131364244;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364244, inflate);
                                        if (textView2 != null) {
                                            i = 2131364508;
                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364508, inflate);
                                            if (textView3 != null) {
                                                i = 2131364524;
                                                TextView textView4 = (TextView) ViewFinder.findChildViewById(2131364524, inflate);
                                                if (textView4 != null) {
                                                    i = 2131364693;
                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(2131364693, inflate);
                                                    if (textView5 != null) {
                                                        i = 2131364937;
                                                        View findChildViewById = ViewFinder.findChildViewById(2131364937, inflate);
                                                        if (findChildViewById != null) {
                                                            // The binding is built only after every lookup
                                                            // succeeded, with the inflated root cast to
                                                            // ConstraintLayout.
                                                            this.binding = new PlanetHomeBinding((ConstraintLayout) inflate, quateTorPointsView, imageView, lottieAnimationView, linearLayout, linearLayout2, relativeLayout, recyclerView, textView, textView2, textView3, textView4, textView5, findChildViewById);
                                                            return this.binding.getRoot();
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onClick(View view) {
        ImageView imageView = (ImageView) this.binding.headerImage;
        // The header image acts as back. With no modification running it just finishes. Otherwise
        // the frame's task is invalidated before finishing, unless a finished picture exists and
        // the user has not opted out of the reminder; then a popup asks first.
        if (view == imageView) {
            if (!this.isModifying) {
                finish();
            } else if (!hasFinishedPicture(this.pictureList)) {
                StoryboardModifyManager.invalidateTask(this.storyboardEntity.sort, this.bundleData);
                finish();
            } else if (UserManage.getUserBean().hadBackNotSaveNoRemind) {
                StoryboardModifyManager.invalidateTask(this.storyboardEntity.sort, this.bundleData);
                finish();
            } else {
                if (this.backNotSaveReminder == null) {
                    this.backNotSaveReminder = new PopBackNotSaveReminder(this);
                }
                PopBackNotSaveReminder popBackNotSaveReminder = this.backNotSaveReminder;
                // The popup object is reused, but a new dispatcher bound to this activity is set
                // on it each time it is shown.
                popBackNotSaveReminder.listener = new ListenerDispatcher(15, this);
                popBackNotSaveReminder.showPopupWindow();
            }
        } else {
            TextView textView = (TextView) this.binding.overlayC;
            if (view == textView) {
                // Confirm works only while modifying and with at least one status-4 picture; in
                // every other case the click is ignored.
                if (this.isModifying && hasFinishedPicture(this.pictureList)) {
                    requestModifyImage();
                }
            } else if (view == (LinearLayout) this.binding.leftPanel) {
                // A valid task already of request type 2 blocks another type-2 request and shows
                // the shared not-fit popup instead.
                StoryboardModifyTaskEntity validTask = StoryboardModifyManager.findValidTaskBySort(this.storyboardEntity.sort, this.bundleData);
                if (validTask != null && validTask.requestType == 2) {
                    BoardBornReminderManager instance = BoardBornReminderManager.getInstance();
                    Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                    // The popup is cached on the manager singleton and built against whichever
                    // activity is current when it is first needed.
                    if (instance.sorryNotFitPop == null) {
                        instance.sorryNotFitPop = new PopSorryNotFit(currentActivity);
                    }
                    instance.sorryNotFitPop.showPopupWindow();
                    return;
                }
                // Zero or negative points go to the pay gate before any request is sent.
                if (UserManage.getUserPoints() <= 0) {
                    FuncAccessGate.showPointsOverPay();
                    return;
                }
                showLoading();
                this.binding.subtitleText.setText(getString(2131951776));
                // Always sends request type 2, then hides the left panel and the points view, so
                // the hidden panel cannot be clicked again.
                StoryboardModifyManager.modifyStoryboard(this.bundleData, this.storyboardEntity.sort, 2, this.storyboardEntity.isChangeDes ? this.storyboardEntity.screenDescription : "", this);
                ((LinearLayout) this.binding.leftPanel).setVisibility(View.GONE);
                this.binding.counterText.setText(getString(2131952340));
                ((QuateTorPointsView) this.binding.contentLayer).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is the back key
        if (i == 4) {
            // Same three-way decision as the header image in onClick.
            if (!this.isModifying) {
                finish();
            } else if (!hasFinishedPicture(this.pictureList)) {
                StoryboardModifyManager.invalidateTask(this.storyboardEntity.sort, this.bundleData);
                finish();
            } else if (UserManage.getUserBean().hadBackNotSaveNoRemind) {
                StoryboardModifyManager.invalidateTask(this.storyboardEntity.sort, this.bundleData);
                finish();
            } else {
                if (this.backNotSaveReminder == null) {
                    this.backNotSaveReminder = new PopBackNotSaveReminder(this);
                }
                PopBackNotSaveReminder popBackNotSaveReminder = this.backNotSaveReminder;
                popBackNotSaveReminder.listener = new ListenerDispatcher(15, this);
                popBackNotSaveReminder.showPopupWindow();
                // Skips super.onKeyDown, so the default back handling does not run while the
                // reminder is open.
                return false;
            }
        }
        // Other keys, and back in the finishing branches, fall through to the default handling.
        return super.onKeyDown(i, keyEvent);
    }

    @Override // com.tormetra.baselib.net.Contact.GenerateImgCallBack
    public final void onGenerateSuccess(int errorCode, int i2) {
        runOnUiThread(new DispatchRunnable(25, this));
    }

    @Override // com.tormetra.baselib.net.Contact.GenerateImgCallBack
    public final void onQueryProgressSuccess(boolean z, StoryboardModifyTaskEntity storyboardModifyTaskEntity, List<QueryModifyScheduleResult.ImgItemBean> list) {
        // Only the boolean is forwarded to the UI-thread task; the task entity and the image list
        // are not passed on.
        runOnUiThread(new ActivityUpdateTask(1, this, z));
    }

    @Override // com.tormetra.baselib.net.Contact.GenerateImgCallBack
    public final void onFailure(int errorCode, String message) {
        // The error code and message go to FailureRunnable, which runs on the main thread.
        runOnUiThread(new FailureRunnable(this, errorCode, message, 2));
    }

    // Spacing for a two-column grid; rows after the first get a top gap
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;
        public final int spacing;

        /**
         * The argument is the gap in pixels; spanCount is fixed at 2 to match the
         * GridLayoutManager set up in initView.
         */
        public GridSpacingDecoration(int i) {
            this.spanCount = 2;
            this.spacing = i;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // The left and right shares split one gap between neighbours. Example with spacing 3:
            // column 0 gets left 0 and right 3 - 3/2 = 2, and column 1 gets left 3/2 = 1 and right
            // 3 - 6/2 = 0. The gap between them is 2 + 1 = 3, and the outer edges get none.
            int i = childAdapterPosition % this.spanCount;
            int i2 = this.spacing;
            rect.left = (i * i2) / this.spanCount;
            rect.right = i2 - (((i + 1) * i2) / this.spanCount);
            if (childAdapterPosition >= this.spanCount) {
                rect.top = i2;
            }
        }
    }

    /**
     * Shows the network popup for the request path in str. Nothing happens while the existing
     * popup's isShowing() returns true. Otherwise the popup is created once and given a new
     * listener bound to this str.
     */
    public final void showNetworkRemind(String str) {
        PopNetworkRemind popNetworkRemind = this.networkRemind;
        if (popNetworkRemind == null || !popNetworkRemind.isShowing()) {
            if (this.networkRemind == null) {
                this.networkRemind = new PopNetworkRemind(this);
            }
            this.networkRemind.listener = new PopNetworkRemind.NetworkRemindListener() {
                @Override
                public final void onClose() {
                    // Closing posts UiActionRunnable only while the popup is still showing.
                    if (AmendFramesActivity.this.networkRemind != null && AmendFramesActivity.this.networkRemind.isShowing()) {
                        AmendFramesActivity.this.runOnUiThread(new UiActionRunnable(7, AmendFramesActivity.this));
                    }
                }

                @Override
                public final void onRetry() {
                    // Retrying modify_storyboard always resends request type 1, whatever type the
                    // page used before.
                    if (str.equals("/papp/ai_video/modify_storyboard")) {
                        AmendFramesActivity.this.networkRemind.dismiss();
                        AmendFramesActivity.this.showLoading();
                        StoryboardModifyManager.modifyStoryboard(AmendFramesActivity.this.bundleData, AmendFramesActivity.this.storyboardEntity.sort, 1, AmendFramesActivity.this.storyboardEntity.isChangeDes ? AmendFramesActivity.this.storyboardEntity.screenDescription : "", AmendFramesActivity.this);
                    } else if (str.equals("/papp/ai_video/query_modify_schedule")) {
                        // A failed progress query only dismisses the popup; no new query is sent.
                        AmendFramesActivity.this.networkRemind.dismiss();
                    } else if (str.equals("/papp/ai_video/modify_storyboard_img")) {
                        // Image replacement retries by running requestModifyImage again, which
                        // reads the current selection afresh.
                        AmendFramesActivity.this.networkRemind.dismiss();
                        AmendFramesActivity.this.requestModifyImage();
                    }
                }
            };
            this.networkRemind.showPopupWindow();
        }
    }

    /**
     * Posts a form to the image-replacement path with the encrypted context params, the app code
     * and the selected picture's id. ReplaceStoryboardImgCallback receives the reply along with
     * that id and a CallbackHub bound to this activity.
     */
    public final void requestModifyImage() {
        showLoading();
        // selectedPosition must be a valid index into items, otherwise get throws.
        StoryboardPictureEntity storyboardPictureEntity = (StoryboardPictureEntity) this.frameAdapter.items.get(this.frameAdapter.selectedPosition);
        // Loading is shown before this check, so the rejection path hides it again before showing
        // the toast.
        if (storyboardPictureEntity.getStatus() != 4) {
            hideLoading();
            Toast.makeText(this, "此图片不可用，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        int imgId = storyboardPictureEntity.getImgId();
        CallbackHub modifyImageCallback = new CallbackHub(12, this);
        Handler handler = StoryboardModifyManager.handler;
        DataService.postEnqueue("https://api.videoservice.example/papp/ai_video/modify_storyboard_img",
                android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                AttributionManager.encryptContextParams(AppLifecycleManager.appContext), "appCode", "deepvideoai")
                .add("id", "" + imgId).build(), new ReplaceStoryboardImgCallback(imgId, modifyImageCallback));
    }
}
