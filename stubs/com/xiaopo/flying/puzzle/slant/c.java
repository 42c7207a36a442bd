package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Stand-in for the outside puzzle library (not to be had here): the family of layouts whose areas
 * are parted by slanted lines.
 */
public abstract class c extends PuzzleLayout {
}
