/*
 * Performs one short UI update per run() call. The integer kind picks a branch of a single when
 * expression, and target is cast to the screen, widget or callback that branch expects. Each
 * branch touches only that object's views, adapters, animators, presenter or downloader, and the
 * class keeps no state beyond its two constructor fields. Callers must pair each kind with a
 * matching target before posting the instance, and most branches touch views or show toasts, so it
 * has to run on the main thread.
 */
package app.boardchange

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity
import com.tormetra.baselib.entities.trailer.PictureUrlResultEntity
import com.tormetra.baselib.utils.ButtonPulseAnimator
import com.tormetra.baselib.utils.ClickUtils
import com.tormetra.baselib.utils.FileUtils
import com.tormetra.baselib.utils.ImageLoader
import com.tormetra.baselib.widgets.QuateTorPrinterEditText
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment
import com.tormetra.deepvideoAIgenerator.ui.fragments.DownloadCallback
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondAiMosaicEnhanceGuideActivity
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondGuideActivity
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPhotoSingGuideActivity
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPowerPointGuideActivity
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenBornActivity
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity
import com.tormetra.libaimusic.R
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment
import com.tormetra.libaiperson.manager.BaiduChatStreamCallback
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity
import com.tormetra.libaiwishhappy.ui.AiCalsaRixRestoreActivity
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView
import com.tormetra.libaiwishhappy.ui.ImageSaveCallback
import com.tormetra.libaiwishhappy.PrinterCallback
import app.trailer.ai.TextCheckCallback
import app.guide.GuideCheckFragment
import app.guide.QuateTorGuideFragment
import app.guide.SecondLottieEndAdapter
import app.guide.ActivityPrintListener
import app.guide.HideViewAnimationListener
import app.ui.listeners.AudioCheckRunnable
import payment.RefundPresenter
import subscription.SubscriptionFragment
import android.transition.TransitionManager as TransitionHelper

