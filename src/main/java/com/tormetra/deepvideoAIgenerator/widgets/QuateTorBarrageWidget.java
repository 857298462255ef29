/*
 * Scrolls short user comments across a FrameLayout from right to left, one at a time, each in a
 * randomly chosen horizontal lane. The constructor fills a map of fixed comment lists keyed by tab
 * name. setOnItemFactory copies one list and stores the factory that turns each comment into a
 * view. start then runs a message loop on a Handler bound to the thread that built the widget:
 * each message adds the next comment's view at the right edge, animates its translationX far past
 * the left edge, advances currentIndex and reposts itself after a random pause. At the end of the
 * list the loop starts again from the first item if repeat is set, and reset stops playback and
 * removes every child.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.tormetra.baselib.entities.CommentEntity;
import com.tormetra.baselib.mgr.UserManage;

import app.ui.listeners.BarrageAnimatorListener;
import app.ai.model.HomeTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A FrameLayout whose children are the moving comment views. They are placed using the width and
 * height captured in onLayout, so an item started before the first layout gets an X and Y of 0.
 */
public class QuateTorBarrageWidget extends FrameLayout {
    public final String logTag = "QuateTorBarrageWidget";
    /**
     * Comment lists keyed by tab name, filled once in the constructor. setOnItemFactory plays a
     * copy and reset assigns a new list to comments, so playback never changes the lists held
     * here.
     */
    public HashMap<String, List<CommentEntity>> commentGroups;
    /**
     * width and height are the widget's size from the last onLayout. currentIndex is the position
     * in comments of the next item to show; the loop advances it, and reset or a repeat sets it
     * back to 0.
     */
    public int width, height, currentIndex;
    /**
     * Created by startAnimation for the first item and then shared by every later animator.
     */
    public LinearInterpolator interpolator;
    /**
     * Builds the view for each comment. It must be set through setOnItemFactory before start,
     * because startAnimation calls it without a null check.
     */
    public BarrageItemFactory itemFactory;
    /**
     * Number of horizontal lanes the height is split into. setDisplayLines keeps it above 0
     * because getItemRandomY divides the height by it.
     */
    public int displayLines = 10;
    /**
     * When true, the loop starts again from the first comment after the last one has been shown.
     */
    public boolean repeat = true;
    /**
     * The list being played, which is a copy of one group. It is null until setOnItemFactory runs,
     * and while it is null the loop ends at once.
     */
    public List<CommentEntity> comments;
    public long animationTime = 6000;//文本移动时间,越大弹幕移动速度越慢
    /**
     * start sets this and reset clears it. The loop checks it before each item, so clearing it
     * stops the next item even when a message is still queued.
     */
    public boolean running;


    /**
     * Lower bound, in milliseconds, of the random pause between two items.
     */
    public long minIntervalTime = 1000;
    /**
     * Exclusive upper bound of that pause. If it is not above minIntervalTime, the pause is always
     * minIntervalTime.
     */
    public long maxIntervalTime = 3000;
    /**
     * Lane of the previous item, counted from 1. It starts at -1 so the first pick is never
     * rejected.
     */
    public int lastLane = -1;

    /**
     * Read only when the loop reaches the end of the list, so a change takes effect at the end of
     * the current pass.
     */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public long getAnimationTime() {
        return animationTime;
    }

    /**
     * Passed to setDuration of each new animator, so a change alters the speed only of items
     * started after the call. No range check is made here.
     */
    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public int getDisplayLines() {
        return displayLines;
    }

    /**
     * Zero and negative counts are ignored, because they would break the lane height that
     * getItemRandomY derives by dividing by this value.
     */
    public void setDisplayLines(int displayLines) {
        if (displayLines <= 0) {
            return;
        }
        this.displayLines = displayLines;
    }

    public long getMaxIntervalTime() {
        return maxIntervalTime;
    }

    /**
     * Non-positive values are ignored, but the value is not compared with minIntervalTime; a
     * maximum at or below the minimum just makes the pause fixed.
     */
    public void setMaxIntervalTime(long maxIntervalTime) {
        if (maxIntervalTime <= 0) {
            return;
        }
        this.maxIntervalTime = maxIntervalTime;
    }

    public long getMinIntervalTime() {
        return minIntervalTime;
    }

