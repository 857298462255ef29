/*
 * Shows a music item's name, description and words in a scrolling page. It fills them first from
 * the music id in the fragment arguments, and again whenever the activity-scoped
 * AiMusicPlayViewModel publishes a new id or title. inflateView must run before initView, which
 * takes the text views out of the binding, and initView must run before initData, which writes to
 * them. Text comes from MusicProgressManage's local entity when one exists, otherwise from the
 * view model's last detail result.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import adapter.BaseFragment;
import app.binding.ScrollContentBinding;
import views.ViewFinder;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicDetailEntity;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

public class AiMusicWordsFragment extends BaseFragment<BasePresenter> {
    public static final int INITIAL_INDEX = 0;
    public ScrollContentBinding binding;
    public TextView nameText;
    public TextView descText;
    public TextView wordsText;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_music_play_words, container, false);
        NestedScrollView scrollView = (NestedScrollView) view;
        // viewId always holds the id of the latest lookup, so the exception names the first
        // missing view; with tv_music_name found and tv_music_type absent, the message names
        // tv_music_type and tv_song_words is never searched.
        int viewId = R.id.tv_music_name;
        TextView tvMusicName = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (tvMusicName != null) {
            viewId = R.id.tv_music_type;
            TextView tvMusicType = (TextView) ViewFinder.findChildViewById(viewId, view);
            if (tvMusicType != null) {
                viewId = R.id.tv_song_words;
                TextView tvSongWords = (TextView) ViewFinder.findChildViewById(viewId, view);
                if (tvSongWords != null) {
                    binding = new ScrollContentBinding(scrollView, scrollView, tvMusicName, tvMusicType, tvSongWords);
                    return scrollView;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onFragmentDestroy() {

    }

    @Override
    public final void initView() {
        nameText = binding.titleText;
        // The casts assume the binding's body and footer views are TextViews; any other view type
        // fails here with ClassCastException.
        descText = (TextView) binding.bodyView;
        wordsText = (TextView) binding.footerView;
    }

    @Override
    public final void initData() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 when the key is absent, and that 0 is then looked up like any other
            // id.
            int musicId = arguments.getInt("KEY_MUSIC_ID");
            AiMusicListEntity musicListEntity = MusicProgressManage.findMusicEntity(musicId);
            if (musicListEntity != null) {
                String musicName = musicListEntity.musicName;
                String musicDesc = musicListEntity.getMusicShowDesc();
                String musicWords = musicListEntity.musicWords;
                nameText.setText(musicName);
                descText.setText(musicDesc);
                wordsText.setText(musicWords);
                // Checked after the words are set, so the fixed placeholder text replaces both
                // null and empty words.
                if (TextUtils.isEmpty(musicWords)) {
                    wordsText.setText("纯音乐，请欣赏");
                }
            }
        }
        // Scoped to the activity, so this fragment observes the same view model instance that
        // other screens of that activity post ids and titles to.
        AiMusicPlayViewModel playViewModel = new ViewModelProvider(fragmentActivity, new AiMusicViewModelFactory()).get(AiMusicPlayViewModel.class);
        playViewModel.musicIdData.observe(getViewLifecycleOwner(), musicId -> {
            AiMusicListEntity musicListEntity = MusicProgressManage.findMusicEntity(musicId);
            // With no local entity, this path reads the detail result the view model already
            // holds, so a detail response must have arrived before the id is posted.
            if (musicListEntity == null) {
                AiMusicPlayViewModel viewModel = new ViewModelProvider(fragmentActivity, new AiMusicViewModelFactory()).get(AiMusicPlayViewModel.class);
                AiMusicDetailEntity aiMusicDetailEntity = viewModel.detailResult.getValue().result;
                String musicName = aiMusicDetailEntity.title;
                String musicDesc = aiMusicDetailEntity.getShowTags();
                String musicWords = aiMusicDetailEntity.prompt;
                boolean musicMode = aiMusicDetailEntity.getIsAbsoluteMusic();
                nameText.setText(musicName);
                descText.setText(musicDesc);
                // Here the placeholder is chosen by the absolute-music flag, not by whether the
                // prompt is empty.
                if (musicMode) {
                    wordsText.setText("纯音乐，请欣赏");
                } else {
                    wordsText.setText(musicWords);
                }
            } else {
                String musicName = musicListEntity.musicName;
                String musicDesc = musicListEntity.getMusicShowDesc();
                String musicWords = musicListEntity.musicWords;

                nameText.setText(musicName);
                descText.setText(musicDesc);
                wordsText.setText(musicWords);
                if (TextUtils.isEmpty(musicWords)) {
                    wordsText.setText("纯音乐，请欣赏");
                }
            }
        });
        playViewModel.titleData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String newTitle) {

                TextView tvMusicName = binding.titleText;
                TextView tvSongWords = (TextView) binding.footerView;
                String currentText = tvSongWords.getText().toString();
                // The old title is read from the name view before that view is overwritten below;
                // words containing 《Rain》 under the title Rain become 《Storm》 when the new title
                // is Storm, and words without both marks stay unchanged.
                if (currentText.contains("《") && currentText.contains("》")) {
                    currentText = currentText.replace("《" + tvMusicName.getText().toString() + "》", "《" + newTitle + "》");
                }
                tvSongWords.setText(currentText);
                tvMusicName.setText(newTitle);
            }
        });
    }
}
