package serialization;

import output.ChatCataloguePresenter;

/**
 * Writes one value to an output.
 */
public interface ImgVideoHistoryPresenter {

    void handleValue(ChatCataloguePresenter out, DeserializationContext context, Object value);
}
