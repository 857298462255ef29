/*
 * On a tap, puts the entry's v text into the word-to-video fragment's quateTorPrinter field and
 * scrolls that fragment's scroll view back to the top.
 */
package imgvideo.adapter;

import android.view.View;

import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV3Entity;
import com.tormetra.libimgvideo.ui.fragment.AiWordVideoFragment;

//文字点击处理器
public final class WordClickHandler implements View.OnClickListener {
    public final WordAdapter adapter;
    public final ImgToVideoConfigResultV3Entity.Text word;

    public WordClickHandler(WordAdapter adapter, ImgToVideoConfigResultV3Entity.Text word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        // With a null listener the tap is ignored; a listener that is not an AiWordVideoFragment
        // makes the cast throw ClassCastException.
        if (null != adapter.listener) {
            ImgToVideoConfigResultV3Entity.Text item = word;
            //为咒语，单独处理
            AiWordVideoFragment aiWordVideoFragment = (AiWordVideoFragment)  adapter.listener;

            aiWordVideoFragment.binding.quateTorPrinter.setText(item.v);
            aiWordVideoFragment.binding.imgVideoScrollview.fullScroll(View.FOCUS_UP);
        }
    }
}
