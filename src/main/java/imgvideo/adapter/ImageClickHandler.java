package imgvideo.adapter;

import android.view.View;

import com.tormetra.libimgvideo.entities.TwoImage;
import com.tormetra.libimgvideo.ui.fragment.ActivityUiTask;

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
            ActivityUiTask fragment = (ActivityUiTask) adapter.listener;
            fragment.binding.valueText.setText(data2.v);
        }
    }
}
