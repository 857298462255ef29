/*
 * Shows a paged list of AI points records with pull-to-refresh and load-more on reaching the
 * bottom. PointsRecordPresenter, created in createPresenter, is the only data source. Every
 * request goes through loadPointsRecord with a begin cursor: "0" for the first page or a refresh,
 * and the last shown item's id for the next page. Results come back through onPointsRecordResult
 * and are applied on the UI thread by ConsumptionListUpdater. The loadingMore flag stops the
 * scroll listener from sending another page request while one is pending.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v4.media.DatabaseHelper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ListStateBinding;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiPointsHistoryEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.presenters.PointsRecordPresenter;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PointsAndImageAdapter;

import java.util.ArrayList;
import java.util.List;
import app.binding.TitleBarBinding;

// 点数明细
@SuppressLint("NonConstantResourceId")
public class AiConsumptionActivity extends BaseBindActivity<BasePresenter> implements Contact.PointDataView {
    public static final int INITIAL_VALUE = 0;

    public Boolean loadingMore = false;
    public ArrayList pointsHistoryList;

    public PointsRecordPresenter presenter2;

    public PointsAndImageAdapter pointsAdapter;

    public ListStateBinding binding;

    @Override
    public View createContentView() {
        binding = ListStateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        ((TitleBarBinding) binding.extraContent).backButton.setOnClickListener(this);
        ((TitleBarBinding) binding.extraContent).rightButtonOne.setVisibility(View.GONE);
        ((TitleBarBinding) binding.extraContent).rightButtonTwo.setVisibility(View.GONE);
        ((TitleBarBinding) binding.extraContent).titleText.setText("点数明细");
        ((SwipeRefreshLayout) binding.listContainer).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing loadingMore lets a refresh restart paging even if a load-more request
                // was still marked as pending.
                loadingMore = false;
                presenter2.loadPointsRecord("0");
            }
        });
        binding.mainList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the last item is reached. The flag is set before the request so that further
                // scroll callbacks during the load do not send duplicates.
                if (!recyclerView.canScrollVertically(1) && !loadingMore) {
                    AiPointsHistoryEntity pointsEntity = (AiPointsHistoryEntity) DatabaseHelper.getFromEnd(
                            pointsAdapter.items, 1);
                    Integer id = pointsEntity.getId();
                    // The cursor for the next page is the id of the last item currently in the
                    // adapter, turned into a string.
                    String newBegin = id + "";
                    loadingMore = true;
                    presenter2.loadPointsRecord(newBegin);
                }
            }
        });
        //设置列表适配器
        LinearLayoutManager chatRecordListManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.mainList.setLayoutManager(chatRecordListManager);
        // Each item is offset by dp_8 above the first row and dp_12 below every row.
        pointsAdapter = new PointsAndImageAdapter(this, 0);
        binding.mainList.setAdapter(pointsAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int historySpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
        binding.mainList.addItemDecoration(new SpacingItemDecoration(spacing, historySpacing));
    }

    @Override
    public void initData() {
        pointsHistoryList = new ArrayList();
        showLoading();
        presenter2.loadPointsRecord("0");
    }

    @Override
    public void onPointsRecordResult(int ret, List<AiPointsHistoryEntity> pointsHistoryList, String errMsg, boolean bFirst) {
        // The result list and first-page flag go to the updater, which runs on the main thread
        // because it touches views.
        runOnUiThread(new ConsumptionListUpdater(this, ret, pointsHistoryList, bFirst));
    }

    @Override
    public BasePresenter createPresenter() {
        // presenter2 is set only here; initData, refresh and load-more all call it, so they depend
        // on this having run.
        presenter2 = new PointsRecordPresenter(this);
        return presenter2;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ((TitleBarBinding) binding.extraContent).backButton) {
            finish();
        }
    }

    //列表项间隔
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public final int topMargin;
        public final int bottomMargin;

        public SpacingItemDecoration(int topMargin, int bottomMargin) {
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For a 3-row list, row 0 gets top 8dp and bottom 12dp, and rows 1 and 2 get bottom
            // 12dp only. A view with no adapter position, for which RecyclerView returns -1, gets
            // the bottom offset alone.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = topMargin;
            }
            outRect.bottom = bottomMargin;
        }
    }
}
