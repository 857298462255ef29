package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u303c_2;

/**
 * Lists of the wish (blessing video) make page, each as the raw reply body: the background music
 * list (wish/bgm_list) and the pre-figure tags (wish/pre_figure_tag_list). An empty string means
 * the request failed.
 */
public final class WishViewModel extends ViewModel {
    public final u303c_2<String> bgmListLiveData = new u303c_2<>();
    public final u303c_2<String> imageTagLiveData = new u303c_2<>();
}
