/*
 * Offers like and dislike buttons whose look follows a state set from outside, and forwards clicks
 * to an OnLikeStateChangeListener. The widget never changes its own state. A click only reports
 * true for like or false for dislike, and the caller must call setLikeState to update the buttons.
 * State 1 shows only the like button with its active image and 2 shows only the dislike button.
 * Any other value shows both with neutral images.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormetra.deepvideoAIgenerator.R;

import app.ui.binding.SlotContainerBinding;

import views.ViewFinder;

public class QuateTorLikeStateWidget extends FrameLayout implements View.OnClickListener {
    /**
     * Starts at 0, so neither click is suppressed before setLikeState runs.
     */
    public int likeState;

      public OnLikeStateChangeListener listener;
    public ImageView likeButton;

    public ImageView dislikeButton;

    public void setOnLikeStateChangeListener(OnLikeStateChangeListener value) {
        this.listener = value;
    }

    public QuateTorLikeStateWidget(Context context) {
        this(context, null);
    }

    public QuateTorLikeStateWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorLikeStateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context innerContext = (Context) PhotoViewListener.getWeakContext(context);

        // Inflated unattached and added to this layout once both buttons are found; a missing
        // button aborts construction with its resource name.
        View root = LayoutInflater.from(innerContext).inflate(2131558920, this, false);
        ImageView dislikeBtn = (ImageView) ViewFinder.findChildViewById(R.id.btnDislike, root);
        if(dislikeBtn == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btnDislike)));

        }
        ImageView likeBtn = (ImageView) ViewFinder.findChildViewById(R.id.btnLike, root);
        if(likeBtn == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btnLike)));
        }

        SlotContainerBinding binding = new SlotContainerBinding((LinearLayout) root, dislikeBtn, likeBtn, (LinearLayout) root, 1);
        this.binding = binding;
        this.likeButton = likeBtn;
        this.dislikeButton = dislikeBtn;

        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        addView((LinearLayout) this.binding.container);
    }

    public SlotContainerBinding binding;

    @Override
    public final void onClick(View view) {
        if (view == likeButton) {
            // A click that matches the current state is dropped; for example, tapping like while
            // likeState is 1 sends nothing.
            if (likeState == 1) {
                return;
            }
            // With no listener set, clicks have no effect at all.
            if (listener != null) {
                listener.onLikeStateChanged(true);
            }
        } else if (view == dislikeButton) {
            if (likeState == 2) {
                return;
            }
            if (listener != null) {
                listener.onLikeStateChanged(false);
            }
        }
    }

    public final void setLikeState(int likeState) {
        this.likeState = likeState;
        if (likeState == 2) {
            likeButton.setVisibility(View.GONE);
            dislikeButton.setVisibility(View.VISIBLE);
            dislikeButton.setImageResource(2131755267);
        } else if (likeState == 1) {
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setImageResource(2131755296);
            dislikeButton.setVisibility(View.GONE);
        } else {
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setImageResource(2131755295);
            dislikeButton.setVisibility(View.VISIBLE);
            dislikeButton.setImageResource(2131755266);
        }
    }

    public static interface OnLikeStateChangeListener {

        /**
         * Receives true for a like click and false for a dislike click; the buttons change only if
         * the listener then calls setLikeState.
         */
        public void onLikeStateChanged(boolean isLike);
    }
}
