/*
 * Inflates the music control layout and resolves each control once, failing fast if any is
 * missing. inflate builds the tree, attaches it if asked and passes the root to the private
 * constructor, which looks up every child through find. A caller therefore gets either a binding
 * with every field set or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.widgets.AiMusicPlaySeekBar;

/**
 * Views of layout_ai_music_control, the music player's controls: download, share and "make
 * same", like and dislike, previous / play-pause / next, and the progress bar.
 */
public final class LayoutAiMusicControlBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView tvDownload;
    public final TextView tvShare;
    public final TextView tvMakeSame;
    public final ImageView imgMusicLike;
    public final ImageView imgMusicDislike;
    public final ImageView imgPreviousMusic;
    public final ImageView imgMusicPlay;
    public final ImageView imgNextMusic;
    public final AiMusicPlaySeekBar aiMusicPlaySeekBar;

    /**
     * The cast throws ClassCastException if the layout's root is not a ConstraintLayout, before
     * any child is looked up.
     */
    private LayoutAiMusicControlBinding(View root) {
        rootLayout = (ConstraintLayout) root;
        tvDownload = find(root, R.id.tv_download);
        tvShare = find(root, R.id.tv_share);
        tvMakeSame = find(root, R.id.tv_make_same);
        imgMusicLike = find(root, R.id.img_music_like);
        imgMusicDislike = find(root, R.id.img_music_dislike);
        imgPreviousMusic = find(root, R.id.img_previous_music);
        imgMusicPlay = find(root, R.id.img_music_play);
        imgNextMusic = find(root, R.id.img_next_music);
        aiMusicPlaySeekBar = find(root, R.id.ai_music_play_seek_bar);
    }

    /** The child with this id; a missing one is reported by its resource name. */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name form, so the message names
            // the missing view rather than a bare number.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static LayoutAiMusicControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the inflater build layout params
        // for that parent without adding the view yet.
        View root = inflater.inflate(R.layout.layout_ai_music_control, parent, false);
        // Attaching happens only after inflation. With attachToParent true, a null parent throws
        // here, so callers must pass a parent in that case.
        if (attachToParent) parent.addView(root);
        return new LayoutAiMusicControlBinding(root);
    }
}
