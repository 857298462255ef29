package syrolin;

import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.TaskExecutor;
import com.tormetra.libaipicenhance.ui.SyroLinPicDetailActivity;

import app.AppLifecycleManager;

public final class SaveToGalleryCallback 
        implements WatermarkProcessor.WatermarkListener {

    public final SyroLinPicDetailActivity activity;
    public final String imagePath;

    public SaveToGalleryCallback(
            SyroLinPicDetailActivity activity,
            String imagePath) {

        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void onSuccess() {
        WatermarkProcessor.getInstance();
        // The ready check applies to the suffixed watermark path, not to the stored original path.
        if (AppDirUtils.isFileReady(WatermarkProcessor.addWatermarkSuffix(imagePath))) {
            TaskExecutor taskExecutor = TaskExecutor.getInstance(
                    AppLifecycleManager.getCurrentActivity());

            WatermarkProcessor.getInstance();
            // This local shadows the field, which keeps the unsuffixed path; the viewer receives
            // the suffixed one.
            String imagePath = WatermarkProcessor.addWatermarkSuffix(this.imagePath);

            taskExecutor.getClass();
            FileOpener.open(AppLifecycleManager.getCurrentActivity(), imagePath, "image/*");
        }
    }

    @Override
    public final void onFailure() {
    }
}
