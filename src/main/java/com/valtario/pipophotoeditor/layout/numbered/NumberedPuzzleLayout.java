/*
 * Divides the unit square into pieces with straight lines. Theme 2 first reserves the left half
 * for one piece, and the rest are split evenly over what remains.
 */
package com.valtario.pipophotoeditor.layout.numbered;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Straight layouts: the pieces lie side by side (theme 0), one above another (theme 1), or the
 * first fills the left half and the others are stacked on the right (theme 2).
 */
public class NumberedPuzzleLayout extends PuzzleLayout {
    public static final int THEME_COUNT = 3;
    private final int theme;

    public NumberedPuzzleLayout(int pieceSize, int theme) {
        this.theme = theme;
        float left = 0;
        int stacked = pieceSize;
        if (theme == 2) {
            // With pieceSize 3 this half is one piece, and the remaining two split the right half
            // at 0.5 height.
            addArea(0, 0, 0.5f, 0, 0.5f, 1, 0, 1);
            left = 0.5f;
            stacked = pieceSize - 1;
        }
        // When stacked is 0 (theme 2 with one piece) the loop does not run, so the divisions below
        // never divide by zero.
        for (int i = 0; i < stacked; i++) {
            // Even bounds: with stacked 4, piece 1 spans 0.25 to 0.5.
            float start = (float) i / stacked, end = (float) (i + 1) / stacked;
            if (theme == 0) {
                addArea(start, 0, end, 0, end, 1, start, 1);
            } else {
                addArea(left, start, 1, start, 1, end, left, end);
            }
        }
    }

    public int getTheme() {
        return theme;
    }
}
