/*
 * Fills a puzzle layout with pictures and saves the result. onCreate rebuilds the layout from the
 * intent extras, shows it in the SquarePuzzleView and opens the picker at once. onActivityResult
 * loads each picked path into a piece. savePuzzle draws the view into a bitmap and writes it as a
 * JPEG. pieceSize and puzzleLayout are shared between these steps, so the picker's limit always
 * matches the number of areas the layout was built with.
 */
package com.valtario.pipophotoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.mjt.pipophotoeditor.R;
import com.valtario.pipophotoeditor.image_selector.ImageSelector;
import com.valtario.pipophotoeditor.utils.ImageTempFiles;
import com.valtario.pipophotoeditor.utils.PuzzleLayouts;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Fills the puzzle layout chosen in PlaygroundActivity (type, piece_size, theme_id) with picked
 * pictures and saves the puzzle as a picture in the history folder.
 */
public class ProcessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the picker's result to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 0;

    private SquarePuzzleView puzzleView;
    private PuzzleLayout puzzleLayout;
    /**
     * Used both to build the layout and as the picker's limit.
     */
    private int pieceSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        // Without the extra pieceSize is 0, so the picker allows no picks.
        pieceSize = getIntent().getIntExtra("piece_size", 0);
        // Type defaults to 1, which PuzzleLayouts treats as a straight layout (only 0 is slant),
        // and theme defaults to 0.
        puzzleLayout = PuzzleLayouts.getPuzzleLayout(getIntent().getIntExtra("type", 1), pieceSize, getIntent().getIntExtra("theme_id", 0));

        puzzleView = findViewById(R.id.puzzle);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(puzzleLayout);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.process_pick).setOnClickListener(this);
        findViewById(R.id.process_save).setOnClickListener(this);

        // The picker opens as soon as the screen is created; the picks come back through
        // onActivityResult.
        pickPictures();
        loadAdDelayed();
    }

    private void pickPictures() {
        // multi() makes the picker use pieceSize as its limit; without it the limit would be 1.
        ImageSelector.create().showCamera(false).count(pieceSize).multi().start(this, REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            // The layout is applied again on every result, before that result's pieces are added;
            // a re-pick through process_pick comes back through this path as well.
            puzzleView.setPuzzleLayout(puzzleLayout);
            for (String path : paths) {
                // Each picture is sampled to about 1024x1024. A path that can't be decoded gives
                // null and is skipped, so the puzzle can end up with fewer pieces than areas.
                Bitmap bitmap = BitmapUtils.getSampledBitmap(path, 1024, 1024);
                if (bitmap != null) {
                    puzzleView.addPiece(bitmap);
                }
            }
        }
    }

    private void savePuzzle() {
        // The bitmap takes the view's current size, and drawing the view into it captures the
        // pieces and the lines at that size.
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        puzzleView.draw(new Canvas(bitmap));
        // Each save gets a new, not yet existing .jpg, so earlier results are never overwritten.
        File file = ImageTempFiles.getEditOutputFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95. When writing fails, a toast shows the message and the screen
            // stays open.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            ToastUtils.showShort(e.getMessage());
            return;
        }
        // Reached only after a successful write.
        HistoryActivity.launch(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.process_pick:
                pickPictures();
                break;
            case R.id.process_save:
                savePuzzle();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with loadAdDelayed in onCreate.
        releaseAd();
    }
}
