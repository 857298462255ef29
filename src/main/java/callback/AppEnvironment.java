package callback;

import com.tormetra.libaiwishhappy.entities.AiModelUploadEntity;

/**
 * Hears the results of changing the user's own goods-trailer models: an uploaded picture (with
 * its audit task) and a deleted model.
 */
public interface AppEnvironment {

    void handleUploadResult(int code, AiModelUploadEntity entity, String msg);

    void handleLoginResult(int code, String msg);
}
