package popup;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.libimgvideo.pop.PopMaterialHeng16Video;

/**
 * Fills the landscape material popup once its video view is laid out: the popup keeps the
 * inspiration for its "use prompt" button, shows the prompt words and plays the HD video.
 */
public final class PopPostRunnable implements Runnable {
    public final PopMaterialHeng16Video pop;
    public final InspirationListDTO inspiration;

    public PopPostRunnable(PopMaterialHeng16Video pop, InspirationListDTO inspiration) {
        this.pop = pop;
        this.inspiration = inspiration;
    }

    @Override
    public final void run() {
        pop.inspirationData = inspiration;
        pop.promptText.setText(inspiration.inspirationWords);
        pop.playVideo(inspiration.getGaoQingVideoUrl());
    }
}
