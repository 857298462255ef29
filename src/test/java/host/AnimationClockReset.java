package host;

import android.view.animation.AnimationUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before each test, forgets the animation clock's last reading on the main thread, as a new process
 * starts without one. Robolectric sets the clock back to its start for each test but keeps
 * AnimationUtils' per-thread state, whose last reading (from the tests before) stands as the
 * animation time in every frame until the new clock passes it: scrollers and view animations
 * started in a frame then never move (a ViewPager2's scroll to a page stays at its first page).
 */
public final class AnimationClockReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ThreadLocal<?> state = ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState");
        state.remove();
    }
}
