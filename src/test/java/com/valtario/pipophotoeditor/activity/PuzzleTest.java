/*
 * Robolectric tests of the puzzle flow: the playground lists every layout from PuzzleLayouts, and
 * a tap starts ProcessActivity with the layout's type, piece count and theme. ProcessActivity asks
 * the image selector for as many pictures as the layout has pieces, fills the pieces with the
 * result, and on save writes one square picture to the history folder, then opens history. Without
 * the permissions granted, a tap starts the permission screen instead, and a denial shows a
 * message.
 */
package com.valtario.pipophotoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.TestFiles;
import com.valtario.pipophotoeditor.image_selector.ImageSelectorActivity;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;
import com.valtario.pipophotoeditor.utils.PuzzleLayouts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    private PlaygroundActivity playground;
    private RecyclerView layouts;

    @Before
    public void setUp() {
        TestFiles.clearHistory();
    }

    /**
     * Each call builds a new playground, so the fields refer to the last one; idling binds the
     * list before the tap, and the next plain launch is returned.
     */
    private Intent tap(int position) {
        playground = Robolectric.buildActivity(PlaygroundActivity.class).setup().get();
        layouts = playground.findViewById(R.id.puzzle_list);
        shadowOf(Looper.getMainLooper()).idle();
        layouts.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(playground).getNextStartedActivity();
    }

    @Test
    public void tappedLayoutIsFilledWithPicturesAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Intent slant = tap(0);
        // The list shows every layout PuzzleLayouts knows.
        assertEquals(PuzzleLayouts.getAllLayouts().size(), layouts.getAdapter().getItemCount());
        // Layout 0 is type 0 with 2 pieces.
        assertEquals(0, slant.getIntExtra("type", -1));
        assertEquals(2, slant.getIntExtra("piece_size", -1));
        // Position 2 starts ProcessActivity with type 1 and theme 0.
        Intent straight = tap(2);
        assertEquals(ProcessActivity.class.getName(), straight.getComponent().getClassName());
        assertEquals(1, straight.getIntExtra("type", -1));
        assertEquals(0, straight.getIntExtra("theme_id", -1));

        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class, straight).setup().get();
        ShadowActivity.IntentForResult select = shadowOf(process).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), select.intent.getComponent().getClassName());
        // The selector may return at most as many pictures as the layout has pieces, here 2.
        assertEquals(2, select.intent.getIntExtra("max_count", 0));
        // A landscape red and a portrait blue picture of different sizes, so each piece must scale
        // its own picture.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(TestFiles.picture("red.png", 60, 40, Color.RED).getPath(),
                TestFiles.picture("blue.png", 40, 60, Color.BLUE).getPath()));
        shadowOf(process).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));
        shadowOf(Looper.getMainLooper()).idle();
        process.findViewById(R.id.process_save).performClick();

        // An empty history folder before the test makes the saved puzzle the only file.
        File[] saved = new File(ImageTempFiles.HISTORY_DIR).listFiles();
        assertEquals(1, saved.length);
        Bitmap puzzle = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(puzzle.getWidth(), puzzle.getHeight());
        // Sampling at a quarter and three quarters of the width, mid-height, lands in the left and
        // right pieces; the loose thresholds allow for blending at scaled edges.
        int left = puzzle.getPixel(puzzle.getWidth() / 4, puzzle.getHeight() / 2);
        int right = puzzle.getPixel(puzzle.getWidth() * 3 / 4, puzzle.getHeight() / 2);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
        assertEquals(HistoryActivity.class.getName(), shadowOf(process).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsItsMessage() {
        // No permissions are granted, so tap(0) returns the permission screen's intent instead of
        // ProcessActivity's.
        UtilsTransActivity permissionScreen = Robolectric.buildActivity(UtilsTransActivity.class, tap(0)).setup().get();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissionScreen.onRequestPermissionsResult(1, PERMISSIONS, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast("Need access to your camera to continue", android.R.id.message));
        // After the denial, the playground has started only the permission request, and nothing
        // else follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(playground).getNextStartedActivity().getAction());
        assertNull(shadowOf(playground).getNextStartedActivity());
    }
}
