/*
 * Screen where the user writes a text prompt, picks either a recorded character or a prefab figure
 * with a timbre, and starts a video generation request. It can also fill the input box with
 * AI-written text. initView wires views, adapters, input filters and the DallaVoDataViewModel
 * observers, then calls loadDefault. initData, which reads rvAdapter and so must run after
 * initView, seeds the character list with a header entry and then splits into a path where
 * UserManage.isVip() is true and one where it is false. onClick routes every button through one
 * method, with creationMode, selectedPreCharacter and historyItem deciding the checks. AI answers
 * arrive through onAiAnswerResult and are posted to streamHandler on the main looper.
 * handleStreamResult then either asks for a continuation, finishes the stream, or polls again
 * every second through messageWhat.
 */
package com.tormetra.libaiperson

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.TextAndListHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.baselib.base.BaseBindActivity
import com.tormetra.baselib.base.BasePresenter
import com.tormetra.baselib.entities.AiBaiduChatMessage
import com.tormetra.baselib.entities.AiBaiduChatStreamResult
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.pop.PopCornerVideoPreview
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils
import com.tormetra.baselib.utils.AppNavigator
import com.tormetra.baselib.utils.ButtonPulseAnimator
import com.tormetra.baselib.utils.ClickUtils
import com.tormetra.baselib.utils.CommonUtils
import com.tormetra.baselib.utils.DimenUtils
import com.tormetra.baselib.utils.EmojiInputFilter
import com.tormetra.baselib.utils.FuncAccessGate
import com.tormetra.baselib.utils.FunnelEventReporter
import com.tormetra.baselib.utils.InputFilterApplier
import com.tormetra.baselib.utils.PopupUtils
import com.tormetra.baselib.utils.SymbolInputFilter
import com.tormetra.baselib.widgets.QuateTorPrinterEditText
import com.tormetra.deepvideoAIgenerator.IApplication
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable as CameraProviderCallback
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import com.tormetra.libaiperson.manager.AiChatManager
import com.tormetra.libaiperson.manager.AudioPlayer
import com.tormetra.libaiperson.pop.PopDallaVoRecordGuide
import com.tormetra.libaiperson.vm.DallaVoDataViewModel
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import actions.ConfirmAction
import app.tasks.DispatchCallback as DeleteConfirmAction
import app.tasks.ListenerDispatcher as ResultAction
import adapter.BaseViewHolder
import app.velvovio.VelvoVioDialog
import answers.ActivityStreamRunnable
import app.AppContextHolder as ActivityManager
import contracts.StartForResultContract
import databinding.ActivityAiPersonMakeBinding
import handlers.MakeSameAction
import app.ai.model.AiScene
import app.ai.model.ChatRole
import app.ai.model.HomeTab as UiHomeTab
import ai.person.adapter.CharacterSelectAdapter
import ai.person.adapter.CharacterImageAdapter as ImagePhotoSelectAdapter
import ai.person.adapter.MarkWordsTipAdapter
import ai.person.adapter.SoundAdapter
import personmake.ActivityStreamCallback
import personmake.BgmListSubscriber
import app.dallavo.make.CharacterDeleteHandler
import personmake.CharacterStateObserver
import personmake.ChatDialogueAdapter
import app.dallavo.make.EditTextFocusListener
import personmake.LoadStateObserver
import personmake.PolishDialogDismissListener
import app.dallavo.make.PreCharacterHandler
import app.dallavo.make.QueryTaskHandler
import app.dallavo.make.ScrollStateListener
import app.dallavo.make.SpaceItemDecoration
import app.dallavo.make.StartTaskHandler
import app.dallavo.make.UiTaskRunner as StreamClearRunnable
import app.dallavo.make.TimbreClickListener
import personmake.TimbreScrollListener
import com.tormetra.libaiperson.KeyboardVisibilityListener as RootLayoutListener
import app.dispatch.ActivityUpdateTask
import app.ai.callback.AiViewModelFactory

/**
 * Acts as the header, item-click and item-select listener for its adapters and as the answer view
 * for AI chat. initView registers it as the click listener for every button, so onClick must tell
 * them apart by identity.
 */
