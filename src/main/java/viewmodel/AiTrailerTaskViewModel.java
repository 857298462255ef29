package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.entities.trailer.MelteFenTaskEntity;
import com.tormetra.baselib.net.HttpResult;

import json.JsonParser;

/**
 * View model of the trailer material page (MelteFenBornActivity): taskLiveData carries the reply
 * of promo_video/start_task, or null when the request failed.
 */
public final class AiTrailerTaskViewModel extends ViewModel {
    public final JsonParser jsonParser = new JsonParser();
    public final MutableLiveData<HttpResult<MelteFenTaskEntity>> taskLiveData = new MutableLiveData<>();
}
