package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Lists of the wish (blessing video) make page, each as the raw reply body: the background music
 * list (wish/bgm_list) and the pre-figure tags (wish/pre_figure_tag_list). An empty string means
 * the request failed.
 */
public final class WishViewModel extends ViewModel {
    public final MutableLiveData<String> bgmListLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> imageTagLiveData = new MutableLiveData<>();
}
