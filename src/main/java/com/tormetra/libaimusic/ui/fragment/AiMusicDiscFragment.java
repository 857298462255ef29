/*
 * Shows the disc for the music being played. inflateView builds and binds the layout. initView
 * then takes the disc widget and ties its rotation to the play state of the shared view model, and
 * initData fills in its title, tags and cover whenever the selected music id changes. Both
 * observers fetch the same activity-scoped AiMusicPlayViewModel and draw on discWidget, so
 * initView must have run before either observer fires. Cover art comes from a stored local path
 * when there is one; otherwise it is downloaded into the "ai_music" directory and handed to a
 * callback bound to the widget.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import adapter.BaseFragment;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicDetailEntity;
import com.tormetra.baselib.utils.AnimatorBuilder;
import com.tormetra.baselib.utils.DownloadUtils;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;
import com.tormetra.libaimusic.widgets.AiMusicDiscWidget;

import app.ui.binding.ContainerBinding;
import download.DetailCoverCallback;
import download.MusicCoverCallback;
import views.ViewFinder;

public class AiMusicDiscFragment extends BaseFragment<BasePresenter> {
    /**
     * Set in inflateView; its anchor holds the disc widget that initView reads back.
     */
    public ContainerBinding binding;
    public AiMusicDiscWidget discWidget;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_music_play_disc, container, false);
        int discId = R.id.ai_music_disc;
        AiMusicDiscWidget widget = (AiMusicDiscWidget) ViewFinder.findChildViewById(discId, view);
        // Fails at inflation with the resource name of the missing id, so a layout without the
        // disc view breaks here instead of later.
        if (widget == null) {
            String resourceName = view.getResources().getResourceName(discId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root view is cast to ConstraintLayout, so the layout's root element must be one.
        binding = new ContainerBinding(2, widget, (ConstraintLayout) view);
        return binding.getContainer();
    }

    @Override
    public final void initView() {
        discWidget = (AiMusicDiscWidget) binding.anchor;
        // Scoping to the activity gives every user of this factory in the same activity the same
        // view model. The observers use this page's view as owner, so they go with it.
        AiMusicPlayViewModel viewModel = new ViewModelProvider(fragmentActivity,
                new AiMusicViewModelFactory())
                .get(AiMusicPlayViewModel.class);
        viewModel.boolResult.observe(getViewLifecycleOwner(), isPlaying -> {
            // The animator is built only on the first play and kept on the widget; later plays
            // resume it, so the disc continues from the angle where it paused instead of
            // restarting from zero.
            if (isPlaying) {
                AiMusicDiscWidget widget = discWidget;
                AnimatorSet animatorSet = widget.rotateAnimator;
                if (animatorSet == null) {
                    // 启动匀速旋转动画
                    AnimatorBuilder builder = new AnimatorBuilder();
                    builder.setContext(widget.context);
                    builder.target = widget.discImage;
                    // A repeat count of -1 loops forever; with the 0 to 360 range below, each loop
                    // is one full turn spread over the 10000 duration.
                    builder.repeatCount = -1;
                    builder.animator = android.support.v4.media.FormBodyHelper.addLinearRotation(builder, 10000, new float[]{0.0F, 360.0F});
                    widget.rotateAnimator = builder.start(0);
                } else {
                    animatorSet.resume();
                }
            } else {
                AnimatorSet animatorSet = discWidget.rotateAnimator;
                // A pause that arrives before the first play does nothing, since no animator
                // exists yet.
                if (animatorSet != null) {
                    animatorSet.pause();
                }
            }
        });
    }

    @Override
    public final void initData() {
        AiMusicPlayViewModel viewModel = new ViewModelProvider(fragmentActivity,
                new AiMusicViewModelFactory())
                .get(AiMusicPlayViewModel.class);
        viewModel.musicIdData.observe(getViewLifecycleOwner(), musicId -> {
            // A record found in the local store is preferred; only when the id matches none are
            // the same fields taken from the view model's loaded detail.
            AiMusicListEntity music = MusicProgressManage.getMusicById(musicId);
            if (music != null) {
                AiMusicDiscWidget widget = discWidget;
                String localCoverUrl = music.localCoverUrl;
                String coverUrl = music.coverUrl;
                String musicName = music.musicName;
                String musicShowDesc = music.getMusicShowDesc();
                widget.binding.titleText.setText(musicName);
                ((TextView) widget.binding.tagsText).setText(musicShowDesc);
                // An empty local cover path starts a download of the remote cover, while a stored
                // path is shown directly.
                if (TextUtils.isEmpty(localCoverUrl)) {
                    DownloadUtils.download(coverUrl, DownloadUtils.getDirPath(widget.context, "ai_music"),
                            new MusicCoverCallback(widget));
                } else {
                    widget.loadCover(localCoverUrl);
                }
                widget.refresh();
            } else {
                // This path expects detailResult to already hold a loaded detail whenever the id
                // has no stored record.
                AiMusicDetailEntity result = viewModel.detailResult.getValue().result;
                AiMusicDiscWidget widget = discWidget;
                String title = result.title;
                String showTags = result.getShowTags();
                String coverFilePath = result.coverFilePath;
                String coverUrl = result.coverUrl;
                widget.binding.titleText.setText(title);
                ((TextView) widget.binding.tagsText).setText(showTags);
                if (TextUtils.isEmpty(coverFilePath)) {
                    DownloadUtils.download(coverUrl, DownloadUtils.getDirPath(widget.context, "ai_music"),
                            new DetailCoverCallback(widget));
                } else {
                    widget.loadCover(coverFilePath);
                }
                widget.refresh();
            }
        });
    }

    @Override
    public final void onFragmentDestroy() {

    }
}
