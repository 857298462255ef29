/*
 * Binds a player page built around a QuateTorPointsView and a player-library VideoView, with image
 * buttons, two inner ConstraintLayouts, two TextViews and a Space. inflate looks up all thirteen
 * children with View.findViewById in constructor order, nesting each null check inside the one
 * before. It throws with the name of the first id not found. The constructor stores its arguments
 * under field names that differ from the parameter names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.R;

import androidx.viewbinding.ViewBinding;
import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPlayerBinding3 implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final QuateTorPointsView pointsView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView thumbImage;

    /**
     * The player library's VideoView rather than android.widget.VideoView.
     */
    @NonNull
    public final VideoView videoView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView messageText;

    /**
     * Positional mapping with mismatched names: divide becomes pointsView, line becomes
     * overlayView, and pointAdd and pointSub become leftImage and rightImage. shadow becomes
     * closeImage, steps becomes topLayout, and tvNumber and tvScore become titleText and
     * messageText.
     */
    public VideoPlayerBinding3(@NonNull ConstraintLayout rootView, @NonNull com.tormetra.baselib.widgets.QuateTorPointsView divide, @NonNull View line, @NonNull ImageView pointAdd, @NonNull ImageView pointSub, @NonNull ImageView shadow, @NonNull ImageView ivShare, @NonNull ImageView ivUnion, @NonNull VideoView playerView, @NonNull ConstraintLayout steps, @NonNull ConstraintLayout toolBarBarListLayout, @NonNull TextView tvNumber, @NonNull Space space, @NonNull TextView tvScore) {
        this.root = rootView;
        this.pointsView = divide;
        this.overlayView = line;
        this.leftImage = pointAdd;
        this.rightImage = pointSub;
        this.closeImage = shadow;
        this.coverImage = ivShare;
        this.thumbImage = ivUnion;
        this.videoView = playerView;
        this.topLayout = steps;
        this.bottomLayout = toolBarBarListLayout;
        this.titleText = tvNumber;
        this.spacer = space;
        this.messageText = tvScore;
    }

    /**
     * Returns the ConstraintLayout root received by the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the picture-singing inspiration page (AiInspirationPicSingActivity) without a
     * parent. Every child is required; the first one not found aborts with an exception naming
     * its id.
     */
    public static VideoPlayerBinding3 inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root receives no container layout params and is left for
        // the caller to attach.
        View view = inflater.inflate(R.layout.activity_ai_inspiration_pic_sing, null, false);
        // id is reassigned before each lookup; when any check fails, control falls past the nested
        // ifs with id still holding that view's id.
        int id = R.id.points_view;
        // View.findViewById checks the view itself and then its descendants, returning null when
        // nothing matches. The generic result is cast on assignment, so a view of another class
        // under this id throws ClassCastException.
        QuateTorPointsView pointsView = view.findViewById(id);
        if (pointsView != null) {
            id = R.id.overlay_view;
            View overlayView = view.findViewById(id);
            if (overlayView != null) {
                id = R.id.left_image;
                ImageView leftImage = view.findViewById(id);
                if (leftImage != null) {
                    id = R.id.right_image;
                    ImageView rightImage = view.findViewById(id);
                    if (rightImage != null) {
                        id = R.id.close_image;
                        ImageView closeImage = view.findViewById(id);
                        if (closeImage != null) {
                            id = R.id.cover_image;
                            ImageView coverImage = view.findViewById(id);
                            if (coverImage != null) {
                                id = R.id.thumb_image;
                                ImageView thumbImage = view.findViewById(id);
                                if (thumbImage != null) {
                                    id = R.id.video_view;
                                    // If the view under this id is android.widget.VideoView rather
                                    // than the player library's class, this assignment throws
                                    // ClassCastException before the null check.
                                    VideoView videoView = view.findViewById(id);
                                    if (videoView != null) {
                                        id = R.id.top_layout;
                                        ConstraintLayout topLayout = view.findViewById(id);
                                        if (topLayout != null) {
                                            id = R.id.bottom_layout;
                                            ConstraintLayout bottomLayout = view.findViewById(id);
                                            if (bottomLayout != null) {
                                                id = R.id.title_text;
                                                TextView titleText = view.findViewById(id);
                                                if (titleText != null) {
                                                    id = R.id.spacer;
                                                    Space spacer = view.findViewById(id);
                                                    if (spacer != null) {
                                                        id = R.id.message_text;
                                                        TextView messageText = view.findViewById(id);
                                                        // Innermost check: the return below is reached only
                                                        // when all thirteen lookups have succeeded.
                                                        if (messageText != null) {
                                                            // The layout root must be a ConstraintLayout.
                                                            return new VideoPlayerBinding3((ConstraintLayout) view, pointsView,
                                                                    overlayView, leftImage, rightImage, closeImage, coverImage,
                                                                    thumbImage, videoView, topLayout, bottomLayout, titleText,
                                                                    spacer, messageText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; getResourceName expands the last id tried into its
        // package, type and entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

