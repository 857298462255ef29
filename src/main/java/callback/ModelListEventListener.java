package callback;

import com.tormetra.libaiwishhappy.entities.AiModelEntity;

import java.util.List;

/**
 * Hears the result of loading the recommended wish figures of one tab: status 1 is success, then
 * models holds the figures; position is the load type, tab the tab name the list belongs to and
 * errorMessage the server message.
 */
public interface ModelListEventListener {
    void onModelsResult(int status, List<AiModelEntity> models, int position, String tab, String errorMessage);
}
