/*
 * Reacts to a chosen style delivered as JSON. An empty value shows a toast. Otherwise the style is
 * parsed and stored on the fragment, its cover is shown, the picker is filled from the style's
 * source picture if it has one, and its preview video loops in a 9:16 view.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import java.math.RoundingMode;


public final class StyleSelectedObserver
    implements Observer
{

    public final AiZaltaRelFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        String json = (String)obj;
        AiZaltaRelFragment aipicdancefragment = fragment;
        int i = AiZaltaRelFragment.DEFAULT_FLAG;
        aipicdancefragment.getClass();
        if (TextUtils.isEmpty(json))
        {
            Toast.makeText(aipicdancefragment.fragmentActivity, "\u8BF7\u9009\u62E9\u8DF3\u821E\u7C7B\u578B", Toast.LENGTH_SHORT).show();
        } else
        {
            DanceStyleConfigEntity entity = (DanceStyleConfigEntity)android.support.v4.media.FormBodyHelper.parseJson(DanceStyleConfigEntity.class, json);
            DanceStyleConfigEntity dancestyleconfigentity = aipicdancefragment.styleConfig;
            // audioOn is set only when both the old and the new style exist and their ids differ.
            // A first selection or a failed parse leaves it unchanged.
            if (dancestyleconfigentity != null && entity != null && dancestyleconfigentity.id != entity.id)
            {
                aipicdancefragment.audioOn = true;
            }
            // A null parse result is stored too, which replaces the previous style.
            aipicdancefragment.styleConfig = entity;
            if (entity != null)
            {
                ((ImageView)aipicdancefragment.binding.checkView).setVisibility(View.VISIBLE);
                ImageLoader.loadImage(aipicdancefragment.fragmentActivity, (ImageView)aipicdancefragment.binding.checkView, entity.videoCover, true);
                ((ImageView)aipicdancefragment.binding.actionView).setVisibility(View.GONE);
                ((ImageView)aipicdancefragment.binding.mediaView).setVisibility(View.GONE);
                String s = entity.makeFromPicPath;
                // Only a style with a non-empty source path updates the picker and the button
                // label.
                if (!TextUtils.isEmpty(s))
                {
                    aipicdancefragment.picker.setVisibility(View.VISIBLE);
                    aipicdancefragment.picker.showPickedImage(s);
                    aipicdancefragment.binding.labelText.setText("\u7ACB\u5373\u751F\u6210");
                }
                // Size the video view to the screen width with a 9:16 aspect ratio
                int j = PlaybackStats.getScreenWidth(aipicdancefragment.fragmentActivity) - DimenUtils.dpToPx(32);
                int height = PlaybackStats.toBigDecimal(16).multiply(PlaybackStats.toBigDecimal(Integer.valueOf(j)))
                        .divide(PlaybackStats.toBigDecimal(Integer.valueOf(9)), 0, RoundingMode.HALF_UP).intValue();
                ViewGroup.LayoutParams layoutParams = ((VideoView)aipicdancefragment.binding.extraView).getLayoutParams();
                layoutParams.width = j;
                layoutParams.height = height;
                ((VideoView)aipicdancefragment.binding.extraView).setVideoPath(entity.url);
                ((VideoView)aipicdancefragment.binding.extraView).setOnCompletionListener(new VideoCompletionListener(aipicdancefragment));
                ((VideoView)aipicdancefragment.binding.extraView).setOnPreparedListener(new VideoPreparedListener(aipicdancefragment));
                ((VideoView)aipicdancefragment.binding.extraView).start();
            }
        }
    }

    public StyleSelectedObserver(AiZaltaRelFragment aipicdancefragment)
    {
        fragment = aipicdancefragment;
    }
}
