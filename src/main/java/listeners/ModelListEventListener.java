package listeners;

import com.tormetra.libaiwishhappy.entities.AiModelEntity;

import java.util.List;

/**
 * Hears the result of loading the recommended wish figures of one tag: code 1 is success, then
 * list holds the figures; type is the load type the request was made with, tag the figure tag and
 * msg the server message.
 */
public interface ModelListEventListener {
    void onModelListResult(int code, List<AiModelEntity> list, int type, String tag, String msg);
}
