/*
 * Binds a grid whose position 0 is an upload tile with its own layout, and whose other positions
 * show AiImitationListEntity records in one of three states: born, successful or failed. Born
 * items show a blurred frame cached for their video, and successful items show a cover file.
 * Either file is read from the app's "ai_pic_dance" folder when present, and otherwise written or
 * fetched asynchronously, with a callback that updates the view later. One item at a time is
 * selected through selectedPosition, and deleteMode swaps the play and check views for a delete
 * icon.
 */
package imitation;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorBlurImageView;
import com.tormetra.libimitation.R;
import com.tormetra.libimitation.entities.AiImitationListEntity;

import java.io.File;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class ImitationListAdapter extends BaseRecyclerAdapter {

    public final Context imageContext;
    /**
     * Starts at 1, the first position after the upload tile at 0; bindItem checks the checkbox
     * only at this index.
     */
    public int selectedPosition = 1;
    /**
     * While true, bindItem shows the delete icon on every non-born item in place of its play,
     * check and cover-check views.
     */
    public boolean deleteMode = false;

    public ImitationListAdapter(final Context context) {
        super(context);
        // Cover images are loaded with this context, while the folder lookups use the base
        // adapter's context.
        this.imageContext = (Context) PhotoViewListener.getWeakContext(context);
    }

    /**
     * Selects the first successful entry after the upload tile; e.g. items [upload, failed,
     * success, success] select 2. If none succeed, the selection stays as it is.
     */
    public void selectFirstSuccess() {
        final List<AiImitationListEntity> datas = items;
        for (int i = 1; i < datas.size(); ++i) {
            final AiImitationListEntity listEntity = datas.get(i);
            if (listEntity.getIsSuccess()) {
                selectPosition(i);
                break;
            }
        }
    }

    @Override
    public int getLayoutId(final int viewType) {
        if (viewType == 1) {
            return R.layout.item_ai_add_imitation_layout;
        }
        return R.layout.item_imitation_list_layout;
    }

    /**
     * Equal positions return early with no refresh. Otherwise both the old and the new index go to
     * refreshItem, because each checkbox's state is derived from selectedPosition.
     */
    public void selectPosition(final int newPosition) {
        if (selectedPosition == newPosition) {
            return;
        }
        final int oldSelected = selectedPosition;
        refreshItem(oldSelected);
        selectedPosition = newPosition;
        refreshItem(newPosition);
    }

    @Override
    public int[] getItemMargins() {
        // Returns no margins; bindItem sets each item's margins itself.
        return new int[0];
    }

    @Override
    public int getItemViewType(final int position) {
        // Only position 0 gets type 1, which getLayoutId maps to the upload layout.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final Object dataObj, final int position) {
        final AiImitationListEntity itemData = (AiImitationListEntity) dataObj;
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Every bind replaces the item's params with fresh MarginLayoutParams of the same width
        // and height, giving 7dp side margins and a 12dp bottom margin.
        final ViewGroup.MarginLayoutParams newLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams.width,
                layoutParams.height);
        final int margin = DimenUtils.dpToPx(7);
        newLayoutParams.setMargins(margin, 0, margin, DimenUtils.dpToPx(12));
        holder.itemView.setLayoutParams(newLayoutParams);
        // The upload tile wires only its frame click and skips all entry views.
        if (position == 0) {
            final FrameLayout frameLayout = holder.findViewById(R.id.frame_upload_module);
            setItemClick(holder, frameLayout, itemData, position);
        } else {
            final QuateTorBlurImageView blurImageView = holder.findViewById(R.id.img_blur_view);
            final TextView tvBornContent = holder.findViewById(R.id.tv_born_content);
            final ConstraintLayout containerIllegal = holder.findViewById(R.id.container_illegal);
            final TextView tvIllegalMsg = holder.findViewById(R.id.tv_illegal_msg);
            final ConstraintLayout containerData = holder.findViewById(R.id.container_data);
            final ImageView imgCover = holder.findViewById(R.id.img_module_cover);
            final CheckBox cbChecked = holder.findViewById(R.id.cb_checked);
            final TextView tvIKnow = holder.findViewById(R.id.tv_i_know);
            final ImageView imgDelete = holder.findViewById(R.id.img_delete);
            final View viewPlay = holder.findViewById(R.id.view_play);
            final View viewCoverChecked = holder.findViewById(R.id.view_func_checked);
            final Group groupBorn = holder.findViewById(R.id.group_born);
            final String videoCover = itemData.videoCover;
            final String videoLink = itemData.videoUrl;
            // The cover's tag names the file it waits for, set below only while this item's cover
            // is fetched, so a fetch begun for an earlier item of this holder loads nothing here.
            imgCover.setTag(null);
            // Born items hide the data, failure and delete views and show only the born group.
            if (itemData.getIsBorn()) {
                groupBorn.setVisibility(View.VISIBLE);
                containerIllegal.setVisibility(View.GONE);
                containerData.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                final String folder = FileUtils.getAppFilesDir(context, "ai_pic_dance");
                // The blur needs a cached frame for the video; with no link or no cached frame,
                // the blur view is left untouched.
                if (!TextUtils.isEmpty(videoLink)) {
                    final Bitmap bitmapBlur = VideoProcessManage.getInstance().getCachedFrame(videoLink);
                    if (bitmapBlur != null) {
                        // Names the PNG after the part of the video's short key before its first
                        // dot; a key of "abc.mp4" gives "abc.png".
                        final String shortKey = FileUtils.getShortPathKey(videoLink).split("\\.")[0].concat(".png");
                        final File file = new File(folder, shortKey);
                        // A frame already saved is blurred at once. Otherwise the bitmap is saved
                        // asynchronously, and BlurImageCallback blurs it from the saved path
                        // afterwards.
                        if (file.exists()) {
                            blurImageView.blurFromPath(file.getPath());
                        } else {
                            final String savePath = file.getPath();
                            final BlurImageCallback callback = new BlurImageCallback(blurImageView);
                            FileUtils.saveBitmapAsync(bitmapBlur, callback, savePath);
                        }
                    }
                }
            } else {
                groupBorn.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                // Successful items show the data container with the cover; failed ones show the
                // failure container with the reason text.
                if (itemData.getIsSuccess()) {
                    containerData.setVisibility(View.VISIBLE);
                    containerIllegal.setVisibility(View.GONE);
                    final String folder = FileUtils.getAppFilesDir(context, "ai_pic_dance");
                    if (!TextUtils.isEmpty(videoCover)) {
                        // The cover is stored under the cover URL's short key with its extension
                        // unchanged, so its existence check matches the file the fetch writes
                        // under the same folder.
                        final String shortKey = FileUtils.getShortPathKey(videoCover);
                        final File file = new File(folder, shortKey);
                        if (file.exists()) {
                            ImageLoader.loadImage(imageContext, imgCover, file, true);
                        } else {
                            // Clearing the image keeps a recycled holder from showing its previous
                            // item's cover while this item's fetch runs.
                            imgCover.setImageResource(0);
                            imgCover.setTag(file.getPath());
                            final ImageViewCallback callback = new ImageViewCallback(this, imgCover);
                            FileUtils.fetchFileAsync(videoCover, folder, callback);
                        }
                    }
                } else {
                    containerData.setVisibility(View.GONE);
                    containerIllegal.setVisibility(View.VISIBLE);
                    tvIllegalMsg.setText(itemData.failReason);
                }
            }
            if (deleteMode) {
                // Born items are left alone in delete mode, so their delete icon stays hidden as
                // set above.
                if (!itemData.getIsBorn()) {
                    viewPlay.setVisibility(View.GONE);
                    cbChecked.setVisibility(View.GONE);
                    viewCoverChecked.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.VISIBLE);
                }
            } else {
                imgDelete.setVisibility(View.GONE);
                // Only successful items get play and selection views, and the checkbox is checked
                // only at selectedPosition.
                if (itemData.getIsSuccess()) {
                    viewPlay.setVisibility(View.VISIBLE);
                    cbChecked.setVisibility(View.VISIBLE);
                    viewCoverChecked.setVisibility(View.VISIBLE);
                    cbChecked.setChecked(selectedPosition == position);
                } else {
                    viewPlay.setVisibility(View.GONE);
                    cbChecked.setVisibility(View.GONE);
                    viewCoverChecked.setVisibility(View.GONE);
                }
            }
            // These clicks are wired on every bind, whether or not each view is currently shown.
            setItemClick(holder, viewPlay, itemData, position);
            setItemClick(holder, viewCoverChecked, itemData, position);
            setItemClick(holder, imgDelete, itemData, position);
            setItemClick(holder, tvIKnow, itemData, position);
        }
    }

}
