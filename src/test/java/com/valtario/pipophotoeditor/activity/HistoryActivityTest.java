/*
 * Robolectric tests of the history screen, a GridView over the pictures saved in the history
 * folder. A tap opens the preview library's screen at the tapped index; a long press enters delete
 * mode, where taps toggle a mark shown as marked/total, confirm deletes the marked files and
 * closes the bar, and cancel clears the marks. Each test seeds three 20x20 files, one per
 * extension, before open() builds the screen, which reads the folder as it is set up.
 */
package com.valtario.pipophotoeditor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mjt.pipophotoeditor.R;
import com.previewlibrary.GPreviewActivity;
import com.valtario.pipophotoeditor.TestFiles;
import com.valtario.pipophotoeditor.bean.LocalAlbum;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private HistoryActivity history;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        TestFiles.clearHistory();
        // One name per extension lets the isGif check see both a GIF and non-GIF files.
        for (String name : new String[]{"a.jpg", "b.png", "c.gif"}) {
            TestFiles.picture(ImageTempFiles.HISTORY_DIR + name, 20, 20, Color.GREEN);
        }
    }

    private void open() {
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        grid = history.findViewById(R.id.gview);
        // Idling lets the adapter bind its items before the grid's children are used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LocalAlbum item(int position) {
        return (LocalAlbum) grid.getAdapter().getItem(position);
    }

    private String count() {
        return ((TextView) history.findViewById(R.id.select_img_count)).getText().toString();
    }

    private void click(int id) {
        history.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedPicturesPreviewAndDelete() throws InterruptedException {
        open();
        assertEquals(3, grid.getAdapter().getCount());
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.preview_imageview);
        // Thumbnails load asynchronously; this polls at most 100 times 50 ms, about 5 s, before
        // asserting one arrived.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());
        for (int i = 0; i < 3; i++) {
            // Each item counts as a GIF exactly when its path ends in .gif.
            assertEquals(item(i).getUrl().endsWith(".gif"), item(i).isGif());
        }

        shadowOf(grid).performItemClick(1);
        Intent preview = shadowOf(history).getNextStartedActivity();
        GPreviewActivity previewScreen = Robolectric.buildActivity(GPreviewActivity.class, preview).setup().get();
        // The preview's pager is the first child of its content view; index 1 matches the tapped
        // position and all three pictures are paged.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) shadowOf(previewScreen).getContentView()).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());

        // The long click listener is called directly on item 0 to enter delete mode with nothing
        // marked yet: 0/3.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_del).getVisibility());
        assertEquals("0/3", count());
        // The files are captured now because positions shift once deletion changes the list.
        File first = item(0).getImgFile(), kept = item(1).getImgFile(), last = item(2).getImgFile();
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(2);
        assertEquals("2/3", count());
        click(R.id.del_confirm);
        assertFalse(first.exists());
        assertFalse(last.exists());
        // After deleting positions 0 and 2, the one kept moves up to position 0, and only its file
        // remains on disk.
        assertEquals(kept, item(0).getImgFile());
        assertEquals(1, new File(ImageTempFiles.HISTORY_DIR).listFiles().length);
        assertEquals(View.GONE, history.findViewById(R.id.ll_del).getVisibility());
    }

    @Test
    public void cancelClearsTheSelectionAndAnAbsentFolderShowsNothing() {
        open();
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        shadowOf(grid).performItemClick(0);
        click(R.id.cancel_del);
        assertFalse(item(0).isSelected());
        assertEquals(View.GONE, history.findViewById(R.id.ll_del).getVisibility());
        assertEquals(3, new File(ImageTempFiles.HISTORY_DIR).listFiles().length);
        // Once cancelled, a tap previews again instead of marking.
        shadowOf(grid).performItemClick(0);
        assertEquals(GPreviewActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        TestFiles.clearHistory();
        // Removing the folder itself, not just its files, leaves the grid with no adapter and the
        // counter empty.
        new File(ImageTempFiles.HISTORY_DIR).delete();
        open();
        assertNull(grid.getAdapter());
        assertEquals("", count());
    }
}
