package callback;

import listener.OnUsePromptListener;

/**
 * A list screen that hands the inspiration chosen in its material popup on (see
 * OnUsePromptListener.applyInspiration).
 */
public interface InspirationCallback extends OnUsePromptListener {
}
