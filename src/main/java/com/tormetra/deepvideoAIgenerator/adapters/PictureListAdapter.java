/*
 * Drives a chat-style list of AiPicDbDataEntity rows for picture generation, where each entry's
 * dataType picks both the layout and the bind branch. Type 0 is a header with a tappable link and
 * a strip of examples, types 1 and 3 show prompt or answer text, type 4 shows a prompt with a
 * picture, and every other type is a generated-picture row that moves through illegal, loading,
 * finished and failed states. Edit mode, set only through setEditMode, shows checkboxes and
 * changes the last row's bottom margin on the next rebind. The three loading helpers use the same
 * test, dataType 2 with the loading flag set, so all three pick the same entry.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.db.greendao.AiPicDbDataEntityDao;
import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import app.AppHolder;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedItemView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

public final class PictureListAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public Callback2 callback;
    /**
     * When true, rows after position 0 show their checkbox, the picture row hides view 2131362021,
     * and the last row gets the larger bottom margin.
     */
    public boolean editMode = false;
    /**
     * The header bind removes already-clicked examples from this list itself, so those removals
     * last until the list is replaced.
     */
    public List<PictureExampleResultBean> examples = new ArrayList<>();

    public PictureListAdapter(FragmentActivity activity) {
        super(activity);
        new ArrayList<>();
        this.context = new WeakReference<>(activity).get();
    }

    /**
     * Returns true as soon as one entry is a dataType 2 picture that is still loading; an empty
     * list returns false.
     */
    public final boolean hasLoadingPicture() {
        List<AiPicDbDataEntity> list = items;
        if (list.isEmpty()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            AiPicDbDataEntity aiPicDbDataEntity = list.get(i);
            if (aiPicDbDataEntity.getIsPicBornLoading() && aiPicDbDataEntity.dataType == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry that matches the same loading test as hasLoadingPicture, or null
     * when none matches.
     */
    public final AiPicDbDataEntity getLoadingPicture() {
        List<AiPicDbDataEntity> list = items;
        for (int i = 0; i < list.size(); i++) {
            AiPicDbDataEntity aiPicDbDataEntity = list.get(i);
            if (aiPicDbDataEntity.getIsPicBornLoading() && aiPicDbDataEntity.dataType == 2) {
                return aiPicDbDataEntity;
            }
        }
        return null;
    }

    // Sizes the picture frame from the picture's width and height ratio
    public final void setPictureLayoutSize(RelativeLayout relativeLayout, int i, int i2) {
        // A zero width means no size is known yet, so the frame's layout params are left as they
        // are.
        if (i == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Any width that divides evenly by the height gets the square frame: 1024 by 1024 and 2048
        // by 1024 both give 0 here and come out 157 by 157 dp.
        if (i % i2 == 0) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
        } else if (i == 16 || i2 == 9) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
        } else if (i == 9 || i2 == 16) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
        } else if (i == 4 || i2 == 3) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
        } else if (i == 3 || i2 == 4) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
        }
        int width = layoutParams.width;
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Returns the index of the first still-loading dataType 2 entry, or -1 when there is none.
     */
    public final int getLoadingPosition() {
        List<AiPicDbDataEntity> list = items;
        for (int i = 0; i < list.size(); i++) {
            AiPicDbDataEntity aiPicDbDataEntity = list.get(i);
            if (aiPicDbDataEntity.getIsPicBornLoading() && aiPicDbDataEntity.dataType == 2) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int[] getItemMargins() {
        // No fixed margins come from here; bindItem sets each row's margins itself.
        return new int[0];
    }

    @Override
    public final int getLayoutId(int i) {
        // View types 0, 1, 4 and 3 each have their own layout; every other type, dataType 2 among
        // them, gets the last one.
        if (i == 0) {
            return 2131558581;
        }
        if (i == 1) {
            return 2131558580;
        }
        if (i == 4) {
            return 2131558579;
        }
        return i == 3 ? 2131558577 : 2131558578;
    }

    @Override
    public final int getItemViewType(int i) {
        // With no items the type is 0; otherwise it is the entry's dataType, which chooses both
        // the layout above and the branch in bindItem.
        return items.isEmpty() ? 0 : ((AiPicDbDataEntity) items.get(i)).dataType;
    }

    @Override
    public final void bindItem(BaseViewHolder chatViewHolder, Object obj, int i) {
        AiPicDbDataEntity aiPicDbDataEntity = (AiPicDbDataEntity) obj;
        CheckBox checkBox = (CheckBox) chatViewHolder.findView(2131362228);
        // The row at position 0 keeps its checkbox as the layout has it. Other rows show it only
        // in edit mode, and the saved check state is restored only then.
        if (i != 0) {
            checkBox.setVisibility(this.editMode ? 0 : 8);
            if (this.editMode) {
                checkBox.setChecked(aiPicDbDataEntity.isCheckChose);
            }
        }
        if (getItemViewType(i) == 0) {
            TextView textView2 = (TextView) chatViewHolder.findView(2131364280);
            String string = this.context.getString(2131952087);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            Drawable drawable = ContextCompat.getDrawable(this.context, 2131757664);
            drawable.setBounds(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.dp_16), this.context.getResources().getDimensionPixelSize(R.dimen.dp_14));
            // The image span replaces the single character at index 29, so the string resource
            // must have at least 30 characters. It is drawn at the 16 by 14 dp bounds set just
            // above and aligned to the baseline (ImageSpan flag 1). Flag 18 is
            // SPAN_INCLUSIVE_INCLUSIVE.
            spannableStringBuilder.setSpan(new ImageSpan(drawable, 1), 29, 30, 18);
            // The clickable, colored link covers the last four characters: for a 40-character
            // string that is indexes 36 to 40. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int length = string.length() - 4;
            int length2 = string.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, 2131099888));
            spannableStringBuilder.setSpan(new RecordClickListener(this, chatViewHolder, textView2, aiPicDbDataEntity, i), length, length2, 33);
            spannableStringBuilder.setSpan(foregroundColorSpan, length, length2, 18);
            textView2.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView does not deliver taps to the clickable span.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
            RecyclerView recyclerView2 = (RecyclerView) chatViewHolder.findView(2131363713);
            // On a test device the example strip is hidden and no example adapter is built.
            if (UserManage.isTestDevice()) {
                recyclerView2.setVisibility(View.GONE);
            } else {
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView2.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
                // A new example adapter is built on each bind and gets a PositionListener holding
                // this row's position, this adapter and the code 2.
                BaseRecyclerAdapter<PictureExampleResultBean> exampleAdapter = new ExampleAdapter(this.context, new ui.PositionListener(i, this, 2));
                recyclerView2.setAdapter(exampleAdapter);
                List<PictureExampleResultBean> list = this.examples;
                if (list == null || list.size() == 0) {
                    recyclerView2.setVisibility(View.GONE);
                } else {
                    // Drops the examples the user already clicked
                    Iterator<PictureExampleResultBean> iterator = this.examples.iterator();
                    while (iterator.hasNext()) {
                        // The test is a substring match on one stored preference string, so an
                        // example is dropped when its description appears anywhere in it, inside a
                        // longer stored text too. Iterator.remove is used because removing from
                        // the list during a for-each loop throws ConcurrentModificationException.
                        if (Boolean.valueOf(ConfigPreferences.getPreferences().getString("HOME_CLICK_EXAMPLE", "").contains(iterator.next().getDescription())).booleanValue()) {
                            iterator.remove();
                        }
                    }
                    // When filtering has removed every example, the strip is hidden.
                    if (this.examples.size() == 0) {
                        recyclerView2.setVisibility(View.GONE);
                    } else {
                        recyclerView2.setVisibility(View.VISIBLE);
                        exampleAdapter.setData(this.examples);
                    }
                }
            }
        } else if (getItemViewType(i) == 1) {
            TextView textView3 = (TextView) chatViewHolder.findView(2131364282);
            // A prompt-only row: the text view carries both the click and the long-click handlers.
            textView3.setText(aiPicDbDataEntity.picPikPrompt);
            setItemClick(chatViewHolder, textView3, aiPicDbDataEntity, i);
            setItemLongClick(chatViewHolder, textView3, aiPicDbDataEntity, i);
        } else if (getItemViewType(i) == 4) {
            TextView textView4 = (TextView) chatViewHolder.findView(2131364282);
            RelativeLayout relativeLayout3 = (RelativeLayout) chatViewHolder.findView(2131363659);
            QuateTorClipCornerImageView quateTorClipCornerImageView3 = (QuateTorClipCornerImageView) chatViewHolder.findView(2131362764);
            LinearLayout linearLayout3 = (LinearLayout) chatViewHolder.findView(2131363271);
            textView4.setText(aiPicDbDataEntity.picPikPrompt);
            // A picture flagged as illegal shows the notice layout in place of the image.
            if (aiPicDbDataEntity.isPicIllegal) {
                quateTorClipCornerImageView3.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.VISIBLE);
            } else {
                String str = aiPicDbDataEntity.picFilePath;
                // The frame is resized only when the file exists; a missing file leaves the frame
                // at its previous size. Any ratio text other than the four listed gets the square
                // 157 by 157 dp frame.
                if (android.support.v4.media.PhotoViewListener.fileExists(str)) {
                    ViewGroup.LayoutParams layoutParams = relativeLayout3.getLayoutParams();
                    String aspectRatio = PlaybackStats.getAspectRatio(str);
                    if (aspectRatio.equals("9:16")) {
                        layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
                        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                    } else if (aspectRatio.equals("4:3")) {
                        layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                    } else if (aspectRatio.equals("3:4")) {
                        layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                    } else if (aspectRatio.equals("16:9")) {
                        layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
                    } else {
                        layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                    }
                    relativeLayout3.setLayoutParams(layoutParams);
                }
                quateTorClipCornerImageView3.requestLayout();
                quateTorClipCornerImageView3.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                // The image loading is queued on the view with post rather than run inside bind.
                quateTorClipCornerImageView3.post(new app.wellevex.work.DownloadRunnable(this, quateTorClipCornerImageView3, aiPicDbDataEntity, relativeLayout3, 2));
            }
            // The frame and the prompt text both open and long-press the same entry.
            setItemClick(chatViewHolder, relativeLayout3, aiPicDbDataEntity, i);
            setItemClick(chatViewHolder, textView4, aiPicDbDataEntity, i);
            setItemLongClick(chatViewHolder, textView4, aiPicDbDataEntity, i);
            setItemLongClick(chatViewHolder, relativeLayout3, aiPicDbDataEntity, i);
        } else if (getItemViewType(i) == 3) {
            TextView textView5 = (TextView) chatViewHolder.findView(2131364582);
            String str2 = aiPicDbDataEntity.illegalAnswer;
            // The stored answer is shown only when it equals string 2131952161; any other answer,
            // null included, is replaced by string 2131951828.
            if (this.context.getString(2131952161).equals(str2)) {
                textView5.setText(str2);
            } else {
                textView5.setText(this.context.getString(2131951828));
            }
            setItemClick(chatViewHolder, textView5, aiPicDbDataEntity, i);
            setItemLongClick(chatViewHolder, textView5, aiPicDbDataEntity, i);
        } else {
            RelativeLayout relativeLayout4 = (RelativeLayout) chatViewHolder.findView(2131363659);
            QuateTorClipCornerImageView quateTorClipCornerImageView4 = (QuateTorClipCornerImageView) chatViewHolder.findView(2131362764);
            TextView textView6 = (TextView) chatViewHolder.findView(2131364073);
            ImageView imageView4 = (ImageView) chatViewHolder.findView(2131362923);
            LinearLayout linearLayout4 = (LinearLayout) chatViewHolder.findView(2131363268);
            LinearLayout linearLayout5 = (LinearLayout) chatViewHolder.findView(2131363271);
            LinearLayout linearLayout6 = (LinearLayout) chatViewHolder.findView(2131363276);
            QuateTorLikeStateWidget quateTorLikeStateWidget = (QuateTorLikeStateWidget) chatViewHolder.findView(2131361913);
            ImageView imageView5 = (ImageView) chatViewHolder.findView(2131362080);
            ImageView imageView6 = (ImageView) chatViewHolder.findView(2131362068);
            RelativeLayout relativeLayout5 = (RelativeLayout) chatViewHolder.findView(2131363638);
            QuateTorDownloadFailedItemView quateTorDownloadFailedItemView2 = (QuateTorDownloadFailedItemView) chatViewHolder.findView(2131361947);
            // Both flags are read once, so the state branches below see one consistent state for
            // this bind.
            boolean isPicBornLoading = aiPicDbDataEntity.getIsPicBornLoading();
            boolean isPicIllegal = aiPicDbDataEntity.isPicIllegal;
            // These views may still be visible from the row this recycled holder showed before, so
            // they are reset first.
            linearLayout5.setVisibility(View.GONE);
            quateTorLikeStateWidget.setVisibility(View.GONE);
            // The spinner an earlier bind of this holder started is cancelled first.
            if (imageView4.getTag() instanceof android.animation.Animator) {
                ((android.animation.Animator) imageView4.getTag()).cancel();
            }
            // The tag is cleared so a later bind does not cancel an animator again; only the
            // loading branch sets a new one.
            imageView4.setTag(null);
            int pictureWidth = aiPicDbDataEntity.pictureWidth;
            int pictureHeight = aiPicDbDataEntity.pictureHeight;
            // The frame is sized from the stored size first; the loading branch sizes it again
            // after filling in any zero dimension.
            setPictureLayoutSize(relativeLayout4, pictureWidth, pictureHeight);
            quateTorClipCornerImageView4.requestLayout();
            linearLayout4.setVisibility(View.VISIBLE);
            setItemLongClick(chatViewHolder, relativeLayout4, aiPicDbDataEntity, i);
            linearLayout6.setVisibility(View.GONE);
            quateTorDownloadFailedItemView2.setVisibility(View.GONE);
            RecyclerView recyclerView3 = (RecyclerView) chatViewHolder.findView(2131363705);
            recyclerView3.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
            // A new example adapter is built each bind and gets a LayoutEventBinder holding this
            // adapter, the example container and the row position.
            BaseRecyclerAdapter exampleAdapter2 = new PictureExampleAdapter2(this.context, new LayoutEventBinder(this, relativeLayout5, i));
            recyclerView3.setAdapter(exampleAdapter2);
            ArrayList arrayList = new ArrayList();
            try {
                // The last examples are parsed from the user's stored JSON array. A parse error is
                // logged, and the list keeps whatever entries were parsed before the error.
                String str3 = UserManage.getUserBean().drawLastExampleJsonStr;
                if (!TextUtils.isEmpty(str3)) {
                    JSONArray jsonArray = new JSONArray(str3);
                    for (int i4 = 0; i4 < jsonArray.length(); i4++) {
                        String itemJson = jsonArray.get(i4).toString();
                        arrayList.add(new mapper.JsonMapper().fromJson(PictureExampleResultBean.class, itemJson));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Row 0 never shows examples, and the database is queried only when at least one
            // example was parsed.
            if (arrayList.size() != 0 && i != 0) {
                // Examples only show under the newest picture, found from its database id
                int lastPosition;
                try {
                    // The DaoSession lives in a static field and is created here on first use, so
                    // later binds reuse it.
                    if (DaoMigrationHelper.daoSession == null) {
                        Application application = AppHolder.getInstance().application;
                        SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();
                        DaoMigrationHelper.daoSession = new DaoMaster(writableDatabase).newSession();
                    }
                    QueryBuilder<AiPicDbDataEntity> queryBuilder = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.queryBuilder();
                    // Only entries with ImgType "2" are read, and the last element of the result
                    // is taken as the newest.
                    queryBuilder.where(AiPicDbDataEntityDao.Properties.ImgType.eq("2"));
                    List<AiPicDbDataEntity> pictures = queryBuilder.build().list();
                    if (pictures.size() != 0) {
                        // The position is the adapter row holding the newest entry, matched by its
                        // database id. It is 0 when no row holds it, and is clamped at 0.
                        long newestId = pictures.get(pictures.size() - 1).get_id();
                        lastPosition = 0;
                        for (int k = 0; k < items.size(); k++) {
                            Long rowId = ((AiPicDbDataEntity) items.get(k)).get_id();
                            // Null ids are skipped before the comparison, which unboxes the Long
                            // and compares values. Unboxing a null would throw.
                            if (rowId != null && rowId == newestId) {
                                lastPosition = k;
                                break;
                            }
                        }
                        if (lastPosition < 0) {
                            lastPosition = 0;
                        }
                    } else {
                        lastPosition = 0;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // On any database error the position falls back to 0; since this block only
                    // runs when i is not 0, no row shows the examples then.
                    lastPosition = 0;
                }
                // For example, when the newest entry sits at row 5, only row 5 shows the example
                // strip and every other picture row hides it.
                if (i == lastPosition) {
                    relativeLayout5.setVisibility(View.VISIBLE);
                    exampleAdapter2.setData(arrayList);
                } else {
                    relativeLayout5.setVisibility(View.GONE);
                }
            } else {
                relativeLayout5.setVisibility(View.GONE);
            }
            // The states are checked in order: illegal first, then loading, then finished, and
            // anything else is treated as failed.
            if (isPicIllegal) {
                linearLayout4.setVisibility(View.GONE);
                linearLayout5.setVisibility(View.VISIBLE);
                quateTorClipCornerImageView4.setVisibility(View.GONE);
                textView6.setVisibility(View.GONE);
                setItemClick(chatViewHolder, linearLayout5, aiPicDbDataEntity, i);
                setItemLongClick(chatViewHolder, linearLayout5, aiPicDbDataEntity, i);
            } else if (isPicBornLoading) {
                linearLayout4.setVisibility(View.VISIBLE);
                quateTorClipCornerImageView4.setVisibility(View.GONE);
                textView6.setVisibility(View.GONE);
                // Spins the loading icon except in automated test runs
                if (!PlaybackStats.getTestEnvTag().equals("myautotest")) {
                    ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                    buttonPulseAnimator.attach(this.context);
                    buttonPulseAnimator.targetView = imageView4;
                    buttonPulseAnimator.repeatCount = -1;
                    buttonPulseAnimator.animator = android.support.v4.media.FormBodyHelper.addLinearRotation(buttonPulseAnimator, 1000, new float[]{0.0f, 360.0f});
                    // The value returned by start is kept as the ImageView's tag so the next bind
                    // of this holder can cancel it.
                    imageView4.setTag(buttonPulseAnimator.start(0));
                }
                PictureSizeEntity pictureSize = UserManage.getPictureSize();
                // Zero dimensions are filled from the user's chosen picture size and written back
                // into the entity, so later binds and the frame sizing see the filled values.
                if (pictureWidth == 0) {
                    pictureWidth = pictureSize.width;
                    aiPicDbDataEntity.pictureWidth = pictureWidth;
                }
                if (pictureHeight == 0) {
                    pictureHeight = pictureSize.height;
                    aiPicDbDataEntity.pictureHeight = pictureHeight;
                }
                setPictureLayoutSize(relativeLayout4, pictureWidth, pictureHeight);
            } else if (aiPicDbDataEntity.getIsPicBornFinished()) {
                linearLayout4.setVisibility(View.GONE);
                quateTorClipCornerImageView4.setVisibility(View.VISIBLE);
                textView6.setVisibility(View.VISIBLE);
                // The picture is loaded through a runnable posted on the image view; the frame is
                // sized from the entity's stored dimensions and the like widget shows its
                // likeType.
                quateTorClipCornerImageView4.post(new app.wellevex.work.DownloadRunnable(this, quateTorClipCornerImageView4, aiPicDbDataEntity, relativeLayout4, 2));
                setItemClick(chatViewHolder, quateTorClipCornerImageView4, aiPicDbDataEntity, i);
                setItemLongClick(chatViewHolder, quateTorClipCornerImageView4, aiPicDbDataEntity, i);
                setPictureLayoutSize(relativeLayout4, aiPicDbDataEntity.pictureWidth, aiPicDbDataEntity.pictureHeight);
                quateTorLikeStateWidget.setVisibility(View.VISIBLE);
                quateTorLikeStateWidget.setLikeState(aiPicDbDataEntity.likeType);
            } else {
                linearLayout4.setVisibility(View.GONE);
                quateTorClipCornerImageView4.setVisibility(View.GONE);
                textView6.setVisibility(View.GONE);
                linearLayout6.setVisibility(View.VISIBLE);
                quateTorLikeStateWidget.setVisibility(View.GONE);
                // In the failed state both image views take the item click, and the
                // failed-download view is shown with a retry listener.
                setItemClick(chatViewHolder, imageView5, aiPicDbDataEntity, i);
                setItemClick(chatViewHolder, imageView6, aiPicDbDataEntity, i);
                quateTorDownloadFailedItemView2.setVisibility(View.VISIBLE);
                // This is integer division, so the landscape tip needs a width at least twice the
                // height. For example, 1920 / 1080 = 1 shows the portrait tip, and 2000 / 900 = 2
                // shows landscape. A zero height shows the portrait tip.
                if (pictureHeight != 0 && pictureWidth / pictureHeight > 1) {
                    quateTorDownloadFailedItemView2.landscapeTip.setVisibility(View.VISIBLE);
                    quateTorDownloadFailedItemView2.portraitTip.setVisibility(View.GONE);
                } else {
                    quateTorDownloadFailedItemView2.landscapeTip.setVisibility(View.GONE);
                    quateTorDownloadFailedItemView2.portraitTip.setVisibility(View.VISIBLE);
                }
                // The retry listener gets the failed-download view and imageView5.
                quateTorDownloadFailedItemView2.setOnDownloadRetryClickListener(new DownloadFailedCallback(this, quateTorDownloadFailedItemView2, imageView5));
            }
            // The like listener is set on every picture row, whatever its state, and holds the
            // entity and the position.
            quateTorLikeStateWidget.setOnLikeStateChangeListener(new LikeStateListener(this, aiPicDbDataEntity, i));
            // Values 0 and 8 are View.VISIBLE and View.GONE: this view is hidden while edit mode
            // is on.
            chatViewHolder.findView(2131362021).setVisibility(!this.editMode ? 0 : 8);
        }
        // The last item gets extra bottom space in edit mode
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) chatViewHolder.itemView.getLayoutParams();
        // Every row gets a 12 dp top margin. Only the last row gets a bottom margin: 58 dp in edit
        // mode and 12 dp otherwise. All other rows get 0.
        int dimension = (int) this.context.getResources().getDimension(R.dimen.dp_12);
        if (i == getItemCount() - 1) {
            int dimension2 = (int) this.context.getResources().getDimension(R.dimen.dp_58);
            if (this.editMode) {
                layoutParams2.setMargins(0, dimension, 0, dimension2);
            } else {
                layoutParams2.setMargins(0, dimension, 0, dimension);
            }
            chatViewHolder.itemView.setLayoutParams(layoutParams2);
            // The last row's margins are complete here, so the early return skips the default
            // margins below.
            return;
        }
        layoutParams2.setMargins(0, dimension, 0, 0);
        chatViewHolder.itemView.setLayoutParams(layoutParams2);
    }

    /**
     * Returns a new list of the checked entries in adapter order; it is empty when none are
     * checked.
     */
    public final ArrayList getCheckedItems() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (((AiPicDbDataEntity) items.get(i)).getIsCheckChose()) {
                arrayList.add((AiPicDbDataEntity) items.get(i));
            }
        }
        return arrayList;
    }

    /**
     * z turns edit mode on or off, and z2 is the check value given to every eligible row on
     * entering. Leaving clears the check on every row, row 0 included. notifyDataChanged then
     * rebinds so the checkboxes and margins follow the new mode.
     */
    public final void setEditMode(boolean z, boolean z2) {
        this.editMode = z;
        if (z) {
            // The first item and a picture still being generated are never checked
            for (int i = 1; i < items.size(); i++) {
                // Only entries that are both loading and dataType 2 are skipped; a loading entry
                // of another type still gets z2.
                if (!((AiPicDbDataEntity) items.get(i)).getIsPicBornLoading() || ((AiPicDbDataEntity) items.get(i)).dataType != 2) {
                    ((AiPicDbDataEntity) items.get(i)).setIsCheckChose(z2);
                }
            }
        } else {
            int i2 = 0;
            while (i2 < items.size()) {
                ((AiPicDbDataEntity) items.get(i2)).setIsCheckChose(false);
                i2++;
            }
        }
        notifyDataChanged();
    }

    /**
     * Link text is drawn without an underline and in color 2131099854; subclasses supply the click
     * action.
     */
    public abstract class LinkSpan extends ClickableSpan {

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setColor(ContextCompat.getColor(PictureListAdapter.this.context, 2131099854));
        }
    }

    public interface Callback2 {
        /** A like (isPositive) or dislike tapped on the picture at position. */
        void onItemAction(boolean isPositive, int position, AiPicDbDataEntity entity);
    }
}
