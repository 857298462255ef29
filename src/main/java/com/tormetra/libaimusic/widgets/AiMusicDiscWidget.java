/*
 * A disc-style view: it inflates a layout holding a card, a cover image and a default disc image,
 * then adds the layout's root to itself. Callers load a cover through ImageLoader, force a
 * relayout, or set the music name. The name is set through a task posted to the main looper.
 * observeMusicName binds the title text to titleData in the activity-scoped AiMusicPlayViewModel,
 * so the title follows every later value.
 */
package com.tormetra.libaimusic.widgets;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.AppLifecycleManager;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import databinding.AddOrderPresenter;

public class AiMusicDiscWidget extends FrameLayout {
    public    AddOrderPresenter  binding;
    public    CardView discCard;
    public    ImageView discImage;
    public    ImageView defaultDiscImage;

    public    Handler           handler;
    public    AnimatorSet       rotateAnimator;
    public    final Context     context;

    public AiMusicDiscWidget(Context context) {
        this(context,null);
    }

    public AiMusicDiscWidget(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AiMusicDiscWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        handler = new Handler(Looper.getMainLooper());
        binding = AddOrderPresenter.inflate(LayoutInflater.from(this.context), this, false);
        discCard= binding.cardDisc;
        discImage= binding.imgDiscCard;
        defaultDiscImage= binding.imgDefaultDisc;
        addView(binding.getRoot());
    }

    /** Shows the cover file (or url) on the disc. */
    public final void loadCover(String coverPath) {
        com.tormetra.baselib.utils.ImageLoader.loadImage(context, discImage, coverPath, true);
    }

    /** Redraws the disc after its title, tags or cover changed. */
    public final void refresh() {
        // requestLayout re-measures for the new content, and invalidate redraws even when the size
        // is unchanged.
        binding.getRoot().requestLayout();
        binding.getRoot().invalidate();
    }

    public static final int INITIAL_INDEX = 0;
    public final void setMusicName(String musicName) {

        // A null or empty name is ignored, so no task is posted and the current name stays.
        if (TextUtils.isEmpty(musicName)){
            return;
        }

        // Posting to the main-looper handler means callers on any thread end up updating the view
        // on the UI thread.
        handler.post(new MultiActionRunnable(this, INITIAL_INDEX +4, musicName));
    }

    public final void observeMusicName() {
        BaseBindActivity activity = (BaseBindActivity) AppLifecycleManager.getCurrentActivity();
        // The same provider key as the control widget, so both views share one view model instance
        // within the current activity.
        AiMusicPlayViewModel viewModel = (new ViewModelProvider(activity, new AiMusicViewModelFactory())).get(AiMusicPlayViewModel.class);
        Observer<String> observer = new Observer<String>() {
            @Override
            public final void onChanged(String value) {
                binding.titleText.setText(MusicProgressManage.buildFileName(-1,value));
            }
        };
        // Each call adds another observer bound to the activity's lifecycle, so this should be
        // called once per widget.
        viewModel.titleData.observe(activity, observer);
    }
}
