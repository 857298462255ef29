/*
 * Shows a like and a dislike button for one target and reports the user's choice. setLikeState
 * stores the state and target id and picks which buttons and images to show. State 1 is liked, 2
 * is disliked, and any other value shows both buttons with their neutral images. A like click
 * reports feedback through a BasePresenter and then marks the widget liked at once. A dislike
 * click opens a feedback popup and leaves the state unchanged here.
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

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.R;

import model.BgmVoiceModel;

import app.tasks.DispatchListener;

import app.ui.binding.ListPanelBinding;

import views.ViewFinder;

public class QuateTorLikeStateLandWidget extends FrameLayout implements View.OnClickListener {
    /**
     * Matches the neutral branch of setLikeState, which every value other than 1 and 2 reaches.
     */
    public static final int DEFAULT_STATE = 0;

    public ListPanelBinding binding;
    public ImageView likeButton;
    public ImageView dislikeButton;

    public int likeState;
    /**
     * Set only by setLikeState; until that is called, a like click reports a null target id.
     */
    public String targetId;

    public final BasePresenter presenter;

    public QuateTorLikeStateLandWidget(Context context) {
        this(context, null);
    }

    public QuateTorLikeStateLandWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorLikeStateLandWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context innerContext = (Context) PhotoViewListener.getWeakContext(context);

        View root = LayoutInflater.from(innerContext).inflate(2131558919, this, false);
        ImageView dislikeBtn = (ImageView) ViewFinder.findChildViewById(R.id.btnDislike, root);
        if(dislikeBtn == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btnDislike)));

        }
        ImageView likeBtn = (ImageView) ViewFinder.findChildViewById(R.id.btnLike, root);
        if(likeBtn == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btnLike)));
        }

        ListPanelBinding binding = new ListPanelBinding((LinearLayout) root, dislikeBtn, likeBtn, (LinearLayout) root, 1);
        this.binding = binding;
        this.likeButton = likeBtn;
        this.dislikeButton = dislikeBtn;

        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        addView((LinearLayout) this.binding.rootView);

        presenter = new BasePresenter(new BgmVoiceModel());
    }
    @Override
    public final void onClick(View view) {
        // Clicks that repeat the current state are ignored, so a liked widget cannot send a second
        // like report.
        if (view == likeButton) {
            if (likeState == 1) {
                return;
            }
            toggleLike(true);
        } else if (view == dislikeButton) {
            if (likeState == 2) {
                return;
            }
            toggleLike(false);
        }
    }

    public final void setLikeState(int likeState,String targetId) {
          this.targetId = targetId;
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
    public final void toggleLike(boolean isLike)
    {
        if (isLike)
        {

            BasePresenter basePresenter=presenter;
            String likeType="1";
            // The state switches to liked right after the report call, without waiting for its
            // result.
            basePresenter.reportVideoFeedback("",likeType,"2",this.targetId);
            setLikeState(1, targetId);

        }
        else
        {

               // The dislike path hands this widget to the popup's listener and does not change
               // likeState itself.
               PopupUtils.showFeedbackWindow(5,new DispatchListener(12,this));

         }
    }

}
