package app.binding;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 视图绑定，不保存任何视图
 */
public final class VideoBinding implements ViewBinding{
    public final ConstraintLayout root;


    /**
     * The root and both views are discarded, so this binding holds no state.
     */
    public VideoBinding(ConstraintLayout root, ImageView imageView
, VideoView videoView){
this.root = root;

    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
