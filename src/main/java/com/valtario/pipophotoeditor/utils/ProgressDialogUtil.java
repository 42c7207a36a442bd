/*
 * Keeps at most one dialog in a static field; show always closes the previous one first.
 */
package com.valtario.pipophotoeditor.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait…");
        // A dialog that can't be cancelled stays up until dismiss() is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
