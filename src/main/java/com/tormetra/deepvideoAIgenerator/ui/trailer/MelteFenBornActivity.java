/*
 * Shows the materials (images and videos) chosen for a trailer in a two-column grid that the user
 * can drag to reorder, with a trailing "add material" entry. The persisted LastTrailerSetEntity
 * from UserManage holds the real list, and the adapter shows a copy of it plus the add entry.
 * Picker results are appended to that set. Grid clicks either save the current grid order and open
 * the upload popup, delete an item from both the set and the grid, or preview it. As
 * TrailerManage.callback the activity receives onEntryChanged and onResult; a successful check
 * builds a form from the stored settings and posts a start-task request. initView must run before
 * initData, because initData uses the RecyclerView that initView takes from the binding.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import adapter.RequestHelper;

import meltefen.adapter.MaterialAdapter;

import databinding.ActivityAiTrailerBornBinding;

import dragsort.MaterialMoveCallback;

import app.ai.callback.AiViewModelFactory;

import json.JsonParser;

import app.trailer.ai.MaterialLoader;

import app.boardchange.UiActionRunnable;

import trailerlist.TrailerListListener;

import viewmodel.AiTrailerTaskViewModel;

import views.ViewLookup;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.MelteFenTaskListEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.libaitrailer.mgr.MelteFenManager;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;
import com.tormetra.libaitrailer.pop.PopUploadRemind;
import com.tormetra.libselector.entity.LocalMedia;
import com.tormetra.metasearchaichat.viewmodel.trailer.StartTrailerTaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * Registered as TrailerManage.callback in initView and onResume, and serves as the click listener
 * for the header views and the grid rows.
 */
public class MelteFenBornActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.ItemClickListener, TrailerManage.TrailerCallback {
    public static final int zeroValue;

    public AiTrailerTaskViewModel viewModel;
    public MaterialAdapter adapter;
    /**
     * Set to true only when the start-task request is sent. Later successful onResult calls then
     * return early, so one activity instance starts the task at most once.
     */
    public boolean isWarnShown;
    public ActivityAiTrailerBornBinding binding;
    /**
     * The grid taken from the binding in initView; it is null before initView runs.
     */
    public RecyclerView viewById;
    public ImageView backButton;
    public ImageView uploadButton;

