/*
 * Shows a swipeable detail view of finished generated pictures read from the local database. From
 * that view the user can regenerate a picture, edit it with a new description, share it, save it
 * to the album or read its prompt. initData reads the target row id into picId and builds the
 * pager from every picture row marked finished, opening at the page whose id matches. The
 * regenerate and edit flows each insert a prompt row and a picture row that share one timestamp
 * talkId, point picId at the new picture row and send the task through presenter4. Results come
 * back through onSendDrawTaskResult and the picBorn callbacks, which are posted to the UI thread.
 * The EventBus registration, the picBornCallback and the watermark listener set up here are undone
 * in onRelease.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;

import mivovia.MivoViaViewModel;
import app.AppLifecycleManager;
import app.ai.callback.AiViewModelFactory;
import app.binding.ChatPanelBinding;
import app.ai.model.HomeTab;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.MessagePictureEvent;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.entities.PictureTopExampleBean;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopDetailMoreTools;
import com.tormetra.baselib.pop.PopDetailPrompt;
import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.presenters.AiDrawPresenter;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PicPagerAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.PicDetailFragment;

import dispatch.EventBus;
import dispatch.SubscribeConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.tormetra.baselib.widgets.QuateTorPointsView;

public class AiPicDetailActivity extends BaseBindActivity<BasePresenter> implements Contact.DrawingProductionView, Contact.PicBornSinglePicCallBack {

    public static final int INITIAL_INDEX = 0;
    // 组件
    public ImageView backButton;
    public ImageView moreButton;
    public ConstraintLayout bottomPanel;
    public PopPermissionTipWindow permissionPopup;
    public PopDetailMoreTools morePopup;
    public PopDetailPrompt promptPopup;

    public LinearLayout regenerateLayout;
    public LinearLayout promptLayout;
    public LinearLayout shareLayout;
    public LinearLayout downloadLayout;
    /**
     * Raw list of AiPicDbDataEntity rows that have dataType 2 and are marked finished, kept in DAO
     * load order. setupViewPager hands this same list object to pagerAdapter.list, and the prompt
     * lookup in onClick searches it by id.
     */
    public ArrayList pictureEntities;
    public PicPagerAdapter pagerAdapter;
    public PageChangeListener pageChangeListener;

    /**
     * Taken from the KEY_LAST_BORN_PIC_ID extra, or 0 when the extra is missing. onResume loads
     * this row to decide whether to register for generation callbacks.
     */
    public long lastPicId;
    /**
     * Row id of the picture that the actions act on. It starts as the KEY_BORN_PIC_ID extra, and
     * both regenerate paths replace it with the id of the picture row they insert. The more popup,
     * share, download and prompt lookup all read it.
     */
    public long picId;
    /**
     * Pager position of the row whose id equals picId. If no finished row matches, it keeps its
     * previous value, which is 0 on first load.
     */
    public int currentIndex;
    /**
     * Created in initView with this activity as its view; it starts both kinds of draw task, and
     * their result arrives in onSendDrawTaskResult.
     */
    public AiDrawPresenter presenter4;
    public ChatPanelBinding binding;
    /**
     * Holds the listener this activity last put on the shared WatermarkProcessor, so onRelease can
     * clear the processor's field only while it still points at this listener.
     */
    public WatermarkProcessor.WatermarkListener watermarkListener;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createContentView() {
        // Lets the activity follow the device sensor, so onConfigurationChanged sees landscape and
        // portrait changes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration= getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        // binding is assigned only here; initView, initData and every handler read it without a
        // null check, so it must exist before they run.
        binding = ChatPanelBinding.inflatePicDetail(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        getWindow().setNavigationBarColor(getColor(R.color.c_191a1f));
        Handler handler = new Handler(Looper.getMainLooper());
        // Needed for onEvent to receive MessagePictureEvent; onRelease unregisters.
        EventBus.getDefault().register(this);
        presenter4 = new AiDrawPresenter(this);
        // Binding fields are cast to the concrete types the handlers use; their names do not match
        // the roles, so the field names on this activity are the readable mapping.
        backButton = (ImageView) binding.labelView;
        moreButton = (ImageView) binding.iconView;
        bottomPanel = (ConstraintLayout) binding.tertiaryLayout;
        regenerateLayout  = (LinearLayout) binding.listContainer;
        shareLayout  = (LinearLayout) binding.footerContainer;
        downloadLayout  = (LinearLayout) binding.sideContainer;
        promptLayout  = (LinearLayout) binding.bottomContainer;
        // 绑定点击事件
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        regenerateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        promptLayout.setOnClickListener(this);
        // Share is only ever made visible, here and in onResume, never hidden; the onResume copy
        // shows it when VIP status is gained while away.
        if(UserManage.isVip()){
            shareLayout.setVisibility(View.VISIBLE);
        }

        // bannerContainer opens the edit panel (secondaryLayout), and contentView submits the edit
        // description typed in titleText.
        binding.bannerContainer.setOnClickListener(this);

        binding.contentView.setOnClickListener(this);

        // 初始化 ViewModel
        new ViewModelProvider(this, new AiViewModelFactory()).get(MivoViaViewModel.class).liveData
                .observe(this, new MultiResultObserver(0, this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to landscape is reported; a return to portrait is not.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UserManage.reportAction(this,"screen_orientation", "&orientation=land");
        }
        // Any configuration change, not only rotation, closes the open prompt popup and the report
        // popup of the more-tools popup.
        if (promptPopup!=null){
            promptPopup.dismiss();
        }
        if (morePopup!=null && morePopup.reportPopup!=null){
            morePopup.reportPopup.dismiss();
        }
    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        picId = intent.getLongExtra("KEY_BORN_PIC_ID", 0);
        lastPicId = intent.getLongExtra("KEY_LAST_BORN_PIC_ID", 0);
        // Only ids above 2 get the banner and regenerate visibility set here. For example, picId 2
        // gives 2 - 1 = 1, which is not above 1, so both keep their layout defaults. picId 3 gives
        // 2 and runs both checks.
        if(picId - 1 > 1){// 是否需要展示 编辑已上传图片
            final boolean hasRecentImage = hasRecentImage();
            binding.bannerContainer.setVisibility(hasRecentImage ? View.VISIBLE : View.GONE);
            final boolean canRegenerate = canRegenerate();
            binding.listContainer.setVisibility(canRegenerate?View.VISIBLE:View.GONE);
        }
        // Runs after picId is set, because it picks the start page by matching picId.
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the DAO session lazily, in the same way as setupViewPager, because either may run
        // first against a null session.
        if(DaoMigrationHelper.daoSession==null)DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
        AiPicDbDataEntity latestEntity = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.load(lastPicId);

        // A row state above -1 makes this activity the global picBornCallback, so generation
        // progress for it is delivered to picBornImgLoadFinish, picBornError and picBornIllegal.
        if(latestEntity.picBornState>-1){
            UserManage.picBornCallback = this;
        }

        // The QuateTorPointsView in primaryLayout shows the user's aiDrawImg2ImgPoints only for
        // VIP users and is hidden otherwise.
        int aiDrawImg2ImgPoints = UserManage.getUserBean().aiDrawImg2ImgPoints;
        if(UserManage.isVip()){
            shareLayout.setVisibility(View.VISIBLE);
            ((QuateTorPointsView) binding.primaryLayout).setPointsCount(aiDrawImg2ImgPoints);
            binding.primaryLayout.setVisibility(View.VISIBLE);
        } else {
            binding.primaryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1001 is passed to the report popup of the more-tools
        // popup, if that popup exists.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if(this.morePopup.reportPopup!=null){
                this.morePopup.reportPopup.handleImagePicked(data);
            }
        }
        // Request 1002 is the code that savePicture passes to showRationale. The save is retried
        // from here when write permission is now granted, whatever the resultCode.
        if(requestCode == 1002){
            boolean permissionGrantedAfterRequest = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // 权限现在已授予，可以执行相关操作
            if (permissionGrantedAfterRequest) savePicture(picId);
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The fast-click guard runs before every branch, so a quick second tap does nothing.
        if (ClickUtils.isFastClick(view))return;

        // While the edit panel is open, back closes it and restores the banner from hasRecentImage
        // instead of finishing; onKeyDown does the same for the hardware key.
        if(view== backButton){
            if(binding.secondaryLayout.getVisibility()==View.VISIBLE){
                binding.bannerContainer.setVisibility(hasRecentImage() ? View.VISIBLE : View.GONE);
                binding.secondaryLayout.setVisibility(View.GONE);
                return;
            }
            finish();
            return;
        }
        if(view== moreButton){
            // The popup is built once and reused, with entityId refreshed to the current picId on
            // each open.
            if (morePopup==null)morePopup = new PopDetailMoreTools(this);
            morePopup.entityId = picId;
            morePopup.showPopupWindow(moreButton);
            return;
        }

        if(view== regenerateLayout){
            // Any generation still loading blocks a new one.
            if(UserManage.hasPicBornLoading()){
                Toast.makeText(this, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            WeakReference weakReference = new WeakReference(AiPicDetailActivity.this);
            Context context=(Context) weakReference.get();
            // A true result from checkFuncUsable ends the click here, before any row is read.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_DRAWING.id)) return;

            AiPicDbDataEntity picDataEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
            // For an edited picture, picId - 1 is read as the row inserted just before it, which
            // regenerateWithPicture fills as the prompt row carrying the source image's base64.
            if(picDataEntity.imgType == 200){//编辑图片
                AiPicDbDataEntity preEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId - 1);
                if(preEntity!=null && !TextUtils.isEmpty(preEntity.picBase64)) {
                    regenerateWithPicture(preEntity.picBase64);
                } else {
                    Toast.makeText(this, "原图片已失效，请重新生成！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Other picture types get a fresh pair of rows: a prompt row with dataType 1, then
                // a picture row with dataType 2 linked by promptId. The pair shares the same
                // timestamp talkId and copies the prompt, model code, size, ratio and imgType of
                // the clicked row.
                showLoading();
                long timestamp = System.currentTimeMillis();
                AiPicDbDataEntity dataEntity = new AiPicDbDataEntity();
                dataEntity.setTalkId(String.valueOf(timestamp));
                dataEntity.setDataType(1);
                dataEntity.setPicPikPrompt(picDataEntity.getPicPikPrompt());// 将Prompt设置为点击的图片的Prompt
                dataEntity.setPicPikEnPrompt(picDataEntity.getPicPikEnPrompt());// EnPrompt
                long promptId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(dataEntity);

                AiPicDbDataEntity regenerateEntity = new AiPicDbDataEntity();
                regenerateEntity.setTalkId(String.valueOf(timestamp));
                regenerateEntity.setPromptId(promptId);
                regenerateEntity.setDataType(2);
                regenerateEntity.setPicPikPrompt(picDataEntity.getPicPikPrompt());
                regenerateEntity.setPicPikEnPrompt(picDataEntity.getPicPikEnPrompt());
                regenerateEntity.setPictureModelCode(picDataEntity.getPictureModelCode());
                regenerateEntity.setPictureWidth(picDataEntity.getPictureWidth());
                regenerateEntity.setPictureHeight(picDataEntity.getPictureHeight());
                regenerateEntity.setSizeRatio(picDataEntity.getSizeRatio());
                regenerateEntity.imgType = picDataEntity.getImgType();
                // From here picId names the new row, so later share, download and prompt actions
                // target it.
                picId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(regenerateEntity);

                // 视频风格
                String picState = UserManage.getPictureOldModel().getVideoStyleId().toString();
                // The stored model code is parsed as an int only for imgType 3, which otherwise
                // sends -1, and for imgType 4, which otherwise sends 0.
                int pictureModelCode3 = regenerateEntity.getImgType() == 3 ? Integer.parseInt(regenerateEntity.getPictureModelCode()) :-1;
                int pictureModelCodeSelfDraw = regenerateEntity.getImgType() == 4 ? Integer.parseInt(regenerateEntity.getPictureModelCode()) :0 ;
                // The task carries the clicked row's prompt and size ratio and the new row's id;
                // its result is handled in onSendDrawTaskResult.
                presenter4.startDraw(AiPicDetailActivity.this, pictureModelCode3, picId, //ModelCode
                        "", 0, picDataEntity.getPicPikPrompt(), picDataEntity.getSizeRatio(), picState, 1,
                        0, "", pictureModelCodeSelfDraw, 0, 0);
            }
            return;
        }
        if(view== shareLayout){
            // 需要水印时先生成水印图，再打开图片
            AiPicDbDataEntity currentEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
            // A missing row ends the share with no message.
            if(currentEntity==null)return;

            // With watermarking on, the watermarked copy is opened if it already exists. Otherwise
            // PicDetailSaveCallback is registered and the watermark is made from the original
            // path. Without watermarking, the original file is opened directly.
            if(UserManage.shouldShowWaterMark()){
                if(FileUtils.isFileReady(resolveFilePath(currentEntity.picFilePath))){
                    // 打开文件选择意图
                    FileOpener.openFile(this, resolveFilePath(currentEntity.picFilePath), "image/*");
                } else {
                    WatermarkProcessor.getInstance().listener = watermarkListener = new PicDetailSaveCallback(this,currentEntity);
                    WatermarkProcessor.getInstance().addWatermark(currentEntity.picFilePath);
                }
            } else {
                // 打开文件选择意图
                FileOpener.openFile(this, currentEntity.picFilePath, "image/*");
            }
            return;
        }
        if(view== downloadLayout){
            // Non-VIP users get the unlock prompt, and nothing is saved.
            if(!UserManage.isVip()){
                WeakReference weakReference = new WeakReference(AiPicDetailActivity.this);
                Context context= (Context) weakReference.get();
                FuncAccessGate.promptFuncUnlock(HomeTab.AI_DRAWING.id);
                return;
            }
            savePicture(picId);
            return;
        }
        if(view== promptLayout){// 点击“提示词”时，对底部面板执行动画
            // Pulses the bottom panel over 300 between 0 and its measured height, then opens the
            // prompt popup. The popup is created once, with PicDetailDismissListener attached.
            ButtonPulseAnimator animator = new ButtonPulseAnimator();
            animator.attach(this);
            animator.targetView = bottomPanel;
            animator.start(300, 0.0F, bottomPanel.getMeasuredHeight());
            animator.setRepeatCount(0);
            if (promptPopup == null) {
                promptPopup = new PopDetailPrompt(this);
                promptPopup.setOnDismissListener(new PicDetailDismissListener(this));
            }
            // The popup shows the prompt of the picture with picId.
            for (Object item : pictureEntities) {
                // If no row matches picId, the popup keeps whatever text it showed last time.
                if (((AiPicDbDataEntity) item).get_id() == picId) {
                    promptPopup.contentText.setText(((AiPicDbDataEntity) item).getPicPikPrompt());
                }
            }

            promptPopup.showPopupWindow();
            return;
        }

        if(view== binding.bannerContainer){
            // Swaps the banner for the edit panel; back or the back button swaps them again.
            binding.bannerContainer.setVisibility(View.GONE);
            binding.secondaryLayout.setVisibility(View.VISIBLE);
            return;
        }

        if(view== binding.contentView){
            ConfigPreferences.setLastCreatePictureType(0);
            WeakReference weakReference = new WeakReference(AiPicDetailActivity.this);
            Context context=(Context) weakReference.get();

            // 按当前创作类型检查功能是否受限
            boolean checkFuncUsable = ConfigPreferences.getLastCreatePictureType() == 1
                    ? FuncAccessGate.checkFuncUsable(UserManage.funcIdF)
                    : ConfigPreferences.getLastCreatePictureType() == 2
                    ? FuncAccessGate.checkFuncUsable(UserManage.funcIdG)
                    : ConfigPreferences.getLastCreatePictureType() == 3
                    ? FuncAccessGate.checkFuncUsable(UserManage.funcIdL)
                    : FuncAccessGate.checkFuncUsable(HomeTab.AI_DRAWING.id);
            if(checkFuncUsable )return;
            // Users who should see the pay prompt are sent to LoginFirstActivity with
            // isHwGetAiAnswer set, and the edit stops.
            if (UserManage.shouldShowPayPrompt()) {
                Intent intent = new Intent(this, LoginFirstActivity.class);
                intent.putExtra("isHwGetAiAnswer", true);
                startActivity(intent);
                return;
            }
            if(UserManage.hasPicBornLoading()){
                Toast.makeText(this, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            String imageDescription = ((TextView) binding.titleText).getText().toString().trim();
            // An empty description, after trimming, stops the edit before any row is read.
            if(TextUtils.isEmpty(imageDescription)){
                Toast.makeText(this, "请描述你想要的修改", Toast.LENGTH_SHORT).show();
                return;
            }
            AiPicDbDataEntity curEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
            // An empty picBase64 on the current row makes regenerateWithPicture show a message and
            // return. It shows loading itself once its checks pass.
            regenerateWithPicture(curEntity.picBase64); // 使用当前图片的 base64 数据
        }
    }

    /**
     * Inserts a prompt row (dataType 4, state -1), then a picture row (dataType 2, imgType 200),
     * and sends the draw task for that picture row. It shows a message and returns without
     * inserting anything if base64Data or the current file path is empty.
     */
    public void regenerateWithPicture(String base64Data) {
        // Both checks use the current row; the base64Data argument is the image sent with the
        // task.
        AiPicDbDataEntity currentEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
        if(TextUtils.isEmpty(base64Data) || TextUtils.isEmpty(currentEntity.picFilePath)){
            Toast.makeText(this, "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
            return;
        }
        String userInputPrompt = ((TextView) binding.titleText).getText().toString().trim();

        // 未输入新描述时，以上一张图片为底版
        String picPath = currentEntity.picFilePath;
        String base64Data2 = currentEntity.picBase64;
        // Only ids above 2 with no typed description use the previous row as the base image. For
        // example, picId 5 with an empty field reads row 4 and takes its path and base64 where
        // they are set, falling back to row 5's values. The contentView path always has typed
        // text, so there this is false.
        boolean willRegenerateOnOldPicture = (picId-1 > 1) && TextUtils.isEmpty(userInputPrompt);
        if(willRegenerateOnOldPicture){
            AiPicDbDataEntity preEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId - 1);
            picPath = TextUtils.isEmpty(preEntity.picFilePath) ? currentEntity.picFilePath : preEntity.picFilePath;
            base64Data2 = TextUtils.isEmpty(preEntity.picBase64) ? currentEntity.picBase64 : preEntity.picBase64;
        }

        // With no typed text, the current row's prompt is reused for both new rows and the task.
        userInputPrompt = TextUtils.isEmpty(userInputPrompt) ? currentEntity.getPicPikPrompt() : userInputPrompt;

        // The user's aiPicRebornCount is reset to 0 and saved before any row is inserted.
        UserManage.getUserBean().aiPicRebornCount = 0;
        UserManage.saveUserBean();

        showLoading();

        long timestamp = System.currentTimeMillis();
        // The prompt row has dataType 4 and state -1 and stores the base image's path and base64.
        // canRegenerate and the imgType 200 regenerate branch later read this row as picId - 1.
        AiPicDbDataEntity promptEntity = new AiPicDbDataEntity();
        promptEntity.setTalkId(String.valueOf(timestamp));
        promptEntity.setDataType(4);
        promptEntity.setPicPikPrompt(userInputPrompt);
        promptEntity.setPicBornState(-1);
        promptEntity.setPicFilePath(picPath);
        promptEntity.setPicBase64(base64Data2);
        long promptEntityId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(promptEntity);

        AiPicDbDataEntity dataEntity = new AiPicDbDataEntity();
        dataEntity.setTalkId(String.valueOf(timestamp));
        dataEntity.setPromptId(promptEntityId);
        dataEntity.setDataType(2);
        dataEntity.setPicPikPrompt(userInputPrompt);
        dataEntity.setPictureModelCode(currentEntity.getPictureModelCode());
        dataEntity.setPictureWidth(currentEntity.getPictureWidth());
        dataEntity.setPictureHeight(currentEntity.getPictureHeight());
        dataEntity.setSizeRatio(currentEntity.getSizeRatio());
        dataEntity.imgType = 200;// 编辑图片
        // picId now points at the new edited-picture row, with imgType 200.
        picId = DaoMigrationHelper.getAiPicDbDataEntityDao().insert(dataEntity);

        // 视频风格
        String picState = UserManage.getPictureOldModel().getVideoStyleId().toString();
        ((TextView) binding.titleText).setText("");

        // Sends model code -1 and type 200, with base64Data, the argument, as the image payload;
        // base64Data2 is stored only on the prompt row.
        presenter4.sendDrawTask(AiPicDetailActivity.this, -1, picId, "",
                0, TextUtils.isEmpty(userInputPrompt)?currentEntity.getPicPikPrompt():userInputPrompt, currentEntity.getSizeRatio(), picState, 200,
                0, "", base64Data, 0, 0, 0);
    }
    public void setupViewPager() {
        if(DaoMigrationHelper.daoSession==null)DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
        // Loads every row, then keeps only finished rows with dataType 2, so prompt rows and
        // unfinished pictures never get a page.
        List<AiPicDbDataEntity> entityList = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.loadAll();
        pictureEntities = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            AiPicDbDataEntity dataEntity = entityList.get(i);
            if(dataEntity.getDataType() == 2){
                if(dataEntity.getIsPicBornFinished()){
                    pictureEntities.add(dataEntity);
                }
            }
        }

        // 找到当前图片在列表中的位置
        for (int i = 0; i < pictureEntities.size(); i++) {
            AiPicDbDataEntity entity = (AiPicDbDataEntity) pictureEntities.get(i);
            if ( picId == entity.get_id()) {
                currentIndex = i;
            }
        }
        // One PicDetailFragment is created per list entry and identified by its row id under
        // KEY_BORN_PIC_ID, so pages and list positions line up one to one.
        pagerAdapter = new PicPagerAdapter(this);
        pagerAdapter.list = pictureEntities;
        // 每张图片对应一个详情页
        for (int i = 0; i < pictureEntities.size(); i++) {
            AiPicDbDataEntity entity = (AiPicDbDataEntity) pictureEntities.get(i);
            Fragment fragment = new PicDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("KEY_BORN_PIC_ID", entity.get_id());
            fragment.setArguments(bundle);
            pagerAdapter.fragments.add(fragment);
        }
        // Turning off state saving keeps the pager from restoring an old position on recreation;
        // the start page always comes from currentIndex.
        binding.pager.setSaveEnabled(false);
        ((ViewPager2) binding.pager).setAdapter(pagerAdapter);
        pageChangeListener = new PageChangeListener(this);
        ((ViewPager2) binding.pager).registerOnPageChangeCallback(pageChangeListener);
        ((ViewPager2) binding.pager).setCurrentItem(currentIndex, false);
    }
    /**
     * True only when the current row still has base64 and its talkId timestamp is at most 14 days
     * old, which is 1,209,600,000 ms. Example: talkId 1,000,000,000,000 and now 1,001,000,000,000
     * give a difference of 1,000,000,000, so the result is true.
     */
    public boolean hasRecentImage() {
        AiPicDbDataEntity curEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
        if(TextUtils.isEmpty(curEntity.picBase64)){
            return false;
        }
        long picTimestamp = Long.parseLong(curEntity.talkId);
        return System.currentTimeMillis() - picTimestamp <= TimeUnit.DAYS.toMillis(14);
    }
    // 编辑过的图片需原图在14天内仍有效才可重新生成
    public boolean canRegenerate() {
        // For edited pictures, picId - 1 is the prompt row that holds the source image.
        AiPicDbDataEntity preEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId - 1);
        AiPicDbDataEntity curEntity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
        if(curEntity.imgType == 4){//自绘图片 不让编辑更新
            return false;
        } else if(curEntity.imgType == 200){ // 编辑图片
            if(preEntity==null)return false;
            if(TextUtils.isEmpty(preEntity.picBase64)){
                return false;
            }

            // talkId is parsed as the millisecond timestamp that the insert paths store in it; the
            // check is the same 14-day window as hasRecentImage.
            long picTimestamp = Long.parseLong(preEntity.talkId);
            return System.currentTimeMillis() - picTimestamp <= TimeUnit.DAYS.toMillis(14);
        }
        // Any type other than 4 or 200 can always be regenerated.
        return true;
    }

    public void savePicture(long picId) {
        // 检查权限
        if (Build.VERSION.SDK_INT < 29) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // 之前已拒绝过时改为提示去开启权限
                if(!ConfigPreferences.getStorePermissionDenied()){
                    permissionPopup = new PopPermissionTipWindow(this,"【申请手机存储权限，用于保存图片到手机】");
                    permissionPopup.show();
                    ActivityCompat.requestPermissions(this, PermissionRequester.storagePermissions, 1002);
                } else {
                    PermissionRequester.showRationale(this,"请开启手机存储权限，为您提供下载图片功能",1002, null);
                }
                return;
            }
        }

        AiPicDbDataEntity entity = DaoMigrationHelper.loadAiPicDbDataEntity(picId);
        // With watermarking on, the save targets the watermarked copy: it is saved now if the file
        // is ready, or after watermarking succeeds. A failed watermark saves nothing and shows no
        // message.
        if(UserManage.shouldShowWaterMark()){
            if(FileUtils.isFileReady(resolveFilePath(entity.picFilePath))){
                boolean savedFlag = false;
                savedFlag = PlaybackStats.saveToAlbum(AiPicDetailActivity.this, resolveFilePath(entity.picFilePath));
                final boolean savedFlag2 = savedFlag;
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast reports success or an expired picture according to the boolean
                        // that saveToAlbum returned.
                        Toast.makeText(AiPicDetailActivity.this, savedFlag2?"图片已保存至相册":"图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Replaces the processor's single listener and also stores it in watermarkListener
                // for onRelease to compare against.
                WatermarkProcessor.getInstance().listener = watermarkListener = new WatermarkProcessor.WatermarkListener() {
                    @Override
                    public void onSuccess() {
                        if(FileUtils.isFileReady(resolveFilePath(entity.picFilePath))){
                            boolean savedFlag = false;
                            savedFlag = PlaybackStats.saveToAlbum(AiPicDetailActivity.this, resolveFilePath(entity.picFilePath));
                            final boolean savedFlag2 = savedFlag;
                            AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AiPicDetailActivity.this, savedFlag2?"图片已保存至相册":"图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    @Override
                    public void onFailure() {
                    }
                };
                WatermarkProcessor.getInstance().addWatermark(entity.picFilePath);
            }
        } else {
            // Without watermarking, the original file is saved and the toast is shown directly on
            // the calling thread.
            boolean savedFlag = false;
            savedFlag = PlaybackStats.saveToAlbum(this, entity.picFilePath);
            Toast.makeText(this, savedFlag?"图片已保存至相册":"图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Maps a stored file path to the watermarked copy's path; share and save use it to test for
     * that copy and to open or save it.
     */
    public String resolveFilePath(String filePath) {
        return WatermarkProcessor.getInstance().addWatermarkSuffix(filePath);
    }
    @SubscribeConfig(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagePictureEvent event) {
        int messageCode = event.getMessageCode();
        int messageCode3 = event.getMessageCode();
        // Code 7011448 toggles groupView and tertiaryLayout together, keyed on tertiaryLayout's
        // visibility so the two stay in step. Other codes are ignored.
        if (messageCode3 == 7011448) {
            // 切换底部面板的显示
            boolean panelVisible = ((ConstraintLayout)binding.tertiaryLayout).getVisibility() == View.VISIBLE;
            if (panelVisible) {
                ((Group)binding.groupView).setVisibility(View.GONE);
                ((ConstraintLayout)binding.tertiaryLayout).setVisibility(View.GONE);
            } else {
                ((Group)binding.groupView).setVisibility(View.VISIBLE);
                ((ConstraintLayout)binding.tertiaryLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSendDrawTaskResult(int code, String msg, AiDrawTaskBean result) {
        // The code, result and message are handed to TaskResultRunnable on the UI thread.
        runOnUiThread(new TaskResultRunnable(this, code, result, msg));
    }

    /**
     * This callback and the three that follow are part of DrawingProductionView but do no work in
     * this screen.
     */
    @Override
    public void onTopExampleType(int code, String msg, List<PictureTopExampleBean> list) {
    }

    @Override
    public void onProductionResult(int code, int pageNum, String msg, List<PictureExampleResultBean> list) {
    }

    @Override
    public void onPreWordsResult(int code, int pageNum, String msg, List<PictureExampleResultBean> list) {
    }

    @Override
    public void onRandomInsResult(int code, String msg, List<IncantationBean> list) {
    }

    /**
     * The picBornCallback and the watermark listener are cleared only if they still point at this
     * activity, so a registration made by another screen is left in place.
     */
    @Override
    public void onRelease() {
        ((ViewPager2) binding.pager).unregisterOnPageChangeCallback(pageChangeListener);
        EventBus.getDefault().unregister(this);
        if (UserManage.picBornCallback == this) UserManage.picBornCallback = null;
        if (WatermarkProcessor.getInstance().listener == watermarkListener) WatermarkProcessor.getInstance().listener = null;
    }

    /**
     * This callback and the two that follow post their handling to the UI thread; their id and
     * message arguments are not passed on.
     */
    @Override
    public void picBornImgLoadFinish(long id, String taskId, String videoUrl, String nsfwTag) {
        runOnUiThread(new androidx.activity.PostedCallbackRunnable(25, this));
    }

    @Override
    public void picBornError(long id, String msg) {
        runOnUiThread(new androidx.activity.DeferredTaskRunnable(26, this));
    }

    @Override
    public void picBornIllegal(long id, String msg) {
        runOnUiThread(new androidx.activity.IndexedTaskRunnable(29, this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the edit panel open, the back key closes it and returns without calling
            // super.onKeyDown.
            if(binding.secondaryLayout.getVisibility()==View.VISIBLE){
                binding.bannerContainer.setVisibility(hasRecentImage() ? View.VISIBLE : View.GONE);
                binding.secondaryLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip popup is dismissed for any request code.
        if (permissionPopup!=null){
            permissionPopup.dismiss();
        }
        // 处理READ_EXTERNAL_STORAGE和WRITE_EXTERNAL_STORAGE权限请求结果
        if (requestCode == 1002) {// 用来处理权限请求的回调
            // Either permission counts as a grant here; savePicture then rechecks both below API
            // 29. A denial is recorded, so the next save shows the rationale instead of requesting
            // again.
            boolean permissionGranted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) savePicture(picId);
            else {
                // 记录存储权限被拒绝
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }
}