    /**
     * Same rule as the maximum: a non-positive value is ignored and the old value is kept.
     */
    public void setMinIntervalTime(long minIntervalTime) {
        if (minIntervalTime <= 0) {
            return;
        }
        this.minIntervalTime = minIntervalTime;
    }


    /**
     * Builds every comment group before any tab is chosen. A group stored under a key that
     * setOnItemFactory never receives is simply never shown.
     */
    public QuateTorBarrageWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        commentGroups = new HashMap<>();
        // Items play in the order they are added here, because setOnItemFactory copies a list
        // without shuffling it. The same author entry can appear in several lists.
        List<CommentEntity> resources11 = new ArrayList<>();
        resources11.add(
                new CommentEntity("https://avatars.example/u01.png", "用户01",
                        "我用这款App作的视频赚了几千块，这一键生成视频的功能太赞了！")
        );
        resources11.add(
                new CommentEntity("https://avatars.example/u01.png", "用户01",
                        "一键成片功能节省了大量时间，效果丝毫不打折扣，视频做出来简直完美！")
        );
        resources11.add(
                new CommentEntity("https://avatars.example/u02.png", "用户02",
                        "我把这App做出的视频发布到其他平台，每次都能收获好多赞！")
        );

        resources11.add(
                new CommentEntity("https://avatars.example/u03.png", "用户03", "一键成片功能真的是福音，视频制作过程简单快捷，效果却非常好。")
        );

        resources11.add(
                new CommentEntity("https://avatars.example/u04.png", "用户04", "这一键成片的功能也太强大了，剧本、分镜、剪辑点两下就能搞定！")
        );

        resources11.add(new CommentEntity("https://avatars.example/u05.png",
                "用户05", "这App只要两步剧本、脚本、剪辑都做好了，关键出来的视频还挺精致")
        );
        resources11.add(
                new CommentEntity("https://avatars.example/u06.png", "用户06", "一键成片的功能太强大了，操作简单，视频效果却一点都不马虎。")
        );
        resources11.add(
                new CommentEntity("https://avatars.example/u07.png", "用户07", "一键生成太给力了，剧本、分镜和剪辑全搞定，简直就是神器！")
        );
        resources11.add(
                new CommentEntity("https://avatars.example/u08.png", "用户08", "一键生成功能让我几步操作就能得到满意的成品，真的很赞。")
        );


        List<CommentEntity> resources1 = new ArrayList<>();
        resources1.add(
                new CommentEntity("https://avatars.example/u09.png", "用户09", "成了会员以后，文生图可以无限用。生成速度也不慢，图片质量也不错。")
        );

        resources1.add(
                new CommentEntity("https://avatars.example/u10.png", "用户10", "Deep视频生成AI的文生图功能不仅简单易用，生成的图片还特别精美")
        );

        resources1.add(
                new CommentEntity("https://pic.imeitou.com/uploads/allimg/230201/7-230201162541.jpg", "用户11", "再也不用为找不到合适的图片而烦恼了。这款APP生成图片速度快质量还好")
        );

        resources1.add(
                new CommentEntity("https://p6.itc.cn/images01/20220326/e792833cd51e4527b652818658014e11.jpeg", "用户12", "文生图里能选的风格真不少，漫画、人像、风景等等，应有尽有。")
        );
        resources1.add(
                new CommentEntity("https://img0.baidu.com/it/u=3497464416,3063250441&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户13", "Deep视频生成AI绝对值得冲！文生图功能操作简单，效果还非常惊艳！")
        );

        resources1.add(
                new CommentEntity("https://nimg.ws.126.net/?url=https://dingyue.ws.126.net/2021/1105/12aaa180j00r22hqh0022c000j600j6c.jpg&thumbnail=650x2147483647&quality=80&type=jpg", "用户14", "简直不敢相信这么简单的操作能生成这么漂亮的图片！")
        );

