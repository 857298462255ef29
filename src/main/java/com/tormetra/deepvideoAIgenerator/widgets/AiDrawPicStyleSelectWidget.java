/*
 * Shows a two-tab picker for an AI drawing: one horizontal list of styles fetched from the server
 * and one fixed list of five aspect ratios. The constructor binds the layout, wires both lists and
 * then calls getImageStyle. That call fills the ratio list at once and requests the styles
 * asynchronously, handing the response text to a task on the main thread. applyStyleList is the
 * static entry through which a parsed style list reaches setStyleUI. Both choices are saved in
 * UserManage and restored by matching on width or style name, and the tab labels and arrow decide
 * which list is open.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppLifecycleManager;
import views.ViewBinders;
import callbacks.ResponseTaskRunnable;
import app.binding.FormBinding;
import app.ui.listeners.StyleSelectItemDecoration;
import app.ui.listeners.ThumbnailSpacingDecoration;
import app.ai.tasks.UiTaskRunnable;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.deepvideoAIgenerator.adapters.PictureSizeAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.StyleTagAdapter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

import adapter.BaseViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 选择风格
 */
public class AiDrawPicStyleSelectWidget extends FrameLayout implements View.OnClickListener,
    BaseViewHolder.ItemClickListener, BaseViewHolder.ItemSelectListener {
  /**
   * Context as returned by PhotoViewListener.getWeakContext, used for inflation, string formatting and colours.
   */
  public final Context context;
  /**
   * Holds the inflated root, the arrow, both lists and both tab labels; getCode carries the style
   * list and phoneInput the ratio list, as the setup in the constructor shows.
   */
  public FormBinding binding;

  /**
   * Each tab label shows the current choice and, when clicked, opens its own list.
   */
  public TextView styleText;
  public TextView sizeText;

  /**
   * Bound to the main looper so that network callbacks, which run on an OkHttp worker thread, can
   * pass results back for view updates.
   */
  public Handler mainHandler;

  /**
   * updateHintForStyle only checks this for null and then casts it to AiDrawingFragment, so
   * whatever is registered must be that fragment.
   */
  public OnPicStyleCallback picStyleCallback;

  public AiDrawPicStyleSelectWidget(@NonNull Context context) {
    this(context, null);
  }

  public AiDrawPicStyleSelectWidget(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AiDrawPicStyleSelectWidget(@NonNull Context context,
                                    @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = (Context) PhotoViewListener.getWeakContext(context);
    mainHandler = new Handler(Looper.getMainLooper());

    // Inflated without attaching, so each required child can be checked first; the root is added
    // only after all of them are found.
    View root = LayoutInflater.from(this.context)
                              .inflate(2131558937,
                                  this,
                                  false);
    // missingId is set before each lookup, so when a lookup returns null the exception below names
    // the first view that was absent.
    int missingId = 2131362870;
    ImageView arrowView = (ImageView) ViewBinders.findChildViewById(2131362870, root);
    if (arrowView != null) {
      missingId = 2131363612;
      RecyclerView styleListView = (RecyclerView) ViewBinders.findChildViewById(2131363612, root);
      if (styleListView != null) {
        missingId = 2131363613;
        RecyclerView sizeListView = (RecyclerView) ViewBinders.findChildViewById(2131363613, root);
        if (sizeListView != null) {
          missingId = 2131364247;
          TextView sizeTextView = (TextView) ViewBinders.findChildViewById(2131364247, root);
          if (sizeTextView != null) {
            missingId = 2131364248;
            TextView styleTextView = (TextView) ViewBinders.findChildViewById(2131364248, root);
            if (styleTextView != null) {
              this.binding = new FormBinding((ConstraintLayout) root, arrowView, styleListView,
                  sizeListView, sizeTextView, styleTextView);
              styleText = styleTextView;
              sizeText = sizeTextView;
              styleText.setOnClickListener(this);
              sizeText.setOnClickListener(this);
              ((ImageView) binding.imageView).setOnClickListener(this);

              ((RecyclerView) binding.getCode).setLayoutManager(new LinearLayoutManager(getContext(),
                  LinearLayoutManager.HORIZONTAL,
                  false));
              // The style list receives taps through this widget; onItemClick casts its item to
              // VideoStyleEnum, so that handler serves this adapter.
              styleAdapter = new StyleTagAdapter(getContext(), 0);
              ((RecyclerView) binding.getCode).setAdapter(styleAdapter);
              ((RecyclerView) binding.getCode).addItemDecoration(new StyleSelectItemDecoration(this));
              styleAdapter.itemLongClickListener = this;

              ((RecyclerView) binding.phoneInput).setLayoutManager(new LinearLayoutManager(getContext(),
                  LinearLayoutManager.HORIZONTAL,
                  false));
              // onItemSelected casts its item to PictureSizeEntity, so that handler serves this
              // ratio adapter.
              sizeAdapter = new PictureSizeAdapter(getContext());
              ((RecyclerView) binding.phoneInput).setAdapter(sizeAdapter);
              ((RecyclerView) binding.phoneInput).addItemDecoration(new ThumbnailSpacingDecoration(this));
              sizeAdapter.itemClickListener = this;
              addView(binding.getRoot());
              // Must run after both adapters and sizeText exist, because it fills the ratio list
              // and its label synchronously.
              getImageStyle();
              return;
            }
          }
        }
      }
    }
    // Reached only when one of the lookups above returned null.
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public void setOnPicStyleCallback(OnPicStyleCallback callback) {
    picStyleCallback = callback;
  }

  /**
   * selectedPosition on this adapter marks the highlighted style.
   */
  public StyleTagAdapter styleAdapter;


  public PictureSizeAdapter sizeAdapter;


  /**
   * Enqueues the style request and, without waiting for it, fills the ratios and restores the
   * saved one, so the ratio tab works before the server replies. It casts the current activity to
   * BaseBindActivity to show a loading indicator.
   */
  private void getImageStyle() {
    BaseBindActivity baseActivity =
        (BaseBindActivity) AppLifecycleManager.getCurrentActivity();
    baseActivity.showLoading();
    DataService.getEnqueue("https://api.service.example/papp/ai_img/v2/query_video_style", new AiDrawStyleListCallback(this) {
      @Override
      public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        // The failure is posted to the main thread together with the activity that showed the
        // loading indicator.
        mainHandler.post(new UiTaskRunnable(this, baseActivity, e, 7));
      }

      @Override
      public final void onResponse(@NonNull Call call,
                                   @NonNull Response response) throws IOException {
        // The body is read here on the worker thread; string() consumes it, so only the text is
        // passed to the main-thread task.
        String str = response.body().string();
        mainHandler.post(new ResponseTaskRunnable(AiDrawPicStyleSelectWidget.this, baseActivity, str, 13));
      }
    });
    // The label for each entry is built from its width and height fields.
    ArrayList<PictureSizeEntity> sizeList = new ArrayList<>();
    sizeList.add(new PictureSizeEntity(1 << 1 | 1, 1, 1));
    sizeList.add(new PictureSizeEntity(1 << 1, 16, 9));
    sizeList.add(new PictureSizeEntity(1, 9, 16));
    sizeList.add(new PictureSizeEntity(1 << 2, 4, 3));
    sizeList.add(new PictureSizeEntity(1 << 2 | 1, 3, 4));
    sizeAdapter.setData(sizeList);
    PictureSizeEntity sizeEntity = UserManage.getPictureSize();
    int selectIdx = 0;
    // With nothing saved, the first entry is both selected and stored, so later reads find a
    // value.
    if (sizeEntity == null) {
      selectIdx = 0;
      sizeEntity = sizeList.get(selectIdx);
      UserManage.setPictureSize(sizeList.get(selectIdx));
    } else {
      // Matching compares width only and keeps the last hit; with no match index 0 stays
      // highlighted while the label still shows the stored ratio.
      for (int i = 0; i < sizeList.size(); i++) {
        PictureSizeEntity impl = sizeList.get(i);
        if (impl.width == sizeEntity.width) {
          selectIdx = i;
        }
      }
    }
    sizeAdapter.selectedIndex = selectIdx;
    sizeAdapter.notifyDataSetChanged();
    // For width 16 and height 9 this gives "16:9", which is inserted into the format string.
    CharSequence ratioStr = sizeEntity.width + ":" + sizeEntity.height;
    sizeText.setText(context.getString(2131951785, ratioStr));
  }

  /**
   * Restores the saved style by name, or selects and saves the first entry when nothing is stored,
   * so the list needs at least one item in that case. It then refreshes the adapter, the label and
   * the prompt hint.
   */
  private void setStyleUI(List<VideoStyleEnum> styleList) {
    VideoStyleEnum styleEnum = UserManage.getPictureOldModel();
    int styleIdx;
    if (styleEnum == null) {
      styleIdx = 0;
      styleEnum = styleList.get(styleIdx);
      UserManage.setPictureOldModel(styleList.get(styleIdx));
    } else {
      styleIdx = 0;
      // The last entry whose name equals the stored one wins; with no match index 0 is
      // highlighted, but the label and hint still use the stored style.
      for (int i = 0; i < styleList.size(); i++) {
        VideoStyleEnum impl = styleList.get(i);
        if (impl.videoStyleStr.equals(styleEnum.videoStyleStr)) {
          styleIdx = i;
        }
      }
    }
    styleAdapter.setData(styleList);
    styleAdapter.selectedPosition = styleIdx;
    styleAdapter.notifyDataSetChanged();
    styleText.setText(context.getString(2131951786, styleEnum.videoStyleStr));
    updateHintForStyle(styleEnum);
  }

  /**
   * Static entry that lets other classes pass a style list to the private setStyleUI; the raw List
   * is read as VideoStyleEnum items.
   */
  public static void applyStyleList(AiDrawPicStyleSelectWidget widget, List list) {
    widget.setStyleUI(list);
  }

  @Override
  public final void onClick(View view) {
    // Each tab highlights itself, dims the other, opens its own list and hides the other one; the
    // arrow resets to 0 degrees.
    if (view == styleText) {
      styleText.setTextColor(ContextCompat.getColor(context, 2131100233));
      styleText.setBackgroundResource(2131230999);
      sizeText.setTextColor(ContextCompat.getColor(context, 2131099952));
      sizeText.setBackgroundResource(2131231587);

      ((ImageView) binding.imageView).setRotation(0);
      ((RecyclerView) binding.getCode).setVisibility(VISIBLE);
      ((RecyclerView) binding.phoneInput).setVisibility(GONE);
    } else if (view == sizeText) {
      styleText.setTextColor(ContextCompat.getColor(context, 2131099952));
      styleText.setBackgroundResource(2131231587);
      sizeText.setTextColor(ContextCompat.getColor(context, 2131100233));
      sizeText.setBackgroundResource(2131230999);

      ((ImageView) binding.imageView).setRotation(0);
      ((RecyclerView) binding.getCode).setVisibility(GONE);
      ((RecyclerView) binding.phoneInput).setVisibility(VISIBLE);
    } else if (view == (ImageView) binding.imageView) {
      // The arrow acts as a collapse toggle. If either list is open, both are hidden, the arrow
      // turns to 180 degrees and both tabs are dimmed; otherwise performClick reopens the style
      // tab through the first branch.
      if (((RecyclerView) binding.getCode).getVisibility() == VISIBLE
          || ((RecyclerView) binding.phoneInput).getVisibility() == VISIBLE) {
        ((RecyclerView) binding.getCode).setVisibility(GONE);
        ((RecyclerView) binding.phoneInput).setVisibility(GONE);

        ((ImageView) binding.imageView).setRotation(180);
        styleText.setTextColor(ContextCompat.getColor(context, 2131099952));
        styleText.setBackgroundResource(2131231587);
        sizeText.setTextColor(ContextCompat.getColor(context, 2131099952));
        sizeText.setBackgroundResource(2131231587);
      } else {
        ((ImageView) binding.imageView).setRotation(0);
        styleText.performClick();
      }
    }
  }

  /**
   * Styles whose name contains 海报 get a top-aligned 56dp prompt box, their own hint and the
   * aiDrawHaiBaoPoints cost; every other style gets a centred 42dp box and the per-draw cost.
   * Nothing happens until a callback is registered, so a style restored before then leaves the
   * prompt unchanged.
   */
  public final void updateHintForStyle(VideoStyleEnum styleEnum) {
    if (picStyleCallback == null) {
      return;
    }
    AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) picStyleCallback;
    if (styleEnum.videoStyleStr.contains("海报")) {
      aiDrawingFragment.binding.promptView.setGravity(Gravity.START);
      aiDrawingFragment.binding.promptView.setMinHeight(DimenUtils.dpToPx(56));
      aiDrawingFragment.binding.promptView.setHint(2131952176);
      aiDrawingFragment.updatePoints(UserManage.getUserBean().aiDrawHaiBaoPoints);
    } else {
      aiDrawingFragment.binding.promptView.setGravity(Gravity.CENTER_VERTICAL);
      aiDrawingFragment.binding.promptView.setMinHeight(DimenUtils.dpToPx(42));
      aiDrawingFragment.binding.promptView.setHint(2131952177);
      aiDrawingFragment.updatePoints(UserManage.getAiDrawPerPoints());
    }
  }

  @Override
  public final void onItemClick(BaseViewHolder holder, View view, Object item, int position) {
    // Saves the tapped style first so a later setStyleUI restores it, then moves the highlight and
    // refreshes the label and hint.
    VideoStyleEnum styleEnum = (VideoStyleEnum) item;
    UserManage.setPictureOldModel(styleEnum);
    styleAdapter.selectedPosition = position;
    styleAdapter.notifyDataSetChanged();
    styleText.setText(context.getString(2131951786, styleEnum.videoStyleStr));
    updateHintForStyle(styleEnum);
  }

  @Override
  public final void onItemSelected(BaseViewHolder holder, Object item, int position) {
    // Follows the same order for ratios: save the choice, move the highlight, then relabel as
    // width:height.
    PictureSizeEntity sizeEntity = (PictureSizeEntity) item;
    UserManage.setPictureSize(sizeEntity);
    sizeAdapter.selectedIndex = position;
    sizeAdapter.notifyDataSetChanged();
    CharSequence ratioStr = sizeEntity.width + ":" + sizeEntity.height;
    sizeText.setText(context.getString(2131951785, ratioStr));
  }

  /**
   * Declares no methods; it only types what setOnPicStyleCallback accepts.
   */
  public interface OnPicStyleCallback {

  }
}
