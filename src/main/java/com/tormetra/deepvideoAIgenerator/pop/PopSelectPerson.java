/*
 * Shows a list of people whose adapter is created empty in onViewCreated. On confirm, the
 * adapter's current items are what gets written back. The owning widget is reached only through
 * callback, which must be a CallbackHub. Taps outside the popup do not close it. Show and dismiss
 * use animators built by AnimatorBuilder.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationListAdapter;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonSelectWidget;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;
import animation.AnimType;
import app.tasks.CallbackHub;

/**
 * Popup listing the extracted people. Confirm writes the list back into the owning
 * QuateTorPersonSelectWidget and restarts extraction.
 */
public class PopSelectPerson extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView confirmButton;
    public RecyclerView personList;
    public InspirationListAdapter personAdapter;
    public LottieAnimationView loadingAnim;
    public List<ExtractPersonEntity.ResultBean.PeopleListBean> people;
    public Handler handler;
    /**
     * PersonSelectCallback declares no methods. Confirm only uses it as the holder it casts to
     * reach the widget.
     */
    public PersonSelectCallback callback;

    public PopSelectPerson(Context context) {
        super(context);
        setContentView(onCreateContentView());

        setBackgroundColor(context.getColor(2131100222));
        setBlurBackgroundEnable(false);
        // With outside dismiss off, only the close and confirm buttons close the popup.
        setOutSideDismiss(false);
    }

    public View onCreateContentView() {

        return createPopupById(R.layout.pop_ai_select_person);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            // Write the selected people back into the widget's extract result and reload it
            List<ExtractPersonEntity.ResultBean.PeopleListBean> list = personAdapter.items;
            // callback must be a CallbackHub whose target is an QuateTorPersonSelectWidget, otherwise
            // this cast throws.
            QuateTorPersonSelectWidget widget = (QuateTorPersonSelectWidget) ((CallbackHub) callback).target;
            // An entry must already exist for the widget's videoStyle. A missing key gives null, which fails on
            // getResult.
            ExtractPersonEntity entity = widget.personCache.get(widget.videoStyle);
            entity.getResult().setPeopleList(list);
            widget.personCache.put(widget.videoStyle, entity);
            // Extraction is started again on the widget after the cache write, and only then does
            // the popup close.
            widget.getExtractPersonByVideo();
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        handler = new Handler(Looper.getMainLooper());
        closeButton = contentView.findViewById(R.id.write_close_icon);
        // In this layout, the confirm button is the view with id btn_cancel.
        confirmButton = contentView.findViewById(R.id.btn_cancel);
        personList = contentView.findViewById(R.id.character_list);
        loadingAnim = contentView.findViewById(R.id.pop_select_person_loading_anim);

        //set listener
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        personAdapter = new InspirationListAdapter(getContext());
        androidx.core.content.TextAndListHelpers.setLinearLayout(1, personList);
        // Adds the dp_15 dimension as extra space under the last row only.
        personList.addItemDecoration(new BottomSpaceDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15)));
        personList.setAdapter(personAdapter);
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.SHOW);
        return builder.buildShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.DISMISS);
        return builder.buildDismiss();
    }

    public interface PersonSelectCallback {
    }

    /**
     * An item decoration that pads only the last adapter position at its bottom. For example, with
     * 5 items, position 4 gets bottomSpace and positions 0 to 3 get no extra offset.
     */
    public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        public final int bottomSpace;

        public BottomSpaceDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view not bound to
            // the adapter. That only matches itemCount - 1 when the adapter is empty.
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottomSpace;
            }
        }
    }

}
