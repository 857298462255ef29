/*
 * Handles a tap on a row of PelreNorParamAdapter by opening the popup that matches the row's name:
 * caption settings, background-music selector, narration-voice configurator or video-size chooser.
 * It reads and writes the current choices kept on the MelteFenMakeFragment that the adapter's
 * listener must be. The music and voice popups are registered on the TrailerVoiceManager
 * singleton, whose listener is set to that fragment before they open. A name matching none of the
 * four does nothing.
 */
package meltefen.adapter;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopCaptionConfig;
import com.tormetra.libaitrailer.mgr.BgmSelectBridge;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;
import com.tormetra.libaitrailer.pop.PopChooseVideoSize;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.tormetra.libaitrailer.ui.CaptionTextCallback;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;

import app.AppLifecycleManager;

/**
 * 参数项点击监听器
 * 负责处理参数项的点击事件，根据参数类型打开对应的配置弹窗
 */
public final class ParamItemClickListener implements View.OnClickListener {
    public final PelreNorParamAdapter adapter;
    public final PelreNorParamEntity param;

    /**
     * 构造函数
     *
     * @param adapter 适配器实例
     * @param param   参数实体对象
     */
    public ParamItemClickListener(PelreNorParamAdapter adapter, PelreNorParamEntity param) {
        this.adapter = adapter;
        this.param = param;
    }

    /**
     * 点击事件处理
     * 根据参数名称打开对应的配置弹窗
     *
     * @param v 点击的View
     */
    @Override
    public final void onClick(View v) {
        // Nothing opens without a listener, and the listener must be an MelteFenMakeFragment, or
        // the cast throws.
        if (adapter.listener != null) {
            PelreNorParamEntity param = this.param;
            final MelteFenMakeFragment fragmentListener = (MelteFenMakeFragment) adapter.listener;

            // 处理画面字幕参数
            if (param.name.equals("画面字幕")) {
                // 未设置视频尺寸时使用默认尺寸
                if (fragmentListener.videoSize == null) {
                    // With no size chosen yet, a default entity (1, 9, 16) is stored on the
                    // fragment itself, so a later tap on the size chooser preselects it.
                    fragmentListener.videoSize = new PictureSizeEntity(1, 9, 16);
                }
                int videoSizeId = fragmentListener.videoSize.videoSizeId;
                // The callback wraps the fragment, so caption results are passed back to it.
                CaptionTextCallback callback = new CaptionTextCallback(fragmentListener);
                Activity activity = AppLifecycleManager.getCurrentActivity();
                PopCaptionConfig captionConfig = new PopCaptionConfig(activity);
                captionConfig.captionListener = callback;
                // The popup gets its preview ratio, trailer mode and last saved settings before it
                // is shown.
                captionConfig.applyPreviewRatio(videoSizeId);
                captionConfig.isTrailerMode = true;
                captionConfig.restoreLastSettings();
                captionConfig.showPopupWindow();

            } else if ("背景音乐".equals(param.name)) {
                // 处理背景音乐参数
                TrailerVoiceManager trailerVoiceManager = TrailerVoiceManager.getInstance();
                trailerVoiceManager.listener = fragmentListener;
                BgmVoiceEntity bgmVoiceEntity = fragmentListener.selectedBgm;
                // 0 is used when no background music has been chosen.
                int bgmId = 0;
                if (null != bgmVoiceEntity) {
                    bgmId = bgmVoiceEntity.id;
                }
                FragmentActivity activity = fragmentListener.fragmentActivity;
                // A selector still held by the manager is dismissed before the new one replaces
                // it, so repeated taps do not stack selectors.
                if (trailerVoiceManager.bgmSelector != null) {
                    trailerVoiceManager.bgmSelector.dismiss();
                }
                PopTrailerBgmSelector bgmSelector = new PopTrailerBgmSelector(activity);
                trailerVoiceManager.bgmSelector = bgmSelector;
                // The selector gets the current id and reports its choice through BgmSelectBridge
                // to the manager, whose listener is the fragment set above.
                bgmSelector.selectedBgmId = bgmId;
                bgmSelector.listener = new BgmSelectBridge(trailerVoiceManager);
                bgmSelector.showPopupWindow();

            } else if ("解说配音".equals(param.name)) {
                // 处理解说配音参数
                TrailerVoiceManager trailerVoiceManager = TrailerVoiceManager.getInstance();
                trailerVoiceManager.listener = fragmentListener;
                // 读取上次选择的背景音乐 id
                BgmVoiceEntity bgmVoiceEntity = fragmentListener.selectedBgm;
                int bgmId = 0;
                if (null != bgmVoiceEntity) {
                    bgmId = bgmVoiceEntity.id;
                }
                //读取上次选择的配音人
                BgmVoiceEntity voiceEntity = fragmentListener.selectedVoice;
                Activity activity = AppLifecycleManager.getCurrentActivity();
                PopTrailerVoiceConfigure voiceConfigure = new PopTrailerVoiceConfigure(activity);
                trailerVoiceManager.voiceConfigure = voiceConfigure;
                voiceConfigure.listener = trailerVoiceManager;
                // The popup receives the previously chosen voice, not the music, in its
                // selectedBgm field.
                voiceConfigure.selectedBgm = voiceEntity;
                // isLoaded is cleared before showing. The voice list is requested after the popup
                // is up, keyed by the current music id (0 if none), and the manager receives the
                // result.
                voiceConfigure.isLoaded = false;
                voiceConfigure.showPopupWindow();
                // 按背景音乐加载配音列表
                trailerVoiceManager.presenter.loadVoiceList(bgmId, trailerVoiceManager);

            } else if ("视频尺寸".equals(param.name)) {
                // 处理视频尺寸参数
                PopChooseVideoSize pop = new PopChooseVideoSize(fragmentListener.fragmentActivity, fragmentListener);

                // 设置尺寸选择器
                PictureSizeEntity videoSize = fragmentListener.videoSize;
                if (videoSize != null) {
                    // Preselects the entry whose videoSizeId matches the current size. If several
                    // match, the last one wins; with no size set, nothing is preselected.
                    for (int i = 0; i < pop.sizeAdapter.items.size(); i++) {
                        PictureSizeEntity sizeEntity = (PictureSizeEntity) pop.sizeAdapter.items.get(i);
                        if (sizeEntity.videoSizeId == videoSize.videoSizeId) {
                            if (null != pop.sizeAdapter) {
                                pop.sizeAdapter.setSelectedIndex(i);
                            }
                        }
                    }
                }

                pop.showPopupWindow();

            }
        }
    }
}
