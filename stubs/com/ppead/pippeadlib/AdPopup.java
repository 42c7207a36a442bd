// Stand-in for the outside ad library, which can't be had here.
package com.ppead.pippeadlib;

import android.app.Activity;
import android.app.Dialog;

/**
 * A popup "ad" is a plain dialog showing the first layout given to AdManager.init.
 */
public class AdPopup {
    private final Dialog dialog;

    public AdPopup(Activity activity, boolean cancelable) {
        dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
        dialog.setContentView(AdManager.layouts[0]);
    }

    public void show() {
        dialog.show();
    }

    public void destroy() {
        dialog.dismiss();
    }
}
