// Stand-in for the outside puzzle library, which can't be had here.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * The family of layouts whose areas are parted by slanted lines.
 */
public abstract class SlantPuzzleLayout extends PuzzleLayout {
}
