package target;

import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's CustomTarget for targets that only want the loaded resource: the transition is not
 * used, and onResourceReady(resource) receives each loaded resource.
 */
public abstract class CustomTarget<T> extends com.bumptech.glide.request.target.CustomTarget<T> {

    public abstract void onResourceReady(T resource);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReady(resource);
    }
}
