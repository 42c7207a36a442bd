/*
 * Builds each piece from its two dividing lines: edge gives the place where a line crosses one
 * side, with +SLANT on one side and -SLANT on the other. The theme chooses which side the pieces
 * run along.
 */
package com.valtario.pipophotoeditor.layout.indexed;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * Slant layouts: the pieces lie side by side (theme 0) or one above another (theme 1), parted by
 * slanted lines.
 */
public class IndexedPuzzleLayout extends SlantPuzzleLayout {
    public static final int THEME_COUNT = 2;
    private static final float SLANT = 0.1f;
    private final int theme;

    public IndexedPuzzleLayout(int pieceSize, int theme) {
        this.theme = theme;
        for (int i = 0; i < pieceSize; i++) {
            // For piece i the A values use +SLANT and the B values -SLANT. With pieceSize 3, the
            // line at index 1 sits at 0.433 on one side and 0.233 on the other, so it leans.
            float startA = edge(i, pieceSize, SLANT), startB = edge(i, pieceSize, -SLANT);
            float endA = edge(i + 1, pieceSize, SLANT), endB = edge(i + 1, pieceSize, -SLANT);
            if (theme == 0) {
                addArea(startA, 0, endA, 0, endB, 1, startB, 1);
            } else {
                addArea(0, startA, 1, startB, 1, endB, 0, endA);
            }
        }
    }

    /** Where the line before piece index crosses one side; the outer edges stay straight. */
    private static float edge(int index, int pieceSize, float slant) {
        // With pieceSize 3 and SLANT 0.1: index 0 gives 0, index 1 gives 1/3 + 0.1 = 0.433, and
        // index 3 gives 1, because the slant is added only strictly between the ends.
        return (float) index / pieceSize + (index > 0 && index < pieceSize ? slant : 0);
    }

    public int getTheme() {
        return theme;
    }
}
