/*
 * Checks the startup chain from the manifest's launcher to MainActivity and on to HistoryActivity.
 * It also checks the ad platform settings that AdManager holds after startProcess.
 */
package com.valtario.pipophotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mjt.pipophotoeditor.R;
import com.ppead.pippeadlib.AdManager;
import com.valtario.pipophotoeditor.activity.HistoryActivity;
import com.valtario.pipophotoeditor.activity.MainActivity;
import com.valtario.pipophotoeditor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOverToMainScreen() {
        TestFiles.startProcess();
        // Two platforms are expected in this order, the first with three native ids, and the
        // splash class registered with AdManager.
        assertEquals(2, AdManager.platforms.size());
        assertEquals("facebook", AdManager.platforms.get(0).name);
        assertEquals(3, AdManager.platforms.get(0).nativeIds.size());
        assertEquals("admob", AdManager.platforms.get(1).name);
        assertEquals(SplashActivity.class, AdManager.splashClass);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher must be SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // One second of looper time fires the splash's delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting MainActivity.
        assertEquals(true, splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each main button must be present in the inflated layout.
        for (int id : new int[]{R.id.select_ablum, R.id.take_photo, R.id.select_gif, R.id.select_puzzle}) {
            assertNotNull(main.findViewById(id));
        }
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.select_ablum).getParent();
        // History is found as the last child of the row that holds select_ablum, so the test
        // depends on the button order in that layout.
        View history = buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals("History", ((Button) history).getText().toString());
        history.performClick();
        // The click only records the start of HistoryActivity, which this check reads back.
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
