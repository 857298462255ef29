package listener;

import com.tormetra.libgoodstrailer.entities.AiModelEntity;

import java.util.List;

/**
 * Receives one page of the goods-trailer model list: the page, its models, the page size, the
 * tab (sex) it was requested for and the server message.
 */
public interface ModelLoadListener {
    void onModelsLoaded(int pageIndex, List<AiModelEntity> models, int pageSize, String sex, String msg);
}
