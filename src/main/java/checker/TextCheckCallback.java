package checker;

/** The text-audit callback ({@link callbacks.CheckCallback}) under the name the PPT page uses. */
public class TextCheckCallback extends callbacks.CheckCallback {
}
