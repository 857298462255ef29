package app.ai.callback;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * View models are built through their no-argument constructor, and CreationExtras are ignored.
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

    @Override
    public final androidx.lifecycle.ViewModel create(Class cls, CreationExtras creationExtras) {
        return create(cls);
    }
}
