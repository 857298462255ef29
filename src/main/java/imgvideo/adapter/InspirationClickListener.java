/*
 * Click handler that keeps one adapter and one inspiration item from bind time and, on click,
 * passes that item to the adapter's listener through onIdeaClick; it does nothing when no listener
 * is set.
 */
package imgvideo.adapter;

import android.view.View;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

public final class InspirationClickListener implements View.OnClickListener {
    public final VideoIdeaAdapter adapter;
    public final InspirationListDTO dto;

    public InspirationClickListener(final VideoIdeaAdapter adapter, final InspirationListDTO dto) {

        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public final void onClick(View view) {

        if (adapter.listener != null) {
            adapter.listener.onIdeaClick(dto);
        }
    }
}