        List<CommentEntity> resources2 = new ArrayList<>();
        resources2.add(
                new CommentEntity("https://avatars.example/u09.png", "用户09", "我尝试了AI音乐生成器，它根据我的喜好定制了一首曲子，听起来就像是为我量身定做的一样。")
        );
        resources2.add(
                new CommentEntity("https://avatars.example/u10.png", "用户10", "太神奇了，这个应用的AI能够理解我的情绪并创作出相应的音乐，每次听都有不同的感受。")
        );
        resources2.add(
                new CommentEntity("https://pic.imeitou.com/uploads/allimg/230201/7-230201162541.jpg", "用户11", "作为一名音乐制作人，这个应用给了我很多灵感。AI生成的音乐质量超出了我的预期。")
        );
        resources2.add(
                new CommentEntity("https://p6.itc.cn/images01/20220326/e792833cd51e4527b652818658014e11.jpeg", "用户12", "我对这个应用的AI音乐生成功能印象深刻。它不仅能够创作音乐，还能根据我的反馈进行调整，非常智能。")
        );
        resources2.add(
                new CommentEntity("https://img0.baidu.com/it/u=3497464416,3063250441&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户13", "这个应用的AI音乐生成器让我体验到了科技与艺术的完美结合。音乐既现代又富有情感，强烈推荐！")
        );
        resources2.add(
                new CommentEntity("https://nimg.ws.126.net/?url=https://dingyue.ws.126.net/2021/1105/12aaa180j00r22hqh0022c000j600j6c.jpg&thumbnail=650x2147483647&quality=80&type=jpg", "用户14", "我对这个应用的AI音乐生成器非常满意。它不仅提供了高质量的音乐，还让我体验到了创作的乐趣。")
        );

