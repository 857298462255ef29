/*
 * Wraps the inflated inspiration screen and resolves each of its child views once, by id, into a
 * final field, so callers reach them without repeated lookups. Callers can call inflate, which
 * builds the view tree and the binding together. They can also pass an already inflated root to
 * the constructor. getRoot then hands back that root, for example to set as the activity's
 * content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.libaimusic.widgets.MusicCoverView;

/**
 * Views of activity_ai_music_inspiration (AiMusicInspirationActivity): the cover, the title, tag and
 * prompt texts, the sample's play button, progress bar and times, and the error panel with its
 * retry button.
 */
public final class AiMusicInspirationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final MusicCoverView coverView;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView musicTagText;
    public final TextView titleLabel;
    public final TextView musicTagLabel;
    public final TextView promptsText;
    public final ImageView playButton;
    public final SeekBar progressBar;
    public final TextView currentTimeText;
    public final TextView totalTimeText;
    public final View errorView;
    public final TextView retryButton;

    /**
     * Each lookup searches rootView's subtree, and findViewById returns null for an id the tree
     * lacks. Such a field is then left null, so these fields are only as complete as the layout
     * the root came from.
     */
    public AiMusicInspirationBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.coverView = rootView.findViewById(R.id.cover_view);
        this.coverImage = rootView.findViewById(R.id.cover_image);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.musicTagText = rootView.findViewById(R.id.music_tag_text);
        this.titleLabel = rootView.findViewById(R.id.title_label);
        this.musicTagLabel = rootView.findViewById(R.id.music_tag_label);
        this.promptsText = rootView.findViewById(R.id.prompts_text);
        this.playButton = rootView.findViewById(R.id.play_button);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.currentTimeText = rootView.findViewById(R.id.current_time_text);
        this.totalTimeText = rootView.findViewById(R.id.total_time_text);
        this.errorView = rootView.findViewById(R.id.error_view);
        this.retryButton = rootView.findViewById(R.id.retry_button);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout params and
     * the caller must attach it, for instance through setContentView. The cast throws
     * ClassCastException if the layout's root is not a ConstraintLayout.
     */
    public static AiMusicInspirationBinding inflate(LayoutInflater inflater) {
        return new AiMusicInspirationBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_ai_music_inspiration, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
