/*
 * Shows finished AI-generated pictures from the local database in a two-column grid and lets the
 * user add them to, or remove them from, the trailer material selection. inflateView builds the
 * binding, initView wires the grid and the adapter with this fragment as click listener, and
 * initData loads, filters and pre-marks the entries. Ticking an item first makes sure the picture
 * file is local, downloading it if needed. It then either drops the picture from the shared
 * SharedTrailerViewModel selection, or renders a letterboxed copy sized for the current video size
 * and appends a new selection entry. The adapter's dataHolder map of grid position to picture id
 * records which items are ticked.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;
import adapter.BaseFragment;
import adapter.BaseViewHolder;
import app.ui.binding.OverlayBinding2;
import app.binding.EmptyStateBinding;
import app.trailer.ai.MaterialLoader;
import picpath.PicPathHelper;
import viewmodel.SharedTrailerViewModel;
import views.ViewFinder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.trailers.PopSelectImageMaterial;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PictureCatalogueAdapter;
import com.tormetra.deepvideoAIgenerator.manage.PicDownloadCallback;
import com.tormetra.libaitrailer.mgr.MelteFenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

public class AiPicListFragment extends BaseFragment<BasePresenter> implements BaseViewHolder.ItemClickListener<AiPicDbDataEntity> {
    public RecyclerView recyclerView;
    public OverlayBinding2 binding;
    public LinearLayout emptyView;
    /**
     * The adapter's dataHolder map (grid position to picture _id) is the tick state that both
     * initData and onItemClick write.
     */
    public PictureCatalogueAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_pic_catalogue, container, false);
        // Each required child is looked up in turn, and id2 is set to the id being sought before
        // each lookup, so the exception names the first view that is missing.
        int id2 = R.id.empty_view;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(R.id.empty_view, view);
        if (linearLayout != null) {
            id2 = R.id.imageTwo;
            View findChildView = ViewFinder.findChildView(R.id.imageTwo, view);
            if (findChildView != null) {
                EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(findChildView);
                id2 = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recyclerView, view);
                if (recyclerView != null) {
                    this.binding = new OverlayBinding2((ConstraintLayout) view, linearLayout, emptyStateBinding, recyclerView, 0);
                    return this.binding.getRoot();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id2)));
    }

    @Override
    public final void initView() {
        OverlayBinding2 overlayBinding = this.binding;
        // Built in inflateView as (root, empty-state layout, its binding, list, 0).
        this.recyclerView = (RecyclerView) overlayBinding.contentView;
        this.emptyView = (LinearLayout) overlayBinding.overlayView;
        this.adapter = new PictureCatalogueAdapter(this.fragmentActivity, 0);
        // The adapter's item views use setItemClick, which calls itemLongClickListener.onItemClick.
        this.adapter.itemLongClickListener = this;
        // Two columns per row; the positions used as dataHolder keys are adapter positions, not
        // rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.fragmentActivity, 2));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onItemClick(BaseViewHolder baseViewHolder, View v, AiPicDbDataEntity entity, int position) {
        View ckSelect = baseViewHolder.getView(R.id.ck_select);
        View lyPreview = baseViewHolder.getView(R.id.ly_preview);
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.btn_add_trailer);
        if (v == ckSelect) {
            // A disabled checkbox means no more pictures can be chosen, so a toast is shown and
            // nothing changes.
            if (!checkBox.isEnabled()) {
                Toast.makeText(this.fragmentActivity, "无法选择更多图片素材", Toast.LENGTH_SHORT).show();
                return;
            }
            // The checkbox is flipped before the listener runs, so the listener reads the new
            // state when it decides whether to remove or add.
            checkBox.setChecked(!checkBox.isChecked());
            // The shared selection editor comes from EventDispatcher; the listener below reads and
            // writes its selectList.
            SharedTrailerViewModel editor = (SharedTrailerViewModel) EventDispatcher.getInstance().findListener(BaseFragment.class);
            // Runs once the picture exists at pickPath, either immediately or after the download
            // below finishes.
            PicPathHelper.PathListener pathListener = new PicPathHelper.PathListener() {
                @Override
                public final void onPathReady(String pickPath) {
                    if (!checkBox.isChecked()) {
                        // Removes the first entry whose picFilePath equals the picked path and
                        // breaks right after, so the loop never continues over the list it just
                        // changed.
                        for (MelteFenSelectEntity selected : (ArrayList<MelteFenSelectEntity>) editor.selectList) {
                            if (Objects.equals(pickPath, selected.picFilePath)) {
                                editor.selectList.remove(selected);
                                editor.save(editor.selectList);
                                break;
                            }
                        }
                        editor.commit();
                        ((HashMap) AiPicListFragment.this.adapter.dataHolder).remove(Integer.valueOf(position));
                    } else {
                        // The database id must fit in an int because it becomes the entry's string
                        // id; a larger value throws ArithmeticException instead of being silently
                        // truncated.
                        long j = entity._id;
                        int i = (int) j;
                        if (j != i) {
                            throw new ArithmeticException();
                        }
                        String fileName = FileUtils.getFileName(pickPath);
                        // restorePath is built from the external ai_trailer directory, a
                        // separator, the expand_ prefix and the picked file's name; it is stored
                        // on the entry and also passed along with the rendered bitmap.
                        String restorePath = android.support.v4.media.AddOrderPresenter.appendThree(androidx.core.content.TextAndListHelpers.newBuilder(FileUtils.getExternalDir(AppContextHolder.getContext(),
                                "ai_trailer")), File.separator, "expand_", fileName);
                        MelteFenSelectEntity selectEntity = new MelteFenSelectEntity();
                        selectEntity.id = String.valueOf(i);
                        selectEntity.trailerType = 2000;
                        selectEntity.picFilePath = pickPath;
                        selectEntity.picRestorePath = restorePath;
                        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                        // Video size ids map to canvas sizes: 1 gives 576x1024, 2 gives 1024x576,
                        // 3 gives 1024x1024, and any other id gives 0x0.
                        int videoSizeId = lastTrailerSet.getVideoSizeId();
                        Bitmap bitmap = BitmapFactory.decodeFile(pickPath);
                        // If decoding fails, no canvas is built, but the selection entry is still
                        // added below.
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int targetWidth = 1024;
                            int targetHeight = 576;
                            if (videoSizeId == 1) {
                                targetHeight = 1024;
                                targetWidth = 576;
                            } else if (videoSizeId != 2) {
                                if (videoSizeId != 3) {
                                    targetWidth = 0;
                                }
                                targetHeight = targetWidth;
                            }
                            Bitmap scaled;
                            // The side that reaches its target first is scaled to it and the other
                            // keeps the aspect ratio, e.g. 2000x1000 with id 2 becomes 1024x512.
                            if ((long) width * targetHeight > (long) height * targetWidth) {
                                scaled = MelteFenManager.loadScaledBitmap(targetWidth, (int) ((float) height / width * targetWidth), pickPath);
                            } else if (width < height) {
                                scaled = MelteFenManager.loadScaledBitmap((int) ((float) width / height * targetHeight), targetHeight, pickPath);
                            } else {
                                scaled = MelteFenManager.loadScaledBitmap((int) ((float) width / height * targetHeight), targetHeight, pickPath);
                            }
                            // Center the scaled picture on a black canvas of the chosen video size
                            Bitmap canvasBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(canvasBitmap);
                            canvas.drawColor(-16777216);
                            canvas.drawBitmap(scaled, (targetWidth - scaled.getWidth()) / 2.0F,
                                    (targetHeight - scaled.getHeight()) / 2.0F, null);
                            // The rendered canvas is handed, together with restorePath, to
                            // UiActionRunnable on a new cached thread pool, so this listener does
                            // not wait for it.
                            Executors.newCachedThreadPool().submit(new UiActionRunnable(canvasBitmap, 21, restorePath));
                        }
                        Collection trailerSelectList = lastTrailerSet.getTrailerSelectList();
                        Objects.toString(trailerSelectList);
                        // When the last saved trailer set has selections, they replace the
                        // editor's list before the new entry is appended, so the shared list
                        // starts from the saved state.
                        if (!trailerSelectList.isEmpty()) {
                            editor.selectList.clear();
                            editor.selectList.addAll(trailerSelectList);
                        }
                        editor.selectList.add(selectEntity);
                        editor.save(editor.selectList);
                        editor.commit();
                        ((HashMap) AiPicListFragment.this.adapter.dataHolder).put(position, entity._id);
                    }
                    editor.commit();
                    AiPicListFragment.this.adapter.notifyDataChanged();
                }
            };
            String localPath = entity.picFilePath;
            // A file already present locally is used at once. Otherwise any partial file is
            // deleted, the picture is downloaded from picUrl to the same path, and
            // PicDownloadCallback is given the listener.
            if (FileUtils.isFileReady(localPath)) {
                pathListener.onPathReady(localPath);
                return;
            }
            FileUtils.deleteFile(localPath);
            FileDownParam param = new FileDownParam();
            param.setOutPath(localPath);
            param.setUrl(entity.picUrl);
            param.setOnFileWriteCallback(new PicDownloadCallback(entity, pathListener));
            FileUtils.startDownload(param);
        } else if (v == lyPreview) {
            // The preview is opened with an empty ImageSelectListener, so choosing in the preview
            // changes no selection here.
            MaterialLoader.showImageMaterial(this.fragmentActivity, entity.picFilePath, position, false, new PopSelectImageMaterial.ImageSelectListener() {});
        }
    }

    @Override
    public final void initData() {
        // The DAO session is a static field created lazily, so later calls reuse it.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<AiPicDbDataEntity> entities = DaoMigrationHelper.daoSession.aiPicDao.loadAll();
        int i = 0;
        // With no records at all, the empty view is shown and the adapter is left untouched.
        if (entities == null || entities.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        String picFilePath;
        ArrayList filters = new ArrayList<>();
        for (AiPicDbDataEntity entity : entities) {
            picFilePath = entity.picFilePath;
            if (entity.dataType == 2 && !TextUtils.isEmpty(picFilePath)) {
                File localFile = new File(picFilePath);
                if (entity.getIsPicBornFinished() && localFile.exists()) {
                    filters.add(entity);
                }
            }
        }
        // The empty view is shown again if filtering removed every record (0 is VISIBLE, 8 is
        // GONE).
        this.emptyView.setVisibility(filters.isEmpty() ? 0 : 8);
        PictureCatalogueAdapter catalogueAdapter = this.adapter;
        // Mark the pictures that are already part of the trailer selection
        List<MelteFenSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
        // Keys are indices into the filtered list, which match the adapter positions after
        // setData. A picture is ticked when its _id as a string equals a saved selection id, e.g.
        // _id 7 matches id "7".
        if (trailerSelectList.size() > 0) {
            for (; i < filters.size(); i++) {
                AiPicDbDataEntity entity = (AiPicDbDataEntity) filters.get(i);
                for (MelteFenSelectEntity selected : trailerSelectList) {
                    if (String.valueOf(entity._id).equals(selected.id)) {
                        ((HashMap) catalogueAdapter.dataHolder).put(i, entity._id);
                    }
                }
            }
        }
        catalogueAdapter.setData(filters);
    }

    public final void initListener() {}

    @Override
    public final void onFragmentDestroy() {
    }
}
