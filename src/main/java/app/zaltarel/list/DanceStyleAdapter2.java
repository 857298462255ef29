/*
 * Shows each group of dance styles as a row with a title, a divider and a horizontal nested list
 * of style items, and runs muted, looping preview videos inside those nested lists. Each row's
 * holder creates its own DanceStyleItemAdapter once and refills it on every bind. Selection lives
 * in the choseState flags of the style entities together with selectedGroupPos and
 * selectedItemPos: selectStyle writes them and getSelectedStyle reads them back. Every player that
 * playVisibleVideos starts goes into activePlayers, so releasePlayers can stop all of them
 * together.
 */
package app.zaltarel.list;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.camera.UiTask;

import com.tormetra.baselib.utils.ActionClickListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class DanceStyleAdapter2 extends BaseRecyclerAdapter<DanceStyleNewConfigEntity.ResultBean> {
  /**
   * selectedItemPos is an index inside the selected group's style list. isPlayingVideos stays true
   * while playVisibleVideos runs, so a call made during that time returns at once.
   */
  public final Context hostContext; public StyleSelectListener selectListener; public int selectedItemPos; public boolean isPlayingVideos;
  public static Boolean FALSE_BOXED = Boolean.valueOf(false);

  public interface StyleSelectListener {
  }

  public final class DanceStyleViewHolder extends BaseViewHolder {
    /**
     * Sets up the nested list once per holder, not once per bind. It gets a horizontal layout
     * manager and its own item adapter, and that adapter's listener reports back to this outer
     * adapter.
     */
    public TextView nameView; final DanceStyleAdapter2 getOuter() { return DanceStyleAdapter2.this; } public View lineView; public TextView moreView; public RecyclerView videoList; public DanceStyleItemAdapter styleAdapter; public DanceStyleViewHolder(View itemView) {
      super(itemView);
      this.lineView = itemView.findViewById(R.id.view_line);

      this.nameView = (TextView)itemView.findViewById(R.id.tv_kinds_of_name);
      this.moreView = (TextView)itemView.findViewById(R.id.tv_more);
      this.videoList = (RecyclerView)itemView.findViewById(R.id.rv_video);
      LinearLayoutManager lm = new LinearLayoutManager(DanceStyleAdapter2.this.hostContext, RecyclerView.HORIZONTAL, false);
      this.videoList.setLayoutManager(lm);

      this.styleAdapter = new DanceStyleItemAdapter(DanceStyleAdapter2.this.hostContext);
      this.styleAdapter.listener = new GroupStyleItemListener(DanceStyleAdapter2.this);

      // With no item animator, refreshItem calls on the nested adapter redraw rows in place
      // instead of running the default change animation.
      this.videoList.setItemAnimator(null);
      this.videoList.setAdapter(this.styleAdapter);
      this.videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView rv, int newState) {
            // start playback for fully visible items once scrolling has stopped
            if (newState == 0)
              DanceStyleAdapter2.DanceStyleViewHolder.this.getOuter().playVisibleVideos(DanceStyleAdapter2.DanceStyleViewHolder.this.videoList, DanceStyleAdapter2.DanceStyleViewHolder.this.styleAdapter);
          } });
      itemView.setTag(this);
    } }
  /**
   * Collects each player started by playVisibleVideos. Only releasePlayers empties it, so the same
   * player can be added on several calls.
   */
  public final ArrayList activePlayers = new ArrayList();
  /**
   * A value of -1 means no group is selected yet; selectStyle uses -2 when the selection is
   * cleared with null.
   */
  public int selectedGroupPos = -1; public DanceStyleAdapter2(Context context) {
    super(context);
    this.hostContext = context;
    this.selectedItemPos = -1;
  }

  @Override
  public final int[] getItemMargins() {
    return new int[0];
  }

  @Override
  public final int getLayoutId(int viewType) {
    return R.layout.item_ai_pic_dance_horizontal;
  }

  @Override
  public final void bindItem(BaseViewHolder holder, DanceStyleNewConfigEntity.ResultBean storyEntity2, int position) {
    DanceStyleNewConfigEntity.ResultBean storyEntity = storyEntity2;
    DanceStyleViewHolder holder1 = (DanceStyleViewHolder)holder;

    holder1.nameView.setText(storyEntity.getName());

    // A new holder gets its data through setData. A recycled holder swaps in the new list with
    // setItems and then refreshes only the rows whose selection can have changed. For example, if
    // last is 1 and selectedItemPos is 3, rows 1 and 3 are refreshed; if both are 2, only row 2
    // is.
    if (holder1.styleAdapter.items.isEmpty()) {
      holder1.styleAdapter.setData(storyEntity.getStyleVOList());
    } else {
      int last = holder1.styleAdapter.selectedIndex;
      holder1.styleAdapter.setItems(storyEntity.getStyleVOList());
      if (last == this.selectedItemPos) {
        holder1.styleAdapter.refreshItem(last);
      } else {
        holder1.styleAdapter.refreshItem(last);
        holder1.styleAdapter.refreshItem(this.selectedItemPos);
      }
    }

    // These two tasks run on the nested list 200 ms and 500 ms after this bind returns.
    holder1.videoList.postDelayed(new UiTask(this, position, holder1, 2), 200L);
    holder1.videoList.postDelayed(new SwitchDispatchRunnable(this, 24, holder1), 500L);

    holder1.moreView.setOnClickListener(new ActionClickListener(this, storyEntity, position, 1));

    // The divider is hidden only for the last group.
    if (position == this.items.size() - 1) {
      holder1.lineView.setVisibility(View.GONE);
    } else {
      holder1.lineView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Walks every style in every group and sets choseState by matching id, so exactly the matching
   * entries end up flagged. If a match is at group 1, index 2, the targets become 1 and 2. A null
   * style clears every flag and sets both targets to -2. When nothing matches, all flags are
   * cleared and the targets stay 0 and 0.
   */
  public final void selectStyle(DanceStyleConfigEntity style) {
    int targetGroup = 0;
    int targetItem = 0;

    for (int i = 0; i < this.items.size(); i++) {
      List<DanceStyleConfigEntity> styles = this.items.get(i).getStyleVOList();
      for (int j = 0; j < styles.size(); j++) {
        DanceStyleConfigEntity s = styles.get(j);
        if (style == null) {
          s.choseState = Boolean.FALSE;
          targetGroup = -2;
          targetItem = -2;
        } else if (s.id == style.id) {
          s.choseState = Boolean.TRUE;
          targetGroup = i;
          targetItem = j;
        } else {
          s.choseState = Boolean.FALSE;
        }
      }
    }

    // If the group is unchanged, only that row is rebound. Otherwise the whole list is notified,
    // so both the old and the new group rows redraw.
    if (this.selectedGroupPos == targetGroup) {
      this.selectedItemPos = targetItem;
      refreshItem(this.selectedGroupPos);
    } else
    {
      this.selectedGroupPos = targetGroup;
      this.selectedItemPos = targetItem;
      notifyDataChanged();
    }
  }

  @Override
  public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Always inflates the same layout as getLayoutId and wraps it in DanceStyleViewHolder, which
    // makes the cast in bindItem hold.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_pic_dance_horizontal, parent, false);
    return new DanceStyleViewHolder(view);
  }

  public final void playVisibleVideos(RecyclerView rv, DanceStyleItemAdapter adapter) {
    if (rv == null || this.isPlayingVideos) {
      return;
    }

    int count = rv.getChildCount();
    this.isPlayingVideos = true;

    for (int i = 0; i < count; i++) {
      View childView = rv.getChildAt(i);
      if (childView != null) {
        DanceStyleItemAdapter.StyleItemViewHolder holder = (DanceStyleItemAdapter.StyleItemViewHolder)childView.getTag();
        // A child with no holder tag stops the scan, and the children after it are left untouched.
        if (holder == null) {
          break;
        }

        Rect rect = new Rect();
        holder.containerView.getLocalVisibleRect(rect);
        int height = holder.containerView.getHeight();
        int width = holder.containerView.getWidth();

        BaseVideoView player = holder.videoView;
        // An item counts as fully visible only when its local visible rect covers its whole size.
        // For example, a 300-pixel-wide item with 200 pixels showing fails this check, so its
        // player is paused and released.
        if (rect.top == 0 && rect.bottom == height && rect.right - rect.left == width) {
          DanceStyleConfigEntity style = adapter.items.get(holder.position);

          String url = style.videoDynamicCover;
          if (!TextUtils.isEmpty(url)) {
            // Each fully visible item that has a non-empty URL gets a new controller, with its
            // cover view added as a control component. Playback is muted and looping, and the
            // player is tracked for a later release.
            BaseVideoController config = new StandardVideoController(this.hostContext);
            player.setVideoController(config);
            player.setUrl(url);
            config.addControlComponent(holder.coverView, true);

            player.setScreenScaleType(5);
            player.setMute(true);
            player.setLooping(true);
            player.start();
            this.activePlayers.add(player);
          }
        } else {
          player.pause();
          player.release();
        }
      }
    }

    this.isPlayingVideos = false;
  }

  /**
   * Returns null for an empty list. Otherwise it returns the first flagged style in
   * group-then-item order, and if no style is flagged, the first style of the first group.
   */
  public final DanceStyleConfigEntity getSelectedStyle() {
    if (this.items.isEmpty()) {
      return null;
    }
    for (int i = 0; i < this.items.size(); i++) {
      List<DanceStyleConfigEntity> styles = this.items.get(i).getStyleVOList();
      for (int j = 0; j < styles.size(); j++) {
        DanceStyleConfigEntity s = styles.get(j);
        if (s.choseState.booleanValue())
          return s;
      }
    }
    return (this.items.get(0)).getStyleVOList().get(0);
  }

  public final void releasePlayers() {
    // Each tracked player is paused and released, and the list is then cleared so the same players
    // are not released again.
    if (this.activePlayers != null && !this.activePlayers.isEmpty())
    {
      for (int i = 0; i < this.activePlayers.size(); i++) {
        ((VideoView)this.activePlayers.get(i)).pause();
        ((VideoView)this.activePlayers.get(i)).release();
      }
      this.activePlayers.clear();
    }
  }
}
