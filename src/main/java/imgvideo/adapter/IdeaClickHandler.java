/*
 * Handles a tap on an inspiration item by opening a preview popup on the word-to-video fragment
 * that acts as the adapter's listener. An item whose widthRatio divided by heightRatio comes out
 * as 1 in integer division goes to a lazily created PopMaterialHeng16Video, and its video view is
 * sized here. Every other item goes to a lazily created PopMaterialVideoV2, which receives the
 * data through bindInspiration. Both popups are cached on the fragment and reused across taps, so
 * each field set here overwrites the previous item's value, and the fragment is set as the
 * callback before the popup is shown. When isNetworkAvailable reports false, only a toast is
 * shown.
 */
package imgvideo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libimgvideo.pop.PopMaterialHeng16Video;
import com.tormetra.libimgvideo.pop.PopMaterialVideoV2;
import com.tormetra.libimgvideo.ui.fragment.AiWordVideoFragment;

import app.AppContextHolder;
import popup.PopPostRunnable;

//同款灵感点击处理器
public final class IdeaClickHandler implements View.OnClickListener {
    /**
     * Supplies the listener; it must be an AiWordVideoFragment or the cast in onClick throws
     * ClassCastException.
     */
    public final InspirationVideoAdapter adapter;
    public final InspirationListDTO idea;

    public IdeaClickHandler(InspirationVideoAdapter adapter, InspirationListDTO idea) {
        this.adapter = adapter;
        this.idea = idea;
    }

    @Override
    public final void onClick(View v) {
        // A null listener makes the tap do nothing.
        if (null != adapter.listener) {
            InspirationListDTO inspirationData = idea;
            //为咒语，单独处理
            AiWordVideoFragment aiWordVideoFragment = (AiWordVideoFragment)  adapter.listener;
            // Integer division: 16:9 gives 1 and takes the first branch, 9:16 gives 0 and takes
            // the second, and a heightRatio of 0 throws ArithmeticException.
            int proportion = inspirationData.widthRatio / inspirationData.heightRatio;
            if (1 == proportion) {//1：1
                if (PlaybackStats.isNetworkAvailable(aiWordVideoFragment.fragmentActivity)
                ) {
                    if (null == aiWordVideoFragment.materialPop) {
                        aiWordVideoFragment.materialPop = new PopMaterialHeng16Video(aiWordVideoFragment.fragmentActivity);
                    }
                    aiWordVideoFragment.materialPop.usePromptBtn.setText("使用咒语");
                    //全局变量赋值
                    aiWordVideoFragment.materialPop.inspirationData = inspirationData;
                    ViewGroup.LayoutParams layoutParams2 = aiWordVideoFragment.materialPop.videoView.getLayoutParams();
                    int width = PlaybackStats.getScreenWidth(AppContextHolder.getCurrentActivity()) - DimenUtils.dpToPx(54);
                    int height = DimenUtils.dpToPx(500);
                    //计算预期高度
                    int expectedHeight = (width * inspirationData.heightRatio) / inspirationData.widthRatio;

                    // Example: if the screen width is 1080 and dpToPx(54) returns 162, width is
                    // 918; for 16:9 the expected height is 918*9/16 = 516, which is below the cap,
                    // so the view becomes 918 by 516.
                    if (expectedHeight > height) {
                        // 预期高度超过500dp，则高度取500dp，宽度按比例缩小
                        width = (height * inspirationData.widthRatio) / inspirationData.heightRatio;
                    } else {
                        // 预期高度不超过500dp，直接使用预期高度
                        height = expectedHeight;
                    }
                    layoutParams2.height = height;
                    layoutParams2.width = width;
                    aiWordVideoFragment.materialPop.videoView.setLayoutParams(layoutParams2);
                    // tabType 1 hides the audio image and any other value shows it with pay_audio,
                    // so a reused popup does not keep the previous item's visibility.
                    if (inspirationData.tabType == 1) {
                        aiWordVideoFragment.materialPop.audioImage.setVisibility(View.GONE);
                    } else {
                        aiWordVideoFragment.materialPop.audioImage.setVisibility(View.VISIBLE);
                        aiWordVideoFragment.materialPop.audioImage.setImageResource(R.mipmap.pay_audio);
                    }

                    // Posted after the new layout params are set, so the runnable runs on a later
                    // UI-thread pass, when inspirationData is already assigned to the popup.
                    aiWordVideoFragment.materialPop.videoView.post(new PopPostRunnable(aiWordVideoFragment.materialPop, inspirationData));
                    //使用咒语  点击回调
                    aiWordVideoFragment.materialPop.callback = aiWordVideoFragment;
                    aiWordVideoFragment.materialPop.showPopupWindow();
                } else {
                    Toast.makeText(aiWordVideoFragment.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                }
            } else if (PlaybackStats.isNetworkAvailable(aiWordVideoFragment.fragmentActivity)
            ) {
                if (null == aiWordVideoFragment.materialVideoPop) {
                    aiWordVideoFragment.materialVideoPop = new PopMaterialVideoV2(aiWordVideoFragment.fragmentActivity);
                }
                aiWordVideoFragment.materialVideoPop.setPromptText("使用咒语");
                aiWordVideoFragment.materialVideoPop.bindInspiration(inspirationData);
                //使用咒语  点击回调
                aiWordVideoFragment.materialVideoPop.callback = aiWordVideoFragment;
                aiWordVideoFragment.materialVideoPop.showPopupWindow();
            } else {
                Toast.makeText(aiWordVideoFragment.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
