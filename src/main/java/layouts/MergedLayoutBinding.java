package layouts;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;

/**
 * Views of layout_ai_pic_sing_mode_upload (CalnoVikModeUploadWidget, bound in its constructor):
 * the loading ball (ai_load), the play widget (ai_mode_play), the data container, the load and
 * upload groups and the upload background (view_upload_bg).
 */
public final class MergedLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorCircleBallLoadWidget aiLoad;
    public final CalnoVikModePlayWidget aiModePlay;
    public final ConstraintLayout containerData;
    public final Group groupLoad;
    public final Group groupUpload;
    public final View viewUploadBg;

    public MergedLayoutBinding(ConstraintLayout root, QuateTorCircleBallLoadWidget aiLoad,
            CalnoVikModePlayWidget aiModePlay, ConstraintLayout containerData, Group groupLoad,
            Group groupUpload, View viewUploadBg) {
        this.root = root;
        this.aiLoad = aiLoad;
        this.aiModePlay = aiModePlay;
        this.containerData = containerData;
        this.groupLoad = groupLoad;
        this.groupUpload = groupUpload;
        this.viewUploadBg = viewUploadBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
