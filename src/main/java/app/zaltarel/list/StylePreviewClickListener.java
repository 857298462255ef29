/*
 * Opens the video preview popup for the tapped dance style on the template activity registered as
 * the adapter's listener. It records the style as selected, then creates the popup the first time
 * and reuses it afterward. Each time it resets the popup's card height, audio icon and button
 * labels, loads the style's cover and video, sets the activity as the make-same callback, and
 * shows the popup.
 */
package app.zaltarel.list;

import android.view.View;

import com.tormetra.baselib.pop.PopCornerVideoPreview;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

public final class StylePreviewClickListener implements View.OnClickListener {
    public final DanceStyleAdapter adapter;
    public final DanceStyleConfigEntity style;

    public StylePreviewClickListener(DanceStyleAdapter adapter, DanceStyleConfigEntity style) {
        this.adapter = adapter;
        this.style = style;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time, so a listener set after binding still takes effect. While it is null
        // the tap does nothing.
        DanceStyleAdapter.OnStyleClickListener listener = adapter.listener;
        if (listener != null) {
            DanceStyleConfigEntity entity = style;
            AiZaltaRelMoreTemplateActivity activity = (AiZaltaRelMoreTemplateActivity) listener;
            // Set before showing, so the activity's make-same handling sees the style that was
            // tapped.
            activity.selectedStyle = entity;
            // Lazily created once per activity, so later taps reconfigure the same popup instead
            // of stacking new ones.
            if (activity.previewPopup == null) {
                activity.previewPopup = new PopCornerVideoPreview(activity);
            }
            activity.previewPopup.adjustCardHeight();
            activity.previewPopup.audioIcon.setVisibility(View.VISIBLE);
            PopCornerVideoPreview popCornerVideoPreview = activity.previewPopup;
            // Both labels are reset on every tap to read "use template", whatever an earlier
            // caller set them to.
            popCornerVideoPreview.makeSameText.setText("使用模版");
            popCornerVideoPreview.makeSameOutsideText.setText("使用模版");
            activity.previewPopup.showPreview(entity.videoCover, entity.url);
            // Wired after the preview content is set and before the window appears, so taps inside
            // the popup reach the activity.
            popCornerVideoPreview.makeSameListener = activity;
            popCornerVideoPreview.showPopupWindow();
        }
    }
}
