package callback;

import com.tormetra.libgoodstrailer.entities.AiModelEntity;

import java.util.List;

/**
 * Hears the result of loading the goods trailer models of a category. Status 1 is success; it may
 * arrive off the main thread.
 */
public interface ModelsCallback {
    void onModelsLoaded(int status, List<AiModelEntity> list, int total, String category, String modelId);
}
