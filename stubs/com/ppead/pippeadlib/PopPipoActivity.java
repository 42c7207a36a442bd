// Stand-in for the outside ad library, which can't be had here.
package com.ppead.pippeadlib;

import android.app.Activity;
import android.os.Bundle;

/**
 * A popup ad screen showing the first layout given to AdManager.init.
 */
public class PopPipoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdManager.layouts[0]);
    }
}
