package animation;

/** The popup animator builder ({@link animator.AnimatorBuilder}) under the name this folder's popups use. */
public class PopupAnimatorBuilder extends animator.AnimatorBuilder {
}
