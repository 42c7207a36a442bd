/*
 * Offers every layout choice as one list, and rebuilds a single layout from the type, size and
 * theme numbers passed between screens.
 */
package com.valtario.pipophotoeditor.utils;

import com.valtario.pipophotoeditor.layout.indexed.IndexedPuzzleLayout;
import com.valtario.pipophotoeditor.layout.numbered.NumberedPuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzle layouts on offer: 2, 3 and 4 pieces, each in the slant and the straight themes.
 */
public class PuzzleLayouts {

    public static List<PuzzleLayout> getAllLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // Each size adds 2 slant and 3 straight layouts, 15 in all, ordered by size and within
        // each size slant first.
        for (int pieceSize = 2; pieceSize <= 4; pieceSize++) {
            for (int theme = 0; theme < IndexedPuzzleLayout.THEME_COUNT; theme++) {
                layouts.add(new IndexedPuzzleLayout(pieceSize, theme));
            }
            for (int theme = 0; theme < NumberedPuzzleLayout.THEME_COUNT; theme++) {
                layouts.add(new NumberedPuzzleLayout(pieceSize, theme));
            }
        }
        return layouts;
    }

    /**
     * Rebuilds a layout from the extras that PlaygroundActivity sends: type 0 is slant, any other
     * straight.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int theme) {
        // The theme is passed through unchecked for either type.
        return type == 0 ? new IndexedPuzzleLayout(pieceSize, theme) : new NumberedPuzzleLayout(pieceSize, theme);
    }
}
