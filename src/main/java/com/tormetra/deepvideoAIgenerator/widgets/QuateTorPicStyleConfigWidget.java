/*
 * Builds a panel with two horizontal lists, one of picture styles and one of five fixed picture
 * sizes, and keeps the user's choice both in the widget and in UserManage. The constructor
 * inflates the layout and checks each looked-up child. It then starts a network fetch of the style
 * list, wires both adapters to this widget's click handlers, and preselects the size that matches
 * the stored one. Clicks on either list update the adapter selection, the matching field, the tip
 * text and the stored value, so getSelectSize and getSelectStyle return the latest pick.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import adapter.BaseViewHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.boardchange.UiDispatchTask;
import app.guide.DispatchRunnable;
import app.ui.binding.GamePlayBinding;

import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.StoryBoardAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.TrailerOptionAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import views.ViewBinders;

public class QuateTorPicStyleConfigWidget extends FrameLayout implements View.OnClickListener, BaseViewHolder.SecondaryItemClickListener {
    /**
     * Set from PhotoViewListener.getWeakContext rather than from the constructor argument, and
     * every string lookup and adapter below uses this value.
     */
    public final Context context;
    /**
     * Bound to the main looper so that the network callbacks, which OkHttp runs on its own
     * threads, can hand their results back for work on the main thread.
     */
    public Handler handler;

    public GamePlayBinding binding;

    public TrailerOptionAdapter mPictureStyleAdapter;
    public StoryBoardAdapter mSizeAdapter;
    public TextView mStyleTipTxt, mSizeTipTxt;
    /**
     * Starts as the first size entry (9:16) and changes only in the constructor's match loop and
     * in onSizeItemClick.
     */
    public PictureSizeEntity mSelectSize;
    /**
     * Null until the user clicks a style item, because onStyleItemClick is the only place it is
     * assigned; getSelectStyle returns null before that.
     */
    public VideoStyleEnum mSelectStyle;
    public int mCurrentIndex = 0;
    public RecyclerView mStyleRV, mSizeRV;
    public TextView mConfirmTxt;

    public QuateTorPicStyleConfigWidget(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorPicStyleConfigWidget(@NonNull Context context1, AttributeSet attrs) {
        this(context1, attrs, 0);
    }

    public QuateTorPicStyleConfigWidget(@NonNull Context context1, AttributeSet attrs, int defStyleAttr) {
        super(context1, attrs, defStyleAttr);
        context = (Context) PhotoViewListener.getWeakContext(context1);
        handler = new Handler(Looper.getMainLooper());
        View v = LayoutInflater.from(context).inflate(R.layout.view_pic_style_config, this, false);
        RecyclerView _mStyleRV = (RecyclerView) ViewBinders.ViewFinder.findChild(R.id.style_scroll_view, v);
        // Each lookup throws with the resource name instead of going on, so a layout missing any
        // of these five views fails at construction rather than on first use.
        if (_mStyleRV == null) {
            String resName = v.getResources().getResourceName(R.id.style_scroll_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        RecyclerView _mSizeRV = (RecyclerView) ViewBinders.ViewFinder.findChild(R.id.size_scroll_view, v);
        if (_mSizeRV == null) {
            String resName = v.getResources().getResourceName(R.id.size_scroll_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        TextView _mSizeTipTxt = (TextView) ViewBinders.ViewFinder.findChild(R.id.choose_size_tip, v);
        if (_mSizeTipTxt == null) {
            String resName = v.getResources().getResourceName(R.id.choose_size_tip);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        TextView _mStyleTipTxt = (TextView) ViewBinders.ViewFinder.findChild(R.id.choose_style_tip, v);
        if (_mStyleTipTxt == null) {
            String resName = v.getResources().getResourceName(R.id.choose_style_tip);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        TextView _mConfirmTxt = (TextView) ViewBinders.ViewFinder.findChild(R.id.confirm_txt, v);
        if (_mConfirmTxt == null) {
            String resName = v.getResources().getResourceName(R.id.confirm_txt);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }

        binding = new GamePlayBinding((ConstraintLayout) v, _mStyleRV, _mSizeRV, _mSizeTipTxt, _mStyleTipTxt, _mConfirmTxt, 1);

        mStyleTipTxt = _mStyleTipTxt;
        mSizeTipTxt = _mSizeTipTxt;
        mStyleRV = _mStyleRV;
        mSizeRV = _mSizeRV;
        mConfirmTxt = _mConfirmTxt;

        mConfirmTxt.setOnClickListener(this);

        Context wrappedContext = context;
        addView(binding.getRootLayout());

        // The request is only enqueued here, and its outcome is handled later through tasks posted
        // to handler.
        getImageStyle();

        mPictureStyleAdapter = new TrailerOptionAdapter(wrappedContext, 0);
        mPictureStyleAdapter.itemClickListener = this::onStyleItemClick;
        mStyleRV.setAdapter(mPictureStyleAdapter);
        // Orientation 0 is RecyclerView.HORIZONTAL, and false keeps the items in normal order
        // rather than reversed.
        mStyleRV.setLayoutManager(new LinearLayoutManager(wrappedContext, 0, false));

        //选择图片规格样式
        mSizeAdapter = new StoryBoardAdapter(wrappedContext, 1);
        mSizeAdapter.itemClickListener = this::onSizeItemClick;
        mSizeRV.setAdapter(mSizeAdapter);
        mSizeRV.setLayoutManager(new LinearLayoutManager(wrappedContext, 0, false));

        // The five fixed size options, with ratios 9:16, 16:9, 3:4, 4:3 and 1:1.
        // QuateTorPicStyleSelectWidget converts stored sizes into these same five entries, with the
        // same first arguments.
        List<PictureSizeEntity> sizeList = new ArrayList();
        sizeList.add(new PictureSizeEntity(1, 9, 16));
        sizeList.add(new PictureSizeEntity(2, 16, 9));
        sizeList.add(new PictureSizeEntity(4, 3, 4));
        sizeList.add(new PictureSizeEntity(5, 4, 3));
        sizeList.add(new PictureSizeEntity(3, 1, 1));
        mSizeAdapter.setData(sizeList);

        // The stored size is compared by width and height only, so the first constructor argument
        // plays no part; for example, a stored 3 by 4 size matches index 2 and marks the 3:4
        // entry.
        PictureSizeEntity size = UserManage.getPictureSize();
        // This is the default until the loop finds a match. If none of the five entries matches,
        // the 9:16 entry stays in mSelectSize and in the tip, and no adapter position is marked
        // here.
        mSelectSize = sizeList.get(0);
        mSizeTipTxt.setText(wrappedContext.getString(R.string.curr_picture_size, mSelectSize.getSizeRatio(false)));

        for (int i = 0; i < sizeList.size(); i++) {
            PictureSizeEntity sizeItem = sizeList.get(i);
            // The loop stops at the first width and height match, and the five entries have
            // distinct width and height pairs, so at most one can match.
            if (sizeItem.width == size.width && sizeItem.height == size.height) {
                mSelectSize = sizeItem;
                mSizeAdapter.selectPosition(i);
                mSizeTipTxt.setText(context.getString(R.string.curr_picture_size, sizeItem.getSizeRatio(false)));
                break;
            }
        }
    }

    /**
     * Asks the server for the style list with an asynchronous GET. Neither callback touches views;
     * both post a task to handler so the outcome is applied on the main thread.
     */
    private void getImageStyle() {
        DataService.getEnqueue("https://api.example/papp/ai_img/v2/query_video_style", new PicStyleConfigListCallback(this) {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                handler.post(new UiDispatchTask(this, 3, e));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read to a String here on the callback thread, before posting,
                // because reading it performs network I/O that Android forbids on the main thread.
                String body = response.body().string();
                handler.post(new DispatchRunnable(this, 6, body));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnConfigViewDismissListener(ConfigViewDismissListener listener) {
    }

    public interface ConfigViewDismissListener {
        public void onConfigDismiss();

        void onConfigShow();
    }

    /**
     * Never null after construction, because the constructor assigns the first entry before the
     * match loop runs.
     */
    public PictureSizeEntity getSelectSize() {
        return mSelectSize;
    }

    public VideoStyleEnum getSelectStyle() {
        return mSelectStyle;
    }

    /**
     * Persists the new size at once, so QuateTorPicStyleSelectWidget and the next instance of this
     * widget start from it. The item is cast without a check, so only the size adapter may route
     * clicks here.
     */
    public void onSizeItemClick(BaseViewHolder baseViewHolder, Object item, int position) {
        PictureSizeEntity size = (PictureSizeEntity) item;
        mSizeAdapter.selectPosition(position);
        mSelectSize = size;
        mSizeTipTxt.setText(context.getString(R.string.curr_picture_size, size.getSizeRatio(false)));
        UserManage.setPictureSize(size);
    }


    /**
     * Saved with setPictureOldModel. QuateTorPicStyleSelectWidget reads it back with
     * getPictureOldModel.
     */
    @Override
    public void onStyleItemClick(BaseViewHolder baseViewHolder, Object item, int position) {
        // The cast assumes the style adapter's items are VideoStyleEnum; any other item type
        // throws ClassCastException.
        VideoStyleEnum style = (VideoStyleEnum) item;
        mPictureStyleAdapter.setSelectedIndex(position);
        mSelectStyle = style;
        mStyleTipTxt.setText(context.getString(R.string.curr_picture_style, style.videoStyleStr));
        UserManage.setPictureOldModel(style);
    }
}
