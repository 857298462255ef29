/*
 * Refreshes the history fragment's in-progress card for one trailer task. It sets the progress
 * caption from the task's schedule, switches between a Lottie placeholder animation and the
 * schedule preview image, and finally clears the fragment's exitPending flag.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.libaitrailer.widgets.QuateTorTrailerConvertProgressBar;

public final class ProgressUpdateRunnable implements Runnable {
    public final TrailerTaskEntity entity;
    public final TrailerHistoryFragment host;

    public ProgressUpdateRunnable(TrailerHistoryFragment trailerHistoryFragment, TrailerTaskEntity trailerTaskEntity) {
        this.host = trailerHistoryFragment;
        this.entity = trailerTaskEntity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A schedule of "0" shows the queued, please-wait caption; any other value shows the
        // generating caption.
        if (this.entity.getSchedule().equals(String.valueOf(0))) {
            ((QuateTorTrailerConvertProgressBar) this.host.binding.progressBar).setTvProgressInfo("排队中，请稍候");
        } else {
            ((QuateTorTrailerConvertProgressBar) this.host.binding.progressBar).setTvProgressInfo("视频生成中");
        }
        // With no preview URL the animation is shown and started only if it is not already
        // running, and the cover is cleared with resource 0.
        if (TextUtils.isEmpty(this.entity.scheduleImgUrl)) {
            ((LottieAnimationView) this.host.binding.lottieView).setVisibility(View.VISIBLE);
            if (!((LottieAnimationView) this.host.binding.lottieView).isAnimating()) {
                ((LottieAnimationView) this.host.binding.lottieView).playAnimation();
            }
            this.host.binding.coverImage.setImageResource(0);
        } else if (((LottieAnimationView) this.host.binding.lottieView).getVisibility() == 0) {
            ((LottieAnimationView) this.host.binding.lottieView).cancelAnimation();
            ((LottieAnimationView) this.host.binding.lottieView).setVisibility(View.GONE);
            // The preview is loaded only while the animation is still visible, so only the switch
            // from placeholder to image loads it and later runs skip the reload.
            ImageLoader.loadRoundedImage(this.host.fragmentActivity, this.host.binding.coverImage, this.entity.scheduleImgUrl, this.host.fragmentActivity.getResources().getDimension(R.dimen.dp_8));
        }
        this.host.exitPending = false;
    }
}
