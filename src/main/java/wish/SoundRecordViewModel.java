package wish;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * State of the voice recording page, each reply as its raw body: loading while a request runs,
 * contentResult for the text the user is asked to read (wish/random_content) and errorMessage for
 * the reply of the voice upload (wish/upload_voice), whose msg is shown when it failed. An empty
 * string means the request failed.
 */
public final class SoundRecordViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> contentResult = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
}
