package androidx.core.content;

import androidx.recyclerview.widget.RecyclerView;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.FileUtils;

/**
 * Static helpers the app shares under readable names: the app's external folder for a sub-folder,
 * the list layout set-up and string-builder starts (TextAndListHelpers holds the last two).
 */
public final class ExternalDirs {

    /**
     * The path of "quatetor/subDir" under the app's external files folder, created when missing.
     */
    public static String getExternalDir(String subDir) {
        return FileUtils.getExternalDir(AppLifecycleManager.getContext(), subDir);
    }

    /**
     * Gives the list a linear layout in the given orientation (0 horizontal, 1 vertical), not
     * reversed.
     */
    public static void setLinearLayout(int orientation, RecyclerView recyclerView) {
        TextAndListHelpers.setLinearLayout(orientation, recyclerView);
    }

    public static void setupLayoutManager(int orientation, RecyclerView recyclerView) {
        TextAndListHelpers.setLinearLayout(orientation, recyclerView);
    }

    /**
     * A new builder holding text, for the caller to append to.
     */
    public static StringBuilder newBuilder(String text) {
        return TextAndListHelpers.newBuilder(text);
    }
}
