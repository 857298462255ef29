/*
 * Drives the screen where the user picks either a recorded character or a preset character plus
 * voice, writes or AI-generates a script, and asks for a video. inflateView builds viewBinding by
 * looking up each required child view. initView wires the click listeners, input filters, adapters
 * and LiveData observers, then starts the first load. initData seeds the character list with a
 * header entry and restores a history item from the activity intent. onClick switches createMode
 * between 1 (recorded) and 2 (preset) and gates the generate button. AI text arrives through
 * onAiAnswerResult, and handleStreamResult re-checks it on uiHandler every second until the
 * printer edit text finishes, sending continuation requests for truncated answers.
 */
package com.tormetra.libaiperson.fragment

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.ActivityAndReportHelpers
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.tormetra.baselib.R as BaseR
import com.tormetra.baselib.base.BasePresenter
import com.tormetra.baselib.entities.AiBaiduChatMessage
import com.tormetra.baselib.entities.AiBaiduChatStreamResult
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.pop.PopCornerVideoPreview
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils
import com.tormetra.baselib.utils.AppNavigator
import com.tormetra.baselib.utils.ClickUtils
import com.tormetra.baselib.utils.CommonUtils
import com.tormetra.baselib.utils.DimenUtils
import com.tormetra.baselib.utils.EmojiInputFilter
import com.tormetra.baselib.utils.FuncAccessGate
import com.tormetra.baselib.utils.FunnelEventReporter
import com.tormetra.baselib.utils.InputFilterApplier
import com.tormetra.baselib.utils.PopupUtils
import com.tormetra.baselib.utils.SymbolInputFilter
import com.tormetra.baselib.utils.ButtonPulseAnimator
import com.tormetra.baselib.widgets.QuateTorPointsView
import com.tormetra.baselib.widgets.QuateTorPrinterEditText
import com.tormetra.deepvideoAIgenerator.IApplication
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable
import com.tormetra.deepvideoAIgenerator.ui.ViewStateTask
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2
import com.tormetra.libaiperson.R
import com.tormetra.libaiperson.RecordMeiyanVideoActivity
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import com.tormetra.libaiperson.pop.PopDallaVoRecordGuide
import com.tormetra.libaiperson.vm.DallaVoDataViewModel
import com.tormetra.libaiperson.widgets.AiRecordGuideView
import com.tormetra.libaiperson.manager.AiChatManager
import com.tormetra.libaiperson.manager.AudioPlayer
import databinding.FragmentAiPersonBinding
import adapter.BaseFragment
import adapter.BaseViewHolder
import ai.person.adapter.CharacterImageAdapter
import ai.person.adapter.CharacterSelectAdapter
import ai.person.adapter.MarkWordsTipAdapter
import ai.person.adapter.SoundAdapter
import app.AppContextHolder
import app.ai.callback.DallaVoViewModel
import app.ai.callback.AiViewModelFactory
import app.ai.model.AiScene
import app.ai.model.ChatRole
import app.ai.model.HomeTab
import app.velvovio.VelvoVioDialog
import app.guide.SwitchRunnable
import app.tasks.CallbackAdapter
import app.tasks.ListenerDispatcher
import app.wellevex.work.MediaCallback as DeleteConfirmAction
import app.wellevex.work.CallbackAdapter as PreviewCallback
import handlers.ActivityHandlerCallback
import contracts.ResultOptions
import views.ViewLookup
import com.tormetra.libaiperson.fragment.HistoryItemApplyHandler as HistoryItemCallback
import com.tormetra.libaiperson.fragment.PersonTextUpdateHandler as TextDataCallback
import com.tormetra.libaiperson.fragment.PreCharacterLoadHandler as PreCharacterCallback
import com.tormetra.libaiperson.fragment.TaskStartResultHandler as FunnelCallback
import com.tormetra.libaiperson.fragment.DeleteResultHandler as DeleteCallback
import com.tormetra.libaiperson.fragment.CharacterListHandler as CharacterListCallback
import com.tormetra.libaiperson.fragment.DallaVoMakeFragmentLayoutListener as LayoutListener
import com.tormetra.libaiperson.fragment.ScrollHideListener as PrefabricatedScrollListener

import java.util.concurrent.Executors

import okhttp3.OkHttpClient

/**
 * Serves as header-button, item-click and string-selection listener for its adapters and as the
 * answer view for AI chat, so the handler classes below receive this one fragment instance as
 * their owner and read its public fields.
 */
