package adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormetra.libaimusic.ui.fragment.AiMusicDiscFragment;
import com.tormetra.libaimusic.ui.fragment.AiMusicWordsFragment;

/**
 * The two pages of the music player: the disc (cover, title, tags) and the lyrics. Both get the
 * song's id in their arguments under "KEY_MUSIC_ID".
 */
public final class MusicPagerAdapter extends FragmentStateAdapter {

    public static final int PAGE_DISC = 0;
    public static final int PAGE_WORDS = 1;

    public final int musicId;

    public MusicPagerAdapter(int musicId, @NonNull FragmentActivity activity) {
        super(activity);
        this.musicId = musicId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment page = position == PAGE_DISC ? new AiMusicDiscFragment() : new AiMusicWordsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("KEY_MUSIC_ID", musicId);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
