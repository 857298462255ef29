package com.tormetra.deepvideoAIgenerator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import user.Finger;

/** Test fixture: a fresh app start, the personal centre, and a click on one of its rows. */
public final class PersonalCenterRows {

    private PersonalCenterRows() {
    }

    /** Starts the app afresh (new user, no stored user bean) and opens the personal centre. */
    public static PersonalCenterActivity open() {
        AppContextHolder.instance = null;
        UserManage.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }

    /** Clicks the row with this title and returns the intent of the screen it started, checking its class. */
    public static Intent click(PersonalCenterActivity center, String title, Class<?> expected) {
        Finger.tap(row(center.funcContainer, title));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("row " + title + " started nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row of the list whose title is the given text. */
    public static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, title)) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