        List<CommentEntity> resources3 = new ArrayList<>();
        resources3.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "图生视频功能超赞，轻松让图片动起来，给我的回忆注入全新活力。")
        );
        resources3.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "爱了爱了，一张图瞬间变成灵动视频。App的图生视频功能太惊艳。")
        );
        resources3.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "不得不夸这个App的新功能，图生视频简直神奇。让静态图片有了动态美，功能实用且充满趣味，太值得推荐。")
        );
        resources3.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "超喜欢这个App新的图生视频功能，简单操作就能让图片动起来，生成的视频质量很高，创意满满超有趣。")
        );
        resources3.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "喜于App的图生视频功能，图片动起来的那一刻很惊艳。功能强大又便捷。")
        );
        resources3.add(
                new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg", "用户22", "App新增图生视频功能很棒，轻松把图片转化为动态影像。画面流畅，细节保留好，不错。")
        );

        List<CommentEntity> resources5 = new ArrayList<>();
        resources5.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "太神奇了！只需上传一段自拍视频，我的分身就活灵活现地出现在屏幕上，这技术真是太先进了！")
        );
        resources5.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "这个口播视频功能简直是懒人福音！不用复杂的设置，一键生成，我的数字替身就能做我的日常代言人。")
        );
        resources5.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "体验了视频口播的这个行功能，制作数字分身变得前所未有的简单。")
        );
        resources5.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "我尝试了视频口播！它不仅便捷，还能让我在虚拟世界中拥有另一个‘我’，有趣！")
        );
        resources5.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "上传视频后，我的数字分身就立刻准备好了，操作简便，效果惊人！")
        );
        resources5.add(
                new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg", "用户22", "我对这个视频口播功能赞不绝口，它不仅让我的社交媒体更加生动，还让我的日常生活更加便捷。")
        );

        List<CommentEntity> resources6 = new ArrayList<>();
        resources6.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "新上的通过一句话生成精美 PPT 的功能简直绝绝子，大大提高了我的工作效率，爱了爱了！")
        );
        resources6.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "一键生成精美 PPT，设计感十足，展示效果超棒，好评！")
        );
        resources6.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "不得不为 App 的新功能点个赞！一键生成精美 PPT，高效又便捷，牛")
        );
        resources6.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "一键生成精美 PPT 的功能太惊艳了，让我的演示更加精彩，必须给好评！")
        );
        resources6.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "一句生成精美 PPT，轻松搞定各种演示需求，专业又便捷，五星好评！")
        );
        resources6.add(
                new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg", "用户22", "新功能超棒！一键就能生成精美 PPT，设计精美，内容丰富，太满足我的需求了，好评！")
        );

        List<CommentEntity> resources4 = new ArrayList<>();
        resources4.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "选择区域重绘太方便了，AI技术让图片编辑变得简单又高效。")
        );
        resources4.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "局部重绘功能简直是图片编辑的革命，AI处理效果令人惊叹。")
        );
        resources4.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "局部重绘功能太棒了，图片修复简直轻而易举。")
        );
        resources4.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "这个功能让我能够精确控制图片的每一个细节，AI技术真是太神奇了。")
        );
        resources4.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "局部重绘功能让图片编辑变得更加个性化，AI的精准度令人印象深刻。")
        );

        List<CommentEntity> resources9 = new ArrayList<>();
        resources9.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "上传照片就能生成视频，而且AI对口型和表情处理得这么好，太厉害了！")
        );
        resources9.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "这个AI对口型和表情功能太厉害了！我它竟然能按照视频里的样子把照片变成视频，仿佛照片里的人真的在说话一样")
        );
        resources9.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "试了试这个新功能，太惊喜了！上传照片后，生成的视频里，照片上的人物对口型、做表情都超逼真，太有创意了！")
        );
        resources9.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "这个功能效果出乎意料的好。AI对口型精准，表情也很丰富，让原本静态的照片瞬间有了生命力！")
        );
        resources9.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "这个AI对口型表情功能真是黑科技！上传照片后，生成的视频里，人物的口型和表情竟能完美契合")
        );

        List<CommentEntity> resources10 = new ArrayList<>();
        resources10.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "拜年新神器！AI视频有我形象声音，一键出片，太惊艳！")
        );
        resources10.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "一键生成拜年视频，形象声音全搞定，拜年超个性！")
        );
        resources10.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "这拜年视频太有创意！有我形象声音，一键生成，爱了！")
        );
        resources10.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "一键出拜年视频，有我形象声音，拜年新花样，太棒了！")
        );
        resources10.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "拜年视频功能绝了！形象声音都超像，一键搞定！")
        );

        List<CommentEntity> resources = new ArrayList<>();
        resources.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "这也太省钱了！以前请模特拍片要几千，现在0成本搞定💸")
        );
        resources.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "社恐卖家的福音！不用自己出镜也能做口播视频了😭")
        );

        resources.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "这产出速度绝了，以后一天能做100个带货视频🚀")
        );

        resources.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "哇！这口型和神态也太自然了，完全看不出是生成的👀")
        );

        resources.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "上新再也不用愁素材了，这功能就是为电商人量身定做的！")
        );


        List<CommentEntity> resources7 = new ArrayList<>();
        resources7.add(
                new CommentEntity("https://img1.baidu.com/it/u=4106760685,2496061344&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=800", "用户15", "里面的聊一聊功能，不懂的事情问问他，立马就能得到答案，什么问题都行")
        );
        resources7.add(
                new CommentEntity("https://b0.bdstatic.com/24d7c97002d0aad0f1640675447771bc.jpg@h_1280", "用户16", "Deep视频生成AI的穿搭文案写得真好，每次都能给我新的搭配灵感！")
        );
        resources7.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户15", "这App的智能化程度真高，不仅能帮我写文案，还能提供创意建议。")
        );
        resources7.add(
                new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg", "用户16", "聊天功能太赞了，无论是天文地理还是科学常识，它都能和我聊得不亦乐乎。")
        );
        resources7.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户16", "自从有了Deep视频生成AI，我的生活变得更加丰富多彩，感谢它给我带来的乐趣！")
        );
        resources7.add(
                new CommentEntity("https://img0.baidu.com/it/u=3497464416,3063250441&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户16", "这款App真的太实用了，不仅功能强大，操作还很简单，非常适合我这种小白使用。")
        );

        List<CommentEntity> resources8 = new ArrayList<>();
        resources8.add(
                new CommentEntity("https://inews.gtimg.com/newsapp_match/0/10618312441/0", "用户17", "Deep视频生成AI真是我的工作小助手，撰写方案和年终报告得心应手，效率翻倍！")
        );
        resources8.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20211210/f133c3bb9ada416b8a7a73e37eeffd8b.jpeg", "用户18", "这款App太神奇了，不仅能帮我写小红书笔记，还能生成爆款标题！")
        );
        resources8.add(
                new CommentEntity("https://p9.itc.cn/q_70/images03/20200729/cf159aec2d5e4715a87d5e3c2edc2f4c.jpeg", "用户19", "这个App的探店美食文案总能精准捕捉食物的特色，吸引大批粉丝。")
        );
        resources8.add(
                new CommentEntity("https://p6.itc.cn/q_70/images03/20200712/517b324083604c788b94821d076b9938.jpeg", "用户20", "这款App的年终报告功能真是省时省力，内容全面，逻辑清晰。")
        );
        resources8.add(
                new CommentEntity("https://img0.baidu.com/it/u=3867164948,1482387724&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500", "用户21", "自从用了Deep视频生成AI，我的工作效率大大提高，再也不用熬夜赶稿了！")
        );
        resources8.add(
                new CommentEntity("https://p3.itc.cn/q_70/images03/20230116/96dfb5add96248faa9be5cf01a6f7bfc.jpeg", "用户22", "Deep视频生成AI的文案风格多变，总能满足我的不同需求。")
        );

        // Each put ties a list to the tab name that setOnItemFactory will be called with. Two of
        // the keys come from HomeTab constants, and a repeated key would replace the earlier list.
        commentGroups.put("文生视频", resources11);
        commentGroups.put("文生图片", resources1);
        commentGroups.put("一键写歌", resources2);
        commentGroups.put("图生视频", resources3);
        commentGroups.put(HomeTab.AI_GOODS_TRAILER.name, resources);

        // This group exists only when UserManage.isShowGreet() returns true at construction.
        // Otherwise its tab name finds no group and plays nothing.
        if (UserManage.isShowGreet()){
            commentGroups.put("新春祝福", resources10);
        }

        commentGroups.put("局部重绘", resources4);
        commentGroups.put("照片唱歌", resources9);
        commentGroups.put(HomeTab.AI_PERSON.name, resources5);
        commentGroups.put("一键PPT", resources6);
        // The key for this group depends on a UserManage flag that is read once here, so the
        // caller's tab name must match whichever of the two names was chosen.
        commentGroups.put(UserManage.isAttributedOrToutiao() ? "Deep助手" : "DeepSeek", resources7);
        commentGroups.put("工具箱", resources8);
    }


    /**
     * Picks a lane from 1 to displayLines that differs from the previous lane and returns that
     * lane's top offset. Math.random()*displayLines+1 lies in [1, displayLines+1), so the cast
     * gives 1..displayLines, and the loop retries until the lane changes. Example: with height 500
     * and 10 lanes, lane 4 gives 500/10*3 = 150. With a single lane the result is always 0.
     */
    private float getItemRandomY() {
        int tempLastLine = lastLane, lane = tempLastLine;
        if (displayLines > 1) {
            while (lane == tempLastLine) {
                lane = (int) (Math.random() * displayLines + 1);
            }
        } else {
            lane = 1;
        }
        lastLane = lane;
        // The top of lane n lies n - 1 lane heights down, so lane 1 sits at 0 and the last lane
        // starts one lane height above the bottom.
        return (float) (1.0 * height / displayLines * (lane - 1));
    }

    /**
     * Drives the playback loop through three message codes. It is built with the no-argument
     * Handler constructor, so it uses the Looper of the thread that constructs the widget, and all
     * the view work below runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // The start message only forwards to the repeat step, so a fresh start and a
                // restart after CODE_END take the same path.
                case CODE_START_ANIMATION:
                    handler.sendEmptyMessage(CODE_ANIMATION_REPEAT);
                    break;
                case CODE_ANIMATION_REPEAT:
                    // Ends the pass when playback has stopped, no list is set, or every item has
                    // been shown. CODE_END then decides whether to begin again.
                    if (!running || comments == null || currentIndex >= comments.size()) {
                        handler.sendEmptyMessage(CODE_END);
                        return;
                    }
                    // Shows comments.get(currentIndex) before the index advances. These two steps
                    // must stay in this order, or the first item would be skipped.
                    startAnimation(QuateTorBarrageWidget.this);
                    currentIndex++;
                    long nextDelay;
                    // Example with the defaults: the range is 2000, so the pause is 1000 plus a
                    // value in [0, 2000), which gives 1000 to 2999 ms.
                    long range = maxIntervalTime - minIntervalTime;
                    if (range > 0) {
                        // generate number in [min, max)
                        long rand = (long) (Math.random() * range);
                        nextDelay = minIntervalTime + rand;
                    } else {
                        // no range: fall back to the minimum interval
                        nextDelay = minIntervalTime;
                    }
                    // Only this repost keeps the loop running. reset removes pending repeat
                    // messages, which breaks the chain.
                    handler.sendEmptyMessageDelayed(CODE_ANIMATION_REPEAT, nextDelay);
                    break;
                case CODE_END:
                    Log.d(logTag, "CODE_END");
                    // The currentIndex check keeps an empty list from restarting forever. After
                    // reset the index is already 0, so a late end message does not restart
                    // playback.
                    if (repeat && currentIndex != 0) {
                        currentIndex = 0;
                        handler.sendEmptyMessage(CODE_ANIMATION_REPEAT);
                    }
                    break;
            }
        }
    };

    /**
     * Plays the comment group whose key is tabName (a copy, so the group itself is never changed);
     * a name with no group plays nothing. Each item's view comes from factory.
     */
    public final void setOnItemFactory(BarrageItemFactory factory, String tabName) {
        // The factory and the copy are only stored here; nothing is shown until start.
        // currentIndex is not reset, so a running loop continues the new list from the old
        // position.
        itemFactory = factory;
        List<CommentEntity> group = commentGroups.get(tabName);
        comments = group == null ? new ArrayList<>() : new ArrayList<>(group);
    }

    /**
     * Starts the message loop from the current index; reset() stops it.
     */
    public final void start() {
        // running is set before the message is posted, so the first repeat check passes.
        running = true;
        handler.sendEmptyMessage(CODE_START_ANIMATION);
    }

    /**
     * Stops playback: clearing running makes any queued start message end the pass, and the index
     * returns to 0. Because comments is replaced by an empty list, setOnItemFactory must be called
     * again before the next start can show anything. Children are removed at once, including items
     * that are still moving.
     */
    public final void reset() {
        running = false;
        currentIndex = 0;
        if (comments != null) {
            comments = new ArrayList<>();
        }
        removeAllViews();
        // Only repeat messages are removed. A queued start or end message still runs, but it sees
        // running false or an index of 0 and does nothing further.
        handler.removeMessages(CODE_ANIMATION_REPEAT);
    }

    /**
     * Message codes for the handler. The values only need to differ from each other within this
     * handler.
     */
    private static final int CODE_START_ANIMATION = 1000;
    private static final int CODE_ANIMATION_REPEAT = 1001;
    private static final int CODE_END = 1002;

    /**
     * Adds one comment view and starts it moving. It reads currentIndex, comments and itemFactory
     * from the widget, so the caller must already have checked that currentIndex lies within
     * comments.
     */
    public static void startAnimation(QuateTorBarrageWidget widget) {

        // The view is added before it is positioned. FrameLayout lays it out at its default place,
        // and the X and Y settings then move it through its translation.
        View currentItem = widget.itemFactory.createItemView(widget.comments.get(widget.currentIndex));
        widget.addView(currentItem);
        currentItem.setY(widget.getItemRandomY());
        // Measuring with 0 specs is an unspecified measure, which gives the view its natural size.
        currentItem.measure(0, 0);
        int w = currentItem.getMeasuredWidth();
        int screenWidth = widget.getResources().getDisplayMetrics().widthPixels;
        // Start at the right edge of the widget
        currentItem.setX((float) widget.width);
        if (widget.interpolator == null) {
            widget.interpolator = new LinearInterpolator();
        }
        // The end point is two screen widths left of the origin, so the item travels width +
        // 2*screenWidth pixels in animationTime. With a 1080 px widget and screen and 6000 ms,
        // that is 3240 px at 0.54 px per ms. The distance depends on the screen as well as the
        // widget, so a narrower widget gives slightly slower movement.
        ObjectAnimator animation = ObjectAnimator.ofFloat(currentItem, "translationX", -screenWidth * 2);
        animation.setDuration(widget.animationTime);
        animation.setInterpolator(widget.interpolator);
        // The listener receives the widget, the animator and the view, so handling of the finished
        // item is left to it.
        animation.addListener(new BarrageAnimatorListener(widget, animation, currentItem));
        animation.start();

    }

    /**
     * Stores the size used for lane offsets and the start position. It is refreshed on every
     * layout, so items started after a resize use the new size while items already moving keep
     * theirs.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * Supplied by the caller to turn one comment into the view that moves. A new view is requested
     * for every item shown, including repeats.
     */
    public interface BarrageItemFactory {

        View createItemView(final CommentEntity comment);

    }
}
