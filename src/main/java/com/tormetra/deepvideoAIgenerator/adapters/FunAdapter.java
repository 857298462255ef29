/*
 * Binds AiCreateCard items into rows of one fixed layout, each showing the card's cover image
 * resource and its name; no click handling is set here.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.AiCreateCard;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.deepvideoAIgenerator.R;

public final class FunAdapter extends BaseRecyclerAdapter {
    public FunAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return 2131558740;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object it, int position) {
        // Items must be AiCreateCard instances; any other type makes this cast throw
        // ClassCastException.
        AiCreateCard entity = (AiCreateCard) it;
        ImageView imgFun = (ImageView) holder.findView(R.id.img_fun);
        TextView nameFun = (TextView) holder.findView(R.id.name_fun);
        // funCover is used as a drawable resource id.
        imgFun.setImageResource(entity.funCover);
        nameFun.setText(entity.funName);
    }
}
