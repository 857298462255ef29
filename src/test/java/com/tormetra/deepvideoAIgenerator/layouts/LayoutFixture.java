package com.tormetra.deepvideoAIgenerator.layouts;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tormetra.deepvideoAIgenerator.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.AppContextHolder;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;

/**
 * Shared steps of the layout tests: the app theme, the R numbers by name, and the first-commit
 * binding classes, which are looked up by name so that a case joins the tests once its code is in
 * the build (a case whose code is still left out is not listed) instead of breaking the test compile.
 */
final class LayoutFixture {
    private LayoutFixture() {
    }

    /** A binding factory call, which may throw what the binding throws. */
    interface Factory {
        Object create() throws Throwable;
    }

    /**
     * A created screen of the app, as the screens inflate their layouts: the app's custom views
     * reach their activity through AppLifecycleManager. Each test runs as a fresh start of the app.
     */
    static Context themedContext() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.buildActivity(ArithmeticActivity.class).create().get();
    }

    static LayoutInflater inflater() {
        return LayoutInflater.from(themedContext());
    }

    static int layoutId(String name) {
        return rValue(R.layout.class, name);
    }

    static int viewId(String name) {
        return rValue(R.id.class, name);
    }

    private static int rValue(Class<?> type, String name) {
        try {
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("R." + type.getSimpleName() + "." + name + " is missing", e);
        }
    }

    /** Inflates a layout of the app under the app theme, with a parent for its layout params. */
    static View inflate(String layout) {
        LayoutInflater inflater = inflater();
        // a <merge> layout inflates only into the view that holds it, as its custom view does
        return inflater.inflate(layoutId(layout), new FrameLayout(inflater.getContext()), isMerge(layout));
    }

    private static boolean isMerge(String layout) {
        try {
            return new String(Files.readAllBytes(Paths.get("src/main/res/layout", layout + ".xml")), "UTF-8")
                    .contains("<merge");
        } catch (java.io.IOException e) {
            throw new AssertionError(layout, e);
        }
    }

    /** Runs a binding factory that inflates its own layout. */
    static Object inflateThrough(Factory factory) throws Throwable {
        return factory.create();
    }

    /** Whether the class is in the build (loaded without running its static initialiser). */
    static boolean inBuild(String className) {
        try {
            Class.forName(className, false, LayoutFixture.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static final Pattern VIEW_CLASS = Pattern.compile("<([a-zA-Z_][\\w]*(?:\\.[\\w$]+)+)[\\s/>]");

    /** Whether every view class that the layout file names in full is in the build. */
    static boolean viewsInBuild(String layout) {
        try {
            Matcher m = VIEW_CLASS.matcher(new String(Files.readAllBytes(
                    Paths.get("src/main/res/layout", layout + ".xml")), "UTF-8"));
            while (m.find()) {
                if (!inBuild(m.group(1))) {
                    return false;
                }
            }
            return true;
        } catch (java.io.IOException e) {
            throw new AssertionError(layout, e);
        }
    }

    /** The rows whose layout's views and whose code (at those indexes) are in the build. */
    static java.util.List<Object[]> inBuild(java.util.List<Object[]> rows, int layoutIndex, int classIndex) {
        java.util.List<Object[]> kept = new java.util.ArrayList<>();
        for (Object[] row : rows) {
            if (inBuild((String) row[classIndex]) && viewsInBuild((String) row[layoutIndex])) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** The binding class, which the case lists only while it is in the build. */
    static Class<?> codeInBuild(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /** Runs a static factory of a binding; a missing view surfaces as the binding's own exception. */
    static Object invokeStatic(Class<?> type, String method, Class<?>[] parameterTypes, Object... args)
            throws Throwable {
        try {
            return type.getMethod(method, parameterTypes).invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Every view the binding looked up and kept is there. */
    static void assertViewsBound(Object binding) throws IllegalAccessException {
        assertNotNull("binding", binding);
        for (Field field : binding.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                continue;
            }
            Object value = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(field.getName(), ((View) value).getContext());
            }
        }
    }
}
