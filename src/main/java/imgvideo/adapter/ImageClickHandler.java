/*
 * Copies a double-image entry's v text into the input field of the ImgVideoDoubleFragment that
 * acts as the adapter's listener; with a null listener the tap does nothing, and any other
 * listener type makes the cast throw ClassCastException.
 */
package imgvideo.adapter;

import android.view.View;

import com.tormetra.libimgvideo.entities.TwoImage;
import com.tormetra.libimgvideo.ui.fragment.ImgVideoDoubleFragment;

//双图点击处理器
public final class ImageClickHandler implements View.OnClickListener {
    public final TwoImageAdapter adapter;
    public final TwoImage image;

    public ImageClickHandler(TwoImageAdapter adapter, TwoImage image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        if (null != adapter.listener) {
            TwoImage data2 = image;
            //为双图，单独处理
            ImgVideoDoubleFragment fragment = (ImgVideoDoubleFragment) adapter.listener;
            fragment.binding.inputText.setText(data2.v);
        }
    }
}
