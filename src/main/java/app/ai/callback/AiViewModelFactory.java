/*
 * Creates any requested view model by calling its no-argument constructor through reflection; if
 * access or instantiation fails, the stack trace is printed and null is returned.
 */
package app.ai.callback;

/**
 * View models are built through their no-argument constructor.
 */
public final class AiViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    @Override
    public final <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
