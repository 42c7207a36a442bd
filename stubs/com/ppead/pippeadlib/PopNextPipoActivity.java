package com.ppead.pippeadlib;

/**
 * Stand-in for the outside ad library (not to be had here): the second popup ad screen, shown like
 * the first.
 */
public class PopNextPipoActivity extends PopPipoActivity {
}
