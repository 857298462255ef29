package imgvideo.adapter;

import android.view.View;

import com.tormetra.libimgvideo.entities.Person;
import com.tormetra.libimgvideo.ui.fragment.AiImgVideoSingleFragment;

public final class PersonClickListener implements View.OnClickListener {
    public final PeopleAdapter adapter;
    public final Person person;

    public PersonClickListener(final PeopleAdapter adapter, final Person person) {

        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public final void onClick(View view) {


        if (adapter.listener != null) {
            Person item = person;
            // The listener must be an AiImgVideoSingleFragment or this cast throws. The person's v
            // is written into that fragment's input box.
            AiImgVideoSingleFragment  aiSingleVideoFragment=(AiImgVideoSingleFragment)adapter.listener;
            aiSingleVideoFragment.binding.inputText.setText(item.v);
        }
    }
}
