/*
 * Builds a fixed, scrolling list of user comments inside a FrameLayout. The constructor inflates a
 * layout, looks up two required child views and wraps them in a ToolbarBinding. It then fills a
 * hard-coded list of CommentEntity values and hands it to the nested adapter, which binds each
 * entry's avatar, nickname and text into one row layout. If either required view is absent,
 * construction fails with an exception naming the missing resource id.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ToolbarBinding;

import com.tormetra.baselib.entities.CommentEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;

import views.ViewFinder;

/**
 * All setup happens in the constructor, so an instance is fully populated as soon as it is created
 * from code or XML.
 */
public class QuateTorCommentList extends FrameLayout {

    /**
     * Assigned only when both required views are found; every other path throws, so a constructed
     * instance never holds a null binding.
     */
    public ToolbarBinding binding;

    /**
     * Both shorter constructors pass null attributes and a zero style down the chain, so inflation
     * and data setup run once whichever one is used.
     */
    public QuateTorCommentList(Context context) {
        this(context, null);
    }

    public QuateTorCommentList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCommentList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context returned here is used both for inflation and for the adapter, so rows are
        // built from the same context as the container.
        Context weakHolderContext = (Context) PhotoViewListener.getWeakContext(context);
        // Passing this with attachToRoot false gives the inflated root layout params from this
        // parent without attaching it; the explicit addView further down is what makes it visible.
        View inflatedView = LayoutInflater.from(weakHolderContext).inflate(R.layout.ai_box_comment_list, this, false);
        // nextId is updated before each lookup, so on failure it still holds the id of the first
        // view not found. If rightView exists but commentLst does not, it ends as R.id.commentLst.
        int nextId = R.id.rightView;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewFinder.find(nextId, inflatedView);
        if (linearLayoutCompat != null) {
            nextId = R.id.commentLst;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(nextId, inflatedView);
            if (recyclerView != null) {
                // The binding is created only after both lookups succeed, which keeps a partially
                // built binding from ever being stored.
                binding = new ToolbarBinding((ConstraintLayout) inflatedView, linearLayoutCompat, recyclerView, 1);
                // 初始化数据
                ArrayList<CommentEntity> data = new ArrayList<>();
                // The list is rebuilt on every construction, and insertion order is display order:
                // 22 entries, from 用户01 first to 用户22 last.
                data.add(new CommentEntity("https://avatar.example/01.jpg", "用户01", "爆款视频生成功能太赞了，每次都能精准抓住热点，轻松打造出吸引人眼球的视频内容，让我的账号迅速走红！"));
                data.add(new CommentEntity("https://avatar.example/02.jpg", "用户02", "它的视频配乐和特效选择总能恰到好处，让视频内容更加生动有趣，每次发布都能收获大量点赞。"));
                data.add(new CommentEntity("https://avatar.example/03.jpg", "用户03", "Deep视频生成AI真是我的工作小助手，撰写方案和年终报告得心应手，效率翻倍！聊天功能也很有趣，AI的见解总是让我受益匪浅。"));
                data.add(new CommentEntity("https://avatar.example/04.jpg", "用户04", "这款App太神奇了，不仅能帮我写小红书笔记，还能生成爆款标题，让我轻松成为社交达人！"));
                data.add(new CommentEntity("https://avatar.example/05.jpg", "用户05", "Deep视频生成AI的穿搭文案写得真好，每次都能给我新的搭配灵感，让我每天都美美哒！"));
                data.add(new CommentEntity("https://avatar.example/06.jpg", "用户06", "有了这个App，我再也不用为美食探店文案发愁了，它总能精准捕捉食物的特色，吸引大批粉丝。"));
                data.add(new CommentEntity("https://avatar.example/07.jpg", "用户07", "Deep视频生成AI的聊天功能太赞了，无论是天文地理还是科学常识，它都能和我聊得不亦乐乎。"));
                data.add(new CommentEntity("https://avatar.example/08.jpg", "用户08", "这款App的年终报告功能真是省时省力，内容全面，逻辑清晰，让我轻松应对工作总结。"));
                data.add(new CommentEntity("https://avatar.example/09.jpg", "用户09", "自从用了Deep视频生成AI，我的工作效率大大提高，再也不用熬夜赶稿了，强烈推荐！"));
                data.add(new CommentEntity("https://avatar.example/10.jpg", "用户10", "它的爆款视频生成功能太棒了，让我轻松成为短视频达人，收获了大量点赞和关注。"));
                data.add(new CommentEntity("https://pic.imeitou.com/uploads/allimg/230201/7-230201162541.jpg", "用户11", "Deep视频生成AI的文案风格多变，总能满足我的不同需求，是我工作生活中的好帮手。"));
                data.add(new CommentEntity("https://p6.itc.cn/images01/20220326/e792833cd51e4527b652818658014e11.jpeg", "用户12", "这款App的智能化程度真高，不仅能帮我写文案，还能提供创意建议，让我受益匪浅。"));
                data.add(new CommentEntity("https://img0.baidu.com/it/u=3497464416,3063250441&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户13", "Deep视频生成AI真是太神奇了，每次使用都能给我新的惊喜，让我对写作充满了热情。"));
                data.add(new CommentEntity("https://nimg.ws.126.net/?url=https://dingyue.ws.126.net/2021/1105/12aaa180j00r22hqh0022c000j600j6c.jpg&thumbnail=650x2147483647&quality=80&type=jpg", "用户14", "它的穿搭建议总是那么实用，让我每天都能穿出新鲜感，成为朋友们的时尚榜样。"));
                data.add(new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户15", "有了Deep视频生成AI，我再也不用担心文案质量问题了，它总能帮我写出高水平的作品。"));
                data.add(new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户16", "这款App的聊天功能让我感受到了AI的智慧和温度，它就像我的一个贴心朋友。"));
                data.add(new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户17", "Deep视频生成AI的视频生成功能真的很强大，让我轻松制作出专业水准的短视频。"));
                data.add(new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户18", "无论是工作总结还是爆款标题，它都能轻松应对，让我在工作中更加得心应手。"));
                data.add(new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户19", "Deep视频生成AI的文案风格独特，总能给人耳目一新的感觉，让我爱不释手。"));
                data.add(new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg", "用户20", "它的美食探店文案总能抓住重点，吸引读者的眼球，让我收获了不少粉丝。"));
                data.add(new CommentEntity("https://img1.baidu.com/it/u=4106760685,2496061344&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=800", "用户21", "这款App真的太实用了，不仅功能强大，操作还很简单，非常适合我这种小白使用。"));
                data.add(new CommentEntity("https://b0.bdstatic.com/24d7c97002d0aad0f1640675447771bc.jpg@h_1280", "用户22", "自从有了Deep视频生成AI，我的生活变得更加丰富多彩，感谢它给我带来的便利和乐趣！"));
                // The adapter receives the same resolved context, which it resolves again for
                // image loading.
                BaseRecyclerAdapter adapter = new QuateTorCommentAdapter(weakHolderContext);
                // Layout configuration and adapter attachment happen before setData, so the list
                // is fully wired when the data arrives.
                TextAndListHelpers.setLinearLayout(1, ((RecyclerView) binding.rightView));
                ((RecyclerView) binding.rightView).setAdapter(adapter);
                adapter.setData(data);
                // Adding the binding root is the final step. Because inflation did not attach it,
                // skipping this call would leave the widget empty.
                addView(binding.getRoot());
                return;
            }
        }
        String missingId;
        // getResourceName turns the numeric id left in nextId into its readable resource name for
        // the exception message.
        missingId = inflatedView.getResources().getResourceName(nextId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Adapts CommentEntity items to a single row layout. It reads only public fields of each
     * entity and keeps no per-row state.
     */
    public static final class QuateTorCommentAdapter extends BaseRecyclerAdapter {

        public final Context context3;

        public QuateTorCommentAdapter(Context weakContext) {
            super(weakContext);
            // A separate context is kept here for ImageLoader, independent of whatever the base
            // class stores.
            context3 = (Context) PhotoViewListener.getWeakContext(weakContext);
        }

        @Override
        public final void bindItem(BaseViewHolder holder, Object entity, int position) {
            // Every item is assumed to be a CommentEntity; an object of any other type in the data
            // would make this cast throw ClassCastException.
            CommentEntity item = (CommentEntity) entity;
            ImageView avatarImg = (ImageView) holder.findView(R.id.AvatarImg);
            TextView userName = (TextView) holder.findView(R.id.userName);
            TextView comment = (TextView) holder.findView(R.id.comment);
            // load image
            ImageLoader.load(context3, avatarImg, item.avatarUrl);
            // set user name
            userName.setText(item.nickname);
            // set content
            comment.setText(item.content);
        }

        @Override
        public final int getLayoutId(int type) {
            // The type argument is ignored, so every row uses the same layout.
            return R.layout.ai_box_comment;
        }

        @Override
        public final int[] getItemMargins() {
            // A zero-length array is returned rather than null, so callers can iterate it without
            // a null check.
            return new int[0];
        }
    }

}
