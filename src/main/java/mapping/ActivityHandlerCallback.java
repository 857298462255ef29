package mapping;

import java.util.Map;

import output.ChatCataloguePresenter;
import serialization.DeserializationContext;

/**
 * Writes the entries of a map to an output.
 */
public interface ActivityHandlerCallback {

    void handle(Map<?, ?> value, ChatCataloguePresenter out, DeserializationContext context);
}
