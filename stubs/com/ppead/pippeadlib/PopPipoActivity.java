package com.ppead.pippeadlib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the outside ad library (not to be had here): a popup ad screen showing the first
 * layout given to AdManager.init.
 */
public class PopPipoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdManager.layouts[0]);
    }
}