class DallaVoMakeActivity :
    BaseBindActivity<BasePresenter>(),
    BaseViewHolder.HeaderListener<DallaVoCharacterEntity>, BaseViewHolder.ItemClickListener<DallaVoCharacterEntity>,
    BaseViewHolder.ItemSelectListener<String>,
    Contact.DallaVoAnswerDataView {
    /**
     * Funnel step 1 is reported in initView and step 3 when a generate tap passes the availability
     * checks, both under funnelId1943.
     */
    lateinit var eventUtils: FunnelEventReporter
    lateinit var viewBinding: ActivityAiPersonMakeBinding
    lateinit var imgPageClose: ImageView
    lateinit var imgHistory: ImageView
    /**
     * showVideoPreview builds a new popup on every call, so this holds only the most recent one.
     */
    var videoPreviewPopup: PopCornerVideoPreview? = null
    /**
     * Set from the "KEY_BUNDLE_DATA" extra by loadHistoryFromIntent and null when the extra is
     * absent. selectCharacterForHistory uses its figureId only when isPre is not 1.
     */
    var historyItem: DallaVoHistoryItemEntity? = null
    /**
     * Attached to etInput in initView and detached and cleared in onRelease.
     */
    var inputTextWatcher: ChatDialogueAdapter? = null
    lateinit var etInput: QuateTorPrinterEditText // 输入框控件
    lateinit var inputLimitText: TextView
    lateinit var tvClear: TextView // 清空输入框按钮

    /**
     * Starts false, so the first onResume does not refresh. onPause sets it and onResume clears it
     * after one refreshUserInfo call.
     */
    var needRefresh = false // 标记是否需要刷新

    lateinit var recyclerViewMine: RecyclerView

    /**
     * Visible exactly while tvClickBorn is disabled, as set by enableBornButton and
     * disableBornButton. Its own click branch in onClick only shows toasts explaining why
     * generation is not possible.
     */
    lateinit var viewDisableClick: View

    lateinit var tvClickBorn: TextView // 生成视频按钮控件

    lateinit var tvManageHistory: TextView

    lateinit var rvAdapter: CharacterSelectAdapter
    lateinit var mineLayoutManager: LinearLayoutManager

    /**
     * initData puts a DallaVoCharacterEntity(-1) at index 0, which onButtonClick handles as
     * position 0. A size of 0 or 1 is therefore treated as "no recorded character".
     */
    var characterList: ArrayList<DallaVoCharacterEntity>? = null

    /**
     * The only message code streamHandler handles. It is used for the one-second poll in
     * handleStreamResult.
     */
    val messageWhat = 4101859

    @SuppressLint("HandlerLeak")
    @JvmField
    val streamHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat) handleStreamResult() // 流式结果
        }
    }

    lateinit var rvWordsAdapter: MarkWordsTipAdapter // 话术列表适配器
    /**
     * handleStreamResult returns at once while either this or chatMessages is null.
     */
    var streamResult: AiBaiduChatStreamResult? = null
    var dialog: VelvoVioDialog? = null
    var chatMessages: MutableList<AiBaiduChatMessage>? = null

    // 预定义形象列表
    lateinit var prePersonAdapter: ImagePhotoSelectAdapter
    lateinit var preSoundAdapter: SoundAdapter

    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    var lastPosition = 0
    var lastTimbrePosition = 0
    /**
     * Null is treated as "no prefab figure available". The prefab tab then shows rlNoNetwork and
     * hides the points, and loadHistoryFromIntent skips restoring a figure and timbre.
     */
    var selectedPreCharacter: AiPreCharacterEntity.ResultBean? = null

    /**
     * Every answer, whatever its state, is wrapped in an ActivityStreamRunnable and posted to
     * streamHandler. Answers are therefore handled on the main looper in the order they arrive.
     */
    override fun onAiAnswerResult(
        state: Int, result: AiBaiduChatStreamResult?, taskId: String?, rspCode: String?,
        messages: List<AiBaiduChatMessage?>?
    ) {
        streamHandler.post(ActivityStreamRunnable(state, this, result, messages, 1))
    }

    /**
     * 点击事件处理。
     *
     * @param v 被点击的视图。
     */
    override fun onClick(v: View) {
        super.onClick(v)
        // Tapping close while containerCharacter or viewBottomHolder is GONE only hides the
        // keyboard. The page finishes only when both are visible.
        if (v == imgPageClose) {
            if (viewBinding.containerCharacter.visibility == View.GONE || viewBinding.viewBottomHolder.visibility == View.GONE) {
                CommonUtils.hideKeyboard(etInput)
            } else {
                finish()
            }
        } else if (v == imgHistory) {
            // 生成历史
            AppNavigator.getInstance().openPageFrom(UiHomeTab.AI_PERSON.id)
        } else if (v == tvClear) {
            // 清空输入区域
            if (etInput.isEditing) {
                etInput.setText("")
                tvClear.visibility = View.GONE
            }
        } else if (v == tvClickBorn) {
            // When UserManage.isVip() is true, the generate tap only opens the AI_PERSON page and
            // returns, so none of the checks below run.
            if (UserManage.isVip()) {
                AppNavigator.getInstance().openPageFrom(UiHomeTab.AI_PERSON.id)
                return
            }
            // isEditing false means AI text is still streaming into the box, so generation waits.
            if (!etInput.isEditing) {
                Toast.makeText(this, "请耐心等待AI生成完毕", Toast.LENGTH_SHORT).show()
                return
            }
            // In MODE_BORN, an adapter holding one item has only the header entry, so there is no
            // recorded character and the button is disabled.
            if (creationMode == MODE_BORN) {
                if (rvAdapter.items.size == 1) {
                    Toast.makeText(this, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT)
                        .show()
                    disableBornButton()
                    return
                }
            } else if (creationMode == MODE_PREFAB && selectedPreCharacter == null) {
                Toast.makeText(this, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT)
                    .show()
                disableBornButton()
                return
            }
            // This is reported after the availability checks but before the selection checks, so a
            // tap that later fails on selection is still counted.
            eventUtils.reportFunnelEvent(3, FunnelEventReporter.funnelId1943)
            val selectedBornCharacter = rvAdapter.getSelectedEntity()
            if (selectedBornCharacter == null && creationMode == MODE_BORN) {
                Toast.makeText(this, "请选择您生成视频所需的形象", Toast.LENGTH_SHORT).show()
            } else {
                // Both adapters are indexed by selectedPosition in either mode. Both must
                // therefore be assigned, and their selectedPosition must be a valid index even in
                // MODE_BORN.
                val prePerson =
                    prePersonAdapter.items[prePersonAdapter.selectedPosition]
                val preSound =
                    preSoundAdapter.items[preSoundAdapter.selectedPosition]
                if (prePerson == null && creationMode == MODE_PREFAB) {
                    Toast.makeText(this, "请选择您生成视频形象", Toast.LENGTH_SHORT).show()
                } else if (preSound == null && creationMode == MODE_PREFAB) {
                    Toast.makeText(this, "请选择您生成视频所需的音色", Toast.LENGTH_SHORT).show()
                } else {
                    val context = WeakReference<Context>(this).get()
                    if (!FuncAccessGate.checkFuncUsable(UiHomeTab.AI_PERSON.id)) {
                        if (UserManage.shouldShowPayPrompt()) {
                            (AppNavigator.getInstance().host as IApplication).openLoginFirst(
                                this, Intent()
                            )
                        } else {
                            // Whitespace is removed before the text is checked. The listener
                            // receives the recorded character (which may be null in prefab mode),
                            // this cleaned prompt, and the prefab figure and timbre. It is passed
                            // to checkLongText for scene AiScene.DallaVoPrompt together with the
                            // same prompt.
                            val prompt = UserManage.removeWhitespace(etInput.text.toString())
                            val listener = ActivityStreamCallback(
                                this,
                                selectedBornCharacter,
                                prompt,
                                prePerson,
                                preSound
                            )
                            AliOssWarnCheckUtils.checkLongText(
                                AiScene.DallaVoPrompt.id,
                                listener,
                                prompt
                            )
                        }
                    }
                }
            }
        } else if (v == viewDisableClick) {
            // The checks run in order and the first failing one shows its toast: a pending
            // character, an empty list with an empty prompt, no selection, the header or a lone
            // failed-and-illegal character selected, then text length.
            if (rvAdapter.getFindPendingEntity() != null) {
                Toast.makeText(this, "请等待形象生成完成", Toast.LENGTH_SHORT).show()
                return
            }
            val prompt = etInput.text.toString()
            if (rvAdapter.items.size == 1 && prompt.isEmpty()) {
                Toast.makeText(this, "请创建形象并输入文字后，再制作口播视频", Toast.LENGTH_SHORT).show()
                return
            }
            if (rvAdapter.getSelectedEntity() == null) {
                Toast.makeText(this, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT).show()
                return
            }
            // With exactly two items, the header and one character, that single character being
            // failed and illegal counts as no usable character.
            val uselessFailed = rvAdapter.items.size == 2 &&
                    (rvAdapter.items[1] as DallaVoCharacterEntity).isFailedAndIllegal
            if (rvAdapter.selectedPosition < 1 || uselessFailed) {
                Toast.makeText(this, "暂无可用形象，请您点击上方录制视频按钮创建形象", Toast.LENGTH_SHORT).show()
                return
            }
            // A textLength from 20 to 500 inclusive shows no toast here.
            val textLength = UserManage.getTextLength(prompt)
            if (textLength < 20) {
                Toast.makeText(this, "为了保证生成效果，请输入至少20字", Toast.LENGTH_SHORT).show()
            } else if (textLength > 500) {
                Toast.makeText(this, "您输入的文字已超过限制", Toast.LENGTH_SHORT).show()
            }
        } else if (v == tvManageHistory) {
            // Entering manage mode makes the adapter editable, hides the top tab and animates
            // containerBottom from 0 to its measured height over 300 ms. exitManageMode runs the
            // reverse.
            if (rvAdapter.editable) exitManageMode() else {
                tvManageHistory.text = "取消"
                rvAdapter.editable = true
                rvAdapter.notifyDataSetChanged()
                viewBinding.imgManageHistory.visibility = View.GONE
                viewBinding.viewTopTab.visibility = View.GONE
                val animator = ButtonPulseAnimator()
                animator.with(this)
                val bottomLayout = viewBinding.containerBottom
                animator.target = bottomLayout
                animator.animateLayout(0, 0.0f, bottomLayout.measuredHeight.toFloat())
                animator.start(300)
            }
        } else if (v == viewBinding.tvAiCreatea) {
            // A new dialog is built on each tap and replaces any earlier reference in dialog.
            dialog = VelvoVioDialog(this)
            dialog?.callback = ConfirmAction(17, this)
            dialog?.setOnDismissListener(PolishDialogDismissListener(this))
            dialog?.show()
        } else if (v == viewBinding.tvAddFigureImage) {
            // 录制视频
            RecordMeiyanVideoActivity.launch(this)
        } else if (v == viewBinding.tvRecordPortrayal) {
            // Switching to recorded mode also pauses timbre playback. A timbre preview started in
            // prefab mode stops when the tab changes.
            creationMode = MODE_BORN
            viewBinding.tvRecordPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
            viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(com.tormetra.baselib.R.color.color_trans_0)
            viewBinding.tvRecordPortrayal.setTextColor(ContextCompat.getColor(this, com.tormetra.baselib.R.color.color_F6F6F6))
            viewBinding.tvPrefabricatedPortrayal.setTextColor(ContextCompat.getColor(this, com.tormetra.baselib.R.color.color_gray_999999))
            viewBinding.clPrefabricated.visibility = View.GONE
            // A null characterList also passes this test, because null differs from both 0 and 1.
            // In that case the list view is shown and the empty-state view is hidden.
            if (characterList?.size != 0 && characterList?.size != 1) {
                viewBinding.llNoOneselfVideo.visibility = View.GONE
                viewBinding.clOneselfVideo.visibility = View.VISIBLE
                viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                updatePointsView(rvAdapter.getSelectedEntity())
            } else {
                viewBinding.llNoOneselfVideo.visibility = View.VISIBLE
                viewBinding.clOneselfVideo.visibility = View.GONE
                viewBinding.aiPoints.visibility = View.GONE
                viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
            }
            AudioPlayer.pause()
            preSoundAdapter.clearPlaying()
            val prompt = etInput.text.toString()
            val entity = rvAdapter.getSelectedEntity()
            // 生成按钮是否可用
            if (prompt.length > 20 && prompt.length < 500 && entity != null) enableBornButton() else disableBornButton()
        } else if (v == viewBinding.tvPrefabricatedPortrayal) {
            // aiPoints is shown with generateAiHumanPoints only when a prefab figure exists and
            // the user is VIP. It is hidden when no figure exists and left as it was otherwise.
            creationMode = MODE_PREFAB
            viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
            viewBinding.tvRecordPortrayal.setBackgroundResource(com.tormetra.baselib.R.color.color_trans_0)
            viewBinding.tvPrefabricatedPortrayal.setTextColor(ContextCompat.getColor(this, com.tormetra.baselib.R.color.color_F6F6F6))
            viewBinding.tvRecordPortrayal.setTextColor(ContextCompat.getColor(this, com.tormetra.baselib.R.color.color_gray_999999))
            viewBinding.clPrefabricated.visibility = View.VISIBLE
            if (selectedPreCharacter == null) {
                viewBinding.rlNoNetwork.visibility = View.VISIBLE
                viewBinding.aiPoints.visibility = View.GONE
            } else if (UserManage.isVip()) {
                viewBinding.aiPoints.visibility = View.VISIBLE
                viewBinding.aiPoints.setPointsCount(UserManage.getUserBean().generateAiHumanPoints)
            }
            viewBinding.llNoOneselfVideo.visibility = View.GONE
            viewBinding.clOneselfVideo.visibility = View.GONE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
            val prompt = etInput.text.toString()
            // 生成按钮是否可用
            if (prompt.length > 20 && prompt.length < 500 && selectedPreCharacter != null) {
                enableBornButton()
            } else {
                disableBornButton()
            }
        } else if (v == viewBinding.tvRetry) {
            // Loading is shown before the view model reloads the list. Nothing in this branch
            // hides it again.
            showLoading()
            dallaVoDataViewModel.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        streamHandler.removeCallbacksAndMessages(null)
        // AudioPlayer.mediaPlayer is shared state. It is stopped, released and then nulled so that
        // later code sees no player rather than a released one.
        val player: MediaPlayer? = AudioPlayer.mediaPlayer
        if (player != null) {
            player.stop()
            AudioPlayer.mediaPlayer.release()
            AudioPlayer.mediaPlayer = null
        }
    }

    /**
     * setIntent is needed because loadHistoryFromIntent reads the activity's intent property.
     * Without it, the extras of the original intent would be read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        loadHistoryFromIntent()
    }

    override fun onPause() {
        super.onPause()
        // 暂停时标记需要刷新
        needRefresh = true
        AudioPlayer.pause()
        // preSoundAdapter is assigned in initView only when UserManage.isVip() is false. The
        // isInitialized check avoids touching an unset lateinit property.
        if (::preSoundAdapter.isInitialized) preSoundAdapter.clearPlaying()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            dallaVoDataViewModel.refreshUserInfo()
            needRefresh = false
        }
    }

    fun enableBornButton() {
        viewDisableClick.visibility = View.GONE
        tvClickBorn.isEnabled = true
    }

    fun disableBornButton() {
        viewDisableClick.visibility = View.VISIBLE
        tvClickBorn.isEnabled = false
    }

    /**
     * On API 33 and later, the typed getSerializableExtra overload is used. Older versions use the
     * untyped call with a nullable cast, so a missing extra gives null.
     */
    fun loadHistoryFromIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            historyItem =
                intent?.getSerializableExtra(
                    "KEY_BUNDLE_DATA",
                    DallaVoHistoryItemEntity::class.java
                )
        } else {
            historyItem =
                intent?.getSerializableExtra("KEY_BUNDLE_DATA") as DallaVoHistoryItemEntity?
        }
        if (historyItem != null) {
            etInput.setText(historyItem?.text)
            if (historyItem?.isPre == 1) {
                // performClick runs the same onClick branch as a user tap on the tab, so the mode,
                // colours and visibility switch exactly as they would after a real tap.
                viewBinding.tvPrefabricatedPortrayal.performClick()
                if (selectedPreCharacter != null) {
                    // 选中历史选中的形象
                    prePersonAdapter.selectById(historyItem?.figureId!!)
                    // 选中历史选中的音色
                    preSoundAdapter.selectById(historyItem?.timbreId!!)
                    viewBinding.recyclerViewPrefabricated.scrollToPosition(prePersonAdapter.selectedPosition)
                    viewBinding.recyclerViewTimbre.scrollToPosition(preSoundAdapter.selectedPosition)
                }
            } else {
                viewBinding.tvRecordPortrayal.performClick()
            }
            // This runs after the tab click, which may have disabled the button. The button
            // therefore ends up enabled whenever a history item exists, whatever the restored text
            // length.
            enableBornButton()
        }
    }

    override fun onItemClick(
        holder: BaseViewHolder,
        view: View,
        data: DallaVoCharacterEntity?,
        position: Int
    ) {
        val entity = data as DallaVoCharacterEntity
        val checkBoxView = holder.findViewById<View>(R.id.view_cb_check)
        val previewView = holder.findViewById<View>(R.id.view_click_check)
        val retryTextView = holder.findViewById(R.id.tv_useless_retry) as TextView
        // In manage mode, the checkbox offers deletion only for entities whose isBorn is false,
        // and the preview view still previews. Outside manage mode, the checkbox selects the
        // entity.
        if (rvAdapter.editable) {
            val enableSelect = !entity.isBorn
            if (view == checkBoxView && enableSelect) {
                PopupUtils.showDeleteRemind("是否删除本形象", DeleteConfirmAction(this, 7, entity))
            } else if (view == previewView) {
                // 预览视频
                showVideoPreview(entity)
            }
        } else {
            if (view == checkBoxView) {
                // Only a successful entity can be selected. Its taskId is stored through
                // UserManage and its points are shown. The button is then enabled only for a
                // prompt length strictly between 20 and 500.
                if (entity.isSuccess) {
                    rvAdapter.selectPosition(position)
                    UserManage.setSelectedAPCharacterTaskId(entity.taskId)
                    updatePointsView(entity)
                    val prompt = etInput.text.toString()
                    if (prompt.length > 20 && prompt.length < 500) enableBornButton() else disableBornButton()
                }
            } else if (view == previewView) {
                // 预览视频
                showVideoPreview(entity)
            } else if (view == retryTextView) {
                // A failed character is retried through the view model and the recording page is
                // opened at once, without waiting for the retry result.
                dallaVoDataViewModel.retryTask(entity.taskId, true)
                // 录制
                RecordMeiyanVideoActivity.launch(this)
            }
        }
    }

    /**
     * A null entity hides the points. Otherwise points are made visible only for VIP users, but
     * the count is always set: generateAiHumanPoints for a used entity, generateNewAiHumanPoints
     * for an unused one.
     */
    fun updatePointsView(entity: DallaVoCharacterEntity?) {
        if (entity == null) {
            viewBinding.aiPoints.visibility = View.GONE
            return
        }
        if (UserManage.isVip()) viewBinding.aiPoints.visibility = View.VISIBLE
        val points = if (entity.isUsed) UserManage.getUserBean().generateAiHumanPoints
        else UserManage.getUserBean().generateNewAiHumanPoints
        viewBinding.aiPoints.setPointsCount(points)
    }

    override fun onRelease() {
        etInput.removeTextChangedListener(inputTextWatcher)
        inputTextWatcher = null
    }

    /**
     * Only the header at position 0 reacts. The VIP path picks a video through galleryLauncher;
     * the other path either records or shows the guide.
     */
    override fun onButtonClick(holder: BaseViewHolder, data: DallaVoCharacterEntity?, position: Int) {
        if (position == 0) {
            if (UserManage.isVip()) {
                // 上传视频
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                // The picker is limited to video MIME types. Its result is delivered to the
                // ResultAction registered with galleryLauncher in initView.
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                galleryLauncher.launch(intent)
            } else {
                if (rvAdapter.getFindPendingEntity() == null) {
                    // Recording opens directly only when it is not a new day and the user turned
                    // off the guide reminder. Otherwise PopDallaVoRecordGuide is shown first.
                    if (!UserManage.isNewDay() && UserManage.getUserBean().isNotRemindRecordGuide) {
                        RecordMeiyanVideoActivity.launch(ActivityManager.getCurrentActivity())
                    } else {
                        PopDallaVoRecordGuide(this).show()
                    }
                } else {
                    Toast.makeText(this, "有正在排队或生成中的形象，请稍后录制", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The system prompt is chosen from the current box text, not from any tip word. Blank text
     * gives the content for PROFESSIONAL_PROMPT_ID; any other text gives the content for
     * POLISH_PROMPT_ID.
     */
    val systemPrompt: String
        get() {
            val inputText = etInput.text.toString()
            val inputTextLength = inputText.length
            var flag = false
            var st = 0
            var en = inputTextLength - 1
            // 去掉首尾空白字符
            while (st <= en) {
                val checkCondition: Boolean =
                    if (!flag) inputText[st] > 32.toChar() else inputText[en] > 32.toChar()
                if (!flag) {
                    if (checkCondition) flag = true else st++
                } else {
                    if (checkCondition) break
                    en--
                }
            }
            // For empty or all-blank text, st ends at en + 1. For example, "   " ends with st=3
            // and en=2, so subSequence(3, 3) returns an empty string rather than throwing.
            val trimText = inputText.subSequence(st, en + 1).toString()
            return if (TextUtils.isEmpty(trimText)) UserManage.getIncantation(
                PROFESSIONAL_PROMPT_ID
            ).getSystemContent() else UserManage.getIncantation(POLISH_PROMPT_ID)
                .getSystemContent()
        }

    override fun initData() {
        // When UserManage.isVip() is true and the adapter already holds more than the header, the
        // list is left as it is and nothing is reinitialised.
        if (rvAdapter.items.size > 1 && UserManage.isVip()) return
        characterList = ArrayList()
        characterList!!.add(DallaVoCharacterEntity(-1))
        rvAdapter.headerListener = this
        // The activity itself implements BaseViewHolder.ItemClickListener, so it is assigned here
        // to the adapter's itemLongClickListener.
        rvAdapter.itemLongClickListener = this
        rvAdapter.setData(characterList!!)

        // Right after seeding, the list holds exactly one entry, so this always takes the
        // empty-state branch here. The same test in onClick decides once more items exist.
        if (characterList!!.size != 0 && characterList!!.size != 1) {
            viewBinding.llNoOneselfVideo.visibility = View.GONE
            viewBinding.clOneselfVideo.visibility = View.VISIBLE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
        } else {
            viewBinding.llNoOneselfVideo.visibility = View.VISIBLE
            viewBinding.clOneselfVideo.visibility = View.GONE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
        }
        mineLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewMine.layoutManager = mineLayoutManager
        recyclerViewMine.adapter = rvAdapter
        if (UserManage.isVip()) {
            val positionPaths = UserManage.getUserBean().dallaVoExampleVideoPathMap
            // With no example video paths, the method returns before any loading, selection or
            // button state is set.
            if (positionPaths.size == 0) return
            showLoading()
            // The example videos are handed to a background task on a new cached thread pool.
            // hideLoading runs right after submit returns, not when that task finishes.
            val service = Executors.newCachedThreadPool()
            service.submit(CameraProviderCallback(positionPaths, 11, this))
            rvAdapter.selectCurrentTask()
            showManageHistory()
            if (UserManage.isVip()) viewBinding.aiPoints.visibility = View.VISIBLE
            viewBinding.aiPoints.setPointsCount(35)
            val prompt = etInput.text.toString()
            // 生成按钮是否可用
            if (prompt.length > 20 && prompt.length < 500) enableBornButton() else disableBornButton()
            hideLoading()
        } else {
            // Outside the VIP path, the user info and the character list are reloaded through the
            // view model, and any history item from the launching intent is applied.
            dallaVoDataViewModel.refreshUserInfo()
            dallaVoDataViewModel.refresh()
            refreshRunnable = DeferredActionRunnable(29, this)
            loadHistoryFromIntent()
        }
    }

    /**
     * Besides showing the manage controls, this persists isHadDallaVoCharacter as true through
     * saveUserBean. hideManageHistory stores false.
     */
    fun showManageHistory() {
        tvManageHistory.visibility = View.VISIBLE
        viewBinding.imgManageHistory.visibility = View.VISIBLE
        UserManage.getUserBean().isHadDallaVoCharacter = (true)
        UserManage.saveUserBean()
    }

    /**
     * Created in initData on the non-VIP path with DeferredActionRunnable(29, this), and null
     * until then.
     */
    var refreshRunnable: DeferredActionRunnable? = null

    // Polls seen at the current schedule of the pending character (QueryTaskHandler).
    var pendingState = 0

    lateinit var dallaVoDataViewModel: DallaVoDataViewModel

    /**
     * Starts at MODE_BORN and is changed only by the two tab clicks. The generate checks in
     * onClick read it to decide which selection is required.
     */
    var creationMode: Int = MODE_BORN

    companion object {

        const val NO_ACTION: Int = 0

        // 录制形象
        private const val MODE_BORN: Int = 1

        // 预制形象
        private const val MODE_PREFAB: Int = 2

        /**
         * The getIncantation id used when the input text is blank, both for the system content and
         * for the question template.
         */
        private const val PROFESSIONAL_PROMPT_ID = 57

        /**
         * The getIncantation id used when there is text to polish.
         */
        private const val POLISH_PROMPT_ID = 58

        /**
         * 按历史记录选中形象，返回选中的位置
         */
        @JvmStatic
        fun selectCharacterForHistory(
            activity: DallaVoMakeActivity,
            characterList: List<DallaVoCharacterEntity>
        ): Int {
            var figureId: Number? = null
            if (activity.historyItem != null) {
                if (activity.historyItem?.isPre == 1) figureId = null
                else {
                    figureId = activity.historyItem?.figureId as Number?
                }
            }
            val savedTaskId = UserManage.getUserBean().selectedAPCharacterTaskId
            if (figureId != null && figureId.toInt() > 0) {
                for (character in characterList) {
                    if (character.id == figureId.toInt()) {
                        UserManage.setSelectedAPCharacterTaskId(character.taskId)
                    }
                }
            }
            // Selection goes through the adapter's resolved taskId and its index. The index is
            // returned and also drives the points view.
            val selectedTaskId = activity.rvAdapter.resolveSelectedTaskId()
            val selectedIndex: Int = activity.rvAdapter.indexOfTaskId(selectedTaskId)
            activity.rvAdapter.selectPosition(selectedIndex)
            activity.updatePointsView(activity.rvAdapter.getSelectedEntity())
            return selectedIndex
        }

        @JvmStatic
        fun retryFailedCharacters(
            activity: DallaVoMakeActivity,
            characterList: List<DallaVoCharacterEntity>
        ) {
            // Each character that is failed and illegal but not useless is retried once per call,
            // with the same true flag that onItemClick passes.
            for (item in characterList) {
                if (item.isFailedAndIllegal && !item.isUseless) {
                    activity.dallaVoDataViewModel.retryTask(item.taskId, true)
                }
            }
        }

        @JvmStatic
        fun hideManageHistory(activity: DallaVoMakeActivity) {
            activity.tvManageHistory.visibility = View.GONE
            activity.viewBinding.imgManageHistory.visibility = View.GONE
            UserManage.getUserBean().isHadDallaVoCharacter = (false)
            UserManage.saveUserBean()
        }
    }

    fun handleStreamResult() {
        // Nothing happens until both a stream result and a chat history exist.
        if (streamResult == null || chatMessages == null) return
        // 正在输出
        if (etInput.isStreaming) {
            // 判断是否被截断
            if (streamResult!!.is_truncated) {
                // 截断，继续请求剩余内容
                if ("length" == streamResult!!.finish_reason) {
                    // On a cut-off answer, the partial text in the box becomes an assistant turn
                    // and a user "继续" turn follows, then the whole history is asked again. If the
                    // last turn is already "继续", the assistant turn before it is overwritten
                    // instead, so the history does not grow by two turns on each continuation.
                    val lastMessage =
                        chatMessages!![chatMessages!!.size - 1]
                    val role = lastMessage.role
                    if (lastMessage.content == "继续") {
                        val aiMessage =
                            chatMessages!![chatMessages!!.size - 2]
                        aiMessage.content = etInput.text.toString()
                    } else {
                        val message = AiBaiduChatMessage()
                        message.role = ChatRole.Assistant.role
                        message.content = etInput.text.toString()
                        val message1 = AiBaiduChatMessage()
                        message1.role = ChatRole.User.role
                        message1.content = "继续"
                        chatMessages!!.add(message)
                        chatMessages!!.add(message1)
                    }
                    // askAi receives systemPrompt, which is computed from the box text. After any
                    // text has streamed in, the polish system content is therefore used for the
                    // continuation.
                    val manager = AiChatManager.getInstance()
                    manager.askAi(systemPrompt, chatMessages)
                }
                etInput.isStreaming = false
            }
        } else {
            if (etInput.isEditing) {
                // A filter word found in the box text forces need_clear_history, so that result
                // takes the clearing branch below.
                if (UserManage.containsFilterWord(etInput.text.toString())) {
                    if (!streamResult!!.need_clear_history) streamResult!!.need_clear_history =
                        true
                }
                if (streamResult!!.need_clear_history) {
                    streamHandler.post(StreamClearRunnable(0, this))
                    etInput.clearStream()
                } else {
                    streamHandler.post(ActivityUpdateTask(3, this, true))
                    etInput.clearStream()
                }
            } else {
                // While the result is not yet complete, the view is updated and a single poll is
                // rescheduled. Removing pending messageWhat messages first keeps at most one poll
                // queued, one second ahead.
                streamHandler.post(ActivityUpdateTask(3, this, false))
                streamHandler.removeMessages(messageWhat)
                streamHandler.sendEmptyMessageDelayed(messageWhat, 1000L)
            }
        }
    }

    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    /**
     * The popup shows the entity's pic_url and sourceUrl. Its make-same action carries the same
     * entity.
     */
    fun showVideoPreview(entity: DallaVoCharacterEntity) {
        videoPreviewPopup = PopCornerVideoPreview(this)
        videoPreviewPopup?.showPreview(entity.pic_url, entity.sourceUrl)
        videoPreviewPopup?.makeSameListener = MakeSameAction(this, 5, entity)
        videoPreviewPopup?.showPopupWindow()
    }

    /**
     * initView reads views through viewBinding, so the binding must be inflated here before
     * initView runs.
     */
    override fun createContentView(): View {
        viewBinding = ActivityAiPersonMakeBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * 初始化页面视图。
     */
    override fun initView() {
        eventUtils = FunnelEventReporter.getInstance()
        eventUtils.reportFunnelEvent(1, FunnelEventReporter.funnelId1943)

        // Views are cached into fields so that onClick can compare the clicked view against them
        // by identity.
        applicationContext.applicationContext
        imgPageClose = viewBinding.imgPageClose
        imgHistory = viewBinding.imgHistory
        etInput = viewBinding.etInput
        inputLimitText = viewBinding.tvInputLimit
        tvClear = viewBinding.tvClear
        tvManageHistory = viewBinding.tvManageHistory

        recyclerViewMine = viewBinding.recyclerViewMine

        tvClickBorn = viewBinding.tvClickBorn
        viewDisableClick = viewBinding.viewDisableClick
        imgPageClose.setOnClickListener(this)
        imgHistory.setOnClickListener(this)
        tvClear.setOnClickListener(this)
        tvManageHistory.setOnClickListener(this)
        tvClickBorn.setOnClickListener(this)
        viewDisableClick.setOnClickListener(this)
        viewBinding.tvAiCreatea.setOnClickListener(this)
        viewBinding.tvAddFigureImage.setOnClickListener(this)
        viewBinding.tvRecordPortrayal.setOnClickListener(this)
        viewBinding.tvPrefabricatedPortrayal.setOnClickListener(this)
        viewBinding.tvRetry.setOnClickListener(this)
        // Back leaves manage mode first. Only when the adapter is not editable does it finish the
        // page.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (rvAdapter.editable) exitManageMode() else finish()
            }
        })
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is registered in this setup path rather than at click time.
        galleryLauncher = registerForActivityResult(StartForResultContract(), ResultAction(18, this) as ActivityResultCallback<ActivityResult>)
        // 历史形象适配器
        rvAdapter = CharacterSelectAdapter(this)
        // Emoji and symbol filters are applied to etInput, and SymbolInputFilter is given the
        // applier that holds it.
        val inputFilters = InputFilterApplier()
        inputFilters.inputFilters.add(EmojiInputFilter())
        inputFilters.inputFilters.add(SymbolInputFilter(inputFilters))
        inputFilters.applyInputFilters(etInput)
        viewBinding.scrollView.setOnTouchListener(EditTextFocusListener(this))
        // 编辑框监听器
        inputTextWatcher = ChatDialogueAdapter(this)
        etInput.addTextChangedListener(inputTextWatcher)
        // When UserManage.isVip() is true, the return leaves rvWordsAdapter, prePersonAdapter,
        // preSoundAdapter and dallaVoDataViewModel unset. Code reached in that mode must not read
        // them, and it gets no view model observers or loadDefault call.
        if (UserManage.isVip()) return
        rvWordsAdapter = MarkWordsTipAdapter(this)
        TextAndListHelpers.setLinearLayout(0, viewBinding.rvAiPrompt)
        viewBinding.rvAiPrompt.adapter = rvWordsAdapter
        rvWordsAdapter.itemClickListener = this
        prePersonAdapter = ImagePhotoSelectAdapter(this)
        // Screens narrower than 680dp get a single horizontal row of prefab figures. Wider screens
        // get a two-row horizontal grid.
        if (CommonUtils.getScreenWidth(this) < DimenUtils.dp(680)) {
            TextAndListHelpers.setLinearLayout(0, viewBinding.recyclerViewPrefabricated)
        } else {
            // 两行横向排列
            val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
            viewBinding.recyclerViewPrefabricated.setLayoutManager(layoutManager)
        }
        viewBinding.recyclerViewPrefabricated.addItemDecoration(SpaceItemDecoration())
        viewBinding.recyclerViewPrefabricated.adapter = prePersonAdapter
        viewBinding.recyclerViewPrefabricated.addOnScrollListener(ScrollStateListener(this))
        preSoundAdapter = SoundAdapter(this)
        TextAndListHelpers.setLinearLayout(0, viewBinding.recyclerViewTimbre)
        preSoundAdapter.listener = TimbreClickListener(this)
        viewBinding.recyclerViewTimbre.adapter = preSoundAdapter
        viewBinding.recyclerViewTimbre.addOnScrollListener(TimbreScrollListener(this))
        // The view model comes from ViewModelProvider with AiViewModelFactory, so it outlives
        // configuration changes. Each LiveData is observed with this activity as lifecycle owner,
        // so its handler only runs while the activity is active.
        dallaVoDataViewModel = ViewModelProvider(this, AiViewModelFactory()).get(
            DallaVoDataViewModel::class.java)
        dallaVoDataViewModel.listLiveData.observe(
            this, DallaVoMakeActivityObserver(
                BgmListSubscriber(this)
            )
        )
        dallaVoDataViewModel.preCharacterLiveData.observe(
            this, DallaVoMakeActivityObserver(
                PreCharacterHandler(this)
            )
        )
        dallaVoDataViewModel.stateLiveData.observe(
            this, DallaVoMakeActivityObserver(
                CharacterStateObserver(this)
            )
        )
        dallaVoDataViewModel.loadLiveData.observe(
            this, DallaVoMakeActivityObserver(
                LoadStateObserver(this)
            )
        )
        dallaVoDataViewModel.startTaskLiveData.observe(
            this, DallaVoMakeActivityObserver(
                StartTaskHandler(this)
            )
        )
        dallaVoDataViewModel.deleteLiveData.observe(
            this, DallaVoMakeActivityObserver(
                CharacterDeleteHandler(this)
            )
        )
        dallaVoDataViewModel.queryLiveData.observe(
            this, DallaVoMakeActivityObserver(
                QueryTaskHandler(this)
            )
        )
        // Loading is shown before loadDefault starts. The default data then arrives through the
        // observers above.
        showLoading()
        dallaVoDataViewModel.loadDefault()
        val root = viewBinding.root
        // RootLayoutListener is called on every global layout pass of the root view.
        root.viewTreeObserver.addOnGlobalLayoutListener(
            RootLayoutListener(root, this)
        )
    }

    fun exitManageMode() {
        tvManageHistory.text = "管理"
        rvAdapter.editable = (false)
        rvAdapter.notifyDataSetChanged()
        viewBinding.imgManageHistory.visibility = View.VISIBLE
        viewBinding.viewTopTab.visibility = View.VISIBLE
        val animator = ButtonPulseAnimator()
        animator.with(this)
        val bottomLayout = viewBinding.containerBottom
        animator.target = bottomLayout
        // This reverses the enter animation in onClick: containerBottom animates from its measured
        // height back to 0 over 300 ms.
        animator.animateLayout(0, bottomLayout.measuredHeight.toFloat(), 0.0f)
        animator.start(300)
    }

    /**
     * Handles a tapped tip word. It either sends the user to login or builds a fresh one-message
     * request, so earlier chatMessages are not included in this request.
     */
    override fun onItemSelected(
        holder: BaseViewHolder,
        data: String?,
        position: Int
    ) {
        val wordsText = data as String
        if (UserManage.shouldShowPayPrompt()) {
            (AppNavigator.getInstance().host as IApplication).openLoginFirst(
                this, Intent()
            )
        } else {
            // 防止快速点击
            if (ClickUtils.isFastClick(1000, viewBinding.rvAiPrompt)) {
                Log.d("wdc", "btnCommenRefresh_快速点击")
            } else {
                // While AI text is still streaming, every call on AiChatManager's shared OkHttp
                // client is cancelled, and the stream and box are cleared before the new request.
                if (!etInput.isEditing) {
                    // 停止正在进行的请求
                    val httpClient = AiChatManager.getInstance().httpClient
                    httpClient?.dispatcher?.cancelAll()
                    etInput.clearStream()
                    etInput.setText("")
                }
                viewBinding.tvAiCreatea.visibility = View.GONE
                AiChatManager.getInstance().answerView = this
                val chatManager: AiChatManager = AiChatManager.getInstance()
                val messages = ArrayList<AiBaiduChatMessage>()
                // An empty word formats the PROFESSIONAL_PROMPT_ID template with an empty
                // argument. Any other word is inserted into the POLISH_PROMPT_ID template.
                if (TextUtils.isEmpty(wordsText)) {
                    val question = String.format(
                        UserManage.getIncantation(
                            PROFESSIONAL_PROMPT_ID
                        ).getIncantation(),
                        ""
                    )
                    val message = AiBaiduChatMessage()
                    message.role = ChatRole.User.role
                    message.content = question
                    messages.add(message)
                } else {
                    val question = String.format(
                        UserManage.getIncantation(
                            POLISH_PROMPT_ID
                        ).getIncantation(),
                        wordsText
                    )
                    val message = AiBaiduChatMessage()
                    message.role = ChatRole.User.role
                    message.content = question
                    messages.add(message)
                }
                // systemPrompt is read from the box at this point. For example, if the box was
                // just cleared above, the professional system content is sent even when a tip word
                // was tapped.
                chatManager.askAi(systemPrompt, messages)
            }
        }
    }

}
