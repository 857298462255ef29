/*
 * Shows either an instruction panel or a list of characters extracted from a script; two text
 * views switch between them, and a third view opens a popup for picking characters. setVideoInput
 * stores the script, video style and mode, and while the character panel is showing,
 * getExtractPersonByVideo sends them to the extraction service unless a result for that style is
 * cached or already loading. personCache and loadingMap are both keyed by video style and are
 * shared by the fetch, getLocalPersonData and reset. OkHttp callbacks arrive off the main thread
 * and are posted to a main-looper handler before any view changes.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PersonListAdapter;
import com.tormetra.deepvideoAIgenerator.pop.PopSelectPerson;
import com.tormetra.deepvideoAIgenerator.pop.PopSelectPersonHttpCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import dispatch.DispatchRunnable;

import json.JsonParser;

import app.tasks.CallbackHub;

import app.binding.GalleryBinding;

import app.ui.listeners.PersonSelectDismissListener;

import views.ViewLookup;

public class QuateTorPersonSelectWidget extends FrameLayout implements View.OnClickListener {
    public final Context context;

    // 按视频风格缓存人物数据
    public final HashMap<String, ExtractPersonEntity> personCache = new HashMap<>();
    /**
     * Marks a style whose request is in flight, so that a second call for the same style sends
     * nothing; the response handler sets the entry back to false for the style named in the
     * request.
     */
    public final HashMap<String, Boolean> loadingMap = new HashMap<>();
    /**
     * Created on the first photoView click and reused after that.
     */
    public PopSelectPerson personPopup;
    public GalleryBinding binding;

    public PersonListAdapter personAdapter;
    /**
     * The result that the list and the popup work from; photoView clicks do nothing while it is
     * null.
     */
    public ExtractPersonEntity extractedEntity;

    public String scriptContent;
    public String videoStyle;
    /**
     * Only mode 1 loads characters; any other value hides containerA and shows containerC without
     * touching the caches.
     */
    public int mode;

    public Handler handler;

    public QuateTorPersonSelectWidget(Context context) {
        this(context, null);
    }

    public QuateTorPersonSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the character list for the current videoStyle, sending scriptContent as the request
     * text. Example: two calls for style S before the first reply send one request, because the
     * second finds loadingMap[S] true; a call made after S is cached sends none and reuses the
     * cached entity.
     */
    public void getExtractPersonByVideo() {

        if (mode != 1) {
            ((RelativeLayout) binding.containerA).setVisibility(GONE);
            ((RelativeLayout) binding.containerC).setVisibility(VISIBLE);
            return;
        }
            ((RelativeLayout) binding.containerC).setVisibility(GONE);

            // 检查缓存，避免重复请求
            ExtractPersonEntity cachedEntity = personCache.get(this.videoStyle);
            // A cache hit also sets extractedEntity, so the popup then works from the cached
            // result.
            if (cachedEntity != null) {
                // 使用缓存数据
                this.extractedEntity = cachedEntity;
                ((RelativeLayout) binding.containerA).setVisibility(GONE);
                // containerA is hidden here because no request will run; the callers in onClick
                // and setVideoInput make it visible before calling.
                personAdapter.setData(extractedEntity.getResult().getPeopleList());
                return;
            }

            // 避免重复请求 - 检查是否已经在加载
            Boolean isLoading = loadingMap.get(videoStyle);
            // A null entry, meaning the style was never requested, counts as not loading.
            if (isLoading != null && isLoading) {
                return;
            }

            // 构建表单
            FormBody.Builder fb = new FormBody.Builder()
                    .add("scriptContent", scriptContent)
                    .add("videoStyle", videoStyle);
            // Field order matters: value(1) in the response handler reads videoStyle because it is
            // the second field added.
            final FormBody requestBody = fb.build();

            // 标记为正在加载
            loadingMap.put(videoStyle, true);
            ((RelativeLayout) binding.containerB).setVisibility(GONE);

            // 60秒超时请求
            DataService.postEnqueueSetDuration(60000L, "https://api.example/papp/ai_video/extract_characters", requestBody,
                    new Callback() {
                        @Override
                        public final void onFailure(Call call, IOException e) {
                            // OkHttp callbacks run off the main thread; both outcomes are posted
                            // to the main-looper handler before any view is touched, each with the
                            // PersonExtractCallback of this widget and request that the runnables read.
                            handler.post(new UiActionRunnable(new PersonExtractCallback(QuateTorPersonSelectWidget.this, requestBody), 7, requestBody));
                        }

                        @Override
                        public final void onResponse(Call call, Response response) throws IOException {
                            // The body is read into a string on the OkHttp callback thread before
                            // anything is posted. The loading flag is then cleared using the style
                            // stored in the request rather than the videoStyle field, so switching
                            // style while waiting clears the entry that was actually requested.
                            String resString = response.body().string();
                            // 按请求中的风格清除加载标记
                            loadingMap.put(requestBody.value(1), false);
                            // The reply string is handled on the main thread by the posted
                            // runnable, which gets the same kind of callback and the same request
                            // as the failure path.
                            handler.post(new DispatchRunnable(new PersonExtractCallback(QuateTorPersonSelectWidget.this, requestBody), resString, requestBody, 11));
                        }
                    });

    }

    /**
     * Returns the cached characters for the current style as JSON, or an empty string when nothing
     * is cached or the character panel is hidden. The copy keeps the story type, region and time
     * and, for each person, only the relation id, name, character type, public flag and animal
     * type. Example: a cached list of two people yields JSON whose peopleList has two entries
     * holding just those five fields.
     */
    public String getLocalPersonData() {
        ExtractPersonEntity cachedEntity = personCache.get(this.videoStyle);
        JsonParser JsonParser = new JsonParser();
        String requestInfo = "";
        if (cachedEntity != null && binding.secondaryLayout.getVisibility() == VISIBLE) {
            ExtractPersonEntity.ResultBean data = cachedEntity.getResult();
            List<ExtractPersonEntity.ResultBean.PeopleListBean> list = data.getPeopleList();
            // 复制人物基本信息
            ExtractPersonEntity.ResultBean resultBean = new ExtractPersonEntity.ResultBean();
            resultBean.setStoryType(data.getStoryType());
            resultBean.setStoryRegion(data.getStoryRegion());
            resultBean.setStoryTime(data.getStoryTime());
            List<ExtractPersonEntity.ResultBean.PeopleListBean> peopleListBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ExtractPersonEntity.ResultBean.PeopleListBean originData = list.get(i);
                ExtractPersonEntity.ResultBean.PeopleListBean peopleListBean = new ExtractPersonEntity.ResultBean.PeopleListBean();
                peopleListBean.setRelationId(originData.getRelationId());
                peopleListBean.setCharacterName(originData.getCharacterName());
                peopleListBean.setCharacterType(originData.getCharacterType());
                peopleListBean.setIsPublicCharacter(originData.getIsPublicCharacter());
                peopleListBean.setAnimalType(originData.getAnimalType());
                peopleListBeans.add(peopleListBean);
            }
            resultBean.setPeopleList(peopleListBeans);
            requestInfo = JsonParser.toJson(resultBean);
        }
        return requestInfo;
    }


    /**
     * Dispatches clicks from the three views registered in the constructor: subtitleText shows the
     * instruction side, titleText shows the character side and starts loading, and photoView opens
     * the character popup.
     */
    @Override
    public final void onClick(View v) {
        // The instruction and character buttons swap the same two background drawables, so the
        // active button is the one drawn with corner_bg6.
        if (v == binding.subtitleText) {
            // 指令
            // 指令按钮👉🏻指令View显示/消失
            binding.secondaryLayout.setVisibility(GONE);
            binding.imageView.setVisibility(GONE);
            binding.subtitleText.setBackgroundResource(R.drawable.corner_bg6);
            binding.titleText.setBackgroundResource(R.drawable.corner_btn_bg5);
        } else if(v == binding.titleText) {
            // 按钮右边 人物列表
            // 人物按钮👉🏻人物列表View显示/消失
            binding.secondaryLayout.setVisibility(VISIBLE);
            binding.imageView.setVisibility(VISIBLE);
            binding.titleText.setBackgroundResource(R.drawable.corner_bg6);
            binding.subtitleText.setBackgroundResource(R.drawable.corner_btn_bg5);
            // 加载人物列表
            ((RelativeLayout) binding.containerA).setVisibility(VISIBLE);
            // containerA is made visible before the fetch, and the fetch hides it again on a cache
            // hit or when mode is not 1.
            getExtractPersonByVideo();
        } else if(v == (RelativeLayout) binding.photoView) {

            // 人物选择弹窗
            if(extractedEntity != null) {
                // The popup is built once and reused, so its callback and dismiss listener are
                // assigned again each time it opens.
                if(personPopup == null) {
                    personPopup = new PopSelectPerson(context);
                }

                // The current extraction result is sent as JSON together with the style, and the
                // reply is handed to PopSelectPersonHttpCallback built around the popup.
                String data = new JsonParser().toJson(extractedEntity.getResult());

                // 查询人物列表
                PopSelectPerson popup = personPopup;
                String style = videoStyle;
                DataService.postEnqueue("https://api.example/papp/ai_video/query_characters",
                        new FormBody.Builder().add("extractCharactersContent", data).add("videoStyle", style).build(),
                        new PopSelectPersonHttpCallback(popup));
                personPopup.showPopupWindow();
                PopSelectPerson shownPopup = personPopup;
                // Both the popup's callback and its dismiss listener are given this widget.
                shownPopup.callback = new CallbackHub(14, this);
                shownPopup.setOnDismissListener(new PersonSelectDismissListener(this));
            }
        }
    }

    /**
     * 清除人物缓存并切换回初始Tab
     */
    public final void reset() {
        // Emptying both maps forces a new request for every style. performClick then runs the
        // subtitleText branch of onClick, which hides the character panel.
        personCache.clear();
        loadingMap.clear();
        binding.subtitleText.performClick();
    }

    /**
     * Stores the inputs that getExtractPersonByVideo sends. The fetch runs now only if the
     * character panel is visible; otherwise it waits for the next titleText click.
     */
    public final void setVideoInput(int mode, String scriptContent, String videoStyle) {
        this.scriptContent = scriptContent;
        this.videoStyle = videoStyle;
        this.mode = mode;
        if(binding.secondaryLayout.getVisibility() == VISIBLE) {
            ((RelativeLayout) binding.containerA).setVisibility(VISIBLE);
            getExtractPersonByVideo();
        }
    }

    /**
     * Inflates the layout, checks each required child in turn, builds the binding, wires the click
     * listeners and the person adapter, then adds the root view.
     */
    public QuateTorPersonSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        // Bound to the main looper so the OkHttp callbacks can post UI work back from their own
        // threads.
        handler = new Handler(Looper.getMainLooper());
        // Inflated with no parent; the root is attached with addView only after every lookup
        // succeeds.
        View view = LayoutInflater.from(this.context).inflate(2131558923, null, false);
        // missingId is set to each id just before its lookup, so the exception at the end names
        // the first view that was not found.
        int missingId = 2131362770;
        ImageView imageView = (ImageView) ViewLookup.findChildById(2131362770, view);
        if (imageView != null) {
            missingId = 2131363315;
            RelativeLayout firstLayout = (RelativeLayout) ViewLookup.findChildById(2131363315, view);
            if (firstLayout != null) {
                missingId = 2131363323;
                // This animation view, and the text view checked further down, must exist but are
                // not passed to the binding.
                if ((LottieAnimationView) ViewLookup.findChildById(2131363323, view) != null) {
                    missingId = 2131363493;
                    RelativeLayout secondLayout = (RelativeLayout) ViewLookup.findChildById(2131363493, view);
                    if (secondLayout != null) {
                        missingId = 2131363494;
                        RelativeLayout thirdLayout = (RelativeLayout) ViewLookup.findChildById(2131363494, view);
                        if (thirdLayout != null) {
                            missingId = 2131363647;
                            RelativeLayout fourthLayout = (RelativeLayout) ViewLookup.findChildById(2131363647, view);
                            if (fourthLayout != null) {
                                missingId = 2131363675;
                                ConstraintLayout innerLayout = (ConstraintLayout) ViewLookup.findChildById(2131363675, view);
                                if (innerLayout != null) {
                                    missingId = 2131363734;
                                    RecyclerView listView = (RecyclerView) ViewLookup.findChildById(2131363734, view);
                                    if (listView != null) {
                                        missingId = 2131364100;
                                        TextView titleText = (TextView) ViewLookup.findChildById(2131364100, view);
                                        if (titleText != null) {
                                            missingId = 2131364106;
                                            TextView subtitleText = (TextView) ViewLookup.findChildById(2131364106, view);
                                            if (subtitleText != null) {
                                                missingId = 2131364536;
                                                if ((TextView) ViewLookup.findChildById(2131364536, view) != null) {
                                                    // Reached only when every lookup has returned a
                                                    // view.
                                                    binding = new GalleryBinding((ConstraintLayout) view, imageView, firstLayout,
                                                            secondLayout, thirdLayout, fourthLayout, innerLayout, listView,
                                                            titleText, subtitleText);

                                                    // 设置点击监听器
                                                    subtitleText.setOnClickListener(this);
                                                    binding.titleText.setOnClickListener(this);
                                                    ((RelativeLayout) binding.photoView).setOnClickListener(this);

                                                    // 初始化人物列表 adapter
                                                    personAdapter = new PersonListAdapter(this.context);
                                                    TextAndListHelpers.setLinearLayout(0, binding.listView);
                                                    binding.listView.setAdapter(personAdapter);
                                                    GalleryBinding galleryBinding = binding;
                                                    ConstraintLayout rootLayout;
                                                    // Both branches take rootLayout, so the variant does
                                                    // not change which view is added.
                                                    switch (galleryBinding.variant) {
                                                        case 0:
                                                            rootLayout = galleryBinding.rootLayout;
                                                            break;
                                                        default:
                                                            rootLayout = galleryBinding.rootLayout;
                                                            break;
                                                    }
                                                    addView(rootLayout);
                                                    return;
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
        // Any failed lookup falls through to here.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
