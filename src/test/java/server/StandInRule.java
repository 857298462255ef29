package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs one server stand-in for a test class: as a {@code @ClassRule} it starts the stand-in, points
 * the app at it (the app.server setting) and stops it and clears the setting after the class.
 */
public final class StandInRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0);
        System.setProperty(ServerAddressInterceptor.SETTING, server.start());
    }

    @Override
    protected void after() {
        System.clearProperty(ServerAddressInterceptor.SETTING);
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    /** The stand-in's record of the app's current user. */
    public State.User appUser() {
        return state().user(UserManage.getUserCode());
    }

    /**
     * Makes the app's current user a paying one in the stand-in's state (VIP with points), as a
     * purchase on the real server would; the app learns it from its next user-info request.
     */
    public State.User payForAppUser(int points) {
        State.User user = appUser();
        user.vip = true;
        user.vipEnd = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        user.points = points;
        return user;
    }

    /**
     * Pays for the app's user as {@link #payForAppUser} does, then has the app load the user info with
     * its own request, as its pages send it (with an activity in front), until it holds the points.
     */
    public void payForAppUserAndLoad(int points) {
        payForAppUser(points);
        Robolectric.buildActivity(ArithmeticActivity.class).setup();
        new BasePresenter(null).loadUserInfo(null, false);
        await("the user info", () -> UserManage.getUserPoints() == points, 100);
    }

    /**
     * Starts the content providers that the manifest declares, as a phone does before it creates the app
     * (BasePopup's initializer, for one, follows the page in front for popups made on the app's context);
     * Robolectric starts none. A phone starts them in a new process: the popup library's start, kept in a
     * static from an earlier test's app, is forgotten first.
     */
    public static void startProviders() throws Exception {
        java.lang.reflect.Field popupApp = razerdp.basepopup.BasePopupSDK.class.getDeclaredField("mApplicationContext");
        popupApp.setAccessible(true);
        popupApp.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds, while the
     * app's requests go to the stand-in on other threads; fails after a minute (a page that types a
     * long answer out lays itself out at each frame, which a loaded machine takes its time over).
     */
    public static void await(String what, BooleanSupplier condition) {
        await(what, condition, 20);
    }

    /** As {@link #await(String, BooleanSupplier)}, the looper's clock moving stepMillis each turn. */
    public static void await(String what, BooleanSupplier condition, long stepMillis) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the app has sent the stand-in nothing for a second, as a user
     * waits for a page that loads as it opens (its answers reach the page within that time).
     */
    public void awaitQuiet(String what) {
        long[] last = {-1, System.currentTimeMillis()};
        await(what, () -> {
            int size = state().log().size();
            if (size != last[0]) {
                last[0] = size;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 1000;
        });
    }

    /** The next page of the given class the app started (skipping others, such as the home's pay page or a system picker). */
    public static Intent started(Class<?> page) {
        Intent[] found = new Intent[1];
        await(page.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(page.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