/** Runs one of several UI updates, chosen by [kind], against [target]. */
class UiActionRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

    override fun run() {
        // The target's type must match the kind; any kind outside 0..28 falls to the last branch,
        // which casts to AiCalsaRixUploadPicView, so a mismatched pair throws ClassCastException.
        when (kind) {
            // Every content view except the loading view is hidden, so only the loading state is
            // visible, whatever was showing before.
            0 -> { val a = target as AiChangeBoardListActivityV2; a.binding.loadingView.visibility = View.VISIBLE; a.binding.emptyView.visibility = View.GONE; a.binding.errorView.visibility = View.GONE; a.videoView.visibility = View.GONE; a.staticFrameView.visibility = View.GONE }
            // Both adapters receive the same list. When inspirationList is null, neither adapter
            // is touched and they keep their old data.
            1 -> { val f = target as MivoViaFragment; f.inspirationList?.let { f.adapter.setData(it); f.adapter2.setData(it) } }
            2 -> run {
                // The overlay and divider are cast to LottieAnimationView and RelativeLayout
                // before being hidden, so a binding holding another view type throws here.
                val o = target as ChatFragment
                (o.views.overlayView as LottieAnimationView).visibility = View.GONE
                (o.views.dividerView as RelativeLayout).visibility = View.GONE
            }
            // The print speed and the ActivityPrintListener are both set before printing starts,
            // so the first typed character already uses them.
            3 -> { val g = target as GuideActivityV2; (g.binding.inputText as QuateTorPrinterEditText).setPrintTimeInterval(45); (g.binding.inputText as QuateTorPrinterEditText).setOnPrintCallback(ActivityPrintListener(g))
                // The caption is typed again from its first character (startPrint types only what is not shown yet).
                (g.binding.inputText as QuateTorPrinterEditText).setTextNeedPrint((g.binding.inputText as QuateTorPrinterEditText).text.toString()); (g.binding.inputText as QuateTorPrinterEditText).startPrint() }
            4 -> run {
                val f = target as GuideCheckFragment
                // The animator is attached to the fragment's host activity and drives secondInput.
                // SecondLottieEndAdapter(f) receives its callbacks, and start(0) runs it with the
                // same setValues(200, 1f, 0f) arguments that case 5 uses.
                val anim = ButtonPulseAnimator(); anim.attach(f.fragmentActivity); anim.view = f.binding.secondInput as LottieAnimationView; anim.setValues(200, 1f, 0f); anim.listener = SecondLottieEndAdapter(f); anim.start(0)
            }
            5 -> run {
                val f = target as QuateTorGuideFragment
                // This follows the same pulse pattern as case 4, but it drives loadingAnimation
                // and hands the callbacks to HideViewAnimationListener(f).
                val anim = ButtonPulseAnimator(); anim.attach(f.fragmentActivity); anim.view = f.binding.loadingAnimation; anim.setValues(200, 1f, 0f); anim.listener = HideViewAnimationListener(f); anim.start(0)
            }
            6 -> { val a = target as SecondAiMosaicEnhanceGuideActivity
                // With 5 guide fragments, the image shows for indices 1 to 3 and is INVISIBLE at 0
                // and 4. INVISIBLE keeps its layout space, unlike GONE.
                if (a.currentIndex > 0 && a.currentIndex < a.guideFragments.size - 1) a.binding.imageView.visibility = View.VISIBLE else a.binding.imageView.visibility = android.view.View.INVISIBLE
                // The animation view shows only for indices 1 and 2, however many fragments there
                // are.
                if (a.currentIndex > 0 && a.currentIndex < (3)) a.binding.animationView.visibility = View.VISIBLE else a.binding.animationView.visibility = View.GONE
                // The clamp runs after both visibility checks, so those checks see the unclamped
                // index. For example, index 7 with 5 pages is pulled back to 4.
                if (a.currentIndex >= a.guideFragments.size) a.currentIndex = a.guideFragments.size - 1
                // The format receives the one-based position and the page count, so index 2 of 5
                // pages passes "3" and "5".
                a.binding.textView.text = a.getString(2131951819, (a.currentIndex + 1).toString(), a.guideFragments.size.toString())
                a.showGuidePage(a.guideFragments.get(a.currentIndex) as Class<out adapter.BaseFragment<*>>) }
            // Only the toast is shown here. Leaving the screen on the next press is not handled in
            // this branch.
            7 -> { val a = target as SecondGuideActivity; Toast.makeText(a, "再按一次退出", Toast.LENGTH_SHORT).show() }
            8 -> { val k = target as SecondPhotoSingGuideActivity
                // The left icon is only ever made visible here and is never hidden, so at index 0
                // it keeps whatever visibility it already had.
                if (k.index > 0) k.binding.iconLeft.visibility = android.view.View.VISIBLE
                // Unlike the left icon, the right icon is set on every pass: visible only at index
                // 1 and GONE everywhere else.
                if (k.index == (1)) (k.binding.iconRight as LottieAnimationView).visibility = View.VISIBLE else (k.binding.iconRight as LottieAnimationView).visibility = View.GONE
                // Same clamp as case 6, applied after the icon checks and before the index is used
                // for the title and page lookup.
                if (k.index >= k.pages.size) k.index = k.pages.size - 1
                k.binding.titleText.text = k.getString(2131951819, (k.index + 1).toString(), k.pages.size.toString())
                k.showPage(k.pages.get(k.index)) }
            9 -> { val a = target as SecondPowerPointGuideActivity; Toast.makeText(a, "再按一次退出", Toast.LENGTH_SHORT).show() }
            // The card, extra text and title are switched to the refund state before
            // RefundPresenter.refund is called with the fragment. A presenter of any other type
            // throws on the cast.
            10 -> run { val f = target as SubscriptionFragment; (f.binding.card as TextView).setText("申请退费"); (f.binding.extra as TextView).visibility = View.VISIBLE; f.binding.titleText.visibility = View.VISIBLE; f.binding.checkBox.visibility = View.GONE; (f.presenter as RefundPresenter).refund(f) }
            11 -> { val a = target as MelteFenBornActivity
                Toast.makeText(a, "有部分图片或视频违规，请更改后重试", Toast.LENGTH_SHORT).show()
                // No scroll happens when ClickUtils.isEmpty reports the material list empty; the
                // toast is shown either way.
                if (!ClickUtils.isEmpty(a.binding.recyclerView)) {
                    // This is an unchecked cast. A wrong element type would only fail later, when
                    // an item is read as MelteFenSelectEntity.
                    val list: List<MelteFenSelectEntity> = a.adapter.items as List<MelteFenSelectEntity>
                    // first picked item that failed the content check, else the first item
                    var position = 0
                    // Add-slot entries and entries that are neither video nor image are skipped,
                    // and an image with a null picUrlEntity counts as passing. For items [passing
                    // image, failing video, add slot], position becomes 1.
                    for (i in 0 until list.size) {
                        val entity = list.get(i)
                        if (!entity.getIsAddType()) {
                            if (entity.getIsVideoType()) {
                                // A video counts as a failure only when its frame check did not
                                // pass for all frames.
                                if (entity.frameCheckUrlEntity.allPass) continue
                            } else {
                                if (!entity.getIsImageType()) continue
                                val picUrlEntity: PictureUrlResultEntity? = entity.picUrlEntity
                                if (picUrlEntity == null || picUrlEntity.isPass) continue
                            }
                            position = i
                            break
                        }
                    }
                    (a.binding.recyclerView as androidx.recyclerview.widget.RecyclerView).scrollToPosition(position)
                }
            }
            // This branch only shows the loading view and never hides it.
            12 -> run { val w = target as QuateTorBgmVoiceSelectWidget; w.loadingView.visibility = View.VISIBLE }
            13 -> run { val v = target as QuateTorPersonalCenterFuncContainer; Toast.makeText(v.context, "文件及数据已删除", Toast.LENGTH_SHORT).show() }
            14 -> { val w = target as AiGamePlayAudioUploadWidget
                // beginDelayedTransition records the current state when it is called. Both
                // transitions must therefore start before the height change, so the next layout
                // pass animates root and playWidget to their new sizes.
                TransitionHelper.beginDelayedTransition(w.binding.root as ConstraintLayout, null)
                TransitionHelper.beginDelayedTransition(w.playWidget, null)
                (w.binding.root as ConstraintLayout).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (w.binding.root as ConstraintLayout).requestLayout()
            }
            // The popup is built by the static helper from the widget held by the
            // AudioCheckRunnable.
            15 -> { val l = target as AudioCheckRunnable; AiGamePlayModePlayWidget.showTooLongPopup(l.widget) }
            16 -> { val a = target as AiMusicScriptAnswerActivity
                a.binding.loadingImage.visibility = android.view.View.GONE
                // The hint is shown only when isHintVisible is set. This branch never hides it.
                if (a.isHintVisible) a.binding.containerHint.visibility = android.view.View.VISIBLE
                a.window.statusBarColor = a.getColor(R.color.color_121212)
                // The scroll animates back to the saved vertical offset, with horizontal offset 0.
                a.binding.svContent.smoothScrollTo(0, a.savedScrollY)
            }
            // Clears the input field by setting empty text through setTextNow.
            17 -> { val f = target as com.tormetra.libaimusic.ui.fragment.AiMusicFragment; f.inputEdit.setTextNow("") }
            // The toast uses the context of the manager's answer view, since the callback itself
            // is not a view.
            18 -> run { val a = target as BaiduChatStreamCallback; Toast.makeText(a.manager.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show() }
            19 -> { val a = target as DallaVoCorrectActivity
                val bmp: Bitmap? = a.frameBitmap
                // When frameBitmap is null, nothing in this branch runs.
                if (bmp != null) {
                    // For a 720x1280 frame the ratio is 0.5625, the portrait case: the height
                    // fills and the width becomes cardHeight times 0.5625, so 1000 gives 562. A
                    // 1920x1080 frame gives 1.78 and takes the else branch, where a card width of
                    // 900 yields a height of 506.
                    val ratio = bmp.width.toFloat() / bmp.height
                    val params = a.viewBinding.videoView.layoutParams
                    // A square frame has ratio 1, so it takes the else branch with full width. If
                    // the card has not been measured yet, its measured size is 0 and so is the
                    // computed dimension.
                    if (ratio < 1f) {
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        params.width = ((a.viewBinding.cardView as CardView).measuredHeight * ratio).toInt()
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ((a.viewBinding.cardView as CardView).measuredWidth / ratio).toInt()
                    }
                    val lp = a.viewBinding.imageLayout.layoutParams as ConstraintLayout.LayoutParams
                    // Assigning the params back goes through setLayoutParams, which requests a new
                    // layout of imageLayout.
                    a.viewBinding.imageLayout.layoutParams = lp
                    val iv: ImageView = a.imgFirstFrame
                    // The first-frame bitmap is loaded into imgFirstFrame with the activity passed
                    // as the loader's context.
                    ImageLoader.load(a, iv, a.frameBitmap, true)
                }
            }
            20 -> {
                // nothing to run for this action
            }
            // Only the failure view is shown. The other views are left as they are.
            21 -> run { val a = target as CalnoVikPlayActivity; a.downloadFailedView.visibility = View.VISIBLE }
            22 -> { val w = target as CalnoVikModeUploadWidget
                // Same transition-then-resize order as case 14, but here root is used without a
                // cast.
                TransitionHelper.beginDelayedTransition(w.binding.root, null)
                TransitionHelper.beginDelayedTransition(w.playWidget, null)
                w.binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                w.binding.root.requestLayout()
            }
            // The listener must itself be a VideoDeleteListener; it receives a State built with
            // code 2.
            23 -> run { val l = target as DownloadCallback.Listener; val result = DownloadCallback.State(2); (l as VideoDeleteListener).onDownloadState(result) }
            // The toast takes its context from the callback's dialog.
            24 -> run { val o = target as TextCheckCallback; Toast.makeText(o.dialog.context, "您输入的内容违规，请修改后重试", Toast.LENGTH_SHORT).show() }
            25 -> { val a = target as AiChangeTrailerBoardListActivity
                // The video container is shown and the frame list, static image, empty view and
                // static frame are hidden. Playback of the inner video view is also stopped.
                a.videoView.visibility = View.VISIBLE
                a.binding.frameRecycler.visibility = View.GONE
                a.binding.staticImageView.visibility = View.GONE
                a.binding.containerEmpty.visibility = View.GONE
                a.staticFrameView.visibility = View.GONE
                a.videoView.videoView.stopPlayback()
            }
            // FOCUS_DOWN makes fullScroll move nestedIdeaInput to its bottom edge.
            26 -> run { val p = target as PrinterCallback; p.activity.mBinding.nestedIdeaInput.fullScroll(android.view.View.FOCUS_DOWN) }
            27 -> { val a = target as AiCalsaRixRestoreActivity
                // The file goes to the "download_resources" folder under the app's files
                // directory, named by a key derived from imagePath. ImageSaveCallback(a) receives
                // the outcome after the asynchronous download.
                val dir = FileUtils.getAppFilesDir(a, "download_resources")
                val key = FileUtils.getShortPathKey(a.imagePath)
                FileUtils.downloadAsync(a.imagePath, dir, key, ImageSaveCallback(a))
            }
            28 -> { val v = target as AiCalsaRixModelListView
                val adapter = v.adapter
                val token = v.nextPageToken
                val list: List<AiMineModelEntity?> = adapter.items
                // The loop starts at 1, so the item at index 0 is never removed, and at most one
                // item goes. For [A, B(url=t), C(url=t)] with token t, only B is removed. A list
                // of one item or fewer skips the loop.
                for (i in 1 until list.size) {
                    // This is Kotlin's nullable equals: a null url matches only when the token is
                    // also null.
                    if (list.get(i)?.url.equals(token)) {
                        adapter.removeItem(i)
                        break
                    }
                }
                // selectedIndex is read again after the removal. A value of -1 means nothing is
                // selected, so neither the sync nor the scroll runs.
                if (v.adapter.selectedIndex > -1) {
                    v.syncSelection(v.adapter.selected)
                    v.recyclerView.scrollToPosition(v.adapter.selectedIndex)
                }
            }
            else -> run { val v = target as AiCalsaRixUploadPicView; (v.context as com.tormetra.baselib.base.BaseBindActivity<*>).hideLoading(); Toast.makeText(v.context, "图片解析失败，请稍后重试", Toast.LENGTH_SHORT).show() }
        }
    }
}
