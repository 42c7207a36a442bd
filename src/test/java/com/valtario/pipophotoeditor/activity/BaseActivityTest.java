/*
 * Robolectric tests of behaviour every screen shares: a popup that shows after a delay, is
 * replaced rather than stacked when loaded again, and is dismissed when its screen is destroyed;
 * and, on API 26, translucent screens losing a fixed orientation. The main looper is advanced by
 * hand with idleFor, so delayed posts run only when a test moves the clock forward.
 */
package com.valtario.pipophotoeditor.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;

import com.valtario.pipophotoeditor.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Robolectric keeps every dialog ever shown in its list, dismissed ones included, so only
     * those still showing are counted.
     */
    private static long showing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    @Test
    public void popupShowsLaterAndLeavesWithTheScreen() {
        TestFiles.startProcess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, showing());
        // Nothing shows at setup; moving the paused clock 1.5 s forward runs the delayed post,
        // giving exactly one dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, showing());
        Dialog first = ShadowDialog.getLatestDialog();

        // Two loads in a row still end with one dialog showing, a new one, and the first one
        // dismissed.
        controller.get().loadAdDelayed();
        controller.get().loadAdDelayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(first.isShowing());
        assertEquals(1, showing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Tearing the activity down through its lifecycle must leave no dialog showing.
        controller.pause().stop().destroy();
        assertEquals(0, showing());
        controller.get().releaseAd();
    }

    @Test
    public void onApi26TranslucentScreensDropTheirOrientation() {
        TestFiles.startProcess();
        ComponentName component = new ComponentName(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        // The manifest entry for HistoryActivity is fetched, set to portrait and registered again,
        // so the screen starts with a fixed orientation for the code under test to clear.
        ActivityInfo info = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication().getPackageManager(), "getActivityInfo",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, component), ReflectionHelpers.ClassParameter.from(int.class, 0));
        info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static shared by the whole run, so the finally block puts the real value
        // back even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class);
            // The dialog theme is set before create so the activity is built translucent from the
            // start.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Dialog);
            HistoryActivity activity = controller.create().get();
            ActivityInfo own = ReflectionHelpers.getField(activity, "mActivityInfo");
            // The orientation is read from the activity's own ActivityInfo, not the package
            // manager, because that is the copy the screen clears.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, own.screenOrientation);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // A later request for landscape is not applied either.
            assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
