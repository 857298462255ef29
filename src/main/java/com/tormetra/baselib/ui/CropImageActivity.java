package com.tormetra.baselib.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.db.greendao.CropImageEntityDao;
import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.mgr.CropImageManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ai.model.PicLayout;
import app.binding.CropImageBinding;
import app.callback.CropImageLoader;
import app.callback.CropRectRunnable;
import app.cropper.adapter.CropImageAdapter;
import viewbinders.ViewFinder;

/**
 * Crops the images of a three-image video. The extras crop_left_img_path, crop_middle_img_path
 * and crop_right_img_path hold the images (a crop already made or its source), aiImgVideoTypeId
 * the slot (PicLayout id) shown first. Each image keeps its crop while another is picked; on
 * confirm the crops are written to files and stored as CropImageEntity rows, and the result holds
 * each cropped slot's row id under the extra name it came in with.
 */
public class CropImageActivity extends BaseBindActivity<BasePresenter> implements CropImageAdapter.OnCropImageSelectListener {

    public static final String EXTRA_LEFT = "crop_left_img_path";
    public static final String EXTRA_MIDDLE = "crop_middle_img_path";
    public static final String EXTRA_RIGHT = "crop_right_img_path";

    public CropImageBinding binding;
    public CropImageAdapter cropAdapter;
    /** The same adapter as cropAdapter. */
    public CropImageAdapter adapter;
    /** The slot shown first. */
    public int aiImgVideoTypeId;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_crop_image, null, false);
        int i = R.id.space;
        Space space = (Space) ViewFinder.findChildViewById(i, inflate);
        if (space != null) {
            i = R.id.img_close;
            ImageView closeButton = (ImageView) ViewFinder.findChildViewById(i, inflate);
            if (closeButton != null) {
                i = R.id.tv_sure_btn;
                TextView confirmButton = (TextView) ViewFinder.findChildViewById(i, inflate);
                if (confirmButton != null) {
                    i = R.id.c_crop_view;
                    ConstraintLayout cropContainer = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                    if (cropContainer != null) {
                        i = R.id.cropImageView;
                        CropImageView cropImageView = (CropImageView) ViewFinder.findChildViewById(i, inflate);
                        if (cropImageView != null) {
                            i = R.id.rv_crop_image;
                            RecyclerView imageList = (RecyclerView) ViewFinder.findChildViewById(i, inflate);
                            if (imageList != null) {
                                binding = new CropImageBinding((ConstraintLayout) inflate, space, closeButton,
                                        confirmButton, cropContainer, cropImageView, imageList);
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initView() {
        binding.spaceView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        aiImgVideoTypeId = getIntent().getIntExtra("aiImgVideoTypeId", PicLayout.ThirdLeft.id);
        List<CropImageEntity> images = new ArrayList<>();
        addImage(images, PicLayout.ThirdLeft.id, getIntent().getStringExtra(EXTRA_LEFT));
        addImage(images, PicLayout.ThirdMiddle.id, getIntent().getStringExtra(EXTRA_MIDDLE));
        addImage(images, PicLayout.ThirdRight.id, getIntent().getStringExtra(EXTRA_RIGHT));
        // Nothing local to crop: the caller gets RESULT_CANCELED.
        if (images.isEmpty()) {
            finish();
            return;
        }
        cropAdapter = new CropImageAdapter(this, this);
        adapter = cropAdapter;
        binding.imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.imageList.setAdapter(cropAdapter);
        cropAdapter.setData(images);
        cropAdapter.selectByTypeId(aiImgVideoTypeId);
        binding.closeButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        showSelectedImage();
    }

    /**
     * Adds the image of one slot: a crop made before brings its source and crop box along; a
     * remote path is taken from its local copy. Paths with no local file are left out.
     */
    public final void addImage(List<CropImageEntity> images, int slotId, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        CropImageEntity entity = new CropImageEntity();
        entity.aiImgVideoTypeId = slotId;
        CropImageEntity record = CropImageManager.findCropImageForUrl(slotId, path);
        if (record != null) {
            entity.sourceImgPath = record.sourceImgPath;
            entity.cropImgPath = record.cropImgPath;
            entity.crop_left = record.crop_left;
            entity.crop_top = record.crop_top;
            entity.crop_right = record.crop_right;
            entity.crop_bottom = record.crop_bottom;
        } else {
            entity.sourceImgPath = path.startsWith("http") ? CropImageManager.buildCropImagePath(path) : path;
            entity.cropImgPath = "";
        }
        if (new File(entity.sourceImgPath).exists()) {
            images.add(entity);
        }
    }

    public final CropImageEntity getSelectedImage() {
        return (CropImageEntity) cropAdapter.items.get(cropAdapter.selectedIndex);
    }

    /** Loads the selected image; a crop made before gets its crop box back. */
    public final void showSelectedImage() {
        CropImageEntity entity = getSelectedImage();
        binding.cropImageView.setImageUriAsync(Uri.fromFile(new File(entity.sourceImgPath)));
        if (TextUtils.isEmpty(entity.cropImgPath)) {
            updateCropView();
        } else {
            binding.cropImageView.post(new CropRectRunnable(this, entity));
        }
    }

    /** Once laid out, sizes the crop view to the selected image and frames the whole image. */
    public final void updateCropView() {
        binding.cropImageView.post(new CropImageLoader(this));
    }

    /**
     * Fits the crop container to an image of width x height within the screen less 40dp across
     * and less the status bar and 212dp down, keeping the image's aspect ratio.
     */
    public final void updateCropSize(int width, int height) {
        int maxWidth = PlaybackStats.getScreenWidth(this) - DimenUtils.dpToPx(40);
        int maxHeight = PlaybackStats.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this) - DimenUtils.dpToPx(212);
        int newWidth = maxWidth;
        int newHeight = maxWidth * height / width;
        if (newHeight > maxHeight) {
            newHeight = maxHeight;
            newWidth = width * maxHeight / height;
        }
        ViewGroup.LayoutParams layoutParams = binding.cropContainer.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        binding.cropContainer.setLayoutParams(layoutParams);
    }

    public final void adjustCropViewSize(int width, int height) {
        updateCropSize(width, height);
    }

    /**
     * Before another image is picked: the image shown keeps its crop (see keepCurrentCrop) and
     * the crop view is cleared for the next one.
     */
    public final void resetCrop() {
        keepCurrentCrop();
        binding.cropImageView.setImageBitmap(null);
    }

    /**
     * Writes the crop of the image shown to a JPEG in the app's "crop" folder and records file
     * and crop box in its entry. False when no image is shown yet or the file can't be written.
     */
    public final boolean keepCurrentCrop() {
        Bitmap cropped = binding.cropImageView.getCroppedImage();
        Rect rect = binding.cropImageView.getCropRect();
        if (cropped == null || rect == null) {
            return false;
        }
        File dir = new File(FileUtils.getAppFilesDir(this, "crop"));
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        CropImageEntity entity = getSelectedImage();
        entity.cropImgPath = file.getPath();
        entity.crop_left = rect.left;
        entity.crop_top = rect.top;
        entity.crop_right = rect.right;
        entity.crop_bottom = rect.bottom;
        return true;
    }

    /** Stores every cropped image as a new row and returns the row ids by slot. */
    public final void saveCrops() {
        keepCurrentCrop();
        CropImageEntityDao dao = DaoMigrationHelper.getDaoSession().getCropImageEntityDao();
        Intent data = new Intent();
        for (Object item : cropAdapter.items) {
            CropImageEntity entity = (CropImageEntity) item;
            String extra = extraForSlot(entity.aiImgVideoTypeId);
            if (TextUtils.isEmpty(entity.cropImgPath) || extra == null) {
                continue;
            }
            entity.id = null;
            data.putExtra(extra, dao.insert(entity));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    public static String extraForSlot(int slotId) {
        if (slotId == PicLayout.ThirdLeft.id) {
            return EXTRA_LEFT;
        }
        if (slotId == PicLayout.ThirdMiddle.id) {
            return EXTRA_MIDDLE;
        }
        if (slotId == PicLayout.ThirdRight.id) {
            return EXTRA_RIGHT;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view == binding.closeButton) {
            finish();
        } else if (view == binding.confirmButton) {
            saveCrops();
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {
    }
}
