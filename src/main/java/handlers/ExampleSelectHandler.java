package handlers;

import com.tormetra.deepvideoAIgenerator.adapters.ExampleAdapter;

/**
 * What an ExampleAdapter is given to report a picked example through; the adapter keeps it as
 * its ExampleListener.
 */
public interface ExampleSelectHandler extends ExampleAdapter.ExampleListener {
}
