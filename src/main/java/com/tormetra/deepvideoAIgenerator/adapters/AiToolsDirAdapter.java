/*
 * Binds one grid cell for each child directory entry. It renames two tags on the entity itself,
 * looks up a fixed one-line explanation for the tag, picks a background drawable from a four-image
 * cycle offset by styleIndex, and attaches a click handler. bindItem runs again on every rebind,
 * so each step must cope with an entity it has already changed. Every drawable lookup uses the
 * context stored at construction.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.deepvideoAIgenerator.R;

import android.support.v4.media.PhotoViewListener;

/**
 * Items must be AiToolsDirEntity.ChildDirBean instances, because bindItem casts each one without
 * checking.
 */
public final class AiToolsDirAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * It is public and mutable, so a caller can change the background rotation, but the new offset
     * only reaches cells bound after the change.
     */
    public int styleIndex;

    public AiToolsDirAdapter(Context context, int styleIndex) {
        super(context);
        this.styleIndex = styleIndex;
        // The context passes through PhotoViewListener.getWeakContext and is cast back to Context.
        // The drawable lookups in bindItem use this stored value, not the one handed to super.
        this.context = (Context) PhotoViewListener.getWeakContext(context);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        AiToolsDirEntity.ChildDirBean entity = (AiToolsDirEntity.ChildDirBean) item;
        TextView tvTag = holder.findViewById(R.id.tvTag);
        TextView tvExplain = holder.findViewById(R.id.tvExplain);
        // The rename is written into the entity, so the new tag persists and is also what tvTag
        // shows. It runs before the explanation lookup so that renamed tags reach their own
        // branches, and a later bind finds no old name left to rename. getTag() must be non-null
        // because equals is called on it.
        if (entity.getTag().equals("笔记")){
            entity.setTag("种草笔记");
        }else if (entity.getTag().equals("爆款标题")){
            entity.setTag("爆款笔记");
        }

        // Each branch is an exact, case-sensitive string match and the first match wins, so a tag
        // that differs only in case or whitespace gets the fallback text.
        if (entity.getTag().equals("年终汇报")){
            tvExplain.setText("总结工作内容成果，分析跳转规划未来");
        }else if (entity.getTag().equals("工作总结")){
            tvExplain.setText("高效梳理每日工作，快速提升工作效率");
        }else if (entity.getTag().equals("表扬讲话")){
            tvExplain.setText("根据不同场景，生成真诚鼓舞讲话内容");
        }else if (entity.getTag().equals("通知撰写")){
            tvExplain.setText("清晰准确、风格多变的通知建议和模版");
        }else if (entity.getTag().equals("培训总结")){
            tvExplain.setText("迅速高效的生成简介明了的培训总结");
        }else if (entity.getTag().equals("申请报告")){
            tvExplain.setText("全能模板，一键生成清晰申请报告");
        }else if (entity.getTag().equals("转正总结")){
            tvExplain.setText("根据个人信息，定制转正总结");
        }else if (entity.getTag().equals("项目汇报")){
            tvExplain.setText("分析信息和要求，生成完整项目汇报");
        }else if (entity.getTag().equals("种草笔记")){
            tvExplain.setText("内容运营经验丰富的专业写手");
        }else if (entity.getTag().equals("爆款笔记")){
            tvExplain.setText("爆款标题缔造者，轻松创造10W+");
        }else if (entity.getTag().equals("穿搭文案")){
            tvExplain.setText("时尚穿搭爆款种草文案");
        }else if (entity.getTag().equals("打卡文案")){
            tvExplain.setText("专注创造各种类型的个性化打卡文案");
        }else if (entity.getTag().equals("家居文案")){
            tvExplain.setText("熟悉各种家具款式，风格简洁富有创意");
        }else if (entity.getTag().equals("美妆文案")){
            tvExplain.setText("精通美妆知识和化妆技巧");
        }else if (entity.getTag().equals("美食探店")){
            tvExplain.setText("一键生成自然、活泼的美食探店文案");
        }else if (entity.getTag().equals("护肤心得")){
            tvExplain.setText("提供专业护肤建议，一键获取护肤秘籍");
        }else if (entity.getTag().equals("母婴经验")){
            tvExplain.setText("专业知识解答，创作爆款母婴内容");
        }else if (entity.getTag().equals("带货口播")){
            tvExplain.setText("精准把控产品卖点，抓住受众购买心理");
        }else if (entity.getTag().equals("视频灵感")){
            tvExplain.setText("源源不断的视频灵感，创意从此不再枯竭");
        }else if (entity.getTag().equals("视频标题")){
            tvExplain.setText("创作吸引力十足的标题，优化发布效果");
        }else if (entity.getTag().equals("视频开头")){
            tvExplain.setText("创作短视频开头经典3秒钟");
        }else if (entity.getTag().equals("台词润色")){
            tvExplain.setText("快速生成，符合情景的台词");
        }else if (entity.getTag().equals("带货脚本")){
            tvExplain.setText("提供个性化带货方案，迅速提升带货效果");
        }else if (entity.getTag().equals("视频大纲")){
            tvExplain.setText("一键生成创意十足的视频大纲");
        }else if (entity.getTag().equals("活动策划")){
            tvExplain.setText("活动策划大师，创意无限、文笔优美");
        }else if (entity.getTag().equals("slogan")){
            tvExplain.setText("创造令人印象深刻的口号和标语");
        }else if (entity.getTag().equals("商品好评")){
            tvExplain.setText("一键生成高质量商品好评");
        }else if (entity.getTag().equals("促销文案")){
            tvExplain.setText("擅长为产品、店铺提供专业营销建议");
        }else{
            // This is the fallback for any tag not listed above. Every branch sets tvExplain, so a
            // reused holder never keeps the previous cell's text.
            tvExplain.setText("可帮助您创作，修改，润色...");
        }
        RelativeLayout rel_main = holder.findViewById(R.id.rel_main);
        // background rotates by style and item position
        Drawable drawable = null;
        // Four drawable ids form one cycle: 2131231566, 2131231568, 2131231563, 2131231564. Each
        // style case starts that cycle at a different point, so the chosen id is cycle[(styleIndex
        // + position) % 4]. Example: styleIndex 1 and position 2 give outer case 1 and inner case
        // 2, which is id 2131231564, or cycle[3]. A negative styleIndex gives a negative remainder
        // in Java and falls to the outer default.
        switch (styleIndex%4){
            case 0:
                switch (position%4){
                    case 0:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(context, 2131231568);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(context, 2131231563);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(context, 2131231564);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                }
                break;
            case 1:
                switch (position%4){
                    case 0:
                        drawable = ContextCompat.getDrawable(context, 2131231568);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(context, 2131231563);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(context, 2131231564);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                }
                break;
            case 2:
                switch (position%4){
                    case 0:
                        drawable = ContextCompat.getDrawable(context, 2131231563);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(context, 2131231564);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(context, 2131231568);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                }
                break;
            case 3:
                switch (position%4){
                    case 0:
                        drawable = ContextCompat.getDrawable(context, 2131231564);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(context, 2131231568);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(context, 2131231563);
                        break;
                    default:
                        drawable = ContextCompat.getDrawable(context, 2131231566);
                }
                break;
            default:
                drawable = ContextCompat.getDrawable(context, 2131231566);
        }

        // The background is set on every bind, so a reused row always gets the drawable for its
        // current position.
        rel_main.setBackground(drawable);
        tvTag.setText(entity.getTag());
        // Each bind attaches a new ItemClickHandler built from this adapter, the constant 3 and
        // the entity. It replaces the listener left by the holder's previous item.
        holder.itemView.setOnClickListener(new ItemClickHandler(this, 3, entity));
    }

    @Override
    public final int[] getItemMargins() {
        // This adapter returns no margin values.
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Every viewType uses the same layout id.
        return 2131559308;
    }
}