class DallaVoMakeFragment : BaseFragment<BasePresenter>(), BaseViewHolder.HeaderListener<DallaVoCharacterEntity>,
    BaseViewHolder.ItemClickListener<DallaVoCharacterEntity>, BaseViewHolder.ItemSelectListener<String>,
    Contact.DallaVoAnswerDataView {



    /**
     * These views are copied out of viewBinding in initView; being lateinit, any access before
     * initView throws UninitializedPropertyAccessException.
     */
    lateinit var etInput: QuateTorPrinterEditText
    lateinit var tvInputLimit: TextView
    lateinit var tvClear: TextView
    lateinit var tvManageHistory: TextView
    lateinit var recyclerViewMine: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var tvClickBorn: TextView
    lateinit var viewDisableClick: View

    /**
     * initData gives this adapter a placeholder header (DallaVoCharacterEntity(-1)) at index 0,
     * which is why the code treats items.size == 1 as having no real character and selected index
     * 0 as having nothing chosen.
     */
    lateinit var rvAdapter: CharacterSelectAdapter
    lateinit var prePersonAdapter: CharacterImageAdapter
    lateinit var preSoundAdapter: SoundAdapter
    /**
     * 1 uses recorded characters from rvAdapter; 2 uses prePersonAdapter and preSoundAdapter. Only
     * the two mode tabs in onClick change it, and initData triggers them with performClick.
     */
    var createMode = 1 //默认自定义数字人

    lateinit var dallaVoDataViewModel: DallaVoDataViewModel
    /**
     * While null, preset mode shows clPrefabricated, hides the points view and refuses to
     * generate.
     */
    var selectedPreCharacter: AiPreCharacterEntity.ResultBean? = null

    /**
     * true: 恢复时需要重新同步
     */
    var pendingReload = false
    var pendingCount = 0
    var layoutHeight = 0
    var pollTask: UiActionRunnable? = null
    @JvmField
    val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                REFRESH_MSG -> handleStreamResult()
            }
        }
    }

    /**
     * handleStreamResult and onFragmentDestroy must both use this exact value in removeMessages,
     * which keeps at most one refresh queued.
     */
    val REFRESH_MSG = 4101859
    var streamTask: Runnable? = null
    var menuPopup: VelvoVioDialog? = null
    lateinit var viewBinding: FragmentAiPersonBinding
    lateinit var eventUtils: FunnelEventReporter
    lateinit var aiXCPViewModel: DallaVoViewModel

    /**
     * Rebuilt by initData with only the header entry; the recorded tab reads size 0 or 1 as "no
     * successful character".
     */
    var mineList: ArrayList<DallaVoCharacterEntity>? = null
    /**
     * Filled from the intent extra "KEY_BUNDLE_DATA"; its isPre, figureId and timbreId decide the
     * tab and selection in initData and selectCharacterIndex.
     */
    var historyItem: DallaVoHistoryItemEntity? = null
    @JvmField
    var popPreview: PopCornerVideoPreview? = null
    lateinit var rvWordsAdapter: MarkWordsTipAdapter
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    /**
     * handleStreamResult returns at once while either this or streamResult is null.
     */
    var chatMessages: MutableList<AiBaiduChatMessage>? = null
    var streamResult: AiBaiduChatStreamResult? = null


    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    /**
     * Dispatches on the identity of the tapped view; each branch stands alone and most exit early
     * after a toast.
     */
    override fun onClick(v: View) {
        if (v === tvClear) {
            val etInput = etInput
            // Clearing only works after the printer has finished typing, so text that is still
            // streaming in is not wiped halfway.
            if (etInput.isPrintFinished) {
                etInput.setText("")
                tvClear.visibility = View.GONE
            }
        } else if (v === tvClickBorn) {
            // Test devices skip every check below and only open the AI person tab.
            if(UserManage.isTestDevice()){
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PERSON.id)
                return
            }
            val etInput = etInput
            if (!etInput.isPrintFinished) {
                Toast.makeText(
                    fragmentActivity, "请耐心等待AI生成完毕", Toast.LENGTH_SHORT
                ).show()
                return
            }

            if(createMode==1){
                // Only the header remains, so nothing can be generated; the button is disabled
                // until a character exists.
                if (rvAdapter.items.size == 1){
                    Toast.makeText(
                        fragmentActivity,
                        "暂无可用形象，请您点击上方录制视频按钮创建形象",
                        Toast.LENGTH_SHORT
                    ).show()
                    disableBornButton()
                    return
                }
            }else if(createMode==2){
                if (selectedPreCharacter == null){
                    Toast.makeText(
                        fragmentActivity,
                        "暂无可用形象，请您点击上方录制视频按钮创建形象",
                        Toast.LENGTH_SHORT
                    ).show()
                    disableBornButton()
                    return
                }
            }
            // Funnel step 3 is reported after the availability checks but before the selection
            // checks, so it also counts attempts that stop at the toasts below.
            eventUtils.reportFunnelEvent(
                3,
                FunnelEventReporter.funnelId1943
            )
            val curEntity = rvAdapter.getSelectedEntity()

            if (curEntity == null && createMode == 1) {
                Toast.makeText(
                    fragmentActivity,
                    "请选择您生成视频所需的形象",
                    Toast.LENGTH_SHORT
                ).show()
                return
            } else {
                // These lookups run in mode 1 as well and index items directly, so each adapter's
                // selectedPosition has to be a valid index even while the preset list is hidden.
                val curPre = prePersonAdapter.items[prePersonAdapter.selectedPosition]
                val curMusic =
                    preSoundAdapter.items[preSoundAdapter.selectedPosition]
                if (curPre == null && createMode == 2) {
                    Toast.makeText(fragmentActivity, "请选择您生成视频形象", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else if (curMusic == null && createMode == 2) {
                    Toast.makeText(
                        fragmentActivity,
                        "请选择您生成视频所需的音色",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // Only VIP users who arrived from the AI person tab send this extra funnel step.
                if (UserManage.isVip() && UserManage.tempFlag == HomeTab.AI_PERSON.id) {
                    eventUtils.reportFunnelStep(
                        3,
                        FunnelEventReporter.funnelId2100
                    )
                }
                val context = ActivityAndReportHelpers.asContext(fragmentActivity) as Context
                if (!FuncAccessGate.checkFuncUsable(HomeTab.AI_PERSON.id)) {
                    // When a pay prompt is due, the login flow opens through the application host
                    // and the text is never checked.
                    if(UserManage.shouldShowPayPrompt()){
                        val activity: FragmentActivity = fragmentActivity
                        val intent = Intent()
                        (AppNavigator.getInstance().host as IApplication).openLoginFirst(activity,intent)
                    }else{
                        val text = etInput.text
                        // Whitespace is removed before the long-text content check;
                        // PromptCheckCallback keeps the selected entity, the stripped prompt, the
                        // preset and the voice so its handler can act on the same choices.
                        val prompt = UserManage.removeWhitespace(text.toString())
                        AliOssWarnCheckUtils.checkLongText(
                            AiScene.DallaVoPrompt.id,
                            PromptCheckCallback(this, curEntity, prompt, curPre, curMusic),
                            prompt
                        )
                    }
                }
            }
        } else if (v === viewDisableClick) {
            // The overlay only covers the disabled button, so these checks explain the reason in
            // order: a generation still pending, no character and no text, nothing selected, a
            // sole failed character, the header selected, then the text length.
            if (rvAdapter.getFindPendingEntity() != null) {
                Toast.makeText(
                    fragmentActivity,
                    "请等待形象生成完成",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val prompt = etInput.text.toString()
            if (rvAdapter.items.size == 1 && prompt.isEmpty()) {
                Toast.makeText(
                    fragmentActivity, "请创建形象并输入文字后，再制作解说视频",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return
            }
            if (rvAdapter.getSelectedEntity() == null) {
                Toast.makeText(
                    fragmentActivity,
                    "暂无可用形象，请您点击上方录制视频按钮创建形象",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            var hasError = false
            // Size 2 means header plus a single character; if that one failed or is illegal,
            // nothing usable is left.
            if (rvAdapter.items.size == 2) {
                val entity2 = rvAdapter.items[1] as DallaVoCharacterEntity
                if (entity2.getIsFailedAndIllegal()) {
                    hasError = true
                }
            }

            val curPos = rvAdapter.selectedIndex
            // Index 0 is the header slot, so a real selection starts at 1.
            if (curPos < 1 || hasError) {
                Toast.makeText(
                    fragmentActivity,
                    "暂无可用形象，请您点击上方录制视频按钮创建形象",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // Accepts counts from 20 to 500 inclusive by getTextLength, while the tabs and
            // onItemClick enable the button only for String.length strictly between 20 and 500;
            // for example, exactly 20 characters passes here but keeps the button disabled there.
            val count = UserManage.getTextLength(prompt)


            if (count < 20) {
                Toast.makeText(
                    fragmentActivity, "为了保证生成效果，请输入至少20字",
                    Toast.LENGTH_SHORT
                ).show()
                return
            } else if (count > 500) {
                Toast.makeText(
                    fragmentActivity, "您输入的文字已超过限制",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return
            }

        } else if (v === tvManageHistory) {
            // The same button toggles manage mode. Entering it makes the adapter editable
            // (onItemClick then treats the checkbox as delete), hides the top tab and bottom
            // holder, and moves imgManageHistory down by its measured height over 300 ms;
            // exitManageMode reverses each step.
            if (rvAdapter.editable) {
                exitManageMode()
            } else {
                tvManageHistory.text = "取消"
                rvAdapter.editable = true
                rvAdapter.notifyDataChanged()
                viewBinding.viewTopTab.visibility = View.GONE
                viewBinding.viewBottomHolder.visibility = View.GONE

                with(ButtonPulseAnimator()) {
                    init(fragmentActivity)
                    target = viewBinding.imgManageHistory
                    animateTranslationY(
                        0, 0f, target.measuredHeight.toFloat()
                    )
                    setDuration(300)
                }
            }
        } else if (v === viewBinding.tvAddFigureImage) {
            // A new dialog is built on every tap and stored in menuPopup, replacing any earlier
            // reference.
            menuPopup = VelvoVioDialog(fragmentActivity).apply {
                callback = ListenerDispatcher(19, this@DallaVoMakeFragment)
                setOnDismissListener(ImageLoader(this@DallaVoMakeFragment))
            }
            menuPopup?.show()
        } else if (v === viewBinding.tvAiCreatea) {
            RecordMeiyanVideoActivity.launch(fragmentActivity)
        } else if (v === viewBinding.tvRecordPortrayal) {//录制形象
            // Recorded-character tab: highlights itself, dims the preset tab and hides the preset
            // container.
            createMode = 1
            viewBinding.tvRecordPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
            viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(BaseR.color.color_trans_0)
            viewBinding.tvRecordPortrayal.setTextColor(
                ContextCompat.getColor(
                    fragmentActivity, BaseR.color.color_F6F6F6
                )
            )
            viewBinding.tvPrefabricatedPortrayal.setTextColor(
                ContextCompat.getColor(
                    fragmentActivity, BaseR.color.color_gray_999999
                )
            )

            viewBinding.containerCharacter.visibility = View.GONE
            // Size 0 or 1 means only the header, so the empty state replaces the character row and
            // the points view is hidden.
            if (mineList?.size == 0 || mineList?.size == 1) { //一条都没成功就不展示“文案为保证生成效果....”
                viewBinding.llNoOneselfVideo.visibility = View.VISIBLE
                viewBinding.clOneselfVideo.visibility = View.GONE
                viewBinding.aiPoints.visibility = View.GONE
                viewBinding.containerBottom.setBackgroundResource(R.mipmap.oral_seeding_bg)
            } else {
                viewBinding.llNoOneselfVideo.visibility = View.GONE
                viewBinding.clOneselfVideo.visibility = View.VISIBLE
                viewBinding.containerBottom.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                updatePointsView(rvAdapter.getSelectedEntity())
            }
            // Voice samples belong only to preset mode, so any sample still playing stops when
            // leaving it.
            AudioPlayer.pause()
            preSoundAdapter.clearPlaying()
            val prompt = etInput.text.toString()
            val entity = rvAdapter.getSelectedEntity()
            // Enables only for 20 < length < 500 with a selected character; e.g. 21 characters and
            // a selection enables, 500 characters disables.
            if (prompt.length > 20 && prompt.length < 500 && entity != null) {
                enableBornButton()
            } else {
                disableBornButton()
            }
        } else if (v == viewBinding.tvPrefabricatedPortrayal) {//预制形象
            createMode = 2
            viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
            viewBinding.tvRecordPortrayal.setBackgroundResource(BaseR.color.color_trans_0)
            viewBinding.tvPrefabricatedPortrayal.setTextColor(
                ContextCompat.getColor(
                    fragmentActivity, BaseR.color.color_F6F6F6
                )
            )
            viewBinding.tvRecordPortrayal.setTextColor(
                ContextCompat.getColor(
                    fragmentActivity, BaseR.color.color_gray_999999
                )
            )
            viewBinding.containerCharacter.visibility = View.VISIBLE

            // Preset tab: with no preset loaded, clPrefabricated is shown instead; otherwise VIP
            // users see the plain generateAiHumanPoints cost.
            if (selectedPreCharacter == null) { //没有预制形象
                viewBinding.clPrefabricated.visibility = View.VISIBLE
                viewBinding.aiPoints.visibility = View.GONE
            } else {
                if (UserManage.isVip()) {
                    viewBinding.aiPoints.visibility = View.VISIBLE
                    viewBinding.aiPoints.setPointsCount(UserManage.getUserBean().generateAiHumanPoints)
                }
            }
            viewBinding.llNoOneselfVideo.visibility = View.GONE
            viewBinding.clOneselfVideo.visibility = View.GONE
            viewBinding.containerBottom.setBackgroundResource(R.mipmap.oral_seeding_bg)
            val prompt = etInput.text.toString()
            // Same length window as the recorded tab, but it requires a preset instead of a
            // recorded character.
            if (prompt.length > 20 && prompt.length < 500 && selectedPreCharacter != null) {
                enableBornButton()
            } else {
                disableBornButton()
            }
        } else if (v == viewBinding.tvRetry) {
            // Shows loading and asks the view model for the character list again.
            showLoading()
            dallaVoDataViewModel.reloadCharacters()
        }
    }

    /**
     * Inflates with no parent, resolves every listed child through requireChild, and builds
     * FragmentAiPersonBinding by hand. A missing id throws NullPointerException naming the
     * resource; the root must be a ConstraintLayout or the cast below throws ClassCastException.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val inflate = inflater.inflate(R.layout.fragment_ai_person_make2, null, false)

        // 查找布局中必需的子视图，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T {
            val found: View? = ViewLookup.findChildViewById(id, inflate)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(inflate.resources.getResourceName(id))
                )
        }

        val aiPoints = requireChild<QuateTorPointsView>(R.id.ai_points)
        // Looked up only so a missing view fails fast; the result is not passed to the binding.
        requireChild<TextView>(R.id.born_content)
        requireChild<ConstraintLayout>(R.id.cl_bottom_input_layout)
        val clOneselfVideo = requireChild<ConstraintLayout>(R.id.cl_oneself_video)
        val clPrefabricated = requireChild<ConstraintLayout>(R.id.cl_prefabricated)
        val containerBottom = requireChild<ConstraintLayout>(R.id.container_bottom)
        val containerCharacter = requireChild<ConstraintLayout>(R.id.container_character)
        val etInput = requireChild<QuateTorPrinterEditText>(R.id.et_input)
        val imgManageHistory = requireChild<ImageView>(R.id.img_manage_history)
        val imgMixScrollToRight = requireChild<LottieAnimationView>(R.id.img_mix_scroll_to_right)
        val imgSoundScrollToRight = requireChild<LottieAnimationView>(R.id.img_sound_scroll_to_right)
        val llNoOneselfVideo = requireChild<LinearLayoutCompat>(R.id.ll_no_oneself_video)
        requireChild<AiRecordGuideView>(R.id.meteorProgressBar)
        val recyclerViewMine = requireChild<RecyclerView>(R.id.recycler_view_mine)
        val recyclerViewPrefabricated = requireChild<RecyclerView>(R.id.recycler_view_prefabricated)
        val recyclerViewTimbre = requireChild<RecyclerView>(R.id.recycler_view_timbre)
        val rlNoNetwork = requireChild<LinearLayoutCompat>(R.id.rl_no_network)
        val rvAiPrompt = requireChild<RecyclerView>(R.id.rv_ai_prompt)
        val scrollView = requireChild<ScrollView>(R.id.scroll_view)
        val tvAddFigureImage = requireChild<TextView>(R.id.tv_add_figure_image)
        val tvAiCreatea = requireChild<TextView>(R.id.tv_ai_createa)
        val tvClear = requireChild<TextView>(R.id.tv_clear)
        val tvClickBorn = requireChild<TextView>(R.id.tv_click_born)
        val tvInputLimit = requireChild<TextView>(R.id.tv_input_limit)
        val tvManageHistory = requireChild<TextView>(R.id.tv_manage_history)
        requireChild<TextView>(R.id.tv_my_history)
        val tvPrefabricatedPortrayal = requireChild<TextView>(R.id.tv_prefabricated_portrayal)
        requireChild<TextView>(R.id.tv_prefabricated_timbre)
        val tvRecordPortrayal = requireChild<TextView>(R.id.tv_record_portrayal)
        requireChild<TextView>(R.id.tv_remind)
        val tvRetry = requireChild<TextView>(R.id.tv_retry)
        val viewBottomHolder = requireChild<View>(R.id.view_bottom_holder)
        val viewDisableClick = requireChild<View>(R.id.view_disable_click)
        requireChild<View>(R.id.view_small_view)
        requireChild<View>(R.id.view_small_view2)
        val viewTopTab = requireChild<View>(R.id.view_top_tab)

        val root = inflate as ConstraintLayout
        // Arguments are positional, so their order must match the binding constructor exactly.
        viewBinding = FragmentAiPersonBinding(
            root,
            aiPoints,
            clOneselfVideo,
            clPrefabricated,
            containerBottom,
            containerCharacter,
            etInput,
            imgManageHistory,
            imgMixScrollToRight,
            imgSoundScrollToRight,
            llNoOneselfVideo,
            recyclerViewMine,
            recyclerViewPrefabricated,
            recyclerViewTimbre,
            rlNoNetwork,
            rvAiPrompt,
            scrollView,
            tvAddFigureImage,
            tvAiCreatea,
            tvClear,
            tvClickBorn,
            tvInputLimit,
            tvManageHistory,
            tvPrefabricatedPortrayal,
            tvRecordPortrayal,
            tvRetry,
            viewBottomHolder,
            viewDisableClick,
            viewTopTab
        )
        return root
    }

    override fun initView() {
        // Funnel step 1 is reported each time the view is set up.
        eventUtils = FunnelEventReporter.getInstance()
        eventUtils.reportFunnelEvent(
            1,
            FunnelEventReporter.funnelId1943
        )
        val context = this.fragmentActivity.applicationContext
        etInput = viewBinding.etInput
        tvInputLimit = viewBinding.tvInputLimit
        tvClear = viewBinding.tvClear
        tvManageHistory = viewBinding.tvManageHistory
        recyclerViewMine = viewBinding.recyclerViewMine
        tvClickBorn = viewBinding.tvClickBorn
        viewDisableClick = viewBinding.viewDisableClick

        //点击监听设置
        tvClear.setOnClickListener(this)
        tvManageHistory.setOnClickListener(this)
        tvClickBorn.setOnClickListener(this)
        viewDisableClick.setOnClickListener(this)
        viewBinding.tvAddFigureImage.setOnClickListener(this)
        viewBinding.tvAiCreatea.setOnClickListener(this)
        viewBinding.tvRecordPortrayal.setOnClickListener(this)
        viewBinding.tvPrefabricatedPortrayal.setOnClickListener(this)
        viewBinding.tvRetry.setOnClickListener(this)

        // registerForActivityResult must be called before the fragment reaches STARTED, so this
        // has to stay in setup rather than in a click handler.
        galleryLauncher = registerForActivityResult(
            ResultOptions(),
            CallbackAdapter(18, this) as ActivityResultCallback<ActivityResult>
        )

        rvAdapter = CharacterSelectAdapter(fragmentActivity)


        //文本输入框限制
        InputFilterApplier().apply {
            val emojiInputFilter = EmojiInputFilter()
            inputFilters.add(emojiInputFilter)
            val symbolInputFilter = SymbolInputFilter(this)
            inputFilters.add(symbolInputFilter)
            applyInputFilters(etInput)
        }

        viewBinding.scrollView.setOnTouchListener(androidx.core.view.InputFocusTouchListener(2, this))

        // Kept in a field so onFragmentDestroy can detach the same watcher instance.
        textWatcher = AppMessagePresenter(this)
        etInput.addTextChangedListener(textWatcher)
        // Test devices stop here: the prompt words, presets, voices, view models and observers are
        // never set up, so those lateinit fields stay uninitialized; onPause checks
        // preSoundAdapter.isInitialized for this reason.
        if(UserManage.isTestDevice()){
            return
        }
        rvWordsAdapter = MarkWordsTipAdapter(fragmentActivity)
        val layout = LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvAiPrompt.setLayoutManager(layout)
        viewBinding.rvAiPrompt.setAdapter(rvWordsAdapter)
        rvWordsAdapter.itemClickListener = this

        prePersonAdapter = CharacterImageAdapter(fragmentActivity)
        // Screens narrower than 680 dp (in pixels, e.g. 1360 px at density 2) get a single
        // horizontal row of presets; wider screens get a horizontal grid of two rows.
        if (CommonUtils.getScreenWidth(fragmentActivity) < DimenUtils.dpToPx(680)) {
            val gridLayand = LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false)
            viewBinding.recyclerViewPrefabricated.setLayoutManager(gridLayand)
        } else {
            val gridLayand = GridLayoutManager(fragmentActivity, 2, LinearLayoutManager.HORIZONTAL, false)
            viewBinding.recyclerViewPrefabricated.setLayoutManager(gridLayand)
        }
        viewBinding.recyclerViewPrefabricated.addItemDecoration(PersonItemSpacingDecoration())
        viewBinding.recyclerViewPrefabricated.setAdapter(prePersonAdapter)
        viewBinding.recyclerViewPrefabricated.addOnScrollListener(PrefabricatedScrollListener(this))


        preSoundAdapter = SoundAdapter(fragmentActivity)
        viewBinding.recyclerViewTimbre.setLayoutManager(
            LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false)
        )
        preSoundAdapter.listener = TimbrePlayListener(this)
        viewBinding.recyclerViewTimbre.setAdapter(preSoundAdapter)
        viewBinding.recyclerViewTimbre.addOnScrollListener(TimbreScrollListener(this))

        val viewModelFactory = AiViewModelFactory()
        // Despite its name, this provider is scoped to the fragment. Only the provider below is
        // scoped to the activity, so DallaVoViewModel is shared across the activity.
        val activityViewModelProvider = ViewModelProvider(this, viewModelFactory)
        val fragmentActivityViewModelProvider =
            ViewModelProvider(
                this.fragmentActivity,
                AiViewModelFactory()
            )
        dallaVoDataViewModel = activityViewModelProvider[DallaVoDataViewModel::class.java]
        aiXCPViewModel =
            fragmentActivityViewModelProvider[DallaVoViewModel::class.java]
        // These observers use the fragment as lifecycle owner, so they go with the fragment.
        aiXCPViewModel.historyItem.observe(
            this,
            ObserverFunctionWrapper(HistoryItemCallback(this))
        )

        dallaVoDataViewModel.textData.observe(
            this,
            ObserverFunctionWrapper(TextDataCallback(this))
        )

        dallaVoDataViewModel.preCharacterData.observe(
            this,
            ObserverFunctionWrapper(PreCharacterCallback(this))
        )

        dallaVoDataViewModel.statusData.observe(
            this,
            ObserverFunctionWrapper(StatusCallback(this))
        )

        // promptCheckData is routed to CharacterDeleteHandler, unlike the other streams, which
        // each go to a handler named after its data.
        dallaVoDataViewModel.promptCheckData.observe(
            this,
            ObserverFunctionWrapper(CharacterDeleteHandler(this))
        )

        dallaVoDataViewModel.funnelData.observe(
            this,
            ObserverFunctionWrapper(FunnelCallback(this))
        )

        dallaVoDataViewModel.deleteData.observe(
            this,
            ObserverFunctionWrapper(DeleteCallback(this))
        )

        dallaVoDataViewModel.characterListData.observe(
            this,
            ObserverFunctionWrapper(CharacterListCallback(this))
        )

        aiXCPViewModel.printResult.observe(this, PrintResultObserver(this))
        // Loading is shown before the first request so the screen is covered until a result
        // handler reacts.
        showLoading()
        dallaVoDataViewModel.loadInitial()

        val rootView = viewBinding.root
        // A global layout listener is called on every layout pass of the root until it is removed.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutListener(
                rootView,
                this@DallaVoMakeFragment
            )
        )
    }

    /**
     * A null item hides the cost. A VIP user gets the view shown; for others its visibility is
     * left as it was. An unused character costs generateNewAiHumanPoints and a used one costs
     * generateAiHumanPoints.
     */
    fun updatePointsView(item: DallaVoCharacterEntity?) {
        if (item == null) {
            viewBinding.aiPoints.visibility = View.GONE
            return
        }
        if (UserManage.isVip()) {
            viewBinding.aiPoints.visibility = View.VISIBLE
        }

        val isNewCharacter = !item.getIsUsed()
        viewBinding.aiPoints.setPointsCount(
            if (isNewCharacter) UserManage.getUserBean().generateNewAiHumanPoints else UserManage.getUserBean().generateAiHumanPoints
        )
    }

    /**
     * The item is cast to non-null, so a null item throws. In manage mode the checkbox asks to
     * delete and the click area previews. In normal mode a successful character becomes selected,
     * its taskId is stored and the cost and button are refreshed. The retry view marks the entity
     * useless and opens recording.
     */
    override fun onItemClick(holder: BaseViewHolder, childView: View, item: DallaVoCharacterEntity?, pos: Int) {
        val entity = item as DallaVoCharacterEntity
        val cbCheck: View = holder.findViewById(R.id.view_cb_check)
        val tvClick: View = holder.findViewById(R.id.view_click_check)
        val tvCarmaRetry = holder.findViewById(R.id.tv_useless_retry) as TextView
        val isManageMode = rvAdapter.editable
        if (isManageMode) {
            // Entities whose getIsBorn is true cannot be deleted from manage mode.
            val isDisabled = entity.getIsBorn()
            val isEnabled = !isDisabled
            if (childView === cbCheck && isEnabled) { // 是否删除
                PopupUtils.showDeleteRemind("是否删除本形象", DeleteConfirmAction(this, 4, entity))
            } else if (childView === tvClick) { // 查看
                showVideoPreview(entity)
            }
        } else {
            if (childView === cbCheck) { //选择框
                val isSuccess = entity.getIsSuccess()
                if (isSuccess) { // 先选中当前
                    rvAdapter.selectPosition(pos)

                    // 保存记录当前形象id
                    UserManage.setSelectedAPCharacterTaskId(entity.taskId)
                    // 刷新积分
                    updatePointsView(entity)
                    val prompt = etInput.text.toString()
                    // Same window as the tabs: 20 characters disables, 21 enables, 500 disables.
                    if (prompt.length <= 20 || prompt.length >= 500) {
                        disableBornButton()
                    } else {
                        enableBornButton()
                    }
                }
            } else if (childView === tvClick) {
                showVideoPreview(entity)
            } else if (childView === tvCarmaRetry) { //删除无效块重录
                dallaVoDataViewModel.markUseless(entity.taskId, true)
                // 跳到录制界面
                RecordMeiyanVideoActivity.launch(fragmentActivity)
            }
        }
    }

    /**
     * Incantation 57 is used when the input is blank after trimming characters up to ' ' (e.g. "
     * "), otherwise 58; the !! throws if that incantation has no system content.
     */
    val systemPrompt: String
        // 构建系统 prompt
        get() {
            val text = etInput.text
            val userInput = text.toString()

            val prompt: String
            prompt = if (TextUtils.isEmpty(userInput.trim { it <= ' ' })) {
                val item = UserManage.getIncantation(57)
                item.getSystemContent()!!
            } else {
                val item = UserManage.getIncantation(58)
                item.getSystemContent()!!
            }

            return prompt
        }

    /**
     * Only position 0, the header slot, reacts. Test devices pick a local video through
     * galleryLauncher. Otherwise recording is refused while a character is queued or generating,
     * and the guide popup is shown unless it is not a new day and the user turned the guide off.
     */
    override fun onButtonClick(holder: BaseViewHolder, item: DallaVoCharacterEntity?, pos: Int) {
        item as DallaVoCharacterEntity
        if (pos == 0) {
            if(UserManage.isTestDevice()){
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                galleryLauncher.launch(intent) // 启动选择
            }else{
                val findPendingEntity = rvAdapter.getFindPendingEntity()
                if (findPendingEntity != null) {
                    Toast.makeText(
                        fragmentActivity, "有正在排队或生成中的形象，请稍后录制",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    //如果是当天，则直接跳转到拍摄页面，若不是当天，则显示规范说明弹窗
                    if (!UserManage.isNewDay() && UserManage.getUserBean().isNotRemindRecordGuide) {
                        // Launched from the top activity rather than fragmentActivity.
                        RecordMeiyanVideoActivity.launch(AppContextHolder.getTopActivity())

                    } else {
                        PopDallaVoRecordGuide(fragmentActivity).show()
                    }
                }
            }
        }
    }


    var textWatcher: AppMessagePresenter? = null

    /**
     * There are three paths. While a continuation is pending, a truncated answer that ended for
     * "length" adds history and re-asks, with no rescheduling. Once printing finishes, a violation
     * in the text or need_clear_history posts the clearing runnable, otherwise the finished state
     * is posted; the printer stops either way. While still printing, the in-progress state is
     * posted and the check repeats after 1000 ms.
     */
    fun handleStreamResult() {
        if (streamResult == null || chatMessages == null) return
        //流式中断续写
        if ((etInput.isPendingContinue)) {
            if (streamResult!!.is_truncated) {
                //文本自动续写
                if ("length" == streamResult!!.finish_reason) {
                    // The example: history [user]. First truncation appends assistant(text) and
                    // user "继续" to make 3 items. On a second truncation the last item is "继续", so
                    // the assistant item at size-2 is overwritten instead of appending again.
                    val lastMessage = chatMessages!![chatMessages!!.size - 1]
                    if ("继续" == lastMessage.content) {
                        val lastMessage = chatMessages!![chatMessages!!.size - 2]
                        lastMessage.content = etInput.getText().toString()
                    } else {
                        val content = AiBaiduChatMessage().apply {
                            role = ChatRole.Assistant.role
                            this.content = etInput.getText().toString()
                        }
                        val user = AiBaiduChatMessage().apply {
                            role = ChatRole.User.role
                            this.content = "继续"
                        }
                        chatMessages!!.add(content)
                        chatMessages!!.add(user)
                    }

                    // The whole history is sent back with the current systemPrompt so the model
                    // continues from the assistant text.
                    AiChatManager.getInstance().askAi(systemPrompt, chatMessages)
                }
                // The pending flag is cleared only when the result was truncated; otherwise the
                // next call takes this path again.
                etInput.isPendingContinue = false
            }
            return
        }
        //直接超限制中断，提示重装
        if (etInput.isPrintFinished) {
            if (UserManage.containsViolationText(etInput.text.toString()) && !streamResult!!.need_clear_history) {
                streamResult!!.need_clear_history = true
            }
            if (streamResult!!.need_clear_history) {
                uiHandler.post(UiActionRunnable2(25, this))
                etInput.stop()
                return
            }
            uiHandler.post(ViewStateTask(2, this, true))
            etInput.stop()
            return
        } else {//流式进行时，不做文字任何处理
            uiHandler.post(ViewStateTask(2, this, false))
        }
        // Removing before sending keeps a single refresh in the queue even if this runs twice
        // within the second.
        uiHandler.removeMessages(REFRESH_MSG)
        uiHandler.sendEmptyMessageDelayed(REFRESH_MSG, 1000)
    }


    override fun onAiAnswerResult(
        bizType: Int,
        result: AiBaiduChatStreamResult?,
        question: String?,
        answer: String?,
        messages: MutableList<AiBaiduChatMessage>?
    ) {
        // The result and message list are handed to a runnable posted on uiHandler, so the
        // handling runs on the main looper whatever thread delivered the answer.
        uiHandler.post(
            ActivityHandlerCallback(
                bizType,
                this,
                result,
                messages,
                2
            )
        )
    }

    override fun initData() {
        // A test device that already has characters keeps its list instead of resetting it.
        if (rvAdapter.items.size > 1 && UserManage.isTestDevice()) {
            return
        }
        mineList = ArrayList()
        //添加第一个为“我的形象”空布局
        mineList!!.add(DallaVoCharacterEntity(-1))

        rvAdapter.headerListener = this
        rvAdapter.itemLongClickListener = this
        rvAdapter.setData(mineList!!)
        // At this point the list holds only the header, so the empty-state branch is taken.
        if (mineList!!.size == 0 || mineList!!.size == 1) { //一条都没成功就不展示“文案为保证生成效果....”
            viewBinding.llNoOneselfVideo.visibility = View.VISIBLE
            viewBinding.clOneselfVideo.visibility = View.GONE
            viewBinding.containerBottom.setBackgroundResource(R.mipmap.oral_seeding_bg)
        } else {
            viewBinding.llNoOneselfVideo.visibility = View.GONE
            viewBinding.clOneselfVideo.visibility = View.VISIBLE
            viewBinding.containerBottom.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
        }

        layoutManager = LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewMine.setLayoutManager(layoutManager)
        recyclerViewMine.setAdapter(rvAdapter)

        // Test devices load the saved example videos on a background pool; with no saved paths
        // nothing more happens. Otherwise the current task is selected, the history controls are
        // shown and a fixed cost of 35 is displayed.
        if (UserManage.isTestDevice()) {
            val videoLocalPathsMap = UserManage.getUserBean().dallaVoExampleVideoPathMap
            if (videoLocalPathsMap.size == 0) return
            showLoading()
            Executors.newCachedThreadPool()
                .submit(
                    SwitchRunnable(
                        videoLocalPathsMap, 7, this
                    )
                )
            rvAdapter.selectCurrentTask()
            showHistoryControls()
            if (UserManage.isVip()) {
                viewBinding.aiPoints.visibility = View.VISIBLE
            }
            viewBinding.aiPoints.setPointsCount(35)

            val prompt = etInput.text.toString()
            if (prompt.length > 20 && prompt.length < 500) {
                enableBornButton()
            } else {
                disableBornButton()
            }
            hideLoading()
            return
        }


        // 同步并重新加载形象列表
        dallaVoDataViewModel.syncPending()
        dallaVoDataViewModel.reloadCharacters()
        pollTask = UiActionRunnable(21, this)


        // API 33+ uses the typed getSerializableExtra; older versions use the untyped call and a
        // cast, which throws ClassCastException if the extra has another type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            historyItem = this.fragmentActivity.intent?.getSerializableExtra(
                "KEY_BUNDLE_DATA", DallaVoHistoryItemEntity::class.java
            )
        } else {
            @Suppress("DEPRECATION") // Use getSerializableExtra(String, Class) for API >= 33
            historyItem =
                this.fragmentActivity.intent?.getSerializableExtra(
                    "KEY_BUNDLE_DATA"
                ) as DallaVoHistoryItemEntity?
        }
        if (historyItem != null) {
            // The saved text is restored, then performClick runs the tab branch of onClick so the
            // mode, colours and containers match the saved item.
            etInput.setText(historyItem?.text)
            if (historyItem != null && historyItem!!.isPre == 1) {
                viewBinding.tvPrefabricatedPortrayal.performClick()
                // If no preset has been loaded at this moment, the saved figureId and timbreId are
                // not applied here; when they are, the !! throws if either id is null.
                if (selectedPreCharacter != null) {
                    prePersonAdapter.selectById(historyItem?.figureId!!)
                    preSoundAdapter.selectById(historyItem?.timbreId!!)
                    viewBinding.recyclerViewPrefabricated.scrollToPosition(
                        prePersonAdapter.getSelectedPosition()
                    )
                    viewBinding.recyclerViewTimbre.scrollToPosition(
                        preSoundAdapter.getSelectedPosition()
                    )
                }
            } else {
                viewBinding.tvRecordPortrayal.performClick()
            }
            // Called after the tab click, so the button is enabled even when the tab's length
            // check just disabled it.
            enableBornButton()
        }
    }

    override fun onFragmentDestroy() {
        // Drops any queued refresh so handleStreamResult does not run against a destroyed view,
        // then detaches the watcher.
        uiHandler.removeMessages(REFRESH_MSG)
        etInput.removeTextChangedListener(textWatcher)
        textWatcher = null
    }

    fun enableBornButton() {
        // viewDisableClick sits over the button; hiding it lets taps reach tvClickBorn, while
        // showing it routes taps to the explanation branch of onClick.
        viewDisableClick.visibility = View.GONE
        tvClickBorn.isEnabled = true
    }

    fun disableBornButton() {
        viewDisableClick.visibility = View.VISIBLE
        tvClickBorn.isEnabled = false
    }

    override fun onPause() {
        super.onPause()
        // pendingReload is consumed by onResume, which syncs pending tasks once and clears the flag.
        pendingReload = true
        // 暂停播放
        AudioPlayer.pause()
        // Not initialized on test devices, which return from initView before it is created.
        if (::preSoundAdapter.isInitialized) {
            preSoundAdapter.clearPlaying()
        }

    }

    fun exitManageMode() {
        tvManageHistory.text = "管理"
        rvAdapter.editable = false
        rvAdapter.notifyDataChanged()
        viewBinding.viewTopTab.visibility = View.VISIBLE
        viewBinding.viewBottomHolder.visibility = View.VISIBLE

        with(ButtonPulseAnimator()) {
            init(fragmentActivity)
            target = viewBinding.imgManageHistory
            // Moves the icon from its measured height back to 0 over 300 ms, the reverse of
            // entering manage mode.
            animateTranslationY(
                0, target.measuredHeight.toFloat(), 0f
            )
            setDuration(300)
        }
    }


    fun showVideoPreview(item: DallaVoCharacterEntity) {
        // A new preview popup is created each time and replaces the earlier reference; its
        // make-same listener receives this item.
        popPreview = PopCornerVideoPreview(fragmentActivity)
        popPreview?.showPreview(item.pic_url, item.sourceUrl)
        val preview = popPreview
        preview?.makeSameListener = PreviewCallback(this, 6, item)
        preview?.showPopupWindow()
    }


    override fun onResume() {
        super.onResume()
        // On the first resume pendingReload is still false, since initData already synced; later
        // resumes after onPause sync once and clear the flag.
        if (pendingReload) {
            dallaVoDataViewModel.syncPending()
            pendingReload = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止并释放播放器
        val player: MediaPlayer? = AudioPlayer.mediaPlayer
        if (player != null) {
            player.stop()
            player.release()
            AudioPlayer.mediaPlayer = null
        }
    }

    /**
     * Handles a tapped prompt word. It first applies the pay gate and a 1000 ms fast-click guard.
     * If text is still printing, every call on the chat client's dispatcher is cancelled and the
     * text cleared. It then registers this fragment as answer view and sends one user message
     * built from the incantation: 57 with an empty argument for a blank word, otherwise 58 with
     * the word.
     */
    override fun onItemSelected(holder: BaseViewHolder, item: String?, pos: Int) {
        val word = item as String

        if(UserManage.shouldShowPayPrompt()){
            val activity: FragmentActivity = fragmentActivity
            val intent = Intent()
            (AppNavigator.getInstance().host as IApplication).openLoginFirst(activity,intent)
            return
        }
        // 点击效果处理
        if (ClickUtils.isFastClick(1000, viewBinding.rvAiPrompt)) {
            Log.d("DallaVoMake", "btnCommenRefresh_快速点击")
            return
        }

        if (!etInput.isPrintFinished) {
            val client: OkHttpClient? = AiChatManager.getInstance().httpClient
            // Dispatcher.cancelAll cancels every queued and running call of that OkHttpClient, not
            // only the current chat.
            client?.dispatcher?.cancelAll()
            etInput.stop()
            etInput.setText("")
        }
        viewBinding.tvAddFigureImage.setVisibility(View.GONE)

        AiChatManager.getInstance().answerView = this
        val chatManager = AiChatManager.getInstance()
        val messages: MutableList<AiBaiduChatMessage> = ArrayList<AiBaiduChatMessage>()
        if (TextUtils.isEmpty(word)) {
            val select = ""
            val incantation: String =
                UserManage.getIncantation(57).getIncantation()
            val selectedPrompt =
                String.format(incantation, *arrayOf<Any?>(select))
            val message = AiBaiduChatMessage()
            message.role = ChatRole.User.role
            message.content = selectedPrompt
            messages.add(message)
        } else {
            val incantation: String =
                UserManage.getIncantation(58).getIncantation()
            val select =
                word
            val selectedPrompt =
                String.format(incantation, *arrayOf<Any?>(select))
            val message = AiBaiduChatMessage()
            message.role = ChatRole.User.role
            message.content = selectedPrompt
            messages.add(message)
        }

        // systemPrompt reads etInput after it may have been cleared above, so its 57/58 choice
        // reflects the remaining text.
        chatManager.askAi(systemPrompt, messages)
    }

    fun showHistoryControls() {
        tvManageHistory.visibility = View.VISIBLE
        viewBinding.viewTopTab.visibility = View.VISIBLE
        // Saves the flag to the user record; resetHistoryViews writes it back to false.
        UserManage.getUserBean().isHadDallaVoCharacter = true
        UserManage.saveUserBean()
    }


    companion object {
        /**
         * Lower bound for history figure ids: only ids above 0 are looked up.
         */
        const val DEFAULT_MODE: Int = 0


        // 根据历史记录的形象id选中对应形象，返回选中索引
        @JvmStatic
        fun selectCharacterIndex(
            owner: DallaVoMakeFragment,
            list: List<DallaVoCharacterEntity>
        ): Int {
            var itemId: Int? = owner.historyItem?.figureId
            if (owner.historyItem?.isPre == 1) { // 预制形象不查id
                itemId = null
            }
            val selectedId: String? = UserManage.getUserBean().selectedAPCharacterTaskId
            if (itemId != null) {
                val intValue = itemId
                if (intValue > DEFAULT_MODE) {
                    for (e in list) {
                        if (e.id == intValue) {
                            UserManage.setSelectedAPCharacterTaskId(e.taskId)
                        }
                    }
                }
            }
            // 当时选中taskId
            val selectedTaskId = owner.rvAdapter.resolveSelectedTaskId()
            // list中选中索引
            val selectedIndex = owner.rvAdapter.indexOfSuccessfulTask(selectedTaskId)
            owner.rvAdapter.selectPosition(selectedIndex)
            owner.updatePointsView(owner.rvAdapter.getSelectedEntity())
            return selectedIndex
        }


        @JvmStatic
        fun deleteFailedCharacters(
            owner: DallaVoMakeFragment,
            list: List<DallaVoCharacterEntity>
        ) {
            // Marks each failed-and-illegal entity useless once; entities already useless are
            // skipped, so repeated calls send no duplicate requests.
            for (entity in list) {
                if (entity.getIsFailedAndIllegal()) {
                    if (!entity.getIsUseless()) {
                        owner.dallaVoDataViewModel
                            .markUseless(entity.taskId, true)
                    }
                }
            }
        }


        @JvmStatic
        fun resetHistoryViews(owner: DallaVoMakeFragment) {
            owner.tvManageHistory.visibility = View.GONE
            owner.viewBinding.viewTopTab.visibility = View.GONE
            UserManage.getUserBean().isHadDallaVoCharacter = false
            UserManage.saveUserBean()
        }
    }
}
