package androidx.lifecycle;

/**
 * The base of the app's view models (and of the observers EventDispatcher keeps): a ViewModel
 * under the name its subclasses use.
 */
public abstract class u14fb_2 extends ViewModel {
}