    static {
        zeroValue = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1 && requestCode == 188) {
            Objects.toString(intent);
            if (intent == null) {
                return;
            }
            ArrayList<LocalMedia> mediaList;
            if (Build.VERSION.SDK_INT >= 33) {
                mediaList = intent.getParcelableArrayListExtra("extra_result_media", LocalMedia.class);
            } else {
                mediaList = intent.getParcelableArrayListExtra("extra_result_media");
            }
            Objects.toString(mediaList);
            if (mediaList == null) {
                return;
            }
            // The new picks are added to the stored list rather than replacing it, and the set is
            // saved before being read again, so the grid shows the persisted list.
            LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
            trailerSet.getVideoSizeId();
            trailerSet.addTrailerSelectList(MelteFenManager.toTrailerEntities(mediaList));
            UserManage.saveLastTrailerSet(trailerSet);
            List<MelteFenSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
            // type 3000 is the trailing "add material" item
            MelteFenSelectEntity addEntity = new MelteFenSelectEntity();
            addEntity.trailerType = 3000;
            trailerSelectList.add(addEntity);
            adapter.setData(trailerSelectList);
            trailerSelectList.size();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Looks up each required child in order, updating missingId before every lookup so the
        // exception names the first view that is absent. One lookup is only checked for presence
        // and is not passed to the binding.
        View view = getLayoutInflater().inflate(2131558491, null, false);
        int missingId = 2131361945;
        TextView view1 = (TextView) ViewLookup.findChildViewById(2131361945, view);
        if (view1 != null) {
            missingId = 2131362902;
            ImageView view2 = (ImageView) ViewLookup.findChildViewById(2131362902, view);
            if (view2 != null) {
                missingId = 2131362951;
                ImageView view3 = (ImageView) ViewLookup.findChildViewById(2131362951, view);
                if (view3 != null) {
                    missingId = 2131363584;
                    RecyclerView view4 = (RecyclerView) ViewLookup.findChildViewById(2131363584, view);
                    if (view4 != null) {
                        missingId = 2131364610;
                        TextView view5 = (TextView) ViewLookup.findChildViewById(2131364610, view);
                        if (view5 != null) {
                            missingId = 2131364971;
                            if (ViewLookup.findChildViewById(2131364971, view) != null) {
                                missingId = 2131364978;
                                View view6 = ViewLookup.findChildViewById(2131364978, view);
                                if (view6 != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new ActivityAiTrailerBornBinding(root, view1, view2, view3, view4, view5, view6);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the RecyclerView lookup fails, missingId holds the fourth id, and
        // its resource name ends up in the message.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    @Override
    public final void initData() {

        adapter = new MaterialAdapter(this);
        // The activity is the listener here; onItemClick tells the row's child views apart by
        // comparing references.
        adapter.itemLongClickListener = this;

        viewById.setLayoutManager(new GridLayoutManager(this, 2));
        viewById.setAdapter(adapter);

        // Dragging reorders only adapter.items. That order reaches the stored set only when the
        // create card is clicked, which copies the grid back into it.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new MaterialMoveCallback(adapter));
        touchHelper.attachToRecyclerView(viewById);
        refreshTrailerList();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers on every resume, because onRelease clears the callback only while it still
        // points at this activity. Then reloads the grid from the persisted set.
        TrailerManage.callback = this;
        refreshTrailerList();
    }

    /**
     * Copies the stored list before appending the add entry, so the persisted list itself never
     * gains that entry. setData is posted to the RecyclerView's queue and so runs after the
     * current UI work.
     */
    public final void refreshTrailerList() {
        List<MelteFenSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();

        MelteFenSelectEntity addEntity = new MelteFenSelectEntity();
        addEntity.trailerType = 3000;

        ArrayList<MelteFenSelectEntity> list = new ArrayList<>(trailerSelectList);
        list.add(addEntity);

        binding.recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                MelteFenBornActivity.this.adapter.setData(list);
            }
        });

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismisses the video preview kept in the static MaterialLoader field so it does not stay
        // open over a paused screen; the field itself is not cleared.
        BasePopupWindow window = MaterialLoader.lastVideoMaterial;
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        ActivityAiTrailerBornBinding viewBinding = binding;
        backButton = viewBinding.backIcon;
        uploadButton = viewBinding.uploadIcon;
        viewById = viewBinding.recyclerView;
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        TrailerManage.callback = this;

        // The factory builds the view model, and TrailerStartObserver watches taskLiveData only
        // while this activity's lifecycle is active.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiTrailerTaskViewModel.class);
        viewModel.taskLiveData.observe(this, new TrailerStartObserver(this));
    }

    @Override
    public final void onRelease() {
        // Clears the callback only if it is still this activity, so a newer registrant is left in
        // place.
        if (TrailerManage.callback == this) {
            TrailerManage.callback = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is not read; a DeferredActionRunnable with code 19 is queued on the grid
        // instead.
        viewById.post(new DeferredActionRunnable(19, this));
    }

    /**
     * The back icon and the title both close the screen; the upload icon opens PopUploadRemind.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == uploadButton) {
            new PopUploadRemind(this).showPopupWindow();
        } else if (v == binding.titleText) {
            finish();
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object obj, int position) {
        MelteFenSelectEntity entity = (MelteFenSelectEntity) obj;
        CardView create = (CardView) holder.getView(2131362170);
        ImageView view2 = (ImageView) holder.getView(2131362828);
        ImageView view3 = (ImageView) holder.getView(2131362931);

        if (view == create) {
            // PlaybackStats.isFastClick screens out rapid repeat taps, so the list is saved and
            // the popup opened once.
            if (!PlaybackStats.isFastClick()) {
                // Drops the add entry from the adapter's current, possibly drag-reordered, list.
                // It then saves that list as the selection, so the on-screen order is persisted
                // before uploading.
                List<MelteFenSelectEntity> data = adapter.items;
                ArrayList<MelteFenSelectEntity> canShow = new ArrayList<>();
                for (MelteFenSelectEntity datum : data) {
                    if (datum.getIsAddType()) {
                        continue;
                    }
                    canShow.add(datum);
                }
                LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
                trailerSet.setTrailerSelectList(canShow);
                UserManage.saveLastTrailerSet(trailerSet);

                // Mirrors the same list into the TrailerListListener registered under
                // BaseFragment, if one is registered.
                TrailerListListener listener = (TrailerListListener) EventDispatcher.getInstance().findListener(BaseFragment.class);

                if (listener != null) {
                    listener.items.clear();
                    listener.items.addAll(canShow);
                }

                new PopUploadMaterial(this).showPopupWindow();

            }
        } else if (view == view2) {
            // Delete branch: finds the matching id in the stored list, removes it and saves, then
            // removes the first grid row with the same id.
            LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
            List<MelteFenSelectEntity> trailerSelectList = trailerSet.getTrailerSelectList();
            for (MelteFenSelectEntity trailerSelectEntity : trailerSelectList) {
                if (entity.getIsAddType()) {
                    continue;
                }
                if (entity.id.equals(trailerSelectEntity.id)) {
                    trailerSelectList.remove(trailerSelectEntity);

                    trailerSet.setTrailerSelectList(trailerSelectList);
                    UserManage.saveLastTrailerSet(trailerSet);

                    BaseRecyclerAdapter adapter1 = this.adapter;
                    String id = entity.id;
                    List items = adapter1.items;
                    for (int i = 0; i < items.size(); i++) {
                        MelteFenSelectEntity trailerSelectEntity1 = (MelteFenSelectEntity) items.get(i);
                        if (id.equals(trailerSelectEntity1.id)) {
                            adapter1.removeItem(i);
                            break;
                        }
                    }

                    adapter.items.size();

                    // The loop stops right after the removal so the for-each does not keep walking
                    // a list it has just changed.
                    break;
                }
            }
            LastTrailerSetEntity trailerSet1 = UserManage.getLastTrailerSet();
            new JsonParser().toJson(trailerSet1.getTrailerSelectList());
            return;

        } else if (view == view3) {
            // Images open through showImageMaterial. A video preview is stored in the static
            // lastVideoMaterial so that onPause can dismiss it; its empty view is hidden and its
            // dismiss listener cleared before it is shown.
            if (entity.getIsImageType()) {
                MaterialLoader.showImageMaterial(this, entity.picRestorePath, position, true, null);
            } else {
                String videoFilePath = entity.videoFilePath;
                MaterialLoader.lastVideoMaterial = new PopSelectVideoMaterial(this);
                MaterialLoader.lastVideoMaterial.emptyView.setVisibility(View.GONE);
                MaterialLoader.lastVideoMaterial.setVideo(position, videoFilePath);
                PopSelectVideoMaterial material = MaterialLoader.lastVideoMaterial;
                material.setOnDismissListener(null);
                material.showPopupWindow();
            }
        }

    }

    @Override
    public final void onEntryChanged(MelteFenSelectEntity entity) {
        BaseRecyclerAdapter adapter1 = this.adapter;
        List items = adapter1.items;
        for (int i = 0; i < items.size(); i++) {
            MelteFenSelectEntity trailerSelectEntity = (MelteFenSelectEntity) items.get(i);
            if (trailerSelectEntity.getIsAddType()) {
                continue;
            }

            if (trailerSelectEntity.id.equals(entity.id)) {
                adapter1.refreshItem(i);
                break;
            }
        }
        hideLoading();
        runOnUiThread(new UiActionRunnable(11, this));
    }

    @Override
    public final void onResult(int code, String msg) {
        if (code == 1) {
            LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
            if (!trailerSet.getIsHadAllSelectWarnChecked()) {
                return;

            }
            if (isWarnShown == true) {
                return;
            }
            binding.subtitleText.setText("该页面素材排序和视频相同，长按拖动修改图片顺序");
            List<MelteFenSelectEntity> trailerSelectList = trailerSet.getTrailerSelectList();
            BaseRecyclerAdapter adapter1 = adapter;


            // Redisplays the stored selection plus the add entry before deciding whether to start
            // the task.
            ArrayList<MelteFenSelectEntity> entities = new ArrayList<>(trailerSelectList);

            MelteFenSelectEntity addEntity = new MelteFenSelectEntity();
            addEntity.trailerType = 3000;

            entities.add(addEntity);

            adapter1.setData(entities);

            new JsonParser().toJson(entities);

            // If the warning was passed, the task request is sent; otherwise loading is hidden and
            // the code-11 action runs.
            if (trailerSet.getIsAllSelectPassWarn()) {
                isWarnShown = true;
                // start the trailer generation task with the current settings and materials
                AiTrailerTaskViewModel taskViewModel = this.viewModel;
                LastTrailerSetEntity currentSet = UserManage.getLastTrailerSet();
                // currentSet and materialSet are two separate reads of the same stored set: one
                // supplies the settings, the other the materials.
                LastTrailerSetEntity materialSet = UserManage.getLastTrailerSet();
                List<MelteFenSelectEntity> selectList = materialSet.getTrailerSelectList();
                ArrayList<MelteFenTaskListEntity> fileList = new ArrayList<>();
                // sort is 1-based in list order, so three items get "1", "2", "3". An entity that
                // is neither image nor video still takes its sort slot, but its fileType and url
                // are not set here.
                int sort = 0;
                Iterator<MelteFenSelectEntity> iterator = selectList.iterator();
                while (iterator.hasNext()) {
                    sort++;
                    MelteFenSelectEntity selectEntity = iterator.next();
                    MelteFenTaskListEntity taskEntity = new MelteFenTaskListEntity();
                    taskEntity.sort = String.valueOf(sort);
                    if (selectEntity.getIsImageType()) {
                        taskEntity.fileType = 1;
                        taskEntity.url = selectEntity.picUrlEntity.url;
                    } else if (selectEntity.getIsVideoType()) {
                        taskEntity.fileType = 2;
                        taskEntity.url = selectEntity.frameCheckUrlEntity.videoUrl;
                    }
                    fileList.add(taskEntity);
                }
                String fileListJson = taskViewModel.jsonParser.toJson(fileList);
                String acsParam = RequestHelper.getAcsParam();
                int bgmId = currentSet.getBgmId();
                String borderColor = currentSet.borderColor;
                String fontColor = currentSet.fontColor;
                int subtitleSize = currentSet.getSubtitleSize();
                boolean isAiScript = currentSet.isAiScript;
                String trailerScript = currentSet.getTrailerScript();
                String speechEmotion = currentSet.speechEmotion;
                String speechPitch = currentSet.speechPitch;
                String speechSpeed = currentSet.speechSpeed;
                int subtitlePosition = currentSet.getSubtitlePosition();
                int voiceId = currentSet.getVoiceId();
                String aiIdeaContent = currentSet.getAiIdeaContent();
                int videoSizeId = currentSet.getVideoSizeId();
                // A voiceId of 0 falls back to timber 47, while any other value is sent as is:
                // voiceId 12 sends "12".
                int timberId = voiceId == 0 ? 47 : voiceId;
                // Each String setting is dereferenced with toString(), so a null borderColor,
                // fontColor, script, speech field or inspiration throws NullPointerException
                // before anything is sent. fontSize and the fixed reserve of 8 are passed through
                // DimenUtils.dpToPx. isAi is sent as "1" or "0".
                FormBody body = new FormBody.Builder().add("acsparam", acsParam)
                        .add("appCode", "YOUR_APP_CODE").add("bgmId", String.valueOf(bgmId))
                        .add("borderColor", borderColor.toString()).add("fileList", fileListJson)
                        .add("fontColor", fontColor.toString())
                        .add("fontSize", String.valueOf(DimenUtils.dpToPx(subtitleSize)))
                        .add("isAi", isAiScript ? "1" : "0").add("script", trailerScript.toString())
                        .add("speechEmotion", speechEmotion.toString()).add("speechPitch", speechPitch.toString())
                        .add("reserveSubtitlePositionVal", String.valueOf(DimenUtils.dpToPx(8)))
                        .add("speechSpeed", speechSpeed.toString())
                        .add("subtitlePosition", String.valueOf(subtitlePosition))
                        .add("inspiration", aiIdeaContent.toString()).add("timberId", String.valueOf(timberId))
                        .add("videoSize", String.valueOf(videoSizeId)).build();
                currentSet.toString();
                // The request is sent asynchronously, and its response goes to
                // StartTrailerTaskCallback, which wraps the view model observed in initView.
                DataService.postEnqueue("https://api.example/papp/promo_video/start_task", body,
                        new StartTrailerTaskCallback(taskViewModel));
            } else {
                hideLoading();
                runOnUiThread(new UiActionRunnable(11, this));
            }
        } else {

            runOnUiThread(new UiActionRunnable3(14, this));

            String s = "&msg=" + msg;
            UserManage.reportRequestError("trailer_check", s);
        }
    }
}
