package com.valtario.pipophotoeditor.activity;

import android.app.Dialog;
import android.os.Looper;

import com.valtario.pipophotoeditor.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static long showing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    @Test
    public void popupShowsLaterAndLeavesWithTheScreen() {
        TestFiles.startProcess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, showing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, showing());
        Dialog first = ShadowDialog.getLatestDialog();

        controller.get().loadAdDelayed();
        controller.get().loadAdDelayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(first.isShowing());
        assertEquals(1, showing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().stop().destroy();
        assertEquals(0, showing());
        controller.get().releaseAd();
    }
}
