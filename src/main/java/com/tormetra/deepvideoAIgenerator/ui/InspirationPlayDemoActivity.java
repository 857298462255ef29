/*
 * Shows one function's demo videos in a two-column grid, playing the cards that are visible.
 * Callers start it through launch with a title, a request name and a JSON bean, which initData
 * reads back. An empty title means the list is in the bean: it is parsed and handed straight to
 * the adapter. Otherwise the request name goes to the view model, whose textResult is observed by
 * InspirationDemoObserver, and the title also decides whether the top bar is shown and where a tap
 * on it leads. Playback starts when scrolling settles, after the first bean data, and on resume,
 * and is released on pause and destroy. createContentView must run before everything else because
 * it sets binding, and initView must run before initData because it creates the adapter and the
 * view model.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.GsonUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mivovia.TextViewModel;
import app.AppContextHolder;
import app.ui.binding.MusclePictureUploadBinding;
import app.ai.model.HomeFunTab;
import app.ai.model.HomeTab;
import app.ai.callback.AiViewModelFactory;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationVideoAdapter;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationDemoClickListener;

public class InspirationPlayDemoActivity extends BaseBindActivity<BasePresenter> implements InspirationVideoAdapter.InspirationActionListener {
    public static final int DEFAULT_POSITION = 0;
    public InspirationVideoAdapter adapter;
    public MusclePictureUploadBinding binding;
    public String title;
    public FunnelEventReporter utilsInstance;
    public TextViewModel viewModel;

    /**
     * The context is whatever activity AppContextHolder reports as current. bean is read in
     * initData as InspirationListBean JSON, and only when funName is empty.
     */
    public static void launch(String funName, String requestName, String bean) {
        final Activity curr = AppContextHolder.getCurrentActivity();
        Intent intent = new Intent(curr, InspirationPlayDemoActivity.class);
        intent.putExtra("KEY_BUNDLE_TITLE", funName);
        intent.putExtra("KEY_BUNDLE_REQUEST_TITLE", requestName);
        intent.putExtra("KEY_BUNDLE_BEAN", bean);
        curr.startActivity(intent);
    }

    @Override
    public final View createContentView() {
        // Inflates with no parent, then looks up each required child in turn. id always holds the
        // child being checked, so the error below can name the first one missing.
        View view = getLayoutInflater().inflate(2131558527, null, false);
        int id = 2131362377;
        ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(2131362377, view);
        if (container != null) {
            id = 2131362890;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(2131362890, view);
            if (firstImage != null) {
                id = 2131362951;
                ImageView secondImage = (ImageView) ViewFinder.findChildViewById(2131362951, view);
                if (secondImage != null) {
                    id = 2131363714;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363714, view);
                    if (recyclerView != null) {
                        id = 2131364781;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(2131364781, view);
                        if (titleView != null) {
                            id = 2131364971;
                            View spacer = ViewFinder.findChildViewById(2131364971, view);
                            if (spacer != null) {
                                // The binding is built and stored only when all six children
                                // exist, and its root becomes the content view.
                                return (this.binding = new MusclePictureUploadBinding((ConstraintLayout) view, container,
                                        firstImage, secondImage, recyclerView, titleView, spacer, 1)).getRoot();
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after a failed lookup, and id still holds that view's id, so
        // the message names its resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        this.title = getIntent().getStringExtra("KEY_BUNDLE_TITLE");
        String requestTitle = getIntent().getStringExtra("KEY_BUNDLE_REQUEST_TITLE");
        String bean = getIntent().getStringExtra("KEY_BUNDLE_BEAN");
        // An empty title means the data came in the bean: no request is sent to the view model and
        // the top bar stays hidden.
        if (TextUtils.isEmpty(this.title)) {
            this.binding.topBar.setVisibility(View.GONE);
            // With no bean the grid stays empty.
            if (TextUtils.isEmpty(bean)) {
                return;
            }
            // If the bean cannot be parsed into an object, nothing is shown and the method simply
            // returns.
            InspirationListBean inspirationBean = (InspirationListBean) GsonUtils.instantiate(InspirationListBean.class, bean);
            if (inspirationBean != null) {
                this.binding.titleText.setText(inspirationBean.firstLevelName);
                this.adapter.setData(inspirationBean.gameplayInfoInnerList);
                this.adapter.notifyDataSetChanged();
                // Posted to run after the pending layout pass, so that autoPlayVisibleVideos finds
                // the new cells already on screen.
                this.binding.secondInput.post(new Runnable() {
                    @Override
                    public final void run() {
                        InspirationPlayDemoActivity.this.adapter.autoPlayVisibleVideos(
                                (RecyclerView) InspirationPlayDemoActivity.this.binding.secondInput);
                    }
                });
                return;
            }
            return;
        }
        // With a title the items come later: the request name goes to getChat, and results reach
        // the grid through the textResult observer registered in initView.
        this.binding.titleText.setText(this.title);
        this.viewModel.getChat(requestTitle);
        // The top bar is shown for titles that onClick routes to a home tab and hidden for
        // WordToPic and PicToPic, where a tap does nothing. A title that matches no tab leaves the
        // bar's visibility as the layout set it.
        if (HomeFunTab.AIGamePlay.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.VISIBLE);
            return;
        }
        if (HomeFunTab.WordToPic.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.GONE);
            return;
        }
        if (HomeFunTab.PicToPic.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.GONE);
            return;
        }
        if (HomeFunTab.PicSing.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.VISIBLE);
            return;
        }
        if (HomeFunTab.ThirdPicVideo.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.VISIBLE);
            return;
        }
        if (HomeFunTab.SinglePicVideo.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.VISIBLE);
        } else if (HomeFunTab.DoublePicVideo.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.VISIBLE);
        } else if (HomeFunTab.ZaltaRel.matchesName(this.title)) {
            this.binding.topBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void initView() {
        this.utilsInstance = FunnelEventReporter.getInstance();
        this.binding.firstInput.setOnClickListener(this);
        this.binding.topBar.setOnClickListener(this);
        ((RecyclerView) this.binding.secondInput).setLayoutManager(new GridLayoutManager(this, 2));
        // onResume, onPause and initData use this adapter without a null check, so initView must
        // precede them.
        this.adapter = new InspirationVideoAdapter(this, this);
        ((RecyclerView) this.binding.secondInput).setAdapter(this.adapter);
        ((RecyclerView) this.binding.secondInput).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so players restart once each time scrolling
                // settles rather than on every scroll frame.
                if (newState == 0) {
                    InspirationPlayDemoActivity.this.adapter.autoPlayVisibleVideos(recyclerView);
                }
            }
        });
        // The provider is scoped to this activity. Observing with this activity as lifecycle owner
        // delivers results only while it is started and drops the observer when it is destroyed.
        this.viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(TextViewModel.class);
        this.viewModel.textResult.observe(this, new InspirationDemoObserver(this));
    }

    /**
     * A tapped demo card opens the creation screen of its function, as InspirationDemoClickListener
     * routes it (after reporting the click).
     */
    @Override
    public final void onUseTemplate(InspirationDemoBean demo) {
        // A new listener is built for each tap and invoked directly with no view.
        new InspirationDemoClickListener(adapter, demo).onClick(null);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then this screen's own targets.
        super.onClick(v);
        // firstInput acts as the back button.
        if (v == this.binding.firstInput) {
            finish();
        } else if (v == this.binding.topBar) {
            // Each title maps to a home tab opened through AppNavigator, and the three video
            // functions share AI_IMG_VIDEO. WordToPic and PicToPic do nothing, matching the bar
            // that initData hides for them.
            if (HomeFunTab.AIGamePlay.matchesName(this.title)) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_GAME_PLAY.id);
            } else if (HomeFunTab.WordToPic.matchesName(this.title)) {
            } else {
                if (HomeFunTab.PicToPic.matchesName(this.title)) {
                    return;
                }
                if (HomeFunTab.PicSing.matchesName(this.title)) {
                    AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_SING.id);
                } else if (HomeFunTab.ThirdPicVideo.matchesName(this.title)) {
                    AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
                } else if (HomeFunTab.SinglePicVideo.matchesName(this.title)) {
                    AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
                } else if (HomeFunTab.DoublePicVideo.matchesName(this.title)) {
                    AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
                } else if (HomeFunTab.ZaltaRel.matchesName(this.title)) {
                    AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
                }
            }
        }
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onDestroy() {
        InspirationVideoAdapter inspirationAdapter = this.adapter;
        // The null check covers a destroy that happens before initView created the adapter.
        // Players are released while the binding's list still exists, and only then does
        // super.onDestroy run.
        if (inspirationAdapter != null) {
            inspirationAdapter.releaseAllPlayers((RecyclerView) this.binding.secondInput);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the visible players on return. It pairs with onPause, which releases them, so
        // playback follows the screen being in the foreground.
        this.adapter.autoPlayVisibleVideos((RecyclerView) this.binding.secondInput);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.adapter.releaseAllPlayers((RecyclerView) this.binding.secondInput);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
