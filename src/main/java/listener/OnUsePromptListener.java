package listener;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

/**
 * Told by the material video popups when the user taps "use this prompt": the screen fills its
 * input from the inspiration.
 */
public interface OnUsePromptListener {
    void applyInspiration(InspirationListDTO inspiration);
}
