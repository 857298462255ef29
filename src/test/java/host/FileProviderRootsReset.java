package host;

import androidx.core.content.FileProvider;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before each test, forgets the storage roots FileProvider keeps in a static, as a new process
 * starts without them. Kept, they name the first sharing test's temporary directory, so a later
 * test's file lies under none of them and getUriForFile throws (on a download's thread, unseen).
 */
public final class FileProviderRootsReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        roots.clear();
    }
}
