package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the views a layout binding needs, and serves as the listener a popup keeps for its
 * actions.
 * <p>
 * Every find method takes the id first and the inflated root second, searches the root's children
 * (not the root itself) depth first, and returns the first match or null; the binding code checks
 * for null and names the missing id.
 * <p>
 * As a listener, a popup calls onDelete() or onRefreshClick() when the user picks that action, and
 * the subclass answers in its action hook; a listener that overrides no hook ignores the action.
 */
public class ViewFinder {

    public static <T extends View> T findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findOptionalView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findRequiredView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    /** Called by the popup when the user picks delete. */
    public void onDelete() {
        onAction();
    }

    /** Called by the popup when the user picks refresh. */
    public void onRefreshClick() {
        onAction();
    }

    /*
     * The action hook goes by several names. Each default hands on to the next one, so whichever
     * of them a subclass overrides is reached: onAction, confirmDelete, onDeleteConfirm,
     * showDeleteConfirm.
     */

    public void onAction() {
        confirmDelete();
    }

    public void confirmDelete() {
        onDeleteConfirm();
    }

    public void onDeleteConfirm() {
        showDeleteConfirm();
    }

    public void showDeleteConfirm() {
    }

    /**
     * The largest centred square of the bitmap, for square thumbnails; null stays null.
     */
    public static Bitmap cropBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
    }
}
