package callback;

import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * Answer of MelteFenManager.fetchTrailerDetail: code 0 with a null result when the request failed
 * or the reply could not be read, else the server code and the parsed reply.
 */
public interface TrailerDetailCallback {
    void onDetailResult(int code, HttpResult<MelteFenDetailEntity> result);
}
