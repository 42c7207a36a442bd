// Stand-in for the outside ad library, which can't be had here.
package com.ppead.pippeadlib;

/**
 * The second popup ad screen, shown like the first.
 */
public class PopNextPipoActivity extends PopPipoActivity {
}
