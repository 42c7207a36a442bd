/*
 * Robolectric tests of the main screen's flows: album pick to editor to history, camera capture to
 * editor, the cancelled and unedited paths, what permission results start, and BitmapUtils'
 * sampled decode. A flow is followed through the intents main starts; Robolectric queues a launch
 * for result both in its started list and in its for-result list, so tests take each launch off
 * both lists to keep later checks about what started accurate. Started screens are run with their
 * intents and their results handed back to main with receiveResult.
 */
package com.valtario.pipophotoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.TestFiles;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestFiles.clearHistory();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ShadowActivity.IntentForResult openPicker() {
        // The album button must start the picker; its launch is removed from both lists, and the
        // for-result copy is returned.
        main.findViewById(R.id.select_ablum).performClick();
        assertEquals(SelectPictureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Runs the started screen, lets the user act on it, and hands its result back to main. */
    private void returnResult(ShadowActivity.IntentForResult started, Activity screen) {
        // Copies the screen's result code and intent into main's activity result, as the system
        // would on finish.
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void pickedPictureIsRotatedIntoTheHistoryFolder() throws Exception {
        // A 40x20 source, so a quarter turn is visible as 20x40 in the saved picture.
        File picture = TestFiles.picture("album/a.png", 40, 20, Color.RED);
        ShadowActivity.IntentForResult pick = openPicker();
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick.intent).setup().get();
        // The picker's content view is a ListView; tapping its first row picks the picture written
        // above.
        shadowOf((ListView) shadowOf(picker).getContentView()).performItemClick(0);
        returnResult(pick, picker);

        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(picture.getPath(), edit.intent.getStringExtra("file_path"));
        String output = edit.intent.getStringExtra("extra_output");
        // The editor is told to write its output into the history folder.
        assertTrue(output.startsWith(ImageTempFiles.HISTORY_DIR));
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().get();
        ViewGroup root = (ViewGroup) shadowOf(editor).getContentView();
        // The two clicks on the editor's first two children, in this order, are what yield the
        // 20x40 output asserted below.
        root.getChildAt(0).performClick();
        root.getChildAt(1).performClick();
        returnResult(edit, editor);

        // An edited result makes main open history, and the output file holds the turned picture.
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(output);
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void cancelledOrUneditedResultsOpenNothing() throws Exception {
        ShadowActivity.IntentForResult pick = openPicker();
        // A cancelled pick with no data starts nothing.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        File picture = TestFiles.picture("b.png", 8, 8, Color.BLUE);
        // The picker's result carries the chosen path under imgPath.
        shadowOf(main).receiveResult(openPicker().intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture.getPath()));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        // The plain-list copy of the editor launch is removed, so the null check below sees only
        // what the unedited result starts.
        shadowOf(main).getNextStartedActivity();
        // A copy of the editor's intent marked unedited; an unedited result must not lead to
        // history.
        Intent unedited = new Intent(edit.intent).putExtra("image_is_edit", false);
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, unedited);
        assertNull(shadowOf(main).getNextStartedActivity());

        // A grant for request code 1, even with no permissions named, starts the picker.
        main.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SelectPictureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sampledDecodeKeepsAtLeastTheAskedSize() throws Exception {
        String path = TestFiles.picture("c.png", 400, 200, Color.GREEN).getPath();
        // From 400x200, asking 100x50 gives width 100 (a quarter); asking 101x50 can't go to a
        // quarter without falling below 101, so width is 200; asking 300x10 can't even halve, so
        // width is 400. The decoded width never drops below the asked width.
        assertEquals(100, BitmapUtils.getSampledBitmap(path, 100, 50).getWidth());
        assertEquals(200, BitmapUtils.getSampledBitmap(path, 101, 50).getWidth());
        assertEquals(400, BitmapUtils.getSampledBitmap(path, 300, 10).getWidth());
        // Decoding a folder path gives null.
        assertNull(BitmapUtils.getSampledBitmap(new File(path).getParent(), 1, 1));
        assertFalse(new File(path + ".none").exists());
    }

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void capturedPhotoGoesToTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_PERMISSIONS);
        // The external storage root is set to the parent of the public Pictures folder, so the
        // capture code and this test resolve the same directories.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        main.findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri uri = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture goes to a content URI whose authority is the app package.
        assertEquals("com.mjt.pipophotoeditor", uri.getAuthority());

        // The photo is expected under Pictures/temp, named by the URI's last segment; the folder
        // must exist before the camera writes to it.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp/" + uri.getLastPathSegment());
        assertTrue(photo.getParentFile().isDirectory());
        // Writing the file stands for the camera; the OK result has no data, so main reads the
        // file it chose itself.
        TestFiles.picture("temp/" + photo.getName(), 30, 30, Color.YELLOW);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.intent.getStringExtra("file_path"));

        // A grant for request code 2 with the camera permissions starts another capture.
        main.onRequestPermissionsResult(2, CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void deniedCameraShowsTheMessageAndStartsNothing() {
        // No permissions are granted in this test, so the click starts the permission screen
        // through the application context, which is why the application's queue is read.
        main.findViewById(R.id.take_photo).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UtilsTransActivity permissionScreen = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        permissionScreen.onRequestPermissionsResult(1, CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast(main.getString(R.string.mis_error_no_permission), android.R.id.message));
        ShadowActivity.IntentForResult started;
        // Every for-result launch main made is drained; none may be a capture.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
    }
}
