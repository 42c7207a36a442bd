/*
 * Robolectric tests of the GIF screen: pictures are added through the grid's first tile, which
 * starts the image selector for a result, can be removed one by one with a badge or all at once,
 * and are turned into a GIF saved in the history folder. Results are handed back with
 * receiveResult, as if the selector had finished. Generation finishes off the main thread, so
 * generateAndWait keeps idling the looper until a toast appears. Each test starts with an empty
 * history folder and the needed permissions granted, so no permission screen comes in between.
 */
package com.valtario.pipophotoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.beiing.baseframe.utils.FileUtil;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.TestFiles;
import com.valtario.pipophotoeditor.image_selector.ImageSelectorActivity;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GifMakeActivityTest {

    private GifMakeActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // An empty history folder lets the test expect exactly one GIF file after generating.
        TestFiles.clearHistory();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        activity = Robolectric.buildActivity(GifMakeActivity.class).setup().get();
        grid = activity.findViewById(R.id.grid_view);
    }

    /** A click as the user makes it, after the screen has settled. */
    private static void click(View view) {
        // Idling first runs pending layout and posts, so the view is bound before it is clicked;
        // idling after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks through the add tile, the selector returning these paths. */
    private void pick(String... paths) {
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
        click(grid.getChildAt(0));
        // The result is matched to the selector launch the tile click just started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void generateAndWait() throws InterruptedException {
        click(activity.findViewById(R.id.gif_generate));
        // Polls at most 200 times 50 ms, about 10 s; the loop ends quietly either way and the
        // caller's toast assertion decides.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twoPickedPicturesMakeATwoFrameGif() throws Exception {
        File red = TestFiles.picture("red.png", 40, 30, Color.RED);
        File blue = TestFiles.picture("blue.png", 40, 30, Color.BLUE);
        // Making red 5 s older than blue gives the two a fixed order by date in the selector, so
        // the clicked positions and the asserted result order do not depend on timing.
        red.setLastModified(blue.lastModified() - 5000);
        click(grid.getChildAt(0));
        ShadowActivity.IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        // The selector is asked for at most 9 pictures.
        assertEquals(9, select.intent.getIntExtra("max_count", 0));
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, select.intent).setup().get();
        RecyclerView pictures = selector.findViewById(R.id.select_grid);
        shadowOf(Looper.getMainLooper()).idle();
        click(pictures.getChildAt(1));
        click(pictures.getChildAt(0));
        click(selector.findViewById(R.id.select_done));
        shadowOf(activity).receiveResult(select.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(Arrays.asList(red.getPath(), blue.getPath()), shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result"));
        // Three items: the two picked pictures and the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());

        generateAndWait();
        assertEquals(activity.getString(R.string.prompt_generate_success), ShadowToast.getTextOfLatestToast());
        File[] gifs = new File(ImageTempFiles.HISTORY_DIR).listFiles();
        assertEquals(1, gifs.length);
        // The header of the only saved file must report one frame per picked picture, here 2.
        assertEquals(2, new GifHeaderParser().setData(FileUtil.getFileBytes(gifs[0].getPath())).parseHeader().getNumFrames());

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // Saving from the preview dialog leads to the history screen.
        click(preview.findViewById(R.id.dialog_save));
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridRules() {
        // The paths point at nothing; only the grid counts are checked here.
        String[] paths = new String[25];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = "/none/" + i + ".png";
        }
        pick(paths);
        // 25 picks give 21 items, which, as the clear below shows the add tile alone counts 1,
        // means 20 pictures are kept.
        assertEquals(21, grid.getAdapter().getItemCount());

        grid.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View badge = grid.getChildAt(1).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The add tile never shows the delete badge, even in delete mode.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        click(badge);
        // One badge click removes one picture: 21 items become 20.
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Another long click leaves the badge hidden.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());

        click(activity.findViewById(R.id.gif_clear));
        // Clearing leaves only the add tile.
        assertEquals(1, grid.getAdapter().getItemCount());
        click(activity.findViewById(R.id.gif_generate));
        // With no pictures, generating shows the no-images toast instead of starting.
        assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.no_images), android.R.id.message));
    }

    @Test
    public void unreadablePictureFails() throws Exception {
        // A path with no file behind it makes generation end with the failure toast.
        pick("/none/picture.png");
        generateAndWait();
        assertEquals(activity.getString(R.string.prompt_generate_fail), ShadowToast.getTextOfLatestToast());
    }
}
